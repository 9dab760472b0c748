/*
 * Shows a web page in an X5WebView under a title bar and lets the page call into the app through
 * JavaScript bridges. onCreate reads the url, fromTag and title extras; when no url is given, it
 * builds one with detailsUrl from the stored user id, school id and token. initView then decides
 * whether the title bar shows, and initData turns on JavaScript, DOM storage and the app cache and
 * registers the bridges, all before the url loads. Back steps through web history and closes the
 * screen only when no history is left. A green-channel step opened from the page returns result
 * 300 with credentials, and the process page is then reloaded.
 */
package com.norlevo.vcollege.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.JavascriptInterface;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.norlevo.vcollege.AppConfig;
import com.norlevo.vcollege.R;
import com.norlevo.vcollege.SysApplication;
import com.norlevo.vcollege.bean.UserImInfo;
import com.norlevo.vcollege.http.util.ImSavedUtil;
import com.norlevo.vcollege.ui.my.Activity_Leave;
import com.norlevo.vcollege.x5.JavaScriptInterface;
import com.norlevo.vcollege.x5.WebViewJavaScriptFunction;
import com.norlevo.vcollege.x5.X5WebView;
import com.easemob.chat.EMChatManager;
import com.google.gson.Gson;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.WebChromeClient;
import com.umeng.analytics.MobclickAgent;

public class WebActivity extends BaseActivity implements View.OnClickListener {

	private Context mContext;

	private String sendAddImFriendId;
	private static final int REQUESTCODE_PICK = 870;
	private View title;
	private ImageButton bt_back, bt_common;
	private TextView tv_title, tv_playground_show;
	private X5WebView webview;
	private String webTitle = "";
	private String webId = "";
	private String webMethod = "";
	private static ProgressDialog pd;
	private String MsgType = "";
	private String fileUrl;
	private int fromTag;
	private String localurlpath;




