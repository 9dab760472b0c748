/*
 * Builds a new contact label or edits an existing one, where a label is a name plus a set of
 * students, and saves it to the server as JSON. The intent's fromTag picks the mode, and for
 * "edit" the passed label fills in the name and the member list. Two child screens send data back
 * through onActivityResult: request code 0 returns the name, and 1 returns the chosen members,
 * which rebuild studentsList and the list adapter. Saving writes the request JSON into a field,
 * then an AsyncTask reads that field off the main thread and stores the reply in another field. On
 * a reply of "1" it clears AppConfig.lable_inLinkmanList and closes the screen.
 */
package com.norlevo.vcollege.instructor.linkman;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norlevo.vcollege.AppConfig;
import com.norlevo.vcollege.R;
import com.norlevo.vcollege.SysApplication;
import com.norlevo.vcollege.adapter.SlideLableMembersAdapter;
import com.norlevo.vcollege.bean.CreatLableReqInfo;
import com.norlevo.vcollege.bean.InLinkmanInfo;
import com.norlevo.vcollege.bean.LablesListInfo;
import com.norlevo.vcollege.bean.StudentsInfo;
import com.norlevo.vcollege.bean.UpdateLableReqInfo;
import com.norlevo.vcollege.http.util.NetUtil;
import com.norlevo.vcollege.http.util.WebUtil;
import com.norlevo.vcollege.ui.BaseActivity;
import com.norlevo.widget.SilderListView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建标签
 */
public class Activity_CreatLable extends BaseActivity implements View.OnClickListener {
	// 各个控件
	private ImageButton bt_back;
	private TextView tv_title;
	private TextView tv_playground_show;
	private LinearLayout layout_add_lableuser;
	private TextView tv_lable_counts;
	private TextView tv_lablename;
	private LinearLayout layout_setlable_name;
	private SilderListView list_lablemembers;

	
	// 传值标记
	private static int EDIT_LABLENAME = 0;
	/**
	 * Request code for the member picker. It must differ from EDIT_LABLENAME (0) so that
	 * onActivityResult can tell the two results apart.
	 */
	private static int GET_LABLE_NUMBERS = 1;

	private Context mContext;
					
	//用于区分跳转过来
	private String fromTag;
	
	// 传递的数据
	private LablesListInfo send_lableInfo;
	
