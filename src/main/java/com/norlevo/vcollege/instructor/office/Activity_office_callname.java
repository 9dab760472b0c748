/*
 * Shows the class roll-call screen: entries to the course, class and dormitory roll-call screens,
 * a search box, a by-class search, a fragment holding the roll-call record list, and a list of the
 * students returned for this user with each one's check-in status. At creation it reads the user
 * id and token from the "user" preferences, registers with SysApplication and starts
 * ClassInStudentListToTask. That task sends a StudentInfo JSON through
 * WebUtil.getStudentByNameInfo on a background thread and keeps the reply in a field. On the main
 * thread it parses the reply into ClassStudentName rows and puts a new ListAdapter on the
 * XListView. Other helpers build the user-info request, fill profile views and size a loading
 * dialog.
 */
package com.norlevo.vcollege.instructor.office;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norlevo.vcollege.AppConfig;
import com.norlevo.vcollege.R;
import com.norlevo.vcollege.SysApplication;
import com.norlevo.vcollege.bean.ClassStudentName;
import com.norlevo.vcollege.bean.GetSCDMInfo;
import com.norlevo.vcollege.bean.StudentInfo;
import com.norlevo.vcollege.bean.TokenReqInfo;
import com.norlevo.vcollege.bean.UserInfo;
import com.norlevo.vcollege.http.util.NetUtil;
import com.norlevo.vcollege.http.util.WebUtil;
import com.norlevo.vcollege.list.XListView;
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

/**
 * 课堂点名：显示学生的签到状态列表
 */
public class Activity_office_callname extends FragmentActivity implements View.OnClickListener,XListView.IXListViewListener {
	
