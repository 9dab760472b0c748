/*
 * Lets the user pick a map position and an error radius, then hands both back to the screen that
 * opened it. onCreate loads the user's ids from shared preferences and initView wires the two
 * clickable views. onClick either opens the map picker with request code 101 or checks the radius
 * and finishes. onActivityResult stores the picked latitude, longitude and address in fields that
 * onClick later copies into the result intent, so coordinates stay empty strings unless a pick has
 * returned before submission.
 */
package com.norlevo.Location;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import baidumapsdk.demo.LocationDemo;

import com.norlevo.vcollege.AppConfig;
import com.norlevo.vcollege.R;
import com.norlevo.vcollege.SysApplication;
import com.norlevo.vcollege.bean.TokenReqInfo;
import com.norlevo.vcollege.bean.UserInfo;
import com.norlevo.vcollege.http.util.WebUtil;
import com.norlevo.vcollege.instructor.office.Activity_office_Dormitory_Name;
import com.norlevo.vcollege.ui.BaseActivity;
import com.norlevo.widget.CircleImg;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class LocationConfig extends BaseActivity implements View.OnClickListener {

	/**
	 * 用户信息
	 */
	private String userid = "", school_id = "", token = "";
	private String Token_list = "";
	private ArrayList<UserInfo> UserInfoList = null;
	/**
	 * Loading
	 */
	private ProgressDialog progressDialog;
	/**
	 * 控件
	 */
	private TextView tv_title;
	private TextView tv_office_school;
	private TextView tv_office_college;
	private CircleImg office_headlogo;
	private ImageView iv_authentication_logo;// 认证图标
	private RelativeLayout layout_office_notice;
	private RelativeLayout layout_office_lesson;
	private RelativeLayout layout_office_write;
	private RelativeLayout layout_office_callname;
	private RelativeLayout layout_about;
	private RelativeLayout layout_myleave_approval;
	private RelativeLayout layout_my_set;
	private LinearLayout layout_office_userinfo;
	private TextView tv_office_username;
	private TextView tv_office_instructor_number;
	private Button tijiao;
	private String lat = "";
	private String log = "";
	private String address = "";
	private String type = "";
	private EditText weizhi;
	private EditText wuchajuli;
	private WebUtil webutil;
	// 异步加载图片
	protected ImageLoader imageLoader;
	private DisplayImageOptions options;

	/**
	 * 初始化
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.locationconfig);
		webutil = new WebUtil();
		SharedPreferences preferences = getSharedPreferences("user",
				Context.MODE_PRIVATE);
		// Each stored preference value wins; the AppConfig.currentUserInfo value is used only when
		// that key has never been saved.
		userid = preferences.getString("userid", AppConfig.currentUserInfo.getId());
		school_id = preferences.getString("schoolid", AppConfig.currentUserInfo.getSchool_id());
		token = preferences.getString("token", AppConfig.currentUserInfo.getToken());
		SysApplication.getInstance().addActivity(this);
		// The caller's type extra is sent back unchanged in the result, and is null if the caller
		// did not set it.
		type=getIntent().getStringExtra("type");
		initView();
	}

	/**
	 * 统计打点
	 */
	protected void onResume() {
		super.onResume();
		// Starts the analytics page timer under the fixed page name vcollege on every resume, not
		// only the first.
		MobclickAgent.onPageStart("vcollege");

	}

	/**
	 * 初始化View
	 */
	private void initView() {

		tv_title = (TextView) findViewById(R.id.tv_title);
		layout_office_notice = (RelativeLayout) findViewById(R.id.layout_office_notice);
		layout_office_notice.setOnClickListener(this);
		weizhi=(EditText)findViewById(R.id.weizhi);
		wuchajuli=(EditText)findViewById(R.id.wuchajuli);
		// The default radius of 100 already passes the positive-integer check in onClick, so the
		// user can submit without typing a value.
		wuchajuli.setText("100");
		
		tv_title.setText("位置配置");
		tijiao =(Button)findViewById(R.id.tijiao);
		tijiao.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.layout_office_notice:
			Intent intent4 = new Intent(LocationConfig.this,
					LocationDemo.class);
			// Request code 101 must match the case in onActivityResult, which copies data only
			// when the picker returns RESULT_OK.
			startActivityForResult(intent4,101);
			break;
		case R.id.tijiao:
			try {
				// A parse failure (empty text, "1.5", "abc" or a number beyond int range) lands in
				// the catch and shows the same toast as zero or a negative value; for example
				// "100" passes while "0" and "-5" do not.
				if(Integer.parseInt(wuchajuli.getText().toString())>0)
				{
					Intent intent = new Intent(LocationConfig.this,
							Activity_office_Dormitory_Name.class);
					intent.putExtra("lat", lat);
					intent.putExtra("log", log);
					// The address comes from the edit box text, so an edit made after picking
					// replaces the picker's address.
					intent.putExtra("address", weizhi.getText().toString());
					intent.putExtra("type", type);
					intent.putExtra("positionradius", wuchajuli.getText().toString());
					// The result code is 101 rather than RESULT_OK, so the opening screen has to
					// test for 101.
					setResult(101,intent);
					finishActivityFromRight();
				}else {
					Toast.makeText(LocationConfig.this,"请确定误差范围输入为正整数！", Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				Toast.makeText(LocationConfig.this,"请确定误差范围输入为正整数！", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 从定位页面返回
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 101:
				// A cancelled pick skips this branch and keeps the earlier lat and log values,
				// which start as empty strings.
				lat =data.getStringExtra("lat");
				log = data.getStringExtra("log");
				address=data.getStringExtra("address");
				weizhi.setText(address);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 生成token请求参数
	 */
	private void TokenReqInfoReqData() {
		// Serializes the school id, user id and token to JSON with Gson and stores the text in
		// Token_list.
		TokenReqInfo TokenReqInfo1 = new TokenReqInfo();
		TokenReqInfo1.setSCHOOL_ID(school_id);
		TokenReqInfo1.setUSER_ID(userid);
		TokenReqInfo1.setTOKEN(token);
		Gson gson = new Gson();
		Token_list = gson.toJson(TokenReqInfo1);
	}
}
