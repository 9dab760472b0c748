/*
 * Shows the signed-in user's profile screen and refetches the profile each time the screen
 * resumes. onCreate reads the user id, school id and token from the "user" preferences and decides
 * which entries respond to taps. Each onResume records an analytics page view and event, then
 * calls queryUserInfo. queryUserInfo builds the JSON request into Token_list before starting
 * UserInfoTask, which loads the profile off the UI thread. Back on the UI thread, the first
 * returned record replaces AppConfig.currentUserInfo and goes to initData, which saves it to
 * preferences and fills the views. onClick opens the detail screens.
 */
package com.norlevo.vcollege.ui.my;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norlevo.vcollege.AppConfig;
import com.norlevo.vcollege.MyApplication;
import com.norlevo.vcollege.R;
import com.norlevo.vcollege.SysApplication;
import com.norlevo.vcollege.bean.TokenReqInfo;
import com.norlevo.vcollege.bean.UserInfo;
import com.norlevo.vcollege.http.util.NetUtil;
import com.norlevo.vcollege.http.util.WebUtil;
import com.norlevo.vcollege.ui.BaseActivity;
import com.norlevo.vcollege.ui.WebActivity;
import com.norlevo.vcollege.util.Configuration;
import com.norlevo.vcollege.util.Options;
import com.norlevo.widget.CircleImg;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

public class Activity_MyZone_New extends BaseActivity implements View.OnClickListener {
	private ImageButton bt_back;
	private TextView tv_title;
	private CircleImg ic_headLogo;
	private LinearLayout layout_my_dynamics, layout_my_comment, layout_my_collection;
	private TextView tv_name, tv_phonenum, tv_mypoints;
	private ImageView iv_my_material;
	private RelativeLayout layout_my_address_book,layout_my_leave_application,layout_my_phonenum;
	private RelativeLayout layout_my_set;
	
