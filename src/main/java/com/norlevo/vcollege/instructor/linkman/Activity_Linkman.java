/*
 * Shows the signed-in user's contacts as an expandable list of groups that carry a class name,
 * fetched once in the background with the user id, school id and token read from the "user"
 * preferences. The "fromTag" extra selects the mode: "notice" and "lable" turn the list into a
 * checkable picker whose confirm button shows a running count, and any other value gives a
 * read-only list with search and label entry points. A confirmed pick is stored in a static
 * AppConfig list, and in "lable" mode also returned as a result extra. On the next visit that
 * stored list is shown in place of the fetched one, so earlier checks persist. initView must run
 * before the fetch, because initData writes to the views it looks up.
 */
package com.norlevo.vcollege.instructor.linkman;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norlevo.vcollege.AppConfig;
import com.norlevo.vcollege.R;
import com.norlevo.vcollege.SysApplication;
import com.norlevo.vcollege.adapter.InlinkmanExpandableListAdapter;
import com.norlevo.vcollege.bean.InLinkmanInfo;
import com.norlevo.vcollege.bean.InstudentsReqInf;
import com.norlevo.vcollege.bean.LablesListInfo;
import com.norlevo.vcollege.bean.StudentsInfo;
import com.norlevo.vcollege.http.util.NetUtil;
import com.norlevo.vcollege.http.util.WebUtil;
import com.norlevo.vcollege.ui.BaseActivity;
import com.norlevo.widget.Popwin_Linkman_Search_Result;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Activity_Linkman extends BaseActivity implements OnClickListener {

	private WebUtil webutil;
	private ProgressDialog progressDialog;
	private ImageButton bt_back;
	private TextView tv_title;
	private TextView tv_playground_show;
	private RelativeLayout layout_my_linkman_search;
	private RelativeLayout layout_label;
	private ExpandableListView exlist_students;
	private InlinkmanExpandableListAdapter inlinkmanExpandableListAdapter;
	private List<InLinkmanInfo> inLinkmanList;
	private Context mcontext;
	private StudentsInfo search_result_studentsInfo;
	private PopupWindow popwin_Linkman_Search_Result;
	/**
	 * Request code for the label picker; onActivityResult only handles results that carry this
	 * code.
	 */
	private static int GET_LABLELIST = 0;
	public Dialog dialog;
	private String userid;
	private String school_id = "";
	private String token = "";
	private String userid_send_list;
	private String str_number;

	private String fromTag = "";
	private LablesListInfo currentLable;
	/**
	 * Both counters start from the "sum" extra. sum is overwritten by label picks, while sum_int
	 * keeps the value passed in and is added to the adapter's own count in "lable" mode.
	 */
	private int sum_int = 0;
	private int sum = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_linkman);

		// A missing extra yields null; every "x".equals(fromTag) test then fails, so null selects
		// the read-only mode.
		fromTag = getIntent().getStringExtra("fromTag");
		sum = getIntent().getIntExtra("sum", 0);
		sum_int = getIntent().getIntExtra("sum", 0);
		currentLable = (LablesListInfo) getIntent().getSerializableExtra("send_lable");

		mcontext = this;
		webutil = new WebUtil();
		SharedPreferences sharedPreferences = getSharedPreferences("user", MODE_PRIVATE);
		// Stored preferences win, and the AppConfig.currentUserInfo values are only defaults.
		// Those getters are evaluated before the lookup, so currentUserInfo must be non-null here.
		userid = sharedPreferences.getString("userid", AppConfig.currentUserInfo.getId());
		school_id = sharedPreferences.getString("schoolid", AppConfig.currentUserInfo.getSchool_id());
		token = sharedPreferences.getString("token", AppConfig.currentUserInfo.getToken());
		SysApplication.getInstance().addActivity(this);

		initView();
		// Started after initView so that onPostExecute finds the views already bound.
		getStudentsList();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("vcollege");
		// onResume also runs straight after onCreate, while the list is still null, so it rebuilds
		// only once data has loaded. An empty list makes get(0) throw, and the catch absorbs that.
		try {
			if (inLinkmanList != null) {
				if (inLinkmanList.get(0).getCLASS_NAME() != null) {
					initData();
				}
			}
		} catch (Exception e) {
		}
	}

	private void initView() {
		bt_back = (ImageButton) this.findViewById(R.id.imbt_back);
		tv_title = (TextView) this.findViewById(R.id.tv_title);
		tv_playground_show = (TextView) this.findViewById(R.id.tv_playground_show);
		layout_my_linkman_search = (RelativeLayout) this.findViewById(R.id.layout_my_linkman_search);
		exlist_students = (ExpandableListView) this.findViewById(R.id.exlist_students);
		layout_label = (RelativeLayout) this.findViewById(R.id.layout_label);

		if ("notice".equals(fromTag)) {
			layout_my_linkman_search.setVisibility(View.GONE);
			layout_label.setVisibility(View.VISIBLE);
			tv_playground_show.setText("确定");
			tv_playground_show.setVisibility(View.VISIBLE);
			tv_playground_show.setClickable(true);
			tv_title.setText("接收人");
			bt_back.setVisibility(View.VISIBLE);
		} else if ("lable".equals(fromTag)) {
			layout_my_linkman_search.setVisibility(View.GONE);
			layout_label.setVisibility(View.GONE);
			tv_playground_show.setText("确定");
			tv_playground_show.setVisibility(View.VISIBLE);
			tv_playground_show.setClickable(true);
			tv_title.setText("标签");
			bt_back.setVisibility(View.VISIBLE);
		} else {
			tv_playground_show.setVisibility(View.INVISIBLE);
			layout_label.setVisibility(View.VISIBLE);
			bt_back.setVisibility(View.INVISIBLE);
			tv_title.setText("联系人");
			tv_playground_show.setClickable(false);
		}

		bt_back.setOnClickListener(this);
		tv_playground_show.setOnClickListener(this);
		layout_my_linkman_search.setOnClickListener(this);
		layout_label.setOnClickListener(this);
	}

	private void initData() {
		// The toast is only a notice; the method still goes on to build and bind an adapter for
		// the empty list.
		if (inLinkmanList.size() <= 0 || inLinkmanList.get(0).getCLASS_NAME() == null
				|| inLinkmanList.get(0).getCLASS_NAME().equals("")) {

			Toast.makeText(this, "暂无联系人！", Toast.LENGTH_SHORT).show();

		}
		// A list saved by an earlier confirm replaces the fetched one, so students checked before
		// stay checked.
		if ("notice".equals(fromTag)) {

			if (AppConfig.final_inLinkmanList != null) {
				inLinkmanList = AppConfig.final_inLinkmanList;
			}

			inlinkmanExpandableListAdapter = new InlinkmanExpandableListAdapter(mcontext, inLinkmanList, true,
					tv_playground_show);

		} else if ("lable".equals(fromTag)) {

			if (AppConfig.lable_inLinkmanList != null) {
				inLinkmanList = AppConfig.lable_inLinkmanList;
			}
			// When an existing label is being edited, its members are pre-checked before the
			// adapter is built.
			if (currentLable == null) {
				inlinkmanExpandableListAdapter = new InlinkmanExpandableListAdapter(mcontext, inLinkmanList, true,
						tv_playground_show);
			} else {
				initInLinkmanListByEdit();
			}
		} else {
			inlinkmanExpandableListAdapter = new InlinkmanExpandableListAdapter(mcontext, inLinkmanList, false);
		}
		exlist_students.setAdapter(inlinkmanExpandableListAdapter);
		exlist_students.setOnChildClickListener(new OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
				// The click returns false, so the list view keeps its default child-click
				// handling.
				String stuName = inLinkmanList.get(groupPosition).getSTUDENT_LIST().get(childPosition).getREAL_NAME();
				return false;
			}
		});

		// With a saved list, the count passed in as "sum" is shown. Otherwise the adapter's count
		// of checked students is shown.
		if ("notice".equals(fromTag)) {
			if (AppConfig.final_inLinkmanList != null) {
				tv_playground_show.setText("确定" + "(" + sum + ")");
				inlinkmanExpandableListAdapter.setNum(sum);
				inlinkmanExpandableListAdapter.notifyDataSetChanged();
			} else {
				inlinkmanExpandableListAdapter.notifyDataSetChanged();
				inlinkmanExpandableListAdapter.setNum(inlinkmanExpandableListAdapter.getNum());
				tv_playground_show.setText("确定" + "(" + inlinkmanExpandableListAdapter.getNum() + ")");
			}
		} else if ("lable".equals(fromTag)) {
			if (AppConfig.lable_inLinkmanList != null) {
				tv_playground_show.setText("确定" + "(" + sum + ")");
				inlinkmanExpandableListAdapter.setNum(sum);
				inlinkmanExpandableListAdapter.notifyDataSetChanged();
			} else {
				inlinkmanExpandableListAdapter.notifyDataSetChanged();
				// Example: if the adapter reports 3 checked and the "sum" extra was 2, the button
				// reads the label followed by (5).
				int currentSum = inlinkmanExpandableListAdapter.getNum() + sum_int;
				inlinkmanExpandableListAdapter.setNum(currentSum);
				tv_playground_show.setText("确定" + "(" + currentSum + ")");
			}
		}
	}

	/**
	 * Checks every student whose ID matches a member of the label being edited, scanning groups ×
	 * students × members. A label with a null student list checks nothing, but the adapter is
	 * still built.
	 */
	private void initInLinkmanListByEdit() {
		if (currentLable.getSTUDENT_LIST() == null) {

		} else {
			for (int i = 0; i < inLinkmanList.size(); i++) {
				for (int j = 0; j < inLinkmanList.get(i).getSTUDENT_LIST().size(); j++) {
					StudentsInfo studentsInfo = inLinkmanList.get(i).getSTUDENT_LIST().get(j);
					for (int k = 0; k < currentLable.getSTUDENT_LIST().size(); k++) {
						if (currentLable.getSTUDENT_LIST().get(k).getID().equals(studentsInfo.getID())) {
							studentsInfo.setCHECKEDSTATE(true);
						}
					}
				}
			}
		}
		inlinkmanExpandableListAdapter = new InlinkmanExpandableListAdapter(mcontext, inLinkmanList, true, tv_playground_show);
	}

	/**
	 * initReqData must run before execute, because doInBackground reads userid_send_list.
	 */
	private void getStudentsList() {
		GetStudentsListTask getStudentsListTask = new GetStudentsListTask();
		initReqData();
		getStudentsListTask.execute();
	}

	/* 初始化请求数据 */
	private void initReqData() {
		// The request body is the JSON form of the user id, school id and token.
		InstudentsReqInf instudentsReqInf = new InstudentsReqInf();
		instudentsReqInf.setUSER_ID(userid);
		instudentsReqInf.setSCHOOL_ID(school_id);
		instudentsReqInf.setTOKEN(token);
		Gson gson = new Gson();
		userid_send_list = gson.toJson(instudentsReqInf);
	}

	private class GetStudentsListTask extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {
			// The worker thread assigns the shared field, and onPostExecute reads it afterwards on
			// the UI thread.
			inLinkmanList = webutil.GetStudentsList(userid_send_list);
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			/* 网络状态验证 */
			// Connectivity is checked only after the fetch returns. With no network the list is
			// not bound and the loading dialog stays up.
			if (!NetUtil.isNetworkAvailable(Activity_Linkman.this)) {
				Toast.makeText(getApplicationContext(), "无网络！", Toast.LENGTH_SHORT).show();
			} else {
				if (inLinkmanList != null) {
					initData();
				}
				// dialog stays null unless showCommonDialog ran; the catch in cancleCommonDialog
				// absorbs the resulting exception.
				cancleCommonDialog();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.layout_my_linkman_search:
				try {
					// Before the fetch finishes the list is null, so this throws and the catch
					// below shows the "try later" toast.
					if (inLinkmanList.size() != 0) {
						List<StudentsInfo> allLinkman = getAllLinkman();
						Intent intent = new Intent(this, Activity_InstructorSearch.class);
						// The cast is needed because putExtra takes a Serializable, and
						// getAllLinkman returns an ArrayList.
						intent.putExtra("allLinkman", (Serializable) allLinkman);
						startActivitysFromRight(intent);
					} else {
						Toast.makeText(mcontext, "没有联系人数据", Toast.LENGTH_SHORT).show();
					}

				} catch (Exception e) {
					Toast.makeText(mcontext, "没有联系人数据!请稍后查询！", Toast.LENGTH_SHORT).show();
				}

				break;
			case R.id.layout_label:
				// In "notice" mode the label screen is opened for a result that lists the chosen
				// labels. In other modes it is opened only to browse.
				if ("notice".equals(fromTag)) {
					Intent intent = new Intent(this, Activity_InstructorLable.class);
					intent.putExtra("fromTag", "choice");
					startActivityForResult(intent, GET_LABLELIST);
					overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
				} else {
					Intent intent = new Intent(this, Activity_InstructorLable.class);
					intent.putExtra("fromTag", "normal");
					startActivitysFromRight(intent);
				}

				break;
			case R.id.imbt_back:
				finishActivityFromRight();
				break;
			case R.id.tv_playground_show:
				if ("notice".equals(fromTag)) {

					// The confirm text is the two-character label followed by "(n)", so fewer than
					// 4 characters means no count has been appended yet.
					if (tv_playground_show.getText().toString().length() < 4) {
						Toast.makeText(this, "请选择接收人！", Toast.LENGTH_SHORT).show();
					} else if (tv_playground_show.getText().toString().substring(3, tv_playground_show.getText().toString().length() - 1).equals("0")) {
						tv_playground_show.setClickable(false);
						Toast.makeText(this, "请选择接收人！", Toast.LENGTH_SHORT).show();
					} else {
						// Publishing the list here makes it the source the caller reads and the
						// list initData restores on reopen.
						AppConfig.final_inLinkmanList = inLinkmanList;
						finishActivityFromRight();
					}
				} else if ("lable".equals(fromTag)) {
					if (tv_playground_show.getText().toString().length() < 4) {
						Toast.makeText(this, "请选择联系人！", Toast.LENGTH_SHORT).show();
					} else if (tv_playground_show.getText().toString().substring(3, tv_playground_show.getText().toString().length() - 1).equals("0")) {
						tv_playground_show.setClickable(false);
						Toast.makeText(this, "请选择联系人！", Toast.LENGTH_SHORT).show();
					} else {
						// The selection is returned twice: through the static field and as the
						// "lable_linkmanlist" result extra.
						AppConfig.lable_inLinkmanList = inLinkmanList;
						Intent intent = new Intent();
						intent.putExtra("lable_linkmanlist", (Serializable) inLinkmanList);
						setResult(RESULT_OK, intent);
						finishActivityFromRight();
					}
				}

				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK && requestCode == GET_LABLELIST) {
			// This is an unchecked cast from the Serializable extra; a missing extra gives null,
			// and iterating it then throws.
			List<LablesListInfo> lableslist = (List<LablesListInfo>) data.getSerializableExtra("lableslist");
			initInLinkmanListByLable(lableslist);
		}
	}

	/**
	 * Checks each student who appears in any chosen label. Existing checks are never cleared, so
	 * repeated label picks accumulate.
	 */
	private void initInLinkmanListByLable(List<LablesListInfo> lableslist) {
		if (inLinkmanList == null) {
			Toast.makeText(mcontext, "没有联系人数据!请稍后查询！", Toast.LENGTH_SHORT).show();
			return;
		}
		for (int i = 0; i < inLinkmanList.size(); i++) {
			for (int j = 0; j < inLinkmanList.get(i).getSTUDENT_LIST().size(); j++) {
				StudentsInfo studentsInfo = inLinkmanList.get(i).getSTUDENT_LIST().get(j);
				for (int k = 0; k < lableslist.size(); k++) {
					for (int k2 = 0; k2 < lableslist.get(k).getSTUDENT_LIST().size(); k2++) {
						if (lableslist.get(k).getSTUDENT_LIST().get(k2).getID().equals(studentsInfo.getID())) {
							studentsInfo.setCHECKEDSTATE(true);
						}
					}
				}
			}
		}
		// The recount walks every group, so sum is the total number of checked students, including
		// checks made before this pick.
		AppConfig.final_inLinkmanList = inLinkmanList;
		int sum_count = 0;
		for (int i = 0; i < AppConfig.final_inLinkmanList.size(); i++) {
			InLinkmanInfo inLinkmanInfo = AppConfig.final_inLinkmanList.get(i);
			for (int j = 0; j < inLinkmanInfo.getSTUDENT_LIST().size(); j++) {
				if (inLinkmanInfo.getSTUDENT_LIST().get(j).isCHECKEDSTATE()) {
					sum_count++;

				}
			}
		}
		sum = sum_count;
		tv_playground_show.setText("确定" + "(" + sum + ")");
		// A new adapter is bound because the checked state changed underneath it; setNum keeps its
		// internal count equal to the button's.
		inlinkmanExpandableListAdapter = new InlinkmanExpandableListAdapter(mcontext, inLinkmanList, true, tv_playground_show);
		inlinkmanExpandableListAdapter.setNum(sum);
		tv_playground_show.setText("确定" + "(" + sum + ")");
		exlist_students.setAdapter(inlinkmanExpandableListAdapter);
	}

	/**
	 * Takes the first student whose REAL_NAME equals searchText exactly. If nothing matches, the
	 * previous result is left in place.
	 */
	private void getSearchLinkman(String searchText) {
		for (int i = 0; i < inLinkmanList.size(); i++) {
			for (int j = 0; j < inLinkmanList.get(i).getSTUDENT_LIST().size(); j++) {
				String id = inLinkmanList.get(i).getSTUDENT_LIST().get(j).getREAL_NAME();
				if (searchText.equals(id)) {
					search_result_studentsInfo = inLinkmanList.get(i).getSTUDENT_LIST().get(j);
					return;
				}
			}
		}
	}

	/**
	 * Flattens all groups, in list order, into a single list for the search screen.
	 */
	private List<StudentsInfo> getAllLinkman() {
		List<StudentsInfo> search_all_studentsInfo = new ArrayList<StudentsInfo>();
		for (int i = 0; i < inLinkmanList.size(); i++) {
			for (int j = 0; j < inLinkmanList.get(i).getSTUDENT_LIST().size(); j++) {
				StudentsInfo studentsInfo = inLinkmanList.get(i).getSTUDENT_LIST().get(j);
				search_all_studentsInfo.add(studentsInfo);
			}
		}
		return search_all_studentsInfo;
	}

	private void showSearchResult() {
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		int width = metric.widthPixels;
		int height = metric.heightPixels;
		OnClickLintener paramOnClickListener = new OnClickLintener();
		// The popup is sized from the screen's pixel dimensions, closes when its content loses
		// focus, and drops down below the search bar.
		popwin_Linkman_Search_Result = new Popwin_Linkman_Search_Result(mcontext, search_result_studentsInfo, paramOnClickListener, width, height);
		popwin_Linkman_Search_Result.getContentView().setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					popwin_Linkman_Search_Result.dismiss();
				}
			}
		});
		popwin_Linkman_Search_Result.setFocusable(true);
		popwin_Linkman_Search_Result.showAsDropDown(layout_my_linkman_search, 0, 0);
		popwin_Linkman_Search_Result.update();
	}

	/**
	 * Both actions read search_result_studentsInfo, so a search result must be set before the
	 * popup is shown.
	 */
	class OnClickLintener implements OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.iv_main_linkman_call:
					String mobile = search_result_studentsInfo.getMOBILE();
					// A null or empty mobile number only shows a toast. The popup is dismissed in
					// either case.
					if (mobile != null && !"".equals(mobile)) {
						alertDia(mobile);
					} else {
						Toast.makeText(mcontext, "手机号为空！", Toast.LENGTH_SHORT).show();
					}
					popwin_Linkman_Search_Result.dismiss();
					break;
				case R.id.iv_main_linkman_info:
					String id = search_result_studentsInfo.getID();
					Intent intent = new Intent(mcontext, Actvity_In_Linkman_Info.class);
					intent.putExtra("userid", id);
					startActivity(intent);
					popwin_Linkman_Search_Result.dismiss();
					break;
				default:
					break;
			}
		}
	}

	private void alertDia(String number) {
		// The number is kept in a field so that the anonymous listener can read it when the button
		// is clicked.
		str_number = number;
		AlertDialog.Builder builder = new AlertDialog.Builder(mcontext);
		builder.setMessage("确定拨打?").setCancelable(false).setPositiveButton("是", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int id) {
				// ACTION_CALL dials immediately, without the dialer confirmation, and needs the
				// CALL_PHONE permission.
				Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + str_number));
				mcontext.startActivity(intent);
			}
		}).setNegativeButton("否", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		});
		builder.show();
		AlertDialog alert = builder.create();
	}

	public void showCommonDialog() {
		dialog = new Dialog(this, R.style.MyDialog);
		dialog.setContentView(R.layout.mydialog);
		dialog.setCanceledOnTouchOutside(false);
		Window dialogWindow = dialog.getWindow();
		WindowManager m = getWindowManager();
		Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
		WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
		// Example: on a screen 1080 pixels wide, the width is 702 and the height is 468.
		p.height = (int) (d.getWidth() * 0.65 / 1.5); // 高度设置为宽度的1/1.5
		p.width = (int) (d.getWidth() * 0.65); // 宽度设置为屏幕的0.65
		dialogWindow.setAttributes(p);
		dialog.show();
	}

	public void cancleCommonDialog() {
		try {
			// Any failure to dismiss, including a dialog that was never created, is ignored.
			dialog.dismiss();
		} catch (Exception e) {

		}
	}
}
