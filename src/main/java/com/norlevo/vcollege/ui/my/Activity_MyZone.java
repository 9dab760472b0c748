/*
 * Shows and maintains the signed-in user's profile screen. onCreate reads userid, school_id and
 * token from the "user" preferences, and each onResume turns them into a JSON request (Token_list)
 * that UserInfoTask sends off the UI thread. The first returned UserInfo then replaces
 * AppConfig.currentUserInfo and fills the text views and head image. Row clicks open editing
 * screens, and several of them are locked once the user's status is "1". Logout starts a server
 * logoff task, clears login preferences, logs out of the chat helper, and then opens the login
 * screen while finishing this activity and MainActivity.
 */
package com.norlevo.vcollege.ui.my;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norlevo.vcollege.AppConfig;
import com.norlevo.vcollege.MyApplication;
import com.norlevo.vcollege.R;
import com.norlevo.vcollege.SysApplication;
import com.norlevo.vcollege.bean.LogoffReqInfo;
import com.norlevo.vcollege.bean.TokenReqInfo;
import com.norlevo.vcollege.bean.UserInfo;
import com.norlevo.vcollege.http.util.CustomDialog;
import com.norlevo.vcollege.http.util.NetUtil;
import com.norlevo.vcollege.http.util.WebUtil;
import com.norlevo.vcollege.ui.Activity_Building;
import com.norlevo.vcollege.ui.Activity_Login;
import com.norlevo.vcollege.ui.Activity_Prefect_Class;
import com.norlevo.vcollege.ui.Activity_Prefect_College;
import com.norlevo.vcollege.ui.Activity_Prefect_Profession;
import com.norlevo.vcollege.ui.Activity_Prefect_Year;
import com.norlevo.vcollege.ui.BaseActivity;
import com.norlevo.vcollege.ui.MainActivity;
import com.norlevo.vcollege.util.Configuration;
import com.norlevo.vcollege.util.FileUtil;
import com.norlevo.vcollege.util.Options;
import com.norlevo.widget.CircleImg;
import com.norlevo.widget.SelectPicPopupWindow;
import com.easemob.EMCallBack;
import com.easemob.chatuidemo.DemoHXSDKHelper;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的资料
 *
 */

public class Activity_MyZone extends BaseActivity implements View.OnClickListener {
	private Context mContext;
	private SelectPicPopupWindow userLogoMenuWindow;
	private static final int REQUESTCODE_PICK = 670; // 选择已有图片的请求码
	private static final int REQUESTCODE_TAKE = 671; // 照相的请求码

	private TextView tv_title;
	private ImageButton bt_back;
	private CircleImg ic_headLogo;

	// 里程的按键
	private ImageView iv_my_playground;
	// 通讯录按键
	private ImageView iv_address_book;
	
	/**
	 * Each of these rows gets this activity as its click listener in initView, and onClick tells
	 * them apart by view id.
	 */
	private RelativeLayout layout_my_nickname, layout_my_realname,
			layout_my_personality, layout_my_sex, layout_my_school,
			layout_my_college, layout_my_year, layout_my_profession,
			layout_my_class, layout_my_phonenum, layout_my_xuehao,
			layout_my_code, layout_about, layout_my_set;
	private RelativeLayout userLogin_exit;// 退出登录
	private TextView tv_myponints, tv_nickname, tv_realname, tv_personality,
			tv_sex, tv_school, tv_college, tv_year, tv_profession, tv_class,
			tv_phonenum, tv_xuehao;

	/**
	 * Written by UserInfoTask on its background thread and read in onPostExecute on the UI thread;
	 * only element 0 is ever used.
	 */
	private List<UserInfo> UserInfoList;
	
	protected ImageLoader imageLoader;
	private DisplayImageOptions options;

	/**
	 * One instance, created in onCreate and shared by every AsyncTask in this class.
	 */
	private WebUtil webutil;
	/**
	 * The tasks dismiss it only when it is non-null and showing, so they also work when no dialog
	 * was created.
	 */
	private ProgressDialog progressDialog;

	// 登陆成功后存储的数据
	private String userid;

