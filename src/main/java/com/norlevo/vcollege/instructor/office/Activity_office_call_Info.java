/*
 * Shows the details of one roll-call record and the sign-in state of each student in it. onCreate
 * reads the CallListAll passed in the intent and fills the summary counters from it.
 * getClassInStudentList then builds a JSON request from the saved user, school and token plus the
 * roll-call id, and fetches the student list on a background thread through WebUtil. onPostExecute
 * parses that JSON into ClassStudentName objects and binds them to an XListView through the inner
 * ListAdapter, which loads each avatar and picks a status icon. A pull to refresh repeats the
 * fetch after a two-second delay.
 */
package com.norlevo.vcollege.instructor.office;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.norlevo.vcollege.AppConfig;
import com.norlevo.vcollege.R;
import com.norlevo.vcollege.SysApplication;
import com.norlevo.vcollege.adapter.DormitoryIitmAdapter;
import com.norlevo.vcollege.bean.CallListAll;
import com.norlevo.vcollege.bean.ClassStudentName;
import com.norlevo.vcollege.bean.StudentInfo;
import com.norlevo.vcollege.bean.TimeLineBean;
import com.norlevo.vcollege.bean.UserInfo;
import com.norlevo.vcollege.http.util.NetUtil;
import com.norlevo.vcollege.http.util.WebUtil;
import com.norlevo.vcollege.list.XListView;
import com.norlevo.vcollege.ui.Instructor_MainActivity;
import com.norlevo.vcollege.util.Options;
import com.easemob.chatuidemo.activity.BaseActivity;
import com.easemob.chatuidemo.activity.SettingsFragment;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Activity_office_call_Info extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener {
	public boolean isConflict = false;
	private boolean isCurrentAccountRemoved = false;

	protected static final String TAG = "MainActivity";

	private ImageButton btn_add;

	private BaseActivity.MyConnectionListener connectionListener = null;
	private Instructor_MainActivity.MyGroupChangeListener groupChangeListener = null;

	private PopupWindow popWin_Im_AddFriend;
	private long mExitTime;

	public Dialog dialog;
	private String result_logoff;

	private String group_groupId;
	private String group_inviter;

	private String send_user_logoff_list;
	/**
	 * Roll-call id taken from the intent's CallListAll; it identifies which sign-in record the
	 * request asks for.
	 */
	private String ROLLCALL_ID;

	private UserInfo imUserinfo;

	private WebUtil webutil;
	private String userid = "";
	private String school_id = "";
	private String token = "";
	private TextView tv_title = null;
	private ImageButton imbt_back = null;
	private String Token_list = "";

	/**
	 * Posts the delayed refresh and load-more runnables; it is replaced with a new Handler after
	 * each successful load.
	 */
	private Handler mHandler = null;
	private XListView listview;
	private DormitoryIitmAdapter adapter = null;
	private CallListAll calllist = null;
	private TextView item_title;
	private TextView qiandaolv_shuliang;
	private TextView yingdao_shuliang;
	private TextView shidao_shuliang;
	private TextView qingjia_shuliang;
	private TextView qita_shuliang;
	private TextView tishi;

	protected ImageLoader imageLoader;

	private CallClassNameFragment CallClassNameFragment;
	private CallClassNameFragment2 CallClassNameFragment2;

	private Fragment[] fragments;
	private int index;

	private Button[] mTabs;
	private int currentTabIndex;

	/**
	 * Starts as the same view as listview; onPostExecute looks it up again by id before binding
	 * the adapter.
	 */
	private XListView mListView;

	public boolean getCurrentAccountRemoved() {
		return isCurrentAccountRemoved;
	}

	List<TimeLineBean> list;

	/**
	 * Raw response text written by doInBackground and read by onPostExecute, so the two steps
	 * share it through this field rather than through the task result.
	 */
	private String classStudentnamestr = "";
	/**
	 * Parsed rows; null until the first successful parse, and kept unchanged if a later parse
	 * fails.
	 */
	private ArrayList<ClassStudentName> classStudentlist = null;

	private DisplayImageOptions options;

	/**
	 * Passed unchanged as the first argument of every getClassInStudentName call.
	 */
	private String stateye = "1";
	/**
	 * JSON request body; it must be built by InitClassInStudentReqData before the task runs.
	 */
	private String student_req_list = "";

	private String classname;

	ListAdapter listadapter = null;

	private SettingsFragment settingFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_office_call_iofn);
		SysApplication.getInstance().addActivity(this);

		// Values saved in the "user" preferences take precedence; the current AppConfig user
		// supplies each default when a key is absent.
		SharedPreferences userSharedPreferences = getSharedPreferences("user", Context.MODE_PRIVATE);
		userid = userSharedPreferences.getString("userid", AppConfig.currentUserInfo.getId());
		school_id = userSharedPreferences.getString("schoolid", AppConfig.currentUserInfo.getSchool_id());
		token = userSharedPreferences.getString("token", AppConfig.currentUserInfo.getToken());

		webutil = new WebUtil();
		// The intent must carry a CallListAll under "call_List_All" with its children list set, or
		// the next line fails.
		calllist = (CallListAll) getIntent().getSerializableExtra("call_List_All");
		ROLLCALL_ID = calllist.getChildrenlist().getROLLCALL_ID();
		initView();
		getClassInStudentList();
	}

	private void initView() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("签到详情");
		tishi = (TextView) findViewById(R.id.tishi);
		imbt_back = (ImageButton) findViewById(R.id.imbt_back);
		imbt_back.setVisibility(View.VISIBLE);
		imbt_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		item_title = (TextView) findViewById(R.id.item_title);
		qiandaolv_shuliang = (TextView) findViewById(R.id.qiandaolv_shuliang);
		yingdao_shuliang = (TextView) findViewById(R.id.yingdao_shuliang);
		shidao_shuliang = (TextView) findViewById(R.id.shidao_shuliang);
		qingjia_shuliang = (TextView) findViewById(R.id.qingjia_shuliang);
		qita_shuliang = (TextView) findViewById(R.id.qita_shuliang);

		listview = (XListView) findViewById(R.id.listview);
		mListView = listview;
		// At this point the row list is null, so this adapter reports zero rows through the catch
		// in getCount.
		listadapter = new ListAdapter(classStudentlist);
		mHandler = new Handler();
		listview.setPullLoadEnable(true);
		listview.setXListViewListener(this);
		// The list starts with the adapter field, which is still unset here; the working
		// ListAdapter is attached only in onPostExecute once data arrives.
		listview.setAdapter(adapter);
		item_title.setText(calllist.getChildrenlist().getTITLE());
		// The rate is shown with a percent sign appended, so a value of 85 is displayed as "85%".
		qiandaolv_shuliang.setText(calllist.getChildrenlist().getACTRATE() + "%");
		yingdao_shuliang.setText(calllist.getChildrenlist().getNEEDNUM());
		shidao_shuliang.setText(calllist.getChildrenlist().getACTNUM());
		qingjia_shuliang.setText(calllist.getChildrenlist().getLEAVENUM());
		qita_shuliang.setText(calllist.getChildrenlist().getOTHERNUM());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * 获取宿舍签到的学生名称和状态列表接口
	 */
	private void getClassInStudentList() {
		ClassInStudentListToTask listInStudenttoTask = new ClassInStudentListToTask();
		// The request JSON is built before execute because doInBackground reads student_req_list;
		// without this order the first request would go out with an empty body.
		InitClassInStudentReqData();
		listInStudenttoTask.execute();
	}

	/**
	 * 初始化宿舍签到的学生名称和状态接口参数
	 */
	private void InitClassInStudentReqData() {
		StudentInfo studentinfo = new StudentInfo();

		studentinfo.setROLLCALL_ID(ROLLCALL_ID);
		studentinfo.setSCHOOL_ID(school_id);
		studentinfo.setUSER_ID(userid);
		studentinfo.setTOKEN(token);

		Gson gson = new Gson();

		student_req_list = gson.toJson(studentinfo);
	}

	/**
	 * 获取列表学生人员名称 ClassInStudentListToTask
	 */
	private class ClassInStudentListToTask extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {
			// Runs off the UI thread; the response is kept in a field and the task returns null.
			classStudentnamestr = webutil.getClassInStudentName(stateye, student_req_list);
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Any dialog from showCommonDialog is closed first, whichever branch follows.
			cancleCommonDialog();
			// Without a network the user only sees a toast, and the list keeps whatever it showed
			// before.
			if (!NetUtil.isNetworkAvailable(Activity_office_call_Info.this)) {
				Toast.makeText(getApplicationContext(), "无网络！", Toast.LENGTH_SHORT).show();
			} else

			if (classStudentnamestr != null) {
				try {
					// A malformed response only prints a stack trace, so classStudentlist keeps
					// its earlier value, which is null on the first load.
					classStudentlist = getClassInStudentList1(classStudentnamestr);
				} catch (Exception e) {
					e.printStackTrace();
				}
				mListView = (XListView) findViewById(R.id.listview);

				try {
					// Fewer than 1500 rows turns pull-to-load off, so 40 students disable it; when
					// the list is null the size call throws and the empty catch leaves the setting
					// unchanged.
					if (classStudentlist.size() < 1500) {
						mListView.setPullLoadEnable(false);
					} else {
						mListView.setPullLoadEnable(true);
					}
				} catch (Exception e) {

				}
				// A fresh adapter is built on every load, so it always wraps the list that was
				// just parsed.
				listadapter = new ListAdapter(classStudentlist);
				mListView.setAdapter(listadapter);
				mListView.setXListViewListener(Activity_office_call_Info.this);
				mHandler = new Handler();

				listadapter.notifyDataSetChanged();
				// Hides the placeholder hint once a response has been handled.
				tishi.setVisibility(View.GONE);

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
		// Height is derived from the screen width, not its height: a 1080-pixel-wide display gives
		// a 702-pixel-wide dialog, and 702 / 1.5 gives a 468-pixel height.
		p.height = (int) (d.getWidth() * 0.65 / 1.5);// 高度设置为屏幕宽度的0.65/1.5
		p.width = (int) (d.getWidth() * 0.65); // 宽度设置为屏幕宽度的0.65

		dialogWindow.setAttributes(p);

		dialog.show();
	}

	public void cancleCommonDialog() {
		// Any exception from dismiss, such as when dialog is still null because showCommonDialog
		// never ran, is swallowed, so callers can invoke this unconditionally.
		try {
			dialog.dismiss();
		} catch (Exception e) {
		}

	}

	/**
	 * 解析学生签到列表 JSON
	 */
	public ArrayList<ClassStudentName> getClassInStudentList1(String result) throws Exception {
		ArrayList<ClassStudentName> list = new ArrayList<ClassStudentName>();

		// The response must be a top-level JSON array of objects, or a JSONException propagates to
		// the caller.
		JSONArray jsonArray = new JSONArray(result);
		for (int i = 0; i < jsonArray.length(); i++) {
			ClassStudentName ClassStudentName1 = new ClassStudentName();
			JSONObject jsonObject = jsonArray.getJSONObject(i);
			// A key that is missing or JSON null leaves that property unset on the bean; rows are
			// added in the array's order.
			if (!jsonObject.isNull("NAME")) {
				ClassStudentName1.setNAME(jsonObject.getString("NAME"));
			}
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
			if (!jsonObject.isNull("REMARK")) {
				ClassStudentName1.setREMARK(jsonObject.getString("REMARK"));
			}
			if (!jsonObject.isNull("SUCCESSNO")) {
				ClassStudentName1.setSUCCESSNO(jsonObject.getString("SUCCESSNO"));
			}
			if (!jsonObject.isNull("FAILNO")) {
				ClassStudentName1.setFAILNO(jsonObject.getString("FAILNO"));
			}
			if (!jsonObject.isNull("LEAVENO")) {
				ClassStudentName1.setLEAVENO(jsonObject.getString("LEAVENO"));
			}
			if (!jsonObject.isNull("OTHERNO")) {
				ClassStudentName1.setOTHERNO(jsonObject.getString("OTHERNO"));
			}
			if (!jsonObject.isNull("SLOCATIONNAME")) {
				ClassStudentName1.setSLOCATIONNAME(jsonObject.getString("SLOCATIONNAME"));
			}
			if (!jsonObject.isNull("ABSENCENO")) {
				ClassStudentName1.setABSENCENO(jsonObject.getString("ABSENCENO"));
			}
			list.add(ClassStudentName1);

		}
		return list;
	}

	/**
	 * Ends both the refresh and the load-more animations and stamps the header with a relative
	 * time label.
	 */
	private void onLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime("刚刚");
	}

	@Override
	public void onRefresh() {
		mHandler.postDelayed(new Runnable() {
			public void run() {

				// This starts a new asynchronous fetch; the rebinding below still uses the current
				// adapter, and the new rows appear only when onPostExecute replaces it.
				getClassInStudentList();
				mListView.setAdapter(listadapter);

				listadapter.notifyDataSetChanged();
				onLoad();
			}
		}, 2000);

	}

	@Override

	public void onLoadMore() {
		// Nothing more is fetched here: after two seconds it only decides whether pull-to-load
		// stays on and then stops the animation.
		mHandler.postDelayed(new Runnable() {
			public void run() {
				// A null list or one with fewer than 100 rows disables further loading, so 99 rows
				// turns it off and 100 rows leaves it on.
				if (classStudentlist == null || classStudentlist.size() < 100) {
					mListView.setPullLoadEnable(false);
				} else {
					mListView.setPullLoadEnable(true);
				}
				listadapter.notifyDataSetChanged();
				onLoad();

			}
		}, 2000);

	}

	/**
	 * Caches the row's child views in the row's tag, so findViewById runs only when a row is first
	 * inflated.
	 */
	public final class ViewHolder {

		public ImageView img;
		public ImageView img1;
		public ImageView img3;
		public ImageView img4;
		public ImageView img5;
		public TextView title;
		public TextView title1;
		public TextView adreess;
	}

	public class ListAdapter extends BaseAdapter {
		public int count = 20;
		TextView tv = null;
		LayoutInflater inflater = null;
		private HashMap<String, String> map = new HashMap<String, String>();
		/**
		 * The adapter keeps its own reference to the list passed in, separate from the activity's
		 * field of the same name.
		 */
		private ArrayList<ClassStudentName> classStudentlist = null;

		public ListAdapter(ArrayList<ClassStudentName> classStudentlist) {
			this.classStudentlist = classStudentlist;
		}

		@Override
		public int getCount() {
			// A null list makes size throw, and the catch then reports 0 rows.
			int count = 0;
			try {
				count = this.classStudentlist.size();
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
			// The row position doubles as its id, so ids are not stable across reloads.
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Recycled rows reuse the holder stored in their tag; only new rows are inflated and
			// looked up.
			if (convertView == null) {
				inflater = LayoutInflater.from(Activity_office_call_Info.this);
				convertView = inflater.inflate(R.layout.item_nice_listitem, null);
				holder = new ViewHolder();
				holder.img1 = (ImageView) convertView.findViewById(R.id.img1);
				holder.img = (ImageView) convertView.findViewById(R.id.img);
				holder.img3 = (ImageView) convertView.findViewById(R.id.img3);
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
			holder.adreess.setText(classStudentlist.get(position).getSLOCATIONNAME());
			// Gets the shared ImageLoader and initialises it with a default configuration before
			// the avatar is loaded for this row.
			imageLoader = ImageLoader.getInstance();
			options = Options.getListOptions();
			imageLoader.init(ImageLoaderConfiguration.createDefault(Activity_office_call_Info.this));

			String logn = classStudentlist.get(position).getLOGO();
			// An empty logo string shows the bundled default head image; any other value is
			// treated as an image URL.
			if ("".equals(logn)) {
				holder.img.setImageResource(R.drawable.ic_head);
			} else {
				String headUrl = logn;
				imageLoader.displayImage(headUrl, holder.img, options);
			}
			// Status is compared after trimming, and only "1" to "4" set a background. Any other
			// value clears img4's background.
			if (classStudentlist.get(position).getSTATUS().trim().equals("1"))

			{
				holder.img4.setBackgroundResource(R.drawable.weidao);
			} else if (classStudentlist.get(position).getSTATUS().trim().equals("2"))

			{
				holder.img4.setBackgroundResource(R.drawable.yidao);
			} else if (classStudentlist.get(position).getSTATUS().trim().equals("3"))

			{
				holder.img4.setBackgroundResource(R.drawable.qingjia);
			} else if (classStudentlist.get(position).getSTATUS().trim().equals("4"))

			{
				holder.img4.setBackgroundResource(R.drawable.iconfont_bianji);
			} else {
				holder.img4.setBackgroundResource(0);
			}

			return convertView;

		}

	}

}
