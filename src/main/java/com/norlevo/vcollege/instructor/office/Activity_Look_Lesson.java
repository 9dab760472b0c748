/*
 * Shows the instructor's course page in a WebView, with a back button. onCreate reads the user id,
 * school id and token from the "user" preferences, falling back to AppConfig.currentUserInfo, and
 * initData puts them into the page URL's query string. The page can close this screen through the
 * JavaScript bridge named "kill", which calls finishAct.
 */
package com.norlevo.vcollege.instructor.office;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import com.norlevo.vcollege.AppConfig;
import com.norlevo.vcollege.R;
import com.norlevo.vcollege.SysApplication;
import com.norlevo.vcollege.ui.BaseActivity;

public class Activity_Look_Lesson extends BaseActivity implements
		View.OnClickListener {
	/**返回 */

	private  ImageButton bt_back;
	/***标题 */
	private TextView tv_title;
	private WebView webview;
	private String userid="";
	private String school_id="";
	private String token="";
	
	@SuppressLint("SetJavaScriptEnabled")
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_look_lesson);
		SharedPreferences userSharedPreferences = getSharedPreferences("user",
				Context.MODE_PRIVATE);
		userid = userSharedPreferences.getString("userid", AppConfig.currentUserInfo.getId());
		school_id = userSharedPreferences.getString("schoolid", AppConfig.currentUserInfo.getSchool_id());
		token = userSharedPreferences.getString("token", AppConfig.currentUserInfo.getToken());
		SysApplication.getInstance().addActivity(this);
		initView();
		initData();
	}

	/**
	 * 
	 * 初始化控件
	 */
	private void initView()
	{
		bt_back=(ImageButton) findViewById(R.id.imbt_back);
		tv_title=(TextView) findViewById(R.id.tv_title);
		webview=(WebView) findViewById(R.id.webview);
		bt_back.setVisibility(View.VISIBLE);
		bt_back.setOnClickListener(this);
	}
		

	/**
	 * 加载课程页面
	 */
	@SuppressLint({ "NewApi", "JavascriptInterface" })
	private void initData() 
	{
		
		tv_title.setText(R.string.office_lesson);
		webview.getSettings().setJavaScriptEnabled(true);
		// Exposes this activity to page scripts under the name "kill"; from Android 4.2 on, only
		// methods marked @JavascriptInterface, here finishAct, can be called.
		webview.addJavascriptInterface(this, "kill");
		// The user id is the userid read from preferences above. The
		// parameters showComments=1 and role=3 are passed as they stand.
		webview.loadUrl(AppConfig.URLs.getHtmlHost()+"mycourse/default.html?userid="+userid+"&showComments=1"+"&school_id="+school_id+"&token="+token+"&role=3");
		webview.setWebChromeClient(new WebChromeClient());		
		// Replaces the client set on the line above. Because m_chromeClient's onShowCustomView is
		// empty, the page's requests to show a custom view display nothing.
		webview.setWebChromeClient(m_chromeClient);
		// Setting a WebViewClient keeps this site's links inside this WebView; links to other
		// sites are handed to an external browser.
		webview.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) 
			{
				if (url != null && !url.startsWith(AppConfig.URLs.getHtmlHost())) {
					// Other sites open outside, away from this page's bridge.
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					return true;
				}
				// The default returns false, so links on the HTML host load inside this WebView
				// with the bridge still attached.
				return super.shouldOverrideUrlLoading(view, url);
			}

			@Override
			public void onPageFinished(WebView view, String url) 
			{
				super.onPageFinished(view, url);
			}

			@Override
			public void onPageStarted(WebView view, String url,
					Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}
		});
	}
	/**
	 * Field initialisers run before onCreate, so this client already exists when initData installs
	 * it.
	 */
	private WebChromeClient m_chromeClient = new WebChromeClient() {
		public void onShowCustomView(View view, CustomViewCallback callback) {
		}
	};
	
	
	@Override
	public void onClick(View v) 
	{
		switch (v.getId()) 
		{
			case R.id.imbt_back:
				finishActivityFromRight();
				break;

			default:
				break;
		}
	}
	/**
	 * Called from page script as kill.finishAct() to close this screen.
	 */
	@JavascriptInterface
	public void finishAct()
	{
		finish();
	}
}