	/**
	 * The camera writes its photo under this name at the root of external storage.
	 */
	private static final String IMAGE_FILE_NAME = "userHeadImage.jpg";// 图片名称
	/**
	 * Request JSON and reply strings are passed through fields: Token_list is built by
	 * TokenReqInfoReqData for UserInfoTask, and send_user_logoff_list by initReqData for
	 * LogOffTask, which stores the server reply ("0" or "-1") in result_logoff.
	 */
	private String school_id = "", result_logoff, send_user_logoff_list,
			Token_list = "", token = "";
	/**
	 * Same field pattern for UpdateSchoolTask: upadateschoolReqData fills the request and the task
	 * stores the reply.
	 */
	private String result_update_school, send_update_school_list;

	/**
	 * Registers the head-refresh receiver, then loads the ids used by every later request. Each
	 * preference value wins over AppConfig.currentUserInfo, which is only the default when the key
	 * is absent. Because the default is computed before the lookup, currentUserInfo must be
	 * non-null here.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myzone);
		this.mContext = this;
		webutil = new WebUtil();
		RefreshHeadBroadcast refreshHeadBroadcast = new RefreshHeadBroadcast();
		IntentFilter refreshMzoneFilter = new IntentFilter();
		// Any broadcast with this action makes RefreshHeadBroadcast reload the profile.
		refreshMzoneFilter.addAction("com.tarena.amssk.myzone.headlogo");
		registerReceiver(refreshHeadBroadcast, refreshMzoneFilter);
		SharedPreferences setPreferences = getSharedPreferences("user",
				Activity.MODE_PRIVATE);
		// Example: if "userid" was saved at login it is used even when currentUserInfo holds
		// another id; if it was never saved, currentUserInfo.getId() is used.
		userid = setPreferences.getString("userid",
				AppConfig.currentUserInfo.getId());
		school_id = setPreferences.getString("schoolid",
				AppConfig.currentUserInfo.getSchool_id());
		token = setPreferences.getString("token",
				AppConfig.currentUserInfo.getToken());
		SysApplication.getInstance().addActivity(this);
		// Runs last so that every view and listener exists before onResume triggers the first
		// query.
		initView();
	}

	/**
	 * Re-queries on every resume, so changes made in the editing screens appear when the user
	 * comes back here.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("vcollege");
		queryUserInfo();
	}

	/**
	 * Order matters: UserInfoTask reads Token_list in doInBackground, so the request JSON must be
	 * built before execute, from the current userid, school_id and token.
	 */
	private void queryUserInfo() {
		TokenReqInfoReqData();
		UserInfoTask userinfoTask = new UserInfoTask();
		userinfoTask.execute();
	}

