/*
 * Shows a WebView page from the app's HTML host and bridges it to native screens. When fromTag is
 * "office" it loads a calendar for a date; when it is "linkmaninfo" it loads a student's talk
 * list. onCreate reads the intent extras and stored credentials and works out today's date before
 * initView and initData build the page URL. The header title opens a dropdown of the current
 * year's months, and choosing one reloads the calendar. Page scripts call the annotated methods to
 * open edit, detail and talk screens, or to store the date that the write button passes on.
 */
package com.norlevo.vcollege.instructor.office;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.Time;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.norlevo.vcollege.AppConfig;
import com.norlevo.vcollege.R;
import com.norlevo.vcollege.SysApplication;
import com.norlevo.vcollege.instructor.linkman.Activity_New_Talk;
import com.norlevo.vcollege.instructor.linkman.Activity_Update_Talk;
import com.norlevo.vcollege.spinner.AbstractSpinerAdapter;
import com.norlevo.vcollege.spinner.SpinerPopWindow;
import com.norlevo.vcollege.ui.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 日历
 */
public class Activity_Write extends BaseActivity implements View.OnClickListener,
		AbstractSpinerAdapter.IOnItemSelectListener {
	private ImageButton bt_back;
	private ImageButton btn_common;
	private ImageButton btn_jintian;
	private TextView tv_title, tv_time;
	private SpinerPopWindow mSpinerPopWindow;
	private WebView webview;
	private String fromTag;
	private String studentId;
	public Dialog dialog;
	/**
	 * Set only by setTime from page script, so it stays null until the page calls it; btn_common
	 * sends it as the "time" extra.
	 */
	private String temptime;// 时间值
	private String userid;
	private String school_id = "";
	private String token = "";
	
	/**
	 * Sent as the dateArry parameter on the first calendar load.
	 */
	private String yyyymmdd = "";
	private String yue;//月份
	private String strday;//天
	/**
	 * Today's date in GMT+8, with month counted 1 to 12.
	 */
	private int year, month, day;
	/**
	 * Twelve "year-MM" entries for today's year, rebuilt on each title click; an entry's index is
	 * its month minus one, which setHero relies on.
	 */
	private List<String> YYYY_list = new ArrayList<String>();
	private String title_time = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_write);
		// The loading dialog appears before any page loads and is dismissed in onPageFinished.
		showCommonDialog();
		fromTag = getIntent().getStringExtra("fromTag");
		studentId = getIntent().getStringExtra("studentId");
		title_time = getIntent().getStringExtra("time");
		SharedPreferences userSharedPreferences = getSharedPreferences("user",
				Context.MODE_PRIVATE);
		// Each stored value falls back to the matching field of AppConfig.currentUserInfo when the
		// "user" preferences lack it.
		userid = userSharedPreferences.getString("userid",
				AppConfig.currentUserInfo.getId());
		school_id = userSharedPreferences.getString("schoolid",
				AppConfig.currentUserInfo.getSchool_id());
		token = userSharedPreferences.getString("token",
				AppConfig.currentUserInfo.getToken());
		
		// The zone is fixed, so the date follows GMT+8 rather than the device zone.
		Time t=new Time("GMT+8");
		t.setToNow(); // 取得系统时间。
		
		year = t.year;
		// Time.month counts from 0, so adding 1 makes January 1.
		month = t.month + 1;
		day = t.monthDay;
		
		/*如果月份小于10，则前面加0*/
		if(month < 10) {
			yue = "0" + month;
		}else {
			yue = month + "";
		}
		/*如果天小于10，则前面加0*/
		if(day < 10){
			strday = "0" + day;
		}else {
			strday = day + "";
		}
		// When the caller passes a "time" extra, yyyymmdd keeps that string as given, so the office
		// page loads that date rather than today. The 今天 button always loads today.
		if(title_time!=null){
			yyyymmdd = title_time;
		}else{
			yyyymmdd = year + "-" + yue + "-" + strday;
		}
		SysApplication.getInstance().addActivity(this);
		// initView must come first, because initData writes to tv_title and configures the
		// WebView.
		initView();
		initData();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Reloads on every resume so that changes made in screens opened from the page show on
		// return. The first resume also reloads the page that initData just started.
		webview.reload();
		MobclickAgent.onPageStart("vcollege");
	}
	/**
	 * 初始化控件
	 */
	private void initView() {
		bt_back = (ImageButton) findViewById(R.id.imbt_back);
		btn_common = (ImageButton) findViewById(R.id.btn_common);
		btn_jintian = (ImageButton) findViewById(R.id.btn_jintian);//今天
		((View) btn_jintian.getParent()).setVisibility("office".equals(fromTag) ? View.VISIBLE : View.GONE);
		btn_jintian.setOnClickListener(this);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_time = ((TextView) findViewById(R.id.tv_time));
		tv_time.setVisibility(View.GONE);
		webview = ((WebView) findViewById(R.id.webview));
		webview.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				// Links off the HTML host open in an external app through ACTION_VIEW, and
				// returning true stops the WebView loading them; host links load normally.
				if (url != null && !url.startsWith(AppConfig.URLs.getHtmlHost())) {
					// Other sites open outside, away from this page's bridge.
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					return true;
				}
				return super.shouldOverrideUrlLoading(view, url);

			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Runs after each finished page, including reloads; cancleCommonDialog ignores any
				// exception from dismissing.
				cancleCommonDialog();
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}
		});
		bt_back.setVisibility(View.VISIBLE);
		btn_common.setVisibility(View.VISIBLE);
		tv_title.setOnClickListener(this);
		bt_back.setOnClickListener(this);
		btn_common.setOnClickListener(this);
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		if(title_time!=null){
			// Index 1 needs at least one "-". A month part of "3" becomes "03", "03" is kept
			// because it contains a "0", and "12" is kept as is.
			String[] title_times = title_time.split("-");
			String title_yue;
			/*如果月份小于10，则前面加0*/
			if(Integer.parseInt(title_times[1])<10){
				 
				if(title_times[1].indexOf("0") > -1){
					title_yue = title_times[1];
				}else{
					title_yue = "0"+title_times[1];
				}
			}else{
				title_yue = title_times[1]+"";
			}
			tv_title.setText(title_times[0] + "-" +title_yue);
		}else{
			tv_title.setText(year + "-" +yue);
		}
		
		btn_common.setImageResource(R.drawable.ic_office_write_title);
		webview.getSettings().setJavaScriptEnabled(true);
		webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		// The same activity is registered under four script names, so a page can reach these
		// methods through any of them.
		webview.addJavascriptInterface(this, "getwriteinfo");
		//被浏览者的信息
		webview.addJavascriptInterface(this, "gettalkinfo");
		webview.getSettings().setJavaScriptEnabled(true);
		webview.addJavascriptInterface(this, "details");
		webview.addJavascriptInterface(this, "getSJ");
		webview.setWebChromeClient(new WebChromeClient());
		// Any other fromTag leaves the WebView without a page.
		if ("office".equals(fromTag)) {
			
			// This URL uses the id from currentUserInfo, while the talk list uses userid read from
			// preferences.
			webview.loadUrl(AppConfig.URLs.getHtmlHost() + "calendar/calendar.html?userid="
					+ AppConfig.currentUserInfo.getId() + "&school_id="
					+ school_id + "&token=" + token+"&dateArry="+yyyymmdd);
		} else if ("linkmaninfo".equals(fromTag)) {
			webview.loadUrl(AppConfig.URLs.getHtmlHost() + "talk/list.html?userid="
					+ userid + "&studentid=" + studentId + "&school_id="
					+ school_id + "&token=" + token);
		}
	}

	/**
	 * 点击事件监听器
	 */
	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		// 显示年份
			case R.id.tv_title:
				// The popup is rebuilt before every display.
				setupViews();
				showSpinWindow();
				break;
			case R.id.imbt_back:
				finish();
				break;
			case R.id.btn_jintian:
				// Resets both the header and the calendar to today, whatever month was chosen.
				tv_title.setText(year + "-" +yue);
				webview.loadUrl(AppConfig.URLs.getHtmlHost() + "calendar/calendar.html?userid="
						+ AppConfig.currentUserInfo.getId() + "&school_id="
						+ school_id + "&token=" + token+"&dateArry="+year + "-" + yue + "-" + strday);
				break;
			case R.id.btn_common:
				// Office opens the publish screen with temptime and linkmaninfo opens a new-talk
				// screen. This screen then finishes, so it is not on the stack on return.
				if ("office".equals(fromTag)) {
					intent = new Intent(Activity_Write.this,
							Activity_Write_Publish.class);
					intent.putExtra("time", temptime);
				} else if ("linkmaninfo".equals(fromTag)) {
					intent = new Intent(Activity_Write.this,
							Activity_New_Talk.class);
					intent.putExtra("studentId", studentId);
				}
				startActivitysFromRight(intent);
				finish();
				break;
			default:
				break;
		}
	}

	/**
	 * 接收js传过来的数据
	 * 
	 * @param writeInfo
	 */
	@JavascriptInterface
	public void getWriteInfo(String writeInfo) {
		// 接收数据入口
		Intent intent = new Intent(Activity_Write.this,
				Activity_Update_Write.class);
		// The script's string is forwarded unchanged as the "writeInfo" extra.
		intent.putExtra("writeInfo", writeInfo);
		startActivitysFromRight(intent);
	}

	/**
	 * 接收js传过来的数据
	 * 
	 * @param writeInfo
	 */
	@JavascriptInterface
	public void getdetails(String writeInfo) {
		// 接收数据入口
		Intent intent = new Intent(Activity_Write.this,
				Activity_Write_Show.class);
		// Same payload key as getWriteInfo, but it opens the read-only show screen.
		intent.putExtra("writeInfo", writeInfo);
		startActivitysFromRight(intent);
	}

	/**
	 * 被浏览者的对话信息
	 * 
	 * @param talkInfo
	 */
	@JavascriptInterface
	public void getTalkInfo(String talkInfo) {
		Intent intent = new Intent(Activity_Write.this,
				Activity_Update_Talk.class);
		// Forwards the talk record the page sends to the talk editing screen.
		intent.putExtra("talkInfo", talkInfo);
		startActivitysFromRight(intent);
	}

	@Override
	public void onBackPressed() {
		// Back first walks the WebView history. Only when no history is left does the activity
		// close, sliding out to the right.
		if (webview.canGoBack()) {
			webview.goBack();
		} else {
			super.onBackPressed();
			overridePendingTransition(R.anim.slide_in_from_left,
					R.anim.slide_out_to_right);
			finish();
		}
	}

	public void showCommonDialog() {
		dialog = new Dialog(this, R.style.MyDialog);
		dialog.setContentView(R.layout.mydialog);
		dialog.setCanceledOnTouchOutside(false);
		Window dialogWindow = dialog.getWindow();
		WindowManager m = getWindowManager();
		Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
		android.view.WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
		// On a screen 1080 px wide, the width is 702 and the height is 702 / 1.5 = 468.
		p.height = (int) (d.getWidth() * 0.65 / 1.5); // 高度设置为宽度的1/1.5
		p.width = (int) (d.getWidth() * 0.65); // 宽度设置为屏幕的0.65
		dialogWindow.setAttributes(p);
		dialog.show();
	}

	public void cancleCommonDialog() {
		try {
			dialog.dismiss();
		} catch (Exception e) {
		}
	}

	@JavascriptInterface
	public void setTime(String setTime) {
		// Keeps the last date the page reported; btn_common reads it when tapped.
		temptime = setTime;
	}

	/**
	 * 点击标题,显示年份时间值
	 */
	private void setupViews() {
		 YYYY_list.clear();
		 try {
				// The months always belong to today's year, even when a "time" extra set another
				// date.
				String[] names1 = new String[]{year+"-01", year+"-02", year+"-03", year+"-04", year+"-05", year+"-06",year+"-07", year+"-08", year+"-09",year+"-10",year+"-11",year+"-12"};
				for (int i = 0; i < names1.length; i++) {
					YYYY_list.add(names1[i]);
				}
			
				mSpinerPopWindow = new SpinerPopWindow(this);
				// The second argument gives the popup's starting index, here the first month.
				mSpinerPopWindow.refreshData(YYYY_list, 0);
				mSpinerPopWindow.setItemListener(this);
			} catch (Exception ex) {
				ex.getStackTrace();
		}
	}
	
	/**
	 * 选中标题时间值
	 * @param pos
	 */
	private void setHero(int pos) {
		String value;
		// Negative indexes return at once; a failure in get is caught below.
		if (pos < 0 || pos > YYYY_list.size())
			return;
		try {
			value = YYYY_list.get(pos);
			tv_title.setText(value);
			Calendar c = Calendar.getInstance();
			c.clear();
			// Calendar months count from 0, so pos is the month index. Setting day 1 lets
			// getActualMaximum report that month's length.
			c.set(year, pos, 1);
			// Keeps today's day inside the chosen month. Day 31 with pos 1 in a non-leap year
			// gives 28, so dateArry ends in "-02-28".
			int d = Math.min(day, c.getActualMaximum(Calendar.DAY_OF_MONTH));
			String dd = d < 10 ? "0" + d : d + "";
			webview.loadUrl(AppConfig.URLs.getHtmlHost()+"calendar/calendar.html?userid="
					+ AppConfig.currentUserInfo.getId() +"&school_id="
					+ school_id + "&token=" + token+"&dateArry="+value+"-"+dd);
		} catch (Exception e) {
		}
		
	}
	
	

	/** 点击标题开显示时间值 */
	private void showSpinWindow() {
		Log.e("", "showSpinWindow");
		try {
			// The popup is 85 px wider than the title. If setupViews did not build the popup, the
			// exception shows the toast.
			mSpinerPopWindow.setWidth(tv_title.getWidth() + 85);
			mSpinerPopWindow.showAsDropDown(tv_title);
		} catch (Exception e1) {
			Toast.makeText(this, "当前没有年份！", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onItemClick(int pos) {
		// The selected list index goes straight to setHero, which turns it into a month.
		setHero(pos);
	}
}
