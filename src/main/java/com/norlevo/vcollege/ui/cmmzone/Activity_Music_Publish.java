/*
 * Runs a screen for composing a music post: a song title, a text of up to 140 characters, one AAC
 * voice recording from the microphone, and up to 9 images taken with the camera or picked from the
 * gallery. The images live in the shared AppConfig.mDataList, while the title, text, recording
 * path and shown duration are kept in static fields so onResume can put them back when the screen
 * is shown again. A Timer counts recording seconds on a background thread and a Handler updates
 * the display, ending the recording at three minutes. Publishing is a chain: images are uploaded
 * one per SendImgsFilesTask, then the recording is posted on a worker thread, and voicehandler
 * then starts SendMusicPubTask with the JSON built by initReqData.
 */
package com.norlevo.vcollege.ui.cmmzone;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.norlevo.vcollege.AppConfig;
import com.norlevo.vcollege.MyApplication;
import com.norlevo.vcollege.R;
import com.norlevo.vcollege.adapter.ImagePublishAdapter;
import com.norlevo.vcollege.bean.FileResult;
import com.norlevo.vcollege.bean.ImageItem;
import com.norlevo.vcollege.bean.MusicPubReqInfo;
import com.norlevo.vcollege.http.util.HttpPostUploadUtil;
import com.norlevo.vcollege.http.util.NetUtil;
import com.norlevo.vcollege.http.util.WebUtil;
import com.norlevo.vcollege.parser.JsonParser;
import com.norlevo.vcollege.ui.BaseActivity;
import com.norlevo.vcollege.ui.homepage.ImageBucketChooseActivity;
import com.norlevo.vcollege.ui.homepage.ImageZoomActivity;
import com.norlevo.widget.Custom_AlertDialog;
import com.google.gson.Gson;

import java.io.DataOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

