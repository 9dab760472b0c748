/*
 * Signs a student in to an activity by pairing a typed code with a location fix. When the code
 * field isn't blank, pressing the sign-in button restarts a location client. On the first fix
 * only, its listener serializes school, user, token, code and coordinates to JSON and posts them
 * in a background task. That task's reply sets the result image and toast and stops the location
 * client. Each resume also re-fetches the user profile, and request bodies, reply and location
 * data live in shared fields, so each body must be built before its task executes.
 */
package com.norlevo.vcollege.qiandao;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.norlevo.vcollege.AppConfig;
import com.norlevo.vcollege.R;
import com.norlevo.vcollege.SysApplication;
import com.norlevo.vcollege.bean.LocationBean;
import com.norlevo.vcollege.bean.TokenReqInfo;
import com.norlevo.vcollege.bean.UserInfo;
import com.norlevo.vcollege.bean.studentStatusinfo;
import com.norlevo.vcollege.http.util.NetUtil;
import com.norlevo.vcollege.http.util.WebUtil;
import com.norlevo.vcollege.ui.BaseActivity;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class Activity_HuoDongQianDao extends BaseActivity implements View.OnClickListener{
	protected ImageLoader imageLoader;
	private DisplayImageOptions options;
	private TextView imageButton1 = null ;
	private ImageView imageView1 = null;
	private EditText edit = null;
	/**
	 * Sueess holds the raw sign-in reply; school_id, userid and token are loaded in onCreate and
	 * copied into every request body.
	 */
	private String Sueess ="",school_id="",userid="",token="";
	private List <UserInfo> UserInfoList;
	private WebUtil  webutil;
    /**
     * JSON bodies, each rebuilt on the UI thread just before executing the task whose
     * doInBackground reads it.
     */
    private String Token_list="",qiandao_req_list="";
    private ProgressDialog progressDialog;
    private TextView tv_title;
    private ImageButton imbt_back =null;
    /**
     * Set to 1 after a successful sign-in and back to 0 on either failure reply.
     */
    private int checkqiandao = 0;
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    this.setContentView(R.layout.activity_user_qiandao);
	    webutil= new WebUtil();
	    // Saved login values win and currentUserInfo only supplies defaults, but Java evaluates
	    // those default arguments eagerly, so AppConfig.currentUserInfo must be non-null here even
	    // when every key is stored.
	    SharedPreferences sp = this.getSharedPreferences("user", Context.MODE_PRIVATE);
		userid = sp.getString("userid",AppConfig.currentUserInfo.getId());
		school_id = sp.getString("schoolid",AppConfig.currentUserInfo.getSchool_id());
		token = sp.getString("token",AppConfig.currentUserInfo.getToken());
		SysApplication.getInstance().addActivity(this);
		initView();   	
    }
	
	protected void onResume() {
    	super.onResume();
    	MobclickAgent.onPageStart("vcollege");
    	// Runs on every return to the screen, so the profile is fetched each time, not only once.
    	queryUserInfo();
    }

	protected void onDestroy() {
		if (mLocationClient != null) {
			mLocationClient.stop();
		}
		super.onDestroy();
	}
	
	
	private void queryUserInfo() {
		// Token_list must be set before execute, since the background thread reads the field
		// instead of taking a parameter.
		TokenReqInfoReqData();
		UserInfoTask userinfoTask = new UserInfoTask();
		userinfoTask.execute();
	}
	private void initView() {
		tv_title = (TextView)findViewById(R.id.tv_title);
		imbt_back = (ImageButton)findViewById(R.id.imbt_back);
		imbt_back.setVisibility(View.VISIBLE);
		imbt_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Activity_HuoDongQianDao.this.finish();
			}
		});
		imageButton1 =(TextView)findViewById(R.id.imageButton1);
		imageButton1.setOnClickListener(this);
		imageView1 = (ImageView) findViewById(R.id.imageView1);
		edit=(EditText)findViewById(R.id.textView1);
		tv_title.setText(R.string.hddm);
	}
	private void initData(UserInfo pUserInfo){}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageButton1:
			// Whitespace-only input counts as empty, though the untrimmed text is what gets sent.
			if(edit.getText().toString().trim().length() > 0){
				// Before the first press mLocationClient is still null, so MaponStop throws a
				// NullPointerException that this catch swallows; on later presses it stops the
				// previous client before a new one is built.
				try {
					this.MaponStop();
				} catch (Exception e) {}
				
				try {
					this.MaponStart();
				} catch (Exception e) {}
				
			}else{
				Toast.makeText(this, "验证码不能为空！！", Toast.LENGTH_SHORT).show();
			}
			break;
			
		default:
			break;
		}		
	}
	private void qiandao(String type){
		studentStatus studentStatus = new studentStatus();
		// The body is built after the task object exists but before execute, which is all
		// doInBackground needs.
		studentStatusDate(type);
		studentStatus.execute();
	}
	private void studentStatusDate(String type) {
		studentStatusinfo TokenReqInfo = new studentStatusinfo();
		TokenReqInfo.setSCHOOL_ID(school_id);
		TokenReqInfo.setUSER_ID(userid);
		TokenReqInfo.setVALID_CODE(edit.getText().toString());
		TokenReqInfo.setTOKEN(token);
		// Type "1" sends -1 for both coordinates, any other type sends the last fix; the address
		// fields read locationbean in both cases, so it must already exist.
		if(type.equals("1")){
			TokenReqInfo.setLONGITUDE("-1");
			TokenReqInfo.setLATITUDE("-1");
		}else{
			TokenReqInfo.setLONGITUDE(locationbean.getlONGITUDE());
			TokenReqInfo.setLATITUDE(locationbean.getLATITUDE());
		}
		TokenReqInfo.setSLOCATIONNAME(locationbean.getTLOCATIONCONTENT());
		TokenReqInfo.setSLOCATIONCONTENT(locationbean.getTLOCATIONCONTENT());
		Gson gson = new Gson();
		qiandao_req_list = gson.toJson(TokenReqInfo);
	}


	private void TokenReqInfoReqData() {
		TokenReqInfo TokenReqInfo = new TokenReqInfo();
		TokenReqInfo.setSCHOOL_ID(school_id);
		TokenReqInfo.setUSER_ID(userid);
		TokenReqInfo.setTOKEN(token);
		Gson gson = new Gson();
		Token_list = gson.toJson(TokenReqInfo);
	}
	
	private class UserInfoTask extends AsyncTask<String, Void, String> {
		protected String doInBackground(String... params) {
			// The result lands in a shared field and null is returned, so onPostExecute ignores
			// its argument.
			UserInfoList = webutil.GetUserInfoList(userid,Token_list);
			return null;
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			
			// Connectivity is checked only after the request has finished; if it is down then, the
			// fetched list is ignored and a toast is shown instead.
			if (!NetUtil.isNetworkAvailable(Activity_HuoDongQianDao.this)) {
				Toast.makeText(getApplicationContext(), "无网络！",
						Toast.LENGTH_SHORT).show();
			} else {
					 // Its first entry replaces the global current user.
					 if(UserInfoList != null && !UserInfoList.isEmpty()){
						 AppConfig.currentUserInfo =UserInfoList.get(0);
						 initData(UserInfoList.get(0));
					 }
				
			}
		}

	}
	
	private class studentStatus extends AsyncTask<String, Void, String> {
		protected String doInBackground(String... params) {
			Sueess = webutil.studentSignRollcallStatus(qiandao_req_list);
			return null;
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			// Stopped as soon as any reply arrives, whatever it says, which ends the repeating
			// location reports.
			MaponStop();

			// As above, a reply that arrives while the network check fails is dropped and the
			// images stay unchanged.
			if (!NetUtil.isNetworkAvailable(Activity_HuoDongQianDao.this)) {
				Toast.makeText(getApplicationContext(), "无网络！",
						Toast.LENGTH_SHORT).show();
			} else {
				// Only the ranking array (signed in, as Activity_MeiRiQianDao reads it), "-1"
				// (outside the valid time) and "-2" (not in the teacher's area) change the UI.
				if(Sueess != null){
					if(Sueess.startsWith("[")){
						checkqiandao = 1;
						Toast.makeText(Activity_HuoDongQianDao.this, "签到成功！",Toast.LENGTH_SHORT).show();
						// The old background is cleared before the success image is set; the two
						// failure branches below do the same with the failure image.
						imageView1.setBackgroundDrawable(null);
						imageView1.setBackgroundResource(R.drawable.qiandaochenggong);
						imageButton1.setBackgroundResource(R.drawable.textview_background1);
						
					}else if(Sueess.equals("-1")){
						checkqiandao = 0;
						Toast.makeText(Activity_HuoDongQianDao.this, "签到失败,不在有效时间内点名失败！",Toast.LENGTH_SHORT).show();
						imageView1.setBackgroundDrawable(null);
						imageView1.setBackgroundResource(R.drawable.qiandaoshibai);
						imageButton1.setBackgroundResource(R.drawable.textview_background1);
					}else if(Sueess.equals("-2")){
						checkqiandao = 0;
						Toast.makeText(Activity_HuoDongQianDao.this, "签到失败,与老师不在同一区域！",Toast.LENGTH_SHORT).show();
						imageView1.setBackgroundDrawable(null);
						imageView1.setBackgroundResource(R.drawable.qiandaoshibai);
						imageButton1.setBackgroundResource(R.drawable.textview_background1);
					}
				}
			}
		}

	}
	//*************************************************百度定位******************************************************
	private LocationClient mLocationClient;
	private LocationBean locationbean = null;
	private int checkint = 0;
	/**
	 * Each call replaces locationbean and mLocationClient with fresh objects and registers a new
	 * listener on the new client.
	 */
	public void initinfo() {
		this.locationbean = new LocationBean();
		mLocationClient = new LocationClient(getApplicationContext());
		mLocationClient.registerLocationListener(new MyLocationListener());
	}
	
	public void MaponStart() {
		// Reset so that the first fix of this run submits a sign-in again.
		checkint = 0;
		initinfo();
		InitLocation();
		mLocationClient.start();
	}
	
	public void MaponStop() {
		// Throws a NullPointerException if called before MaponStart has built a client.
		mLocationClient.stop();
	}


	private void InitLocation() {
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
		int span = 1000;
		// With a 1000 ms span the client keeps reporting until the first reply stops it, but only
		// the first report triggers a sign-in request.
		option.setScanSpan(span);// 设置发起定位请求的间隔时间为1000ms
		option.setIsNeedAddress(true);
		mLocationClient.setLocOption(option);
	}
	
    public class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Doubles become strings by concatenation, e.g. 39.9 becomes "39.9"; the bean is
            // refilled on every report, even after the sign-in was sent.
            locationbean.setLATITUDE(location.getLatitude()+"");
        	locationbean.setlONGITUDE(location.getLongitude()+"");
        	locationbean.setTLOCATIONNAME("");
        	locationbean.setTLOCATIONCONTENT(location.getAddrStr());
        	// 仅第一次收到定位结果时提交签到
        	if (checkint != 0) {
        		return;
        	}
        	checkint = 1;
        	qiandao("0");
        }
    }
}
