package com.norlevo.widget;

import android.content.Context;

/**
 * The message dialog with OK/Cancel under the name most screens use; it is Message_AlertDialog.
 */
public class Custom_AlertDialog extends Message_AlertDialog {

	public Custom_AlertDialog(Context context) {
		super(context);
	}
}
