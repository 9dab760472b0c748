/*
 * Lets a user compose a lost-or-found post with a title, up to 140 characters of text, a
 * lost/found type and up to nine photos, then sends it to the server. The draft lives in static
 * fields (mDataList and the str_save_* strings) so it persists while the user visits the image
 * chooser or zoom screens, and the image list is also written as JSON to the "vcollege"
 * preferences on pause. Sending is a chain: SendImgsFilesTask uploads the images, resolveResult
 * joins the returned URLs, then sendLostAll builds a Gson request that SendLostTask posts. With no
 * images the chain starts at sendLostAll. On success, or on a confirmed discard, the static draft
 * and the stored image list are cleared before the screen finishes.
 */
package com.norlevo.vcollege.ui.homepage;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.norlevo.vcollege.AppConfig;
import com.norlevo.vcollege.MyApplication;
import com.norlevo.vcollege.R;
import com.norlevo.vcollege.SysApplication;
import com.norlevo.vcollege.adapter.ImagePublishAdapter;
import com.norlevo.vcollege.bean.FileResult;
import com.norlevo.vcollege.bean.ImageItem;
import com.norlevo.vcollege.bean.LostPropertyReqInfo;
import com.norlevo.vcollege.http.util.HttpPostUploadUtil;
import com.norlevo.vcollege.http.util.NetUtil;
import com.norlevo.vcollege.http.util.WebUtil;
import com.norlevo.vcollege.parser.JsonParser;
import com.norlevo.vcollege.ui.BaseActivity;
import com.norlevo.widget.Custom_AlertDialog;
import com.google.gson.Gson;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Activity_LostProperty_Publish extends BaseActivity implements OnClickListener {

	private ImageButton bt_back;
	private TextView titleTv, sendTv;
	private EditText ed_lost_publish;// 输入字体
	private Context mContext;
	/**
	 * Content length limit; afterTextChanged shows num minus the current length, so 30 typed
	 * characters show "110字".
	 */
	private int num = 140;
	/**
	 * Request code passed to startActivityForResult and matched in onActivityResult.
	 */
	private static final int TAKE_PICTURE = 0;
	/**
	 * Static, so the images persist across instances of this activity while the process lives;
	 * getTempFromPref may replace this list outright with one parsed from preferences.
	 */
	public static List<ImageItem> mDataList = new ArrayList<ImageItem>();
	private ImagePublishAdapter mAdapter;
	private GridView mGridView;
	private TextView tv_num;
	private EditText et_lost_title;
	private LinearLayout layout_lost, layout_found;
	private String str_losttype;
	/**
	 * File path of the latest camera capture, set in takePhoto and read back in onActivityResult.
	 */
	private String path = "";

	/**
	 * Static draft text, filled by the text watcher and the "photo" button and restored in
	 * onResume; cleared on discard or after a successful post.
	 */
	public static String str_save_title, str_save_text, str_save_type;

	private List<FileResult> fileResultList = new ArrayList<FileResult>();
	/**
	 * str_imgpath holds the uploaded image URLs joined by ";", and str_imgsupload_result holds the
	 * raw upload response.
	 */
	private String str_result, str_imgpath, str_imgsupload_result;
	private WebUtil webutil;
	private String userid = "", school_id = "";
	private String token = "";
	private String send_lostproperty_list;
	/**
	 * Static dialog shown on send and dismissed from the async callbacks on each way the send
	 * ends.
	 */
	private static ProgressDialog pd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lostproperty_publish);
		mContext = this;
		SharedPreferences sp = getSharedPreferences("user",
				Context.MODE_PRIVATE);
		// Values stored in the "user" preferences win; AppConfig.currentUserInfo is used only when
		// a key is absent.
		userid = sp.getString("userid", AppConfig.currentUserInfo.getId());
		school_id = sp.getString("schoolid", AppConfig.currentUserInfo.getSchool_id());
		token = sp.getString("token", AppConfig.currentUserInfo.getToken());

		webutil = new WebUtil();
		SysApplication.getInstance().addActivity(this);
		// initData must run before initView, because the adapter is built from mDataList, which
		// initData may replace and then append to.
		initData();
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes the grid so images added by the camera result or the chooser appear.
		notifyDataChanged();//加载图片
		if (!("".equals(str_save_text)) && str_save_text != null) {
			ed_lost_publish.setText(str_save_text);//内容
		}
		if (!("".equals(str_save_title)) && str_save_title != null) {
			et_lost_title.setText(str_save_title);//标题
		}

		// Restoring the type also reapplies the lost/found highlight.
		if (!("".equals(str_save_type)) && str_save_type != null) {//类型
			str_losttype = str_save_type;
			changeType();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		saveTempToPref();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		saveTempToPref();
	}

	private void initData() {
		// The stored list is loaded first; images passed in the intent are then appended to it.
		getTempFromPref();
		List<ImageItem> incomingDataList = (List<ImageItem>) getIntent()
				.getSerializableExtra("image_list");
		if (incomingDataList != null) {
			mDataList.addAll(incomingDataList);
		}

	}

	private void initView() {
		bt_back = (ImageButton) findViewById(R.id.imbt_back);
		titleTv = (TextView) findViewById(R.id.title);
		sendTv = (TextView) findViewById(R.id.action);
		ed_lost_publish = (EditText) findViewById(R.id.ed_lost_publish);

		mGridView = (GridView) findViewById(R.id.gridview);
		tv_num = (TextView) findViewById(R.id.tv_num);
		et_lost_title = (EditText) findViewById(R.id.et_lost_title);
		layout_lost = (LinearLayout) findViewById(R.id.layout_lost);
		layout_found = (LinearLayout) findViewById(R.id.layout_found);
		titleTv.setText(R.string.notice_send);
		sendTv.setText(R.string.send);
		bt_back.setVisibility(View.VISIBLE);

		mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));

		mAdapter = new ImagePublishAdapter(this, mDataList);
		mGridView.setAdapter(mAdapter);

		mGridView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					final int position, long id) {
				// A position one past the last image is the "+" cell and opens the picker popup;
				// any other position opens the zoom view at that image's index.
				if (position == getDataSize()) {// 显示添加的+号了。
					new PopupWindows(mContext, mGridView);
				} else {
					Intent intent = new Intent(mContext, ImageZoomActivity.class);
					intent.putExtra("fromTag", "lostproperty");
					intent.putExtra("image_list", (Serializable) mDataList);
					intent.putExtra("current_img_position", position);
					startActivity(intent);
				}
			}
		});

		setListener();
	}

	// 对输入的文本长度进行检测
	private void setListener() {

		bt_back.setOnClickListener(this);
		sendTv.setOnClickListener(this);
		layout_lost.setOnClickListener(this);
		layout_found.setOnClickListener(this);

		

		ed_lost_publish.addTextChangedListener(new TextWatcher() {
			private CharSequence temp;// 文本字符串
			private  int selectionStart;
			private  int selectionEnd;

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				temp = s;
				System.out.println("s=" + s);
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Counter shows the remaining characters and can go negative for a moment before
				// the trim below runs.
				int number = num - s.length();
				tv_num.setText(number + "字");// 现在的提示信息。

				selectionStart = ed_lost_publish.getSelectionStart();// 光标输入起始位置
				selectionEnd = ed_lost_publish.getSelectionEnd();// 光标输入结束位置

				// Over the limit, the character just before the cursor is removed and the text
				// reset; for example, 141 characters with the cursor at 141 deletes range 140–141,
				// leaving 140 with the cursor put back at 141.
				if (temp.length() > num) {// 文本字长越界
					s.delete(selectionStart - 1, selectionEnd);
					int tempSelection = selectionStart;
					ed_lost_publish.setText(s);
					ed_lost_publish.setSelection(tempSelection);
				}
				
				// Kept in the static draft so onResume can restore the content.
				str_save_text = ed_lost_publish.getText().toString();

			}
		});

	}

	private int getDataSize() {
		// Returns 0 for a null list.
		return mDataList == null ? 0 : mDataList.size();
	}

	private int getAvailableSize() {
		// Cap of nine images: with 7 held this gives 2, and it clamps at 0 if more than nine are
		// held.
		int availSize = 9 - mDataList.size();// 可以添加图片的张数
		if (availSize < 0) {
			availSize = 0;
		}
		return availSize;
	}

	public String getString(String s) {
		String path = null;
		if (s == null)
			return "";
		for (int i = s.length() - 1; i > 0; i--) {
			s.charAt(i);
		}
		return path;
	}

	// 访问相机拍照
	public void takePhoto() {
		// Each shot gets a fresh timestamp-named .jpg under Vcollege/sendImage on external
		// storage.
		Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// 获取图片路径
		File vFile = new File(Environment.getExternalStorageDirectory()
				+ "/Vcollege/sendImage/", String.valueOf(System
				.currentTimeMillis())
				+ ".jpg");

		// Creates the folder when the file does not exist yet; if the file already exists it is
		// deleted so the camera writes it anew.
		if (!vFile.exists()) {

			File vDirPath = vFile.getParentFile();
			vDirPath.mkdirs();
		} else // 判断文件是否已经存在，拍照的话每次路径都不一样，所以要删掉原来的，重新生成新的。
		{
			if (vFile.exists()) {
				vFile.delete();
			}
		}
		path = vFile.getPath();
		Uri cameraUri = Uri.fromFile(vFile);
		// EXTRA_OUTPUT makes the camera write to this file, so onActivityResult uses the saved
		// path rather than the returned intent.
		openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
		startActivityForResult(openCameraIntent, TAKE_PICTURE);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case TAKE_PICTURE:
			// resultCode -1 is Activity.RESULT_OK; the photo is added only while fewer than nine
			// images are held.
			if (mDataList.size() < 9 && resultCode == -1) {
				if (!TextUtils.isEmpty(path)) {
					ImageItem item = new ImageItem();
					item.sourcePath = path;
					mDataList.add(item);
				}
			}
			break;
		}
	}

	/**
	 * Full-screen popup anchored at the bottom that shows itself on construction and offers
	 * camera, gallery or cancel.
	 */
	public class PopupWindows extends PopupWindow {

		public PopupWindows(Context mContext, View parent) {

			View view = View.inflate(mContext, R.layout.item_popupwindow, null);
			view.startAnimation(AnimationUtils.loadAnimation(mContext,
					R.anim.fade_ins));
			LinearLayout ll_popup = (LinearLayout) view
					.findViewById(R.id.ll_popup);
			ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext,
					R.anim.push_bottom_in_2));

			setWidth(LayoutParams.MATCH_PARENT);
			setHeight(LayoutParams.MATCH_PARENT);
			setFocusable(true);
			setOutsideTouchable(true);
			setContentView(view);
			showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			update();

			Button bt1 = (Button) view
					.findViewById(R.id.item_popupwindows_camera);
			Button bt2 = (Button) view.findViewById(R.id.item_popupwindows_Photo);
			Button bt3 = (Button) view
					.findViewById(R.id.item_popupwindows_cancel);
			bt1.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					takePhoto();
					dismiss();
				}
			});
			bt2.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					// Title and type are stashed in the statics so onResume can restore them on
					// return; the content is already kept by the text watcher.
					str_save_title = et_lost_title.getText().toString();
					str_save_type = str_losttype;
					MyApplication.getInstance().imgsChooseActivitys_Add(Activity_LostProperty_Publish.this);
					Intent intent_img_choose = new Intent(
							Activity_LostProperty_Publish.this,
							ImageBucketChooseActivity.class);
					intent_img_choose.putExtra("fromTag", "lostproperty");
					// Tells the chooser how many more images still fit under the nine-image cap.
					intent_img_choose.putExtra("can_add_image_size",
							getAvailableSize());
					startActivity(intent_img_choose);
					dismiss();
				}
			});
			bt3.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					dismiss();
				}
			});
		}
	}

	private void notifyDataChanged() {
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.layout_lost:
			str_losttype = "lost";
			changeType();
			break;
		case R.id.layout_found:
			str_losttype = "found";
			changeType();
			break;

		case R.id.imbt_back:
		    // Leaves without a prompt only when the title is empty and no images are held; the
		    // content text is not checked here.
		    if ("".equals(et_lost_title.getText().toString()) && mDataList.size()==0) {
		    	finishActivityFromRight();
            } else {
            	unForceDialog();
			}
			break;
		case R.id.action:// 发送
			// checkAllMsg shows a toast for the first missing field and returns false, so nothing
			// is sent.
			if (checkAllMsg()) {
			
			  pd = ProgressDialog.show(mContext,null,"上传发布中，请稍候...");
			// With images, the upload runs first and the post is sent from resolveResult;
			// otherwise the post goes out at once.
			if (mDataList.size() != 0) {// 有图片
				System.out.println("----"+mDataList);
				sendImgsFiles();
			} else {
				// 没有图片，直接发布其他的
				sendLostAll();
			}
			}
			// Runs on every tap of send, whether or not validation passed; the in-memory list is
			// untouched here and onPause writes it back.
			removeTempFromPref();
			break;
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		// Only the first back event of a press is handled, and it is always consumed so the
		// activity is not finished by default.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			if ("".equals(et_lost_title.getText().toString()) && mDataList.size()==0) {
				finishActivityFromRight();
            } else {
				unForceDialog();
			}
			ret = true;
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}



	private void changeType() {

		// Values other than "lost" and "found" leave both backgrounds unchanged.
		if ("lost".equals(str_losttype)) {
			layout_lost.setBackgroundResource(R.color.lost_red);
			layout_found.setBackgroundResource(R.color.white);
		} else if ("found".equals(str_losttype)) {
			layout_lost.setBackgroundResource(R.color.white);
			layout_found.setBackgroundResource(R.color.lost_green);
		}

	}
	
    private void unForceDialog() {
		// Confirm clears every piece of draft state and the stored images before finishing; cancel
		// only closes the dialog.
		final Custom_AlertDialog AlertDialog = new Custom_AlertDialog(mContext);
		AlertDialog.setPositiveButton(R.string.confirm, new OnClickListener() {
			@Override
			public void onClick(View v) {
				mDataList.clear();
				str_save_text=null;
				str_save_title=null;
				str_save_type=null;
				
				removeTempFromPref();//清空缓存
				finishActivityFromRight();
			}
		});
		AlertDialog.setNegativeButton(R.string.cancel, new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				AlertDialog.dismiss();
			}
		});
		AlertDialog.setTitle("提示");
		AlertDialog.setMessage("确认要退出编辑？");
		AlertDialog.setCancelable(true);
		AlertDialog.show();
	}

	/**
	 * Checks content, then type, then title in that order; text made only of whitespace counts as
	 * empty.
	 */
	private boolean checkAllMsg() {
		if ("".equals(ed_lost_publish.getText().toString().trim())) {
			Toast.makeText(mContext, "请输入内容！", Toast.LENGTH_SHORT).show();
		} else {
			if ("".equals(str_losttype) || str_losttype == null) {
				Toast.makeText(mContext, "请选择类型！", Toast.LENGTH_SHORT).show();
			} else {
				if ("".equals(et_lost_title.getText().toString().trim())) {
					Toast.makeText(mContext, "请输入标题！", Toast.LENGTH_SHORT).show();
				} else {
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * SharedPreference
	 */
	private void saveTempToPref() {
		SharedPreferences sp = getSharedPreferences("vcollege",
				Context.MODE_PRIVATE);
		// Serialized with fastjson and read back by getTempFromPref.
		String prefStr = JSON.toJSONString(mDataList);
		sp.edit().putString("pref_temp_images", prefStr).commit();
	}

	private void getTempFromPref() {
		SharedPreferences sp = getSharedPreferences("vcollege",
				Context.MODE_PRIVATE);
		String prefStr = sp.getString("pref_temp_images", null);

		if (!TextUtils.isEmpty(prefStr)) {
			List<ImageItem> tempImages = JSON.parseArray(prefStr, ImageItem.class);
			// Replaces the static list reference rather than merging; a missing or empty string
			// leaves the current list.
			mDataList = tempImages;
		}
	}

	private void removeTempFromPref() {
		SharedPreferences sp = getSharedPreferences("vcollege",
				Context.MODE_PRIVATE);
		sp.edit().remove("pref_temp_images").commit();
	}

	private void sendImgsFiles() {
		SendImgsFilesTask sendImgsFilesTask = new SendImgsFilesTask();
		sendImgsFilesTask.execute();
	}

	private class SendImgsFilesTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			// The upload runs off the UI thread and its result goes into a field, which
			// onPostExecute reads back on the UI thread.
			str_imgsupload_result = HttpPostUploadUtil.main(mDataList);
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Network is checked only after the upload attempt has finished.
			if (!NetUtil.isNetworkAvailable(Activity_LostProperty_Publish.this)) {
				if (pd != null && pd.isShowing()) {
					pd.dismiss();
				}
				Toast.makeText(getApplicationContext(), "无网络！",
						Toast.LENGTH_SHORT).show();
				return;
			}
			// A null result means the upload produced no response, so the post is not sent.
			if (str_imgsupload_result != null) {
				resolveResult();
			} else {
				if (pd != null && pd.isShowing()) {
					pd.dismiss();
				}
				Toast.makeText(getApplicationContext(), "失败！", Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

	private void resolveResult() {

		try {
			JsonParser jsonParser = new JsonParser();
			// A parse failure ends the flow with a toast, and the post is not sent.
			fileResultList = jsonParser.resolveImgsList(str_imgsupload_result);
		} catch (Exception e) {
			e.printStackTrace();
			if (pd != null && pd.isShowing()) {
				pd.dismiss();
			}
			Toast.makeText(getApplicationContext(), "失败！", Toast.LENGTH_SHORT)
					.show();
			return;
		}

		// Join the uploaded URLs with ";", e.g. "a;b;" becomes "a;b". If parsing throws, the
		// post is not sent. If nothing is joined, str_imgpath keeps its old value.
		String str_imgpath_buffer = "";
		for (int i = 0; i < fileResultList.size(); i++) {
			str_imgpath_buffer += fileResultList.get(i).getFileurl() + ";";
		}
		// 去掉末尾的分隔符
		if (str_imgpath_buffer.length() > 0) {
			str_imgpath = str_imgpath_buffer.substring(0,
					str_imgpath_buffer.length() - 1);
		}

		sendLostAll();
	}

	private void sendLostAll() {
		SendLostTask sendLostTask = new SendLostTask();
		// initReqData must run before execute, because doInBackground reads
		// send_lostproperty_list.
		initReqData();
		sendLostTask.execute();
	}

	private class SendLostTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			str_result = webutil.SaveLostProperty(send_lostproperty_list);
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (pd != null && pd.isShowing()) {
				pd.dismiss();
			}
			if (!NetUtil.isNetworkAvailable(Activity_LostProperty_Publish.this)) {
				Toast.makeText(getApplicationContext(), "无网络！",
						Toast.LENGTH_SHORT).show();
				return;
			}

			// "0" means failure and "1" means success; any other value, null included, only
			// dismisses the dialog.
			if ("0".equals(str_result)) {
				Toast.makeText(getApplicationContext(), "发布失败！",
						Toast.LENGTH_SHORT).show();
			} else if ("1".equals(str_result)) {
				saveSuc();
			}
		}

	}

	private void initReqData() {

		LostPropertyReqInfo lostPropertyReqInfo = new LostPropertyReqInfo();
		Gson gson = new Gson();

		lostPropertyReqInfo.setTITLE(et_lost_title.getText().toString());
		lostPropertyReqInfo.setCLOSEBY_TYPE(str_losttype);
		lostPropertyReqInfo.setCONTENT(ed_lost_publish.getText().toString());
		lostPropertyReqInfo.setCREATEUSER_ID(userid);
		
		// A null or empty nickname is sent as "".
		if (AppConfig.currentUserInfo.getNickname()!=null &&
				!"".equals(AppConfig.currentUserInfo.getNickname())) {
			lostPropertyReqInfo
			.setCREATEUSER_NAME(AppConfig.currentUserInfo.getNickname());
		}else{
			lostPropertyReqInfo.setCREATEUSER_NAME("");
		}
		
		// With no uploaded images, IMG_URL is sent as "".
		if (str_imgpath == null) {
			lostPropertyReqInfo.setIMG_URL("");
		} else {
			lostPropertyReqInfo.setIMG_URL(str_imgpath);
		}

		lostPropertyReqInfo.setSCHOOL_ID(school_id);
		lostPropertyReqInfo.setTOKEN(token);

		// Gson turns the filled request bean into the JSON string that SendLostTask posts.
		send_lostproperty_list = gson.toJson(lostPropertyReqInfo);

	}

	private void saveSuc() {
		Toast.makeText(getApplicationContext(), "发布成功！", Toast.LENGTH_SHORT)
				.show();
		
		// Clears the draft like a confirmed discard, so the next visit starts empty.
		mDataList.clear();
		str_save_text=null;
		str_save_title=null;
		str_save_type=null;
		removeTempFromPref();//清空缓存
		finishActivityFromRight();
	}
}
