/*
 * Runs a compose screen for a post made of text of up to 140 characters, up to nine photos and an
 * optional AAC voice recording. Photos live in the shared list AppConfig.mDataList, and the text,
 * voice path and shown recording time sit in static fields, so a draft survives leaving and
 * reopening the screen; onResume restores it. Sending chains steps: each image is uploaded in its
 * own SendImgsFilesTask, and resolveResult collects its URLs and starts the next one. After the
 * images, the voice file goes up on a worker thread that reports to voicehandler, and
 * SendPlayGroundTask then posts the JSON built by initReqData. Success or a confirmed exit clears
 * the shared list and the statics.
 */
package com.norlevo.vcollege.ui.homepage;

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
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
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
import com.norlevo.vcollege.bean.PlayGroundReqInfo;
import com.norlevo.vcollege.http.util.HttpPostUploadUtil;
import com.norlevo.vcollege.http.util.NetUtil;
import com.norlevo.vcollege.http.util.WebUtil;
import com.norlevo.vcollege.parser.JsonParser;
import com.norlevo.vcollege.ui.BaseActivity;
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

/**
 * Every button registered in setListener reaches the single onClick switch below, dispatched by
 * view id.
 */
public class Activity_PlayGround_Publish_New extends BaseActivity implements OnClickListener {

	/**
	 * Request code for the camera intent, matched in onActivityResult; its value is 0.
	 */
	private static final int TAKE_PICTURE = 0x000000;
	private ImagePublishAdapter mAdapter;
	/**
	 * The four static str_* fields hold the draft between instances of this screen;
	 * str_music_save_name is only ever set to null in this class.
	 */
	public static String str_music_save_name;
	public static String str_music_save_text;
	public static String str_music_save_voice;
	public static String str_show_save_time;
	private GridView gridview;
	/**
	 * Replaced by resolveResult with the parsed reply for each uploaded image.
	 */
	private List<FileResult> fileResultList = new ArrayList<FileResult>();
	private TextView sendTv, titleTv, tv_show_time, tv_num, tv_music_record_title;
	private ImageButton bt_back, bt_music_recorder_start, bt_music_recorder_stop, bt_music_recorder_play, bt_music_recorder_playpause;
	private Button bt_recorder_cancle, bt_recorder_finish;
	private ImageView iv_music_recorder_pop;
	private LinearLayout layout_music_recorder_pop, layout_buttons, layout_music_recorder;
	private EditText ed_pg_publish;
	private Context mContext;
	private String str_result, str_imgsupload_result, send_playground_list,
			send_musicpublish_list, str_voicepath;
	private WebUtil webutil;
	/**
	 * Maximum text length, used by the character counter and by the trimming in the text watcher.
	 */
	private int num = 140;
	/**
	 * Static so that both upload tasks and the final post task can dismiss the dialog that onClick
	 * opened.
	 */
	private static ProgressDialog pd;
	private String localurlpath_music_voice = "";
	private String str_imgpath = "", voiceUrl = "";
	private String userid = "";
	private String school_id = "";
	private String activity_id = "";
	private String token = "";
	/**
	 * Path of the current recording: null until a recording starts or a draft is restored, and ""
	 * after changeRecordShow discards it.
	 */
	private String upload_music_record = null;
	private MediaRecorder mRecorder = null;

	/**
	 * Time in milliseconds when the recorder started, compared by pauseRecord against the 1100 ms
	 * minimum.
	 */
	private long limitTime = 0;
	/**
	 * second, minute and hour are advanced by the recordTime timer thread and shown by handler.
	 * initReqData also reads them for VOICE_TIME, and only changeRecordShow resets them.
	 */
	private int second = 0;
	private int minute = 0;
	private int hour = 0;
	private Timer timer;
	private MediaPlayer mPlayer = null;
	private boolean isPause = false;
	/**
	 * True while playback is paused; the playpause button toggles it.
	 */
	private boolean isPausePlay = false;
	private View viewanim_left;
	private View viewanim_right;
	/**
	 * File path of the pending camera photo, set in takePhoto and read in onActivityResult.
	 */
	private String path = "";

