/*
 * Daily sign-in screen: the student types a verification code, and a tap starts a location request
 * whose first fix triggers the sign-in call with that code plus the fix's coordinates and address.
 * The button handler stops and rebuilds the location client, the listener fills locationbean and
 * calls qiandao, and qiandao serialises the request into qiandao_req_list before the studentStatus
 * task sends it. The server reply lands in Sueess. Replies -1, -2 and -3 are failures, and any
 * other reply is parsed as a ranking JSON array that is shown in a dialog. User id, school id and
 * token come from the "user" preferences.
 */
package com.norlevo.vcollege.qiandao;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;
import com.norlevo.vcollege.AppConfig;
import com.norlevo.vcollege.R;
import com.norlevo.vcollege.SysApplication;
import com.norlevo.vcollege.bean.LocationBean;
import com.norlevo.vcollege.bean.TokenReqInfo;
import com.norlevo.vcollege.bean.UserInfo;
import com.norlevo.vcollege.bean.XiuYiXiuinfo;
import com.norlevo.vcollege.bean.studentStatusinfo;
import com.norlevo.vcollege.http.util.NetUtil;
import com.norlevo.vcollege.http.util.WebUtil;
import com.norlevo.vcollege.http.util.XiuYiXiuDialog;
import com.norlevo.vcollege.ui.BaseActivity;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *<b>类功能说明：</b>  每日签到
 */
public class Activity_MeiRiQianDao extends BaseActivity implements OnClickListener {

	/** 签到button **/
	private TextView imageButton1 = null;
	/** 结果 imageView  成功 失败**/
	private ImageView imageView1 = null;
	/** 输入验证码 **/
	private EditText edit = null;
	/** 存储返回的签到结果 **/
	private String Sueess = "";
	/** 返回按钮 **/
	private ImageButton imbt_back = null;
	/** 返回值 **/
	private int checkqiandao = 0;
	private int checkint = 0;
	/** 学校的ID信息 **/
	private String school_id = "";
	/** 用户的ID信息 **/
	private String userid;

	/**
	 * Written by UserInfoTask on its background thread and read in its onPostExecute.
	 */
	private List<UserInfo> UserInfoList;
	private String token = "";

	/**
	 * Token request JSON built by TokenReqInfoReqData; it must be built before UserInfoTask runs,
	 * since the task sends whatever value is here.
	 */
	private String Token_list = "";

	private TextView tv_title;

	/** 显示用户登录的进度符 **/
	private ProgressDialog progressDialog;

	// 网络交互数据类
	private WebUtil webutil;

