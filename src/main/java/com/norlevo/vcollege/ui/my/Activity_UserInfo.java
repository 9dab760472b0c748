/*
 * Shows the signed-in user's profile screen: a header with nickname and avatar above a WebView
 * page loaded with the user's id, school id and token as query parameters. onCreate reads those
 * three values from the "user" preferences before initView builds the page URL, and initData then
 * fills the header. The page calls back into this activity through the JavaScript bridge to open
 * the recommend-friends screen, fetch the current user as JSON, or close the activity. The Back
 * key first walks the WebView history.
 */
package com.norlevo.vcollege.ui.my;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import com.norlevo.vcollege.AppConfig;
import com.norlevo.vcollege.R;
import com.norlevo.vcollege.SysApplication;
import com.norlevo.vcollege.ui.BaseActivity;
import com.norlevo.vcollege.util.Options;
import com.norlevo.widget.CircleImg;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 
 * 个人信息
 * 
 */

public class Activity_UserInfo extends BaseActivity implements View.OnClickListener {

	private ImageButton bt_back;
	private TextView tv_title, tv_userinfo_nickname, tv_recommmend_friends;
	private CircleImg ic_headLogo;
	private WebView webview;

	/**
	 * These stay empty until onCreate fills them, and initView concatenates them into the page
	 * URL, so they must be set before it runs.
	 */
	private String userid = "", school_id = "", token = "";
	protected ImageLoader imageLoader;
	private DisplayImageOptions options;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_userinfo);
		
		SharedPreferences userSharedPreferences = getSharedPreferences("user", Context.MODE_PRIVATE);
		// A stored value wins; the in-memory current user only supplies the default when the key
		// is absent.
		userid = userSharedPreferences.getString("userid", AppConfig.currentUserInfo.getId());
		school_id = userSharedPreferences.getString("schoolid", AppConfig.currentUserInfo.getSchool_id());
		token = userSharedPreferences.getString("token", AppConfig.currentUserInfo.getToken());
		
		SysApplication.getInstance().addActivity(this);
		
		// initView must run before initData, which writes into the views that initView looks up.
		initView();
		initData();
	}

	@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
	private void initView() {
		bt_back = (ImageButton) findViewById(R.id.imbt_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		ic_headLogo = (CircleImg) findViewById(R.id.userinfo_headlogo);
		tv_userinfo_nickname = (TextView) findViewById(R.id.tv_userinfo_nickname);
		tv_recommmend_friends = (TextView) findViewById(R.id.tv_recommmend_friends);
		
		webview = (WebView) findViewById(R.id.webview);
		webview.getSettings().setJavaScriptEnabled(true);
		
		// The same object is registered under three names, so every @JavascriptInterface method
		// here is reachable from page script through any of them.
		webview.addJavascriptInterface(this, "recomfri");
		webview.addJavascriptInterface(this, "getcurrentuserinfo");
		webview.addJavascriptInterface(this, "kill");
		
		webview.loadUrl(AppConfig.URLs.getHtmlHost()
					+ "playground/myshow.html?userid=" + userid
					+"&school_id=" + school_id + "&token=" + token);
		
		webview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (url != null && !url.startsWith(AppConfig.URLs.getHtmlHost())) {
					// Other sites open outside, away from this page's bridge.
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					return true;
				}
				// Pages under the HTML host fall through to the default handling, which lets the
				// WebView load them itself.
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

		tv_title.setVisibility(View.VISIBLE);
		bt_back.setVisibility(View.VISIBLE);

		bt_back.setOnClickListener(this);
		tv_recommmend_friends.setOnClickListener(this);
	}

	private void initData() {
		SharedPreferences userSharedPreferences = getSharedPreferences("user", Context.MODE_PRIVATE);
		tv_title.setText(R.string.my_myplayground);// 我的圈子

		tv_userinfo_nickname.setText(AppConfig.currentUserInfo.getNickname());
		imageLoader = ImageLoader.getInstance();
		options = Options.getListOptions();
		
		// A null image path falls back to the "userhead" preference. An empty string from either
		// source shows the built-in head drawable, and anything else is loaded as a URL by the
		// image loader.
		if(AppConfig.currentUserInfo.getImgpath()==null){
			String share_userhead = userSharedPreferences.getString("userhead", "");
			if ("".equals(share_userhead)) {
				ic_headLogo.setImageResource(R.drawable.ic_head);
			} else {
				String headUrl = share_userhead;
				imageLoader.displayImage(headUrl,ic_headLogo,options);
			}

		}else{
			if ("".equals(AppConfig.currentUserInfo.getImgpath())) {
				ic_headLogo.setImageResource(R.drawable.ic_head);
			} else {
				String headUrl = AppConfig.currentUserInfo.getImgpath();
				imageLoader.displayImage(headUrl,ic_headLogo,options);
			}
		}
			
			
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imbt_back:
			// Both the back button and the recommend-friends text are routed here;
			// showRecommendFriends opens the same screen for page script.
			finishActivityFromRight();
			break;
		case R.id.tv_recommmend_friends:
			Intent intent = new Intent(this, Activity_Recommend_Friends.class);
			startActivitysFromRight(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * 推荐微思友
	 */
	@JavascriptInterface
	public void showRecommendFriends() {
		Intent intent = new Intent(this, Activity_Recommend_Friends.class);
		startActivitysFromRight(intent);
	}

	/**
	 * 返回当前登录的用户信息
	 */
	@JavascriptInterface
	public void getCurrentUserInfo() {
		// 把数据转化成json字符串
		Gson gson = new Gson();
		// Bridge methods run on a WebView background thread, so the JSON is built here and the
		// loadUrl call is posted to the WebView's own thread. Backslashes are doubled so JSON
		// escapes survive the single-quoted JavaScript literal: for example, a \n in the JSON
		// reaches returnUserData as backslash-n, not as a newline.
		final String current_userinfo_list = gson.toJson(AppConfig.currentUserInfo).replace("\\", "\\\\");
		webview.post(new Runnable() {
			public void run() {
				webview.loadUrl("javascript:returnUserData('" + current_userinfo_list + "')");
			}
		});
	}
	
	/**
	 *关闭本Activity
	 */
	@JavascriptInterface
	public void finishAct(){
		// Called from page script; it closes without the slide animation that onBackPressed adds.
		finish();
	}

	// 判断webview是否可以后退，可以的话就后退，后退不了就结束这个activity
	public void onBackPressed() {
		if (webview.canGoBack()) {
			webview.goBack();
		} else {
			super.onBackPressed();
			// The slide-out animation applies only when the activity really closes, not when the
			// WebView steps back.
			overridePendingTransition(R.anim.slide_in_from_left,
					R.anim.slide_out_to_right);
		}
	}
}