	private List<UserInfo> UserInfoList;
	private TextView tv_office_username;//登录用户名称
	private TextView tv_office_instructor_number;// 辅导员工号
	private TextView tv_office_college;// 用户所属学院
	private TextView tv_office_school;// 用户就读的学校
	private ImageView iv_authentication_logo;// 认证标识
	private ProgressDialog progressDialog;// 获得用户消息时候的loading
    private String liststr="";
    private ImageButton imbt_back=null;//返回
    private ImageView seach=null;
    private ImageView anbjdm=null;
    private TextView ed_sendnotice_title=null;
    private String school_id = "";//学校ID
    private String SC_req_list="";
    private String Sc_info_Str="";
    /**
     * Gson JSON of StudentInfo (SCHOOL_ID, USER_ID, TOKEN), rebuilt by InitClassInStudentReqData
     * before each fetch.
     */
    private String student_req_list="";//班级学生的请求数据
    private String COURSE_ID ="";//课表ID
    private String CLASS_NAME ="";//班级名字
    private String ROLLCALL_ID="";//当前点名ID
    private ArrayList<GetSCDMInfo> ScDmInfo=null;
    /**
     * Raw reply text of getStudentByNameInfo; written in doInBackground and read in onPostExecute,
     * so it carries the result between the two threads.
     */
    private String classStudentnamestr ="";//班级学生集合
    /**
     * Rows parsed from the last reply that parsed without error; stays null until then.
     */
    private ArrayList<ClassStudentName> classStudentlist=null;
    /**
     * Looked up only once a reply arrives, so the refresh and load-more callbacks assume a reply
     * has already been shown.
     */
    XListView mListView = null;
  	ListAdapter listadapter = null;
  	private TextView tishi=null;
  	private ArrayList<ClassStudentName> SeashStudentname=null;
	private WebUtil webutil;// webUtils
    private CircleImg office_headlogo;// 用户头像
	private DisplayImageOptions options;// 初始化图片加载引擎
	protected ImageLoader imageLoader;// 加载图片框架
	private RelativeLayout layout_my_set;// 设置布局
	private RelativeLayout layout_about;// 关于布局
	private LinearLayout layout_office_notice;// 通知
	private LinearLayout layout_office_write;// 随记
	private LinearLayout layout_office_lesson;// 课表
	private LinearLayout layout_office_callname;// 课程点名
	private LinearLayout layout_office_class;// 班级点名
	public Dialog dialog;// 自定义对话框
	private String userid;// 这个是传过去的东西userId
	/**
	 * Created in the student task's onPostExecute on the main thread; onRefresh and onLoadMore
	 * post to it, so they need a shown list first.
	 */
	private Handler mHandler;
	private TextView tv_title;// 标题
	private String token = "";// 登录用户的TOKEN
	/**
	 * Gson JSON of TokenReqInfo, built by TokenReqInfoReqData and sent by UserInfoTask.
	 */
	private String Token_list ="";
    private LinearLayout layout_dormitory_call;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_office_callname);
		webutil = new WebUtil();
    	// The default arguments are evaluated before the lookup, so AppConfig.currentUserInfo must
    	// be set whenever this screen is created, even if the preferences hold both values.
    	SharedPreferences userSharedPreferences = getSharedPreferences("user",
				MODE_PRIVATE);
    	userid = userSharedPreferences.getString("userid",
				AppConfig.currentUserInfo.getId());// 拿到传过来的id
    	// The school id comes from the in-memory user only, never from the preferences.
    	school_id = AppConfig.currentUserInfo.getSchool_id();
		token = userSharedPreferences.getString("token",
				AppConfig.currentUserInfo.getToken());
		// Registering lets SysApplication.exit() finish this screen along with the others.
		SysApplication.getInstance().addActivity(this);
	    initView();
	}

	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("vcollege"); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
	}

	/**
	 * 联网获取用户信息
	 */
	private void queryUserInfo() {
		// The request JSON has to exist before the task starts, because doInBackground reads
		// Token_list.
		TokenReqInfoReqData();
		UserInfoTask userinfoTask = new UserInfoTask();
		userinfoTask.execute();
	}
	

	/**
	 * 初始化控件
	 */
	private void initView() {
		tv_title=(TextView) findViewById(R.id.tv_title);
		tishi=(TextView) findViewById(R.id.tishi);
	    imbt_back=(ImageButton) findViewById(R.id.imbt_back);
	    imbt_back.setVisibility(View.VISIBLE);
	    imbt_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
			   finish();
			}
		});
	    seach=(ImageView) findViewById(R.id.seach);
	    seach.setOnClickListener(this);
	    anbjdm=(ImageView) findViewById(R.id.anbjdm);
	    anbjdm.setOnClickListener(this);
		ed_sendnotice_title=(TextView) findViewById(R.id.ed_sendnotice_title);
		layout_office_class=(LinearLayout) findViewById(R.id.layout_office_class);
		layout_office_callname=(LinearLayout) findViewById(R.id.layout_office_callname);
		layout_dormitory_call=(LinearLayout) findViewById(R.id.layout_dormitory_call);
		layout_office_class.setOnClickListener(this);
		layout_office_callname.setOnClickListener(this);
		layout_dormitory_call.setOnClickListener(this);
		ScDmInfo=new ArrayList<GetSCDMInfo>();
		tv_title.setText(R.string.ktdm);
		// 点名记录列表
		if (getSupportFragmentManager().findFragmentById(R.id.layout_callname_list) == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.layout_callname_list, new CallClassNameFragment()).commit();
		}
		// The first fetch starts here; until it returns, the hint view stays visible and the list
		// has no adapter.
		getClassInStudentList();
	}

	/**
	 * 给用户信息添加数据
	 * 
	 * @Title: initData
	 * @param userinfo
	 *            void
	 */
	private void initData(UserInfo userinfo) {
		AppConfig.currentUserInfo = userinfo;
		SharedPreferences userSharedPreferences = getSharedPreferences("user",
				MODE_PRIVATE);
		//用户真实姓名
		if (userinfo.getRealname() != null) {
			tv_office_username.setText(userinfo.getRealname());
		} else {
			tv_office_username.setText("");
		}
		//用户工号
		if (userinfo.getNumber() != null) {
			tv_office_instructor_number.setText(userinfo.getNumber());
		} else {
			tv_office_instructor_number.setText("");
		}
		//用户学院
		if (userinfo.getCollege() != null) {
			tv_office_college.setText(userinfo.getCollege());
		} else {
			tv_office_college.setText("");
		}
		//用户学校
		if (userinfo.getSchool() != null) {
			tv_office_school.setText(userinfo.getSchool());
		} else {
			tv_office_school.setText("");
		}
		//判断当前用户信息是否认证
		if (userinfo.getIs_authentocated() != null && "2".equals(userinfo.getIs_authentocated())) {
			iv_authentication_logo.setVisibility(View.VISIBLE);
		} else {
			iv_authentication_logo.setVisibility(View.INVISIBLE);
		}
		if (userinfo.getSchool_id() != null) {
			// Copies the school id into AppConfig for other screens; a null id leaves the earlier
			// value there.
			AppConfig.school_id = userinfo.getSchool_id();
		}
		imageLoader = ImageLoader.getInstance();
		options = Options.getListOptions();
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));

		// 加载用户头像
		if (AppConfig.currentUserInfo.getImgpath() == null) {
			String share_userhead = userSharedPreferences.getString("userhead",
					"");
			if ("".equals(share_userhead)) {
				// 如果请求到图片URL为空时候加载默认的图片
				office_headlogo.setImageResource(R.drawable.ic_head);
			} else {
				String headUrl = share_userhead;
				imageLoader.displayImage(headUrl, office_headlogo, options);
			}
		} else {
			if ("".equals(AppConfig.currentUserInfo.getImgpath())) {
				// 如果请求到图片URL为空时候加载默认的图片

				office_headlogo.setImageResource(R.drawable.ic_head);
			} else {
				String headUrl = AppConfig.currentUserInfo.getImgpath();
				imageLoader.displayImage(headUrl, office_headlogo, options);
			}
		}

	}

	@Override
	public void onClick(View v) {
		// intent is declared in the first case and only assigned in the later ones, which Java
		// allows because the whole switch body is one scope.
		switch (v.getId()) {
		case R.id.layout_about:
			Intent intent = new Intent(this, Activity_About.class);
			startActivitysFromRight(intent);
			break;
		case R.id.layout_my_set:
			intent = new Intent(this, Activity_Instructor_Set.class);
			startActivitysFromRight(intent);
			break;
		case R.id.layout_office_notice:
			intent = new Intent(this, Activity_Send_Notice.class);
			startActivitysFromRight(intent);
			break;
		case R.id.layout_office_write:
			intent = new Intent(this, Activity_Write.class);
			intent.putExtra("fromTag", "office");
			startActivitysFromRight(intent);
			break;
		case R.id.layout_office_lesson:
			intent = new Intent(this, Activity_Look_Lesson.class);
			startActivitysFromRight(intent);
			break;
		case R.id.layout_office_callname:
			intent = new Intent(this, Activity_office_CurriCulum_Name.class);
			startActivitysFromRight(intent);
			break;
		
		case R.id.layout_office_class:
			intent = new Intent(this, Activity_office_Class_Name.class);
			startActivitysFromRight(intent);
			break;
		case R.id.layout_dormitory_call:
			intent = new Intent(this, Activity_office_Dormitory_Name.class);
			startActivitysFromRight(intent);
			break;
		case R.id.seach:
			intent =new Intent(this,Activity_Seach.class);
			// Passes the current text of the search field to the search screen under the key
			// "Teststr".
			intent.putExtra("Teststr",ed_sendnotice_title.getText().toString());
			startActivitysFromRight(intent);
			break;
		case R.id.anbjdm://进入按班级点名
			intent =new Intent(this,Activity_Seach_DianMing_Class.class);
			startActivitysFromRight(intent);
			break;
		}
	}
	/**
	 * 从右侧滑入打开页面(本页面是承载点名记录列表的 FragmentActivity)
	 */
	private void startActivitysFromRight(Intent intent) {
		startActivity(intent);
		// overridePendingTransition must come right after startActivity to take effect for that
		// transition.
		overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
	}

	/**
	 * 获取班级学生集合
	 */
	private void getClassInStudentList(){
		// The task is built before the request data, which is fine: it reads student_req_list only
		// when execute() runs doInBackground.
		ClassInStudentListToTask listInStudenttoTask =new ClassInStudentListToTask();
		InitClassInStudentReqData();
		listInStudenttoTask.execute();
	}
	/**
	 * 获取班级请求集合
	 */
	private void InitClassInStudentReqData() {
		StudentInfo studentinfo = new StudentInfo();
		studentinfo.setSCHOOL_ID(school_id);
		studentinfo.setUSER_ID(userid);
		studentinfo.setTOKEN(token);
		Gson gson = new Gson();
		student_req_list = gson.toJson(studentinfo);
	}
	private class ClassInStudentListToTask extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {
			// Returns null on purpose; the result travels through the classStudentnamestr field
			// instead of the AsyncTask result.
			classStudentnamestr =webutil.getStudentByNameInfo(student_req_list);
			return null;
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Dismisses the loading dialog if one was shown; with none, cancleCommonDialog
			// swallows the failure.
			cancleCommonDialog();
			// Network state is checked after the call, not before; when there is no network only
			// the toast is shown and the list keeps its old state.
			if (!NetUtil.isNetworkAvailable(Activity_office_callname.this)) {
				Toast.makeText(getApplicationContext(), "无网络！", Toast.LENGTH_SHORT)
						.show();
			}else if(classStudentnamestr  !=null){
				// A reply that is not a JSON array throws here; the exception is printed and
				// classStudentlist keeps its previous value (null the first time), which getCount
				// turns into an empty list.
				try {
					classStudentlist =getClassInStudentList( classStudentnamestr);
				} catch (Exception e) {
					e.printStackTrace();
				}
			   mListView =(XListView) findViewById(R.id.listview);
	    	   // Pull-to-load and pull-to-refresh are both switched off each time a reply is
	    	   // shown.
	    	   mListView.setPullLoadEnable(false);
	    	   mListView.setPullRefreshEnable(false);
		 	   // Each reply gets a new adapter bound to the current list instead of updating the
		 	   // old adapter's data.
		 	   listadapter = new ListAdapter(classStudentlist);
		  	   mListView.setAdapter(listadapter);
		  	  mListView.setXListViewListener(Activity_office_callname.this);
		  	  mHandler = new Handler();
		  	  // Hides the hint only when a reply came back; with no network or a null reply it
		  	  // stays visible.
		  	  tishi.setVisibility(View.GONE);
			}
		}
	}
    /**
     * 初始化数据集合
     */
	public ArrayList<ClassStudentName> getClassInStudentList(String result) throws Exception {
		ArrayList<ClassStudentName> arrayList = new ArrayList<ClassStudentName>();
		// Expects a top-level array of objects; each key is optional, and an absent or JSON-null
		// key leaves that field of the row unset.
		JSONArray jsonArray = new JSONArray(result);
		for (int i = 0; i < jsonArray.length(); i++) {
			ClassStudentName  ClassStudentName1 = new ClassStudentName();
			JSONObject jsonObject = jsonArray.getJSONObject(i);
			// 姓名
			if (!jsonObject.isNull("NAME")) {
				ClassStudentName1.setNAME(jsonObject.getString("NAME"));
			}
			// 学院名称
			if (!jsonObject.isNull("COLLEGE_NAME")) {
				ClassStudentName1.setCOLLEGE_NAME(jsonObject.getString("COLLEGE_NAME"));
			}
			if (!jsonObject.isNull("STATUS")) {
				ClassStudentName1.setSTATUS(jsonObject.getString("STATUS"));
			}
			if (!jsonObject.isNull("LOGO")) {
				ClassStudentName1.setLOGO(jsonObject.getString("LOGO"));
			}
			if (!jsonObject.isNull("USER_ID")) {
				ClassStudentName1.setUSER_ID(jsonObject.getString("USER_ID"));
			}
			// Every array element becomes one row in reply order, even when all its keys are
			// missing.
			arrayList.add(ClassStudentName1);
		}
		return arrayList;
	}
	private void onLoad() {
		// Stops both the header and footer animations, whichever one started the load, and labels
		// the refresh time "刚刚".
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime("刚刚");
	}
	@Override
	public void onRefresh() {
		// Waits 2000 ms, then starts a new fetch. The adapter set right after still holds the old
		// list; new rows appear only when the task's onPostExecute installs its own adapter.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				getClassInStudentList();//获取数据
				mListView.setAdapter(listadapter);
				listadapter.notifyDataSetChanged();
				onLoad();
			}
		}, 2000);
}
	@Override
	public void onLoadMore() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Loading more is offered only when the list has 100 or more rows; for example, 45
				// rows turn it off and 120 turn it on. No new rows are fetched here.
				if(classStudentlist.size()<100){
					mListView.setPullLoadEnable(false);
				}else{
					mListView.setPullLoadEnable(true); 
				}
				listadapter.notifyDataSetChanged();
				onLoad();
			}
		}, 2000);
	}
	public class ListAdapter extends BaseAdapter {
		public int count = 20;
		TextView tv = null;
		LayoutInflater inflater = null;
		private HashMap<String, String> map = new HashMap<String, String>();
		/**
		 * Shadows the activity's field of the same name; the adapter keeps the list it was built
		 * with.
		 */
		private ArrayList<ClassStudentName> classStudentlist = null;
		public ListAdapter(ArrayList<ClassStudentName> classStudentlist) {
			this.classStudentlist =classStudentlist;
		}
		@Override
		public int getCount() {
			int count = 0;
			// A null list makes size() throw, which is caught, so the count is 0 and the list
			// shows no rows.
			try {
			  count = classStudentlist.size();
			} catch (Exception e) {
			}
			return count;
		}
		@Override
		public Object getItem(int position) {
			return classStudentlist.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Rows are inflated once and reused; the holder stored in the tag saves the
			// findViewById calls on reuse.
			if (convertView == null) {
				inflater = LayoutInflater.from(Activity_office_callname.this);
				convertView = inflater.inflate(R.layout.item_nice_listitem, null);
				holder = new ViewHolder();
				holder.img1 = (ImageView) convertView.findViewById(R.id.img1);
				holder.img = (ImageView) convertView.findViewById(R.id.img);
				holder.img3= (ImageView) convertView.findViewById(R.id.img3);
				holder.img4 = (ImageView) convertView.findViewById(R.id.img4);
				holder.img5 = (ImageView) convertView.findViewById(R.id.img5);
				holder.title = (TextView) convertView.findViewById(R.id.title);
				holder.title1 = (TextView) convertView.findViewById(R.id.title1);
				holder.adreess = (TextView) convertView.findViewById(R.id.adreess);
				convertView.setTag(holder);
				} else {
				holder = (ViewHolder) convertView.getTag();
			    }
			holder.title.setText(classStudentlist.get(position).getNAME());
			holder.title1.setText(classStudentlist.get(position).getCOLLEGE_NAME());
			// The address line is hidden in every row of this list.
			holder.adreess.setVisibility(View.GONE);
			imageLoader = ImageLoader.getInstance();
			options = Options.getListOptions();
			imageLoader.init(ImageLoaderConfiguration.createDefault(Activity_office_callname.this));
			// 加载用户头像
			String logn =classStudentlist.get(position).getLOGO();
			// Only an empty string gets the default ic_head image; any other value, null included,
			// is passed to the image loader as the URL.
			if ("".equals(logn)) {
				// 如果请求到图片URL为空时候加载默认的图片
				holder.img.setImageResource(R.drawable.ic_head);
				} else {
				String headUrl = logn;
				imageLoader.displayImage(headUrl, holder.img, options);
			}
		   // STATUS is trimmed and matched as text: "1" sets R.drawable.weidao, "2" yidao, "3"
		   // qingongjianxue, "4" qingjia, each as the background of img4.
		   if (classStudentlist.get(position).getSTATUS().trim().equals("1")) {
			   holder. img4.setBackgroundResource(R.drawable.weidao);
			} else if (classStudentlist.get(position).getSTATUS().trim().equals("2")) {
				holder. img4.setBackgroundResource(R.drawable.yidao);
			} else if (classStudentlist.get(position).getSTATUS().trim().equals("3")) {
				holder. img4.setBackgroundResource(R.drawable.qingongjianxue);
			} else if (classStudentlist.get(position).getSTATUS().trim().equals("4")) {
				holder.img4.setBackgroundResource(R.drawable.qingjia);
			}

		return convertView;
		}
	}
	/**
	 * Holds the views of one inflated row so recycled rows can be refilled without searching the
	 * layout again.
	 */
	public final class ViewHolder {
		public ImageView img;
		public ImageView img1;
		public ImageView img3;
		public TextView title;
		public TextView title1;
		public TextView adreess;
		public ImageView img4;
		public ImageView img5;
	}
	
	/**
	 * 用户基本信息请求线程
	 */
	private class UserInfoTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			// Stores the list in a field for onPostExecute, as the student task does.
			UserInfoList = webutil.GetUserInfoList(userid,Token_list);
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			if (!NetUtil.isNetworkAvailable(Activity_office_callname.this)) {
				Toast.makeText(getApplicationContext(), "无网络！", Toast.LENGTH_SHORT)
						.show();
			} else {
				if (UserInfoList != null) {
					// Only the first user of the reply is used; initData sets the same AppConfig
					// field again and fills the profile views from it.
					AppConfig.currentUserInfo = UserInfoList.get(0);
					initData(UserInfoList.get(0));
					 
				}
			}
		}
		 
	}
	
	/**
	 * 自定义对话框
	 */
	public void showCommonDialog() {
		dialog = new Dialog(this, R.style.MyDialog);
		dialog.setContentView(R.layout.mydialog);
		dialog.setCanceledOnTouchOutside(false); // Sets whether this dialog is
													// canceled when touched
													// outside the window's
													// bounds. If setting to
													// true, the dialog is set
													// to be cancelable if not
													// already set.
		Window dialogWindow = dialog.getWindow();
		WindowManager m = getWindowManager();
		Display d = m.getDefaultDisplay(); // 为获取屏幕宽、高
		android.view.WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
		// Height is the width divided by 1.5, so on a screen 1080 px wide: width = (int)(1080 ×
		// 0.65) = 702 and height = (int)(702 / 1.5) = 468.
		p.height = (int) (d.getWidth() * 0.65 / 1.5); // 高度设置为对话框宽度的1/1.5
		p.width = (int) (d.getWidth() * 0.65); // 宽度设置为屏幕宽度的0.65
		// The size has to be set on the window's attributes before show() so the dialog opens at
		// that size.
		dialogWindow.setAttributes(p);
		dialog.show();
	}


	/**
	 * 取消对话框
	 * 
	 * @Title: cancleCommonDialog
	 * @return void
	 */
	public void cancleCommonDialog() {
		try {
			// Every exception is swallowed, so this is harmless when no dialog was ever shown
			// (dialog still null) or it is already gone.
			dialog.dismiss();
		} catch (Exception e) {
		}
	}
	
	/**
	 * 获取用户基本信息请求集合
	 * 
	 * @return void
	 */
	private void TokenReqInfoReqData() {
		TokenReqInfo TokenReqInfo1 = new TokenReqInfo();
		TokenReqInfo1.setSCHOOL_ID(school_id);
		TokenReqInfo1.setUSER_ID(userid);
		TokenReqInfo1.setTOKEN(token);
		// Gson names the JSON keys after the bean's fields, so the server sees SCHOOL_ID, USER_ID
		// and TOKEN.
		Gson gson = new Gson();
		Token_list = gson.toJson(TokenReqInfo1);
	}
}
