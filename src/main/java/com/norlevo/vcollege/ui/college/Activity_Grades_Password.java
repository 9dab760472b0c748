/*
 * Lets a student either enter an existing grades-query password or set a new one, depending on the
 * boolean "gradesTag" intent extra, and opens the grades page once the server accepts it. Button
 * clicks first check the text fields. They then build a JSON request from the current user info,
 * falling back to the "user" shared preferences, and store it in a field. A progress dialog is
 * shown and an AsyncTask runs, whose background call stores the server's reply string in another
 * field. onPostExecute dismisses the dialog and reads that field; on "1" it launches
 * Activity_Mygrades with the trimmed password and closes this screen.
 */
package com.norlevo.vcollege.ui.college;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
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
import com.norlevo.vcollege.bean.GradesPwdSetReqInfo;
import com.norlevo.vcollege.http.util.NetUtil;
import com.norlevo.vcollege.http.util.WebUtil;
import com.norlevo.vcollege.ui.BaseActivity;
import com.google.gson.Gson;

public class Activity_Grades_Password extends BaseActivity implements OnClickListener {
	private EditText et_grades_password, et_grades_insure_password;
	private Button btn_grades_passwordset_ok,btn_grades_password_ok;
	private TextView tv_grades_forget_password,tv_set_text, tv_into_text; // 忘记密码及提示文字
	private ImageButton bt_back;
	private TextView tv_title;// 标题
	private WebUtil webutil;
	private Context mContext;
	/**
	 * Server replies written by the background tasks and read in onPostExecute; "1" means success
	 * for both.
	 */
	private String result_set, result_check;// 成绩查询密码结果
	/**
	 * JSON request bodies built by initSetRegReqData and initCheckRegReqData just before the
	 * matching task is executed.
	 */
	private String grades_pwd_set_req_list, grades_pwd_check_req_list;// 成绩查询密码请求列表
	private ProgressDialog progressDialog;
	private RelativeLayout layout_grades_password,layout_grades_insure_password;
	/**
	 * True, which is also the default when the extra is absent, shows the enter-password layout;
	 * false shows the set-password layout with a confirmation field.
	 */
	private boolean gradesTag;
	/**
	 * Session token sent with both requests; loaded once in onCreate.
	 */
	private String token="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_grades_password);
		mContext=this;
		SharedPreferences userSharedPreferences =  getSharedPreferences("user", Context.MODE_PRIVATE);
        // The saved preference wins; the current user's in-memory token is used only when the
        // "token" key is missing.
        token = userSharedPreferences.getString("token", AppConfig.currentUserInfo.getToken());
		webutil = new WebUtil();
		// Read before initView because initView chooses which controls are visible from it.
		gradesTag=getIntent().getBooleanExtra("gradesTag", true);
		SysApplication.getInstance().addActivity(this);
		initView();
		initData();
	}
	private void initView() {
		bt_back=(ImageButton) findViewById(R.id.imbt_back);
		tv_title=(TextView) findViewById(R.id.tv_title);
		et_grades_password=(EditText) findViewById(R.id.et_grades_password);
		et_grades_insure_password=(EditText) findViewById(R.id.et_grades_insure_password);
		btn_grades_passwordset_ok=(Button) findViewById(R.id.btn_grades_passwordset_ok);
		btn_grades_password_ok=(Button) findViewById(R.id.btn_grades_password_ok);
		tv_grades_forget_password=(TextView) findViewById(R.id.tv_grades_forget_password);
		tv_set_text=(TextView) findViewById(R.id.tv_set_text);
		tv_into_text=(TextView) findViewById(R.id.tv_into_text);
		layout_grades_password=(RelativeLayout) findViewById(R.id.layout_grades_password);
		layout_grades_insure_password=(RelativeLayout) findViewById(R.id.layout_grades_insure_password);
		
		bt_back.setVisibility(View.VISIBLE);
		// Check mode shows one password field, the forgot-password link and the enter button; set
		// mode hides these and shows the confirmation field and the set button instead.
		if(gradesTag){
			tv_into_text.setVisibility(View.VISIBLE);
			tv_set_text.setVisibility(View.GONE);
			tv_grades_forget_password.setVisibility(View.VISIBLE);
			layout_grades_insure_password.setVisibility(View.GONE);
			btn_grades_password_ok.setVisibility(View.VISIBLE);
			btn_grades_passwordset_ok.setVisibility(View.GONE);
		} else {
			tv_into_text.setVisibility(View.GONE);
			tv_set_text.setVisibility(View.VISIBLE);
			tv_grades_forget_password.setVisibility(View.GONE);
			layout_grades_insure_password.setVisibility(View.VISIBLE);
			btn_grades_password_ok.setVisibility(View.GONE);
			btn_grades_passwordset_ok.setVisibility(View.VISIBLE);
		}
		// All four controls share this activity's onClick, which dispatches on the view id.
		bt_back.setOnClickListener(this);
		btn_grades_password_ok.setOnClickListener(this);
		btn_grades_passwordset_ok.setOnClickListener(this);
		tv_grades_forget_password.setOnClickListener(this);
	}

	private void initData() {
		tv_title.setText("密码设置");
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btn_grades_passwordset_ok://密码设置完成
			if(checkPwd()){
				setGradesPwd();//提交密码
			}
			break;
		case R.id.btn_grades_password_ok://进入成绩查询页
			String pwd=et_grades_password.getText().toString().trim();
			// The input is trimmed first, so a whitespace-only entry counts as empty and no
			// request is sent.
			if(pwd != null && ! "".equals(pwd)){
				//校验密码
				checkGradesPwd();
			}else {
				Toast.makeText(getApplicationContext(),"请输入密码！", Toast.LENGTH_SHORT).show();
				}
			break;
		case R.id.tv_grades_forget_password://忘记密码
			Intent intent=new Intent(this,Activity_Grades_ForgetPwd_PhoneCode.class);
			startActivitysFromRight(intent);
			break;
			case R.id.imbt_back:
				finishActivityFromRight();
				break;
			default:break;
		}
	}
	//检查成绩查询密码设置
	private boolean checkPwd() {
		// Returns true only when both fields are non-empty after trimming and equal. Each failure
		// shows one toast for the first problem found; for example, "abc" with an empty
		// confirmation reports the missing confirmation, not the mismatch.
		boolean result=false;
		String pwd=et_grades_password.getText().toString().trim();
		String pwd_insure=et_grades_insure_password.getText().toString().trim();
		if(pwd != null && ! "".equals(pwd)){
			if(pwd_insure != null && ! "".equals(pwd_insure)){
				if (pwd.equals(pwd_insure)) {
					result=true;
				} else {
					Toast.makeText(getApplicationContext(),"密码不一致！", Toast.LENGTH_SHORT).show();
				}
				} else {
					Toast.makeText(getApplicationContext(),"请输入确认密码！", Toast.LENGTH_SHORT).show();
				}
		} else {
			Toast.makeText(getApplicationContext(),"请输入密码！", Toast.LENGTH_SHORT).show();
		}
		return result;
	}
	
	// 设置成绩查询密码
	private void setGradesPwd() {
		SetGradesPwdTask setGradesPwdTask = new SetGradesPwdTask();
		// 显示
		progressDialog = ProgressDialog.show(mContext, "", "提交中···", true, true);
		// 设置请求数据
		initSetRegReqData();
		// 开始提交
		setGradesPwdTask.execute();
	}
	// 成绩密码检查
	private void checkGradesPwd() {
		CheckGradesPwdTask checkGradesPwdTask = new CheckGradesPwdTask();
		// 显示
		progressDialog = ProgressDialog.show(mContext, "", "检测中···", true, true);
		// 检测请求数据
		initCheckRegReqData();
		// 开始检测
		checkGradesPwdTask.execute();
	}

	private void initSetRegReqData() {
		GradesPwdSetReqInfo gradesPwdSetReqInfo = new GradesPwdSetReqInfo();
		// 学校id
		if (AppConfig.currentUserInfo.getSchool_id() != null
				&& !"".equals(AppConfig.currentUserInfo.getSchool_id())) {
			gradesPwdSetReqInfo.setSCHOOL_ID(AppConfig.currentUserInfo.getSchool_id());
		} else {
			String schoolid = getSharedPreferences("user",
					Context.MODE_PRIVATE).getString("schoolid", "2");
			gradesPwdSetReqInfo.setSCHOOL_ID(schoolid);
		}
		// 获取userid
		if (AppConfig.currentUserInfo.getId() != null
				&& !"".equals(AppConfig.currentUserInfo.getId())) {
			gradesPwdSetReqInfo.setUSER_ID(AppConfig.currentUserInfo.getId());
		} else {
			SharedPreferences userSharedPreferences =  getSharedPreferences("user", Context.MODE_PRIVATE);
	        String userid = userSharedPreferences.getString("userid", AppConfig.currentUserInfo.getId());
			gradesPwdSetReqInfo.setUSER_ID(userid);
		}
		// 学号
		gradesPwdSetReqInfo.setNUMBER(AppConfig.currentUserInfo.getNumber());
		// 密码
		gradesPwdSetReqInfo.setNEW_PWD(et_grades_password.getText().toString().trim());
		// The set request always sends TYPE "1"; the check request carries no TYPE.
		gradesPwdSetReqInfo.setTYPE("1");
		gradesPwdSetReqInfo.setTOKEN(token);
		Gson gson = new Gson();
		grades_pwd_set_req_list = gson.toJson(gradesPwdSetReqInfo);
	}

	/**
	 * Builds the check request the same way as the set request, but with PASSWORD in place of
	 * NEW_PWD and no TYPE.
	 */
	private void initCheckRegReqData() {
		GradesPwdCheckReqInfo gradesPwdCheckReqInfo = new GradesPwdCheckReqInfo();
		// 学校id
		if (AppConfig.currentUserInfo.getSchool_id() != null
				&& !"".equals(AppConfig.currentUserInfo.getSchool_id())) {
			gradesPwdCheckReqInfo.setSCHOOL_ID(AppConfig.currentUserInfo.getSchool_id());
		} else {
			String schoolid = getSharedPreferences("user",
					Context.MODE_PRIVATE).getString("schoolid", "2");
			gradesPwdCheckReqInfo.setSCHOOL_ID(schoolid);
		}
		// 获取userid
		if (AppConfig.currentUserInfo.getId() != null
				&& !"".equals(AppConfig.currentUserInfo.getId())) {
			gradesPwdCheckReqInfo.setUSER_ID(AppConfig.currentUserInfo.getId());
		} else {
			SharedPreferences userSharedPreferences =  getSharedPreferences("user", Context.MODE_PRIVATE);
	        String userid = userSharedPreferences.getString("userid", AppConfig.currentUserInfo.getId());
			gradesPwdCheckReqInfo.setUSER_ID(userid);
		}
		// 学号
		gradesPwdCheckReqInfo.setNUMBER(AppConfig.currentUserInfo.getNumber());
		gradesPwdCheckReqInfo.setPASSWORD(et_grades_password.getText().toString().trim());
		gradesPwdCheckReqInfo.setTOKEN(token);
		Gson gson = new Gson();
		grades_pwd_check_req_list = gson.toJson(gradesPwdCheckReqInfo);
	}

	/*
	 * 设置密码
	 */
	private class SetGradesPwdTask extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... paramss) {

			// Runs off the UI thread. The reply goes into result_set and null is returned, so
			// onPostExecute ignores its parameter and reads the field.
			result_set = webutil.SetGradesPwd(grades_pwd_set_req_list);
			return null;

		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			// Connectivity is tested only after the call has finished; with no network the toast
			// is shown and the reply is not examined.
			if (!NetUtil.isNetworkAvailable(mContext)) {
				Toast.makeText(getApplicationContext(), "无网络！",Toast.LENGTH_SHORT).show();
				return;
			} else if ("1".equals(result_set)) {
				sucAct();
			} else if ("-1".equals(result_set)) {
				Toast.makeText(getApplicationContext(), "异常！", Toast.LENGTH_SHORT).show();
			} else if ("-2".equals(result_set)) {
				Toast.makeText(getApplicationContext(), "错误！", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(getApplicationContext(), "异常！", Toast.LENGTH_SHORT).show();
			}
		}

	}

	/**
	 * Shared success path for both tasks; passes the trimmed password as "gradesPwd" and finishes
	 * this activity so that back does not return here.
	 */
	private void sucAct() {// 设置密码/验证成功后跳转的页面
		Intent intent=new Intent(mContext,Activity_Mygrades.class);
		intent.putExtra("fromTag", "student");
		intent.putExtra("gradesPwd", et_grades_password.getText().toString().trim());
		startActivitysFromRight(intent);
		finish();
	}

	// 检测成绩查询密码
	private class CheckGradesPwdTask extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... paramss) {

			// Same pattern as the set task: the reply is kept in result_check and the task's own
			// result stays null.
			result_check = webutil.CheckGradesPwd(grades_pwd_check_req_list);

			return null;

		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			if (!NetUtil.isNetworkAvailable(mContext)) {
				Toast.makeText(getApplicationContext(), "无网络！",Toast.LENGTH_SHORT).show();
				return;
			} else if ("1".equals(result_check)) {// 验证通过
				sucAct();
			} else if ("-2".equals(result_check)) {
				Toast.makeText(getApplicationContext(), "密码错误！",Toast.LENGTH_SHORT).show();
			} else if ("-1".equals(result_check)) {
				Toast.makeText(getApplicationContext(), "密码错误！",Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(getApplicationContext(), "密码错误！",Toast.LENGTH_SHORT).show();
			}
		}
	}
}
