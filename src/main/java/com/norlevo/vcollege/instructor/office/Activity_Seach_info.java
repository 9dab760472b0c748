/*
 * Shows one student's attendance counts for a date range and lets the instructor query them again.
 * onCreate reads the student, class, counts, head image and student id from the intent, then
 * initView fills the labels and sets a default range from the first of the current month to today.
 * Picking either date in onClick checks the order with compare_date. When the start is not after
 * the end, it calls getStudentByNameList, which shows a progress dialog, serialises the request
 * with StudentByNameReqData and runs StudentByNameListToTask. That task fetches JSON off the main
 * thread, parses it through getClassInStudentList into the shared count fields and redraws the
 * four counters.
 */
package com.norlevo.vcollege.instructor.office;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.ImageView;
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

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Activity_Seach_info extends BaseActivity implements
		View.OnClickListener {
	private ImageButton imbt_back = null;
	private TextView tv_title = null;
	private TextView text_date = null;
	private TextView text_date1 = null;
	private TextView shijianduan = null;
	private TextView name_tv = null;
	private TextView classname = null;
	private List<UserInfo> UserInfoList;
	public Dialog dialog;
	private CircleImg office_headlogo;
	private ImageView iv_authentication_logo;
	private String shool_id = "";
	private String userid;
	private String studentInfo_req_list = "";
	/**
	 * Captured when the activity is created; both date pickers open on this day, not on the date
	 * currently shown.
	 */
	final Calendar cd = Calendar.getInstance();
	Date date = new Date();
	private String Studentinfo = "";
	private WebUtil webutil = null;
	private String studentName = "";
	private String classNamestr = "";
	private TextView zongshu = null;
	private TextView queqincishu = null;
	private TextView qingjiacishu = null;
	private TextView qitacishu = null;
	private String studentinfostr = "";

	/**
	 * Start as the counts passed in the intent; each finished query overwrites them, and
	 * onPostExecute copies them into the counter views.
	 */
	private String ATTENDANCE_TIMES = "";
	private String ABSENCE_TIMES = "";
	private String LEAVE_TIMES = "";
	private String OTHER_TIMES = "";
	private String ALL_TIMES = "";
	private String USERID = "";

	/**
	 * JSON body built by StudentByNameReqData; it must be filled before StudentByNameListToTask
	 * runs, because doInBackground reads it.
	 */
	private String studentbyname_req_list = "";

	/**
	 * Raw response from the last query; null means the call gave nothing back, and the counters
	 * are then shown as zero.
	 */
	private String Studentnamestr = "";
	private ArrayList<ClassStudentName> SeashStudentname = null;
	private String token = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_office_dianming_info);
		// The extras are read before initView because initView shows them straight away.
		studentName = getIntent().getStringExtra("username");
		classNamestr = getIntent().getStringExtra("classname");
		ATTENDANCE_TIMES = getIntent().getStringExtra("ATTENDANCE_TIMES");
		ABSENCE_TIMES = getIntent().getStringExtra("ABSENCE_TIMES");
		LEAVE_TIMES = getIntent().getStringExtra("LEAVE_TIMES");
		OTHER_TIMES = getIntent().getStringExtra("OTHER_TIMES");
		ALL_TIMES = getIntent().getStringExtra("ALL_TIMES");
		IMG = getIntent().getStringExtra("IMG");
		USERID = getIntent().getStringExtra("USERID");
		SysApplication.getInstance().addActivity(this);
		webutil = new WebUtil();
		SharedPreferences user_share = getSharedPreferences("user", MODE_PRIVATE);

		// The fallback argument is evaluated even when the preference exists, so
		// AppConfig.currentUserInfo must already be set when this screen opens.
		userid = user_share.getString("userid", AppConfig.currentUserInfo.getId());
		shool_id = AppConfig.currentUserInfo.getSchool_id();

		token = user_share.getString("token", AppConfig.currentUserInfo.getToken());
		initView();

	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("vcollege"); // 统计页面
	}

	private void queryUserInfo() {

		UserInfoTask userinfoTask = new UserInfoTask();
		userinfoTask.execute();

	}

	private void initView() {

		// Default range: start is the first of this month, end is today. The month and day are not
		// zero-padded here, unlike the picker results, but compare_date's parser accepts both
		// forms because '-' separates the fields.
		Calendar cal = Calendar.getInstance();
		int year = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH) + 1;
		int day = cal.get(Calendar.DAY_OF_MONTH);

		tv_title = (TextView) findViewById(R.id.tv_title);
		imbt_back = (ImageButton) findViewById(R.id.imbt_back);
		imbt_back.setVisibility(View.VISIBLE);
		imbt_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Activity_Seach_info.this.finish();

			}

		});
		// This replaces the anonymous listener set just above, so the back button is handled by
		// the imbt_back case in onClick.
		imbt_back.setOnClickListener(this);
		text_date = (TextView) findViewById(R.id.text_date);
		text_date.setOnClickListener(this);
		text_date.setText(year + "-" + month + "-" + "01");

		text_date1 = (TextView) findViewById(R.id.text_date1);
		text_date1.setOnClickListener(this);
		text_date1.setText(year + "-" + month + "-" + day);

		shijianduan = (TextView) findViewById(R.id.shijianduan);
		shijianduan
		.setText(text_date.getText().toString() + "到" + text_date1.getText().toString());

		name_tv = (TextView) findViewById(R.id.name_tv);
		classname = (TextView) findViewById(R.id.classname);
		name_tv.setText(studentName);
		classname.setText(classNamestr);

		zongshu = (TextView) findViewById(R.id.zongshu);
		zongshu.setText(ALL_TIMES);
		queqincishu = (TextView) findViewById(R.id.queqincishu);
		queqincishu.setText(ABSENCE_TIMES);
		qingjiacishu = (TextView) findViewById(R.id.qingjiacishu);
		qingjiacishu.setText(LEAVE_TIMES);
		qitacishu = (TextView) findViewById(R.id.qitacishu);
		qitacishu.setText(OTHER_TIMES);


		loginimg = (ImageView) findViewById(R.id.img);
		imageLoader = ImageLoader.getInstance();
		options = Options.getListOptions();
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		// An empty IMG shows the bundled default head; any other value is treated as an image URL.
		if("".equals(IMG)){
			loginimg.setImageResource(R.drawable.ic_head);
		}else{
			String headUrl = IMG;
			imageLoader.displayImage(headUrl, loginimg, options);
		}

		tv_title.setText(R.string.ssxs);

	}

	/**
	 * Stores the user globally and redraws the authentication badge and head image. The badge is
	 * visible only when the authentication flag is exactly "2".
	 */
	private void initData(UserInfo userinfo) {

		AppConfig.currentUserInfo = userinfo;
		SharedPreferences user_share = getSharedPreferences("user", MODE_PRIVATE);

		if (userinfo.getIs_authentocated() != null
				&& "2".equals(userinfo.getIs_authentocated())) {

			iv_authentication_logo.setVisibility(View.VISIBLE);

		} else {

			iv_authentication_logo.setVisibility(View.INVISIBLE);
		}
		// A null school id from the server keeps the previous global value instead of clearing it.
		if (userinfo.getSchool_id() != null) {
			AppConfig.school_id = userinfo.getSchool_id();
		}


		imageLoader = ImageLoader.getInstance();
		options = Options.getListOptions();
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));


		// With no image path on the user, the head cached in the "user" preferences is used. In
		// both branches an empty string falls back to the default drawable.
		if (null == AppConfig.currentUserInfo.getImgpath()) {

			String share_userhead = user_share.getString("userhead", "");
			if("".equals(share_userhead)){
				office_headlogo.setImageResource(R.drawable.ic_head);
			}else{
				String headUrl =share_userhead;
				imageLoader.displayImage(headUrl, office_headlogo, options);
			}
		} else {
			if("".equals(AppConfig.currentUserInfo.getImgpath())){
				office_headlogo.setImageResource(R.drawable.ic_head);
			}else{

				String headUrl = AppConfig.currentUserInfo.getImgpath();
				imageLoader.displayImage(headUrl, office_headlogo, options);

			}

		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			case R.id.text_date:


				// The picked date is written as yyyy-MM-dd with a zero-padded month and day. For
				// example, monthOfYear 2 and dayOfMonth 7 give "-03-07", because monthOfYear
				// counts from 0.
				new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
					public void onDateSet(DatePicker view, int year, int monthOfYear,
										  int dayOfMonth) {


						String dayOfMonthstr=null;





						if(dayOfMonth<10){
							dayOfMonthstr="0"+dayOfMonth;
						}else{
							dayOfMonthstr=dayOfMonth+"";

						}



						if(((monthOfYear+1)<10)){
							text_date.setText(year + "-0"+ (monthOfYear + 1) + "-" + dayOfMonthstr);

						}else{
							text_date.setText(year + "-"+ (monthOfYear + 1) + "-" + dayOfMonthstr);
						}
							// The start date is compared only after the new text is set. Equal
							// dates return -1, so a single-day range is accepted. If the end field
							// is empty, no query is made.
							int checktime = compare_date(text_date.getText().toString(), text_date1
									.getText().toString());


							if(text_date.getText().toString()!=null && text_date1.getText().toString()!=null
									&&!text_date1.getText().toString().equals("")){
								if(checktime==-1){
									shijianduan.setText(text_date.getText().toString() + "到"+ text_date1.getText().toString());
									getStudentByNameList();
								}else{

									// The rejected start date is cleared. A blank start later
									// fails to parse in compare_date, which returns 0, so choosing
									// an end date then also counts as out of order until the start
									// is picked again.
									text_date.setText("");
									shijianduan.setText("时间顺序不符，请重新选择时间！");
									Toast.makeText(Activity_Seach_info.this, "开始时间不能大于结束时间！",Toast.LENGTH_SHORT).show();
								}

							}



					}
				}, cd.get(Calendar.YEAR), cd.get(Calendar.MONTH), cd
						.get(Calendar.DAY_OF_MONTH)).show();
				break;


			case R.id.text_date1:


				new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
					public void onDateSet(DatePicker view, int year, int monthOfYear,
										  int dayOfMonth) {
						String dayOfMonthstr=null;



						if(dayOfMonth<10){
							dayOfMonthstr="0"+dayOfMonth;
						}else{
							dayOfMonthstr=dayOfMonth+"";

						}


						if(((monthOfYear+1)<10)){
							text_date1.setText(year + "-0"+ (monthOfYear + 1) + "-" + dayOfMonthstr);

						}else{
							text_date1.setText(year + "-"+ (monthOfYear + 1) + "-" + dayOfMonthstr);
						}


						// Same check as for the start date, with the roles swapped: an end before
						// the start clears the end field and shows a toast instead of querying.
						int checktime = compare_date(text_date.getText().toString(), text_date1
								.getText().toString());
						if(text_date.getText().toString()!=null
								&& text_date1.getText().toString()!=null){



							if(checktime==-1){
								shijianduan.setText(text_date.getText().toString() + "到"+ text_date1.getText().toString());
								getStudentByNameList();
							}else{
								text_date1.setText("");
								Toast.makeText(Activity_Seach_info.this, "开始时间不能大于结束时间！",Toast.LENGTH_LONG).show();
							}
						}else{
							Toast.makeText(Activity_Seach_info.this, "开始时间或者结束日期不能为空！", Toast.LENGTH_LONG).show();
						}
					}

				}, cd.get(Calendar.YEAR), cd.get(Calendar.MONTH), cd
						.get(Calendar.DAY_OF_MONTH)).show();
				break;
			case R.id.imbt_back:

				finish();
				break;

			default:
				break;
		}
	}

	/**
	 * Depth-first search of the view tree; returns the first DatePicker found at any depth, or
	 * null when the group is null or has none.
	 */
	private DatePicker findDatePicker(ViewGroup group) {
		if (group != null) {
			for (int i = 0, j = group.getChildCount(); i < j; i++) {
				View child = group.getChildAt(i);
				if (child instanceof DatePicker) {
					return (DatePicker) child;
				} else if (child instanceof ViewGroup) {
					DatePicker result = findDatePicker((ViewGroup) child);
					if (result != null)
						return result;
				}
			}
		}
		return null;
	}

	/**
	 * Returns 1 when the first date is later and -1 when it is earlier or equal. 0 is returned
	 * only when either string fails to parse, and callers treat 0 the same as "out of order".
	 */
	public int compare_date(String DATE1, String DATE2) {
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		try {
			Date dt1 = df.parse(DATE1);
			Date dt2 = df.parse(DATE2);
			if (dt1.getTime() > dt2.getTime()) {
				return 1;
			} else if (dt1.getTime() <= dt2.getTime()) {
				return -1;
			} else {
				return 0;
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return 0;
	}


	/**
	 * The dialog is shown before the task starts, and the task's onPostExecute dismisses it.
	 */
	private void getStudentByNameList(){
		showCommonDialog();
		StudentByNameListToTask StudentByNameListToTask1  = new StudentByNameListToTask();
		StudentByNameReqData();
		StudentByNameListToTask1.execute();
	}

	/**
	 * doInBackground does no work. onPostExecute only reads the existing UserInfoList, and when
	 * that list is non-null, its first entry becomes the current user through initData.
	 */
	private class UserInfoTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... arg0) {
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (!(NetUtil.isNetworkAvailable(Activity_Seach_info.this))) {
				Toast.makeText(getApplicationContext(), "无网络！", Toast.LENGTH_SHORT)
						.show();
			} else {
				if (null != UserInfoList) {

					AppConfig.currentUserInfo = UserInfoList.get(0);
					initData(UserInfoList.get(0));

				}
			}
		}
	}

	/**
	 * Always reports ten rows and returns no items. A new row is inflated with its type label
	 * preset, and a recycled row is returned unchanged.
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
		public View getView(final int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = mInflater.inflate(
						R.layout.item_nice_listitem1, null);
				ViewHolder holder = new ViewHolder();

				holder.type = (TextView) convertView.findViewById(R.id.type);
				holder.cishu = (TextView) convertView.findViewById(R.id.cishu);

				holder.type.setText("未  到");
				convertView.setTag(holder);
			} else {

				ViewHolder holder = (ViewHolder) convertView.getTag();
			}


			return convertView;
		}
	}

	public final class ViewHolder {

		public TextView cishu;
		public TextView type;

	}


	protected ImageLoader imageLoader;
	private DisplayImageOptions options;
	private String IMG = "";
	private ImageView loginimg = null;
	private class StudentByNameListToTask extends
			AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... arg0) {

			// Runs off the main thread; only the response is stored here, and all view updates
			// wait for onPostExecute.
			Studentnamestr = webutil
					.getStudentByNameInfo(studentbyname_req_list);
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			// The dialog is dismissed first, so it closes on every path, including no network.
			cancleCommonDialog();

			if(!(NetUtil.isNetworkAvailable(Activity_Seach_info.this))){
				Toast.makeText(getApplicationContext(), "无网络！", Toast.LENGTH_SHORT).show();
			}else{
				if(null!= Studentnamestr){



					// If the response is not a JSON array, all counts except ATTENDANCE_TIMES fall
					// back to "0" before the counters are redrawn.
					try {
						SeashStudentname= getClassInStudentList(Studentnamestr);

					} catch (Exception e) {
						e.printStackTrace();
						ALL_TIMES = "0";
						ABSENCE_TIMES = "0";
						LEAVE_TIMES = "0";
						OTHER_TIMES = "0";
					}
					System.out.println(SeashStudentname+"===ssss");
					zongshu.setText(ALL_TIMES);
					queqincishu.setText(ABSENCE_TIMES);
					qingjiacishu.setText(LEAVE_TIMES);
					qitacishu.setText(OTHER_TIMES);
				}else{
					zongshu.setText("0");
					queqincishu.setText("0");
					qingjiacishu.setText("0");
					qitacishu.setText("0");
				}
			}
		}
	}
	// 获取考勤统计信息

	public ArrayList<ClassStudentName> getClassInStudentList(String result) throws Exception {
		// Each array element becomes one ClassStudentName. The shared count fields are overwritten
		// per element, and a missing key sets that field to "0", so after the loop they hold the
		// last element's values. An empty array sets all four displayed counts to "0". A response
		// that is not an array throws to the caller.
		ArrayList<ClassStudentName> ClassInStudentList = new ArrayList<ClassStudentName>();
		JSONArray jsonArray = new JSONArray(result);
		if(jsonArray.length()==0){
			ALL_TIMES = "0";
			ABSENCE_TIMES = "0";
			LEAVE_TIMES = "0";
			OTHER_TIMES = "0";
		}
		for (int i = 0; i < jsonArray.length(); i++) {
			ClassStudentName ClassStudentName1 = new ClassStudentName();
			JSONObject jsonObject = jsonArray.getJSONObject(i);
			if (!jsonObject.isNull("NAME"))
				ClassStudentName1.setNAME(jsonObject.getString("NAME"));
			if (!jsonObject.isNull("COLLEGE_NAME"))
				ClassStudentName1.setCOLLEGE_NAME(jsonObject
						.getString("COLLEGE_NAME"));
			if (!jsonObject.isNull("ALL_TIMES")){
				ALL_TIMES = jsonObject.getString("ALL_TIMES");
				ClassStudentName1.setALL_TIMES(jsonObject
						.getString("ALL_TIMES"));
			}else{
				ALL_TIMES = "0";
			}

			if (!jsonObject.isNull("ABSENCE_TIMES")){
				ABSENCE_TIMES = jsonObject.getString("ABSENCE_TIMES");
				ClassStudentName1.setABSENCE_TIMES(jsonObject
						.getString("ABSENCE_TIMES"));
			}else{
				ABSENCE_TIMES = "0";
			}

			// ATTENDANCE_TIMES is stored only on the entry; the shared field of that name is not
			// updated here.
			if (!jsonObject.isNull("ATTENDANCE_TIMES"))
				ClassStudentName1.setATTENDANCE_TIMES(jsonObject
						.getString("ATTENDANCE_TIMES"));
			if (!jsonObject.isNull("LEAVE_TIMES")){
				LEAVE_TIMES = jsonObject.getString("LEAVE_TIMES");
				ClassStudentName1.setLEAVE_TIMES(jsonObject
						.getString("LEAVE_TIMES"));
			}else{
				LEAVE_TIMES = "0";
			}
			if (!jsonObject.isNull("OTHER_TIMES")){
				OTHER_TIMES = jsonObject.getString("OTHER_TIMES");
				ClassStudentName1.setOTHER_TIMES(jsonObject
						.getString("OTHER_TIMES"));
			}else{
				OTHER_TIMES = "0";
			}
			if (!jsonObject.isNull("USER_ID"))
				ClassStudentName1.setUSER_ID(jsonObject
						.getString("USER_ID"));
			ClassInStudentList.add(ClassStudentName1);
		}
		return ClassInStudentList;
	}


	/**
	 * Builds the request from the school, the student id from the intent, the shown start date,
	 * the logged-in user id and the token, and serialises it with Gson.
	 */
	private void StudentByNameReqData() {
		SeashNameInfo SeashNameInfo1 = new SeashNameInfo();
		SeashNameInfo1.setSCHOOL_ID(shool_id);

		SeashNameInfo1.setSTUDENT_ID(USERID);
		SeashNameInfo1.setSTART_TIME(text_date.getText().toString());
		String endtime="";
		if(text_date1.getText().toString()!=null){
			// END_TIME is the day after the chosen end date. If the end text does not parse,
			// addOneday returns its error text, and that string is sent as END_TIME.
			endtime=addOneday(text_date1.getText().toString());
		}
		SeashNameInfo1.setEND_TIME(endtime);
		SeashNameInfo1.setUSER_ID(userid);
		SeashNameInfo1.setTOKEN(token);
		Gson gson = new Gson();
		studentbyname_req_list = gson.toJson(SeashNameInfo1);
	}


	public void showCommonDialog() {
		// Each call creates a new dialog and replaces the field, so cancleCommonDialog only
		// reaches the most recent one.
		dialog = new Dialog(this, R.style.MyDialog);
		dialog.setContentView(R.layout.mydialog);
		dialog.setCanceledOnTouchOutside(false);
		Window dialogWindow = dialog.getWindow();

		WindowManager m = getWindowManager();
		Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用

		WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值

		// On a screen 1080 px wide, the dialog is 702 px wide and 468 px high.
		p.height = (int) (d.getWidth() * 0.65 / 1.5); // 高度设置为宽度的0.65/1.5

		p.width = (int) (d.getWidth() * 0.65); // 宽度设置为屏幕的0.65

		dialogWindow.setAttributes(p);

		dialog.show();
	}

	public void cancleCommonDialog() {
		// Any exception is swallowed, including a NullPointerException when no dialog has been
		// shown yet.
		try {
			dialog.dismiss();
		} catch (Exception e) {
		}
	}

	/**
	 * Returns the day after the given yyyy-MM-dd date by adding one calendar day, so
	 * the last day of a month rolls into the first of the next. If parsing fails, the message text
	 * in s is returned in place of a date.
	 */
	public static String addOneday(String today){
		SimpleDateFormat f= new SimpleDateFormat("yyyy-MM-dd");
		String s="输入格式错误";
		try {


			//获取明天的时间
			Calendar c = Calendar.getInstance();
			c.setTime(f.parse(today));
			// Calendar.add carries over month and year boundaries, so the last day of a year gives
			// the first day of the next year.
			c.add(Calendar.DAY_OF_MONTH, 1);
			Date d1=c.getTime();
			s=f.format(d1);
		}catch(Exception e){

		}
		return s;

	}
}