	/**
	 * Created with the activity, so it handles messages on the main thread. Each message is a
	 * one-second tick sent from the recordTime timer thread, which cannot touch views itself.
	 */
	Handler handler = new Handler() {


		@Override
		public void handleMessage(Message msg) {

			// The "HH:" part is dropped so only MM:SS shows; for example hour 0, minute 2, second
			// 5 formats as "00:02:05" and shows "02:05".
			String time = String.format("%1$02d:%2$02d:%3$02d", hour, minute,second);
			String time_show = time.substring(3, time.length());

			tv_music_record_title.setText(time_show);
			tv_show_time.setText(time_show);

			// When the counter reaches 3:00 the recording is stopped automatically. stopRecord
			// cancels the timer, so no further ticks arrive.
			if(3 == minute){
				Toast.makeText(mContext, "\u5f55\u6b4c\u4e0d\u80fd\u8d85\u8fc7\u4e09\u5206\u949f",Toast.LENGTH_SHORT).show();
				stopRecord();
				changeRecordButtonShow("stop_record");
			}
			super.handleMessage(msg);
		}

	};


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_playground_publish_new);
		mContext = this;

		//从上一个页面获取activity_id
		activity_id = getIntent().getStringExtra("activity_id");

		//从本地缓存读取用户信息
		SharedPreferences userSharedPreferences = getSharedPreferences(
				"user", MODE_PRIVATE);
		// SharedPreferences values win, and AppConfig.currentUserInfo supplies the defaults. Those
		// defaults are evaluated eagerly, so currentUserInfo must be non-null here.
		userid = userSharedPreferences.getString("userid", AppConfig.currentUserInfo.getId());
		school_id = userSharedPreferences.getString("schoolid", AppConfig.currentUserInfo.getSchool_id());
		token = userSharedPreferences.getString("token", AppConfig.currentUserInfo.getToken());

		// 初始化网络请求
		webutil = new WebUtil();

		// initLocalPath has to run before initView, which reads localurlpath_music_voice to pick
		// the icon.
		initLocalPath();
		initData();
		initView();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Releases the timer, recorder and player so the microphone and audio resources are not
		// held once the screen is gone.
		if (timer != null) {
			timer.cancel();
		}
		if (mRecorder != null) {
			mRecorder.release();
			mRecorder = null;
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
	}

	private void initData() {
		// Unchecked cast of the extra. Incoming images are appended to the shared static list, so
		// images already picked stay.
		List<ImageItem> incomingDataList = (List<ImageItem>) getIntent().getSerializableExtra("image_list");
		if(incomingDataList != null) {
			AppConfig.mDataList.addAll(incomingDataList);
		}
	}


	/**
	 * The grid is refreshed because images may have been added by the camera result or the picker.
	 * The draft is then restored from the statics: a saved voice path gives the voice icon and
	 * play button, otherwise the start button shows.
	 */
	protected void onResume() {
		super.onResume();

		notifyDataChanged();

		layout_music_recorder.setVisibility(View.GONE);

		if (!"".equals(str_show_save_time) && str_show_save_time != null) {
			tv_show_time.setText(str_show_save_time);
		}
		if (!"".equals(str_music_save_text) && str_music_save_text != null) {
			ed_pg_publish.setText(str_music_save_text);
		}
		if (!"".equals(str_music_save_voice) && str_music_save_voice != null) {

			upload_music_record = str_music_save_voice;
			if ("".equals(upload_music_record)) {
				iv_music_recorder_pop.setBackgroundResource(R.drawable.adj_publish);
				bt_music_recorder_start.setVisibility(View.VISIBLE);

			} else {
				iv_music_recorder_pop.setBackgroundResource(R.drawable.adj_publish_voice);
				bt_music_recorder_play.setVisibility(View.VISIBLE);
			}
		} else {
			iv_music_recorder_pop.setBackgroundResource(R.drawable.adj_publish);
			bt_music_recorder_start.setVisibility(View.VISIBLE);
		}
	}
	
	private void initLocalPath() {
		// Recordings are written under the external storage directory, so recording needs mounted
		// storage (checked in onClick).
		localurlpath_music_voice = Environment.getExternalStorageDirectory()+"/vcollege/musicVoice";
	}

	public void initView() {
		bt_back = (ImageButton) findViewById(R.id.imbt_back);
		titleTv = (TextView) findViewById(R.id.title);
		sendTv = (TextView) findViewById(R.id.action);
		ed_pg_publish = (EditText) findViewById(R.id.ed_pg_publish);
		layout_music_recorder_pop = (LinearLayout) findViewById(R.id.layout_music_recorder_pop);
		iv_music_recorder_pop = (ImageView) findViewById(R.id.iv_music_recorder_pop);
		tv_show_time = (TextView) findViewById(R.id.tv_show_time);
		tv_num = (TextView) findViewById(R.id.tv_num);
		gridview = (GridView) findViewById(R.id.gridview);

		layout_buttons = (LinearLayout) findViewById(R.id.layout_buttons);
		layout_music_recorder = (LinearLayout) findViewById(R.id.layout_music_recorder);
		tv_music_record_title = (TextView) findViewById(R.id.tv_music_record_title);
		bt_music_recorder_start = (ImageButton) findViewById(R.id.bt_music_recorder_start);
		bt_music_recorder_stop = (ImageButton) findViewById(R.id.bt_music_recorder_stop);
		bt_music_recorder_play = (ImageButton) findViewById(R.id.bt_music_recorder_play);
		bt_music_recorder_playpause = (ImageButton) findViewById(R.id.bt_music_recorder_playpause);
		bt_recorder_cancle = (Button) findViewById(R.id.bt_recorder_cancle);
		bt_recorder_finish = (Button) findViewById(R.id.bt_recorder_finish);

		titleTv.setText(R.string.notice_send);
		sendTv.setText(R.string.send);

		if("".equals(localurlpath_music_voice)){
			iv_music_recorder_pop.setBackgroundResource(R.drawable.adj_publish);
		}else{
			iv_music_recorder_pop.setBackgroundResource(R.drawable.adj_publish_voice);
		}

		bt_back.setVisibility(View.VISIBLE);
		gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));

		mAdapter = new ImagePublishAdapter(this,AppConfig.mDataList);
		gridview.setAdapter(mAdapter);
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
				// The position just past the last image opens the photo source popup. Any other
				// position opens the zoom viewer with the whole list and the tapped index.
				if (position == getDataSize()) {
					new PopupWindows(mContext, gridview);
				} else {
					Intent intent = new Intent(mContext, ImageZoomActivity.class);
					intent.putExtra("fromTag", "playground");
					intent.putExtra("image_list", (Serializable) AppConfig.mDataList);
					intent.putExtra("current_img_position", position);
					startActivity(intent);
				}
			}
		});

		setListener();

	}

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
		tv_num.setOnClickListener(this);

		ed_pg_publish.addTextChangedListener(new TextWatcher() {
			private CharSequence temp; // 当前文本
			private int selectionStart;
			private int selectionEnd;

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				temp = s;
				System.out.println("s=" + s);
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			public void afterTextChanged(Editable s) {

				// tv_num shows how many characters remain out of num.
				int number = num - s.length();
				tv_num.setText(number + "\u5b57");
				selectionStart = ed_pg_publish.getSelectionStart();
				selectionEnd = ed_pg_publish.getSelectionEnd();

				// Limit of 140 characters. The counter shows what is left, so 130 typed gives 10.
				// When the text goes over, the character before the cursor is removed and the
				// cursor is put back. s.delete runs this watcher again first, which sets
				// selectionStart to the cursor after the removal. Calling setText runs it again too.
				if (temp.length() > num) {
					s.delete(selectionStart - 1, selectionEnd);
					int tempSelection = selectionStart;
					ed_pg_publish.setText(s);
					ed_pg_publish.setSelection(tempSelection);
				}

				// Each change is copied into the static draft so onResume can put it back.
				str_music_save_text = ed_pg_publish.getText().toString();
			}
		});

	}

	/**
	 * Returns 0 for a null list, so the add position is 0 when nothing is picked.
	 */
	private int getDataSize() {
		return AppConfig.mDataList == null ? 0 : AppConfig.mDataList.size();
	}

	/**
	 * Room left out of nine images; for example 4 picked gives 5, and more than nine is clamped to
	 * 0.
	 */
	private int getAvailableSize() {
		int availSize = 9 - AppConfig.mDataList.size();
		if (availSize < 0) {
			availSize = 0;
		}
		return availSize;
	}


	/**
	 * Returns "" for null input and null for any other input; the loop reads characters without
	 * keeping them.
	 */
	public String getString(String s) {
		String path=null;
		if(s==null)
			path = "";
		else{
			for (int i = s.length() - 1; i > 0; i--) {
				s.charAt(i);
			}
		}
		return path;
	}




	/**
	 * The file name comes from the current time in milliseconds. If the file is missing its parent
	 * directories are created, and a file already at that name is deleted. The camera app writes
	 * the full image to that Uri, and path remembers it for onActivityResult.
	 */
	public void takePhoto() {

		Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

		File vFile = new File(Environment.getExternalStorageDirectory() + "/Vcollege/sendImage/", String.valueOf(System.currentTimeMillis())
				+ ".jpg");

		if (!vFile.exists()) {
			File vDirPath = vFile.getParentFile();
			vDirPath.mkdirs();
		} else {
			if (vFile.exists()) {
				vFile.delete();
			}
		}

		path = vFile.getPath();

		Uri cameraUri = Uri.fromFile(vFile);
		openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
		startActivityForResult(openCameraIntent, TAKE_PICTURE);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case TAKE_PICTURE:

				// The photo is kept only while fewer than nine images are held, the user
				// confirmed, and a path was set. The grid redraw comes from onResume, which runs
				// after this result.
				if (AppConfig.mDataList.size() < 9 && resultCode == RESULT_OK && !TextUtils.isEmpty(path)) {
					ImageItem item = new ImageItem();
					item.sourcePath = path;

					AppConfig.mDataList.add(item);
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
			case R.id.tv_num:
				// Tapping the counter offers to clear the typed text.
				showCleanDialog();
				break;
			case R.id.layout_music_recorder_pop:
				// The panel can be closed from here unless a recording is running, so it stays
				// open during recording.
				if (layout_music_recorder.getVisibility() == View.VISIBLE) {
					if (mRecorder == null) {
						layout_music_recorder.setVisibility(View.GONE);
					}

				} else {
					layout_music_recorder.setVisibility(View.VISIBLE);
					// Panel labels depend on whether a saved recording exists: start labels
					// without one, play labels with one.
					if ("".equals(str_music_save_voice) || str_music_save_voice == null) {
						tv_music_record_title.setText("\u70b9\u51fb\u5f00\u8bf4");
						bt_recorder_cancle.setText("\u53d6\u6d88");
						bt_recorder_finish.setText("\u5b8c\u6210");
					} else {
						tv_music_record_title.setText("\u70b9\u51fb\u64ad\u653e");
						bt_recorder_cancle.setText("\u5220\u9664");
						bt_recorder_finish.setText("\u9690\u85cf");
					}
				}
				break;

			case R.id.bt_music_recorder_start:
				if(!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){

					Toast.makeText(this, "SD\u5361\u72b6\u6001\u5f02\u5e38\uff0c\u8bf7\u68c0\u67e5\u540e\u91cd\u8bd5\uff01",
							Toast.LENGTH_LONG).show();
				}else{
					// startRecord sets mRecorder to null and finishes the screen if prepare fails,
					// so the timer starts only for a live recorder.
					startRecord();
					if (mRecorder != null)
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
				// Resumes when paused, pauses otherwise. If the completion listener has already
				// released the player, nothing happens and the flag stays as it was.
				if(isPausePlay){
					if(mPlayer!=null){
						mPlayer.start();
						changeRecordButtonShow("play_pause");
						isPausePlay = false;
					}

				}else{
					if(mPlayer!=null){
						mPlayer.pause();
						changeRecordButtonShow("play_goon");
						isPausePlay = true;
					}
				}

				break;
			case R.id.bt_recorder_cancle:
				// Both branches end in changeRecordShow, which discards the recording; stopEvent
				// first stops playback that is still running.
				if(mPlayer!=null){
					if(mPlayer.isPlaying()){
						stopEvent();

					}else{
						changeRecordShow();

					}
				}else{
					changeRecordShow();

				}

				break;
			case R.id.bt_recorder_finish:
				layout_music_recorder.setVisibility(View.GONE);
				// Only the "" path set by changeRecordShow gives the plain icon; any other value,
				// null included, gives the voice icon.
				if("".equals(upload_music_record)){
					iv_music_recorder_pop.setBackgroundResource(R.drawable.adj_publish);
				}else{
					iv_music_recorder_pop.setBackgroundResource(R.drawable.adj_publish_voice);
				}
				changeRecordButtonShow("stop_record");

				break;
			case R.id.imbt_back:

				// Leaves at once when there is no voice, no text and no image. Otherwise a confirm
				// dialog asks before the draft is dropped.
				if((upload_music_record == null || "".equals(upload_music_record))
						&& "".equals(ed_pg_publish.getText().toString()) && AppConfig.mDataList.size() == 0){
					finishActivityFromRight();
				}else{
					unForceDialog();
				}

				break;
			case R.id.action:
				// Sending needs non-blank text. The chain starts at images if any exist, else at
				// the voice upload, else goes straight to the final post; each path ends by
				// dismissing pd.
				if (checkAllMsg()) {
					pd = ProgressDialog.show(mContext, null, "\u4e0a\u4f20\u53d1\u5e03\u4e2d\uff0c\u8bf7\u7a0d\u5019...");
					if (AppConfig.mDataList.size() != 0) {
						System.out.println("----"+AppConfig.mDataList);
						sendImgsFiles();
					} else if (!TextUtils.isEmpty(upload_music_record)) {
						sendVoiceFile();

					} else {
						sendPgAll();
					}


				}
				break;
		}

	}

	private void showCleanDialog(){

		final Custom_AlertDialog AlertDialog = new Custom_AlertDialog(mContext);
		// 设置确定按钮
		AlertDialog.setPositiveButton(R.string.confirm, new OnClickListener() {

			@Override
			public void onClick(View v) {
				// setText("") also fires the text watcher, which saves the empty text too.
				ed_pg_publish.setText("");
				str_music_save_text = "";

				AlertDialog.dismiss();
			}
		});
		// 设置取消按钮
		AlertDialog.setNegativeButton(R.string.cancel,
				new android.view.View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						AlertDialog.dismiss();
					}
				});
		AlertDialog.setTitle("\u63d0\u793a");
		AlertDialog.setMessage("\u786e\u5b9a\u6e05\u7a7a\u5185\u5bb9");
		AlertDialog.setCancelable(true);
		AlertDialog.show();

	}


	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press is handled here and returns true, so the default back action, which
		// would finish without a prompt, does not run. Repeated key events go to super.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {

			if((upload_music_record == null || "".equals(upload_music_record))
					&& "".equals(ed_pg_publish.getText().toString()) && AppConfig.mDataList.size() == 0){
				finishActivityFromRight();
			}else{
				unForceDialog();
			}

			return true;
		} else
			return super.onKeyDown(keyCode, event);

	}

	/**
	 * Sets which recorder buttons and labels show for a named state; a name that matches no branch
	 * changes nothing. "start_ready" also resets the time display and the saved time to "00:00".
	 */
	private void changeRecordButtonShow(String btnName) {
		if ("start_ready".equals(btnName)) {
			bt_music_recorder_start.setVisibility(View.VISIBLE);
			bt_music_recorder_stop.setVisibility(View.GONE);
			bt_music_recorder_play.setVisibility(View.GONE);
			bt_music_recorder_playpause.setVisibility(View.GONE);

			tv_music_record_title.setText("\u70b9\u51fb\u5f00\u5531");
			bt_recorder_cancle.setText("\u53d6\u6d88");
			bt_recorder_finish.setText("\u5b8c\u6210");
			tv_show_time.setText("00:00");
			str_show_save_time = tv_show_time.getText().toString();

		} else if ("start_record".equals(btnName)) {
			bt_music_recorder_start.setVisibility(View.GONE);
			bt_music_recorder_stop.setVisibility(View.VISIBLE);
			bt_music_recorder_play.setVisibility(View.GONE);
			bt_music_recorder_playpause.setVisibility(View.GONE);
			// Cancel and finish are hidden while recording, so the panel can only move on through
			// the stop button.
			layout_buttons.setVisibility(View.INVISIBLE);

		} else if ("stop_record".equals(btnName)) {
			bt_music_recorder_start.setVisibility(View.GONE);
			bt_music_recorder_stop.setVisibility(View.GONE);
			bt_music_recorder_play.setVisibility(View.VISIBLE);
			bt_music_recorder_playpause.setVisibility(View.GONE);
			layout_buttons.setVisibility(View.VISIBLE);
			tv_music_record_title.setText("\u70b9\u51fb\u8bd5\u542c");
			bt_recorder_cancle.setText("\u53d6\u6d88");
			bt_recorder_finish.setText("\u5b8c\u6210");

		} else if ("play_record".equals(btnName)) {
			bt_music_recorder_start.setVisibility(View.GONE);
			bt_music_recorder_stop.setVisibility(View.GONE);
			bt_music_recorder_play.setVisibility(View.GONE);
			bt_music_recorder_playpause.setVisibility(View.VISIBLE);
			bt_music_recorder_playpause.setBackgroundResource(R.drawable.ic_recorder_stop);

			tv_music_record_title.setText("\u70b9\u51fb\u6682\u505c");
		}else if ("play_pause".equals(btnName)) {
			bt_music_recorder_start.setVisibility(View.GONE);
			bt_music_recorder_stop.setVisibility(View.GONE);
			bt_music_recorder_play.setVisibility(View.GONE);
			bt_music_recorder_playpause.setVisibility(View.VISIBLE);
			bt_music_recorder_playpause.setBackgroundResource(R.drawable.ic_recorder_stop);

			tv_music_record_title.setText("\u70b9\u51fb\u6682\u505c");
		}else if ("play_goon".equals(btnName)) {
			bt_music_recorder_start.setVisibility(View.GONE);
			bt_music_recorder_stop.setVisibility(View.GONE);
			bt_music_recorder_play.setVisibility(View.GONE);
			bt_music_recorder_playpause.setVisibility(View.VISIBLE);
			bt_music_recorder_playpause.setBackgroundResource(R.drawable.ic_recorder_play);

			tv_music_record_title.setText("\u70b9\u51fb\u7ee7\u7eed");
		}else if ("play_stop".equals(btnName)) {

			bt_music_recorder_start.setVisibility(View.GONE);
			bt_music_recorder_stop.setVisibility(View.GONE);
			bt_music_recorder_play.setVisibility(View.VISIBLE);
			bt_music_recorder_playpause.setVisibility(View.GONE);
			tv_music_record_title.setText("\u70b9\u51fb\u64ad\u653e");
		}

	}

	private void playAnim(){

		viewanim_left= findViewById(R.id.view_recorder_anim_left);
		viewanim_right = findViewById(R.id.view_recorder_anim_right);
		viewanim_left.setVisibility(View.VISIBLE);
		viewanim_right.setVisibility(View.VISIBLE);
		viewanim_left.setBackgroundResource(R.drawable.play_music_publish_left);
		viewanim_right.setBackgroundResource(R.drawable.play_music_publish_right);
		// The casts need the two drawable resources to be animation lists; any other drawable type
		// would throw ClassCastException.
		AnimationDrawable drawable_left = (AnimationDrawable)viewanim_left.getBackground();
		AnimationDrawable drawable_right = (AnimationDrawable)viewanim_right.getBackground();
		drawable_left.start();
		drawable_right.start();
	}


	/**
	 * Stops and hides the side animations. stopRecord calls it even when no recording is running.
	 */
	private void stopAnim(){
		viewanim_left= findViewById(R.id.view_recorder_anim_left);
		viewanim_right = findViewById(R.id.view_recorder_anim_right);
		viewanim_left.setBackgroundResource(R.drawable.play_music_publish_left);
		viewanim_right.setBackgroundResource(R.drawable.play_music_publish_right);
		AnimationDrawable drawable_left = (AnimationDrawable)viewanim_left.getBackground();
		AnimationDrawable drawable_right = (AnimationDrawable)viewanim_right.getBackground();
		drawable_left.stop();
		drawable_right.stop();

		viewanim_left.setVisibility(View.GONE);
		viewanim_right.setVisibility(View.GONE);

	}


	@SuppressLint("InlinedApi")
	private void startRecord() {

		playAnim();

		File file = new File(localurlpath_music_voice);
		// 假如目标路径不存在，则新建该路径
		if (!file.exists()) {
			file.mkdirs();
		}


		// The name is the local time as yyyyMMddHHmmss plus ".aac". It is stored before prepare,
		// so the field holds this path even when prepare fails.
		upload_music_record = localurlpath_music_voice+"/"+getTime()+".aac";//扩展名为aac
		isPause = false;
		mRecorder = new MediaRecorder();
		// MediaRecorder needs this order: source, output format, encoder, output file, then
		// prepare and start.
		mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
		mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
		mRecorder.setOutputFile(upload_music_record);
		try {
			mRecorder.prepare();
		} catch (Exception e) {

			Toast.makeText(this, "\u5f55\u97f3\u5668\u542f\u52a8\u5931\u8d25\uff0c\u8bf7\u8fd4\u56de\u91cd\u8bd5\uff01",
					Toast.LENGTH_LONG).show();

			mRecorder.release();
			mRecorder = null;
			// On prepare failure the recorder is released and nulled, so the start below is
			// skipped and the screen closes.
			finish();
		}

		if (null != mRecorder) {
			mRecorder.start();

			limitTime = System.currentTimeMillis();
		}
	}




	private void pauseRecord() throws InterruptedException {
		// 录音时长不得低于1秒
		if (System.currentTimeMillis() - limitTime < 1100) {
			Toast.makeText(this, "\u5f55\u97f3\u65f6\u95f4\u957f\u5ea6\u4e0d\u5f97\u4f4e\u4e8e1\u79d2\u949f\uff01", Toast.LENGTH_SHORT)
					.show();

		} else {

			mRecorder.stop();
			mRecorder.release();
			timer.cancel();

			isPause = true;
		}
	}



	public void stopRecord() {
		stopAnim();
		if (mRecorder != null) {
			try {
				// Listeners are cleared before stop. Stop can throw, for example right after start
				// before any data; that is only logged, and release still runs.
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
			// timer is set here because recordTime runs whenever the recorder exists after
			// onClick.
			timer.cancel();
		}
		// Copies the shown time and the recording path into the static draft, even when there was
		// no recorder.
		str_show_save_time = tv_show_time.getText().toString();
		str_music_save_voice = upload_music_record;

	}


	private void playRecord(){

		// Any previous player is released first, so only one player exists at a time.
		if (mPlayer != null) {
			mPlayer.release();
			mPlayer = null;
		}

		mPlayer = new MediaPlayer();
		mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				// When playback ends the player releases itself and the buttons go back to the
				// play state.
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

			// On any failure in setDataSource, prepare or start, the player is released and nulled
			// so the playpause button finds nothing to act on.
			if (mPlayer != null) {
				mPlayer.release();
				mPlayer = null;
			}
			Toast.makeText(this, "\u64ad\u653e\u5931\u8d25,\u53ef\u8fd4\u56de\u91cd\u8bd5\uff01", Toast.LENGTH_LONG)
					.show();
		}

	}

	/**
	 * Playback is stopped only if it is running. The recording is discarded in every case.
	 */
	public void stopEvent() {
		if (mPlayer != null && mPlayer.isPlaying()) {
			mPlayer.stop();
			mPlayer.release();
			mPlayer = null;
		}

		changeRecordShow();

	}


	private void deleteRecord(){


	}

	/**
	 * The first tick comes after one second, then one each second, on the Timer's own thread. For
	 * example second 59 plus one tick becomes second 0 and minute 1. Each call makes a new Timer.
	 */
	private void recordTime() {

		TimerTask timerTask = new TimerTask() {

			@Override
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

		timer = new Timer();
		timer.schedule(timerTask, 1000, 1000);
	}

	private String getTime() {
		// Formats to one-second precision, giving a 14-digit name.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
		Date curDate = new Date(System.currentTimeMillis());
		String time = formatter.format(curDate);

		return time;
	}

	/**
	 * Discards the recording: clears the static voice path, empties upload_music_record, zeroes
	 * the counters, returns to the start state and hides cancel and finish. With the path just set
	 * to "", the icon check picks the plain icon.
	 */
	private void changeRecordShow(){
		str_music_save_voice = null;
		upload_music_record = "";
		second = 0;
		minute = 0;
		hour = 0;
		changeRecordButtonShow("start_ready");
		layout_buttons.setVisibility(View.INVISIBLE);

		if("".equals(upload_music_record)){
			iv_music_recorder_pop.setBackgroundResource(R.drawable.adj_publish);
		}else{
			iv_music_recorder_pop.setBackgroundResource(R.drawable.adj_publish_voice);
		}

	}
	private void unForceDialog() {

		final Custom_AlertDialog AlertDialog = new Custom_AlertDialog(mContext);
		// 设置确定按钮
		AlertDialog.setPositiveButton(R.string.confirm, new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Confirming drops the whole draft, including shared images and statics, then
				// leaves the screen.
				AppConfig.mDataList.clear();
				str_music_save_name = null;
				str_music_save_text = null;
				str_music_save_voice = null;
				str_show_save_time = null;
				finishActivityFromRight();
			}
		});
		// 设置取消按钮
		AlertDialog.setNegativeButton(R.string.cancel,
				new android.view.View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						AlertDialog.dismiss();
					}
				});
		AlertDialog.setTitle("\u63d0\u793a");
		AlertDialog.setMessage("\u786e\u8ba4\u8981\u9000\u51fa\u7f16\u8f91\uff1f");
		AlertDialog.setCancelable(true);
		AlertDialog.show();
	}

	/**
	 * True only when the text is non-blank after trimming; images or a voice alone do not allow
	 * sending.
	 */
	private boolean checkAllMsg() {
		boolean flag = false;

		if ("".equals(ed_pg_publish.getText().toString().trim())) {
			Toast.makeText(mContext, "\u8bf7\u8f93\u5165\u5185\u5bb9\uff01", Toast.LENGTH_SHORT).show();
		} else {
			flag = true;
		}
		return flag;
	}

	/**
	 * Uploads only item 0 of the shared list per run and keeps the raw reply in
	 * str_imgsupload_result. Network state is checked in onPostExecute after the upload has been
	 * tried.
	 */
	private class SendImgsFilesTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			// 上传文件
			str_imgsupload_result = HttpPostUploadUtil.main(AppConfig.mDataList.get(0).sourcePath);
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// 判断是否打开网络
			boolean Net = NetUtil.isNetworkAvailable(Activity_PlayGround_Publish_New.this);
			if (!Net) {
				if (pd != null && pd.isShowing()) {
					pd.dismiss();
				}
				Toast.makeText(getApplicationContext(), "\u65e0\u7f51\u7edc\uff01", Toast.LENGTH_SHORT)
						.show();
			} else {
				// On a reply, item 0 is removed and resolveResult decides the next step. On
				// failure the dialog closes and the images not yet sent stay in the list.
				if (str_imgsupload_result != null) {
					AppConfig.mDataList.remove(0);
					resolveResult();


				} else {
					if (pd != null && pd.isShowing()) {
						pd.dismiss();
					}
					Toast.makeText(getApplicationContext(), "\u5931\u8d25\uff01",
							Toast.LENGTH_SHORT).show();
				}
			}
		}
	}



	/**
	 * Posts the JSON prepared by initReqData; a reply of "1" means success and "0" failure.
	 */
	private class SendPlayGroundTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			str_result = webutil.SaveMobilePlayGround(send_playground_list);
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (pd != null && pd.isShowing()) {
				pd.dismiss();
			}
			// 判断是否打开网络
			boolean Net = NetUtil.isNetworkAvailable(mContext);
			if (!Net) {
				// 如果没有打开网络，则会显示警告
				Toast.makeText(getApplicationContext(), "\u65e0\u7f51\u7edc\uff01", Toast.LENGTH_SHORT)
						.show();
			} else {
				// Any other reply only closes the dialog, with no message.
				if ("0".equals(str_result)) {
					Toast.makeText(getApplicationContext(), "\u53d1\u5e03\u5931\u8d25\uff01",
							Toast.LENGTH_SHORT).show();
				} else if ("1".equals(str_result)) {

					saveSuc();
				}
			}

		}

	}

	private void resolveResult(){


		String str_imgpath_buffer = "";


		// A reply that cannot be parsed yields an empty list, so that image adds no URL but the
		// chain still goes on.
		try{
			JsonParser jsonParser = new JsonParser();

			fileResultList = jsonParser.resolveImgsList(str_imgsupload_result);


		}catch (Exception e){
			e.printStackTrace();
			fileResultList = new ArrayList<FileResult>();

		}
		// URLs are joined with ';' and the trailing one is cut; for example str_imgpath "a" with
		// new URLs b and c builds "b;c;" and becomes "a;b;c".
		for(int i = 0; i < fileResultList.size(); i++){
			str_imgpath_buffer = str_imgpath_buffer + fileResultList.get(i).getFileurl() + ";";

		}

		if(!"".equals(str_imgpath_buffer)){
			if("".equals(str_imgpath)){
				str_imgpath = str_imgpath_buffer.substring(0, str_imgpath_buffer.length()-1);

			}else{
				str_imgpath = str_imgpath+";"+str_imgpath_buffer.substring(0, str_imgpath_buffer.length()-1);
			}
		}

		// Images go up one per task: each success removes item 0 and calls this again. After the
		// last image comes the voice upload, if a voice was recorded, and then the final post.
		if(AppConfig.mDataList.size() == 0){
			System.out.println("------"+str_imgpath);
			if (!TextUtils.isEmpty(upload_music_record)) {
				//录音处理
				sendVoiceFile();
			} else {
				sendPgAll();
			}
		}else{
			sendImgsFiles();
		}

	}

	private void sendImgsFiles(){
		// A new task is made each time because an AsyncTask instance can run only once.
		SendImgsFilesTask sendImgsFilesTask = new SendImgsFilesTask();
		sendImgsFilesTask.execute();
	}

	private void sendVoiceFile(){

		// The upload host is read now; the runnable shows a toast and stops if it is empty.
		voiceUrl = AppConfig.URLs.getShowVoiceFileHost();
		new Thread(uploadVoiceRunnable).start();

	}

	private void sendPgAll(){
		SendPlayGroundTask sendPlayGroundTask = new SendPlayGroundTask();
		// initReqData must run before execute so send_playground_list is ready for doInBackground.
		initReqData();
		sendPlayGroundTask.execute();
	}

	//初始化要发送的数据包
	private void initReqData() {
		PlayGroundReqInfo playGroundReqInfo = new PlayGroundReqInfo();
		playGroundReqInfo.setCONTENT(ed_pg_publish.getText().toString().trim());
		playGroundReqInfo.setCREATEUSERID(AppConfig.currentUserInfo.getId());
		playGroundReqInfo.setSCHOOL_ID(school_id);
		playGroundReqInfo.setUSER_ID(userid);
		// Length in seconds from the counters, leaving out hours; for example minute 1 and second
		// 25 give 85. After a discard the counters are 0.
		int voice_time = 60 * minute + second;
		playGroundReqInfo.setVOICE_TIME(voice_time+"");
		playGroundReqInfo.setTOKEN(token);

		if (str_imgpath == null)
			playGroundReqInfo.setIMG_URL("");
		else
			playGroundReqInfo.setIMG_URL(str_imgpath);


		// str_voicepath stays null unless the voice upload returned a URL; null is sent as "".
		if (str_voicepath == null)
			playGroundReqInfo.setVOICE_URL("");
		else
			playGroundReqInfo.setVOICE_URL(str_voicepath);



		Gson gson = new Gson();
		send_playground_list = gson.toJson(playGroundReqInfo);

	}

	/**
	 * Clears the shared list and the static draft so the next visit starts empty.
	 */
	private void saveSuc() {
		// 提示信息
		Toast.makeText(getApplicationContext(), "\u53d1\u5e03\u6210\u529f\uff01",
				Toast.LENGTH_SHORT).show();
		AppConfig.mDataList.clear();

		str_music_save_name = null;
		str_music_save_text = null;
		str_music_save_voice = null;
		str_show_save_time = null;

		finishActivityFromRight();
	}

	/**
	 * Runs on a worker thread. It sends the recording as a multipart POST, with the file under the
	 * key "voice".
	 */
	Runnable uploadVoiceRunnable = new Runnable() {
		@Override
		public void run() {
			if (TextUtils.isEmpty(voiceUrl)) {
				Toast.makeText(mContext, "\u8fd8\u6ca1\u6709\u8bbe\u7f6e\u4e0a\u4f20\u670d\u52a1\u5668\u7684\u8def\u5f84\uff01", Toast.LENGTH_SHORT).show();
			} else {
				Map<String, String> params = new HashMap<String, String>();

				try {
					URL url = new URL(voiceUrl);

					Map<String, File> fileparams = new HashMap<String, File>();
					File file = new File(upload_music_record);
					fileparams.put("voice", file);

					HttpURLConnection conn = (HttpURLConnection) url.openConnection();
					conn.setConnectTimeout(5000);
					conn.setDoOutput(true);// 如果要向连接写数据，则必须调用此方法
					conn.setRequestMethod("POST");// 提交模式
					conn.setUseCaches(false);// 不使用缓存
					conn.setRequestProperty("Charset", "UTF-8");// 设置编码
					conn.setRequestProperty("ser-Agent", "Fiddler");
					conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=--my_boundary--");

					OutputStream os = conn.getOutputStream();
					DataOutputStream ds = new DataOutputStream(os);

					// 上传录音文件
					NetUtil.writeFileParams(fileparams, ds);

					// 发送结束标志
					NetUtil.paramsEnd(ds);
					os.close();

					if (conn.getResponseCode() == 200) {  //返回状态200表示数据传输成功

						InputStream is = conn.getInputStream();  //获取服务器反馈的数据
						String resultStr = NetUtil.readString(is); //将数据转换成字符串
						is.close();
						conn.disconnect();
						// Drops the first and last characters of the reply before parsing; for
						// example "[X]" becomes "X", which is then read as one FileResult.
						String final_resultStr = resultStr.substring(1, resultStr.length()-1);

						Gson gson = new Gson();

						FileResult tResponse = gson.fromJson(final_resultStr, FileResult.class);

						str_voicepath = tResponse.fileurl;
					} else {
						conn.disconnect();
						Toast.makeText(mContext, "\u8bf7\u6c42URL\u5931\u8d25\uff01", Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Sent after the try block whether or not the upload worked, so the post still
				// goes out; without a voice URL it sends "".
				voicehandler.sendEmptyMessage(0);
			}
		}
	};

	/**
	 * Created on the main thread, so sendPgAll and its AsyncTask start from there. Message 0 leads
	 * on to the final post.
	 */
	Handler voicehandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					if (!"".equals(str_voicepath) || str_voicepath != null) {
						sendPgAll();
					}
					break;
			}
			return false;
		}
	});

	/**
	 * 弹出Item菜单选择框（拍照、图片）
	 *
	 */
	public class PopupWindows extends PopupWindow {

		/**
		 * Building the popup shows it at once: full-screen, focusable, and anchored to the bottom
		 * of parent.
		 */
		public PopupWindows(Context mContext, View parent) {

			View view = View
					.inflate(mContext, R.layout.item_popupwindow, null);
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
			Button bt2 = (Button) view
					.findViewById(R.id.item_popupwindows_Photo);
			Button bt3 = (Button) view
					.findViewById(R.id.item_popupwindows_cancel);
			// Camera: takePhoto starts capture, then the popup closes.
			bt1.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					takePhoto();
					dismiss();
				}
			});
			bt2.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					// Passes this activity to MyApplication's imgsChooseActivitys_Add. The chooser
					// is told how many more images fit, from getAvailableSize.
					MyApplication.getInstance().imgsChooseActivitys_Add(Activity_PlayGround_Publish_New.this);
					Intent intent = new Intent(Activity_PlayGround_Publish_New.this, ImageBucketChooseActivity.class);
					intent.putExtra("fromTag", "playground");
					intent.putExtra("can_add_image_size", getAvailableSize());
					startActivity(intent);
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

}
