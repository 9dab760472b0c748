/*
 * Shows the signed-in instructor's profile and lets the user edit it. On every resume it
 * serializes the stored school id, user id and token to JSON, then fetches the user list on an
 * AsyncTask. On return, the first entry becomes the global current user and fills the text rows
 * and avatar. Row taps open separate editor screens; the real name, school and college rows are
 * refused once STATUS is "1". Changing the avatar chains activity results (camera or gallery, then
 * crop) before a worker thread posts the cropped file as multipart and a main-thread Handler shows
 * the image URL the server returns.
 */
package com.norlevo.vcollege.instructor.office;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.norlevo.vcollege.ui.my.Activity_MyInfo_College;
import com.norlevo.vcollege.ui.my.Activity_MyInfo_Name;
import com.norlevo.vcollege.ui.my.Activity_MyInfo_Personalized_Signature;
import com.norlevo.vcollege.ui.my.Activity_MyInfo_Real_Num;
import com.norlevo.vcollege.ui.my.Activity_MyInfo_School;
import com.norlevo.vcollege.ui.my.Activity_MyInfo_Sex;
import com.norlevo.vcollege.util.Configuration;
import com.norlevo.vcollege.util.FileUtil;
import com.norlevo.vcollege.util.Options;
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

public class Activity_Instructor_Info extends BaseActivity implements
		View.OnClickListener {
	private ImageButton bt_back;
	private TextView tv_title;
	private RelativeLayout layout_my_nickname, layout_my_personality,
			layout_my_sex, layout_my_school, layout_my_college;
	private ImageView userHeadImg, iv_authentication_logo;
	private TextView tv_realname, tv_nickname, tv_inuser_number, tv_personality, tv_sex,
			tv_school, tv_college;
	private LinearLayout layout_real_number, ll_in_info;
	private WebUtil webutil;
	private List<UserInfo> UserInfoList;
	protected ImageLoader imageLoader;
	private DisplayImageOptions options;
	/**
	 * These start empty and are filled once in onCreate from the "user" preferences. Each falls
	 * back to AppConfig.currentUserInfo, so that object must be non-null when the screen is
	 * created, because the fallback getters are called even when the preference exists.
	 */
	private String userid = "", school_id = "", token = "";
	private Context mContext;
	/**
	 * JSON request body built by TokenReqInfoReqData and read by UserInfoTask.doInBackground; it
	 * must be rebuilt before each task runs.
	 */
	private String Token_list = "";

	/**
	 * onActivityResult routes on these codes. The pick and take results both feed startPhotoZoom,
	 * whose crop result comes back under the cutting code.
	 */
	private static final int REQUESTCODE_PICK = 670; // 相册选图标记
	private static final int REQUESTCODE_TAKE = 671; // 相机拍照标记
	private static final int REQUESTCODE_CUTTING = 672; // 图片裁切标记
	/**
	 * The camera writes its photo under this name in the external storage root, and
	 * onActivityResult rebuilds the same path to read it back; both uses must stay identical.
	 */
	private static final String IMAGE_FILE_NAME = "userHeadImage.jpg";
	private String imgUrl; // 头像上传地址
	/**
	 * Written by the upload thread before it posts message 0, and read by the handler only after
	 * that message arrives.
	 */
	private String resultStr = "";
	/**
	 * Path returned by FileUtil.saveFile for the cropped bitmap; the upload runnable builds its
	 * File from it.
	 */
	private String localurlpath;
	private ProgressDialog pd; // 上传等提示框

	private SelectPicPopupWindow userLogoMenuWindow; // 自定义弹出框(底部拍摄按钮)

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_instructor_info);
		mContext = this;

		// 获取用户ＩＤ、学校ＩＤ、Token
		SharedPreferences userSharedPreferences = getSharedPreferences("user",
				Context.MODE_PRIVATE);
		userid = userSharedPreferences.getString("userid",
				AppConfig.currentUserInfo.getId());
		school_id = userSharedPreferences.getString("schoolid",
				AppConfig.currentUserInfo.getSchool_id());
		token = userSharedPreferences.getString("token",
				AppConfig.currentUserInfo.getToken());
		webutil = new WebUtil();
		SysApplication.getInstance().addActivity(this);
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Querying on every resume means that changes made in the child editor screens appear as
		// soon as the user returns here.
		queryUserInfo();
		
		// 统计页面
		MobclickAgent.onPageStart("vcollege");
		// 统计时长
		MobclickAgent.onResume(mContext);
	}

	// 获取用户信息
	private void queryUserInfo() {
		// Token_list must be rebuilt before the task starts, because doInBackground sends it as
		// the request parameters.
		TokenReqInfoReqData();
		UserInfoTask userinfoTask = new UserInfoTask();
		userinfoTask.execute();
	}

	// 初始化页面
	private void initView() {
		bt_back = (ImageButton) findViewById(R.id.imbt_back);

		tv_title = (TextView) findViewById(R.id.tv_title);
		userHeadImg = (ImageView) findViewById(R.id.in_userhead);

		layout_real_number = (LinearLayout) findViewById(R.id.layout_real_number);
		iv_authentication_logo = (ImageView) findViewById(R.id.iv_authentication_logo);

		tv_nickname = (TextView) findViewById(R.id.tv_nickname);
		tv_realname = (TextView) findViewById(R.id.tv_realname);
		tv_inuser_number = (TextView) findViewById(R.id.tv_inuser_number);
		tv_personality = (TextView) findViewById(R.id.tv_personality);
		tv_sex = (TextView) findViewById(R.id.tv_sex);
		tv_school = (TextView) findViewById(R.id.tv_school);
		tv_college = (TextView) findViewById(R.id.tv_college);

		layout_my_nickname = (RelativeLayout) findViewById(R.id.layout_my_nickname);
		layout_my_personality = (RelativeLayout) findViewById(R.id.layout_my_personality);
		layout_my_sex = (RelativeLayout) findViewById(R.id.layout_my_sex);
		layout_my_school = (RelativeLayout) findViewById(R.id.layout_my_school);
		layout_my_college = (RelativeLayout) findViewById(R.id.layout_my_college);

		ll_in_info = (LinearLayout) findViewById(R.id.ll_in_info);

		// 设置控件状态
		bt_back.setVisibility(View.VISIBLE);

		bt_back.setOnClickListener(this);
		layout_my_nickname.setOnClickListener(this);
		layout_real_number.setOnClickListener(this);
		layout_my_personality.setOnClickListener(this);
		layout_my_sex.setOnClickListener(this);
		layout_my_school.setOnClickListener(this);
		layout_my_college.setOnClickListener(this);
		userHeadImg.setOnClickListener(this);
	}

	// 初始化数据
	private void initData(UserInfo userinfo) {
		SharedPreferences userSharedPreferences = getSharedPreferences("user",
				Context.MODE_PRIVATE);
		tv_title.setText(R.string.menu_myinfo);
		// Only role "3" shows the verified badge. Any other role, including null, keeps the
		// current visibility and swaps in the not-authenticated drawable.
		if (userinfo.getRole() != null && "3".equals(userinfo.getRole())) {
			iv_authentication_logo.setVisibility(View.VISIBLE);
		} else {
			iv_authentication_logo.setBackgroundResource(R.drawable.ic_office_authentication_no);
		}
		
		// Each null field is set to "" rather than skipped, so a value shown after an earlier
		// resume is cleared instead of lingering.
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

		if (userinfo.getNumber() != null) {
			tv_inuser_number.setText(userinfo.getNumber());
		} else {
			tv_inuser_number.setText("");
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

		// A null school id leaves the previous global value in place.
		if (userinfo.getSchool_id() != null) {
			AppConfig.school_id = userinfo.getSchool_id();
		}

		// 用于缓存图片
		imageLoader = ImageLoader.getInstance();
		options = Options.getListOptions();
		imageLoader.init(ImageLoaderConfiguration.createDefault(mContext));
		
		//设置头像
		if(AppConfig.currentUserInfo.getImgpath() == null){
			// Reached when the current user has no image path: the cached "userhead" preference is
			// used, and an empty value falls back to the default head drawable.
			String share_userhead = userSharedPreferences.getString("userhead", "");
			if("".equals(share_userhead)){
				userHeadImg.setImageResource(R.drawable.ic_head);
			}else{
				String headUrl = share_userhead;
				imageLoader.displayImage(headUrl, userHeadImg, options);
			}
		}else{
			// initData runs right after currentUserInfo is replaced by the same object, so this
			// path is the freshly fetched one. An empty string shows the default head, anything
			// else is loaded as a URL.
			if ("".equals(AppConfig.currentUserInfo.getImgpath())) {
				userHeadImg.setImageResource(R.drawable.ic_head);
			} else {
				String headUrl = AppConfig.currentUserInfo.getImgpath();
				imageLoader.displayImage(headUrl, userHeadImg, options);
			}
		}
	}

	// 点击事件处理
	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		// The popup is anchored to the bottom of the info layout; its two buttons are handled by
		// itemsOnClick.
		case R.id.in_userhead:
			// 点击修改头像
			userLogoMenuWindow = new SelectPicPopupWindow(mContext,
					itemsOnClick);
			userLogoMenuWindow.showAtLocation(
					(View) this.findViewById(R.id.ll_in_info),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		// The real name, school and college rows compare STATUS with "1". Equal means the edit is
		// refused with a toast; any other value opens the editor.
		case R.id.layout_real_number:
			// 判断用户是否已经审核
			if (!AppConfig.currentUserInfo.getSTATUS().equals("1")) {
				intent = new Intent(this, Activity_MyInfo_Real_Num.class);
				this.startActivitysFromRight(intent);
			} else {
				Toast.makeText(this, "该用户审核已通过,不能修改真实姓名！", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.layout_my_nickname:
			// 点击修改昵称
			intent = new Intent(this, Activity_MyInfo_Name.class);
			intent.putExtra("isFromReg", Configuration.NICKNAME);
			this.startActivitysFromRight(intent);
			break;
		case R.id.layout_my_personality:
			// 点击个性签名
			intent = new Intent(this, Activity_MyInfo_Personalized_Signature.class);
			this.startActivitysFromRight(intent);
			break;
		case R.id.layout_my_sex:
			// 点击性别
			intent = new Intent(this, Activity_MyInfo_Sex.class);
			this.startActivitysFromRight(intent);
			break;
		case R.id.layout_my_school:
			// 判断用户是否已经审核
			if (!AppConfig.currentUserInfo.getSTATUS().equals("1")) {
				intent = new Intent(this, Activity_MyInfo_School.class);
				this.startActivitysFromRight(intent);
			} else {
				Toast.makeText(this, "该用户审核已通过,不能修改学校！", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.layout_my_college:
			// 判断用户是否已经审核
			if (!AppConfig.currentUserInfo.getSTATUS().equals("1")) {
				// checkSchoolId reads the global current user, not the school_id field loaded from
				// preferences.
				if (checkSchoolId()) {
					intent = new Intent(this, Activity_MyInfo_College.class);
					this.startActivitysFromRight(intent);
				} else {
					Toast.makeText(getApplicationContext(), "请先选择学校！",
							Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(this, "该用户审核已通过,不能修改院系！", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.imbt_back:
			this.finishActivityFromRight();
			break;
		default:
			break;
		}
	}

	/**
	 * True only for a non-empty id, e.g. null gives false, "" gives false, "12" gives true.
	 */
	private boolean checkSchoolId() {
		// 点击修改学校，判断学校ＩＤ是否存在
		if (AppConfig.currentUserInfo.getSchool_id() != null
				&& !"".equals(AppConfig.currentUserInfo.getSchool_id())) {
			return true;
		} else {
			return false;
		}
	}

	/* 获取用户信息 */
	private class UserInfoTask extends AsyncTask<String, Void, String> {

		/**
		 * The fetched list is handed over through the UserInfoList field, not the return value,
		 * and onPostExecute reads it on the main thread.
		 */
		@Override
		protected String doInBackground(String... params) {
			// 传入用户id和token参数，获取用户所有信息
			UserInfoList = webutil.GetUserInfoList(userid, Token_list);
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// 判断网络是否可用
			if (NetUtil.isNetworkAvailable(Activity_Instructor_Info.this)) {
				if (UserInfoList != null) {
					// Only the first element is used. It replaces the global user that the status
					// checks in onClick and the avatar logic in initData read.
					AppConfig.currentUserInfo = UserInfoList.get(0);
					
					// 初始化数据
					initData(UserInfoList.get(0));
					
				}
			} else {
				Toast.makeText(getApplicationContext(), "无网络！",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	// 弹窗中按钮的点击事件响应
	private View.OnClickListener itemsOnClick = new View.OnClickListener() {
		// The popup is dismissed first, so it closes whichever button was pressed, including
		// unknown ids.
		public void onClick(View v) {
			// 隐藏弹出窗口
			userLogoMenuWindow.dismiss();

			switch (v.getId()) {
			case R.id.takePhotoBtn:// 拍照
				Intent intentFromCapture = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				// EXTRA_OUTPUT makes the camera write the full image to the fixed file instead of
				// returning it in the result intent, which is why data is not read for this code.
				intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri
						.fromFile(new File(Environment
								.getExternalStorageDirectory(),
								IMAGE_FILE_NAME)));
				startActivityForResult(intentFromCapture, REQUESTCODE_TAKE);
				break;
			case R.id.pickPhotoBtn:// 相册
				// The gallery returns the chosen image as a content URI in data.getData(), which
				// is passed straight to the crop step.
				Intent intentFromGallery = new Intent(Intent.ACTION_PICK, null);
				intentFromGallery.setDataAndType(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						"image/*"); // 设置文件类型
				startActivityForResult(intentFromGallery, REQUESTCODE_PICK);
				break;
			default:
				break;
			}
		}
	};

	/** 处理调用手机相机，相册等，返回的数据 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A cancelled or failed step stops the whole chain, so nothing is cropped or uploaded.
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
		case REQUESTCODE_PICK:// 直接从相册获取
			try {
				// A result without an intent throws here and is only logged.
				startPhotoZoom(data.getData());
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
			break;
		case REQUESTCODE_TAKE:// 调用相机拍照
			// Rebuilds the path the camera was told to write to.
			File temp = new File(Environment.getExternalStorageDirectory()
					+ "/" + IMAGE_FILE_NAME);
			startPhotoZoom(Uri.fromFile(temp));
			break;
		case REQUESTCODE_CUTTING:// 取得裁剪后的图片
			// A crop result without an intent is ignored and no upload starts.
			if (data != null) {
				setPicToView(data);
			}
			break;
		default:
			break;
		}
	}

	// 裁剪头像的绘图
	public void startPhotoZoom(Uri uri) {
		// Requests a 1:1 crop scaled to 300×300 with return-data true, so the cropped bitmap comes
		// back in the result extras under "data", where setPicToView reads it.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, REQUESTCODE_CUTTING);
	}

	// 保存裁剪之后的图片数据
	private void setPicToView(Intent picdata) {
		Bundle extras = picdata.getExtras();
		if (extras != null) {
			Bitmap photo = extras.getParcelable("data");
			new BitmapDrawable(null, photo);
			// 头像图片路径
			localurlpath = FileUtil.saveFile(mContext, "vuserhead.jpg", photo);

			// Dialog dismissed when the handler receives message 0 or 1.
			pd = ProgressDialog.show(mContext, null, "正在上传图片，请稍候...");

			// 上传服务器
			SharedPreferences userSharedPreferences = getSharedPreferences(
					"user", Context.MODE_PRIVATE);
			// Upload URL is the file host followed directly by the stored user id, e.g. host "H"
			// and id "42" give "H42"; a missing id leaves just the host.
			imgUrl = (AppConfig.URLs.getFileHost() + userSharedPreferences
					.getString("userid", ""));
			// The network request runs on its own thread, because Android forbids network access
			// on the main thread; results come back through handler.
			new Thread(uploadImageRunnable).start();
		}
	}

	/**
	 * Reports through handler: message 0 after a 200 response with resultStr set, message 1 on any
	 * other code or exception. Both dismiss the progress dialog.
	 */
	Runnable uploadImageRunnable = new Runnable() {
		@Override
		public void run() {
			if (TextUtils.isEmpty(imgUrl)) {
				Toast.makeText(mContext, "还没有设置上传服务器的路径！",
						Toast.LENGTH_SHORT).show();
				return;
			}
			Map<String, String> textParams = new HashMap<String, String>();
			Map<String, File> fileparams = new HashMap<String, File>();
			HttpURLConnection conn = null;
			try {
				// 创建一个URL对象
				URL url = new URL(imgUrl);
				// 要上传的图片文件
				File file = new File(localurlpath);

				// The saved file is sent under the part name "image" by NetUtil.writeFileParams.
				fileparams.put("image", file);

				// 利用HttpURLConnection对象向服务器提交数据
				conn = (HttpURLConnection) url
						.openConnection();
				// 设置连接超时为5秒
				conn.setConnectTimeout(5000);
				// 设置请求类型为POST类型
				conn.setDoOutput(true);
				// setDoOutput is needed before getOutputStream, or no request body can be written.
				conn.setRequestMethod("POST");
				// 不允许使用缓存
				conn.setUseCaches(false);
				// 设置字符集
				conn.setRequestProperty("Charset", "UTF-8");
				// 设置客户端名称
				conn.setRequestProperty("ser-Agent", "Fiddler");
				// 设置内容类型
				conn.setRequestProperty("Content-Type",
						"multipart/form-data; boundary=--my_boundary--");

				OutputStream os = conn.getOutputStream();
				DataOutputStream ds = new DataOutputStream(os);
				// paramsEnd follows the file parts to close the multipart body; the stream is
				// closed in finally even if writing throws.
				try {
					NetUtil.writeFileParams(fileparams, ds);
					NetUtil.paramsEnd(ds);
				} finally {
					// 对文件流操作完，要记得及时关闭
					os.close();
				}

				// 服务器返回的响应码
				int code = conn.getResponseCode();

				// Only a 200 reads the body; every other status posts failure without reading it.
				if (code == 200) { // 正常响应
					// 从流中读取响应信息
					InputStream is = conn.getInputStream();
					try {
						resultStr = NetUtil.readString(is);
					} finally {
						is.close();
					}
					handler.sendEmptyMessage(0);
				} else {
					handler.sendEmptyMessage(1);
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Any exception, such as a malformed URL or an I/O failure, still posts message 1
				// so the dialog is dismissed.
				handler.sendEmptyMessage(1);
			} finally {
				// The connection is released on success, error status and exception alike.
				if (conn != null) {
					conn.disconnect();
				}
			}
		}
	};

	/**
	 * Created in a field initializer, so it binds to the main thread's looper and handleMessage
	 * can touch views and the dialog.
	 */
	Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				pd.dismiss();
				JSONObject jsonObject = null;
				try {
					JSONArray myJsonArray = new JSONArray(resultStr);
					// The loop keeps only the last element, e.g. an array of three objects leaves
					// the third in jsonObject.
					for (int i = 0; i < myJsonArray.length(); i++) {
						jsonObject = myJsonArray.getJSONObject(i);
					}
					// An "error" value of "0" means success; any other text is shown to the user
					// and the local avatar file is deleted.
					if (!"0".equals(jsonObject.optString("error"))) {
						// error返回非0值
						Toast.makeText(mContext,
								jsonObject.optString("error"),
								Toast.LENGTH_SHORT).show();
						deleteUserHeadLocal(); // 删除本地头像文件
						return false;
					}
					// 获取服务器返回的用户头像的URL地址
					String headUrl = jsonObject.optString("fileurl");
					// 用于缓存图片
					imageLoader = ImageLoader.getInstance();
					// Reinitializes the loader before showing the returned fileurl in the head
					// image.
					options = Options.getListOptions();
					imageLoader.init(ImageLoaderConfiguration
							.createDefault(mContext));
					imageLoader.displayImage(headUrl, userHeadImg, options);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 1:
				pd.dismiss();
				Toast.makeText(mContext, "请求URL失败！", Toast.LENGTH_SHORT)
						.show();
				break;
			}
			// Returning false lets the Handler also run its own handleMessage, which does nothing
			// here.
			return false;
		}
	});

	/** 删除本地头像文件 */
	private void deleteUserHeadLocal() {
		// Fixed path that uses the same file name, vuserhead.jpg, that setPicToView passes to
		// FileUtil.saveFile.
		FileUtil.deleteFile(Environment.getExternalStorageDirectory()
				+ "/VcollegeImgs/userHead/vuserhead.jpg");
	}

	/**
	 * Gson serializes the request object into Token_list using TokenReqInfo's field names. It must
	 * run before UserInfoTask so that the current ids and token are sent.
	 */
	private void TokenReqInfoReqData() {
		// 组装token请求参数
		TokenReqInfo TokenReqInfo1 = new TokenReqInfo();
		TokenReqInfo1.setSCHOOL_ID(school_id);
		TokenReqInfo1.setUSER_ID(userid);
		TokenReqInfo1.setTOKEN(token);

		Gson gson = new Gson();
		Token_list = gson.toJson(TokenReqInfo1);
	}
	
}
