/*
 * A screen for filing a student leave request: the user picks a leave type from a popup, picks
 * start and end times on wheel pickers, types a reason, and taps submit. checkleave validates the
 * form, LeaveDate serializes it with Gson into a field, and the commonLeave task posts that JSON
 * through WebUtil and maps the reply string to a toast or a jump to WebActivity. When the activity
 * is started with a leave ID, getleaveInfo builds a detail request, and the getLeave task fills
 * the form from the JSON array that comes back. The request and reply strings are held in fields,
 * so each request's JSON must be built before its task executes.
 */
package com.norlevo.vcollege.ui.my;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norlevo.vcollege.AppConfig;
import com.norlevo.vcollege.R;
import com.norlevo.vcollege.SysApplication;
import com.norlevo.vcollege.adapter.NumericWheelAdapter;
import com.norlevo.vcollege.bean.Leave_xiangqing;
import com.norlevo.vcollege.bean.Leaveinfo;
import com.norlevo.vcollege.bean.TokenReqInfo;
import com.norlevo.vcollege.bean.UserInfo;
import com.norlevo.vcollege.bean.getLeave_info;
import com.norlevo.vcollege.http.util.NetUtil;
import com.norlevo.vcollege.http.util.WebUtil;
import com.norlevo.vcollege.ui.BaseActivity;
import com.norlevo.vcollege.ui.WebActivity;
import com.norlevo.widget.OnWheelScrollListener;
import com.norlevo.widget.SelectTypePopupWindow;
import com.norlevo.widget.WheelView;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/*请假申请*/
public class Activity_Leave extends BaseActivity implements OnClickListener{
	
	private ImageButton bt_back;
	private TextView tv_title;//标题
	private RelativeLayout layout_my_qingjialeixing, layout_my_kaishishijian, layout_my_jieshushijian;//请假类型,开始时间,结束时间
	private TextView tv_type;//请假类型
	private TextView tv_typename;//类型名称
	private TextView kaishishijian;
	private TextView id_show_jieshushijian;
	private EditText liyou;
	private TextView tv_comment;
	private Context mContext;
	private SelectTypePopupWindow typeWindow;// 请假类型
	private String userid = "";//登录用户id
	private String school_id = "";//学校id
	private String token = "";//验证码
	private String Token_list = "";//验证请求
	private LayoutInflater inflater = null;//填充器
	private String qingjia_req_list = "";//请求请假json数据
	private String qingjia_list = "";//请假json数据
	private String qingjia_info = "";//请假详情
	private String qingjia_list_info = "";//请假详情
	/**
	 * Parsed detail records from the getLeave reply; only the first entry is used to fill the
	 * form, and it stays null when nothing has been parsed.
	 */
	private ArrayList<getLeave_info> getleave_list = null;
	private WebUtil webutil;
	/**
	 * Read from the intent extra named "userid"; a non-empty value puts the screen in
	 * view-existing-leave mode, which changes both the startup fetch and back-key handling.
	 */
	private String id;//请假编号
	/** 数据选择器 */
	private PopupWindow menuWindow;

	/**
	 * Created anew on every submit by showCommonDialog and dismissed by cancleCommonDialog when
	 * the submit task finishes.
	 */
	public Dialog dialog;
	
	/**
	 * These wheel fields are reassigned each time either picker opens, so the set buttons and
	 * scrollListener always act on the wheels of the most recently inflated picker.
	 */
	private WheelView year;
	private WheelView month;
	private WheelView day;
	private WheelView hour;
	private WheelView minute;
	