// 发布音乐
public class Activity_Music_Publish extends BaseActivity implements
		View.OnClickListener {
	// 返回按钮、发送
	private ImageButton bt_back;
	/**
	 * sendTv is the title-bar action view; clicking it starts the publish chain in onClick.
	 */
	private TextView titleTv, sendTv;

	// 歌名、发表内容
	private EditText et_music_name, ed_music_publish;
	// 录音
	private LinearLayout layout_music_recorder, layout_music_recorder_pop,
			layout_buttons;
	// 保存的编辑状态
	public static String str_music_save_name = null;
	/**
	 * Static draft state that lasts beyond this activity instance: restored in onResume, cleared
	 * by unForceDialog and saveSuc; str_music_save_voice is also set by stopRecord, nulled by
	 * changeRecordShow, and must be non-empty for checkAllMsg to pass.
	 */
	public static String str_music_save_voice,str_show_save_time;
	public static String str_music_save_text;
	// 录音界面控件
	private ImageView iv_music_recorder_pop;
	/**
	 * tv_show_time shows the recording length as mm:ss, written by the timer handler and saved by
	 * stopRecord.
	 */
	private TextView tv_show_time, tv_music_record_title;
	@SuppressWarnings("unused")
	private ImageButton bt_music_recorder_start, bt_music_recorder_stop,
			bt_music_recorder_play, bt_music_recorder_playpause;
	/**
	 * Their labels switch between cancel/finish and delete/hide depending on whether a recording
	 * exists.
	 */
	private Button bt_recorder_cancle, bt_recorder_finish;
	// 字数统计、清空
	private TextView tv_music_num, tv_music_clean;
	// 图片列表
	private GridView gv_music;
	// 图片上传
	private List<FileResult> fileResultList = new ArrayList<FileResult>();
	/**
	 * JSON body of the publish request, built by initReqData just before SendMusicPubTask runs.
	 */
	private String send_musicpublish_list; // 音乐上传的参数值
	private ImagePublishAdapter mAdapter;
	/**
	 * Raw response of the latest single-image upload, written in doInBackground and parsed in
	 * resolveResult.
	 */
	private String str_imgsupload_result;
	/**
	 * Publish response; onPostExecute treats "-1" as failure and "0" as success.
	 */
	private String str_result;
	/**
	 * Written on the upload worker thread from the response's fileurl; voicehandler continues the
	 * chain only when it is non-empty.
	 */
	private String str_voicepath; // 上传后返回的录音地址
	// 限制字数
	private int num = 140;

	/**
	 * Activity context used for dialogs, toasts and intents, including from inner classes.
	 */
	private Context mContext;

	/**
	 * Set by initLocalPath to a folder under external storage; startRecord creates it and writes
	 * the .aac file there.
	 */
	private String localurlpath_music_voice = "";// 本地存储的录音路径"/vcollege/musicVoice"
	/**
	 * Semicolon-joined list of uploaded image URLs, grown by each resolveResult call and sent as
	 * LOGO.
	 */
	private String str_imgpath = "";
	/**
	 * Filled in by sendVoiceFile just before the upload thread starts.
	 */
	private String voiceUrl = "";// 录音上传地址
	/**
	 * Read from the "user" preferences with the current user's values as defaults; activity_id
	 * comes from the starting intent.
	 */
	private String userid = "", school_id = "", activity_id = "", token = "";

	// ----------录音--------------
	private String upload_music_record = null;
	/**
	 * Static progress dialog shown when publishing starts and dismissed by whichever step ends the
	 * chain.
	 */
	private static ProgressDialog pd;
	/* 录音 */
	private MediaRecorder mRecorder = null;
	/**
	 * Moment the recorder started, in milliseconds.
	 */
	private long limitTime = 0;// 录音开始的时间
	/**
	 * Created by recordTime for each recording and cancelled by stopRecord or onDestroy.
	 */
	private Timer timer;
	/**
	 * The three counters are incremented on the Timer thread, shown by handler, read by
	 * initReqData, and reset only by changeRecordShow.
	 */
	private int second = 0;// 录音秒
	private int minute = 0;// 录音分
	private int hour = 0;// 录音小时
	/* 播放录音 */
	private MediaPlayer mPlayer = null;
	/**
	 * isPausePlay tells the play/pause button whether the next click resumes (true) or pauses
	 * (false).
	 */
	private boolean isPause = false;
	private boolean isPausePlay = false;
	// ---------动画---------------
	private View viewanim_left;
	private View viewanim_right;
	/**
	 * Output file of the pending camera capture; kept across re-creation through the saved
	 * instance state.
	 */
	private String path = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores the camera output path so onActivityResult can still add the photo if the
		// activity was re-created while the camera app ran.
		if (savedInstanceState != null) {
			path = savedInstanceState.getString("path");
		}
		setContentView(R.layout.activity_music_publish);

		mContext = this;
		// The activity id is passed on unchanged in the publish request.
		activity_id = getIntent().getStringExtra("activity_id");

		// Stored login values take precedence; AppConfig.currentUserInfo supplies each one only
		// when its key is absent.
		SharedPreferences userSharedPreferences = getSharedPreferences("user",
				Context.MODE_PRIVATE);
		userid = userSharedPreferences.getString("userid",
				AppConfig.currentUserInfo.getId());
		school_id = userSharedPreferences.getString("schoolid",
				AppConfig.currentUserInfo.getSchool_id());
		token = userSharedPreferences.getString("token",
				AppConfig.currentUserInfo.getToken());

		// webutil is used later by SendMusicPubTask to send the publish request.
		webutil = new WebUtil();
		// Must run before initView, which reads localurlpath_music_voice to pick the recorder
		// icon.
		initLocalPath();

		// 初始化图片列表数据
		initData();

		// Binds views and registers every listener through setListener.
		initView();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// stop() can throw if the recorder never captured anything, so the exception is logged and
		// release() still runs.
		if (mRecorder != null) {
			try {
				mRecorder.stop();
			} catch (RuntimeException e) {
				Log.i("Exception", Log.getStackTraceString(e));
			}
			mRecorder.release();
			mRecorder = null;
		}
		// Cancelling the timer stops the background ticks that would otherwise keep posting to
		// handler.
		if (timer != null) {
			timer.cancel();
		}
		if (mPlayer != null) {
			mPlayer.release();
			mPlayer = null;
		}
		super.onDestroy();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the pending camera path so onCreate can restore it.
		outState.putString("path", path);
	}

	// 初始化图片列表数据源
	private void initData() {
		// Images handed over by the caller are appended to the shared list, so they add to
		// whatever is already there.
		@SuppressWarnings("unchecked")
		List<ImageItem> incomingDataList = (List<ImageItem>) getIntent()
				.getSerializableExtra("image_list");
		if (incomingDataList != null) {
			AppConfig.mDataList.addAll(incomingDataList);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The grid is refreshed here because the camera result, the gallery picker and the zoom
		// screen all change AppConfig.mDataList while this screen is hidden.
		notifyDataChanged();
		// 赋值
		layout_music_recorder.setVisibility(View.GONE);
		if (!"".equals(str_show_save_time) && str_show_save_time != null) {
			tv_show_time.setText(str_show_save_time);
		}
		if (!"".equals(str_music_save_name)&&str_music_save_name!=null) {
			et_music_name.setText(str_music_save_name);
		}
		if (!"".equals(str_music_save_text) && str_music_save_text != null) {
			ed_music_publish.setText(str_music_save_text);
		}
		// With a saved recording the pop icon shows the voice state and the play button is
		// offered; otherwise the start button is shown.
		if (!"".equals(str_music_save_voice) && str_music_save_voice != null) {
			upload_music_record = str_music_save_voice;
			if ("".equals(upload_music_record)) {
				iv_music_recorder_pop.setBackgroundResource(R.drawable.adj_publish);
				bt_music_recorder_start.setVisibility(View.VISIBLE);
			} else {
				iv_music_recorder_pop
						.setBackgroundResource(R.drawable.adj_publish_voice);
				bt_music_recorder_play.setVisibility(View.VISIBLE);
			}
		} else {
			iv_music_recorder_pop.setBackgroundResource(R.drawable.adj_publish);
			bt_music_recorder_start.setVisibility(View.VISIBLE);
		}
	}

	// 初始化录音储存路径
	private void initLocalPath() {
		// The path is external storage root plus a fixed subfolder; it is never empty afterwards.
		localurlpath_music_voice = android.os.Environment
				.getExternalStorageDirectory() + "/vcollege/musicVoice";
	}

	public void initView() {

		bt_back = (ImageButton) findViewById(R.id.imbt_back);
		titleTv = (TextView) findViewById(R.id.title);
		sendTv = (TextView) findViewById(R.id.action);
		et_music_name = (EditText) findViewById(R.id.et_music_name);
		ed_music_publish = (EditText) findViewById(R.id.ed_music_publish);
		layout_music_recorder_pop = (LinearLayout) findViewById(R.id.layout_music_recorder_pop);
		iv_music_recorder_pop = (ImageView) findViewById(R.id.iv_music_recorder_pop);
		tv_show_time = (TextView) findViewById(R.id.tv_show_time);
		tv_music_num = (TextView) findViewById(R.id.tv_music_num);
		tv_music_clean = (TextView) findViewById(R.id.tv_music_clean);
		gv_music = (GridView) findViewById(R.id.gv_music);
		layout_buttons = (LinearLayout) findViewById(R.id.layout_buttons);
		// ------------ 录音 ----------------
		layout_music_recorder = (LinearLayout) findViewById(R.id.layout_music_recorder);
		tv_music_record_title = (TextView) findViewById(R.id.tv_music_record_title);
		bt_music_recorder_start = (ImageButton) findViewById(R.id.bt_music_recorder_start);
		bt_music_recorder_stop = (ImageButton) findViewById(R.id.bt_music_recorder_stop);
		bt_music_recorder_play = (ImageButton) findViewById(R.id.bt_music_recorder_play);
		bt_music_recorder_playpause = (ImageButton) findViewById(R.id.bt_music_recorder_playpause);
		bt_recorder_cancle = (Button) findViewById(R.id.bt_recorder_cancle);
		bt_recorder_finish = (Button) findViewById(R.id.bt_recorder_finish);
		// ------------------------------------
		titleTv.setText(R.string.notice_send);
		sendTv.setText(R.string.send);

		// onResume sets this icon again from the saved recording state.
		if ("".equals(localurlpath_music_voice)) {
			iv_music_recorder_pop.setBackgroundResource(R.drawable.adj_publish);
		} else {
			iv_music_recorder_pop
					.setBackgroundResource(R.drawable.adj_publish_voice);
		}

		bt_back.setVisibility(View.VISIBLE);
		gv_music.setSelector(new ColorDrawable(Color.TRANSPARENT));
		// The adapter shares AppConfig.mDataList itself, so changes made by other screens appear
		// after notifyDataSetChanged.
		mAdapter = new ImagePublishAdapter(Activity_Music_Publish.this,
				AppConfig.mDataList);
		gv_music.setAdapter(mAdapter);
		gv_music.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// A position equal to the image count, one past the last image, opens the
				// add-image popup; any other position opens the zoom viewer at that index with the
				// whole list.
				if (position == getDataSize()) {
					@SuppressWarnings("unused")
					PopupWindows pop_addimg = new PopupWindows(mContext,
							gv_music);
				} else {
					Intent intent = new Intent(mContext,
							ImageZoomActivity.class);
					intent.putExtra("fromTag", "music");
					intent.putExtra("image_list",
							(Serializable) AppConfig.mDataList);
					intent.putExtra("current_img_position", position);
					startActivity(intent);
				}
			}
		});

		setListener();
	}

	// 设置各个监听
	private void setListener() {

		bt_back.setOnClickListener(this);
		sendTv.setOnClickListener(this);
		layout_music_recorder_pop.setOnClickListener(this);
		bt_recorder_cancle.setOnClickListener(this);
		bt_recorder_finish.setOnClickListener(this);
		bt_music_recorder_start.setOnClickListener(this);
		bt_music_recorder_stop.setOnClickListener(this);
		bt_music_recorder_play.setOnClickListener(this);
		bt_music_recorder_playpause.setOnClickListener(this);
		tv_music_num.setOnClickListener(this);
		tv_music_clean.setOnClickListener(this);
		// 发表内容、录音名称
		ed_music_publish.addTextChangedListener(new TextWatcher() {
			private int selectionStart;
			private int selectionEnd;
			private CharSequence temp;

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				temp = s;
				System.out.println("s=" + s);
			}

			public void afterTextChanged(Editable s) {
				// Shows how many characters are left, e.g. 130 typed gives 140 - 130 = 10.
				int number = num - s.length();
				tv_music_num.setText(number + "字");
				selectionStart = ed_music_publish.getSelectionStart();
				selectionEnd = ed_music_publish.getSelectionEnd();
				// When the text is longer than the limit, the range from one before the cursor to
				// the selection end is removed and the text and cursor are set again.
				if (temp.length() > num) {
					s.delete(selectionStart - 1, selectionEnd);
					int tempSelection = selectionStart;
					ed_music_publish.setText(s);
					ed_music_publish.setSelection(tempSelection);
				}
				// Every edit is copied to the static draft so onResume can restore it.
				str_music_save_text = ed_music_publish.getText().toString();
			}
		});

		et_music_name.addTextChangedListener(new TextWatcher() {

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			public void afterTextChanged(Editable s) {
				// Mirrors the title into the static draft on every change.
				str_music_save_name = et_music_name.getText().toString();
			}
		});
	}

	/**
	 * Counts images in the shared list, treating a null list as empty.
	 */
	private int getDataSize() {
		return AppConfig.mDataList == null ? 0 : AppConfig.mDataList.size();
	}

	private int getAvailableSize() {
		// Remaining slots out of 9, never below zero; e.g. 7 images leave 2, 10 would give 0.
		int availSize = 9 - AppConfig.mDataList.size();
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

	/**
	 * Starts the camera app writing to a new timestamp-named .jpg under external storage, keeping
	 * that path in path for onActivityResult.
	 */
	public void takePhoto() {
		Intent openCameraIntent = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);
		File vFile = new File(Environment.getExternalStorageDirectory()
				+ "/Vcollege/sendImage/", String.valueOf(System
				.currentTimeMillis()) + ".jpg");

		if (!vFile.exists()) {
			File vDirPath = vFile.getParentFile();
			vDirPath.mkdirs();
		} else {
			if (vFile.exists()) {
				vFile.delete();
			}
		}

		// Recorded before starting the camera because the image only appears at this path after
		// the camera returns.
		path = vFile.getPath();

		Uri cameraUri = Uri.fromFile(vFile);
		openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);// 传递路径
		startActivityForResult(openCameraIntent,
				TAKE_PICTURE);

	}

	/**
	 * Request code of the camera capture, matched in onActivityResult.
	 */
	private static final int TAKE_PICTURE = 0x000000;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case TAKE_PICTURE:

			// 拍照成功后将照片加入图片列表
			if (AppConfig.mDataList.size() < 9 && resultCode == -1) {
				if (!TextUtils.isEmpty(path)) {
					ImageItem item = new ImageItem();
					item.sourcePath = path;
					AppConfig.mDataList.add(item);
				}
			}
			break;
		default:
			break;

		}
	}

	private void notifyDataChanged() {
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_music_recorder_pop:
			// With the panel open, a tap closes it only when the cancel/finish row is hidden, as
			// during recording; otherwise the tap does nothing.
			if (layout_music_recorder.getVisibility() == View.VISIBLE) {
				if (layout_buttons.getVisibility() == View.VISIBLE) {

				} else {
					layout_music_recorder.setVisibility(View.GONE);
				}
			} else {
				layout_music_recorder.setVisibility(View.VISIBLE);
				// Labels depend on whether a recording is saved: record, cancel, finish without
				// one; play, delete, hide with one.
				if ("".equals(str_music_save_voice)
						|| str_music_save_voice == null) {
					tv_music_record_title.setText("点击开唱");
					bt_recorder_cancle.setText("取消");
					bt_recorder_finish.setText("完成");
				} else {
					tv_music_record_title.setText("点击播放");
					bt_recorder_cancle.setText("删除");
					bt_recorder_finish.setText("隐藏");
				}
			}
			break;
		case R.id.tv_music_num:
			showCleanDialog();
			break;
		case R.id.tv_music_clean:
			showCleanDialog();
			break;
		case R.id.bt_music_recorder_start:

			// The recording is written to external storage, so recording starts only when that
			// storage is mounted.
			if (!android.os.Environment.getExternalStorageState().equals(
					android.os.Environment.MEDIA_MOUNTED)) {
				Toast.makeText(this, "SD卡状态异常，请检查后重试！", Toast.LENGTH_LONG)
						.show();
			} else {
				// The recorder is started first, then the one-second timer, then the buttons
				// switch to the stop state.
				startRecord();
				recordTime();
				changeRecordButtonShow("start_record");
			}
			break;
		case R.id.bt_music_recorder_stop:
			stopRecord();
			changeRecordButtonShow("stop_record");
			break;
		case R.id.bt_music_recorder_play:
			playRecord();
			changeRecordButtonShow("play_record");
			break;
		case R.id.bt_music_recorder_playpause:
			// Pauses on the first click and resumes on the next; nothing happens once playback has
			// finished and released mPlayer.
			if (!isPausePlay) {// 第一次播放、在结束之后
				if (mPlayer != null) {
					mPlayer.pause();
					changeRecordButtonShow("play_goon");
					isPausePlay = true;
				}
			} else { // 暂停之后继续上次开播放
				if (mPlayer != null) {
					mPlayer.start();
					changeRecordButtonShow("play_pause");
					isPausePlay = false;
				}
			}
			break;
		case R.id.bt_recorder_cancle:
			// Cancel stops playback if it is running; either way changeRecordShow then clears the
			// recording from the draft state.
			if (mPlayer != null) {
				if (mPlayer.isPlaying()) {
					stopEvent();
				} else {
					changeRecordShow();
				}
			} else {
				changeRecordShow();
			}
			break;
		case R.id.bt_recorder_finish:
			layout_music_recorder.setVisibility(View.GONE);
			// The pop icon shows whether a recording exists once the panel is hidden.
			if ("".equals(upload_music_record)) {// 录音后为“完成”，再点击则为“隐藏”
				iv_music_recorder_pop
						.setBackgroundResource(R.drawable.adj_publish);
			} else {
				iv_music_recorder_pop
						.setBackgroundResource(R.drawable.adj_publish_voice);
			}
			changeRecordButtonShow("stop_record");
			break;
		case R.id.imbt_back:
			// Leaves at once only when there is no recording, text, title or image; otherwise the
			// user must confirm discarding the draft.
			if (("".equals(upload_music_record) || upload_music_record == null)
					&& "".equals(ed_music_publish.getText().toString())
					&& "".equals(et_music_name.getText().toString())
					&& AppConfig.mDataList.size() == 0) {
				finishActivityFromRight();
			} else {
				unForceDialog();
			}
			break;
		case R.id.action:

			// Nothing is sent unless text, recording and title are all present.
			if (checkAllMsg()) {

				// The publish chain is: upload images one at a time, then upload the voice file,
				// then send the publish request. The progress dialog is dismissed in
				// SendMusicPubTask.onPostExecute, or where a failed step stops the chain.
				pd = ProgressDialog.show(mContext, null, "上传发布中，请稍候...");
				// With images the chain starts at the image upload; without them it goes to the
				// voice upload.
				if (AppConfig.mDataList.size() != 0) {
					System.out.println("----" + AppConfig.mDataList);
					sendImgsFiles();
				} else {
					if (!"".equals(localurlpath_music_voice)) {
						sendVoiceFile();
					} else {
						sendPgAll();
					}
				}
			}
			break;
		}
	}

	/**
	 * Asks for confirmation, then clears the post text and its saved draft; the title and
	 * recording are kept.
	 */
	private void showCleanDialog() {
		final Custom_AlertDialog AlertDialog = new Custom_AlertDialog(mContext);
		AlertDialog.setPositiveButton(R.string.confirm,
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// 清空发表内容
						ed_music_publish.setText("");
						str_music_save_text = "";
						AlertDialog.dismiss();
					}
				});
		AlertDialog.setNegativeButton(R.string.cancel,
				new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						AlertDialog.dismiss();
					}
				});
		AlertDialog.setTitle("提示");
		AlertDialog.setMessage("确定清空内容");
		AlertDialog.setCancelable(true);
		AlertDialog.show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag;
		// Handles the first Back press the same way as the back button; repeats of the key and
		// other keys go to the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			if (("".equals(upload_music_record) || upload_music_record == null)
					&& "".equals(ed_music_publish.getText().toString())
					&& "".equals(et_music_name.getText().toString())
					&& AppConfig.mDataList.size() == 0) {
				finishActivityFromRight();
			} else {
				unForceDialog();
			}
			flag = true;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	// ------------------------------------------------------------录音------------------------
	private void changeRecordButtonShow(String btnName) {
		// Switches the recorder buttons and labels for one named state: start_ready, start_record,
		// stop_record, play_record, play_pause, play_goon or play_stop; any other name changes
		// nothing.
		if ("start_ready".equals(btnName)) {
			bt_music_recorder_start.setVisibility(View.VISIBLE);
			bt_music_recorder_stop.setVisibility(View.GONE);
			bt_music_recorder_play.setVisibility(View.GONE);
			bt_music_recorder_playpause.setVisibility(View.GONE);
			tv_music_record_title.setText("点击开唱");
			bt_recorder_cancle.setText("取消");
			bt_recorder_finish.setText("完成");
			tv_show_time.setText("00:00");
			// Resetting the display also resets the saved duration to 00:00.
			str_show_save_time = tv_show_time.getText().toString();
		} else if ("start_record".equals(btnName)) {
			bt_music_recorder_start.setVisibility(View.GONE);
			bt_music_recorder_stop.setVisibility(View.VISIBLE);
			bt_music_recorder_play.setVisibility(View.GONE);
			bt_music_recorder_playpause.setVisibility(View.GONE);
			// The cancel/finish row is hidden while recording so it cannot be used mid-recording.
			layout_buttons.setVisibility(View.INVISIBLE);
		} else if ("stop_record".equals(btnName)) {
			bt_music_recorder_start.setVisibility(View.GONE);
			bt_music_recorder_stop.setVisibility(View.GONE);
			bt_music_recorder_play.setVisibility(View.VISIBLE);
			bt_music_recorder_playpause.setVisibility(View.GONE);
			layout_buttons.setVisibility(View.VISIBLE);
			tv_music_record_title.setText("点击试听");
			bt_recorder_cancle.setText("取消");
			bt_recorder_finish.setText("完成");
		} else if ("play_record".equals(btnName)) {
			bt_music_recorder_start.setVisibility(View.GONE);
			bt_music_recorder_stop.setVisibility(View.GONE);
			bt_music_recorder_play.setVisibility(View.GONE);
			bt_music_recorder_playpause.setVisibility(View.VISIBLE);
			bt_music_recorder_playpause
					.setBackgroundResource(R.drawable.ic_recorder_stop);
			tv_music_record_title.setText("点击暂停");
		} else if ("play_pause".equals(btnName)) {
			bt_music_recorder_start.setVisibility(View.GONE);
			bt_music_recorder_stop.setVisibility(View.GONE);
			bt_music_recorder_play.setVisibility(View.GONE);
			bt_music_recorder_playpause.setVisibility(View.VISIBLE);
			bt_music_recorder_playpause
					.setBackgroundResource(R.drawable.ic_recorder_stop);
			tv_music_record_title.setText("点击暂停");
		} else if ("play_goon".equals(btnName)) {
			bt_music_recorder_start.setVisibility(View.GONE);
			bt_music_recorder_stop.setVisibility(View.GONE);
			bt_music_recorder_play.setVisibility(View.GONE);
			bt_music_recorder_playpause.setVisibility(View.VISIBLE);
			bt_music_recorder_playpause
					.setBackgroundResource(R.drawable.ic_recorder_play);
			tv_music_record_title.setText("点击继续");
		} else if ("play_stop".equals(btnName)) {
			bt_music_recorder_start.setVisibility(View.GONE);
			bt_music_recorder_stop.setVisibility(View.GONE);
			bt_music_recorder_play.setVisibility(View.VISIBLE);
			bt_music_recorder_playpause.setVisibility(View.GONE);
			tv_music_record_title.setText("点击播放");
		}
	}

	private WebUtil webutil;

	/**
	 * Shows and starts the two side animations; the casts need both backgrounds to be
	 * animation-list drawables.
	 */
	private void playAnim() {
		viewanim_left = findViewById(R.id.view_recorder_anim_left);
		viewanim_right = findViewById(R.id.view_recorder_anim_right);
		viewanim_left.setVisibility(View.VISIBLE);
		viewanim_right.setVisibility(View.VISIBLE);
		viewanim_left
				.setBackgroundResource(R.drawable.play_music_publish_left);
		viewanim_right
				.setBackgroundResource(R.drawable.play_music_publish_right);
		AnimationDrawable drawable_left = (AnimationDrawable) viewanim_left
				.getBackground();
		AnimationDrawable drawable_right = (AnimationDrawable) viewanim_right
				.getBackground();
		drawable_left.start();
		drawable_right.start();
	}

	/**
	 * Stops the animations and hides both views; it is called at the start of stopRecord.
	 */
	private void stopAnim() {
		viewanim_left = findViewById(R.id.view_recorder_anim_left);
		viewanim_right = findViewById(R.id.view_recorder_anim_right);
		viewanim_left
				.setBackgroundResource(R.drawable.play_music_publish_left);
		viewanim_right
				.setBackgroundResource(R.drawable.play_music_publish_right);
		AnimationDrawable drawable_left = (AnimationDrawable) viewanim_left
				.getBackground();
		AnimationDrawable drawable_right = (AnimationDrawable) viewanim_right
				.getBackground();
		drawable_left.stop();
		drawable_right.stop();
		viewanim_left.setVisibility(View.GONE);
		viewanim_right.setVisibility(View.GONE);
	}

	/* 开始录音 */
	@SuppressLint("InlinedApi")
	private void startRecord() {
		// Builds the output name from getTime, a yyyyMMddHHmmss stamp plus .aac, under the voice
		// folder, and stores it in upload_music_record for playback and upload.
		playAnim();
		File file = new File(localurlpath_music_voice);
		if (!file.exists()) {
			file.mkdirs();
		}
		upload_music_record = localurlpath_music_voice + "/" + getTime()
				+ ".aac";
		isPause = false;
		mRecorder = new MediaRecorder();
		mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
		mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
		mRecorder.setOutputFile(upload_music_record);
		// If prepare fails the recorder is released and the activity closes; the null check below
		// then skips start().
		try {
			mRecorder.prepare();
		} catch (Exception e) {
			Toast.makeText(this, "录音器启动失败，请返回重试！", Toast.LENGTH_LONG).show();
			mRecorder.release();
			mRecorder = null;
			finish();
		}

		if (mRecorder != null) {
			mRecorder.start();
			// Start time is taken only after the recorder has actually started.
			limitTime = System.currentTimeMillis();
		}

	}

	/* 暂停录音 */
	@SuppressWarnings("unused")
	private void pauseRecord() throws InterruptedException {
		if (System.currentTimeMillis() - limitTime < 1100) {
			Toast.makeText(this, "录音时间长度不得低于1秒钟！", Toast.LENGTH_SHORT).show();
		} else {
			mRecorder.stop();
			mRecorder.release();
			timer.cancel();
			isPause = true;
		}
	}

	/* 停止录音 */
	public void stopRecord() {
		// Listeners are cleared before stop(), and any exception from stop() is logged so that
		// release() always runs.
		stopAnim();
		if (mRecorder != null) {
			try {
				mRecorder.setOnErrorListener(null);
				mRecorder.setOnInfoListener(null);
				mRecorder.setPreviewDisplay(null);
				mRecorder.stop();
			} catch (IllegalStateException e) {
				Log.i("Exception", Log.getStackTraceString(e));
			} catch (RuntimeException e) {
				Log.i("Exception", Log.getStackTraceString(e));
			} catch (Exception e) {
				Log.i("Exception", Log.getStackTraceString(e));
			}
			mRecorder.release();
			mRecorder = null;
			isPause = false;
			// Cancelling the timer freezes the counters at the recorded length, which initReqData
			// later sends.
			timer.cancel();
		}
		// Copies the shown duration and the file path into the static draft so checkAllMsg and
		// onResume see the new recording.
		str_show_save_time = tv_show_time.getText().toString();
		str_music_save_voice = upload_music_record;
	}

	/* 播放 */
	private void playRecord() {
		// Only one player exists at a time; an earlier one is released before a new one plays the
		// current recording.
		if (mPlayer != null) {
			mPlayer.release();
			mPlayer = null;
		}
		mPlayer = new MediaPlayer();
		// On completion the player is released and nulled, so the play/pause click does nothing
		// until play is pressed again.
		mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				mPlayer.release();
				mPlayer = null;
				changeRecordButtonShow("play_stop");
			}
		});
		try {
			mPlayer.setDataSource(upload_music_record);
			mPlayer.prepare();
			mPlayer.start();
		} catch (Exception e1) {
			if (mPlayer != null) {
				mPlayer.release();
				mPlayer = null;
			}
			Toast.makeText(this, "播放失败,可返回重试！", Toast.LENGTH_LONG).show();
		}
	}

	/* 播放停止 */
	public void stopEvent() {
		// Stops and releases only a player that is playing, then discards the recording state
		// through changeRecordShow.
		if (mPlayer != null && mPlayer.isPlaying()) {
			mPlayer.stop();
			mPlayer.release();
			mPlayer = null;
		}
		changeRecordShow();
	}

	/* 删除 */
	@SuppressWarnings("unused")
	private void deleteRecord() {

	}

	private void recordTime() {
		// Runs on the Timer thread: it adds one second, carrying into minutes and hours at 60, and
		// posts message 1 so the display is updated on the main thread.
		TimerTask timerTask = new TimerTask() {
			public void run() {
				second++;
				if (second >= 60) {
					second = 0;
					minute++;
					if (minute >= 60) {
						minute = 0;
						hour++;
					}
				}
				handler.sendEmptyMessage(1);
			}
		};
		// 1000ms
		timer = new Timer();
		// First tick after one second, then one per second.
		timer.schedule(timerTask, 1000, 1000);
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			// Formats hh:mm:ss and drops the first three characters, e.g. 0 h 2 min 5 s gives
			// "00:02:05" and then "02:05".
			String time = String.format("%1$02d:%2$02d:%3$02d", hour, minute,
					second);
			String time_show = time.substring(3, time.length());
			tv_music_record_title.setText(time_show);
			tv_show_time.setText(time_show);
			// When the minute counter reaches 3, the tick at 3:00 ends the recording and switches
			// the buttons to the listen state.
			if (3 == minute) {
				Toast.makeText(mContext, "录歌不能超过三分钟", Toast.LENGTH_SHORT)
						.show();
				stopRecord();
				changeRecordButtonShow("stop_record");
			}
			super.handleMessage(msg);
		};
	};

	/**
	 * Timestamp used as the recording file name.
	 */
	private String getTime() {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
		Date curDate = new Date(System.currentTimeMillis());
		String time = formatter.format(curDate);
		return time;
	}

	/**
	 * Drops the recording from the draft state and resets the counters and buttons to the ready
	 * state; the audio file on storage is left in place.
	 */
	private void changeRecordShow() {
		str_music_save_voice = null;
		upload_music_record = "";
		second = 0;
		minute = 0;
		hour = 0;
		changeRecordButtonShow("start_ready");
		layout_buttons.setVisibility(View.INVISIBLE);
		if ("".equals(upload_music_record)) {// 返回或者点click播放录音为"点击开唱"，有录音则为"点击播放"
			iv_music_recorder_pop.setBackgroundResource(R.drawable.adj_publish);
		} else {
			iv_music_recorder_pop
					.setBackgroundResource(R.drawable.adj_publish_voice);
		}
	}

	/**
	 * On confirm, clears the shared image list and every static draft field before leaving, so the
	 * next visit starts empty.
	 */
	private void unForceDialog() {
		final Custom_AlertDialog AlertDialog = new Custom_AlertDialog(mContext);
		AlertDialog.setPositiveButton(R.string.confirm,
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// 清空编辑内容并退出
						AppConfig.mDataList.clear();
						str_music_save_name = null;
						str_music_save_text = null;
						str_music_save_voice = null;
						str_show_save_time = null;
						finishActivityFromRight();
					}
				});
		AlertDialog.setNegativeButton(R.string.cancel,
				new View.OnClickListener() {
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
	 * Checks in order text, recording, then title; the first missing one is reported in a toast
	 * and the result stays false.
	 */
	private boolean checkAllMsg() {
		boolean flag = false;

		if ("".equals(ed_music_publish.getText().toString().trim())) {
			Toast.makeText(mContext, "请输入内容！", Toast.LENGTH_SHORT).show();
		} else if ("".equals(str_music_save_voice)
				|| str_music_save_voice == null) {
			Toast.makeText(mContext, "未录歌！", Toast.LENGTH_SHORT).show();
		} else if ("".equals(et_music_name.getText().toString().trim())) {
			Toast.makeText(mContext, "请输入歌名！", Toast.LENGTH_SHORT).show();
		} else {
			flag = true;
		}
		return flag;
	}

	// 弹出框选择动态
	public class PopupWindows extends PopupWindow {
		/**
		 * Construction itself shows the popup at the bottom of parent, so the caller only has to
		 * create it.
		 */
		@SuppressLint("InflateParams")
		public PopupWindows(Context mContext, View parent) {
			View view = View.inflate(mContext, R.layout.item_popupwindow, null);
			view.startAnimation(AnimationUtils.loadAnimation(mContext,
					R.anim.fade_ins));
			LinearLayout ll_popup = (LinearLayout) view
					.findViewById(R.id.ll_popup);
			ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext,
					R.anim.push_bottom_in_2));
			setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
			setFocusable(true);
			setOutsideTouchable(true);
			setContentView(view);
			showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			update();
			Button bt1 = (Button) view.findViewById(R.id.item_popupwindows_camera);
			Button bt2 = (Button) view.findViewById(R.id.item_popupwindows_Photo);
			Button bt3 = (Button) view.findViewById(R.id.item_popupwindows_cancel);
			bt1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					takePhoto();
					dismiss();
				}
			});
			bt2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					MyApplication.getInstance().imgsChooseActivitys_Add(
							Activity_Music_Publish.this);
					Intent intent = new Intent(Activity_Music_Publish.this,
							ImageBucketChooseActivity.class);
					intent.putExtra("fromTag", "music");
					// The gallery picker is told how many more images fit under the limit of 9.
					intent.putExtra("can_add_image_size", getAvailableSize());
					startActivity(intent);
					dismiss();
				}
			});
			bt3.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
		}
	}

	// --------------文件上传-----------------------------------
	/**
	 * 上传图片文件
	 */
	private void sendImgsFiles() {
		// 启动图片上传的线程
		SendImgsFilesTask sendImgsFilesTask = new SendImgsFilesTask();
		// Each task uploads one image; resolveResult starts the next one until the list is empty.
		sendImgsFilesTask.execute();
	}

	/**
	 * 图片上传
	 */
	private class SendImgsFilesTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			// Always uploads the first image of the list; the response is stored in the field
			// rather than returned.
			str_imgsupload_result = HttpPostUploadUtil
					.main(AppConfig.mDataList.get(0).sourcePath);
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			// The network is checked after the upload; without a network the dialog is closed and
			// the chain stops.
			if (!NetUtil.isNetworkAvailable(Activity_Music_Publish.this)) {
				if (pd != null && pd.isShowing()) {
					pd.dismiss();
				}
				Toast.makeText(getApplicationContext(), "无网络！",
						Toast.LENGTH_SHORT).show();
				return;
			} else if (str_imgsupload_result == null) {
				if (pd != null && pd.isShowing()) {
					pd.dismiss();
				}
				Toast.makeText(getApplicationContext(), "失败！",
						Toast.LENGTH_SHORT).show();
			} else {
				// Removing the uploaded image moves the next one to index 0 for the following
				// task.
				AppConfig.mDataList.remove(0);// 传完一张则删除一张
				resolveResult();
			}
		}
	}

	// 解析结果字符串
	private void resolveResult() {
		// Turns the latest upload response into URLs, appends them to str_imgpath, then either
		// uploads the next image or moves on to the voice upload.
		String str_imgpath_buffer = "";
		try {
			// 解析图片上传结果
			JsonParser jsonParser = new JsonParser();
			fileResultList = jsonParser
					.resolveImgsList(str_imgsupload_result);
		} catch (Exception e) {
			e.printStackTrace();
			fileResultList = null;
		}
		// An unreadable or empty result closes the dialog and ends the chain; images already
		// uploaded stay removed from the list.
		if (fileResultList == null || fileResultList.size() == 0) {
			if (pd != null && pd.isShowing()) {
				pd.dismiss();
			}
			Toast.makeText(getApplicationContext(), "失败！",
					Toast.LENGTH_SHORT).show();
			return;
		}

		// Joins URLs with ';' and trims the last one, e.g. u1 and u2 give "u1;u2", and an existing
		// "u0" becomes "u0;u1;u2".
		for (int i = 0; i < fileResultList.size(); i++) {
			str_imgpath_buffer = str_imgpath_buffer
					+ fileResultList.get(i).getFileurl() + ";";
		}
		if ("".equals(str_imgpath)) {
			str_imgpath = str_imgpath_buffer.substring(0,
					str_imgpath_buffer.length() - 1);
		} else {
			str_imgpath = str_imgpath
					+ ";"
					+ str_imgpath_buffer.substring(0,
							str_imgpath_buffer.length() - 1);
		}
		// Once the list is empty every image is uploaded and the chain continues with the
		// recording.
		if (AppConfig.mDataList.size() == 0) {
			System.out.println("------" + str_imgpath);
			if (!"".equals(localurlpath_music_voice)) {
				sendVoiceFile();
			} else {
				sendPgAll();
			}
		} else {
			sendImgsFiles();
		}
	}

	// 上传录音
	@SuppressWarnings("static-access")
	private void sendVoiceFile() {
		// The upload address comes from AppConfig.URLs and is read by uploadVoiceRunnable on the
		// worker thread.
		voiceUrl = AppConfig.URLs.getShowVoiceFileHost();
		// The network call runs off the main thread; its outcome comes back through voicehandler.
		new Thread(uploadVoiceRunnable).start();
	}

	Runnable uploadVoiceRunnable = new Runnable() {

		@SuppressWarnings("unused")
		@Override
		public void run() {
			if (TextUtils.isEmpty(voiceUrl)) {
				// Toast 只能在主线程中显示
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(mContext, "还没有设置上传服务器的路径！",
								Toast.LENGTH_SHORT).show();
					}
				});
			} else {
				Map<String, String> textParams = new HashMap<String, String>();
				URL url = null;
				try {
					url = new URL(voiceUrl);
					Map<String, File> fileparams = new HashMap<String, File>();
					File file = new File(upload_music_record);
					// The recording is sent as the multipart field "voice".
					fileparams.put("voice", file);
					HttpURLConnection conn = (HttpURLConnection) url
							.openConnection();
					// Connect timeout of 5 seconds.
					conn.setConnectTimeout(5000);
					conn.setDoOutput(true);
					conn.setRequestMethod("POST");
					conn.setUseCaches(false); // Post 请求不能使用缓存
					// 设置一些请求头
					conn.setRequestProperty("Charset", "UTF-8");
					conn.setRequestProperty("ser-Agent", "Fiddler");
					conn.setRequestProperty("Content-Type",
							"multipart/form-data; boundary=--my_boundary--");
					OutputStream os = conn.getOutputStream();
					DataOutputStream ds = new DataOutputStream(os);
					NetUtil.writeFileParams(fileparams, ds);
					NetUtil.paramsEnd(ds);
					// 对文件流操作完记得要及时关闭
					os.close();
					// 服务器返回的响应
					int code = conn.getResponseCode(); // 发送请求并读取响应码
					if (code == 200) { // 返回的响应码200,是成功
						InputStream is = conn.getInputStream();
						String resultStr = NetUtil.readString(is);
						// Drops the first and last character, e.g. turning a one-element array
						// "[{...}]" into the single object that Gson parses as FileResult.
						String final_resultStr = resultStr.substring(1, resultStr
								.length() - 1);

						Gson gson = new Gson();
						FileResult tResponse = gson.fromJson(final_resultStr,
								FileResult.class);
						// The returned URL is stored for voicehandler and later sent as
						// MUSIC_FILE.
						str_voicepath = tResponse.fileurl;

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
				}
				// Sent after every outcome, including failure or an exception; the main thread
				// continues the chain only when a voice path came back.
				voicehandler.sendEmptyMessage(0);
			}

		}
	};

	/**
	 * Created with the activity, so it runs on the main thread; it starts publishing only when a
	 * voice path came back and otherwise closes the dialog.
	 */
	Handler voicehandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				if ("".equals(str_voicepath) || str_voicepath == null) {
					if (pd != null && pd.isShowing()) {
						pd.dismiss();
					}
				} else {
					sendPgAll();
				}
				break;
			default:
				break;
			}
			return false;
		}
	});

	// --------------发布附加活动信息------------------------------
	private void sendPgAll() {
		// 启动发布的线程
		SendMusicPubTask sendMusicPubTask = new SendMusicPubTask();
		// The request JSON must be built before the task runs, because doInBackground reads
		// send_musicpublish_list.
		initReqData();
		sendMusicPubTask.execute();
	}

	/**
	 * 发布动态
	 * 
	 */
	private class SendMusicPubTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			// The response is kept in str_result for onPostExecute.
			str_result = webutil.SaveMobileMusic(send_musicpublish_list);
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// The dialog is closed before the result is checked, so every outcome ends the
			// progress display.
			if (pd != null && pd.isShowing()) {
				pd.dismiss();
			}

			if (!NetUtil.isNetworkAvailable(mContext)) {
				Toast.makeText(getApplicationContext(), "无网络！",
						Toast.LENGTH_SHORT).show();
				return;
			} else if ("-1".equals(str_result)) {
				Toast.makeText(getApplicationContext(), "发布失败！",
						Toast.LENGTH_SHORT).show();
			} else if ("0".equals(str_result)) {
				saveSuc();
			}

		}
	}

	// 初始化发布信息
	private void initReqData() {
		// Builds the publish request from the trimmed title and text, user, school, activity,
		// token, duration, image URLs and voice URL, then serializes it with Gson.
		MusicPubReqInfo musicPubReqInfo = new MusicPubReqInfo();
		musicPubReqInfo.setTITLE(et_music_name.getText().toString().trim());
		musicPubReqInfo.setCONTENT(ed_music_publish.getText().toString()
				.trim());
		// The creator id is taken from AppConfig.currentUserInfo, not from the userid read in
		// onCreate.
		musicPubReqInfo.setCREATEUSERID(AppConfig.currentUserInfo.getId());
		musicPubReqInfo.setSCHOOL_ID(school_id);
		musicPubReqInfo.setACTIVITY_ID(activity_id);
		musicPubReqInfo.setTOKEN(token);
		// Duration in seconds from the frozen counters, e.g. 2 min 5 s gives 125; hours are not
		// counted.
		int voice_time = (minute * 60) + second;
		musicPubReqInfo.setVOICE_TIME("" + voice_time);
		if (str_imgpath == null) {
			musicPubReqInfo.setLOGO("");
		} else {
			musicPubReqInfo.setLOGO(str_imgpath);
		}
		// A missing voice URL is sent as an empty string.
		if (str_voicepath == null) {
			musicPubReqInfo.setMUSIC_FILE("");
		} else {
			musicPubReqInfo.setMUSIC_FILE(str_voicepath);
		}
		Gson gson = new Gson();
		send_musicpublish_list = gson.toJson(musicPubReqInfo);
	}

	// 发表成功后执行操作
	private void saveSuc() {
		// On success the shared image list and all static draft fields are cleared before the
		// screen closes, so the next visit starts empty.
		Toast.makeText(getApplicationContext(), "发布成功！", Toast.LENGTH_SHORT)
				.show();
		AppConfig.mDataList.clear();
		str_music_save_name = null;
		str_music_save_text = null;
		str_music_save_voice = null;
		str_show_save_time = null;
		finishActivityFromRight();
	}
}
