/*
 * Shows the training page: a WebView loads a list page from the configured HTML host with the
 * school id and token from saved preferences, alongside a banner and five images that each open
 * the lecture list. The activity object itself is registered with the page under two script names,
 * so page scripts can call goLecterList to open that same list screen. Links leaving the host are
 * handed to other apps, and back walks the WebView history before closing the activity.
 */
package com.norlevo.vcollege.ui.college;

import android.app.Activity;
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
import android.widget.ImageView;
import android.widget.TextView;

import com.norlevo.vcollege.AppConfig;
import com.norlevo.vcollege.R;
import com.norlevo.vcollege.SysApplication;
import com.norlevo.vcollege.ui.BaseActivity;
import com.norlevo.vcollege.util.Configuration;

/**
 * 在线讲座
 */
public class Activity_online_lecture extends BaseActivity implements View.OnClickListener {
	private ImageButton bt_back;//返回
	private TextView tv_title;//标题
	private ImageView ic_online_lecture_banner,ic_online_lecture_1,ic_online_lecture_2,ic_online_lecture_3,ic_online_lecture_4,ic_online_lecture_5;
	private WebView webview;//网页视图
	private String userid="";
	private String school_id="";
	private String token="";
	/* (non-Javadoc)
	 * @see com.norlevo.vcollege.ui.BaseActivity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_online_lecture);
		SharedPreferences sharedPreferences=this.getSharedPreferences("user",Activity.MODE_PRIVATE);//获取用户信息
		// Saved preferences take priority; the current user's values are used only when a key is
		// absent.
		userid=sharedPreferences.getString("userid", AppConfig.currentUserInfo.getId());
		school_id=sharedPreferences.getString("schoolid", AppConfig.currentUserInfo.getSchool_id());
		token=sharedPreferences.getString("token", AppConfig.currentUserInfo.getToken());
		SysApplication.getInstance().addActivity(this);//添加到activity管理类
		initView();//初始化
		initData();//初始化数据
	}
	/**
	 *布局初始化
	 */
	private void initView() {
		//初始化控件
		bt_back=(ImageButton) findViewById(R.id.imbt_back);
		tv_title=(TextView)findViewById(R.id.tv_title);
		ic_online_lecture_banner=(ImageView) findViewById(R.id.ic_online_lecture_banner);
		ic_online_lecture_1=(ImageView) findViewById(R.id.ic_online_lecture_1);
		ic_online_lecture_2=(ImageView) findViewById(R.id.ic_online_lecture_2);
		ic_online_lecture_3=(ImageView) findViewById(R.id.ic_online_lecture_3);
		ic_online_lecture_4=(ImageView) findViewById(R.id.ic_online_lecture_4);
		ic_online_lecture_5=(ImageView) findViewById(R.id.ic_online_lecture_5);
		webview=(WebView) findViewById(R.id.webview);
		webview.getSettings().setJavaScriptEnabled(true);//设置WebView属性，能执行Javascript脚本
		// Both names expose the same activity object; only methods marked @JavascriptInterface,
		// here goLecterList, are callable from page script on current Android versions.
		webview.addJavascriptInterface(Activity_online_lecture.this,"recomfri");//供页面脚本调用的接口
		webview.addJavascriptInterface(Activity_online_lecture.this,"getcurrentuserinfo");//供页面脚本调用的接口
		webview.loadUrl(AppConfig.URLs.getHtmlHost()+"learningmaterial/"+"pxlist.html?type=2"+"&school_id="+school_id+"&token="+token);//设置加载进来的页面

		webview.setWebViewClient(new WebViewClient() {
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Null URLs and URLs on the HTML host fall through to the default handling, which
				// keeps them loading inside this WebView.
				if (url != null && !url.startsWith(AppConfig.URLs.getHtmlHost())) {
					// Other sites open outside, away from this page's bridge.
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					return true;
				}
				return super.shouldOverrideUrlLoading(view, url);
			}
			// These two overrides only call super and add no behaviour.
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}
		});
		//初始化
		bt_back.setVisibility(View.VISIBLE);
		//点击事件
		bt_back.setOnClickListener(this);
		ic_online_lecture_banner.setOnClickListener(this);
		ic_online_lecture_1.setOnClickListener(this);
		ic_online_lecture_2.setOnClickListener(this);
		ic_online_lecture_3.setOnClickListener(this);
		ic_online_lecture_4.setOnClickListener(this);
		ic_online_lecture_5.setOnClickListener(this);
	}
	/**
	 * 初始化数据
	 */
	private void initData() {
		//初始化
		tv_title.setText(R.string.college_train);
	}
	/**
	 * 跳转到列表界面
	 */
	@JavascriptInterface
	public void goLecterList(){
	     // Opens the shared news list with tags selecting the college online-lecture category and
	     // its title; reached both from image taps and from page script.
	     Intent intent=new Intent(Activity_online_lecture.this,Activity_CoNews_List.class);
	     intent.putExtra("fromTag",Configuration.COLLEGE);
	     intent.putExtra("collegeTag",Configuration.COLLEGE_ONLINE_LECTURE);
	     intent.putExtra("collegeTitle",getResources().getString(R.string.college_online_lecture));
	     startActivitysFromRight(intent);
	}
	@Override
	public void onClick(View v) {//点击事件处理
		// The banner and all five images lead to the same list; back goes through onBackPressed so
		// the button also walks the WebView history.
		switch (v.getId()) {
		case R.id.ic_online_lecture_banner:
			goLecterList();
			break;
		case R.id.ic_online_lecture_1:
			goLecterList();
			break;
		case R.id.ic_online_lecture_2:
			goLecterList();
			break;
		case R.id.ic_online_lecture_3:
			goLecterList();
			break;
		case R.id.ic_online_lecture_4:
			goLecterList();
			break;
		case R.id.ic_online_lecture_5:
			goLecterList();
			break;
		case R.id.imbt_back:
			onBackPressed();
			break;

		default:
			break;
		}
	}
	@Override
	public void onBackPressed() {
		// Pages visited inside the WebView are undone one at a time before the activity itself
		// closes with the slide-out animation.
		if (webview.canGoBack()) {
			webview.goBack();
		}else{
			super.onBackPressed();
			overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
		}
	}
}
