/*
 * Lets a teacher search the students of one class by a count comparison, and opens a detail screen
 * when a listed student is tapped. On start it reads the user id and token from the "user"
 * preferences, falling back to AppConfig.currentUserInfo. It then picks the first class from
 * classname_list and runs a search. Three pop-ups pick the class, the operator and the number, and
 * all of them report to the shared onItemClick, which uses checkint to route the pick, update that
 * label and rerun the search. A search turns the labels' current text into a JSON request, fetches
 * it on a background task into Studentnamestr, parses it into SeashStudentname and swaps in a new
 * list adapter.
 */
package com.norlevo.vcollege.instructor.office;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norlevo.vcollege.AppConfig;
import com.norlevo.vcollege.R;
import com.norlevo.vcollege.SysApplication;
import com.norlevo.vcollege.bean.ClassStudentName;
import com.norlevo.vcollege.bean.SeashNameInfo;
import com.norlevo.vcollege.bean.UserInfo;
import com.norlevo.vcollege.http.util.NetUtil;
import com.norlevo.vcollege.http.util.WebUtil;
import com.norlevo.vcollege.spinner.AbstractSpinerAdapter;
import com.norlevo.vcollege.spinner.SpinerPopWindow;
import com.norlevo.vcollege.ui.BaseActivity;
import com.norlevo.vcollege.ui.my.Activity_About;
import com.norlevo.vcollege.util.Options;
import com.norlevo.widget.CircleImg;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Activity_Seach_DianMing_Class extends BaseActivity implements View.OnClickListener, AbstractSpinerAdapter.IOnItemSelectListener {
	private ImageButton imbt_back = null;
	private TextView tv_title = null;
	private CircleImg office_headlogo;
	private RelativeLayout ll_lowwarn, ll_lowwarn1, ll_lowwarn2;
	protected ImageLoader imageLoader;
	private DisplayImageOptions options;
	private List<UserInfo> UserInfoList;
	private WebUtil webutil;
	private ImageView iv_authentication_logo;
	public Dialog dialog;

	/**
	 * One pop-up per drop-down row; each is rebuilt from scratch every time its row is tapped.
	 */
	private SpinerPopWindow mSpinerPopWindow, mSpinerPopWindow_spinner_type, mSpinerPopWindow_spinner_shuzi;
	private TextView spinner1 = null;
	private ImageButton mBtnDropDown, bt_dropdown1, bt_dropdown2;
	/**
	 * Entries of classname_list after splitting on ';', each expected as "name:id".
	 */
	private String[] names;
	/**
	 * nameList holds class names and nameList_id the ids; setHero reads both at the same index, so
	 * entry i of each must come from the same names entry.
	 */
	private ArrayList<String> nameList = new ArrayList<String>();
	private ArrayList<String> nameList_id = new ArrayList<String>();

	private List<String> spinner_fuhao_list = new ArrayList<String>();
	private List<String> spinner_shuzi_list = new ArrayList<String>();
	private TextView spinner_fuhao = null;
	private TextView spinner_shuzi = null;

	private ListView listview = null;
	/**
	 * Records which pop-up was opened last (1 class, 2 operator, 3 number), so the single
	 * onItemClick callback knows which handler a pick belongs to; 0 until a row is first tapped.
	 */
	private int checkint = 0;
	/**
	 * JSON request body, written on the UI thread by StudentByNameReqData just before the task
	 * starts and read by doInBackground.
	 */
	private String studentbyname_req_list = "";
	private String userid, school_id = "";
	/**
	 * Raw response text, set by the background thread and read in onPostExecute.
	 */
	private String Studentnamestr = "";
	/**
	 * Last parsed search result, or null after a failed parse; row taps index into it.
	 */
	private ArrayList<ClassStudentName> SeashStudentname = null;
	private MyListAdapter listadapter = null;
	private TextView sousuots_text = null;
	private String class_id = "";
	private String token = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_office_class_dmtj);
		webutil = new WebUtil();
		SharedPreferences userSharedPreferences = getSharedPreferences("user",
				Context.MODE_PRIVATE);
		// The preference value wins; the current user's id is only the default. school_id below
		// has no such fallback and always comes from currentUserInfo.
		userid = userSharedPreferences.getString("userid",
				AppConfig.currentUserInfo.getId());
		school_id = AppConfig.currentUserInfo.getSchool_id();
		token = userSharedPreferences.getString("token",
				AppConfig.currentUserInfo.getToken());
		// 保存Activity到堆栈中，用于退出所有Activity
		SysApplication.getInstance().addActivity(this);
		// Must run after userid, school_id and token are set, because initView ends by starting
		// the first search, which copies them into the request.
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("vcollege");
	}

	/**
	 * Starts UserInfoTask, whose background step returns null at once and whose post step only
	 * acts if UserInfoList has been filled.
	 */
	private void queryUserInfo() {
		UserInfoTask userinfoTask = new UserInfoTask();
		userinfoTask.execute();
	}

	private void initView() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		imbt_back = (ImageButton) findViewById(R.id.imbt_back);
		imbt_back.setVisibility(View.VISIBLE);
		imbt_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		spinner1 = (TextView) findViewById(R.id.spinner1);
		spinner_fuhao = (TextView) findViewById(R.id.spinner_fuhao);
		spinner_shuzi = (TextView) findViewById(R.id.spinner_shuzi);

		ll_lowwarn = (RelativeLayout) findViewById(R.id.ll_lowwarn);
		ll_lowwarn1 = (RelativeLayout) findViewById(R.id.ll_lowwarn1);
		ll_lowwarn2 = (RelativeLayout) findViewById(R.id.ll_lowwarn2);
		ll_lowwarn.setOnClickListener(this);
		ll_lowwarn1.setOnClickListener(this);
		ll_lowwarn2.setOnClickListener(this);
		listview = (ListView) findViewById(R.id.listview);
		// A placeholder adapter shows fixed rows until the first search result replaces it.
		listview.setAdapter(new MyAdapter(this));
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(
					android.widget.AdapterView<?> arg0,
					View arg1, int arg2,
					long arg3) {
				// While the placeholder rows are shown, or after a failed parse, SeashStudentname
				// is null or shorter than the row count, so such taps are ignored instead of
				// throwing.
				if (SeashStudentname == null || arg2 >= SeashStudentname.size()) {
					return;
				}
				// Hands the tapped student's name, college, the four count fields, the total and
				// the user id to Activity_Seach_info as extras.
				Intent intent = new Intent(
						Activity_Seach_DianMing_Class.this,
						Activity_Seach_info.class);
				intent.putExtra("username",
						SeashStudentname.get(arg2).getNAME());
				intent.putExtra(
						"classname",
						SeashStudentname.get(arg2)
								.getCOLLEGE_NAME());
				intent.putExtra("ABSENCE_TIMES",
						SeashStudentname.get(arg2)
								.getABSENCE_TIMES());
				intent.putExtra(
						"ATTENDANCE_TIMES",
						SeashStudentname.get(arg2)
								.getATTENDANCE_TIMES());
				intent.putExtra("LEAVE_TIMES",
						SeashStudentname.get(arg2)
								.getLEAVE_TIMES());
				intent.putExtra("OTHER_TIMES",
						SeashStudentname.get(arg2)
								.getOTHER_TIMES());
				intent.putExtra("ALL_TIMES",
						SeashStudentname.get(arg2)
								.getALL_TIMES());
				intent.putExtra("USERID",
						SeashStudentname.get(arg2)
								.getUSER_ID());
				startActivitysFromRight(intent);
			}
		});
		sousuots_text = (TextView) findViewById(R.id.sousuots_text);
		// Example: classname_list "A:1;B:2" gives names ["A:1","B:2"], label "A" and class_id "1".
		// A null list, or a first entry with no ':', throws here; the catch leaves class_id "" and
		// the label as laid out.
		try {
			names = AppConfig.currentUserInfo.getClassname_list().split(";");
			spinner1.setText(names[0].split(":")[0]);
			class_id = names[0].split(":")[1];
		} catch (Exception e1) {
		}
		// The first search uses whatever operator and number text the layout starts with.
		getStudentByNameList();
		tv_title.setText(R.string.dmtjqk);
	}

	/**
	 * Stores the user globally, shows the authentication logo only when is_authentocated is "2",
	 * and picks a head image. A server imgpath is used first, then the cached "userhead"
	 * preference; an empty value either way shows ic_head.
	 */
	private void initData(UserInfo userinfo) {
		AppConfig.currentUserInfo = userinfo;
		SharedPreferences userSharedPreferences = getSharedPreferences("user",
				Context.MODE_PRIVATE);
		if (userinfo.getIs_authentocated() != null && "2".equals(userinfo.getIs_authentocated())) {
			iv_authentication_logo.setVisibility(View.VISIBLE);
		} else {
			iv_authentication_logo.setVisibility(View.INVISIBLE);
		}
		if (userinfo.getSchool_id() != null) {
			AppConfig.school_id = userinfo.getSchool_id();
		}
		imageLoader = ImageLoader.getInstance();
		options = Options.getListOptions();
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));

		// A null imgpath means "not known", so the cached preference is tried; an empty imgpath
		// means "no image" and goes straight to the default.
		if (AppConfig.currentUserInfo.getImgpath() == null) {
			String share_userhead = userSharedPreferences.getString("userhead", "");
			if ("".equals(share_userhead)) {
				office_headlogo.setImageResource(R.drawable.ic_head);
			} else {
				String headUrl = share_userhead;
				imageLoader.displayImage(headUrl, office_headlogo, options);
			}
		} else {
			if ("".equals(AppConfig.currentUserInfo.getImgpath())) {
				office_headlogo.setImageResource(R.drawable.ic_head);
			} else {
				String headUrl = AppConfig.currentUserInfo.getImgpath();
				imageLoader.displayImage(headUrl, office_headlogo, options);
			}

		}
	}

	@Override
	public void onClick(View v) {

		// The three ll_lowwarn rows each set checkint before building and showing their own
		// pop-up; the other cases open other screens.
		switch (v.getId()) {
			case R.id.layout_about: {
				Intent intent = new Intent(this, Activity_About.class);
				startActivitysFromRight(intent);
				break;
			}
			case R.id.layout_my_set: {
				Intent intent = new Intent(this, Activity_Instructor_Set.class);
				startActivitysFromRight(intent);
				break;
			}
			case R.id.layout_office_notice: {
				Intent intent = new Intent(this, Activity_Send_Notice.class);
				startActivitysFromRight(intent);
				break;
			}
			case R.id.layout_office_write: {
				Intent intent = new Intent(this, Activity_Write.class);
				intent.putExtra("fromTag", "office");
				startActivitysFromRight(intent);
				break;
			}
			case R.id.layout_office_lesson: {
				Intent intent = new Intent(this, Activity_Look_Lesson.class);
				startActivitysFromRight(intent);
				break;
			}
			case R.id.layout_office_callname: {
				Intent intent = new Intent(this, Activity_Look_Lesson.class);
				startActivitysFromRight(intent);
				break;
			}
			case R.id.layout_office_class: {
				Intent intent = new Intent(this, Activity_Instructor_Info.class);
				startActivitysFromRight(intent);
				break;
			}
			case R.id.ll_lowwarn:
				checkint = 1;
				// setupViews throws when names is null, meaning no class list was loaded; the
				// catch turns that into a toast instead of a crash.
				try {
					setupViews();
					showSpinWindow();
				} catch (Exception e) {
					Toast.makeText(this, "班级不能为空！", Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.ll_lowwarn1:
				checkint = 2;
				setupViews_spinner_type();
				showSpinWindow_spinner_type();
				break;
			case R.id.ll_lowwarn2:
				checkint = 3;
				setupViews_spinner_shuzi();
				showSpinWindow_spinner_shuzi();
				break;
		}

	}

	/**
	 * Rebuilds the class pop-up from names each time. For "B:2", "B" goes to nameList and "2" to
	 * nameList_id; the pop-up opens with position 0 selected.
	 */
	private void setupViews() {
		mBtnDropDown = (ImageButton) findViewById(R.id.bt_dropdown);
		mBtnDropDown.setOnClickListener(this);
		nameList.clear();
		int i;
		for (i = 0; i < names.length; i++) {
			nameList.add(names[i].split(":")[0]);
		}
		for (i = 0; i < names.length; i++) {
			nameList_id.add(names[i].split(":")[1]);
		}
		mSpinerPopWindow = new SpinerPopWindow(this);
		mSpinerPopWindow.refreshData(nameList, 0);
		mSpinerPopWindow.setItemListener(this);
	}

	/**
	 * Applies a class pick: the label shows the name, class_id takes the id at the same position,
	 * and the search reruns with it.
	 */
	private void setHero(int pos) {
		if (pos >= 0 && pos <= nameList.size()) {
			String value = nameList.get(pos);
			class_id = nameList_id.get(pos);
			spinner1.setText(value);
			getStudentByNameList();
		}
	}

	private void showSpinWindow() {
		Log.e("", "showSpinWindow");
		// The pop-up is sized to the label it drops from, so it must be built before this is
		// called.
		mSpinerPopWindow.setWidth(spinner1.getWidth());
		mSpinerPopWindow.showAsDropDown(spinner1);
	}

	@Override
	public void onItemClick(int pos) {
		// Shared by all three pop-ups, since each registers this activity as its listener;
		// checkint decides which label the position belongs to.
		if (checkint == 1) {
			setHero(pos);
		} else if (checkint == 2) {
			setHero_spinner_type(pos);
		} else if (checkint == 3) {
			setHero_spinner_shuzi(pos);
		}
	}

	/**
	 * Operator choices come from the yunsuanfu string array; their text is later compared against
	 * three fixed labels in StudentByNameReqData.
	 */
	private void setupViews_spinner_type() {
		spinner_fuhao = (TextView) findViewById(R.id.spinner_fuhao);
		bt_dropdown1 = (ImageButton) findViewById(R.id.bt_dropdown1);
		bt_dropdown1.setOnClickListener(this);
		spinner_fuhao_list.clear();
		String[] names1 = getResources().getStringArray(R.array.yunsuanfu);
		for (int i = 0; i < names1.length; i++) {
			spinner_fuhao_list.add(names1[i]);
		}
		mSpinerPopWindow_spinner_type = new SpinerPopWindow(this);
		mSpinerPopWindow_spinner_type.refreshData(spinner_fuhao_list, 0);
		mSpinerPopWindow_spinner_type.setItemListener(this);
	}

	/**
	 * Only changes the operator label and reruns the search; the request reads the label text, not
	 * the position.
	 */
	private void setHero_spinner_type(int pos) {
		if (pos >= 0 && pos <= spinner_fuhao_list.size()) {
			String value = spinner_fuhao_list.get(pos);
			spinner_fuhao.setText(value);
			getStudentByNameList();
		}
	}

	private void showSpinWindow_spinner_type() {
		Log.e("", "mSpinerPopWindow_spinner_type");
		mSpinerPopWindow_spinner_type.setWidth(spinner_fuhao.getWidth());
		mSpinerPopWindow_spinner_type.showAsDropDown(spinner_fuhao);
	}

	/**
	 * Number choices come from the shuzi string array and are sent as text, unparsed.
	 */
	private void setupViews_spinner_shuzi() {
		spinner_shuzi = (TextView) findViewById(R.id.spinner_shuzi);
		bt_dropdown2 = (ImageButton) findViewById(R.id.bt_dropdown2);
		bt_dropdown2.setOnClickListener(this);
		spinner_shuzi_list.clear();
		String[] names2 = getResources().getStringArray(R.array.shuzi);
		for (int i = 0; i < names2.length; i++) {
			spinner_shuzi_list.add(names2[i]);
		}
		mSpinerPopWindow_spinner_shuzi = new SpinerPopWindow(this);
		mSpinerPopWindow_spinner_shuzi.refreshData(spinner_shuzi_list, 0);
		mSpinerPopWindow_spinner_shuzi.setItemListener(this);
	}

	/**
	 * Updates the number label and reruns the search with the current operator.
	 */
	private void setHero_spinner_shuzi(int pos) {
		if (pos >= 0 && pos <= spinner_shuzi_list.size()) {
			String value = spinner_shuzi_list.get(pos);
			spinner_shuzi.setText(value);
			getStudentByNameList();
		}
	}

	private void showSpinWindow_spinner_shuzi() {
		Log.e("", "mSpinerPopWindow_spinner_shuzi");
		mSpinerPopWindow_spinner_shuzi.setWidth(spinner_shuzi.getWidth());
		mSpinerPopWindow_spinner_shuzi.showAsDropDown(spinner_shuzi);
	}

	/**
	 * Order matters: the dialog is shown first, and the request JSON is built on the UI thread
	 * before execute, so the background step reads a finished string; onPostExecute dismisses the
	 * dialog.
	 */
	private void getStudentByNameList() {
		showCommonDialog();
		StudentByNameListToTask StudentByNameListToTask = new StudentByNameListToTask();
		StudentByNameReqData();
		StudentByNameListToTask.execute();
	}

	/**
	 * The trimmed operator label picks which field gets the number label's text. If it equals "大于"
	 * and the number reads "3", GREAT_TIMES is "3"; "小于" fills LESS_TIMES and "等于" fills
	 * EQUAL_TIMES. Any other text sets none of the three.
	 */
	private void StudentByNameReqData() {
		SeashNameInfo SeashNameInfo = new SeashNameInfo();
		SeashNameInfo.setSCHOOL_ID(school_id);
		if (spinner_fuhao.getText().toString().trim().equals("大于")) {
			SeashNameInfo.setGREAT_TIMES(spinner_shuzi.getText().toString());
		} else if (spinner_fuhao.getText().toString().trim().equals("小于")) {
			SeashNameInfo.setLESS_TIMES(spinner_shuzi.getText().toString());
		} else if (spinner_fuhao.getText().toString().trim().equals("等于")) {
			SeashNameInfo.setEQUAL_TIMES(spinner_shuzi.getText().toString());
		}
		SeashNameInfo.setCLASS_ID(class_id);
		SeashNameInfo.setUSER_ID(userid);
		SeashNameInfo.setTOKEN(token);
		// Gson leaves null fields out of its output by default, so only the count field that was
		// set appears in the JSON.
		Gson gson = new Gson();
		studentbyname_req_list = gson.toJson(SeashNameInfo);
	}

	private class StudentByNameListToTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			// The response travels through the Studentnamestr field rather than the return value,
			// which stays null.
			Studentnamestr = webutil
					.getStudentByNameInfo(studentbyname_req_list);
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			cancleCommonDialog();
			// Connectivity is checked only after the request finished; when offline, a toast
			// appears and the current list stays as it was.
			if (!NetUtil.isNetworkAvailable(Activity_Seach_DianMing_Class.this)) {
				Toast.makeText(Activity_Seach_DianMing_Class.this.getApplicationContext(),
						"无网络！", Toast.LENGTH_SHORT).show();
			} else {
				// A null response leaves the previous result and adapter untouched.
				if (Studentnamestr != null) {
					try {
						// A parse failure clears SeashStudentname to null. The catch below then
						// shows a count of 0.
						SeashStudentname = getClassInStudentList(Studentnamestr);
					} catch (Exception e) {
						SeashStudentname = null;
						e.printStackTrace();
					}
					try {
						sousuots_text.setText("搜索结果包含" + SeashStudentname.size()
								+ "位同学");
					} catch (Exception e) {
						sousuots_text.setText("搜索结果包含0位同学");
					}
					// A new adapter is created even when SeashStudentname is null; its getCount
					// then reports 0, giving an empty list.
					listadapter = new MyListAdapter(
							Activity_Seach_DianMing_Class.this, SeashStudentname);
					listview.setAdapter(listadapter);
				}
			}
		}
	}

	/**
	 * Parses a JSON array into one ClassStudentName per element. A key that is absent or JSON null
	 * leaves its field unset. "[]" yields an empty list, and non-array text throws, which the
	 * caller catches.
	 */
	public ArrayList<ClassStudentName> getClassInStudentList(String result)
			throws Exception {
		ArrayList<ClassStudentName> listClassInStudent = new ArrayList<ClassStudentName>();// 保存所有学生统计结果的容器
		JSONArray jsonArray = new JSONArray(result);
		for (int i = 0; i < jsonArray.length(); i++) {
			ClassStudentName ClassStudentName = new ClassStudentName();
			JSONObject jsonObject = jsonArray.getJSONObject(i);
			if (!jsonObject.isNull("NAME")) {
				ClassStudentName.setNAME(jsonObject.getString("NAME"));
			}
			if (!jsonObject.isNull("COLLEGE_NAME")) {
				ClassStudentName.setCOLLEGE_NAME(jsonObject
						.getString("COLLEGE_NAME"));
			}
			if (!jsonObject.isNull("ALL_TIMES")) {
				ClassStudentName.setALL_TIMES(jsonObject.getString("ALL_TIMES"));
			}
			if (!jsonObject.isNull("ABSENCE_TIMES")) {
				ClassStudentName.setABSENCE_TIMES(jsonObject
						.getString("ABSENCE_TIMES"));
			}
			if (!jsonObject.isNull("ATTENDANCE_TIMES")) {
				ClassStudentName.setATTENDANCE_TIMES(jsonObject
						.getString("ATTENDANCE_TIMES"));
			}
			if (!jsonObject.isNull("LEAVE_TIMES")) {
				ClassStudentName.setLEAVE_TIMES(jsonObject
						.getString("LEAVE_TIMES"));
			}
			if (!jsonObject.isNull("OTHER_TIMES")) {
				ClassStudentName.setOTHER_TIMES(jsonObject
						.getString("OTHER_TIMES"));
			}
			if (!jsonObject.isNull("USER_ID")) {
				ClassStudentName.setUSER_ID(jsonObject.getString("USER_ID"));
			}
			if (!jsonObject.isNull("LOGO")) {
				ClassStudentName.setLOGO(jsonObject.getString("LOGO"));
			}
			listClassInStudent.add(ClassStudentName);
		}
		return listClassInStudent;
	}

	// 弹出加载对话框
	public void showCommonDialog() {
		// Makes a new Dialog on every call and overwrites the field, so cancleCommonDialog
		// dismisses only the most recent one.
		dialog = new Dialog(Activity_Seach_DianMing_Class.this, R.style.MyDialog);
		dialog.setContentView(R.layout.mydialog);// 这里设置自定义对话框布局
		dialog.setCanceledOnTouchOutside(false);
		Window dialogWindow = dialog.getWindow();
		WindowManager m = getWindowManager();
		Display d = m.getDefaultDisplay();
		WindowManager.LayoutParams p = dialogWindow.getAttributes();

		/* 设置对话框的大小 */
		p.height = (int) (d.getWidth() * 0.65 / 1.5);
		p.width = (int) (d.getWidth() * 0.65);
		dialogWindow.setAttributes(p);
		dialog.show();
	}

	// 关闭加载对话框
	public void cancleCommonDialog() {
		// Wrapped so that dismissing a dialog that was never created does not crash.
		try {
			dialog.dismiss();
		} catch (Exception e) {

		}
	}

	/**
	 * Placeholder list: it always reports ten rows, each showing only the type label, and getItem
	 * returns null.
	 */
	class MyAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private HashMap<String, String> map = new HashMap<String, String>();

		public MyAdapter(Context context) {
			this.mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return 10;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;

			// A recycled row reuses its holder; only new rows are inflated and labelled.
			if (convertView == null) {
				convertView = mInflater.inflate(
						R.layout.item_nice_listitem1, null);
				holder = new ViewHolder();
				holder.type = (TextView) convertView
						.findViewById(R.id.type);
				holder.cishu = (TextView) convertView
						.findViewById(R.id.cishu);
				holder.type.setText("未  到");
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			return convertView;
		}
	}

	/**
	 * Holds the list passed in directly, so it shows the result of the search that created it.
	 */
	class MyListAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private HashMap<String, String> map = new HashMap<String, String>();
		private ArrayList<ClassStudentName> listview = new ArrayList<ClassStudentName>();

		public MyListAdapter(Context context,
				ArrayList<ClassStudentName> list) {
			this.mInflater = LayoutInflater.from(context);
			listview = list;
		}

		@Override
		public int getCount() {
			int i = 0;
			// A null list throws here and is caught, so the count is 0.
			try {
				i = listview.size();
			} catch (Exception e) {
			}

			return i;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public boolean areAllItemsEnabled() {
			// Reports that not every row is enabled.
			return false;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;

			if (convertView == null) {
				convertView = mInflater.inflate(
						R.layout.item_nice_listitem1, null);
				holder = new ViewHolder();
				holder.type = (TextView) convertView
						.findViewById(R.id.type);
				holder.cishu = (TextView) convertView
						.findViewById(R.id.cishu);
				holder.title = (TextView) convertView
						.findViewById(R.id.title);
				holder.title1 = (TextView) convertView
						.findViewById(R.id.title1);
				holder.img = (ImageView) convertView
						.findViewById(R.id.img);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Binds name, college name and ALL_TIMES to the row, plus the same fixed type label
			// that the placeholder uses.
			holder.title.setText(listview.get(position).getNAME());
			holder.title1.setText(listview.get(position)
					.getCOLLEGE_NAME());
			holder.cishu.setText(listview.get(position)
					.getALL_TIMES());
			holder.type.setText("未  到");

			// 加载图片
			imageLoader = ImageLoader.getInstance();
			options = Options.getListOptions();
			imageLoader
					.init(ImageLoaderConfiguration
							.createDefault(Activity_Seach_DianMing_Class.this));
			String logn = listview.get(position)
					.getLOGO();
			// Only an empty LOGO falls back to ic_head; any other value, null included, is passed
			// to displayImage.
			if ("".equals(logn)) {
				holder.img.setImageResource(R.drawable.ic_head);
			} else {
				String headUrl = logn;
				imageLoader.displayImage(headUrl, holder.img, options);
			}
			return convertView;
		}
	}

	/**
	 * Caches a row's child views in its tag so recycled rows skip findViewById.
	 */
	public final class ViewHolder {

		public TextView type, cishu, title, title1;
		public ImageView img;
	}

	/**
	 * Applies already-loaded user data: if UserInfoList is set, its first entry becomes the
	 * current user and is passed to initData. Without a network, only a toast is shown.
	 */
	private class UserInfoTask extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (!NetUtil.isNetworkAvailable(Activity_Seach_DianMing_Class.this)) {
				Toast.makeText(Activity_Seach_DianMing_Class.this.getApplicationContext(),
						"无网络！", Toast.LENGTH_SHORT).show();
			} else {
				if (UserInfoList != null) {
					AppConfig.currentUserInfo = UserInfoList.get(0);

					initData(UserInfoList.get(0));
				}
			}
		}
	}
}