	/**
	 * Written by UserInfoTask on its background thread and read in onPostExecute; only element 0
	 * is ever used.
	 */
	private List<UserInfo> UserInfoList;// user info
	/**
	 * These three keep the values read in onCreate; initData saves a new userid to preferences but
	 * does not update these fields, so later refreshes still send the original values.
	 */
	private String userid = "";// 用户id
	private String school_id = "";
	private Context mContext;
	private WebUtil webutil;
	private ProgressDialog progressDialog;
	private String token = "";
	private LinearLayout layout_mypoints;
	private ImageView iv_grade;
	private TextView tv_grade_name;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_myzone_new);
		mContext = this;
		webutil = new WebUtil();
		// AppConfig.currentUserInfo must be non-null here, because each fallback getter runs even
		// when the preference key exists.
		SharedPreferences userSharedPreferences = getSharedPreferences("user",
				Context.MODE_PRIVATE);
		userid = userSharedPreferences.getString("userid",
				AppConfig.currentUserInfo.getId());
		school_id = userSharedPreferences.getString("schoolid",
				AppConfig.currentUserInfo.getSchool_id());
		token = userSharedPreferences.getString("token",
				AppConfig.currentUserInfo.getToken());
		SysApplication.getInstance().addActivity(this);
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// Runs on every resume, so returning from a detail screen counts as a new page view and
		// sends another "my_zone" event.
		MobclickAgent.onPageStart("vcollege");


		HashMap<String, String> map = new HashMap<String, String>();
		map.put("type", "my_zone");
		// The school id comes from the global user object, which an earlier fetch may have
		// updated, not from the school_id field.
		map.put("school_id", AppConfig.currentUserInfo.getSchool_id());
		MobclickAgent.onEvent(this, "my_zone", map);

		// Refetching on resume makes profile edits made on the screens opened from onClick show
		// when the user returns.
		queryUserInfo();
	}

	/**
	 * TokenReqInfoReqData must run before execute(), because doInBackground reads Token_list, not
	 * a parameter.
	 */
	private void queryUserInfo() {
		// 请求返回参数
		TokenReqInfoReqData();
		UserInfoTask userinfoTask = new UserInfoTask();
		userinfoTask.execute();
	}

	/**
	 * Holds the serialized request and is shared between the UI thread and UserInfoTask.
	 */
	private String Token_list = "";

	private void initView() {
		// header
		bt_back = (ImageButton) this.findViewById(R.id.imbt_back);
		tv_title = (TextView) this.findViewById(R.id.tv_title);

		// top
		ic_headLogo = (CircleImg) this.findViewById(R.id.myzone_headlogo);

		// center
		layout_my_dynamics = (LinearLayout) this
				.findViewById(R.id.layout_my_dynamics);
		layout_my_comment = (LinearLayout) this
				.findViewById(R.id.layout_my_comment);
		layout_my_collection = (LinearLayout) this
				.findViewById(R.id.layout_my_collection);
	
		tv_name = (TextView) this.findViewById(R.id.tv_name);
		tv_phonenum = (TextView) this.findViewById(R.id.tv_phonenum);
		tv_mypoints = (TextView) this.findViewById(R.id.tv_mypoints);
		iv_my_material = (ImageView) this.findViewById(R.id.iv_my_material);
		iv_grade = (ImageView) this.findViewById(R.id.iv_grade);
		tv_grade_name = (TextView) this.findViewById(R.id.tv_grade_name);

		layout_mypoints = (LinearLayout) this
				.findViewById(R.id.layout_mypoints);
		layout_my_phonenum=(RelativeLayout)findViewById(R.id.layout_my_phonenum);
		layout_my_address_book=(RelativeLayout)findViewById(R.id.layout_my_address_book);
		layout_my_leave_application=(RelativeLayout)findViewById(R.id.layout_my_leave_application);
		layout_my_set=(RelativeLayout)findViewById(R.id.layout_my_set);
		
		// hide or show
		bt_back.setVisibility(View.GONE);
		tv_title.setVisibility(View.VISIBLE);

		// Taps are wired in levels. A non-empty real name plus STATUS "1" enables the phone and
		// material entries. Configuration.isChinaMobile additionally enables the head image,
		// grade, activity, points, address book and leave entries. Views left without a listener
		// ignore taps, so these cases in onClick never run.
		if ((AppConfig.currentUserInfo.getRealname() != null)&&(!"".equals(AppConfig.currentUserInfo.getRealname()))) {
			if ("1".equals(AppConfig.currentUserInfo.getSTATUS())) {
				if (Configuration.isChinaMobile) {

					tv_grade_name.setOnClickListener(this);
					ic_headLogo.setOnClickListener(this);
					layout_my_dynamics.setOnClickListener(this);
					layout_my_comment.setOnClickListener(this);
					layout_my_collection.setOnClickListener(this);
					layout_mypoints.setOnClickListener(this);
					layout_my_address_book.setOnClickListener(this);
					layout_my_leave_application.setOnClickListener(this);
				} else {
					// These users still get the phone and material entries, because those
					// listeners are set after this inner if/else.
					Toast.makeText(getApplicationContext(), "非移动用户部分功能禁止入内!", Toast.LENGTH_SHORT).show();
				}

				layout_my_phonenum.setOnClickListener(this);
				iv_my_material.setOnClickListener(this);
			}
		}else{
			Toast.makeText(this, "完善信息前,部分功能禁止使用。請諒解。", Toast.LENGTH_SHORT).show();
		}
		
		// Settings stays reachable in every case, including for users with no real name.
		layout_my_set.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.myzone_headlogo:
			Intent intent = new Intent(this, Activity_MyInfo.class);
			startActivitysFromRight(intent);
			break;
		case R.id.layout_my_phonenum:
			Intent intent_changephone = new Intent(this,
					Activity_MyInfo_Bind_Start.class);
			// The current activity is registered with MyApplication before the phone-binding flow
			// starts.
			MyApplication.getInstance().updatePhoneActivitys_Add(Activity_MyZone_New.this);
			startActivitysFromRight(intent_changephone);
			break;
			
		case R.id.layout_my_set:
			Intent setintent = new Intent(this,
					Activity_MySet.class);
			startActivitysFromRight(setintent);
			break;
			
		// Every WebActivity entry below differs only in the integer fromTag extra it passes.
		case R.id.tv_grade_name:
			Intent intent_grade = new Intent(this, WebActivity.class);
			intent_grade.putExtra("fromTag", 9042);
			startActivitysFromRight(intent_grade);
			break;
		case R.id.layout_mypoints:
			Intent intent_points = new Intent(this, WebActivity.class);
			intent_points.putExtra("fromTag", 9041);
			startActivitysFromRight(intent_points);
			break;
		case R.id.iv_my_material:
			Intent intent_material = new Intent(this, Activity_MyInfo.class);
			startActivitysFromRight(intent_material);
			break;
		case R.id.layout_my_dynamics:
			Intent intent_my_dynamics = new Intent(this, WebActivity.class);
			intent_my_dynamics.putExtra("fromTag", 9036);
			startActivitysFromRight(intent_my_dynamics);
			break;
		case R.id.layout_my_comment:
			Intent intent_my_comment = new Intent(this, WebActivity.class);
			intent_my_comment.putExtra("fromTag", 9037);
			startActivitysFromRight(intent_my_comment);
			break;
		case R.id.layout_my_collection:
			Intent intent_my_collection = new Intent(this, WebActivity.class);
			intent_my_collection.putExtra("fromTag", 9038);
			startActivitysFromRight(intent_my_collection);
			break;
		case R.id.layout_my_address_book:
			// STATUS is checked again at tap time, because onPostExecute may have replaced
			// AppConfig.currentUserInfo after the listener was attached.
			if("1".equals(AppConfig.currentUserInfo.getSTATUS())){
				Intent bookintent=new Intent(this,Activity_MySet_AddressBook.class);
				startActivitysFromRight(bookintent);
			}else{
				Toast.makeText(this, "该用户没有通过审核,不能使用该功能！", Toast.LENGTH_SHORT).show();			}
			break;
		case R.id.layout_my_leave_application:
			Intent intent_my_leave_application = new Intent(this, WebActivity.class);
			intent_my_leave_application.putExtra("fromTag", 9039);
			startActivitysFromRight(intent_my_leave_application);
			break;
		default:
			break;
		}

	}

	/**
	 * Runs only from UserInfoTask.onPostExecute, after the global user has been set to this same
	 * record.
	 */
	private void initData(UserInfo userinfo) {
		tv_title.setText(R.string.menu_myzone);
		SharedPreferences userSharedPreferences = getSharedPreferences("user",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor userEditor = userSharedPreferences.edit();
		userEditor.putString("userid", userinfo.getId());
		userEditor.putString("usermobile", userinfo.getMobile());
		userEditor.putString("userhead", userinfo.getImgpath());
		// commit() writes synchronously on the UI thread, so the stored values are in place before
		// the head image lookup below reads "userhead".
		userEditor.commit();

		// A null school id keeps the previous global value rather than clearing it.
		if (userinfo.getSchool_id() != null) {
			AppConfig.currentUserInfo.setSchool_id(userinfo.getSchool_id());
			AppConfig.school_id = userinfo.getSchool_id();
		}

		if (userinfo.getNickname() != null) {
			// Nicknames longer than four characters are cut. For example, "Alexander" shows as
			// "Alex..", while "Anna" shows unchanged.
			if (userinfo.getNickname().length() > 4) {
				tv_name.setText(userinfo.getNickname().substring(0, 4) + "..");
			} else {
				tv_name.setText(userinfo.getNickname());
			}
		} else {
			tv_name.setText("");
		}
		if (userinfo.getIntegralScore() != null) {

			try {
				// Fractional scores are truncated. For example, " 12.7" becomes 12.7 after
				// trimming, then 12. Non-numeric text throws and shows the placeholder text, and a
				// null score shows an empty label.
				tv_mypoints.setText((int)Double.parseDouble(userinfo.getIntegralScore().trim())+"");
			} catch (Exception e) {
				tv_mypoints.setText("暂无");
			}
		} else {
			tv_mypoints.setText("");
		}
		if (userinfo.getMobile() != null) {
			tv_phonenum.setText(userinfo.getMobile());
		} else {
			tv_phonenum.setText("");
		}

		// A null level leaves the label's previous text in place.
		if (userinfo.getIntegralLevel() != null) {
			tv_grade_name.setText(userinfo.getIntegralLevel());
		}
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		options = Options.getListOptions();
		String headUrl;
		if (AppConfig.currentUserInfo.getImgpath() == null) {
			String share_userhead = userSharedPreferences.getString("userhead",
					"");
			if ("".equals(share_userhead)) {
				ic_headLogo.setImageResource(R.drawable.ic_head);
			} else {
				headUrl = share_userhead;
				imageLoader.displayImage(headUrl, ic_headLogo, options);
			}
		} else if ("".equals(AppConfig.currentUserInfo.getImgpath())) {
			ic_headLogo.setImageResource(R.drawable.ic_head);

		} else {
			headUrl = AppConfig.currentUserInfo.getImgpath();
			imageLoader.displayImage(headUrl, ic_headLogo, options);
		}
	}

	/**
	 * Returns nothing through its result. The fetched list travels through the UserInfoList field
	 * instead.
	 */
	private class UserInfoTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... param) {
			UserInfoList = webutil.GetUserInfoList(userid, Token_list);
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (progressDialog!=null&&progressDialog.isShowing()) {
				progressDialog.dismiss();
			}

			// Connectivity is checked only after the request finishes. When offline, the user sees
			// the no-network toast and never the no-data toast.
			if (!NetUtil.isNetworkAvailable(mContext)) {
				// 无网络，显示相应的信息
				Toast.makeText(getApplicationContext(), "无网络！",
						Toast.LENGTH_SHORT).show();
			} else {
				if ((UserInfoList == null) || (UserInfoList.size() == 0)) {
					// 加载数据失败
					Toast toast = Toast.makeText(getApplicationContext(),
							"未获取到用户信息！", Toast.LENGTH_SHORT);
					toast.show();
				} else {
					// The global user is replaced before initData runs, because initData reads the
					// image path from AppConfig.currentUserInfo.
					AppConfig.currentUserInfo = UserInfoList.get(0);
					initData(UserInfoList.get(0));
				}
			}
		}
	}

	/**
	 * 向服务端请求的参数
	 */
	private void TokenReqInfoReqData() {
		// Serializes the school id, user id and token held in the fields into Token_list, using
		// Gson's default field naming.
		TokenReqInfo TokenReqInfo = new TokenReqInfo();
		TokenReqInfo.setSCHOOL_ID(school_id);
		TokenReqInfo.setUSER_ID(userid);
		TokenReqInfo.setTOKEN(token);
		Gson gson = new Gson();
		Token_list = gson.toJson(TokenReqInfo);
	}
}
