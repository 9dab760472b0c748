/*
 * Shows the page behind a push notification inside a WebView. onCreate reads the notification
 * title and alert text from the intent extras, and appends the current user's id to the alert
 * text. initView binds the widgets, then initData puts the title in the header and loads that text
 * as a URL. The on-screen back button and the hardware back key run the same exit logic. For
 * either of two fixed title values, the app is relaunched and the process ends; for any other
 * title, MainActivity is reopened. isAppInForeground is a separate static helper.
 */
package com.norlevo.vcollege.jpush;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.norlevo.vcollege.AppConfig;
import com.norlevo.vcollege.R;
import com.norlevo.vcollege.SysApplication;
import com.norlevo.vcollege.ui.BaseActivity;
import com.norlevo.vcollege.ui.MainActivity;

import java.util.List;

/**
 * 自定义消息推送信息显示 activity类
 *
 */
public class JpushShowActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * 自定义UI组建定义
	 */
	private WebView webview;
	private ImageButton bt_back;
	private TextView tv_title;
	private TextView tv_content;
	private TextView tv_jpushtitle;
	/**
	 * jpush类封装参数
	 */
	private String jpush_title;
	private String jpush_content;
	private String jpush_url;
	/**
	 * onShowCustomView has an empty body, so a page's request for a custom view, such as
	 * full-screen video, is never attached to any layout.
	 */
	private WebChromeClient m_chromeClient = new WebChromeClient() {
		@Override
		public void onShowCustomView(View view, CustomViewCallback callback) {
		}
	};

	/**
	 * activity启动
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jpushshow);
		Intent intent = getIntent();
		// The alert text is used as a URL, so the user id goes on as an extra query parameter; for
		// example, an alert of page?id=5 with user id 42 loads page?id=5&userid=42.
		if (null != intent) {
			Bundle bundle = getIntent().getExtras();
			jpush_title = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
			jpush_content = bundle.getString(JPushInterface.EXTRA_ALERT);
			// 添加userid传值,查询详细信息
			jpush_content=jpush_content+"&userid="+ AppConfig.currentUserInfo.getId();
		}
		SysApplication.getInstance().addActivity(this); //将当前的activity添加到list中，在application中设置默认方法
		// initView must run before initData, because initData writes to tv_title and webview,
		// which are only assigned in initView.
		initView();
		initData();
	}

	/**
	 * UI加载
	 */
	private void initView() {
		bt_back = (ImageButton) findViewById(R.id.imbt_back);//后退按钮
		tv_title = (TextView) findViewById(R.id.tv_title);//标题
		webview = (WebView) findViewById(R.id.webview);//WebView
		tv_jpushtitle = (TextView) findViewById(R.id.tv_jpushtitle);//推送标题
		tv_content = (TextView) findViewById(R.id.tv_content);//正文
		bt_back.setVisibility(View.VISIBLE);
		bt_back.setOnClickListener(this);
	}

	/**
	 * 数据加载
	 */
	private void initData() {
		tv_title.setText(jpush_title);

		webview.getSettings().setJavaScriptEnabled(true);
		webview.setWebChromeClient(new WebChromeClient());
		// This second call replaces the client set on the line above, so m_chromeClient is the one
		// in effect.
		webview.setWebChromeClient(m_chromeClient); // 如果不设置WebChromeClient则如果页面有视频播放则无法显示视频
		WebSettings webSettings = webview.getSettings();
		webSettings.setUseWideViewPort(true); //设置webview推荐使用的窗口 使html界面自适应屏幕
		webSettings.setLoadWithOverviewMode(true);//缩放至屏幕的大小
		// 设置支持缩放
		webSettings.setBuiltInZoomControls(true);
		webSettings.setSupportZoom(true);
		// Every override here only calls super, but setting a WebViewClient at all keeps link
		// navigation inside this WebView instead of handing it to a browser app.
		webview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				return super.shouldOverrideUrlLoading(view, url);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);

			}
		});
		webview.loadUrl(jpush_content);

	}

	/**
	 * 监听方法
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.imbt_back:
				// Only an exact match on either title string takes the relaunch path; any other
				// title, including null, falls to the else branch.
				if("审核通过".equals(jpush_title)||"审核未通过".equals(jpush_title)){
					if (MainActivity.instance != null) { // an instructor has no MainActivity
						MainActivity.instance.finish();
					}
					finish();
					// The package's own launch intent with FLAG_ACTIVITY_CLEAR_TOP is started,
					// then System.exit ends the current process straight after the start is
					// requested.
					Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					System.exit(0);
				}else{
					finish();
					// A new MainActivity is started after this activity finishes, so back always
					// lands on the main screen even if it was not underneath.
					Intent mintent = new Intent(JpushShowActivity.this,MainActivity.class);
					startActivity(mintent);
				}
				// 捕获推送页面的返回键，返回到系统主页面


				break;
		}
	}

	/*
	 * 判断程序是否在前台运行
	 */
	public static boolean isAppInForeground(Context context) {
		// Scans the running processes for the one named after this package and stops at the first
		// match; the result is true only if that entry's importance is IMPORTANCE_FOREGROUND, and
		// false when no entry matches.
		boolean isInForeground = false;
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processInfoList = am.getRunningAppProcesses();
		for (ActivityManager.RunningAppProcessInfo process : processInfoList) {
			if (process.processName.equals(context.getPackageName())) {
				if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
					isInForeground = true;
				}
				break;
			}
		}
		return isInForeground;
	}

	/**
	 * 点击返回
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 捕获推送页面的返回键，返回到系统主页面
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			if("审核通过".equals(jpush_title)||"审核未通过".equals(jpush_title)){
				if (MainActivity.instance != null) { // an instructor has no MainActivity
					MainActivity.instance.finish();
				}
				finish();
				Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				System.exit(0);
			}else{
				finish();
				Intent mintent = new Intent(JpushShowActivity.this,MainActivity.class);
				startActivity(mintent);
			}

			// Returning true consumes the key, so the default back handling does not also run.
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