	private WebChromeClient m_chromeClient = new WebChromeClient() {
		@Override
		public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback){

		}
	};
	private String resultStr = "";
	private String userid = "";
	private String school_id = "";
	private String token = "";
	private String role = "";





	private String surl = "";
	private String classstr = "";
	private View view = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		surl = getIntent().getStringExtra("url");
		fromTag = getIntent().getIntExtra("fromTag", 0);
		classstr = getIntent().getStringExtra("classs");
		// Later keys win over earlier ones: if both "title" and "mzone_title" are present, the
		// title bar shows the mzone_title value.
		for (String key : TITLE_KEYS) {
			if (getIntent().getStringExtra(key) != null) webTitle = getIntent().getStringExtra(key);
		}


		// Stored preferences come first, and the current user's in-memory values are only the
		// defaults.
		SharedPreferences settings = getSharedPreferences("user",
				Context.MODE_PRIVATE);


		userid = settings.getString("userid",AppConfig.currentUserInfo.getId());
		school_id = settings.getString("schoolid",AppConfig.currentUserInfo.getSchool_id());
		token = settings.getString("token", AppConfig.currentUserInfo.getToken());

		role = settings.getString("role", AppConfig.currentUserInfo.getRole());
		// This must stay after the reads above, because detailsUrl puts userid, school_id and
		// token into the url it builds.
		if (surl == null) {
			surl = detailsUrl();
		}

		setContentView(R.layout.activity_web2);
		mContext=this;

		// This is the same title view that initView uses: it starts hidden, and initView shows it
		// again unless the url contains "hasheader" or "hasHeader".
		view = findViewById(R.id.title);
		view.setVisibility(View.GONE);

		initView();
		initData();

		getWindow().addFlags(16777216);
		// The version check keeps setLayerType, which needs API 11, off older platforms.
		if (Build.VERSION.SDK_INT >= 11) {
			webview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}

		SysApplication.getInstance().addActivity(this);
		// Without a url extra, an article id or a fromTag, the page stays blank.
		if (surl != null) {
			webview.loadUrl(surl);
		}

	}


	/** Extras that callers use for the page title. */
	private static final String[] TITLE_KEYS = { "title", "home_title", "cmMzoneTitle", "cmmzone_newsTitle",
			"cmmzone_discoveryTitle", "cmmzone_cmhallTitle", "cmmzone_cmmzoneTitle", "cmmzone_favourableTitle",
			"collegeTitle", "college_newsTitle", "college_libraryTitle", "college_choice_lessonTitle",
			"college_mylesson_excel", "myschool_Title", "mzone_title" };

	/**
	 * Callers that pass no url open a page on the html host: the news details page for an article id,
	 * else the page of their fromTag; with neither, null.
	 */
	private String detailsUrl() {
		String id = null;
		for (String key : new String[] { "id", "college_newsId", "cmmzone_newsId", "myschool_Id" }) {
			if (getIntent().getStringExtra(key) != null) id = getIntent().getStringExtra(key);
		}
		// For example, the article id 42 gives the html host +
		// "news/details.html?userid=…&school_id=…&token=…&id=42". With no id and a fromTag of
		// 9035, it gives "page/9035.html" with the same query but no id. As with the title keys,
		// the last id key present wins.
		String page = id != null ? "news/details.html" : fromTag != 0 ? "page/" + fromTag + ".html" : null;
		return page == null ? null : AppConfig.URLs.getHtmlHost() + page + "?userid=" + userid
				+ "&school_id=" + school_id + "&token=" + token + (id == null ? "" : "&id=" + id);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The analytics page start here is paired with onPageEnd in onPause, under the same fixed
		// name.
		MobclickAgent.onPageStart("vcollege");
		webview.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		webview.onPause();
		MobclickAgent.onPageEnd("vcollege");
	}

	private void initView() {
		title = findViewById(R.id.title);
		bt_back = (ImageButton) findViewById(R.id.imbt_back);
		bt_common = (ImageButton) findViewById(R.id.btn_common);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("");
		tv_playground_show = (TextView) findViewById(R.id.tv_playground_show);
		webview = (X5WebView) findViewById(R.id.webview);
		bt_back.setVisibility(View.VISIBLE);

		try {
			// When surl is null, indexOf throws, and the empty catch leaves the title bar hidden
			// as onCreate set it.
			if (surl.indexOf("hasheader") > -1 || surl.indexOf("hasHeader") > -1) {
				title.setVisibility(View.GONE);
			} else {
				title.setVisibility(View.VISIBLE);
			}
		}catch (Exception e){

		}

		bt_back.setOnClickListener(this);
	}

	@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
	private void initData() {

		// The title may still be empty here; the page can replace it later through the bridge's
		// setTitle.
		tv_title.setText(webTitle);

		webview.getSettings().setJavaScriptEnabled(true);
		webview.getSettings().setDomStorageEnabled(true);
		String cacheDirPath = getApplicationContext().getCacheDir()		.getAbsolutePath();
		webview.getSettings().setAppCachePath(cacheDirPath);
		webview.getSettings().setAllowFileAccess(true);
		webview.getSettings().setAppCacheEnabled(true);
		// The activity itself is exposed to the page under each of these names, so its bridge
		// methods (getCurrentUserInfo, backHome, resubmitLeave, openGreenTempl) can be reached
		// through any of them.
		webview.addJavascriptInterface(this, "newfoundjs");
		webview.addJavascriptInterface(this, "recomfri");
		webview.addJavascriptInterface(this, "getcurrentuserinfo");
		webview.addJavascriptInterface(this, "startprivatechat");
		webview.addJavascriptInterface(this, "toplaygroundpublish");
		webview.addJavascriptInterface(this, "kill");
		webview.addJavascriptInterface(this, "addimfriend");
		webview.addJavascriptInterface(this, "xsbdlc");

		webview.setWebChromeClient(new WebChromeClient());

		// This object is registered under "kill", the same name the activity was given above, so
		// pages call these methods as kill.finishAct(), kill.setTitle(…) and so on.
		webview.addJavascriptInterface(new WebViewJavaScriptFunction() {
			@Override
			public void onJsFunctionCalled(String tag) {
			}

			@JavascriptInterface
			public void closeCurrentWindow() {
			}

			/**
			 * 关闭当前WebView
			 */
			@JavascriptInterface
			public void finishThisWebAct() {
				// Bridge calls arrive on a JavaScript thread, so the toast and the navigation are
				// posted to the UI thread.
				WebActivity.this.runOnUiThread(new Runnable() {
					public void run() {
				Toast.makeText(mContext, "提交成功！",Toast.LENGTH_SHORT).show();
					// With fromTag 9030 the screen closes at once; for any other tag it goes
					// through onBackPressed, which steps back in web history first.
					if (fromTag == 9030) {
						finish();
					} else {
						onBackPressed();
					}
					}
				});
			}
			@JavascriptInterface
			public void backEntrance(String type) {
				WebActivity.this.runOnUiThread(new Runnable() {
					public void run() {
				// finish comes first, and the history step after it only matters if the activity
				// is still shown.
				finish();
				if (webview.canGoBack()) {
					webview.goBack();
				}
					}
				});
			}

			@JavascriptInterface
			public void finishAct1() {
				WebActivity.this.runOnUiThread(new Runnable() {
					public void run() {
				// Steps back one page in web history, and closes the screen only when there is
				// nothing to go back to.
				if (webview.canGoBack()) {
					webview.goBack();
				}else{
					finish();
				}
					}
				});
			}

			@JavascriptInterface
			public void addImFriend(String str_friendInfo) {
				Gson gson = new Gson();
				// The page passes JSON that maps onto UserImInfo; only its id is used, to accept
				// the friend invitation and save the friend off the UI thread.
				UserImInfo userImInfo = gson.fromJson(str_friendInfo,UserImInfo.class);
				sendAddImFriendId = "";
				sendAddImFriendId = userImInfo.getId();
				new Thread(new Runnable() {
					public void run() {
						try {
							EMChatManager.getInstance().acceptInvitation(sendAddImFriendId);
							ImSavedUtil imSavedUtil = new ImSavedUtil();
							imSavedUtil.savedImFriend(sendAddImFriendId);
						} catch (final Exception e) {
							((Activity)mContext).runOnUiThread(new Runnable() {
								public void run() {
									if (pd != null) {
										pd.dismiss();
									}
									Toast.makeText(
											mContext,
											mContext.getResources().getString(
													R.string.Agree_with_failure)
													+ e.getMessage(), Toast.LENGTH_LONG)
											.show();
								}
							});
						}
					}
				}).start();


			}

			@JavascriptInterface
			public void backHome(String myPage) {
				// Null or an empty string does nothing; any other value closes the screen, called
				// straight from the bridge thread.
				if(myPage!=null && !myPage.equals(""))
					finish();

			}


			@JavascriptInterface
			public void setTitle(final String title) {
				WebActivity.this.runOnUiThread(new Runnable() {
					public void run() {
						tv_title.setText(title);
					}
				});
			}
			@JavascriptInterface
			public void openUrl(String url) {
				Intent intent = new Intent(WebActivity.this, WebActivity.class);
				intent.putExtra("url", url);
				// The page opens a new WebActivity on top of this one, tagged 9035, so Back from
				// it returns here.
				intent.putExtra("fromTag",9035);
				startActivity(intent);
			}

			@JavascriptInterface
			public void finishAct() {
				finish();
			}
		}, "kill");
	}

	@Override
	public void onBackPressed(){
		// Web history is used up before the activity is left; only a real exit plays the
		// slide-from-left animation.
		if(webview.canGoBack()){
			webview.goBack();
		}else {
			super.onBackPressed();
			overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
		}
	}

	/**
	 * 关闭当前WebView
	 */
	@JavaScriptInterface
	public void finishThisWebAct() {
		// Same outcome as the bridge version above, but it runs on whatever thread calls it, with
		// no UI-thread post.
		Toast.makeText(mContext, "提交成功！",Toast.LENGTH_SHORT).show();
		if (fromTag == 9030) {
			finish();
		} else {
			onBackPressed();
		}
	}
	
	@JavascriptInterface
	@JavaScriptInterface
	public void backHome() {

		// Acts only for fromTag 9030: it goes to Activity_Login when the "classs" extra is
		// "Activity_Login", otherwise to Activity_Perfect_Personal_Data, and then closes; other
		// tags do nothing.
		if (fromTag == 9030) {
			if(classstr!=null&&classstr.equals("Activity_Login")){
				startActivity(new Intent(WebActivity.this,
						Activity_Login.class));
			}else{
				startActivity(new Intent(WebActivity.this,
						Activity_Perfect_Personal_Data.class));
			}
			finish();
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return super.onKeyDown(keyCode, event);
		}
		// This repeats onBackPressed's logic but calls super.onBackPressed directly, so the
		// overridden method is not entered again from here.
		if (webview.canGoBack()) {
			webview.goBack();
		} else {
			super.onBackPressed();
			overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
		}
		return false;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 300 is WebShow_GreenLoard.RESULT_GREEN; only the result code is checked, not the request
		// code. Each credential keeps its current value when the result lacks it.
		if (resultCode == 300) {
			userid = data.getExtras().getString("userid", userid);

			school_id = data.getExtras().getString("school_id", school_id);

			token = data.getExtras().getString("token", token);

			webview.loadUrl(AppConfig.URLs.getHtmlHost()
					+ "carSchool/greenProcess.html?userid=" + userid
					+ "&school_id=" + school_id + "&token="
					+ token);
		}

	}

	/**
	 * 重新提交并查询流程
	 * @param id
	 */
	@JavascriptInterface
	@JavaScriptInterface
	public void resubmitLeave(String id){
		Intent intent = new Intent(WebActivity.this, Activity_Leave.class);
		// The id from the page is passed on under the "userid" key.
		intent.putExtra("userid", id);
		startActivity(intent);
	}

	/**
	 * 把当前用户信息传给页面
	 */
	@JavascriptInterface
	public void getCurrentUserInfo() {

		Gson gson = new Gson();
		final String current_userinfo_list = gson
				.toJson(AppConfig.currentUserInfo).replace("\\", "\\\\");
		// loadUrl must run on the view's thread, and bridge calls do not come from it.
		webview.post(new Runnable() {
			public void run() {
				webview.loadUrl("javascript:returnUserData('"
						+ current_userinfo_list + "')");
			}
		});

	}

	/**
	 * 打开流程详情
	 */
	@JavascriptInterface
	@JavaScriptInterface
	public void openGreenTempl(String id,String step,String userid,String school_id,String token) {
		Intent intent = new Intent(WebActivity.this,
				WebShow_GreenLoard.class);
		intent.putExtra("id", id);
		// The page's step goes out as "no", which WebShow_GreenLoard shows as the step number;
		// request code 300 matches the result code that onActivityResult looks for.
		intent.putExtra("no", step);
		intent.putExtra("userid", userid);
		intent.putExtra("school_id", school_id);
		intent.putExtra("token", token);
		startActivityForResult(intent, 300);

	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imbt_back:
			onBackPressed();
			
			break;
		default:
			break;
		}
	}

	Handler handler1=null;
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (webview != null) {
			try{
				// The Handler is created in onDestroy on the main thread, so handleMessage runs
				// there too, as destroying the view requires.
				handler1=new Handler(new Handler.Callback() {
					@Override
					public boolean handleMessage(Message msg) {
						switch (msg.what) {
							case 0:
								webview.getSettings().setBuiltInZoomControls(true);
								webview.setVisibility(View.GONE);
								webview.destroy();
								break;
							default:
								break;
						}
						return false;
					}
				});
				new Thread(){
					public void run() {
						try {
							// Destruction waits the platform's zoom-controls timeout, in
							// milliseconds, on a background thread, then hides and destroys the
							// view through the handler.
							long ct=ViewConfiguration.getZoomControlsTimeout();
							sleep(ct);
							handler1.sendEmptyMessage(0);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}.start();
			}catch (Exception e){

			}
		}
	}
}