	// 标签成员数量
	private int sum = 0;
	// 标签名
	private String lable_name = "";
	// 标签学生列表
	private List<StudentsInfo> studentsList = new ArrayList<StudentsInfo>();
	// 创建网络请求
	private WebUtil webutil;
	// 用户信息
	private String userid = "";
	private String school_id = "";
	private String token = "";
	// 创建标签请求结果
	private String creat_result;
	// 修改请求结果
	private String update_result;
	// 风火轮
	private ProgressDialog progressDialog;
	// 创建标签请求参数列表
	private String creatlable_send_list = "";
	// 修改请求参数列表
	private String updatelable_send_list = "";
	// 接收的标签数据
	private LablesListInfo lablesListInfo;
	/**
	 * Rebuilt by initCreatMembers whenever the member list changes; in edit mode the list it holds
	 * is what gets saved.
	 */
	private SlideLableMembersAdapter slideLableMembersAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_creatlable);
		mContext = this;
		// 进行网络请求类实例化
		webutil = new WebUtil();
		// 获取本地用户信息，userid、token、schoolid
		SharedPreferences userSharedPreferences = getSharedPreferences("user",
				Context.MODE_PRIVATE);
		// The stored preference values win. The AppConfig fallbacks are ordinary arguments and are
		// evaluated on every call, so currentUserInfo must be non-null even when the preferences
		// hold all three keys.
		userid = userSharedPreferences.getString("userid",
				AppConfig.currentUserInfo.getId());
		school_id = userSharedPreferences.getString("schoolid",
				AppConfig.currentUserInfo.getSchool_id());
		token = userSharedPreferences.getString("token",
				AppConfig.currentUserInfo.getToken());
		// 接收上一页面数据
		lablesListInfo = (LablesListInfo) getIntent().getSerializableExtra(
				"send_lable");
		// 用于区分更新标签还是创建标签
		fromTag = getIntent().getStringExtra("fromTag");
		SysApplication.getInstance().addActivity(this);
		// 初始化控件
		initViews();
		// 判断来源
		if ("edit".equals(this.fromTag)) {
			// 给控件填充数据
			initData();
			// 保存要传递的标签数据
			this.send_lableInfo = lablesListInfo;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	/**
	 * 初始化控件
	 * 
	 */
	private void initViews() {
		this.bt_back = (ImageButton) this.findViewById(R.id.imbt_back);
		this.tv_title = (TextView) this.findViewById(R.id.tv_title);
		this.tv_playground_show = (TextView) this
				.findViewById(R.id.tv_playground_show);
		this.tv_lablename = (TextView) this.findViewById(R.id.tv_lablename);
		this.tv_lable_counts = (TextView) this
				.findViewById(R.id.tv_lable_counts);
		this.layout_add_lableuser = (LinearLayout) this
				.findViewById(R.id.layout_add_lableuser);
		this.layout_setlable_name = (LinearLayout) this
				.findViewById(R.id.layout_setlable_name);
		this.list_lablemembers = (SilderListView) this
				.findViewById(R.id.list_lablemembers);

		this.bt_back.setVisibility(View.VISIBLE);
		this.tv_playground_show.setVisibility(View.VISIBLE);

		this.bt_back.setOnClickListener(this);
		this.layout_add_lableuser.setOnClickListener(this);
		this.layout_setlable_name.setOnClickListener(this);
		this.tv_playground_show.setOnClickListener(this);

		this.tv_title.setText("标签");
		this.tv_playground_show.setText("保存");
	}

	/**
	 * 给控件填充数据
	 * 
	 */
	private void initData() {
		// 填充标签名
		this.tv_lablename.setText(this.lablesListInfo.getLABEL_NAME());
		// 填充标签学生列表
		if (this.lablesListInfo.getSTUDENT_LIST() != null) {
			// The label's own list becomes the working list, so the count and the adapter show its
			// current members.
			this.studentsList = this.lablesListInfo.getSTUDENT_LIST();
			this.sum = this.studentsList.size();
		} else {
			this.sum = 0;
		}
		this.initCreatMembers();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 跳转标签名称编辑页面
		case R.id.layout_setlable_name:
			Intent intent = new Intent(Activity_CreatLable.this,
					Activity_EditLableName.class);
			startActivityForResult(intent, EDIT_LABLENAME);
			this.overridePendingTransition(R.anim.slide_in_from_right,
					R.anim.slide_out_to_left);
			break;
		// 跳转过滤联系人界面
		case R.id.layout_add_lableuser:
			Intent intent1 = new Intent(Activity_CreatLable.this,
					Activity_Linkman.class);
			intent1.putExtra("fromTag", "lable");
			// The picker receives the mode tag "lable" and the current member count; in edit mode
			// it also receives the original label.
			intent1.putExtra("sum", this.sum);
			// 判断标签是更新还是创建
			if ("edit".equals(this.fromTag)) {
				intent1.putExtra("send_lable", this.send_lableInfo);
			}
			startActivityForResult(intent1, GET_LABLE_NUMBERS);
			this.overridePendingTransition(R.anim.slide_in_from_right,
					R.anim.slide_out_to_left);
			break;
		case R.id.imbt_back:
			// This shared list is reset here and after a successful save.
			AppConfig.lable_inLinkmanList = null;
			finishActivityFromRight();
			break;
		// 保存标签
		case R.id.tv_playground_show:
			// 创建标签
			if ("creat".equals(this.fromTag)) {
				// Only create mode validates. Edit mode saves whatever the adapter holds,
				// including an empty list.
				if (checkInfomation()) {
					// 创建网络请求
					creatLable();
				}
			} else if ("edit".equals(this.fromTag)) {
				// 更新网络请求
				List<StudentsInfo> updateStudentsList = slideLableMembersAdapter
						.getStudentsList();
				updateLable(updateStudentsList);
			}
			break;
		}
	}

	/**
	 * 检查标签信息是否填充
	 * 
	 * @return
	 */
	private boolean checkInfomation() {
		// lable_name is set only by the name screen's result, so a new label needs that screen to
		// be visited first. An empty name is reported before the member check is reached.
		boolean isValid = false;
		if ("".equals(this.lable_name)) {
			Toast.makeText(mContext, "未填写标签名", Toast.LENGTH_SHORT).show();
		} else if (this.studentsList.size() == 0) {
			Toast.makeText(mContext, "请选择联系人", Toast.LENGTH_SHORT).show();
		} else {
			isValid = true;
		}
		return isValid;
	}

	private void creatLable() {
		CreatLablesTask creatLablesTask = new CreatLablesTask();
		// The JSON must be built before execute, because doInBackground reads creatlable_send_list
		// rather than its params.
		this.initCrateReqData();
		creatLablesTask.execute();
		// onPostExecute is posted to the main thread, so it cannot run before this dialog is
		// shown; it dismisses the dialog through the same field.
		progressDialog = new ProgressDialog(mContext);
		progressDialog.setMessage("创建中");
		progressDialog.show();
	}

	private void updateLable(List<StudentsInfo> updateStudentsList) {
		UpdateLablesTask updateLablesTask = new UpdateLablesTask();
		this.initUpdateReqData(updateStudentsList);
		updateLablesTask.execute();
		progressDialog = new ProgressDialog(mContext);
		progressDialog.setMessage("修改中");
		progressDialog.show();
	}

	/**
	 * 初始化创建标签要传递的数据
	 *
	 */
	private void initCrateReqData() {
		// 处理学生ID字符串
		String student_ids = "";
		// Joins the IDs with a trailing comma. For example, IDs 7 and 9 give "7,9,", which is
		// trimmed to "7,9" below.
		for (int i = 0; i < this.studentsList.size(); i++) {
			student_ids += this.studentsList.get(i).getID() + ",";
		}
		// Needs at least one student, which checkInfomation ensures; with an empty string,
		// substring(0, -1) would throw.
		String send_students_ids = student_ids.substring(0,
				student_ids.length() - 1);

		CreatLableReqInfo creatLableReqInfo = new CreatLableReqInfo();
		creatLableReqInfo.setUSER_ID(userid);
		creatLableReqInfo.setSCHOOL_ID(school_id);
		creatLableReqInfo.setSTUDENT_LIST(send_students_ids);
		// The name is read from the view rather than from lable_name, so an edited label keeps its
		// prefilled name when it is not renamed.
		creatLableReqInfo.setLABEL_NAME(tv_lablename.getText().toString());
		creatLableReqInfo.setTOKEN(token);
		Gson gson = new Gson();
		this.creatlable_send_list = gson.toJson(creatLableReqInfo);
	}

	/**
	 * 初始化修改标签要传递的数据
	 * 
	 * @param updateStudentsList
	 */
	private void initUpdateReqData(List<StudentsInfo> updateStudentsList) {
		// 处理学生ID字符串
		String up_student_ids = "";
		// An empty member list is allowed here and produces an empty STUDENT_LIST string.
		for (int i = 0; i < updateStudentsList.size(); i++) {
			up_student_ids += updateStudentsList.get(i).getID() + ",";
		}
		// 去掉末尾的逗号（成员为空时不截取）
		String send_students_update_ids = up_student_ids.length() > 0 ? up_student_ids.substring(0,
				up_student_ids.length() - 1) : "";
		// 创建要传递数据的实体类
		UpdateLableReqInfo updateLableReqInfo = new UpdateLableReqInfo();
		// The label ID from the received data tells the server which label to update.
		updateLableReqInfo.setID(this.lablesListInfo.getLABEL_ID());
		updateLableReqInfo.setUSER_ID(userid);
		updateLableReqInfo.setSCHOOL_ID(school_id);
		updateLableReqInfo.setSTUDENT_LIST(send_students_update_ids);
		updateLableReqInfo.setLABEL_NAME(tv_lablename.getText().toString());
		updateLableReqInfo.setTOKEN(token);
		Gson gson = new Gson();
		this.updatelable_send_list = gson.toJson(updateLableReqInfo);
	}

	/**
	 * 创建或者更新标签后销毁界面
	 * 
	 */
	private void labelSuc() {
		AppConfig.lable_inLinkmanList = null;
		finishActivityFromRight();
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode,
			final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Data is read only on RESULT_OK, so a cancelled child screen leaves the name and members
		// unchanged.
		if (resultCode == RESULT_OK) {
			if (requestCode == EDIT_LABLENAME) {
				lable_name = data.getStringExtra("lable_name");
				tv_lablename.setText(lable_name);
				tv_lablename.setTextColor(getResources().getColor(R.color.black));
			} else if (requestCode == GET_LABLE_NUMBERS) {
				// 接收过来的联系人列表
				List<InLinkmanInfo> inLinkmanlist = (List<InLinkmanInfo>) data
						.getSerializableExtra("lable_linkmanlist");
				// Replaces the selection rather than merging it, keeping only students in a
				// checked state, in group order. For example, groups with 2 and 1 checked students
				// give sum 3 and three list entries.
				studentsList.clear();
				sum = 0;
				for (int i = 0; i < inLinkmanlist.size(); i++) {
					for (int j = 0; j < inLinkmanlist.get(i).getSTUDENT_LIST()
							.size(); j++) {
						if (inLinkmanlist.get(i).getSTUDENT_LIST().get(j)
								.isCHECKEDSTATE()) {
							sum++;
							studentsList.add(inLinkmanlist.get(i)
									.getSTUDENT_LIST().get(j));
						}
					}
				}
				System.out.println(studentsList + "===");
				// 初始化页面数据
				initCreatMembers();
			}
		}
	}

	/**
	 * 初始化页面数据
	 * 
	 */
	private void initCreatMembers() {
		if (studentsList == null) {
			this.tv_lable_counts.setText("(" + 0 + ")");
		} else {
			this.tv_lable_counts.setText("(" + studentsList.size() + ")");
		}
		// A new adapter is built over the same list each time, so the slide list always reflects
		// studentsList.
		this.slideLableMembersAdapter = new SlideLableMembersAdapter(mContext,
				studentsList);
		this.list_lablemembers.setAdapter(slideLableMembersAdapter);
	}

	/*
	 * 创建标签的网络请求
	 * 
	 */
	private class CreatLablesTask extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(final String... params) {
			// The reply is stored in creat_result rather than returned, and onPostExecute ignores
			// its result argument.
			creat_result = webutil.CreateLable(creatlable_send_list);
			return null;
		}

		@Override
		protected void onPostExecute(final String result) {
			super.onPostExecute(result);
			// 停止风火轮
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			// 判断网络情况
			// Connectivity is checked after the request. It only picks the message and does not
			// retry.
			if (!NetUtil.isNetworkAvailable(mContext)) {
				Toast.makeText(getApplicationContext(), "无网络！",
						Toast.LENGTH_SHORT).show();
			} else {
				// 判断返回数据结果
				if ("".equals(creat_result)) {
					System.out.println("创建失败");
				} else if ("1".equals(creat_result)) {
					System.out.println("创建成功");
					labelSuc();
				}
			}
		}
	}

	/*
	 * 修改标签的网络请求
	 * 
	 */
	private class UpdateLablesTask extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(final String... params) {
			// The same pattern as the create task: the reply goes into update_result, and only "1"
			// closes the screen.
			update_result = webutil.UpdateLable(updatelable_send_list);
			return null;
		}

		@Override
		protected void onPostExecute(final String result) {
			super.onPostExecute(result);
			// 停止风火轮
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			// 判断网络情况
			if (!NetUtil.isNetworkAvailable(mContext)) {
				Toast.makeText(getApplicationContext(), "无网络！",
						Toast.LENGTH_SHORT).show();
			} else {
				// 判断返回数据结果
				if ("".equals(update_result)) {
					System.out.println("修改失败");
				} else if ("1".equals(update_result)) {
					System.out.println("修改成功");
					labelSuc();
				}
			}
		}
	}

}