	/**
	 * Only binds views and listeners; the text and head image are filled later by initData when
	 * the query returns.
	 */
	private void initView() {
		bt_back = (ImageButton) findViewById(R.id.imbt_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_myponints = (TextView) findViewById(R.id.tv_myponints);
		tv_nickname = (TextView) findViewById(R.id.tv_nickname);
		tv_realname = (TextView) findViewById(R.id.tv_realname);
		tv_personality = (TextView) findViewById(R.id.tv_personality);
		tv_sex = (TextView) findViewById(R.id.tv_sex);
		tv_school = (TextView) findViewById(R.id.tv_school);
		tv_college = (TextView) findViewById(R.id.tv_college);
		tv_year = (TextView) findViewById(R.id.tv_year);
		tv_profession = (TextView) findViewById(R.id.tv_profession);
		tv_class = (TextView) findViewById(R.id.tv_class);
		tv_phonenum = (TextView) findViewById(R.id.tv_phonenum);
		tv_xuehao = (TextView) findViewById(R.id.tv_xuehao);
		userLogin_exit = (RelativeLayout) findViewById(R.id.userLogin_exit);
		tv_title.setVisibility(View.VISIBLE);
		ic_headLogo = (CircleImg) findViewById(R.id.myzone_headlogo);
		iv_my_playground = (ImageView) findViewById(R.id.iv_my_playground);
		iv_address_book = (ImageView) findViewById(R.id.iv_address_book);
		layout_my_nickname = (RelativeLayout) findViewById(R.id.layout_my_nickname);
		layout_my_realname = (RelativeLayout) findViewById(R.id.layout_my_realname);
		layout_my_personality = (RelativeLayout) findViewById(R.id.layout_my_personality);
		layout_my_sex = (RelativeLayout) findViewById(R.id.layout_my_sex);
		layout_my_school = (RelativeLayout) findViewById(R.id.layout_my_school);
		layout_my_college = (RelativeLayout) findViewById(R.id.layout_my_college);
		layout_my_year = (RelativeLayout) findViewById(R.id.layout_my_year);
		layout_my_profession = (RelativeLayout) findViewById(R.id.layout_my_profession);
		layout_my_class = (RelativeLayout) findViewById(R.id.layout_my_class);
		layout_my_phonenum = (RelativeLayout) findViewById(R.id.layout_my_phonenum);
		layout_my_code = (RelativeLayout) findViewById(R.id.layout_my_code);
		layout_about = (RelativeLayout) findViewById(R.id.layout_about);
		layout_my_set = (RelativeLayout) findViewById(R.id.layout_my_set);
		layout_my_xuehao = (RelativeLayout) findViewById(R.id.layout_my_xuehao);
		bt_back.setOnClickListener(this);
		ic_headLogo.setOnClickListener(this);
		iv_address_book.setOnClickListener(this);
		layout_my_nickname.setOnClickListener(this);
		layout_my_personality.setOnClickListener(this);
		iv_my_playground.setOnClickListener(this);
		layout_my_realname.setOnClickListener(this);
		layout_my_sex.setOnClickListener(this);
		layout_my_school.setOnClickListener(this);
		layout_my_college.setOnClickListener(this);
		layout_my_year.setOnClickListener(this);
		layout_my_profession.setOnClickListener(this);
		layout_my_class.setOnClickListener(this);
		layout_my_phonenum.setOnClickListener(this);
		layout_my_code.setOnClickListener(this);
		layout_about.setOnClickListener(this);
		layout_my_set.setOnClickListener(this);
		userLogin_exit.setOnClickListener(this);
	}

	/**
	 * Status "1" on the current user controls two opposite rules: it blocks editing school,
	 * college, real name, year, profession and class, but it is required for the playground and
	 * address-book buttons.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_my_nickname:
			Intent nickNameIntent = new Intent(this,Activity_MyInfo_Name.class);
			// The same name screen edits both nickname and real name; the isFromReg extra
			// (NICKNAME here, REALNAME below) tells it which one.
			nickNameIntent.putExtra("isFromReg", Configuration.NICKNAME);
			startActivitysFromRight(nickNameIntent);
			break;
		case R.id.layout_my_personality:
			Intent personalIntent = new Intent(this,Activity_MyInfo_Personalized_Signature.class);
			startActivitysFromRight(personalIntent);
			break;
		case R.id.layout_my_sex:
			Intent sexIntent = new Intent(this, Activity_MyInfo_Sex.class);
			startActivitysFromRight(sexIntent);
			break;
		case R.id.layout_my_school:
			// Users whose status is not "1" must confirm a warning dialog before the school screen
			// opens; users with status "1" only get a toast.
			if(!"1".equals(AppConfig.currentUserInfo.getSTATUS())){
				CustomDialog.Builder builder = new CustomDialog.Builder(this);
				builder.setMessage("更换学校将会影响你的专属菜单及对应数据,请谨慎修改!");

				builder.setTitle("提示");

				// The button set as positive carries the cancel label and only dismisses; the
				// confirm label is on the negative button, which is the one that opens the school
				// screen.
				builder.setPositiveButton("取消",
						new android.content.DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});

				builder.setNegativeButton("确定",
						new android.content.DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								Intent schoolIntent = new Intent(Activity_MyZone.this, Activity_MyInfo_School.class);
								startActivitysFromRight(schoolIntent);
							}
						});

				builder.create().show();
			}else{
				Toast.makeText(Activity_MyZone.this, "审核通过用户不能修改学校！", Toast.LENGTH_SHORT).show();
			}
			
			break;
		case R.id.layout_my_college:
			if(!"1".equals(AppConfig.currentUserInfo.getSTATUS())){
				Intent collegeIntent = new Intent(this,Activity_Prefect_College.class);
				// The "myzone" fromTag tells the shared selection screen it was started from the
				// profile rather than from registration.
				collegeIntent.putExtra("fromTag", "myzone");
				startActivitysFromRight(collegeIntent);
			}else{
				Toast.makeText(Activity_MyZone.this, "审核通过用户不能修改院系！", Toast.LENGTH_SHORT).show();
			}
			
			break;

		case R.id.userLogin_exit:
			// userLogoff only starts the server request asynchronously; logOff runs right after
			// without waiting for its reply, clearing local state and starting the chat logout.
			userLogoff();
			logOff();
			break;
		case R.id.myzone_headlogo:
			// A new popup is built on each tap, and itemsOnClick handles its buttons.
			userLogoMenuWindow = new SelectPicPopupWindow(mContext, itemsOnClick);
			// 显示窗口
			userLogoMenuWindow.showAtLocation(
					(View) findViewById(R.id.ll_myzone), // 要显示的view
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

			break;
		 case R.id.iv_my_playground:
			 if("1".equals(AppConfig.currentUserInfo.getSTATUS())){
				 // For users with status "1", AppConfig.checktsax selects the target: "0" opens
				 // Activity_Building and any other value opens Activity_UserInfo. checktsax must
				 // be non-null here.
				 if(AppConfig.checktsax.equals("0")){
					 Intent myplaygroundIntent = new Intent(this, Activity_Building.class);
					 startActivitysFromRight(myplaygroundIntent);
				 }else{
					 Intent infointent = new Intent(this, Activity_UserInfo.class);
					 startActivitysFromRight(infointent);
				 }
				
			}else{
				Toast.makeText(this, "该用户没有通过审核,不能使用该功能！", Toast.LENGTH_SHORT).show();
			}
			 break;
		 case R.id.iv_address_book:
			 if("1".equals(AppConfig.currentUserInfo.getSTATUS())){
				 Intent bookintent = new Intent(this,Activity_MySet_AddressBook.class);
				 startActivitysFromRight(bookintent);
				
			 }else{
				 Toast.makeText(this, "该用户没有通过审核,不能使用该功能！", Toast.LENGTH_SHORT).show();
			 }
			
			 break;
		 case R.id.layout_my_realname:
			 if(!"1".equals(AppConfig.currentUserInfo.getSTATUS())){
					Intent realNameIntent = new Intent(this,Activity_MyInfo_Name.class);
					realNameIntent.putExtra("isFromReg", Configuration.REALNAME);
					startActivitysFromRight(realNameIntent);
					
			 }else{
					Toast.makeText(Activity_MyZone.this, "审核通过用户不能修改真实姓名！", Toast.LENGTH_SHORT).show();
			 }
			
			 break;
		 case R.id.layout_my_year:
			 if(!"1".equals(AppConfig.currentUserInfo.getSTATUS())){
					Intent yearIntent = new Intent(this, Activity_Prefect_Year.class);
					yearIntent.putExtra("fromTag", "myzone");
					startActivitysFromRight(yearIntent);
					
			 }else{
					Toast.makeText(Activity_MyZone.this, "审核通过用户不能修改入学年份！", Toast.LENGTH_SHORT).show();
			 }
			
			 break;
		 case R.id.layout_my_profession:
			 if(!"1".equals(AppConfig.currentUserInfo.getSTATUS())){
					Intent professionIntent = new Intent(
							this,
							Activity_Prefect_Profession.class);
					professionIntent.putExtra("fromTag", "myzone");
					startActivitysFromRight(professionIntent);
					
			 }else{
					Toast.makeText(Activity_MyZone.this, "审核通过用户不能修改专业！", Toast.LENGTH_SHORT).show();
			 }
		
			 break;
		 case R.id.layout_my_class:
			 if(!"1".equals(AppConfig.currentUserInfo.getSTATUS())){
					Intent classIntent = new Intent(
							this,
							Activity_Prefect_Class.class);
					classIntent.putExtra("fromTag", "myzone");
					startActivitysFromRight(classIntent);
					
			 }else{
					Toast.makeText(Activity_MyZone.this, "审核通过用户不能修改班级！", Toast.LENGTH_SHORT).show();
			 }
		
			 break;
			 
		 case R.id.layout_my_phonenum:
			Intent phoneintent = new Intent(
					this,
					Activity_MyInfo_Bind_Start.class);
			//放入销毁的集合list中
			MyApplication.getInstance().updatePhoneActivitys_Add(this);
			// The registration above has to happen before the bind screen starts, so the binding
			// flow can find this activity in MyApplication's list.
			startActivitysFromRight(phoneintent);
			break;
		 case R.id.layout_my_code:
			Intent Cardintent = new Intent(
					this,
					Activity_MyInfo_QRCard.class);
			startActivitysFromRight(Cardintent);
			 
			break;
		case R.id.layout_about:
			 Intent Aboutintent = new Intent(
						this,
						Activity_About.class);
				startActivitysFromRight(Aboutintent);
			 
			break;
		case R.id.layout_my_set:
			Intent setintent = new Intent(
					this,
					Activity_MySet.class);
			startActivitysFromRight(setintent);
			
			break;
		default:
			break;
		}

	}

	/**
	 * UserInfoTask 查询个人信息
	 *
	 */
	private class UserInfoTask extends AsyncTask<String, Void, String> {
		/**
		 * Returns null; the real result travels through the UserInfoList field to onPostExecute.
		 */
		@Override
		protected String doInBackground(String... params) {
			UserInfoList = webutil.GetUserInfoList(userid, Token_list);
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			// 取消进度框
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}


			// Network state is checked only after the fetch: when offline, a toast is shown and
			// any list that came back is ignored.
			if (!NetUtil.isNetworkAvailable(Activity_MyZone.this)) {
				Toast.makeText(getApplicationContext(), "无网络！",
						Toast.LENGTH_SHORT).show();
			} else {
				if (UserInfoList != null && !UserInfoList.isEmpty()) {
					// Only the first entry is used, and it replaces
					// the global current user before the view is filled.
					AppConfig.currentUserInfo = UserInfoList.get(0);
					initData(UserInfoList.get(0));
				}
			}
		}
	}
	
