/*
 * Collects a user's real name, ID number and a chain of school, college, entry year, profession
 * and class choices, then submits them to the server. Each choice opens a picker screen with
 * startActivityForResult. onActivityResult stores the pick, clears the levels below it, and
 * redraws the labels through initData. On submit, checkInformation validates the input and
 * initPersonalReqData builds the JSON body into a shared field. An AsyncTask then reads that field
 * and leaves the raw reply in another field for onPostExecute. On success, updateSuc either logs
 * the user off, if the school changed, or sets the profile status and closes or prompts.
 */
package com.norlevo.vcollege.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norlevo.vcollege.AppConfig;
import com.norlevo.vcollege.R;
import com.norlevo.vcollege.SysApplication;
import com.norlevo.vcollege.bean.LogoffReqInfo;
import com.norlevo.vcollege.bean.UpdateUserPrefectReqInfo;
import com.norlevo.vcollege.bean.submitUserInfoReqInfo;
import com.norlevo.vcollege.http.util.CustomDialog;
import com.norlevo.vcollege.http.util.NetUtil;
import com.norlevo.vcollege.http.util.WebUtil;
import com.norlevo.vcollege.util.Configuration;
import com.norlevo.widget.Custom_AlertDialog;
import com.norlevo.widget.Message_AlertDialog;
import com.easemob.EMCallBack;
import com.easemob.chatuidemo.DemoHXSDKHelper;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class Activity_Perfect_Personal_Data extends BaseActivity implements OnClickListener{
	
	private TextView tv_title,tv_perfect_school,tv_change_school,tv_choice_class,tv_choice_year,tv_choice_profession,tv_choice_college,bt_save;
	private EditText et_perfect_personal_realname,et_perfect_personal_idnum;
	private ImageButton bt_back;
	private Button bt_perfect_personal_ok;
	/**
	 * Request bodies and raw server replies are kept as fields because each AsyncTask reads its
	 * body in doInBackground and writes its reply for onPostExecute to read on the UI thread. Both
	 * the update and submit tasks send send_update_userinfo_list. send_submit_userinfo_list is
	 * written only by submitReqData.
	 */
	private String send_update_userinfo_list,updateResult,send_user_logoff_list,result_logoff,send_submit_userinfo_list,submitUserResult;
	private WebUtil webutil;
	private ProgressDialog progressDialog;
	private String user_id,token;
	/**
	 * Request codes for the picker screens, matched in onActivityResult. They must stay distinct,
	 * or one picker's result would be stored as another level.
	 */
	private static int PREFECT_COLLEGE = 0;
	private static int PREFECT_YEAR = 1;
	private static int PREFECT_PROFESSION = 2;
	private static int PREFECT_CLASS = 3;
	private static int PREFECT_SCHOOL = 4;
	/**
	 * Names (choiceCollege, choiceYear, ...) are only shown in labels, while ids go into the
	 * request. initHasData overwrites these "" defaults with the stored profile, except
	 * choiceSchool, which stays "" until a school is picked.
	 */
	private String realName = "",idNum = "",choiceCollegeId = "",
			choiceProfessionId = "",choiceClassId = "",choiceCollege = "",
			choiceYear = "",choiceProfession = "",choiceClass = "",choiceSchool = "",choiceSchool_id = "",usertype="";
	private RelativeLayout layout_reg_choice_college,layout_reg_choice_year,
	layout_reg_choice_profession,layout_reg_choice_class;
	private Context mContext;
	/**
	 * Filled from the launching intent in onCreate. getStringExtra returns null for an absent
	 * extra, so any of these can be null afterwards even though some start as "".
	 */
	private String fromTag = "",url = "",first_login,turl,wanshanxinxi = "",shouye = "",
			ENTRANCE_INFO_STATUS,IS_PREINFO = "",cofigid = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_perfect_personal_data);
		mContext=this;
		// A value stored in the "user" preferences takes priority. The AppConfig profile getter
		// only supplies the default when the key is missing.
		SharedPreferences userSharedPreferences = getSharedPreferences(
				"user", Context.MODE_PRIVATE);
		user_id=userSharedPreferences.getString("userid",AppConfig.currentUserInfo.getId());
		// Runs before initView and initData so the labels and request start from the saved profile
		// instead of empty choices.
		initHasData();
		token=userSharedPreferences.getString("token", AppConfig.currentUserInfo.getToken());
		usertype=userSharedPreferences.getString("usertype", AppConfig.currentUserInfo.getUsertype());
		webutil = new WebUtil();
		fromTag = getIntent().getStringExtra("fromTag");
		url = getIntent().getStringExtra("url");
		turl = getIntent().getStringExtra("turl");
		wanshanxinxi = getIntent().getStringExtra("wanshanxinxi");
		first_login = getIntent().getStringExtra("first_login");
		shouye = getIntent().getStringExtra("name");
		ENTRANCE_INFO_STATUS = getIntent().getStringExtra("ENTRANCE_INFO_STATUS");
		IS_PREINFO = getIntent().getStringExtra("IS_PREINFO");
		cofigid = getIntent().getStringExtra("cofigid");
		SysApplication.getInstance().addActivity(this);
		
		//统计入学登记的页面
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("type", "preadmissioninformation");  
		map.put("school_id", AppConfig.currentUserInfo.getSchool_id());  
		MobclickAgent.onEvent(Activity_Perfect_Personal_Data.this, "preadmissioninformation",map);  
		
		initView();
		initData();
	}
	
	/**
	 * Copies the saved school, college, profession, year and class (names and ids) from the
	 * in-memory profile into the selection fields. This lets an already registered user resubmit
	 * without picking again.
	 */
	private void initHasData(){
		choiceSchool_id = AppConfig.currentUserInfo.getSchool_id();
		choiceCollege = AppConfig.currentUserInfo.getCollege();
		choiceCollegeId = AppConfig.currentUserInfo.getCollege_id();
		choiceProfession = AppConfig.currentUserInfo.getProfessional();
		choiceProfessionId = AppConfig.currentUserInfo.getProfessional_id();
		choiceYear = AppConfig.currentUserInfo.getYear();
		choiceClass = AppConfig.currentUserInfo.getClassname();
		choiceClassId = AppConfig.currentUserInfo.getClassname_id();
	}
	private void initView(){
		tv_title = (TextView)findViewById(R.id.tv_title);
		bt_back = (ImageButton)findViewById(R.id.imbt_back);
		bt_save = (TextView)findViewById(R.id.tv_save);
		et_perfect_personal_realname = (EditText)findViewById(R.id.et_perfect_personal_realname);
		et_perfect_personal_idnum = (EditText)findViewById(R.id.et_perfect_personal_idnum);
		// Prefills the name and ID number inputs from the in-memory profile.
		if(AppConfig.currentUserInfo.getRealname() != null || !"".equals(AppConfig.currentUserInfo.getRealname())){
			et_perfect_personal_realname.setText(AppConfig.currentUserInfo.getRealname());
		}
		if(AppConfig.currentUserInfo.getIdcard() != null || !"".equals(AppConfig.currentUserInfo.getIdcard())){
			et_perfect_personal_idnum.setText(AppConfig.currentUserInfo.getIdcard());
		}
		layout_reg_choice_college = (RelativeLayout)findViewById(R.id.layout_reg_choice_college);
		layout_reg_choice_year = (RelativeLayout)findViewById(R.id.layout_reg_choice_year);
		layout_reg_choice_profession = (RelativeLayout)findViewById(R.id.layout_reg_choice_profession);
		layout_reg_choice_class = (RelativeLayout)findViewById(R.id.layout_reg_choice_class);
		tv_perfect_school = (TextView)findViewById(R.id.tv_perfect_school);
		tv_change_school = (TextView)findViewById(R.id.tv_change_school);
		tv_choice_college = (TextView)findViewById(R.id.tv_choice_college);
		tv_choice_year = (TextView)findViewById(R.id.tv_choice_year);
		tv_choice_profession = (TextView)findViewById(R.id.tv_choice_profession);
		tv_choice_class = (TextView)findViewById(R.id.tv_choice_class);
		bt_perfect_personal_ok = (Button)findViewById(R.id.bt_perfect_personal_ok);
		bt_back.setVisibility(View.VISIBLE);
		tv_title.setVisibility(View.VISIBLE);
		// The cofigid check below runs after this one and sets visibility in both branches, so it
		// alone decides the final state. The skip button is visible only for those five ids, which
		// are the same ones skip() handles.
		if("".equals(fromTag) || fromTag == null || "9015".equals(fromTag)){
			bt_save.setVisibility(View.GONE);
		}else{
			bt_save.setVisibility(View.VISIBLE);
		}
		if("21".equals(cofigid) || "22".equals(cofigid) || "23".equals(cofigid) || "37".equals(cofigid) || "38".equals(cofigid)){
			bt_save.setVisibility(View.VISIBLE);
		}else{
			bt_save.setVisibility(View.GONE);
		}
		// Only usertype "1" gets the change-school link. Other users keep the profile's school.
		if("1".equals(usertype)){
			tv_change_school.setVisibility(View.VISIBLE);
		}else{
			tv_change_school.setVisibility(View.GONE);
		}
		bt_back.setOnClickListener(this);
		bt_save.setOnClickListener(this);
		layout_reg_choice_college.setOnClickListener(this);
		layout_reg_choice_year.setOnClickListener(this);
		layout_reg_choice_profession.setOnClickListener(this);
		layout_reg_choice_class.setOnClickListener(this);
		bt_perfect_personal_ok.setOnClickListener(this);
		tv_change_school.setOnClickListener(this);
		tv_title.setText(R.string.perfect_personal);
		tv_perfect_school.setText(AppConfig.currentUserInfo.getSchool());
		// tv_save is relabelled as a "skip" button. Its click goes through MsgDialog to skip().
		bt_save.setText("跳过");
	}
	/**
	 * Called after every selection change. Each label shows the chosen name, or a placeholder
	 * resource when the value is null or "". The school falls back to the profile's school name
	 * rather than a placeholder.
	 */
	private void initData(){
		if(choiceSchool != null && !"".equals(choiceSchool)){
			tv_perfect_school.setText(choiceSchool);
		}else{
			tv_perfect_school.setText(AppConfig.currentUserInfo.getSchool());
		}
		if(choiceCollege != null && !"".equals(choiceCollege)){
			tv_choice_college.setText(choiceCollege);
		}else{
			tv_choice_college.setText(getResources().getString(R.string.perfect_personal_college));
		}
		if(choiceYear != null && !"".equals(choiceYear)){
			tv_choice_year.setText(choiceYear);
		}else{
			tv_choice_year.setText(getResources().getString(R.string.perfect_personal_year));
		}
		if(choiceProfession != null && !"".equals(choiceProfession)){
			tv_choice_profession.setText(choiceProfession);
		}else{
			tv_choice_profession.setText(getResources().getString(R.string.perfect_personal_profession));
		}
		if(choiceClass != null && !"".equals(choiceClass)){
			tv_choice_class.setText(choiceClass);
		}else{
			tv_choice_class.setText(getResources().getString(R.string.perfect_personal_class));
		}
	}
	
	@Override
	public void onClick(View v) {
			// The check methods enforce the picking order: college needs a school, profession
			// needs a college, and class needs a year and a profession. Year has no precondition.
			// Pickers for profession and class receive the year as the label's current text.
			switch (v.getId()) {
			case R.id.layout_reg_choice_class:
				if(checkClass()){
					Intent intent5 = new Intent(this,Activity_Prefect_Class.class);
					intent5.putExtra("fromTag", "prefect");
					intent5.putExtra("choiceProfessionId", choiceProfessionId);
					intent5.putExtra("year",tv_choice_year.getText().toString());
					startActivityForResult(intent5, PREFECT_CLASS);
					overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
				}
				break;
			case R.id.tv_change_school:
				Intent intent6 = new Intent(this,Activity_Reg_School.class);
				intent6.putExtra("fromTag", "prefect");
				startActivityForResult(intent6, PREFECT_SCHOOL);
				overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
				break;
			case R.id.layout_reg_choice_college:
				if(checkschool()){
					Intent intent = new Intent(this,Activity_Prefect_College.class);
					intent.putExtra("schoolId", choiceSchool_id);
					intent.putExtra("fromTag", "prefect");
					startActivityForResult(intent, PREFECT_COLLEGE);
					overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
				}
				break;
			case R.id.layout_reg_choice_year:
				Intent intent2 = new Intent(this,Activity_Prefect_Year.class);
				intent2.putExtra("fromTag", "prefect");
				startActivityForResult(intent2, PREFECT_YEAR);
				overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
				break;
			case R.id.layout_reg_choice_profession:
				if(checkProfession()){
					Intent intent3 = new Intent(this,Activity_Prefect_Profession.class);
					intent3.putExtra("collegeId", choiceCollegeId);
					intent3.putExtra("fromTag", "prefect");
					intent3.putExtra("year",tv_choice_year.getText().toString());
					startActivityForResult(intent3, PREFECT_PROFESSION);
					overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
				}
				break;
			// Submission starts only when every required field passes checkInformation. Otherwise
			// that method shows a toast for the first failing field.
			case R.id.bt_perfect_personal_ok:
				if(checkInformation()){
					submitUserInfomation();
				}
				break;
			case R.id.imbt_back:
				finish();
				break;
			case R.id.tv_save:
				MsgDialog();
				break;
			default:
				break;
		}
	}
	
	/**
	 * The dialog cannot be dismissed by outside touch or cancel. Its confirm button, the only
	 * action set here, leads to skip(), after a warning that the information must be completed
	 * before term starts.
	 */
	private void MsgDialog(){
		final Message_AlertDialog AlertDialog = new Message_AlertDialog(
				mContext);
		AlertDialog.setCanceledOnTouchOutside(false);
		AlertDialog.setPositiveButton(R.string.confirm, new OnClickListener() {
			

			@Override
			public void onClick(View v) {
				skip();
			}

			

		});

		AlertDialog.setMessage("请务必在开学前完善您的信息,否则您将无法正常入学!");
		AlertDialog.setCancelable(false);
		AlertDialog.show();
	}
	
	/**
	 * Each of the five ids opens the web screen at turl with fromTag 10000. For "38" it also
	 * requires Configuration.isChinaMobile; otherwise a toast is shown instead. finish() runs
	 * after every branch, including unmatched ids, so confirming skip always closes this screen.
	 */
	private void skip(){
			if("21".equals(cofigid)){
				Intent mycollegeintent = new Intent(this, WebActivity.class);
				mycollegeintent.putExtra("fromTag", 10000);
				mycollegeintent.putExtra("url", turl);
				startActivitysFromRight(mycollegeintent);
			}else if("22".equals(cofigid)){
				Intent mzoneintent = new Intent(this, WebActivity.class);
				mzoneintent.putExtra("fromTag", 10000);
				mzoneintent.putExtra("url", turl);
				startActivitysFromRight(mzoneintent);
			}else if("23".equals(cofigid)){
				Intent intent05 = new Intent(this, WebActivity.class);
				intent05.putExtra("fromTag", 10000);
				intent05.putExtra("url", turl);
				startActivitysFromRight(intent05);
			}else if("37".equals(cofigid)){
				Intent intent45 = new Intent(this, WebActivity.class);
				intent45.putExtra("fromTag", 10000);
				intent45.putExtra("url", turl);
				startActivitysFromRight(intent45);
			}else if("38".equals(cofigid)){
				Intent freshman_intent = new Intent(this, WebActivity.class);
				freshman_intent.putExtra("fromTag", 10000);
				freshman_intent.putExtra("url", turl);
				if (Configuration.isChinaMobile) {
					startActivitysFromRight(freshman_intent);
				} else {
					Toast.makeText(getApplicationContext(), "非移动用户禁入!", Toast.LENGTH_SHORT).show();
				}
			}
		finish();
	}
	/**
	 * Returns true only for a non-null, non-empty college id. "".equals(null) is false, so null
	 * reaches the null check and fails it, giving the toast.
	 */
	private boolean checkProfession(){
		boolean scs = false;
		if(!"".equals(choiceCollegeId) && choiceCollegeId != null){
			scs = true;
		}else{
			Toast.makeText(getApplicationContext(), "请先选择选择学院！", Toast.LENGTH_SHORT).show();
		}
		return scs;
	}
	private boolean checkschool(){
		boolean scs = false;
		if(!"".equals(choiceSchool_id) && choiceSchool_id != null){
			scs = true;
		}else{
			Toast.makeText(getApplicationContext(), "请先选择学校！", Toast.LENGTH_SHORT).show();
		}
		return scs;
	}
	/**
	 * The year is checked before the profession. With both empty, only the "select entry year"
	 * toast appears.
	 */
	private boolean checkClass(){
		boolean scs = false;
		if(!"".equals(choiceYear) && choiceYear != null){
			if(!"".equals(choiceProfessionId) && choiceProfessionId != null){
				scs = true;
			}else{
				Toast.makeText(getApplicationContext(), "请先选择专业！", Toast.LENGTH_SHORT).show();
			}
		}else{
			Toast.makeText(getApplicationContext(), "请选择入学年份！", Toast.LENGTH_SHORT).show();
		}
		return scs;
	}
	/**
	 * Stores the trimmed inputs in realName and idNum for later use on success. The ID number is
	 * rejected only when longer than 18 characters, so a 15-character value passes. College id,
	 * year and profession name are required. Class is not checked here; the server's "-3" reply
	 * covers that case.
	 */
	private boolean checkInformation(){
		boolean scs = false;
		realName = et_perfect_personal_realname.getText().toString().trim();
		idNum = et_perfect_personal_idnum.getText().toString().trim();
		if("".equals(realName)){
			Toast.makeText(getApplicationContext(), "未填写真实姓名！", Toast.LENGTH_SHORT).show();
		}else{
			if("".equals(idNum)){
				Toast.makeText(getApplicationContext(), "未填写身份证号码！", Toast.LENGTH_SHORT).show();
			}else{
				if(18 < idNum.length()){
					Toast.makeText(getApplicationContext(), "身份证号码格式不对！", Toast.LENGTH_SHORT).show();
				}else{
					if(!"".equals(choiceCollegeId) && choiceCollegeId != null){
						if(!"".equals(choiceYear) && choiceYear != null){
							if(!"".equals(choiceProfession) && choiceProfession != null){
									scs = true;
							}else{
								Toast.makeText(getApplicationContext(), "未选择专业！", Toast.LENGTH_SHORT).show();
							}
						}else{
							Toast.makeText(getApplicationContext(), "未选择入学年份！", Toast.LENGTH_SHORT).show();
						}
					}else{
						Toast.makeText(getApplicationContext(), "未选择学院！", Toast.LENGTH_SHORT).show();
					}
				}
			}
		}
		return scs;
	}
	/**
	 * Shows a cancellable progress dialog, builds the body, then starts the update task. On a "1"
	 * reply, that task chains into submitUserInfomation. The body must be built before execute
	 * because doInBackground reads send_update_userinfo_list.
	 */
	private void subUserInformation(){
		UpdateUserInfoTask updateuserTask = new UpdateUserInfoTask();
		progressDialog = ProgressDialog.show(this, "", "提交中···", true, true);
		initPersonalReqData();
		updateuserTask.execute();
	}
	
	/**
	 * Same order as subUserInformation. Cancelling the progress dialog only hides it; the task
	 * keeps running, and its onPostExecute still handles the reply.
	 */
	private void submitUserInfomation(){
		submitUserInfomation submitTask = new submitUserInfomation();
		progressDialog = ProgressDialog.show(this, "", "提交中···", true, true);
		initPersonalReqData();
		submitTask.execute();
	}
	
	/**
	 * doInBackground returns null and keeps the reply in updateResult. Here "1" means success and
	 * triggers the submit task, "0" shows a failure toast, and any other reply, including null, is
	 * ignored.
	 */
	private class UpdateUserInfoTask extends AsyncTask<String, Void, String>{
		@Override
		protected String doInBackground(String... params) {
			updateResult = webutil.UpdateUserInfo(AppConfig.currentUserInfo.getId(), send_update_userinfo_list);
			return null;
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			
			// Connectivity is checked after the request has finished. If the network is down at
			// that point, "no network" is shown and the reply is not examined.
			if (!NetUtil.isNetworkAvailable(Activity_Perfect_Personal_Data.this)) {
				Toast.makeText(getApplicationContext(), "无网络！", Toast.LENGTH_SHORT).show();
			} else {
				if ("0".equals(updateResult)) {
					Toast.makeText(getApplicationContext(), "提交失败！", Toast.LENGTH_SHORT).show();
				} else if ("1".equals(updateResult)) {
					submitUserInfomation();
				}
			}
		}
	}
	
	/**
	 * Sends the same body as the update task. Its reply codes differ from that task: "0" is
	 * success, "1" failure, "-2" and "-3" open ShowDialog with true or false, and anything else,
	 * including null, shows a system-error toast.
	 */
	private class submitUserInfomation extends AsyncTask<String, Void, String>{
		@Override
		protected String doInBackground(String... params) {
			submitUserResult = webutil.submitUserInfo(send_update_userinfo_list);
			return null;
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			
			if (!NetUtil.isNetworkAvailable(Activity_Perfect_Personal_Data.this)) {
				Toast.makeText(getApplicationContext(), "无网络！", Toast.LENGTH_SHORT).show();
			} else {
				if ("0".equals(submitUserResult)) {
					// The real name is written to the in-memory profile only after a "0" reply,
					// before updateSuc persists it to preferences.
					AppConfig.currentUserInfo.setRealname(realName);
					updateSuc();
				} else if ("1".equals(submitUserResult)) {
					Toast.makeText(getApplicationContext(), "提交失败！", Toast.LENGTH_SHORT).show();
				}else if("-2".equals(submitUserResult)){
					ShowDialog(true);
				}else if("-3".equals(submitUserResult)){
					ShowDialog(false);
				}else{
					Toast.makeText(getApplicationContext(), "系统错误！", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
	 
	/**
	 * Re-reads the trimmed name and ID from the inputs, giving the same values checkInformation
	 * just validated. College, year and profession are also written to the in-memory profile here,
	 * as the body is built, before any server reply arrives.
	 */
	private void initPersonalReqData() {
		UpdateUserPrefectReqInfo requ = new UpdateUserPrefectReqInfo();
		requ.setSCHOOL_ID(choiceSchool_id);
		requ.setREALNAME(et_perfect_personal_realname.getText().toString().trim());
		requ.setIDCARD(et_perfect_personal_idnum.getText().toString().trim());
		requ.setCOLLEGE_ID(choiceCollegeId);
		requ.setPROFESSIONAL(choiceProfession);
		requ.setPROFESSIONAL_ID(choiceProfessionId);
		requ.setYEAR(choiceYear);
		requ.setCLASSNAME(choiceClass);
		requ.setCLASS_ID(choiceClassId);
		requ.setUSER_ID(user_id);
		requ.setTOKEN(token);
		
		AppConfig.currentUserInfo.setCollege(choiceCollege);
		AppConfig.currentUserInfo.setYear(choiceYear);
		AppConfig.currentUserInfo.setProfessional(choiceProfession); 

		Gson gson = new Gson();
		// Gson serializes the bean's fields into the JSON string that both tasks send.
		send_update_userinfo_list = gson.toJson(requ);
	}
	/**
	 * Builds a smaller body than initPersonalReqData, with no school id and no ID card, into
	 * send_submit_userinfo_list.
	 */
	private void submitReqData() {
		submitUserInfoReqInfo requ = new  submitUserInfoReqInfo();
		requ.setREALNAME(et_perfect_personal_realname.getText().toString().trim());
		requ.setCOLLEGE_ID(choiceCollegeId);
		requ.setPROFESSIONAL(choiceProfession);
		requ.setPROFESSIONAL_ID(choiceProfessionId);
		requ.setYEAR(choiceYear);
		requ.setCLASSNAME(choiceClass);
		requ.setCLASS_ID(choiceClassId);
		requ.setUserId(user_id);
		requ.setTOKEN(token);
		Gson gson = new Gson();
		send_submit_userinfo_list = gson.toJson(requ);
	}
	/**
	 * Results other than RESULT_OK, such as backing out of a picker, leave every selection
	 * unchanged.
	 */
	@Override  
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {  
    super.onActivityResult(requestCode, resultCode, data);  
    	if (resultCode == RESULT_OK) {
    		// Each level clears every level below it. For example, a new college resets year,
    		// profession and class. A new year keeps the college but resets profession and class.
    		// A class pick resets nothing.
    		if(requestCode==PREFECT_COLLEGE){
    			choiceCollegeId = data.getStringExtra("choiceCollegeId");
    			choiceCollege = data.getStringExtra("choiceCollegeName");
    			choiceYear = "";
    			choiceProfession = "";
    			choiceProfessionId = "";
    			choiceClass = "";
    			choiceClassId = "";
    			initData();
    		}else if(requestCode==PREFECT_YEAR){
    			choiceYear = data.getStringExtra("choiceYearName");
    			choiceProfession = "";
    			choiceProfessionId = "";
    			choiceClass = "";
    			choiceClassId = "";
    			initData();
    		}else if(requestCode==PREFECT_PROFESSION){
    			choiceProfession = data.getStringExtra("choiceProfessionName");
    			choiceProfessionId = data.getStringExtra("choiceProfessionId");
    			choiceClass = "";
    			choiceClassId = "";
    			initData();
    		}else if(requestCode==PREFECT_CLASS){
    			choiceClass = data.getStringExtra("choiceClassName");
    			choiceClassId = data.getStringExtra("choiceClassId");
    			initData();
    		}else if(requestCode==PREFECT_SCHOOL){
    			// Setting choiceSchool makes initData show the new school name instead of the
    			// profile's. The id change is what later makes updateSuc log the user off.
    			choiceSchool = data.getStringExtra("choiceSchoolName");
    			choiceSchool_id = data.getStringExtra("choiceSchoolId");
    			choiceCollegeId = "";
    			choiceCollege = "";
    			choiceYear = "";
    			choiceProfession = "";
    			choiceProfessionId = "";
    			choiceClass = "";
    			choiceClassId = "";
    			initData();
    		}
    	}
    }  
	
	/**
	 * true is used for the server's "-2" reply (ID card already exists), false for "-3" (class
	 * must be chosen). Unlike MsgDialog, this dialog can be cancelled.
	 */
	private void ShowDialog(boolean flag){
		final Custom_AlertDialog AlertDialog = new Custom_AlertDialog(this);
		AlertDialog.setCanceledOnTouchOutside(false);
		AlertDialog.setPositiveButton(R.string.confirm, new OnClickListener() {
			

			@Override
			public void onClick(View v) {
				AlertDialog.dismiss();
			}

			

		});
		if(flag){
			AlertDialog.setTitle("身份证已存在");
			AlertDialog.setMessage("请重新输入或拨打客服电话:55501234");
		}else{
			AlertDialog.setTitle("提示");
			AlertDialog.setMessage("请选择班级信息");
		}
		AlertDialog.setCancelable(true);
		AlertDialog.show();
	}
	
	/**
	 * Persists the submitted name, then compares the chosen school id with the profile's. A
	 * different school means a server logoff request plus a local logoff that leads to the login
	 * screen; the same school leads to a status update and closing or prompting.
	 */
	private void updateSuc(){
		SharedPreferences userSharedPreferences = getSharedPreferences("user",MODE_PRIVATE);
		//数据的编辑 可同时执行多个改变，最后一次接提交
		Editor userEditor = userSharedPreferences.edit();
		userEditor.putString("userrealname", et_perfect_personal_realname.getText().toString().trim());
		userEditor.commit();
		// userLogoff only starts an AsyncTask, so logOff clears local state and begins the chat
		// logout without waiting for the server reply.
		if(!choiceSchool_id.equals(AppConfig.currentUserInfo.getSchool_id())){
			userLogoff();
			logOff();
		}else{
			if(wanshanxinxi == "" && wanshanxinxi == null){
				if(usertype.equals("0")){
					AppConfig.currentUserInfo.setSTATUS("1");
					Toast.makeText(getApplicationContext(), "你的信息已提交！", Toast.LENGTH_SHORT).show();
				}else{
					AppConfig.currentUserInfo.setSTATUS("2");
					Toast.makeText(getApplicationContext(), "你的信息已提交,请等待审核！", Toast.LENGTH_SHORT).show();
				}
				if(url.indexOf("carSchool") > -1){
					Intent intent = new Intent(this,WebActivity.class);
					intent.putExtra("url", url);
					setResult(301, intent);
				}else{
					finish();
				}
			}else{
				// With IS_PREINFO "1" and ENTRANCE_INFO_STATUS "1", the screen just confirms and
				// closes. With IS_PREINFO "1" and any other status, a dialog offers the pending
				// pre-entry form. Without IS_PREINFO "1", the screen closes after setting status.
				if(IS_PREINFO!=null && IS_PREINFO.equals("1")){ /*是否有入学登记登记情况*/
					if(ENTRANCE_INFO_STATUS!=null && ENTRANCE_INFO_STATUS.equals("1")){
						// usertype "0" gets STATUS "1" (submitted). Every other type gets STATUS
						// "2" with the "await review" message.
						if(usertype.equals("0")){
							AppConfig.currentUserInfo.setSTATUS("1");
							Toast.makeText(getApplicationContext(), "你的信息已提交！", Toast.LENGTH_SHORT).show();
						}else{
							AppConfig.currentUserInfo.setSTATUS("2");
							Toast.makeText(getApplicationContext(), "你的信息已提交,请等待审核！", Toast.LENGTH_SHORT).show();
						}
						Toast.makeText(getApplicationContext(), "提交成功！", Toast.LENGTH_SHORT).show();
						finish();
					}else{
						// Any exception in choosing the status falls back to STATUS "2" and the
						// review message, so the dialog below is still shown.
						try {
							if(usertype.equals("0")){
								AppConfig.currentUserInfo.setSTATUS("1");
								Toast.makeText(getApplicationContext(), "你的信息已提交！", Toast.LENGTH_SHORT).show();
							}else{
								AppConfig.currentUserInfo.setSTATUS("2");
								Toast.makeText(getApplicationContext(), "你的信息已提交,请等待审核！", Toast.LENGTH_SHORT).show();
							}
						} catch (Exception e) {
							AppConfig.currentUserInfo.setSTATUS("2");
							Toast.makeText(getApplicationContext(), "你的信息已提交,请等待审核！", Toast.LENGTH_SHORT).show();
						}
						CustomDialog.Builder builder = new CustomDialog.Builder(this);
						builder.setMessage("你有一份【入学前信息填报】待完成！");
						builder.setTitle("提示");
						
						// "Later" only closes this screen. "Go now" opens the form in the web
						// screen first, then closes this one.
						builder.setPositiveButton("下次吧", 
								new android.content.DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
										finish();
									}
								});
						
						builder.setNegativeButton("马上去",
								new android.content.DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
										Intent intent = new Intent(Activity_Perfect_Personal_Data.this, WebActivity.class);
										// fromTag 9030 and this class's name are passed as extras
										// to the web screen.
										intent.putExtra("fromTag", 9030);
										intent.putExtra("classs","Activity_Perfect_Personal_Data");
										// The URL is built from the configured HTML host plus the
										// user id, school id and token as query parameters.
										intent.putExtra("url", AppConfig.URLs.getHtmlHost() + "carSchool/index.html?userid=" + AppConfig.currentUserInfo.getId() + "&school_id="+AppConfig.currentUserInfo.getSchool_id()+"&token="+ token+"&t=i");
										startActivity(intent);
										finish();
									}
								});
						
						builder.create().show();
					}
				}else{
					try {
						if(usertype.equals("0")){
							AppConfig.currentUserInfo.setSTATUS("1");
							Toast.makeText(getApplicationContext(), "你的信息已提交！", Toast.LENGTH_SHORT).show();
						}else{
							AppConfig.currentUserInfo.setSTATUS("2");
							Toast.makeText(getApplicationContext(), "你的信息已提交,请等待审核！", Toast.LENGTH_SHORT).show();
						}
					} catch (Exception e) {
						AppConfig.currentUserInfo.setSTATUS("2");
						Toast.makeText(getApplicationContext(), "你的信息已提交,请等待审核！", Toast.LENGTH_SHORT).show();
					}
					finish();
				}
				
			}
		}
	}

	/**
	 * When started with name "shouye", the back key sets result 201 for the caller before
	 * finishing. Either way the screen finishes. Returning false also lets the system handle the
	 * key; other keys do nothing here.
	 */
	@Override  
	public boolean onKeyDown(int keyCode, KeyEvent event) {  
		if (keyCode == KeyEvent.KEYCODE_BACK) {  
			if(shouye!=null && shouye.equals("shouye")){
				Intent intent = new Intent(this,MainActivity.class);
				setResult(201, intent);
				finish();
			}else{
				finish();
			}
		}  
		return false;  
	}
	
	/**
	 * 用户 登出
	 */
	private void logOff() {
		// Clears the cached name, school id and menus and marks the user logged out. The head
		// image path is written from the profile. commit() writes synchronously before the chat
		// logout starts.
		SharedPreferences userSharedPreferences = getSharedPreferences("user", MODE_PRIVATE);
		// 数据的编辑 可同时执行多个改变，最后一次接提交
		Editor userEditor = userSharedPreferences.edit();
		userEditor.putString("userhead", AppConfig.currentUserInfo.getImgpath());
		userEditor.putString("userrealname", "");
		userEditor.putString("schoolid", "");
		userEditor.putString("get_home_privatemenus", "");
		userEditor.putBoolean("loginstate", false);
		userEditor.commit();
		AppConfig.currentUserInfo.setRealname(null);
		
		// 注销环信
		imLogout();
	}
	/**
	 * 登出环信
	 */
	void imLogout() {
		// The progress dialog ignores outside touches and is dismissed only by one of the
		// callbacks below.
		final ProgressDialog pd = new ProgressDialog(this);
		String st = getResources().getString(R.string.Are_logged_out);
		pd.setMessage(st);
		pd.setCanceledOnTouchOutside(false);
		pd.show();
		// Both callbacks switch to the UI thread before touching the dialog or views. Both go on
		// to the login page.
		DemoHXSDKHelper.getInstance().logout(true, new EMCallBack() {

			@Override
			public void onSuccess() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// 重新显示登陆页面
						pd.dismiss();
						goLogin();
					}
				});
			}

			@Override
			public void onProgress(int progress, String status) {

			}

			@Override
			public void onError(int code, String message) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						pd.dismiss();
						Toast.makeText(mContext, "unbind devicetokens failed", Toast.LENGTH_SHORT).show();
					}
				});
				onSuccess();
			}
		});
	}
	/**
	 * 退出登录 到登陆页面
	 */
	private void goLogin() {
		// Resets the failed-login flag and the cached username list, so the next login starts
		// fresh.
		Configuration.isHXlogFailed = false; //重置环信登录失败标记
		AppConfig.local_usernameList.clear();
		// 重新进行登录操作
		Intent intent = new Intent(mContext, Activity_Login.class);
		startActivitysFromRight(intent);
		// 关闭主页面
		MainActivity.staticMainActivity.finish();
		finish();
	}
	

	/**
	 * The logoff body must be built before execute, because doInBackground reads
	 * send_user_logoff_list.
	 */
	private void userLogoff() {
		LogOffTask logoffTask = new LogOffTask();
		initReqData();
		logoffTask.execute();
	}
	/**
	 * CLIENTVERSION carries the OS release string. CLIENTTYPE joins model and manufacturer with no
	 * separator, for example "Pixel 7" and "Google" give "Pixel 7Google".
	 */
	private void initReqData() {
		LogoffReqInfo req = new LogoffReqInfo();
		req.setUSER_ID(user_id);
		req.setTOKEN(token);
		req.setCLIENTVERSION(Build.VERSION.RELEASE);
		req.setCLIENTTYPE(Build.MODEL + Build.MANUFACTURER);
		Gson gs = new Gson();
		send_user_logoff_list = gs.toJson(req);
	}
	/**
	 * The logoff reply only reaches standard output: "0" prints success, "-1" prints failure, and
	 * other replies are ignored. The screen has already moved toward login through logOff, so
	 * nothing here changes the UI except dismissing progressDialog if it is still showing.
	 */
	private class LogOffTask extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {
			result_logoff = webutil.LogOffUser(send_user_logoff_list);
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}

			if (!NetUtil.isNetworkAvailable(mContext)) {
				Toast.makeText(getApplicationContext(), "无网络！", Toast.LENGTH_SHORT).show();
			} else {
				if (result_logoff != null) {
					if ("0".equals(result_logoff)) {
						System.out.println("退出成功");
					} else if ("-1".equals(result_logoff)){
						System.out.println("退出失败");
					}
				}
			}
		}
	}
}
