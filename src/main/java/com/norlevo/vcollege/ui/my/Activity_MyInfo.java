/*
 * Shows and edits the signed-in user's profile. On every resume it turns the stored user id,
 * school id and token into a JSON request, fetches the profile list on an AsyncTask, and fills the
 * text rows and avatar from the first entry. Tapping a row opens an editor screen. Tapping the
 * avatar row opens a picker; the camera or gallery result goes to a crop activity, and the cropped
 * bitmap is saved to a file and posted as multipart form data on a worker thread. A Handler then
 * updates the avatar on the UI thread and fetches the profile again. When opened with isFromReg,
 * the on-screen back button only leaves once the required fields are filled.
 */
package com.norlevo.vcollege.ui.my;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norlevo.vcollege.AppConfig;
import com.norlevo.vcollege.R;
import com.norlevo.vcollege.SysApplication;
import com.norlevo.vcollege.bean.TokenReqInfo;
import com.norlevo.vcollege.bean.UserInfo;
import com.norlevo.vcollege.http.util.NetUtil;
import com.norlevo.vcollege.http.util.WebUtil;
import com.norlevo.vcollege.ui.BaseActivity;
import com.norlevo.vcollege.ui.MainActivity;
import com.norlevo.vcollege.util.Configuration;
import com.norlevo.vcollege.util.FileUtil;
import com.norlevo.vcollege.util.Options;
import com.norlevo.widget.CircleImg;
import com.norlevo.widget.SelectPicPopupWindow;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.umeng.analytics.MobclickAgent;

