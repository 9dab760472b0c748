/*
 * Starts a roll call for one of the instructor's classes and shows the sign-in code that students
 * enter. onCreate takes the user id and token from the "user" preferences and the school id from
 * AppConfig.currentUserInfo, then initView parses the class list and selects the first class.
 * Subclasses adjust the screen through getTitleRes, getType, onClassSelected and fillRollcall:
 * onClassSelected runs after every class change, and fillRollcall adds fields for its type or
 * refuses the start. StartRollcallTask makes two calls in order, first fetching a code and then
 * sending the roll call with it, and the code is shown only when the second call succeeds.
 */
package com.norlevo.vcollege.instructor.office;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.norlevo.vcollege.AppConfig;
import com.norlevo.vcollege.R;
import com.norlevo.vcollege.SysApplication;
import com.norlevo.vcollege.bean.MothInfo;
import com.norlevo.vcollege.bean.OnlyValidCode;
import com.norlevo.vcollege.http.util.NetUtil;
import com.norlevo.vcollege.http.util.WebUtil;
import com.norlevo.vcollege.ui.BaseActivity;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

/**
 * 班级点名：选择班级，取得签到码后发起点名(startRollcall)，学生凭签到码签到。
 * 课程点名、宿舍点名在此基础上再选课程或位置。
 */
public class Activity_office_Class_Name extends BaseActivity implements View.OnClickListener {

	/** 点名类型：1 课程点名，2 班级点名，3 宿舍点名 */
	protected static final String TYPE_COURSE = "1";
	protected static final String TYPE_CLASS = "2";
	protected static final String TYPE_DORMITORY = "3";

	protected WebUtil webutil;
	protected String userid = "";
	protected String school_id = "";
	protected String token = "";
	protected String class_id = "";
	protected String class_name = "";
	/**
	 * class_names and class_ids are parallel arrays matched by index; they stay empty when the
	 * user has no class list, which the click handlers check.
	 */
	private String[] class_names = new String[0];
	private String[] class_ids = new String[0];