	/**
	 * Persists id, mobile and head path to the "user" preferences, then fills each text view. A
	 * null field shows as empty text, and null points shows "0". commit writes synchronously, so
	 * the head fallback below can read the new "userhead" at once.
	 */
	private void initData(UserInfo userinfo) {
		SharedPreferences setPreferences = getSharedPreferences("user",
				Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = setPreferences.edit();
		editor.putString("userid", userinfo.getId());
		editor.putString("usermobile", userinfo.getMobile());
		editor.putString("userhead", userinfo.getImgpath());
		editor.commit();
		// Copied only when non-null, so a missing school id in the reply keeps the one already
		// held.
		if(userinfo.getSchool_id()!=null){
			AppConfig.currentUserInfo.setSchool_id(userinfo.getSchool_id());
		}
		tv_title.setText(R.string.menu_myzone);
		if (userinfo.getPoints() != null) {
			tv_myponints.setText(userinfo.getPoints());
		} else {
			tv_myponints.setText("0");
		}
		if (userinfo.getNickname() != null) {
			tv_nickname.setText(userinfo.getNickname());
		} else {
			tv_nickname.setText("");
		}
		
		if (userinfo.getRealname() != null) {
			tv_realname.setText(userinfo.getRealname());
		} else {
			tv_realname.setText("");
		}
		if (userinfo.getPersonality() != null) {
			tv_personality.setText(userinfo.getPersonality());
		} else {
			tv_personality.setText("");
		}
		if (userinfo.getSex() != null) {
			tv_sex.setText(userinfo.getSex());
		} else {
			tv_sex.setText("");
		}
		if (userinfo.getSchool() != null) {
			tv_school.setText(userinfo.getSchool());
		} else {
			tv_school.setText("");
		}
		if (userinfo.getCollege() != null) {
			tv_college.setText(userinfo.getCollege());
		} else {
			tv_college.setText("");
		}
		if (userinfo.getYear() != null) {
			tv_year.setText(userinfo.getYear());
		} else {
			tv_year.setText("");
		}
		if (userinfo.getProfessional() != null) {
			tv_profession.setText(userinfo.getProfessional());
		} else {
			tv_profession.setText("");
		}
		if (userinfo.getClass() != null) {
			tv_class.setText(userinfo.getClassname());
		} else {
			tv_class.setText("");
		}
		if (userinfo.getMobile() != null) {
			tv_phonenum.setText(userinfo.getMobile());
		} else {
			tv_phonenum.setText("");
		}
		if (userinfo.getNumber() != null) {
			tv_xuehao.setText(userinfo.getNumber());
		} else {
			tv_xuehao.setText("");
		}
		if (userinfo.getSchool_id() != null) {
			// Also updates the global AppConfig.school_id, which is kept separately from
			// currentUserInfo.
			AppConfig.school_id = userinfo.getSchool_id();
		}

		/**
		 * 初始化ImageLoader
		 */
		 imageLoader = ImageLoader.getInstance();
		 // Display options come from Options.getListOptions and are reused for both head-image
		 // branches below.
		 options = Options.getListOptions();
        // Picks the head image: a non-empty image path on the current user is loaded by URL, and
        // an empty one shows the default ic_head. A null path falls back to the saved "userhead"
        // preference. Example: imgpath null means putString stored null for "userhead", which
        // SharedPreferences treats as removing the key, so the lookup returns "" and the default
        // drawable is shown.
        if(AppConfig.currentUserInfo.getImgpath()==null){
        	String share_userhead =   setPreferences.getString("userhead", "");
    		if("".equals(share_userhead)){
    			ic_headLogo.setImageResource(R.drawable.ic_head);
    		}else{
    			String headUrl = share_userhead;
    			imageLoader.displayImage(headUrl, ic_headLogo, options);
    		}
        }else{
        	if ("".equals(AppConfig.currentUserInfo.getImgpath())) {
    			ic_headLogo.setImageResource(R.drawable.ic_head);
    		} else {
    			String headUrl = AppConfig.currentUserInfo.getImgpath();
    			imageLoader.displayImage(headUrl, ic_headLogo, options);
    		}
        }
	}

	/**
	 * Reacts to the head-logo broadcast by logging the extra and calling onResume again, which
	 * restarts page tracking and re-runs queryUserInfo.
	 */
	private class RefreshHeadBroadcast extends BroadcastReceiver {
		private static final String TAG = "RefreshHeadBroadcast";

		@Override
		public void onReceive(Context context, Intent intent) {
			String myheadlogo = intent.getStringExtra("myheadlogo");
			Log.i(TAG, "头像刷新！");
			// 完成数据的同步
			System.out.println("" + myheadlogo);
			onResume();
		}
	}

	/**
	 * Parses a JSON reply and reads its "error" value. Any value other than "0" (an absent key
	 * gives "") is shown as a toast and the cached head file is deleted. "0" shows the cached
	 * file, or ic_head if it cannot be decoded. queryUserInfo runs afterwards in every case,
	 * including a JSON parse failure.
	 */
	private void changMzoneUI(String str_myheadlogo) {
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(str_myheadlogo);
			String num = jsonObject.optString("error");
			if (!"0".equals(num)) {
				Toast.makeText(mContext, jsonObject.optString("error"),
						Toast.LENGTH_SHORT).show();
				deleteUserHeadLocal();
			} else {
				Bitmap bitHead = BitmapFactory.decodeFile(Environment
						.getExternalStorageDirectory() + "/VcollegeImgs/userHead//vuserhead.jpg");
				if (bitHead == null) {
					ic_headLogo.setImageResource(R.drawable.ic_head);
				} else {
					Drawable drawable = new BitmapDrawable(null, bitHead);
					ic_headLogo.setImageDrawable(drawable);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		queryUserInfo();
	}

	private void deleteUserHeadLocal() {
		// Removes the cached head image at this path under external storage.
		FileUtil.deleteFile(Environment.getExternalStorageDirectory() + "/VcollegeImgs/userHead/vuserhead.jpg");
	}

	/**
	 * 为弹出窗口实现监听类
	 */
	private View.OnClickListener itemsOnClick = new View.OnClickListener() {

		public void onClick(View v) {
			// The popup is dismissed before either branch, so it closes even on an unknown button
			// id.
			userLogoMenuWindow.dismiss();
			switch (v.getId()) {
			case R.id.takePhotoBtn:// 拍照
				Intent intentFromCapture = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				// 存储照片文件
				intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT,
						Uri.fromFile(new File(Environment
								.getExternalStorageDirectory(), IMAGE_FILE_NAME)));
				// Started through getParent(), so the result is delivered to the parent activity,
				// not to this one. REQUESTCODE_TAKE (671) and REQUESTCODE_PICK (670) let the
				// parent tell camera results from gallery results.
				getParent().startActivityForResult(intentFromCapture,
						REQUESTCODE_TAKE);
				break;
			case R.id.pickPhotoBtn:// 从相册中选择
				Intent intentFromGallery = new Intent(Intent.ACTION_PICK, null);
				intentFromGallery.setDataAndType(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						"image/*");
				getParent().startActivityForResult(intentFromGallery,
						REQUESTCODE_PICK);
				break;
			default:
				break;
			}

		}
	};

	/**
	 * LogOffTask 注销登录
	 *
	 */
	private class LogOffTask extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {
			// Sends whatever send_user_logoff_list holds, so initReqData must run before execute.
			result_logoff = webutil.LogOffUser(send_user_logoff_list);
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			// 取消进度框
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}


			if (!NetUtil.isNetworkAvailable(mContext)) {
				Toast.makeText(getApplicationContext(), "无网络！",
						Toast.LENGTH_SHORT).show();
			} else {
				// The reply only produces console output ("0" or "-1"), and any other value is
				// ignored; the local logout has already gone ahead regardless.
				if (result_logoff != null) {
					if ("0".equals(result_logoff)) {
						System.out.println("退出成功");
					} else if ("-1".equals(result_logoff)) {
						System.out.println("退出失败");
					}
				}
			}
		}
	}

