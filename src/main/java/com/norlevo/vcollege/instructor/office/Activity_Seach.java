/*
 * Provides a screen for searching students by name within the current user's school and opening
 * one result's details. onCreate reads the user id and token from the "user" preferences, falling
 * back to AppConfig.currentUserInfo, and prefills the search box from the "Teststr" extra. Tapping
 * search shows a loading dialog, serializes the request into studentbyname_req_list, and runs
 * StudentByNameListToTask. That task fetches on a background thread into Studentnamestr, then on
 * the UI thread parses it into SeashStudentname and binds a new MyListAdapter over that same list.
 * A row tap sends that student's fields as extras to Activity_Seach_info.
 */
package com.norlevo.vcollege.instructor.office;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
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
import com.norlevo.vcollege.ui.BaseActivity;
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

public class Activity_Seach extends BaseActivity implements
		View.OnClickListener {

	private ImageButton imbt_back = null;
	private TextView tv_title = null;
	private ListView listview1 = null;
	// 学生搜索
	private EditText et_search = null;
	private ImageButton imbt_search = null;
	/**
	 * Initial query text from the "Teststr" intent extra, copied into the search box by initView.
	 */
	private String Teststr = "";
	/**
	 * JSON request body written by StudentByNameReqData on the UI thread and read by
	 * StudentByNameListToTask.doInBackground, so it must be set before the task executes.
	 */
	private String studentbyname_req_list = "";
	// 获取SCHOOL_id
	private String school_id = "";
	// 返回数据的数据结构
	private String Studentnamestr = "";
	/**
	 * Current results; the row click handler indexes it by list position, so it must stay the same
	 * list the adapter shows, which onPostExecute keeps by replacing both together.
	 */
	private ArrayList<ClassStudentName> SeashStudentname = null;
	private MyListAdapter listadapter = null;
	private TextView sousuots_text = null;
	private TextView tishi = null;
	private String userid;
	private String token = "";
	// 初始化webservice
	private WebUtil webutil;
	//dialog
	public Dialog dialog;

	private List<UserInfo> UserInfoList;
	// 头像加在项目
	private DisplayImageOptions options;
	protected ImageLoader imageLoader;
	private CircleImg office_headlogo;
	private ImageView iv_authentication_logo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_office_seach);
		webutil = new WebUtil();
		SharedPreferences userSharedPreferences = getSharedPreferences(
				"user", Context.MODE_PRIVATE);
		// getId() is evaluated even when a stored "userid" exists, so AppConfig.currentUserInfo
		// must already be non-null here, as it also must be for the school id and token below.
		userid = userSharedPreferences.getString("userid",
				AppConfig.currentUserInfo.getId());
		// Unlike userid and token, the school id has no preference lookup and comes only from the
		// in-memory user.
		school_id = AppConfig.currentUserInfo.getSchool_id();
		token = userSharedPreferences.getString("token", AppConfig.currentUserInfo.getToken());
		Teststr = getIntent().getStringExtra("Teststr");
		SeashStudentname = new ArrayList<ClassStudentName>();
		SysApplication.getInstance().addActivity(this);
		initView();
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("vcollege");
	}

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
		et_search = (EditText) findViewById(R.id.et_search);
		et_search.setText(Teststr);

		imbt_search = (ImageButton) findViewById(R.id.imbt_search);
		listview1 = (ListView) findViewById(R.id.listview1);
		listview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// arg2 is the row position, used as an index into SeashStudentname; each student
				// field is passed under its own extra key, and the logo goes under "IMG".
				Intent intent = new Intent(Activity_Seach.this,
						Activity_Seach_info.class);
				intent.putExtra("username", SeashStudentname.get(arg2)
						.getNAME());
				intent.putExtra("classname", SeashStudentname.get(arg2)
						.getCOLLEGE_NAME());
				intent.putExtra("ABSENCE_TIMES", SeashStudentname.get(arg2)
						.getABSENCE_TIMES());
				intent.putExtra("ATTENDANCE_TIMES", SeashStudentname.get(arg2)
						.getATTENDANCE_TIMES());
				intent.putExtra("LEAVE_TIMES", SeashStudentname.get(arg2)
						.getLEAVE_TIMES());
				intent.putExtra("OTHER_TIMES", SeashStudentname.get(arg2)
						.getOTHER_TIMES());
				intent.putExtra("ALL_TIMES", SeashStudentname.get(arg2)
						.getALL_TIMES());
				intent.putExtra("IMG", SeashStudentname.get(arg2).getLOGO());
				intent.putExtra("USERID", SeashStudentname.get(arg2).getUSER_ID());
				startActivitysFromRight(intent);
			}
		});
		imbt_search.setOnClickListener(this);
		sousuots_text = (TextView) findViewById(R.id.sousuots_text);
		tishi = (TextView) findViewById(R.id.tishi);
		tv_title.setText(R.string.ssxs);
	}
	private void initData(UserInfo userinfo) {
		// Replaces the global current user before reading it back below, so later screens see this
		// user.
		AppConfig.currentUserInfo = userinfo;
		SharedPreferences userSharedPreferences = getSharedPreferences("user", Context.MODE_PRIVATE);
		// The authentication badge is shown only when the value is exactly the string "2"; null or
		// any other value hides it but keeps its layout space.
		if(userinfo.getIs_authentocated()!=null && "2".equals(userinfo.getIs_authentocated())){
			iv_authentication_logo.setVisibility(View.VISIBLE);
		}else{
			iv_authentication_logo.setVisibility(View.INVISIBLE);
		}
		// A null school id leaves AppConfig.school_id unchanged rather than clearing it.
		if(userinfo.getSchool_id()!=null){
			AppConfig.school_id = userinfo.getSchool_id();
		}
		imageLoader = ImageLoader.getInstance();
		options = Options.getListOptions();
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		
		// Head image source: when the user has no image path, the stored "userhead" preference is
		// used instead; an empty string in either place shows the default ic_head drawable.
		if(AppConfig.currentUserInfo.getImgpath() == null){
			String share_userhead = userSharedPreferences.getString("userhead", "");
			if ("".equals(share_userhead)) {
				office_headlogo.setImageResource(R.drawable.ic_head);
			} else {
				String headUrl = share_userhead;
				// 加载图片
				imageLoader.displayImage(headUrl, office_headlogo,options);
			}
		} else {
			if ("".equals(AppConfig.currentUserInfo.getImgpath())) {
				office_headlogo.setImageResource(R.drawable.ic_head);
			} else {
				String headUrl = AppConfig.currentUserInfo.getImgpath();
				// 加载图片
				imageLoader.displayImage(headUrl, office_headlogo,options);
			}
		}
	}
	public void onClick(View v) {

		// Only the search button is handled; clicks from other views with this listener do
		// nothing.
		switch (v.getId()) {
		case R.id.imbt_search:
			// 搜索点击事件
			getStudentByNameList();
			break;
		}
	}

	private void getStudentByNameList() {
		// The dialog stays up until onPostExecute dismisses it, and it cannot be closed by an
		// outside touch.
		showCommonDialog(); 
		StudentByNameListToTask StudentByNameListToTask1 = new StudentByNameListToTask();
		// The request JSON is built before execute() so the background thread reads a finished
		// value; building it after execute would race with doInBackground.
		StudentByNameReqData();
		StudentByNameListToTask1.execute();
	}

	private void StudentByNameReqData() {
		SeashNameInfo SeashNameInfo1 = new SeashNameInfo();
		SeashNameInfo1.setSCHOOL_ID(school_id);
		// The untrimmed text is what gets sent, so leading or trailing spaces reach the server as
		// typed.
		if (et_search.getText().toString().trim() != null) {
			SeashNameInfo1.setSTUDENT_NAME(et_search.getText().toString());
		}
		SeashNameInfo1.setUSER_ID(userid);
		SeashNameInfo1.setTOKEN(token);
		Gson gson = new Gson();
		// The JSON keys come from SeashNameInfo's field names as Gson serializes them.
		studentbyname_req_list = gson.toJson(SeashNameInfo1);
	}

	// 得到班级学生列表
	public ArrayList<ClassStudentName> getClassInStudentList(String json)
			throws Exception {

		// Expects a top-level JSON array of objects; malformed text or a non-array throws, and the
		// caller turns that into an empty result. A key that is missing or JSON null leaves that
		// bean field unset, e.g. [{"NAME":"A","LOGO":null}] yields one student named A with no
		// logo set.
		ArrayList<ClassStudentName> list = new ArrayList<ClassStudentName>();
		JSONArray jsonArray = new JSONArray(json);
		for (int i = 0; i < jsonArray.length(); i++) {
			ClassStudentName classstudentname = new ClassStudentName();
			JSONObject jsonObject = jsonArray.getJSONObject(i);
			// 获得学生姓名
			if (!jsonObject.isNull("NAME")) {
				classstudentname.setNAME(jsonObject.getString("NAME"));
			}
			if (!jsonObject.isNull("COLLEGE_NAME")) {
				classstudentname.setCOLLEGE_NAME(jsonObject
						.getString("COLLEGE_NAME"));
			}
			if (!jsonObject.isNull("ALL_TIMES")) {
				classstudentname.setALL_TIMES(jsonObject
						.getString("ALL_TIMES"));
			}
			if (!jsonObject.isNull("ABSENCE_TIMES")) {
				classstudentname.setABSENCE_TIMES(jsonObject
						.getString("ABSENCE_TIMES"));
			}
			if (!jsonObject.isNull("ATTENDANCE_TIMES")) {
				classstudentname.setATTENDANCE_TIMES(jsonObject
						.getString("ATTENDANCE_TIMES"));
			}
			if (!jsonObject.isNull("LEAVE_TIMES")) {
				classstudentname.setLEAVE_TIMES(jsonObject
						.getString("LEAVE_TIMES"));
			}
			if (!jsonObject.isNull("OTHER_TIMES")) {
				classstudentname.setOTHER_TIMES(jsonObject
						.getString("OTHER_TIMES"));
			}
			if (!jsonObject.isNull("USER_ID")) {
				classstudentname.setUSER_ID(jsonObject
						.getString("USER_ID"));
			}
			if (!jsonObject.isNull("LOGO")) {
				classstudentname.setLOGO(jsonObject.getString("LOGO"));
			}
			list.add(classstudentname);
		}
		return list;
	}

	/**
	 * 自定义一个class，在listView的情况下，加快listview的加载速度 ， 如果convertView为null，重新构建
	 * 
	 */
	class MyListAdapter extends BaseAdapter {

		private HashMap<String, String> map = new HashMap<String, String>();

		// 定义一个动态数组
		private ArrayList<ClassStudentName> listview = new ArrayList<ClassStudentName>();

		private LayoutInflater mInflater;

		public MyListAdapter(Context context,
				ArrayList<ClassStudentName> iconList) {
			this.mInflater = LayoutInflater.from(context);
			// Keeps the caller's list reference rather than a copy, so this adapter and
			// SeashStudentname are the same list.
			this.listview = iconList;
		}

		@Override
		public int getCount() {
			return listview.size();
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
			// Returning false makes ListView ask isEnabled per row; BaseAdapter's default
			// isEnabled returns true, so every row stays clickable.
			return false;
		}

		/**
		 * Standard view recycling: a new row is inflated and its children are cached in a
		 * ViewHolder tag only when convertView is null; otherwise the cached holder is reused and
		 * just rebound.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder = null;
			if (convertView == null) {

				convertView = mInflater.inflate(R.layout.item_nice_listitem1,
						null);
				holder = new ViewHolder();
				// 获得组件，实例化组件
				holder.type = (TextView) convertView.findViewById(R.id.type);

				holder.cishu = (TextView) convertView.findViewById(R.id.cishu);
				holder.title = (TextView) convertView.findViewById(R.id.title);
				holder.title1 = (TextView) convertView
						.findViewById(R.id.title1);
				holder.img = (ImageView) convertView.findViewById(R.id.img);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.title.setText(listview.get(position).getNAME());
			holder.title1.setText(listview.get(position).getCOLLEGE_NAME());
			holder.cishu.setText(listview.get(position).getALL_TIMES());
			// Every row shows the same fixed label, with the count column taken from ALL_TIMES.
			holder.type.setText("未  到");
			imageLoader = ImageLoader.getInstance();
			options = Options.getListOptions();
			imageLoader.init(ImageLoaderConfiguration.createDefault(Activity_Seach.this));
			// 获取LOGn地址
			String logn = listview.get(position).getLOGO();

			// Only an empty LOGO string selects the default drawable; any other value, including
			// null when the key was absent, is handed to the image loader.
			if ("".equals(logn)) {
				holder.img.setImageResource(R.drawable.ic_head);
			} else {
				String headUrl = logn;
				imageLoader.displayImage(headUrl, holder.img,options);
			}

			return convertView;
		}
	}

	/**
	 * Holds a row's five child views so rebinding a recycled row skips findViewById.
	 */
	public final class ViewHolder {
		public TextView type, cishu, title, title1;

		public ImageView img;
	}

	/**
	 * 按姓名搜索学生的asyncTask
	 * 
	 * 
	 */
	private class StudentByNameListToTask extends
			AsyncTask<String, Void, String> {

		/**
		 * The response is passed back through the Studentnamestr field rather than the return
		 * value, which is always null.
		 */
		@Override
		protected String doInBackground(String... arg0) {
			// 调用获得连接信息的方法,访问webservice
			Studentnamestr = webutil.getStudentByNameInfo(studentbyname_req_list);
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			cancleCommonDialog();
			// 判断如果有网络，得到信息，没有网络就提示
			if (!NetUtil.isNetworkAvailable(Activity_Seach.this)) {
				Toast.makeText(getApplicationContext(), "无网络！", Toast.LENGTH_SHORT)
						.show();
			} else {
				// check the result
				if (Studentnamestr != null) {
					try {
						// 拿到学生的姓名
						SeashStudentname = getClassInStudentList(Studentnamestr);
					} catch (Exception e) {
						e.printStackTrace();
						// A parse failure yields an empty list, so the summary reads zero students
						// and the list is emptied.
						SeashStudentname = new ArrayList<ClassStudentName>();
					}
					// For example, three parsed students give the text "搜索结果包含3位同学".
					sousuots_text.setText("搜索结果包含" + SeashStudentname.size() + "位同学");

					listadapter = new MyListAdapter(Activity_Seach.this,
							SeashStudentname);
					listview1.setAdapter(listadapter);
					// The hint view is hidden once any result set, even an empty one, has been
					// shown.
					tishi.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * 提交用户信息的asyncTask
	 * 
	 * 
	 */
	private class UserInfoTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... arg0) {
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// 判断如果有网络，得到信息，没有网络就提示
			if (!NetUtil.isNetworkAvailable(Activity_Seach.this)) {
				Toast.makeText(getApplicationContext(), "无网络！",
						Toast.LENGTH_SHORT).show();
			} else {
				// check the result
				if (UserInfoList != null) {
					AppConfig.currentUserInfo = UserInfoList.get(0);
					initData(UserInfoList.get(0));
				}
			}
		}
	}

	public void showCommonDialog() {
		dialog = new Dialog(this, R.style.MyDialog);
		dialog.setContentView(R.layout.mydialog);
		dialog.setCanceledOnTouchOutside(false);

		Window dialogWindow = dialog.getWindow();
		WindowManager m = getWindowManager();
		Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
		WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
		// Width is 65% of the screen width and height is two thirds of that width; for a
		// 1080-pixel-wide screen that gives 702 by 468.
		p.height = (int) ((d.getWidth() * 0.65) / 1.5); // 高度设置为宽度的1/1.5
		p.width = (int) (d.getWidth() * 0.65); // 宽度设置为屏幕宽的0.65
		dialogWindow.setAttributes(p);
		dialog.show();
	}

	public void cancleCommonDialog() {
		// Any exception from dismiss is swallowed, including the case where the dialog was never
		// created and the field is still null.
		try {
			dialog.dismiss();
		} catch (Exception e) {
			// nothing
		}
	}
}