	private ImageButton imbt_back;
	private TextView tv_title;
	private TextView tv_callname_class;
	protected TextView tv_callname_course;
	protected TextView tv_callname_location1;
	protected TextView tv_callname_location2;
	private TextView tv_callname_code;
	private Button bt_callname_start;
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_office_class_name);
		webutil = new WebUtil();
		SharedPreferences sp = getSharedPreferences("user", MODE_PRIVATE);
		userid = sp.getString("userid", AppConfig.currentUserInfo.getId());
		// Unlike userid and token, school_id ignores the preferences and always comes from
		// currentUserInfo.
		school_id = AppConfig.currentUserInfo.getSchool_id();
		token = sp.getString("token", AppConfig.currentUserInfo.getToken());
		SysApplication.getInstance().addActivity(this);
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("vcollege");
	}

	private void initView() {
		imbt_back = (ImageButton) findViewById(R.id.imbt_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_callname_class = (TextView) findViewById(R.id.tv_callname_class);
		tv_callname_course = (TextView) findViewById(R.id.tv_callname_course);
		tv_callname_location1 = (TextView) findViewById(R.id.tv_callname_location1);
		tv_callname_location2 = (TextView) findViewById(R.id.tv_callname_location2);
		tv_callname_code = (TextView) findViewById(R.id.tv_callname_code);
		bt_callname_start = (Button) findViewById(R.id.bt_callname_start);
		imbt_back.setVisibility(View.VISIBLE);
		tv_title.setText(getTitleRes());
		imbt_back.setOnClickListener(this);
		tv_callname_class.setOnClickListener(this);
		bt_callname_start.setOnClickListener(this);

		// CLASS_NAME_LIST 形如 "班级名:班级ID;班级名:班级ID"
		String list = AppConfig.currentUserInfo.getClassname_list();
		// For example "A:1;B:2" gives names A and B with ids 1 and 2; an entry without a colon,
		// such as "C", gives name C and id "", which the start button later rejects as no class.
		if (list != null && !"".equals(list.trim())) {
			String[] names = list.split(";");
			class_names = new String[names.length];
			class_ids = new String[names.length];
			for (int i = 0; i < names.length; i++) {
				String[] pair = names[i].split(":");
				class_names[i] = pair[0];
				class_ids[i] = pair.length > 1 ? pair[1] : "";
			}
			// Selecting the first class also calls onClassSelected, and this happens inside
			// super.onCreate, before a subclass's own onCreate code has run.
			selectClass(0);
		}
	}

	protected int getTitleRes() {
		return R.string.callname_class_title;
	}

	protected String getType() {
		return TYPE_CLASS;
	}

	/** 班级改变后调用，子类据此刷新课程等 */
	protected void onClassSelected() {
	}

	/** 填入本类型特有的点名参数；返回 false 表示还不能发起 */
	protected boolean fillRollcall(MothInfo mothInfo) {
		return true;
	}

	private void selectClass(int which) {
		// which must be a valid index into both arrays; class_name and class_id are updated before
		// the hook so a subclass sees the new class.
		class_name = class_names[which];
		class_id = class_ids[which];
		tv_callname_class.setText(class_name);
		onClassSelected();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imbt_back:
			finishActivityFromRight();
			break;
		case R.id.tv_callname_class:
			if (class_names.length == 0) {
				Toast.makeText(this, "班级不能为空！", Toast.LENGTH_SHORT).show();
				break;
			}
			new AlertDialog.Builder(this).setItems(class_names, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					selectClass(which);
				}
			}).show();
			break;
		case R.id.bt_callname_start:
			// class_id is empty both when no class exists and when the selected entry carried no
			// id.
			if ("".equals(class_id)) {
				Toast.makeText(this, "班级不能为空！", Toast.LENGTH_SHORT).show();
				break;
			}
			MothInfo mothInfo = new MothInfo();
			mothInfo.setCLASS_ID(class_id);
			mothInfo.setUSER_ID(userid);
			mothInfo.setSCHOOL_ID(school_id);
			mothInfo.setTOKEN(token);
			mothInfo.setTYPE(getType());
			// A subclass returning false shows its own toast, so no progress dialog or request
			// starts.
			if (fillRollcall(mothInfo)) {
				progressDialog = ProgressDialog.show(this, "", "正在发起点名···", true, true);
				new StartRollcallTask().execute(mothInfo);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 先取签到码(getOnlyValidCode)，再带签到码发起点名(startRollcall)
	 */
	private class StartRollcallTask extends AsyncTask<MothInfo, Void, String> {
		/**
		 * Set on the background thread and read in onPostExecute, so the shown code is the one
		 * sent with the roll call.
		 */
		private String validCode;

		@Override
		protected String doInBackground(MothInfo... params) {
			Gson gson = new Gson();
			OnlyValidCode onlyValidCode = new OnlyValidCode();
			onlyValidCode.setCODE_SIZE("4");
			onlyValidCode.setSCHOOL_ID(school_id);
			validCode = webutil.getOnlyValidCode(gson.toJson(onlyValidCode));
			// Without a code getMoth is never called, and the null result shows the failure toast.
			if (validCode == null || "".equals(validCode)) {
				return null;
			}
			params[0].setVALID_CODE(validCode);
			return webutil.getMoth(gson.toJson(params[0]));
		}

		@Override
		protected void onPostExecute(String result) {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			if (!NetUtil.isNetworkAvailable(Activity_office_Class_Name.this)) {
				Toast.makeText(Activity_office_Class_Name.this, "无网络！", Toast.LENGTH_SHORT).show();
			} else if (result == null || "".equals(result) || "error".equals(result)) {
				Toast.makeText(Activity_office_Class_Name.this, "发起点名失败，请稍后再试！", Toast.LENGTH_SHORT).show();
			} else {
				tv_callname_code.setText(getString(R.string.callname_valid_code, validCode));
				Toast.makeText(Activity_office_Class_Name.this, "点名已发起！", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
