/*
 * Shows the notice list as a web page in a WebView and lets that page open a notice detail screen
 * through a JavaScript bridge. initData turns on JavaScript, exposes msgBridge to the page as
 * "msgjs" and loads NoticeList.html from the configured HTML host. A call from the page goes
 * through the bridge to getmsgId and then startAct, which opens WebActivity with the notice id and
 * type.
 */
package com.norlevo.vcollege.ui.message;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.TextView;

import com.norlevo.vcollege.AppConfig;
import com.norlevo.vcollege.R;
import com.norlevo.vcollege.SysApplication;
import com.norlevo.vcollege.ui.BaseActivity;
import com.norlevo.vcollege.ui.WebActivity;
import com.norlevo.vcollege.util.Configuration;

/**
 * @功能：消息
 **/
public class Activity_Message extends BaseActivity {
	private TextView tv_title;// 标题
	private TextView tv_msg;
	private WebView webview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message);

		SysApplication.getInstance().addActivity(this);
		initView();
		initData();
	}

	private void initView() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		webview = (WebView) findViewById(R.id.webview);
		tv_msg = (TextView) findViewById(R.id.tv_msg);

	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initData() {
		tv_title.setText(R.string.menu_meaasge);
		webview.getSettings().setJavaScriptEnabled(true);
		// msgBridge is a field set when the object is constructed, so it already exists when
		// onCreate reaches this call.
		webview.addJavascriptInterface(msgBridge, "msgjs");
		webview.loadUrl(AppConfig.URLs.getHtmlHost() + "NoticeList.html");

	}

	// 由网页通过 msgjs 调用
	private final Object msgBridge = new Object() {
		// Only methods with this annotation are callable from the page; it forwards to the
		// activity's public method.
		@JavascriptInterface
		public String getmsgId(String id, String index) {
			return Activity_Message.this.getmsgId(id, index);
		}
	};

	@SuppressWarnings("unused")
	public String getmsgId(String id, String index) {
		startAct(id, index);
		// The id is handed back to the page unchanged after the detail screen is started.
		return id;
	};

	private void startAct(String id, String index) {
		Intent i = new Intent(this, WebActivity.class);
		i.putExtra("fromTag", Configuration.MESSAGE);
		i.putExtra("id", id);
		i.putExtra("type", index);
		// An index of "0" gives the school-notice title; any other value, null included, gives the
		// other title.
		if ("0".equals(index)) {
			i.putExtra("title", "学校通知");
		} else {
			i.putExtra("title", "移动通知");
		}
		startActivitysFromRight(i);
	}

	private BroadcastReceiver MsgBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			action.equals(Configuration.ACTION_RECMSG);
		}
	};

}
