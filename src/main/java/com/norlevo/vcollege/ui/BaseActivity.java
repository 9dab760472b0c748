/*
 * Common base for the app's activities: it removes the title bar and registers a screen on/off
 * receiver for the activity's lifetime. It reports resume and pause to Umeng analytics and resets
 * the chat notifier on each resume. Back presses are handled too: on top-level screens a second
 * press within two seconds exits the app and logs out of chat, and elsewhere Back finishes with a
 * slide animation. Transition helpers forward launches to a MainActivity or
 * Instructor_MainActivity parent when hosted inside one, else start directly with slide
 * animations. The static isToPass flag is shared by every activity and is cleared whenever the
 * screen turns off.
 */
package com.norlevo.vcollege.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.norlevo.vcollege.R;
import com.norlevo.vcollege.SysApplication;
import com.easemob.EMCallBack;
import com.easemob.applib.controller.HXSDKHelper;
import com.easemob.chatuidemo.DemoHXSDKHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class BaseActivity extends Activity {
	public static final String QRCODE_ACTIVITY_ACTION = "com.google.zxing.client.android.qrcode";
	ScreenActionReceiver reviever;
	static ArrayList<String> list = new ArrayList<String>();
	static {
		list.add("com.ynet.citylife_app.ui.Activity_Category");
	}

	private long mExitTime = 0;

	/**
	 * Static, so one value is shared by all activities; the screen-off broadcast resets it to
	 * false.
	 */
	public static boolean isToPass = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must run before any content view is set, so it comes before
		// super.onCreate and before a subclass calls setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		// Each activity instance registers its own receiver, and onDestroy unregisters it.
		reviever = new ScreenActionReceiver();
		reviever.registerScreenActionReceiver(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// umeng 统计
		HXSDKHelper.getInstance().getNotifier().reset();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 * 隐藏虚拟键盘
	 *
	 * @param anchorView
	 */
	protected void hideSoftKeyboard(EditText anchorView) {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(anchorView.getWindowToken(), 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;

		// A repeat count of 0 ignores the auto-repeat events sent while Back is held down.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// Top-level screens are those hosted in either tab parent, plus the login screen
			// itself.
			if ((getParent() != null && getParent() instanceof MainActivity)
					|| this instanceof Activity_Login
					|| (getParent() != null && getParent() instanceof Instructor_MainActivity)) {
				// mExitTime starts at 0, so the first press only shows the toast and arms the
				// timer. A second press 1.5 s later exits, while one 3 s later just re-arms.
				if ((System.currentTimeMillis() - mExitTime) > 2000) { // System.currentTimeMillis()无论何时调用，肯定大于2000
					Toast.makeText(getApplicationContext(), "再按一次退出程序",
							Toast.LENGTH_SHORT).show();
					mExitTime =System.currentTimeMillis();
				} else {
					// exit() runs first, and imLogOff then shows its dialog and logs out of chat.
					SysApplication.getInstance().exit();
					imLogOff();
				}
			}else{
				finish();
				overridePendingTransition(R.anim.slide_in_from_left,R.anim.slide_out_to_right);		
			}
		}else{
			// Keys other than a first Back press keep the default Activity behaviour.
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	@Override
	protected void onPause() {
		Log.d("BaseActivity", "isToPass  " + isToPass);
		super.onPause();
		MobclickAgent.onPause(this);
	}

	public void startActivitysFromRight(Intent intent) {
		if (getParent() instanceof MainActivity) {
			MainActivity mainActivity = (MainActivity) getParent();
			mainActivity.startActivityFromRight(intent);
		}else if(getParent() instanceof Instructor_MainActivity){
			Instructor_MainActivity inMainActivity = (Instructor_MainActivity) getParent();
			inMainActivity.startActivityFromRight(intent);
		}else{
			startActivity(intent);
			overridePendingTransition(R.anim.slide_in_from_right,
					R.anim.slide_out_to_left);
		}
	}

	/**
	 * Only a MainActivity parent is delegated to; under Instructor_MainActivity the activity is
	 * started directly.
	 */
	public void startActivitysFromLeft(Intent intent) {
		if (getParent() instanceof MainActivity) {
			MainActivity mainActivity = (MainActivity) getParent();
			mainActivity.startActivitysFromLeft(intent);
		}else{
			startActivity(intent);
			overridePendingTransition(R.anim.slide_in_from_left,
					R.anim.slide_out_to_right);
		}
	}

	public void startActivitysFromBottom(Intent intent) {
		if (getParent() instanceof MainActivity) {
			MainActivity mainActivity = (MainActivity) getParent();
			mainActivity.startActivityFromBottom(intent);
		}else{
			startActivity(intent);
			overridePendingTransition(R.anim.slide_in_from_bottom,
					R.anim.slide_out_to_top);
		}
	}

	public void finishActivityFromRight() {
		finish();
		// An enter animation of 0 means no animation for the screen that is revealed.
		overridePendingTransition(0, R.anim.slide_out_to_right);
	}

	public void finishActivityFromBottom() {
		finish();
		overridePendingTransition(0, R.anim.slide_out_to_bottom);
	}

	@Override
	protected void onDestroy() {
		reviever.unRegisterScreenActionReceiver(this);
		super.onDestroy();
	}

	/**
	 * 退出登录
	 */
	private void imLogOff() {
		final ProgressDialog pd = new ProgressDialog(this);
		String st = getResources().getString(R.string.Are_logged_out);
		pd.setMessage(st);
		pd.setCanceledOnTouchOutside(false);
		pd.show();
		// The callbacks can arrive off the main thread, so the dialog and finish() are posted back
		// through runOnUiThread.
		DemoHXSDKHelper.getInstance().logout(true,new EMCallBack() {

			@Override
			public void onSuccess() {
				runOnUiThread(new Runnable() {
					public void run() {
						pd.dismiss();
						finish();
					}
				});
			}

			@Override
			public void onProgress(int progress, String status) {

			}

			@Override
			public void onError(int code, final String message) {
				runOnUiThread(new Runnable() {
					public void run() {
						pd.dismiss();
						Toast.makeText(BaseActivity.this,"unbind devicetokens failed", Toast.LENGTH_SHORT).show();
					}
				});
			}
		});
	}

	public class ScreenActionReceiver extends BroadcastReceiver {
		private String TAG = "ScreenActionReceiver";
		/**
		 * This guard makes repeated register or unregister calls harmless; unregisterReceiver
		 * throws IllegalArgumentException for a receiver that is not registered.
		 */
		private boolean isRegisterReceiver = false;

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals(Intent.ACTION_SCREEN_ON)) {
				System.out.println("屏幕解锁广播...");
			} else if (action.equals(Intent.ACTION_SCREEN_OFF)) {
				System.out.println("屏幕加锁广播...");
				isToPass = false;
			}
		}

		public void registerScreenActionReceiver(Context mContext) {
			if (!isRegisterReceiver) {
				isRegisterReceiver = true;
				IntentFilter filter = new IntentFilter();
				filter.addAction(Intent.ACTION_SCREEN_OFF);
				filter.addAction(Intent.ACTION_SCREEN_ON);

				System.out.println("注册屏幕解锁、加锁广播接收者...");

				mContext.registerReceiver(this, filter);
			}

		}

		public void unRegisterScreenActionReceiver(Context mContext) {
			if (isRegisterReceiver) {
				isRegisterReceiver = false;
				System.out.println("注销屏幕解锁、加锁广播接收者...");
				mContext.unregisterReceiver(this);
			}
		}
	}
}