	// 图片加载
	protected ImageLoader imageLoader;
	private DisplayImageOptions options;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_meiriqiandao);
		webutil = new WebUtil();
		// Each value falls back to AppConfig.currentUserInfo only when the key is missing, but
		// that object's getter runs first either way, so it must be non-null here.
		SharedPreferences userSharedPreferences = this.getSharedPreferences("user",
			Context.MODE_PRIVATE);
		userid = userSharedPreferences.getString("userid",
			AppConfig.currentUserInfo.getId());
		school_id = userSharedPreferences.getString("schoolid",
			AppConfig.currentUserInfo.getSchool_id());
		token = userSharedPreferences.getString("token",AppConfig.currentUserInfo.getToken());
		SysApplication.getInstance().addActivity(this);
		initView();

	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("vcollege"); // 统计页面
	}

	@Override
	protected void onDestroy() {
		// The client only exists after the first sign-in tap, hence the null check before stopping
		// it.
		if (mLocationClient != null) {
			mLocationClient.stop();
		}
		super.onDestroy();
	}

	/**
	 * Token_list is built first because UserInfoTask sends that field as it stands when it runs.
	 */
	private void queryUserInfo() {
		TokenReqInfoReqData();
		UserInfoTask userinfoTask = new UserInfoTask();
		userinfoTask.execute();
	}

	private void initView() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		
		imbt_back = (ImageButton) findViewById(R.id.imbt_back);
		imbt_back.setVisibility(View.VISIBLE);
		imbt_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		imageButton1 = (TextView) findViewById(R.id.imageButton1);
		imageButton1.setOnClickListener(this);
		imageView1 = (ImageView) findViewById(R.id.imageView1);
		edit = (EditText) findViewById(R.id.textView1);
		tv_title.setText(R.string.xsqd);
	}

	private void initData(UserInfo userinfo) {
	}



	/**
	 * listener
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.imageButton1:
				/* 签到 */
				if (edit.getText().toString().trim().length() > 0) {
					// Stopping first ends any client left from an earlier tap; on the first tap
					// mLocationClient is still null, so the stop throws and the empty catch
					// swallows it.
					try {
						this.MaponStop();
					} catch (Exception e) {
					}
					// Starting builds a fresh client and listener, so the listener's one-shot flag
					// is new and each tap can send one sign-in.
					try {
						this.MaponStart();
					} catch (Exception e) {
					}
				} else {
					Toast.makeText(this, "验证码不能为空！！", Toast.LENGTH_SHORT).show();
				}
				
				break;
		}
	}

	/**
	 * 签到
	 */
	private void qiandao(String type) {
		// studentStatusDate must run before execute so the task reads the finished
		// qiandao_req_list.
		studentStatus task = new studentStatus();
		this.studentStatusDate(type);
		task.execute();
	}

	/**
	 *<b>方法说明：</b>签到
	 *<b>方法参数说明：</b>
	 *<b>return：</b>
	 */
	private void studentStatusDate(String type) {
		// 设立实体类对象
		studentStatusinfo studentStatusinfo = new studentStatusinfo();
		studentStatusinfo.setSCHOOL_ID(school_id);
		studentStatusinfo.setUSER_ID(userid);

		studentStatusinfo.setVALID_CODE(edit.getText().toString());

		studentStatusinfo.setTOKEN(token);
		// Type "1" sends -1 for both coordinates instead of the fix; the listener passes "0", so
		// the fix's latitude and longitude go out.
		if (type.equals("1")) {	
			studentStatusinfo.setLONGITUDE("-1");
			studentStatusinfo.setLATITUDE("-1");
		} else {
			studentStatusinfo.setLONGITUDE(locationbean.getlONGITUDE());
			studentStatusinfo.setLATITUDE(locationbean.getLATITUDE());
		}
		// Both the location name and the location content are taken from the fix's address string.
		studentStatusinfo.setSLOCATIONNAME(locationbean.getTLOCATIONCONTENT());
		studentStatusinfo.setSLOCATIONCONTENT(locationbean.getTLOCATIONCONTENT());
		// 设立JSON对象
		Gson gson = new Gson();
		// 设置请求参数
		qiandao_req_list = gson.toJson(studentStatusinfo);

	}

	/** 所需变量 **/
	// 签到请求参数
	private String qiandao_req_list = "";

	/**
	 * Ranking entries from a successful reply; kept as a field so onPostExecute can test it after
	 * the try block.
	 */
	private ArrayList<XiuYiXiuinfo> xiuyixiulist = null;

	private void TokenReqInfoReqData() {
		// 设立实体类对象
		TokenReqInfo localTokenReqInfo = new TokenReqInfo();
		localTokenReqInfo.setSCHOOL_ID(school_id);
		localTokenReqInfo.setUSER_ID(userid);
		localTokenReqInfo.setTOKEN(token);

		// 设立JSON对象
		Gson gson = new Gson();
		// 设置请求参数
		Token_list = gson.toJson(localTokenReqInfo);
	}

	private class UserInfoTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			// Runs off the UI thread; the list is handed back through the field, and the return
			// value is always null.
			UserInfoList = webutil.GetUserInfoList(userid,
				Token_list);
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			// The network check runs after the request has already finished, so an offline device
			// discards whatever came back and only shows the toast.
			boolean netState = NetUtil.isNetworkAvailable(Activity_MeiRiQianDao.this);
			if (netState) {
			} else {
				Toast.makeText(getApplicationContext(), "无网络！", Toast.LENGTH_SHORT).show();
				return;
			}

			if (UserInfoList != null) {
				// The first returned record replaces the app-wide current user.
				AppConfig.currentUserInfo = UserInfoList.get(0);
				initData(UserInfoList.get(0));
			}
		}
	}

	/** 签到的异步任务 **/
	private class studentStatus extends AsyncTask<String, Void, String> {

		/**
		 * Sends the prepared qiandao_req_list and stores the server's reply string in Sueess for
		 * onPostExecute.
		 */
		@Override
		protected String doInBackground(String... params) {
			/* 签到 */
			Sueess = webutil.studentSignRollcallStatus(qiandao_req_list);
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			// The location client keeps reporting every second until this handler stops it, right
			// after the reply arrives.
			super.onPostExecute(result);
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			/** 结束百度地图的方法调用 **/
			MaponStop();
			boolean netState = NetUtil.isNetworkAvailable(Activity_MeiRiQianDao.this);
			if (netState) {
			} else {
				Toast.makeText(getApplicationContext(), "无网络！", Toast.LENGTH_SHORT).show();
				return;
			}
			/* 完成后的程序自定义 */
			if (Sueess != null) {
				// 判断签到结果
				if (Sueess.equals("-1")) {
					// Each of -1 (wrong or expired code), -2 (not in the teacher's area) and -3
					// (already signed in) sets checkqiandao to 0 and shows the failure image.
					checkqiandao = 0;
					Toast.makeText(Activity_MeiRiQianDao.this, "签到失败,验证码错误或超过了有效时间！", Toast.LENGTH_SHORT).show();
					imageView1.setBackgroundDrawable(null);
					imageView1.setBackgroundResource(R.drawable.qiandaoshibai);
					imageButton1.setBackgroundResource(R.drawable.textview_background1);
				} else if (Sueess.equals("-2")) {
					checkqiandao = 0;
					Toast.makeText(Activity_MeiRiQianDao.this, "签到失败,与老师不在同一区域！",
						Toast.LENGTH_SHORT).show();
					imageView1.setBackgroundDrawable(null);
					imageView1.setBackgroundResource(R.drawable.qiandaoshibai);
					imageButton1.setBackgroundResource(R.drawable.textview_background1);
				} else if (Sueess.equals("-3")) {
					checkqiandao = 0;
					Toast.makeText(Activity_MeiRiQianDao.this, "已签到，请勿重复签到！",
						Toast.LENGTH_SHORT).show();
					imageView1.setBackgroundDrawable(null);
					imageView1.setBackgroundResource(R.drawable.qiandaoshibai);
					imageButton1.setBackgroundResource(R.drawable.textview_background1);
				} else {
					// Any other non-null reply counts as success, for example a JSON array such as
					// [{"RANKING":"3","REAL_NAME":...}], which is then parsed for the ranking
					// dialog.
					checkqiandao = 1;
					Toast.makeText(Activity_MeiRiQianDao.this, "签到成功！", Toast.LENGTH_SHORT).show();
					imageView1.setBackgroundDrawable(null);
					imageView1.setBackgroundResource(R.drawable.qiandaochenggong);
					imageButton1.setBackgroundResource(R.drawable.textview_background1);
					try {
						// A parse failure is only logged, and the ranking dialog is left out.
						xiuyixiulist = getXiuYiXiu(Sueess);
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Only the first entry's ranking, name and image path are shown.
					if (xiuyixiulist != null && !xiuyixiulist.isEmpty()) {
						XiuYiXiuDialog.Builder builder = new XiuYiXiuDialog.Builder(
							Activity_MeiRiQianDao.this);
						builder.setMessage(xiuyixiulist.get(0).getRANKING(),
							xiuyixiulist.get(0).getREAL_NAME(),
							xiuyixiulist.get(0).getIMG_PATH());

						builder.create().show();
					}
				}
			}
		}
	}

	/************************* 地图所用的api ********************************/
	private LocationClient mLocationClient;

	private LocationBean locationbean = null;

	/**
	 * 初始化百度api
	 */
	public void initinfo() {
		// 地图所用的location对象
		locationbean = new LocationBean();
		// Each call makes a new client and a new listener rather than reusing the old ones.
		mLocationClient = new LocationClient(this);// 声明LocationClient类
		mLocationClient.registerLocationListener(new MyLocationListener());// 注册监听函数
	}

	/**
	 * 开始定位
	 */
	public void MaponStart() {
		initinfo();
		InitLocation(); // 百度地图当前定位开始函数
		mLocationClient.start();
	}

	/**
	 * 停止定位
	 */
	public void MaponStop() {
		// Throws if called before MaponStart has ever built the client.
		mLocationClient.stop();
	}

	/**
	 * 初始定位
	 */
	private void InitLocation() {
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationMode.Hight_Accuracy);// 设置定位模式
		// With a 1000 ms span the client reports repeatedly; only the listener's sent flag limits
		// this to one sign-in per start.
		int span = 1000;
		option.setScanSpan(span);// 设置发起定位请求的间隔时间为1000ms
		// Address lookup is needed because the listener reads the street and address text from the
		// fix.
		option.setIsNeedAddress(true);
		mLocationClient.setLocOption(option);
	}

	/**
	 *<b>方法说明：</b>解析签到成功后返回的排名信息
	 *<b>方法参数说明：</b>
	 *<b>return：</b>
	 */
	public ArrayList<XiuYiXiuinfo> getXiuYiXiu(String result) throws Exception {
		/** 所需变量 **/
		XiuYiXiuinfo xiuinfo = null;
		// A local list, separate from the xiuyixiulist field that the caller assigns.
		ArrayList<XiuYiXiuinfo> xiuyixiulist = new ArrayList<XiuYiXiuinfo>();
		// 取JSON的值
		JSONArray Array = new JSONArray(result);
		// 解析JSON值
		for (int i = 0; i < Array.length(); i++) {
			// Keys that are absent or JSON null leave the matching property unset; an empty array
			// yields an empty list, and a reply that is not a JSON array throws before the loop.
			xiuinfo = new XiuYiXiuinfo();

			JSONObject jsonObj = Array.getJSONObject(i);
			if (!jsonObj.isNull("REAL_NAME")) {
				// 真实姓名
				// 防止JSON为空
				xiuinfo.setREAL_NAME(jsonObj.getString("REAL_NAME"));

			}
			if (!jsonObj.isNull("IMG_PATH")) {
				// 头像路径
				xiuinfo.setIMG_PATH(jsonObj.getString("IMG_PATH"));

			}
			if (!jsonObj.isNull("ROLLCALL_ID")) {
				// 签到ID
				xiuinfo.setROLLCALL_ID(jsonObj.getString("ROLLCALL_ID"));

			}
			if (!jsonObj.isNull("RANKING")) {
				// 排名
				xiuinfo.setRANKING(jsonObj.getString("RANKING"));

			}
			xiuyixiulist.add(xiuinfo);
		}
		return xiuyixiulist;
	}

	/**
	 * 位置变化监听函数
	 */
	public class MyLocationListener implements BDLocationListener {

		/**
		 * Per-listener flag; since MaponStart makes a new listener each time, it blocks repeat
		 * fixes only within one start.
		 */
		private boolean sent = false;

		@Override
		public void onReceiveLocation(BDLocation location) {
			if (sent) {
				return;
			}
			sent = true;
			// Coordinates are turned into strings by concatenating them with an empty string.
			locationbean.setLATITUDE(location.getLatitude() + "");
			locationbean.setlONGITUDE(location.getLongitude() + "");
			locationbean.setTLOCATIONNAME(location.getStreet() + location.getStreetNumber());
			locationbean.setTLOCATIONCONTENT(location.getAddrStr());
			// The first fix sends a sign-in with type "0", i.e. with the real coordinates.
			qiandao("0");
		}
	}// end MyLocationListener
}