	/**
	 * Keeps the head path so it survives logout, blanks real name, school id and cached private
	 * menus, and sets loginstate to false. It then clears the in-memory real name and starts the
	 * chat logout.
	 */
	private void logOff() {
		SharedPreferences setPreferences = getSharedPreferences("user",
				Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = setPreferences.edit();
		editor.putString("userhead", AppConfig.currentUserInfo.getImgpath());
		editor.putString("userrealname", "");
		editor.putString("schoolid", "");
		editor.putString("get_home_privatemenus", "");
		editor.putBoolean("loginstate", false);
		editor.commit();

		AppConfig.currentUserInfo.setRealname(null);
		logout();
	}

	private void userLogoff() {
		LogOffTask logOffTask = new LogOffTask();
		// Must run before execute, because doInBackground reads the request field it fills.
		initReqData();
		logOffTask.execute();
	}

	/**
	 * CLIENTVERSION is the OS release string. CLIENTTYPE is model and manufacturer joined with no
	 * separator, e.g. model "M1" and manufacturer "X" give "M1X".
	 */
	private void initReqData() {
		LogoffReqInfo logoffreqinfo = new LogoffReqInfo();
		logoffreqinfo.setUSER_ID(AppConfig.currentUserInfo.getId());
		logoffreqinfo.setTOKEN(token);
		logoffreqinfo.setCLIENTVERSION(android.os.Build.VERSION.RELEASE);
		logoffreqinfo.setCLIENTTYPE(android.os.Build.MODEL
				+ android.os.Build.MANUFACTURER);
		Gson gson = new Gson();
		send_user_logoff_list = gson.toJson(logoffreqinfo);
	}

	/**
	 * logout
	 */
	void logout() {
		// The progress dialog ignores outside touches, so the user cannot interact until the chat
		// logout reports back. Both callbacks switch to the UI thread with runOnUiThread before
		// touching views. Success moves on to the login screen; an error only dismisses the dialog
		// and shows a toast, leaving this screen open.
		final ProgressDialog pd = new ProgressDialog(this);
		String st = getResources().getString(R.string.Are_logged_out);
		pd.setMessage(st);
		pd.setCanceledOnTouchOutside(false);
		pd.show();
		DemoHXSDKHelper.getInstance().logout(true, new EMCallBack() {

			@Override
			public void onSuccess() {
				runOnUiThread(new Runnable() {
					public void run() {
						pd.dismiss();
						// 重新显示登陆页面
						goLogin();

					}
				});
			}

			@Override
			public void onProgress(int progress, String status) {

			}

			@Override
			public void onError(int code, final String message) {
				runOnUiThread(new Runnable() {
					public void run() {
						pd.dismiss();
						Toast.makeText(Activity_MyZone.this,
								"unbind devicetokens failed", Toast.LENGTH_SHORT)
								.show();
					}
				});
			}
		});
	}

	/**
	 * Serializes the school id, user id and token loaded in onCreate into Token_list; the three
	 * values are not re-read from preferences here.
	 */
	private void TokenReqInfoReqData() {
		TokenReqInfo tokenReqInfo = new TokenReqInfo();
		tokenReqInfo.setSCHOOL_ID(school_id);
		tokenReqInfo.setUSER_ID(userid);
		tokenReqInfo.setTOKEN(token);
		Gson gson = new Gson();
		Token_list = gson.toJson(tokenReqInfo);

	}
	
	/**
	 * Resets the chat-login failure flag and the cached user names, then opens login. It finishes
	 * MainActivity through its static reference, which must be non-null, and then finishes this
	 * activity.
	 */
	private void goLogin() {
		Configuration.isHXlogFailed=false;// 还原登录失败状态
    	// 清除用户名信息
    	AppConfig.local_usernameList.clear();

    	Intent intent = new Intent(this, Activity_Login.class);
    	startActivitysFromRight(intent);
    	MainActivity.staticMainActivity.finish();
    	finish();
    }
	

	/**
	 * Sends send_update_school_list through webutil.LogOffUser. A reply of "0" shows the
	 * school-change warning, and confirming it opens Activity_MyInfo_School. A reply of "-1" or
	 * any other value does nothing.
	 */
	private class UpdateSchoolTask extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {
			result_update_school = webutil.LogOffUser(send_update_school_list);
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			// 取消进度框
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}


			if (!NetUtil.isNetworkAvailable(mContext)) {
				Toast.makeText(getApplicationContext(), "无网络！",
						Toast.LENGTH_SHORT).show();
			} else {
				if (result_update_school != null) {
					if ("0".equals(result_update_school)) {
						CustomDialog.Builder builder = new CustomDialog.Builder(
								Activity_MyZone.this);
						builder.setMessage("更换学校将会影响你的专属菜单及对应数据，请谨慎修改！（你还可以修改3次）");

						builder.setTitle("提示");

						builder.setPositiveButton("取消",
								new android.content.DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
									}
								});

						builder.setNegativeButton("确定",
								new android.content.DialogInterface.OnClickListener() {

									public void onClick(DialogInterface dialog,
											int which) {
										Intent schoolIntent = new Intent(
												Activity_MyZone.this,
												Activity_MyInfo_School.class);
										// The school screen is started first and the dialog
										// dismissed after, the reverse of the order used in
										// onClick.
										startActivitysFromRight(schoolIntent);
										dialog.dismiss();
									}
								});

						builder.create().show();

					} else if ("-1".equals(result_update_school)) {
					}
				}
			}
		}
	}

	/**
	 * Builds the same fields as initReqData (user id, token, OS release, model plus manufacturer),
	 * but stores them in send_update_school_list for UpdateSchoolTask.
	 */
	private void upadateschoolReqData() {
		LogoffReqInfo logoffreqinfo = new LogoffReqInfo();
		logoffreqinfo.setUSER_ID(AppConfig.currentUserInfo.getId());
		logoffreqinfo.setTOKEN(token);
		logoffreqinfo.setCLIENTVERSION(android.os.Build.VERSION.RELEASE);
		logoffreqinfo.setCLIENTTYPE(android.os.Build.MODEL
				+ android.os.Build.MANUFACTURER);
		Gson gson = new Gson();
		send_update_school_list = gson.toJson(logoffreqinfo);
	}

}
