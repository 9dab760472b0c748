/*
 * Lets an instructor compose a notice with a title, body text and an optional cropped image, pick
 * recipients, and submit it to the server. Recipients come from the shared
 * AppConfig.final_inLinkmanList, which another screen edits; onResume turns the checked entries
 * into a display string and two id lists. In text mode, submission validates the form, builds a
 * JSON request and posts it on an AsyncTask. In image mode, a camera or gallery picture first goes
 * through a crop activity and is saved to a local file. A worker thread then uploads it as
 * multipart data, and a main-thread Handler reads the returned file URL before the same text
 * submission runs. Fields carry state between these steps, so each step relies on the earlier ones
 * having set them.
 */
package com.norlevo.vcollege.instructor.office;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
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
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norlevo.vcollege.AppConfig;
import com.norlevo.vcollege.R;
import com.norlevo.vcollege.SysApplication;
import com.norlevo.vcollege.bean.NoticeReqInfo;
import com.norlevo.vcollege.bean.StudentsInfo;
import com.norlevo.vcollege.http.util.NetUtil;
import com.norlevo.vcollege.http.util.WebUtil;
import com.norlevo.vcollege.instructor.linkman.Activity_Linkman;
import com.norlevo.vcollege.ui.BaseActivity;
import com.norlevo.vcollege.util.FileUtil;
import com.norlevo.vcollege.utils.base64.BASE64Encoder;
import com.norlevo.widget.SelectPicPopupWindow;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Activity_Send_Notice extends BaseActivity implements
		android.view.View.OnClickListener {
	private ImageButton bt_back;
	private TextView tv_title;
	private ImageButton btn_common;
	private TextView tv_playground_show;
	private TextView tv_rec_linkman_show;
	private RelativeLayout layout_send_notice;
	private Button bt_text_notice;
	private Button bt_text_img_notice;
	private RelativeLayout layout_img_notice_show;
	private EditText ed_sendnotice_title;
	private EditText ed_sendnotice_text;
	private ImageView tv_notice_img_show;
	private ImageView tv_notice_img_add;
	private Context mContext;
	private WebUtil webutil;

	/**
	 * Raw server reply from the last notice submission; the value "0" means success.
	 */
	private String result;
	private String school_id;
	private SelectPicPopupWindow choicePicMenuWindow;
	/**
	 * Mode flag: true means text-only notice, false means notice with image; it is read when
	 * sending and when toggling the button styles.
	 */
	private boolean btshow = true;
	private static final int IMAGE_REQUEST_CODE = 0;
	private static final int CAMERA_REQUEST_CODE = 1;
	private static final int RESIZE_REQUEST_CODE = 2;
	/**
	 * Fixed name for the camera output file, so each new photo overwrites the previous one.
	 */
	private static final String IMAGE_FILE_NAME = "notice.jpg";
	private Bitmap bitmapPhoto;
	private Drawable drawable;
	private String imageDataString = "";
	/**
	 * Path of the saved cropped image; stays empty until a crop result arrives, and image-mode
	 * sending refuses to start while it is empty.
	 */
	private String localurlpath = "";
	private String imgUrl = "";
	/**
	 * Server URL of the uploaded image, filled from the upload response and sent as the notice
	 * logo; empty for text-only notices.
	 */
	private String noticeImgUrl = "";
	private byte[] bt;
	private ByteArrayOutputStream baos;
	private ProgressDialog pd;
	private String resultStr = "";
	private String final_resultStr = "";
	private String tempImageData;
	/**
	 * Semicolon-joined ids of individually checked students, without a trailing separator.
	 */
	private String final_str_sendid;
	/**
	 * Semicolon-joined ids of classes checked as a whole.
	 */
	private String final_class_sendid;
	/**
	 * Count of individually checked students; it is reset on every resume before
	 * initRecLinkmanData recounts it.
	 */
	private int sum = 0;
	private int aa = 0;
	/**
	 * JSON body built by initReqData and read by NoticeInfoTask, so it must be set before the task
	 * executes.
	 */
	private String send_notice_list;
	public Dialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_send_notice);
		SharedPreferences userSharedPreferences = getSharedPreferences("user",
				MODE_PRIVATE);
		// The saved school id wins; the current user's school id is only the default when nothing
		// is stored under that key.
		school_id = userSharedPreferences.getString("schoolid",
				AppConfig.currentUserInfo.getSchool_id());
		mContext = this;
		webutil = new WebUtil();
		SysApplication.getInstance().addActivity(this);
		initView();
		initData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		sum = 0;
		// The recipient summary is rebuilt only when the shared list holds entries; otherwise the
		// text already shown is left as it is.
		if (AppConfig.final_inLinkmanList != null && AppConfig.final_inLinkmanList.size() != 0) {
			initRecLinkmanData();
		}
		MobclickAgent.onPageStart("vcollege"); // 页面名称
		MobclickAgent.onResume(mContext);
	}

	private void initView() {
		bt_back = (ImageButton) findViewById(R.id.imbt_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		btn_common = (ImageButton) findViewById(R.id.btn_common);
		tv_playground_show = (TextView) findViewById(R.id.tv_playground_show);
		tv_rec_linkman_show = (TextView) findViewById(R.id.tv_rec_linkman_show);
		layout_send_notice = (RelativeLayout) findViewById(R.id.layout_send_notice);
		bt_text_notice = (Button) findViewById(R.id.bt_text_notice);
		bt_text_img_notice = (Button) findViewById(R.id.bt_text_img_notice);
		layout_img_notice_show = (RelativeLayout) findViewById(R.id.layout_img_notice_show);
		ed_sendnotice_title = (EditText) findViewById(R.id.ed_sendnotice_title);
		ed_sendnotice_text = (EditText) findViewById(R.id.ed_sendnotice_text);
		tv_notice_img_show = (ImageView) findViewById(R.id.tv_notice_img_show);
		tv_notice_img_add = (ImageView) findViewById(R.id.tv_notice_img_add);

		bt_back.setVisibility(View.VISIBLE);
		btn_common.setVisibility(View.VISIBLE);
		tv_playground_show.setVisibility(View.VISIBLE);
		bt_back.setOnClickListener(this);
		btn_common.setOnClickListener(this);
		tv_playground_show.setOnClickListener(this);
		bt_text_notice.setOnClickListener(this);
		layout_send_notice.setOnClickListener(this);
		bt_text_img_notice.setOnClickListener(this);
		tv_notice_img_show.setOnClickListener(this);
		tv_notice_img_add.setVisibility(View.GONE);
	}

	private void initData() {
		tv_title.setText(R.string.send_notice);
		btn_common.setImageResource(R.drawable.ic_office_send_notice);
		tv_playground_show.setText(R.string.notice_send);
	}

	/**
	 * A checked class adds its name once and its id to the class list, then skips its students
	 * through the break. Otherwise each checked student adds a name and id and increments sum. The
	 * check sits inside the student loop, so a checked class with no students adds nothing.
	 * Example: class A checked and student Li checked in class B gives the display "A,Li", class
	 * ids "idA" and student ids "idLi" once the trailing separators are cut.
	 */
	private void initRecLinkmanData() {
		StringBuffer sb_name = new StringBuffer();
		StringBuffer sb_id = new StringBuffer();
		StringBuffer class_id = new StringBuffer();
		for (int i = 0; i < AppConfig.final_inLinkmanList.size(); ++i) {
			for (int j = 0; j < AppConfig.final_inLinkmanList.get(i)
					.getSTUDENT_LIST().size(); ++j) {
				if (AppConfig.final_inLinkmanList.get(i).isCHECKEDSTATE()) {
					sb_name.append(AppConfig.final_inLinkmanList.get(i).getCLASS_NAME()
							+ ",");
					class_id.append(AppConfig.final_inLinkmanList.get(i).getCLASS_ID()
							+ ";");
					break;
				} else if (AppConfig.final_inLinkmanList.get(i).getSTUDENT_LIST()
						.get(j).isCHECKEDSTATE()) {
					sum += 1;
					String realname = AppConfig.final_inLinkmanList.get(i).getSTUDENT_LIST()
							.get(j).getREAL_NAME();
					String studentid = AppConfig.final_inLinkmanList.get(i).getSTUDENT_LIST()
							.get(j).getID();
					sb_name.append(realname + ",");
					sb_id.append(studentid + ";");
				}
			}
		}
		String str_sendname = sb_name.toString();
		String final_send = "";
		// Cuts only the trailing comma; when nothing was appended the display becomes empty, which
		// later makes checkNoticeMsg reject the send.
		if (!"".equals(str_sendname)) {
			final_send = str_sendname.substring(0, str_sendname.length() - 1);
		}
		tv_rec_linkman_show.setText(final_send);
		String str_sendid = sb_id.toString();
		String final_send_class = class_id.toString();
		if (!"".equals(str_sendid)) {
			final_str_sendid = str_sendid.substring(0, str_sendid.length() - 1);
		} else {
			final_str_sendid = "";
		}
		if (!"".equals(final_send_class)) {
			final_class_sendid = final_send_class.substring(0,
					final_send_class.length() - 1);
		} else {
			final_class_sendid = "";
		}

	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.layout_send_notice:
			intent = new Intent(this, Activity_Linkman.class);
			intent.putExtra("fromTag", "notice");
			// The recipient picker receives AppConfig.num as its "sum" extra, not the count
			// computed on this screen.
			sum = AppConfig.num;
			System.out.println(sum + "===");
			try {
				intent.putExtra("sum", sum);
			} catch (Exception e) {
				intent.putExtra("sum", 0);
			}
			startActivitysFromRight(intent);
			break;
		case R.id.bt_text_notice:
			btshow = true;
			changeNoticeBtShow(btshow);
			break;
		case R.id.bt_text_img_notice:
			btshow = false;
			changeNoticeBtShow(btshow);
			break;
		case R.id.tv_notice_img_show:
			// 实例化SelectPicPopupWindow
			choicePicMenuWindow = new SelectPicPopupWindow(mContext,
					itemsOnClick);
			// 显示窗口
			choicePicMenuWindow.showAtLocation(
					(View) this.findViewById(R.id.layout_notice_publish),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置

			break;
		case R.id.imbt_back:
			// Clears the shared selection so the next visit starts with no recipients.
			AppConfig.final_inLinkmanList = null;
			finishActivityFromRight();
			break;
		// The toolbar icon and the text label both submit through the same path.
		case R.id.btn_common:
			sendNotice();
			break;
		case R.id.tv_playground_show:
			sendNotice();
			break;
		default:
			break;
		}
	}

	private View.OnClickListener itemsOnClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// 隐藏弹出窗口
			choicePicMenuWindow.dismiss();
			switch (v.getId()) {
			case R.id.takePhotoBtn: // 拍照
				// The camera is told to write the full photo to getImageUri, so the result code
				// later re-derives that same Uri instead of reading the returned intent.
				if (isSdcardExisting()) {
					Intent cameraIntent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
							getImageUri());
					cameraIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
					startActivityForResult(cameraIntent, CAMERA_REQUEST_CODE);
				} else {
					Toast.makeText(getApplicationContext(), "请插入sd卡", Toast.LENGTH_LONG).show();
				}
				break;
			case R.id.pickPhotoBtn:// 从相册中选取
				Intent galleryIntent = new Intent(Intent.ACTION_PICK,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(galleryIntent, IMAGE_REQUEST_CODE);
				break;
			default:
				break;
			}
		}

	};

	/**
	 * Results with any code other than RESULT_OK, such as a cancelled pick, are ignored entirely,
	 * and super is called only for RESULT_OK.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (resultCode == RESULT_OK) {
			switch (requestCode) { // 判断用户的不同的选择情况
			case IMAGE_REQUEST_CODE:// 相册中选择
				// Gallery picks carry the chosen image Uri in the result intent; both sources feed
				// into the crop step.
				resizeImage(data.getData());
				break;
			case CAMERA_REQUEST_CODE:// 拍照选择
				if (isSdcardExisting()) {
					resizeImage(getImageUri());
				} else {
					Toast.makeText(getApplicationContext(), "未找到存储卡，无法存储照片！",
							Toast.LENGTH_LONG).show();
				}

				break;
			case RESIZE_REQUEST_CODE:// 图片缩放结果
				// The cropped bitmap arrives inside the result extras, which resizeImage requested
				// with return-data.
				if (data != null) {
					showResizeImage(data);
				}
				break;

			}
			super.onActivityResult(requestCode, resultCode, data);
		}

	}

	/**
	 * 接收图片返回的信息并显示
	 * 
	 * @param data
	 */
	private void showResizeImage(Intent data) {
		Bundle extras = data.getExtras();
		if (extras != null) {
			// The "data" extra holds the small bitmap produced by the crop request.
			bitmapPhoto = extras.getParcelable("data");
			drawable = new BitmapDrawable(null, bitmapPhoto);
			// The saved file path is what the upload thread later sends; the Base64 string built
			// below is only kept in fields.
			localurlpath = FileUtil.saveFile(mContext, "notice_publish.jpg",
					bitmapPhoto);
			baos = new ByteArrayOutputStream();
			// PNG is lossless, so the quality argument of 50 has no effect on the output bytes.
			bitmapPhoto.compress(Bitmap.CompressFormat.PNG, 50, baos);

			bt = baos.toByteArray();// 把图片转成数组

			imageDataString = new BASE64Encoder().encode(bt);
			tempImageData = imageDataString;
			tv_notice_img_show.setImageDrawable(drawable);
		}
	}

	/**
	 * 调用图片缩放
	 * 
	 * @param uri
	 */
	public void resizeImage(Uri uri) {

		// Requests a square crop scaled to 112 by 112 pixels and returned inline as a bitmap
		// rather than written to a file.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1); // 输出是X方向的比例
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 112); // 输出X方向的像素
		intent.putExtra("outputY", 112); // 输出Y方向的像素
		intent.putExtra("return-data", true);
		startActivityForResult(intent, RESIZE_REQUEST_CODE); // 执行重设裁剪图片大小的操作

	}

	/**
	 * 上传
	 */
	private void sendNotice() {
		// Nothing is sent unless recipients, content and title are all present.
		if (checkNoticeMsg()) {
			if (btshow) {
				// The text path shows the plain dialog, which NoticeInfoTask.onPostExecute later
				// cancels.
				showCommonDialog();
				// 标准版直接上传
				upload_NoticeInfomation();
			} else {
				// 美化版
				if ("".equals(localurlpath)) {
					Toast.makeText(mContext, "未上传图片！", Toast.LENGTH_SHORT)
							.show();
				} else {
					// 得到路径
					imgUrl = AppConfig.URLs.getNoticeImgHost()
							+ AppConfig.currentUserInfo.getId();
					// This progress dialog stays up through the image upload and the notice
					// submission, and is dismissed on failure or when NoticeInfoTask finishes.
					pd = ProgressDialog.show(mContext, null, "正在上传，请稍候...");
					new Thread(upLogImgRunnable).start();
				}

			}

		}
	}

	/**
	 * Runs on a background thread and never touches views directly; UI feedback goes through
	 * runOnUiThread or the handler.
	 */
	Runnable upLogImgRunnable = new Runnable() {
		@Override
		public void run() {
			if (!TextUtils.isEmpty(imgUrl)) {
				// Reset first so a failed request leaves an empty string, which makes the
				// handler's JSON parse fail and report an error instead of reusing an older reply.
				final_resultStr = "";
				HttpURLConnection conn = null;
				try {
					URL url = new URL(imgUrl);
					Map<String, File> fileparams = new HashMap<String, File>();
					File file = new File(localurlpath);
					fileparams.put("image", file);
					conn = (HttpURLConnection) url
							.openConnection();
					conn.setConnectTimeout(5000);
					conn.setDoOutput(true);
					conn.setRequestMethod("POST");
					conn.setUseCaches(false);
					conn.setRequestProperty("Charset", "UTF-8");
					conn.setRequestProperty("ser-Agent", "Fiddler");
					conn.setRequestProperty("Content-Type",
							"multipart/form-data; boundary=--my_boundary--");
					OutputStream os = conn.getOutputStream();
					DataOutputStream ds = new DataOutputStream(os);
					NetUtil.writeFileParams(fileparams, ds);
					NetUtil.paramsEnd(ds);
					os.close();
					if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
						InputStream is = conn.getInputStream();
						resultStr = NetUtil.readString(is);
						is.close();
						// Drops the first and last character of the reply before parsing; for a
						// reply of length 12, indices 1 through 10 are kept.
						final_resultStr = resultStr.substring(1,
								resultStr.length() - 1);
					} else {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(mContext, "请求URL失败！",
										Toast.LENGTH_SHORT).show();
							}
						});
					}

				} catch (Exception e) {
					e.printStackTrace();

				} finally {
					if (conn != null) {
						conn.disconnect();
					}
				}
				// Sent after success, an HTTP error or an exception alike, so the handler always
				// ends the progress dialog or continues the flow.
				handler.sendEmptyMessage(0);
			} else {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(mContext, "还没有设置上传服务器的路径！",
								Toast.LENGTH_SHORT).show();
					}
				});
			}
		}
	};

	/**
	 * Built without an explicit Looper while the activity is being constructed, so messages are
	 * handled on the main thread.
	 */
	Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				try {
					JSONObject jsonObject = new JSONObject(final_resultStr);
					// optString returns "" for a missing key, so a reply without an "error" field
					// also counts as a failure.
					if (!"0".equals(jsonObject.optString("error"))) {
						if (pd != null && pd.isShowing()) {
							pd.dismiss();
						}
						Toast.makeText(mContext,
								jsonObject.optString("error"),
								Toast.LENGTH_SHORT).show();
					} else {
						// On success the progress dialog stays open, and the notice submission
						// continues with the image URL as its logo.
						noticeImgUrl = jsonObject.optString("fileurl");
						upload_NoticeInfomation();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					if (pd != null && pd.isShowing()) {
						pd.dismiss();
					}
					Toast.makeText(mContext, "提交失败！", Toast.LENGTH_SHORT)
							.show();
				}
				break;
			default:
				break;
			}
			return false;
		}
	});

	private void upload_NoticeInfomation() {
		NoticeInfoTask noticeInfoTask = new NoticeInfoTask();
		// The request JSON is built before execute because doInBackground reads send_notice_list.
		initReqData();
		noticeInfoTask.execute();
	}

	private void initReqData() {
		NoticeReqInfo noticeReqInfo = new NoticeReqInfo();
		noticeReqInfo.setTITLE(ed_sendnotice_title.getText().toString());
		noticeReqInfo.setLOGO(noticeImgUrl);
		// The pattern matches newline characters, so multi-line content is sent as a single line
		// with spaces.
		noticeReqInfo.setCONTENT(ed_sendnotice_text.getText().toString()
				.replaceAll("\\n", " "));
		noticeReqInfo.setCREATE_USER_ID(AppConfig.currentUserInfo.getId());
		noticeReqInfo.setRECEIVER(final_str_sendid);
		noticeReqInfo.setRECEIVER_ALL(final_class_sendid);
		// Every notice from this screen is sent with type "3".
		noticeReqInfo.setTYPE("3");
		noticeReqInfo.setSCHOOL_ID(school_id);
		Gson gson = new Gson();
		send_notice_list = gson.toJson(noticeReqInfo);

	}

	private class NoticeInfoTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			// Runs off the main thread; the shared result field and the returned value hold the
			// same string.
			result = webutil.NoticeUpload(send_notice_list);
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Both dialogs are closed here because either send path may have opened one.
			if (pd != null && pd.isShowing()) {
				pd.dismiss();
			}
			cancleCommonDialog();
			// Connectivity is checked after the request, and only to choose which failure message
			// to show.
			boolean isnet = NetUtil.isNetworkAvailable(Activity_Send_Notice.this);
			if (!isnet) {
				Toast.makeText(getApplicationContext(), "无网络！", Toast.LENGTH_SHORT)
						.show();
			} else if (!"0".equals(result)) {
				Toast.makeText(getApplicationContext(), "提交失败！", Toast.LENGTH_SHORT)
						.show();
			} else {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("type", "sendnotice");
				map.put("school_id", AppConfig.currentUserInfo.getSchool_id());
				MobclickAgent.onEvent(Activity_Send_Notice.this, "sendnotice",
						map);
				Toast.makeText(getApplicationContext(), "提交成功！", Toast.LENGTH_SHORT)
						.show();
				finishAct();
			}

		}

	}

	/**
	 * Checks run in the order recipients, content, title, and only the first missing item gets a
	 * toast. Recipients are judged by the displayed text, so this depends on initRecLinkmanData
	 * having run. Whitespace-only input passes.
	 */
	private boolean checkNoticeMsg() {
		boolean flg = false;
		String str_sendlinkman = tv_rec_linkman_show.getText().toString();
		String str_title = ed_sendnotice_title.getText().toString();
		String str_content = ed_sendnotice_text.getText().toString();
		if (str_sendlinkman == null || "".equals(str_sendlinkman)) {
			Toast.makeText(mContext, "请选择接收人！", Toast.LENGTH_SHORT).show();
		} else {
			if (str_content == null || "".equals(str_content)) {
				Toast.makeText(mContext, "请输入内容！", Toast.LENGTH_SHORT).show();
			} else {
				if (str_title == null || "".equals(str_title)) {
					Toast.makeText(mContext, "请输入标题！", Toast.LENGTH_SHORT).show();
				} else {
					flg = true;
				}
			}
		}
		return flg;
	}

	private void changeNoticeBtShow(boolean btshow) {
		if (btshow) {
			bt_text_notice.setBackgroundColor(getResources().getColor(
					R.color.orange));
			bt_text_notice.setTextColor(getResources()
					.getColor(R.color.white));
			bt_text_img_notice.setBackgroundColor(getResources().getColor(
					R.color.white));
			bt_text_img_notice.setTextColor(getResources().getColor(
					R.color.orange));
			// INVISIBLE hides the image area but keeps its space in the layout.
			layout_img_notice_show.setVisibility(View.INVISIBLE);
		} else {
			bt_text_img_notice.setBackgroundColor(getResources().getColor(
					R.color.orange));
			bt_text_img_notice.setTextColor(getResources().getColor(
					R.color.white));
			bt_text_notice.setBackgroundColor(getResources().getColor(
					R.color.white));
			bt_text_notice.setTextColor(getResources()
					.getColor(R.color.orange));
			layout_img_notice_show.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 
	 * 检查是否有存储卡
	 */
	private boolean isSdcardExisting() {
		final String state = Environment.getExternalStorageState();

		// Only a writable mount counts; a read-only mounted card returns false.
		if (state.equals(Environment.MEDIA_MOUNTED)) {

			return true;

		}

		return false;
	}

	/**
	 * 得到图片保存的路径
	 */
	private Uri getImageUri() {

		// Both the camera request and its result handling call this, so they always point at the
		// same file.
		return Uri.fromFile(new File(Environment.getExternalStorageDirectory(),
				IMAGE_FILE_NAME));

	}

	private void finishAct() {
		// Same cleanup as the back button, so a finished send does not leave recipients selected
		// for the next notice.
		AppConfig.final_inLinkmanList = null;
		finishActivityFromRight();
	}

	public void showCommonDialog() {
		dialog = new Dialog(this, R.style.MyDialog);
		dialog.setContentView(R.layout.mydialog);
		dialog.setCanceledOnTouchOutside(false);
		Window dialogWindow = dialog.getWindow();
		WindowManager m = getWindowManager();
		Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
		WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
		// The dialog is 0.65 of the screen width with a 3:2 width-to-height ratio; on a
		// 1080-pixel-wide screen it is 702 by 468.
		p.height = (int) (d.getWidth() * 0.65 / 1.5); // 高度设置为对话框宽度的1/1.5
		p.width = (int) (d.getWidth() * 0.65); // 宽度设置为屏幕的0.65
		dialogWindow.setAttributes(p);
		dialog.show();
	}

	public void cancleCommonDialog() {
		// In image mode this dialog was never created, so dismiss on the null field throws and the
		// exception is swallowed here.
		try {
			dialog.dismiss();
		} catch (Exception e) {

		}

	}
}