import java.io.DataOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Activity_MyInfo extends BaseActivity implements OnClickListener {

	private ImageButton bt_back;
	private TextView tv_title;
	private CircleImg im_userhead;

	private RelativeLayout layout_head;
	private RelativeLayout layout_nickname;
	private RelativeLayout layout_personalized_signature;
	private RelativeLayout layout_myqrcard;
	private RelativeLayout layout_realname;
	private RelativeLayout layout_sex;
	private RelativeLayout layout_school;
	private RelativeLayout layout_college;
	private RelativeLayout layout_year;
	private RelativeLayout layout_profession;
	private RelativeLayout layout_class;
	private RelativeLayout layout_xuehao;
	private Button bt_reviewed_submit;
	private TextView tv_nickname;
	private TextView tv_personality;
	private TextView tv_realname;
	private TextView tv_sex;
	private TextView tv_school;
	private TextView tv_college;
	private TextView tv_year;
	private TextView tv_profession;
	private TextView tv_class;
	private TextView tv_xuehao;

	/**
	 * Created anew on each avatar-row tap, and dismissed by itemsOnClick whenever one of its
	 * buttons is pressed.
	 */
	private SelectPicPopupWindow userLogoMenuWindow; // 头像选择弹出对话框

	/**
	 * The three request codes only need to differ from each other, so onActivityResult can tell
	 * the camera, gallery and crop results apart.
	 */
	private static final int REQUESTCODE_PICK = 670; // 相册选图标记
	private static final int REQUESTCODE_TAKE = 671; // 相机拍照标记
	private static final int REQUESTCODE_CUTTING = 672; // 图片裁切标记
	/**
	 * Shown in setPicToView when an upload starts, and dismissed when the Handler receives message
	 * 0.
	 */
	private static ProgressDialog pd;
	// 拍照后头像图片的文件名
	private static final String IMAGE_FILE_NAME = "userHeadImage.jpg";
	/**
	 * Read from the "isFromReg" intent extra, defaulting to false; it picks which exit path the
	 * back button and back key take.
	 */
	private boolean isFromReg;

	private ProgressDialog progressDialog;
	/**
	 * Reply body of the last upload. The worker thread writes it and the Handler parses it after
	 * message 0 arrives.
	 */
	private String resultStr = "";
	private Context mContext;

	/**
	 * Upload endpoint, built in setPicToView as the file host followed by the stored user id.
	 */
	private String imgUrl;
	protected ImageLoader imageLoader;
	private DisplayImageOptions options;
	/**
	 * Path returned by FileUtil.saveFile; the upload runnable sends the file at this path, not the
	 * in-memory bitmap.
	 */
	private String localurlpath;
	/**
	 * Token_list holds the JSON built by TokenReqInfoReqData and must be rebuilt before each
	 * profile fetch.
	 */
	private String userid = "", school_id = "", token = "", Token_list = "";

	private WebUtil webutil;
	/**
	 * Written by UserInfoTask.doInBackground and read in onPostExecute.
	 */
	private List<UserInfo> UserInfoList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_myinfo);
		mContext = Activity_MyInfo.this;
		// Values saved in the "user" preferences win. The current AppConfig user only supplies
		// defaults for missing keys, but it is dereferenced in every case, so it must be set
		// before this screen opens.
		isFromReg = getIntent().getBooleanExtra("isFromReg", false);
		SharedPreferences userSharedPreferences = getSharedPreferences("user", Context.MODE_PRIVATE);
		userid = userSharedPreferences.getString("userid", AppConfig.currentUserInfo.getId());
		school_id = userSharedPreferences.getString("schoolid", AppConfig.currentUserInfo.getSchool_id());
		token = userSharedPreferences.getString("token", AppConfig.currentUserInfo.getToken());

		webutil = new WebUtil();

		SysApplication.getInstance().addActivity(this);
		// Views are bound here, before onResume starts the first fetch whose result initData
		// writes into them.
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("vcollege"); // 统计页面
		// Fetches again on every resume, so edits made in the editor screens show up on return.
		queryUserInfo();
	}

	/**
	 * The token JSON has to be built before the task starts, because doInBackground reads
	 * Token_list. A new task is created each time because an AsyncTask instance can run only once.
	 */
	private void queryUserInfo() {
		TokenReqInfoReqData();
		UserInfoTask userinfoTask = new UserInfoTask();
		userinfoTask.execute();
	}

	private void initView() {
		bt_back = (ImageButton) findViewById(R.id.imbt_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		layout_head = (RelativeLayout) findViewById(R.id.layout_head);
		layout_nickname = (RelativeLayout) findViewById(R.id.layout_nickname);
		layout_personalized_signature = (RelativeLayout) findViewById(R.id.layout_personalized_signature);
		layout_myqrcard = (RelativeLayout) findViewById(R.id.layout_myqrcard);
		layout_realname = (RelativeLayout) findViewById(R.id.layout_realname);
		layout_sex = (RelativeLayout) findViewById(R.id.layout_sex);
		layout_school = (RelativeLayout) findViewById(R.id.layout_school);
		layout_college = (RelativeLayout) findViewById(R.id.layout_college);
		layout_year = (RelativeLayout) findViewById(R.id.layout_year);
		layout_profession = (RelativeLayout) findViewById(R.id.layout_profession);
		layout_class = (RelativeLayout) findViewById(R.id.layout_class);
		layout_xuehao = (RelativeLayout) findViewById(R.id.layout_xuehao);

		bt_reviewed_submit = (Button) findViewById(R.id.bt_reviewed_submit);
		im_userhead = (CircleImg) findViewById(R.id.im_userhead);

		tv_nickname = (TextView) findViewById(R.id.tv_nickname);
		tv_personality = (TextView) findViewById(R.id.tv_personality);
		tv_realname = (TextView) findViewById(R.id.tv_myinfo_realname);
		tv_sex = (TextView) findViewById(R.id.tv_myinfo_sex);
		tv_school = (TextView) findViewById(R.id.tv_myinfo_school);
		tv_college = (TextView) findViewById(R.id.tv_myinfo_college);
		tv_year = (TextView) findViewById(R.id.tv_myinfo_year);
		tv_profession = (TextView) findViewById(R.id.tv_myinfo_profession);
		tv_class = (TextView) findViewById(R.id.tv_myinfo_class);
		tv_xuehao = (TextView) findViewById(R.id.tv_myinfo_xuehao);

		// Only the back button and the head, QR card, signature, nickname, sex and school rows get
		// this listener; the other rows only show text.
		bt_back.setVisibility(View.VISIBLE);
		tv_title.setVisibility(View.VISIBLE);
		bt_back.setOnClickListener(this);
		layout_head.setOnClickListener(this);
		layout_myqrcard.setOnClickListener(this);
		layout_personalized_signature.setOnClickListener(this);
		layout_nickname.setOnClickListener(this);
		layout_sex.setOnClickListener(this);
		layout_school.setOnClickListener(this);

	}

	/**
	 * Null fields are written as "" rather than skipped. This clears text from an earlier fetch
	 * and gives checkUserInfoMsg the empty value it tests for.
	 */
	private void initData(UserInfo userinfo) {
		SharedPreferences userSharedPreferences = getSharedPreferences("user", Context.MODE_PRIVATE);

		tv_title.setText(R.string.my_info_mydata_management);
		if (userinfo.getNickname() != null) {
			// Nicknames over 10 characters are cut to the first 10 plus "...". A 12-character name
			// shows 10 characters and three dots; a 10-character name is shown whole.
			if (userinfo.getNickname().length() > 10) {
				tv_nickname.setText(userinfo.getNickname().substring(0, 10) + "...");
			} else {
				tv_nickname.setText(userinfo.getNickname());
			}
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
		if (userinfo.getNumber() != null) {
			tv_xuehao.setText(userinfo.getNumber());
		} else {
			tv_xuehao.setText("");
		}
		if (userinfo.getSchool_id() != null) {
			// Copied to the global only when present, so a null keeps the previous
			// AppConfig.school_id.
			AppConfig.school_id = userinfo.getSchool_id();
		}

		imageLoader = ImageLoader.getInstance();
		options = Options.getListOptions();
		imageLoader.init(ImageLoaderConfiguration.createDefault(mContext));
		// The avatar comes from the current user's imgpath, which onPostExecute has just set to
		// this same entry. If that is null, the saved "userhead" preference is used instead. An
		// empty string from either source shows the default ic_head drawable.
		if (AppConfig.currentUserInfo.getImgpath() == null) {
			String share_userhead = userSharedPreferences.getString("userhead", "");
			if ("".equals(share_userhead)) {
				im_userhead.setImageResource(R.drawable.ic_head);
			} else {
				String headUrl = share_userhead;
				imageLoader.displayImage(headUrl, im_userhead, options);
			}
		} else {
			if ("".equals(AppConfig.currentUserInfo.getImgpath())) {
				im_userhead.setImageResource(R.drawable.ic_head);
			} else {
				String headUrl = AppConfig.currentUserInfo.getImgpath();
				imageLoader.displayImage(headUrl, im_userhead, options);
			}
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_head:// 更换头像
			// The popup's buttons report to itemsOnClick, and it is shown at the bottom centre of
			// the ll_myinfo layout.
			userLogoMenuWindow = new SelectPicPopupWindow(mContext, itemsOnClick);
			//显示窗口
			userLogoMenuWindow.showAtLocation((View) findViewById(R.id.ll_myinfo), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); //设置layout在PopupWindow中显示的位置
			break;
		case R.id.layout_myqrcard: // 我的二维码名片
			Intent qrcard_intent = new Intent(Activity_MyInfo.this, Activity_MyInfo_QRCard.class);
			startActivitysFromRight(qrcard_intent);
			break;
		case R.id.layout_nickname: // 昵称
			Intent nickname_intent = new Intent(Activity_MyInfo.this, Activity_MyInfo_Name.class);
			// Activity_MyInfo_Name is shared. Its "isFromReg" extra carries Configuration.NICKNAME
			// here and Configuration.REALNAME in the layout_remark case.
			nickname_intent.putExtra("isFromReg", Configuration.NICKNAME);
			startActivitysFromRight(nickname_intent);
			break;
		case R.id.layout_personalized_signature: // 个性签名
			Intent ps_intent = new Intent(Activity_MyInfo.this, Activity_MyInfo_Personalized_Signature.class);
			startActivitysFromRight(ps_intent);
			break;
		case R.id.layout_sex: // 性别
			Intent sex_intent = new Intent(Activity_MyInfo.this, Activity_MyInfo_Sex.class);
			startActivitysFromRight(sex_intent);
			break;
		case R.id.layout_school: // 学校
			Intent school_intent = new Intent(Activity_MyInfo.this, Activity_MyInfo_School.class);
			startActivitysFromRight(school_intent);
			break;
		case R.id.imbt_back:
			// Coming from registration, the screen stays open with a toast until checkUserInfoMsg
			// passes. It then opens MainActivity tagged with Configuration.MYINFO and finishes.
			if (isFromReg) {
				// 检测必填项是否填写
				boolean isAllInfoCorrent = checkUserInfoMsg();
				if (isAllInfoCorrent) {
					Intent intent = new Intent(Activity_MyInfo.this, MainActivity.class);
					intent.putExtra("fromTag", Configuration.MYINFO);
					startActivitysFromRight(intent);
					finish();
				}
			} else {
				finishActivityFromRight();
				finish();
			}

			break;
		case R.id.layout_remark:
			Intent name_intent = new Intent(Activity_MyInfo.this, Activity_MyInfo_Name.class);
			name_intent.putExtra("isFromReg", Configuration.REALNAME);
			startActivitysFromRight(name_intent);

			break;
		default:
			break;
		}
	}
	/**
	 * 检测必填项是否填写
	 */
	private boolean checkUserInfoMsg() {
		// Checks run in order: nickname, real name, signature, school, sex. The first empty one
		// shows its toast and returns false, so only one message appears at a time.
		boolean isCorrect = false;
		if ("".equals(tv_nickname.getText().toString())) { // 检测昵称是否为空
			Toast.makeText(mContext, "请填写昵称！", Toast.LENGTH_SHORT).show();
		} else if ("".equals(tv_realname.getText().toString())) { // 检测真实姓名是否为空
			Toast.makeText(mContext, "请填写真实姓名！", Toast.LENGTH_SHORT).show();
		} else if ("".equals(tv_personality.getText().toString())) { // 检测个性签名是否为空
			Toast.makeText(mContext, "请填写个性签名！", Toast.LENGTH_SHORT).show();
		} else if ("".equals(tv_school.getText().toString())) { // 检测学校是否为空
			Toast.makeText(mContext, "请选择学校！", Toast.LENGTH_SHORT).show();
		} else if ("".equals(tv_sex.getText().toString())) { // 检测性别是否为空
			Toast.makeText(mContext, "请选择性别！", Toast.LENGTH_SHORT).show();
		} else {
			isCorrect = true;
		}
		return isCorrect;
	}
	/**
	 * 为弹出窗口实现监听类
	 */
	private OnClickListener itemsOnClick = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// The popup is dismissed before the switch, so it closes for every button id,
			// including unknown ones.
			userLogoMenuWindow.dismiss();
			switch (v.getId()) {
			case R.id.takePhotoBtn: // 拍照
				Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// 指定调用相机拍照后照片的储存路径
				intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "userHeadImage.jpg")));
				startActivityForResult(intentCamera, REQUESTCODE_TAKE);
				break;
			case R.id.pickPhotoBtn: // 相册选择图片
				// The picked image comes back as the data Uri of the result intent.
				Intent intentFromGallery = new Intent(Intent.ACTION_PICK, null);
				intentFromGallery
						.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*"); // 设置文件类型
				startActivityForResult(intentFromGallery, REQUESTCODE_PICK);
				break;
			default:
				break;
			}

		}

	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Any result other than RESULT_OK, such as a cancel, is ignored, so no file or intent is
		// read.
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		switch (requestCode) {
		case REQUESTCODE_TAKE: // 调用相机拍照
			// The camera's result intent is not used; the photo is read back from the file the
			// capture intent was told to write.
			File temp = new File(Environment.getExternalStorageDirectory() + "/" + IMAGE_FILE_NAME);
			startPhotoZoom(Uri.fromFile(temp));
			break;
		case REQUESTCODE_PICK: // 直接从相册获取
			try {
				// If the result intent is null, the NullPointerException is caught and logged, and
				// no crop starts.
				startPhotoZoom(data.getData());
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
			break;
		case REQUESTCODE_CUTTING: // 取得裁剪后的图片
			// The cropped bitmap travels inside the result intent, so a null intent means there is
			// nothing to show or upload.
			if (data != null) {
				setPicToView(data);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 裁剪图片方法实现
	 * 
	 * @param uri
	 */
	public void startPhotoZoom(Uri uri) {

		// Asks a crop activity for a 1:1 crop scaled to 300 by 300. Because return-data is true,
		// the bitmap comes back in the result extras under "data", which setPicToView reads.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// 设置裁剪
		intent.putExtra("crop", "true");
		// aspectX , aspectY :宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX , outputY : 裁剪图片宽高
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, REQUESTCODE_CUTTING);
	}

	// 保存裁剪后的图片并上传到服务器
	private void setPicToView(Intent picdata) {
		// With no extras, nothing is saved and no dialog is shown.
		Bundle bundle = picdata.getExtras();
		if (bundle != null) {
			Bitmap photo = bundle.getParcelable("data");
			Drawable drawable = new BitmapDrawable(null, photo);
			// The bitmap is saved first because the upload thread reads it from this file.
			localurlpath = FileUtil.saveFile(mContext, "vuserhead.jpg", photo); // 保存头像图片到本地
			pd = ProgressDialog.show(mContext, null, "正在上传图片，请稍候...");
			SharedPreferences userSharedPreferences = getSharedPreferences("user", Context.MODE_PRIVATE);
			// With no stored user id, the endpoint is the bare file host.
			imgUrl = AppConfig.URLs.getFileHost() + userSharedPreferences.getString("userid", ""); // 获取服务器存放图片的路径
			// The request runs off the UI thread, and its outcome comes back through handler.
			new Thread(uploadImageRunnable).start();
		}
	}

	Runnable uploadImageRunnable = new Runnable() {
		@Override
		public void run() {
			// An empty endpoint stops the upload here, before any request or Handler message.
			if (TextUtils.isEmpty(imgUrl)) {
				Toast.makeText(mContext, "还没有设置上传服务器的路径！", Toast.LENGTH_SHORT).show();
				return;
			}
			Map<String, String> textParams = new HashMap<String, String>();
			// Reset before each attempt. A failed request therefore leaves "", which the Handler
			// fails to parse as JSON and treats as a failed upload.
			resultStr = "";

			try {
				URL url = new URL(imgUrl);
				Map<String, File> fileparams = new HashMap<String, File>();
				File file = new File(localurlpath);
				// The request sends one file part, named "image".
				fileparams.put("image", file);
				// 创建一个HTTP链接
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				// 使用URL连接进行输出
				conn.setConnectTimeout(5000);
				// Output must be enabled before getOutputStream can send the POST body; the
				// connect timeout is 5000 ms.
				conn.setDoOutput(true);
				// 以Post方式提交
				conn.setRequestMethod("POST");
				// 不使用缓存
				conn.setUseCaches(false);
				// 设置字符编码连接参数
				conn.setRequestProperty("Charset", "UTF-8");
				// 设置请求属性
				conn.setRequestProperty("ser-Agent", "Fiddler");
				// 设置Content-Type
				conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=--my_boundary--");
				// 创建一个输出流
				OutputStream os = conn.getOutputStream();
				// File parts are written before paramsEnd, so the closing marker comes last in the
				// body.
				DataOutputStream ds = new DataOutputStream(os);

				NetUtil.writeFileParams(fileparams, ds);
				NetUtil.paramsEnd(ds);
				// 关闭数据输出流
				os.close();
				// Only a 200 reply updates resultStr; otherwise it stays "".
				if (conn.getResponseCode() == 200) {
					// 获取相应的输入流对象
					InputStream is = conn.getInputStream();
					// Only a 200 reply is read; any other status leaves resultStr empty and shows
					// a toast on the UI thread.
					resultStr = NetUtil.readString(is);
				} else {
					Activity_MyInfo.this.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(mContext, "请求URL失败！", Toast.LENGTH_SHORT).show();
						}
					});
				}
			} catch (Exception e) {
				// Any exception is logged, and the message below is still sent, so the dialog
				// closes and the empty or partial reply is handled as a failure.
				e.printStackTrace();
			}
			// Message 0 is sent after every attempt that gets past the URL check, whether it
			// succeeded or not.
			handler.sendEmptyMessage(0);
		}
	};

	// 头像上传结果处理
	Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				pd.dismiss();
				JSONObject jsonObject;
				try {
					// The reply is read as a JSON array whose first object holds "error". For
					// example, [{"error":"0"}] counts as success; any other value is shown as a
					// toast and the saved file is deleted.
					jsonObject = new JSONArray(resultStr).getJSONObject(0);
					if ("0".equals(jsonObject.optString("error"))) {

						// On success the saved file is decoded from disk; if decoding returns
						// null, the default head is shown.
						Bitmap bitHead = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/VcollegeImgs/userHead//vuserhead.jpg");
						if (bitHead == null) {
							im_userhead.setImageResource(R.drawable.ic_head);
						} else {
							Drawable drawable = new BitmapDrawable(null, bitHead);
							im_userhead.setImageDrawable(drawable);
						}
					} else {
						Toast.makeText(mContext, jsonObject.optString("error"), Toast.LENGTH_SHORT).show();
						// 头像上传失败的话就删除本地图片
						deleteUserHeadLocal();
					}
				} catch (JSONException e) {
					// An unparsable reply, including the "" left by a failed request, shows a
					// failure toast and deletes the saved avatar.
					e.printStackTrace();
					Toast.makeText(mContext, "头像上传失败！", Toast.LENGTH_SHORT).show();
					deleteUserHeadLocal();
				}
				break;
			}
			// Runs for every message, so the profile and the server's avatar path are reloaded
			// after each upload attempt.
			queryUserInfo(); // 获取我的个人信息			
			return false;
		}
	});

	/**
	 * 删除本地缓存头像
	 */
	private void deleteUserHeadLocal() {
		// Removes the avatar saved by setPicToView after a failed upload.
		FileUtil.deleteFile(Environment.getExternalStorageDirectory() + "/VcollegeImgs/userHead/vuserhead.jpg");
	}

	 @Override 
	 public boolean onKeyDown(int keyCode, KeyEvent event)
	 { 
		// On back-key down, coming from registration goes straight to MainActivity without the
		// required-field check; otherwise the exit transition plays. The activity finishes either
		// way, and the event is still passed to super.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			if(isFromReg){
				Intent intent = new Intent(Activity_MyInfo.this, MainActivity.class);
				intent.putExtra("fromTag", Configuration.MYINFO);
				startActivitysFromRight(intent);
			}else{
				finishActivityFromRight();
			}
			finish();
		 } 
		 return super.onKeyDown(keyCode, event); 
	 }

	private class UserInfoTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {

			// The list is kept in a field, and the task's return value is unused.
			UserInfoList = webutil.GetUserInfoList(userid, Token_list);
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (progressDialog != null) {
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			}
			// Network state is checked after the fetch. Without a network only a toast appears,
			// and the views keep their old values.
			if (!NetUtil.isNetworkAvailable(Activity_MyInfo.this)) { // 判断无网
				Toast.makeText(getApplicationContext(), "无网络！", Toast.LENGTH_SHORT).show();
			} else {
				// A null or empty list leaves the screen unchanged. Otherwise the first entry
				// becomes the global current user and fills the views.
				if (UserInfoList != null && !UserInfoList.isEmpty()) {
					AppConfig.currentUserInfo = UserInfoList.get(0);
					initData(UserInfoList.get(0));
				}
			}
		}

	}

	/**
	 * Serialises the school id, user id and token into JSON in Token_list, which UserInfoTask
	 * sends with the user id.
	 */
	private void TokenReqInfoReqData() {
		TokenReqInfo TokenReqInfo = new TokenReqInfo();
		TokenReqInfo.setSCHOOL_ID(school_id);
		TokenReqInfo.setUSER_ID(userid);
		TokenReqInfo.setTOKEN(token);
		Gson gson = new Gson();
		Token_list = gson.toJson(TokenReqInfo);
	}

}
