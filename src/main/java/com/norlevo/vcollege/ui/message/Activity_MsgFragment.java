/*
 * A FragmentActivity whose onCreate only calls the superclass and sets no layout.
 */
package com.norlevo.vcollege.ui.message;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

public class Activity_MsgFragment extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

}
