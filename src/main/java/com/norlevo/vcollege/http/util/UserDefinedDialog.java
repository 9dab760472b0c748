package com.norlevo.vcollege.http.util;

import android.content.Context;
import android.view.View;

import com.norlevo.vcollege.R;
import com.norlevo.widget.Message_AlertDialog;

/**
 * A question with confirm and cancel, built on Message_AlertDialog. Either button closes the
 * dialog, then runs its listener.
 */
public class UserDefinedDialog extends Message_AlertDialog {

	public UserDefinedDialog(Context context, String message,
			final View.OnClickListener confirmListener, final View.OnClickListener cancelListener) {
		super(context);
		setMessage(message);
		setPositiveButton(R.string.confirm, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				if (confirmListener != null) {
					confirmListener.onClick(v);
				}
			}
		});
		setNegativeButton(R.string.cancel, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				if (cancelListener != null) {
					cancelListener.onClick(v);
				}
			}
		});
	}
}