	/**
	 * Loads the stored login identity, starts the detail fetch when a leave ID was passed in,
	 * registers with SysApplication, then binds the views.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_leave);
		mContext = this;
		webutil = new WebUtil();
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE); // 获取填充器
		SharedPreferences user = getSharedPreferences("user",
				Context.MODE_PRIVATE);
		// Each stored preference falls back to the in-memory AppConfig.currentUserInfo value when
		// the "user" preferences lack that key.
		userid = user.getString("userid", AppConfig.currentUserInfo.getId());
		school_id = user.getString("schoolid", AppConfig.currentUserInfo.getSchool_id());
		token = user.getString("token", AppConfig.currentUserInfo.getToken());
		Intent intent_leave = getIntent();
		id = intent_leave.getStringExtra("userid");
		// The fetch can start before initView because the task's onPostExecute runs on the main
		// thread only after onCreate has returned, by which time the views are bound.
		if (id != null && ! id.equals("")) {
			getleaveInfo();
		}
		
		SysApplication.getInstance().addActivity(this);//加入Activity全局数据
		initView();
	}
	
    /**
     * Reports the page start to the Umeng analytics agent each time the screen resumes.
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        MobclickAgent.onPageStart("vcollege"); //统计页面
    }
    
	/**
	 * Binds the form views, relabels the shared title-bar action view as the submit control, and
	 * routes every clickable row and button to this activity's onClick.
	 */
	private void initView() {
		bt_back = (ImageButton) findViewById(R.id.imbt_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		layout_my_qingjialeixing = (RelativeLayout) findViewById(R.id.layout_my_qingjialeixing);
		layout_my_kaishishijian = (RelativeLayout) findViewById(R.id.layout_my_kaishishijian);
		layout_my_jieshushijian = (RelativeLayout) findViewById(R.id.layout_my_jieshushijian);
		tv_type = (TextView) findViewById(R.id.tv_type);
		tv_typename = (TextView) findViewById(R.id.tv_typename);
		kaishishijian = (TextView) findViewById(R.id.kaishishijian);
		id_show_jieshushijian = (TextView) findViewById(R.id.id_show_jieshushijian);
		liyou = (EditText) findViewById(R.id.yijian);
		tv_comment = (TextView) findViewById(R.id.tv_playground_show);
		tv_comment.setText("提交");
		tv_comment.setVisibility(View.VISIBLE);
		tv_title.setVisibility(View.VISIBLE);
		tv_title.setText("请假申请");
		bt_back.setVisibility(View.VISIBLE);
		
		
		bt_back.setOnClickListener(this);
		tv_comment.setOnClickListener(this);
		layout_my_qingjialeixing.setOnClickListener(this);
		layout_my_kaishishijian.setOnClickListener(this);
		layout_my_jieshushijian.setOnClickListener(this);
	}

	/**
	 * Dispatches by view ID: the type row opens the type popup anchored at the bottom of
	 * ll_myzone, the time rows open a picker whose set button writes into the matching field, back
	 * closes the screen, and the title-bar action submits.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_my_qingjialeixing:
			typeWindow = new SelectTypePopupWindow(mContext, itemsOnClick);
			typeWindow.showAtLocation(
					(View) this.findViewById(R.id.ll_myzone), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,
					0);
			break;
		
		case R.id.layout_my_kaishishijian:
			
			showPopwindow(getDataPick());
			
			
			break;
		case R.id.layout_my_jieshushijian:
			showPopwindow(getDataPickend());
			break;

		case R.id.imbt_back:
			finish();
			break;
		case R.id.tv_playground_show:
			// Nothing is sent unless checkleave passes; the loading dialog is shown before the
			// task starts, and commonLeave dismisses it in onPostExecute.
			if (checkleave()) {
				showCommonDialog();
				Applyleave();//请求数据
			}
			
			break;
		}
	}
	
	/*刷新数据*/
	private void initData(UserInfo userinfo) {
		// 1.获取preferences
		SharedPreferences userSharedPreferences = getSharedPreferences(
				"user", Context.MODE_PRIVATE);
		// 2.获取Editor
		SharedPreferences.Editor userEditor = userSharedPreferences.edit();
		// 3.得到Editor后，写入需要保存的数据
		userEditor.putString("userid", userinfo.getId());
		// Besides the user ID, the mobile number and head-image path are written to the same
		// "user" preferences file that onCreate reads.
		userEditor.putString("usermobile", userinfo.getMobile());
		userEditor.putString("userhead", userinfo.getImgpath());
		// 4.提交
		userEditor.commit();
		// The school ID in AppConfig is replaced only when the new user info carries one, so a
		// null from the server leaves the old value in place.
		if (userinfo.getSchool_id() != null) {
			AppConfig.currentUserInfo.setSchool_id(userinfo.getSchool_id());//修改当前用户的信息
		}
		tv_title.setText("我要请假");//设置标题名称
		if (userinfo.getSchool_id() != null) {
			AppConfig.school_id = userinfo.getSchool_id();
		}
	}
	
	/* popwindow显示 */
		private void showPopwindow(View v) {
			// Wraps a picker view in a full-width focusable popup; the background drawable is set
			// so that the popup can be dismissed by touching outside it.
			menuWindow = new PopupWindow(v, LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			menuWindow.setFocusable(true);
			ColorDrawable dw = new ColorDrawable(Color.argb(0, 0, 0, 0));// 透明背景
			menuWindow.setBackgroundDrawable(dw);
			menuWindow.showAtLocation(v, Gravity.CENTER_HORIZONTAL, 0, 0);// 显示窗口
			// Clearing the field on dismiss means menuWindow is null whenever no picker is open.
			menuWindow.setOnDismissListener(new OnDismissListener() {
				@Override
				public void onDismiss() {
					menuWindow = null;
				}
			});
		}
		
		/**
		 * 身份验证请求参数
		 */
		private void TokenReqInfoReqData() {
			// Serializes school ID, user ID and token into Token_list using the same field names
			// as the other request beans.
			TokenReqInfo TokenReqInfo1 = new TokenReqInfo();
			TokenReqInfo1.setSCHOOL_ID(school_id);
			TokenReqInfo1.setUSER_ID(userid);
			TokenReqInfo1.setTOKEN(token);
			Gson gson = new Gson();
			Token_list = gson.toJson(TokenReqInfo1);
		}
		

		/**
		 * 请假开始时间选择
		 */
		private View getDataPick() {
			// Inflates the datapick layout, fills five wheels and presets them to the current date
			// and time; its set button writes the chosen value into the start-time field.
			Calendar c = Calendar.getInstance();
			int curYear = c.get(Calendar.YEAR);
			int curMonth = c.get(Calendar.MONTH) + 1;//通过Calendar算出的月数要+1
			int curDate = c.get(Calendar.DATE);
			int curMinute = c.get(Calendar.MINUTE);
			int curHour = c.get(Calendar.HOUR_OF_DAY);
			View view = inflater.inflate(R.layout.datapick, null);
			year = (WheelView) view.findViewById(R.id.year);
			// Years run from 1950 to fifty years past the current one, so a wheel index is the
			// year minus 1950.
			year.setAdapter(new NumericWheelAdapter(1950, curYear+50));
			year.setLabel("年");
			year.setCyclic(true);
			year.setVisibility(View.VISIBLE);
			year.addScrollingListener(scrollListener);
			month = (WheelView) view.findViewById(R.id.month);
			month.setAdapter(new NumericWheelAdapter(1, 12));
			month.setLabel("月");
			month.setCyclic(true);
			month.setVisibility(View.VISIBLE);
			month.addScrollingListener(scrollListener);
			day = (WheelView) view.findViewById(R.id.day);
			// The day range is taken from today's year and month when the picker opens. The scroll
			// listener recomputes that range when the month or year wheel stops.
			initDay(curYear,curMonth);
			day.setLabel("日");
			day.setCyclic(true);
			day.setVisibility(View.VISIBLE);
			day.addScrollingListener(scrollListener);
			hour = (WheelView) view.findViewById(R.id.hour);
			hour.setAdapter(new NumericWheelAdapter(0, 23));
			hour.setVisibility(View.VISIBLE);
			hour.setLabel("时");
			hour.setCyclic(true);
			minute = (WheelView) view.findViewById(R.id.minute);
			minute.setAdapter(new NumericWheelAdapter(0, 59));
			minute.setLabel("分");
			minute.setCurrentItem(curMinute);
			minute.setCyclic(true);
			minute.setVisibility(View.VISIBLE);
			//设置默认值
			year.setCurrentItem(curYear-1950);
			month.setCurrentItem(curMonth-1);
			day.setCurrentItem(curDate-1);
			hour.setCurrentItem(curHour);
			minute.setCurrentItem(curMinute);
			
			//设置按钮
			
			Button bt = (Button) view.findViewById(R.id.set);
			bt.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
				// Values are joined without zero padding, so 9:07 on 5 March 2024 becomes
				// "2024-3-5 9:7", the text that checkleave later parses with compareDate.
				String str_data = (year.getCurrentItem()+1950)+"-"+(month.getCurrentItem()+1)+"-"+(day.getCurrentItem()+1)+" "+hour.getCurrentItem()+":"+minute.getCurrentItem();
				kaishishijian.setText(str_data);
					menuWindow.dismiss();
				}
			});
		
