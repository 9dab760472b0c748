// Stand-in for the Easemob demo's base activity: clears the chat notification when a screen comes
// to the front. MyConnectionListener is the connection listener type its subclasses may keep.
package com.easemob.chatuidemo.activity;

import android.app.Activity;

import com.easemob.EMConnectionListener;
import com.easemob.applib.controller.HXSDKHelper;

public class BaseActivity extends Activity {
	public abstract class MyConnectionListener implements EMConnectionListener {
	}

	@Override
	protected void onResume() {
		super.onResume();
		HXSDKHelper.getInstance().getNotifier().reset();
	}
}