			Button cancel = (Button) view.findViewById(R.id.cancel);
			cancel.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					menuWindow.dismiss();
				}
			});
			
			return view;
		}
		
		/**
		 * 请假结束时间选择
		 */
		private View getDataPickend() {
			// Builds the same picker as getDataPick; the only difference is that its set button
			// writes into the end-time field.
			Calendar c = Calendar.getInstance();
			int curYear = c.get(Calendar.YEAR);
			int curMonth = c.get(Calendar.MONTH) + 1;//通过Calendar算出的月数要+1
			int curDate = c.get(Calendar.DATE);
			int curMinute = c.get(Calendar.MINUTE);
			int curHour = c.get(Calendar.HOUR_OF_DAY);
			final View view = inflater.inflate(R.layout.datapick, null);
			year = (WheelView) view.findViewById(R.id.year);
			year.setAdapter(new NumericWheelAdapter(1950, curYear+50));
			year.setLabel("年");
			year.setCyclic(true);
			year.setVisibility(View.VISIBLE);
			year.addScrollingListener(scrollListener);
			month = (WheelView) view.findViewById(R.id.month);
			month.setAdapter(new NumericWheelAdapter(1, 12));
			month.setLabel("月");
			month.setCyclic(true);
			month.setVisibility(View.VISIBLE);
			month.addScrollingListener(scrollListener);
			day = (WheelView) view.findViewById(R.id.day);
			initDay(curYear,curMonth);
			day.setLabel("日");
			day.setCyclic(true);
			day.setVisibility(View.VISIBLE);
			day.addScrollingListener(scrollListener);
			hour = (WheelView) view.findViewById(R.id.hour);
			hour.setAdapter(new NumericWheelAdapter(0, 23));
			hour.setVisibility(View.VISIBLE);
			hour.setLabel("时");
			hour.setCyclic(true);
			minute = (WheelView) view.findViewById(R.id.minute);
			minute.setAdapter(new NumericWheelAdapter(0, 59));
			minute.setLabel("分");
			minute.setCurrentItem(curMinute);
			minute.setCyclic(true);
			minute.setVisibility(View.VISIBLE);
			//设置默认值
			year.setCurrentItem(curYear-1950);
			month.setCurrentItem(curMonth-1);
			day.setCurrentItem(curDate-1);
			hour.setCurrentItem(curHour);
			minute.setCurrentItem(curMinute);
			
			//设置按钮
			
			Button bt = (Button) view.findViewById(R.id.set);
			bt.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
				String str_data = (year.getCurrentItem()+1950)+"-"+(month.getCurrentItem()+1)+"-"+(day.getCurrentItem()+1)+" "+hour.getCurrentItem()+":"+minute.getCurrentItem();
				// The end time is stored in the same unpadded form, so both fields can be compared
				// by compareDate.
				id_show_jieshushijian.setText(str_data);
					menuWindow.dismiss();
				}
			});
		
			Button cancel = (Button) view.findViewById(R.id.cancel);
			cancel.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					menuWindow.dismiss();
				}
			});
			
			return view;
		}
		
		/*滚轮滑动监听*/
		OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
			public void onScrollingStarted(WheelView wheel) {
			}
			// Only a stop on the year or month wheel rebuilds the day wheel, and the old day index
			// is clamped to the new month length; day 31 (index 30) moved to February 2023 gets
			// maxDay 28 and lands on index 27, the 28th.
			public void onScrollingFinished(WheelView wheel) {
				if (wheel == year || wheel == month) {
					int dayIndex = day.getCurrentItem();
					int maxDay = getDay(year.getCurrentItem()+1950, month.getCurrentItem()+1);
					initDay(year.getCurrentItem()+1950, month.getCurrentItem()+1);
					day.setCurrentItem(Math.min(dayIndex, maxDay-1));
				}
			}
		};
		
		
				private void initDay(int arg1, int arg2) {
					// Replaces the day wheel's adapter with days 1 to the month's length, shown
					// two digits wide; the value written out is still the index plus one.
					day.setAdapter(new NumericWheelAdapter(1, getDay(arg1, arg2), "%02d"));
		}

	
				/**
				 * Returns 31, 30, or for February 29 when the year is divisible by 4 and 28
				 * otherwise; for example, 2024 gives 29 and 2023 gives 28.
				 */
				private int getDay(int year, int month) {
					int day = 30;
					boolean flag = false;
					switch (year % 4) {
					case 0:
						flag = true;
						break;
					default:
						flag = false;
						break;
					}
					switch (month) {
					case 1:
					case 3:
					case 5:
					case 7:
					case 8:
					case 10:
					case 12:
						day = 31;
						break;
					case 2:
						day = flag ? 29 : 28;
						break;
					default:
						day = 30;
						break;
					}
					return day;
				}
				
				/**
				 * @param d1前者时间d2后者时间
				 * @return d1早于d2时返回true
				 */
				public boolean compareDate(String d1, String d2) {
					boolean bool = false;
					Date dt1 = null;
					Date dt2 = null;
					// Lenient numeric parsing lets this pattern read the unpadded picker text, and
					// the two dates are then compared by epoch milliseconds.
					SimpleDateFormat lsdStrFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
					try {
						dt1 = lsdStrFormat.parse(d1);
						dt2 = lsdStrFormat.parse(d2);
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Equal times return false, so a leave whose start equals its end fails
					// validation; only a strictly earlier start passes.
					if (dt1.getTime() > dt2.getTime()) {
						bool = false;
					} else if (dt1.getTime() < dt2.getTime()) {
						bool = true;
					} else {
						bool = false;
					}
					return bool;
				}
				
		private void Applyleave() {
			commonLeave commonLeave = new commonLeave();
			// The request JSON must be in qingjia_req_list before execute, because doInBackground
			// reads that field and nothing else.
			LeaveDate();//请假列表信息
			commonLeave.execute();
		}
		private void LeaveDate() {
			Leaveinfo Leaveinfo1 = new Leaveinfo();
			Leaveinfo1.setSCHOOL_ID(school_id);
			Leaveinfo1.setUSER_ID(userid);
			Leaveinfo1.setTOKEN(token);
			// Leave types map to server codes as 事假 → "1", 病假 → "2", 其它 → "3"; any other label
			// leaves the type unset, which checkleave prevents before submission.
			if(tv_typename.getText().toString().equals("病假")){
				Leaveinfo1.setLEAVE_TYPE("2");
			}
			if(tv_typename.getText().toString().equals("事假")){
				Leaveinfo1.setLEAVE_TYPE("1");
			}
			if(tv_typename.getText().toString().equals("其它")){
				Leaveinfo1.setLEAVE_TYPE("3");
			}
			Leaveinfo1.setSTART_DATE(kaishishijian.getText().toString());
			Leaveinfo1.setEND_DATE(id_show_jieshushijian.getText().toString());
			Leaveinfo1.setLEAVE_CAUSE(liyou.getText().toString());
			Gson gson = new Gson();
			qingjia_req_list = gson.toJson(Leaveinfo1);
		}
		
		/*请求请假详情请求参数*/
		private void LeaveInfo() {
			// Builds the detail request from the school ID, the leave ID from the intent and the
			// token, and stores the JSON in qingjia_info.
			Leave_xiangqing Leave_xiangqing1 = new Leave_xiangqing();
			Leave_xiangqing1.setSCHOOL_ID(school_id);
			Leave_xiangqing1.setID(id);
			Leave_xiangqing1.setTOKEN(token);
			Gson gson = new Gson();
			qingjia_info = gson.toJson(Leave_xiangqing1);
		}
		
		private void getleaveInfo() {
			// LeaveInfo runs before execute so that doInBackground finds the detail request
			// already built in qingjia_info.
			getLeave getLeave = new getLeave();
			LeaveInfo();//请假详情信息
			getLeave.execute();
		}
		
		/** 提交请假申请 */
		private class commonLeave extends AsyncTask<String, Void, String> {

			@Override
			protected String doInBackground(String... params) {
				// The server reply is passed back through the qingjia_list field rather than the
				// task result, which is always null.
				qingjia_list = webutil.saveStudentLeave(
						qingjia_req_list);
				return null;
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				// The loading dialog is dismissed first, so it closes whatever the outcome.
				cancleCommonDialog();
				// Connectivity is checked only after the request has returned; with no network the
				// user sees "no network" instead of the reply.
				if (!NetUtil.isNetworkAvailable(Activity_Leave.this)) {
					Toast.makeText(getApplicationContext(), "无网络！", Toast.LENGTH_SHORT)
							.show();
				} else {
					// A reply of "1" means success; "noteacher" and "noclass" name specific
					// refusals; any other non-null text is reported as a format error, and a null
					// reply shows no toast at all.
					if (qingjia_list != null) {
						if (qingjia_list.equals("1")) {
							Toast.makeText(Activity_Leave.this, "申请成功！", Toast.LENGTH_SHORT)
									.show();
							// On success the same WebActivity destination with fromTag 9039 that
							// the back key uses is opened, and this screen closes.
							Intent intent = new Intent(Activity_Leave.this, WebActivity.class);
							intent.putExtra("fromTag", 9039);
							startActivitysFromRight(intent);
							finish();
							
						} else if (qingjia_list.equals("noteacher")) {
							Toast.makeText(Activity_Leave.this, "申请失败,暂无辅导员审核！", Toast.LENGTH_SHORT).show();
						}else if (qingjia_list.equals("noclass")) {
							Toast.makeText(Activity_Leave.this, "申请失败,暂无班级！", Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(Activity_Leave.this, "申请失败,申请格式不对！", Toast.LENGTH_SHORT).show();
						}
					}
				}
			}
		}
		/** 查看请假申请 */
		private class getLeave extends AsyncTask<String, Void, String> {

			@Override
			protected String doInBackground(String... params) {
				// As with submission, the reply is passed through the qingjia_list_info field and
				// the task result stays null.
				qingjia_list_info = webutil.getStudentLeave(
						qingjia_info);
				return null;
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				if (!NetUtil.isNetworkAvailable(Activity_Leave.this)) {
					Toast.makeText(getApplicationContext(), "无网络！", Toast.LENGTH_SHORT)
							.show();
				} else {
					if (qingjia_list_info != null) {
						try {
							// A reply that is not a JSON array throws inside getLeave_info; the
							// exception is printed and getleave_list keeps its earlier value.
							getleave_list = getLeave_info(qingjia_list_info);
						} catch (Exception e1) {
							e1.printStackTrace();
						}
						// With no parsed records the form is left untouched.
						if (getleave_list == null || getleave_list.isEmpty()) {
							return;
						}
						// The reverse of LeaveDate's mapping: a code of "1", "2" or "3" sets both
						// the type row and the label that checkleave reads, and any other code
						// leaves them unchanged.
						if (getleave_list.get(0).getLEAVE_TYPE().equals("1")) {
							tv_type.setText("事假");
							tv_typename.setText("事假");
						}else if (getleave_list.get(0).getLEAVE_TYPE().equals("2")) {
							tv_type.setText("病假");
							tv_typename.setText("病假");
						}else if (getleave_list.get(0).getLEAVE_TYPE().equals("3")) {
							tv_type.setText("其它");
							tv_typename.setText("其它");
						}
						kaishishijian.setText(getleave_list.get(0).getSTART_DATE());
						id_show_jieshushijian.setText(getleave_list.get(0).getEND_DATE());
						String liyou_str = "";
						if (getleave_list.get(0).getLEAVE_CAUSE() != null) {
							// The server marks line breaks in the reason with <br/>; these are
							// turned into newlines for the edit box.
							liyou_str = getleave_list.get(0).getLEAVE_CAUSE()
									.replaceAll("<br/>", "\n");
						}
						liyou.setText(liyou_str);
					}
				}
			}

		}

		/**
		 * 请假信息
		 * 
		 * @param result
		 * @return
		 * @throws Exception
		 */
		public ArrayList<getLeave_info> getLeave_info(String result)
				throws Exception {
			// Parses a JSON array into beans, copying only LEAVE_TYPE, START_DATE, END_DATE and
			// LEAVE_CAUSE; an empty array yields an empty list, and a non-array reply throws.
			ArrayList<getLeave_info> arrayList = new ArrayList<getLeave_info>();
			JSONArray jsonArray = new JSONArray(result);

			for (int i = 0; i < jsonArray.length(); i++) {
				getLeave_info getLeave_info = new getLeave_info();
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				// A key that is absent or JSON null is skipped, so the bean field keeps whatever
				// value the bean starts with.
				if (!jsonObject.isNull("LEAVE_TYPE")) {
					getLeave_info.setLEAVE_TYPE(jsonObject
							.getString("LEAVE_TYPE"));
				}
			
				if (!jsonObject.isNull("START_DATE")) {
					getLeave_info.setSTART_DATE(jsonObject
							.getString("START_DATE"));
				}
				if (!jsonObject.isNull("END_DATE")) {
					getLeave_info.setEND_DATE(jsonObject
							.getString("END_DATE"));
				}
				if (!jsonObject.isNull("LEAVE_CAUSE")) {
					getLeave_info.setLEAVE_CAUSE(jsonObject
							.getString("LEAVE_CAUSE"));
				}
				arrayList.add(getLeave_info);
			}
			return arrayList;
		}
		
		/**
		 * 请假类型
		 */
		private OnClickListener itemsOnClick = new OnClickListener() {
			public void onClick(View v) {
				// Closes the type popup first, then writes the chosen label into tv_typename, the
				// text that LeaveDate and checkleave both compare against.
				typeWindow.dismiss();
				switch (v.getId()) {
				case R.id.bingjiaBtn:
					tv_typename.setText("病假");
					 break;
				case R.id.shijiaBtn:
					tv_typename.setText("事假");
					 break;
				case R.id.qitaBtn:
					tv_typename.setText("其它");
					 break;
				default:
					 break;
				}
				
			}

		};
		
		/*屏蔽按键*/
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			// Only the first back-key event is handled here; repeats from a held key fall through
			// to the default handling.
			if ((keyCode == KeyEvent.KEYCODE_BACK)
					&& (event.getRepeatCount() == 0)) {
				// In view mode (a leave ID was passed in) back just closes the screen; in
				// new-request mode it opens WebActivity with fromTag 9039 first.
				if (id != null && ! id.equals("")) {
					finish();
				} else {
					Intent intent = new Intent(Activity_Leave.this, WebActivity.class);
					intent.putExtra("fromTag", 9039);
					startActivitysFromRight(intent);
					finish();
				}
				// Returns false after handling the event itself, so the default back behavior is
				// not run on top of this handling.
				return false;
			} else {
				return super.onKeyDown(keyCode, event);
			}

		}
		
		/*检查请假信息*/
		public boolean checkleave() {
			// Checks run in order and stop at the first failure, each showing one toast: the type
			// must be a known label, both times must differ from empty and from their placeholder
			// text, and the reason must be at most 100 characters.
			boolean boole = false;
			if (!tv_typename.getText().toString().equals("病假") && !tv_typename.getText().toString().equals("事假") && !tv_typename.getText().toString().equals("其它")) {
				Toast.makeText(this, "请选择请假类型！", Toast.LENGTH_SHORT).show();
			} else if (kaishishijian.getText().toString() == null || kaishishijian.getText().toString().equals("") 
					|| kaishishijian.getText().toString().equals("开始时间")) {
				Toast.makeText(this, "请输入请假开始时间！", Toast.LENGTH_SHORT).show();
			} else if (id_show_jieshushijian.getText().toString() == null || id_show_jieshushijian.getText().toString().equals("") 
					|| id_show_jieshushijian.getText().toString().equals("结束时间")) {
				Toast.makeText(this, "请输入请假结束时间！", Toast.LENGTH_SHORT).show();
			} else if (liyou.getText().toString().length() > 100) {
				Toast.makeText(this, "请假理由不能大于100字！", Toast.LENGTH_SHORT).show();
			} else {
				// The date order is checked only once all other checks pass, and its result is
				// what this method returns.
				boole = compareDate(kaishishijian.getText().toString(), id_show_jieshushijian.getText().toString());
				if (!boole) {
					Toast.makeText(this, "请假开始时间不能大于请假结束时间！", Toast.LENGTH_SHORT).show();
				}
			}
			
			return boole;
		}
		
		
		/** 提交时的加载对话框。* */
		public void showCommonDialog() {
			// Builds a modal loading dialog that cannot be dismissed by an outside touch and is
			// sized from the screen width.
			dialog = new Dialog(this, R.style.MyDialog);
			dialog.setContentView(R.layout.mydialog);
			dialog.setCanceledOnTouchOutside(false);
			Window dialogWindow = dialog.getWindow();
			WindowManager m = getWindowManager();
			Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
			WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
			// On a 1080-pixel-wide screen the width is 702 pixels and the height is 702 / 1.5 =
			// 468 pixels.
			p.height = (int) (d.getWidth() * 0.65 / 1.5); // 高度为宽度的1/1.5
			p.width = (int) (d.getWidth() * 0.65); // 宽度设置为屏幕宽度的0.65
			dialogWindow.setAttributes(p);
			dialog.show();

		}

		/** 取消对话框的显示。* */
		public void cancleCommonDialog() {
			try {
				// Any exception is swallowed, including the one thrown when dialog is still null
				// because no submit has shown it yet.
				dialog.dismiss();
			} catch (Exception e) {

			}

		}
}
