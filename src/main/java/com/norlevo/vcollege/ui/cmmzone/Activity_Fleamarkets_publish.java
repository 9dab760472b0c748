/*
 * Lets the user enter content and a price, choose images and publish a flea-market post. The
 * chosen images live in the static mDataList, which the grid adapter is given and which
 * ImageZoomActivity removes from by position; onResume then refreshes the grid. Send starts
 * SendFleaTask: it uploads the images through HttpPostUploadUtil.main, joins the returned file
 * URLs with ";", and posts a FleaMarketReqInfo as JSON through WebUtil.SaveMobileDiscovery.
 * onPostExecute closes the progress dialog and reports the result. The list is cleared on the back
 * button, on the back key and after a successful post, so the next visit starts empty.
 */
package com.norlevo.vcollege.ui.cmmzone;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.norlevo.vcollege.AppConfig;
import com.norlevo.vcollege.MyApplication;
import com.norlevo.vcollege.R;
import com.norlevo.vcollege.SysApplication;
import com.norlevo.vcollege.adapter.ImagePublishAdapter;
import com.norlevo.vcollege.bean.FileResult;
import com.norlevo.vcollege.bean.FleaMarketReqInfo;
import com.norlevo.vcollege.bean.ImageItem;
import com.norlevo.vcollege.http.util.HttpPostUploadUtil;
import com.norlevo.vcollege.http.util.NetUtil;
import com.norlevo.vcollege.http.util.WebUtil;
import com.norlevo.vcollege.parser.JsonParser;
import com.norlevo.vcollege.ui.BaseActivity;
import com.norlevo.vcollege.ui.homepage.ImageBucketChooseActivity;
import com.norlevo.vcollege.ui.homepage.ImageZoomActivity;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 跳蚤市场发布：内容、价格和最多9张图片。图片先上传，再把图片地址随信息发到 saveMobileDiscovery。
 * 选图页(ImageChooseActivity, fromTag "fleamarket")完成后重新打开本页并带回 "image_list"。
 */
public class Activity_Fleamarkets_publish extends BaseActivity implements View.OnClickListener {

	/** 静态保存已选图片，选图页关闭并重开本页后仍在 */
	public static List<ImageItem> mDataList = new ArrayList<ImageItem>();
	private ImageButton bt_back;
	private TextView titleTv, sendTv;
	private EditText ed_flea_content;
	private EditText ed_flea_price;
	private GridView mGridView;
	private ImagePublishAdapter mAdapter;
	private WebUtil webutil;
	/**
	 * Read in onCreate and sent with every post; each one comes from the "user" preferences first,
	 * falling back to AppConfig.currentUserInfo.
	 */
	private String userid = "", school_id = "", token = "";
	/**
	 * The uploaded image URLs joined with ";"; it stays "" when no image is chosen.
	 */
	private String str_imgpath = "";
	/**
	 * Shown in onClick just before the task starts, and dismissed in onPostExecute.
	 */
	private ProgressDialog pd;

	@Override
	@SuppressWarnings("unchecked")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fleamarkets_publish);
		SharedPreferences sp = getSharedPreferences("user", Context.MODE_PRIVATE);
		userid = sp.getString("userid", AppConfig.currentUserInfo.getId());
		school_id = sp.getString("schoolid", AppConfig.currentUserInfo.getSchool_id());
		token = sp.getString("token", AppConfig.currentUserInfo.getToken());
		webutil = new WebUtil();
		SysApplication.getInstance().addActivity(this);
		// Incoming images are appended to whatever the static list already holds, not swapped in
		// for it.
		List<ImageItem> incoming = (List<ImageItem>) getIntent().getSerializableExtra("image_list");
		if (incoming != null) {
			mDataList.addAll(incoming);
		}

		bt_back = (ImageButton) findViewById(R.id.imbt_back);
		titleTv = (TextView) findViewById(R.id.title);
		sendTv = (TextView) findViewById(R.id.action);
		ed_flea_content = (EditText) findViewById(R.id.ed_flea_content);
		ed_flea_price = (EditText) findViewById(R.id.ed_flea_price);
		mGridView = (GridView) findViewById(R.id.gridview);
		titleTv.setText(R.string.flea_publish_title);
		sendTv.setText(R.string.notice_send);
		bt_back.setVisibility(View.VISIBLE);
		bt_back.setOnClickListener(this);
		sendTv.setOnClickListener(this);
		// The adapter receives the static list itself, so removals made on other pages appear
		// after notifyDataSetChanged.
		mAdapter = new ImagePublishAdapter(this, mDataList);
		mGridView.setAdapter(mAdapter);
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent;
				// A tap one past the last image is the add cell. With 3 images chosen, 9 - 3 = 6
				// more may be added.
				if (position == mDataList.size()) {// “+”号：去选图
					// Registers this page through imgsChooseActivitys_Add, the same call the
					// bucket page makes on itself.
					MyApplication.getInstance().imgsChooseActivitys_Add(Activity_Fleamarkets_publish.this);
					intent = new Intent(Activity_Fleamarkets_publish.this, ImageBucketChooseActivity.class);
					intent.putExtra("fromTag", "fleamarket");
					intent.putExtra("can_add_image_size", 9 - mDataList.size());
				} else {
					intent = new Intent(Activity_Fleamarkets_publish.this, ImageZoomActivity.class);
					intent.putExtra("fromTag", "fleamarket");
					// The zoom page copies this list, then deletes from the static list by the
					// same position.
					intent.putExtra("image_list", (Serializable) mDataList);
					intent.putExtra("current_img_position", position);
				}
				startActivity(intent);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Picks up deletions made on the zoom page while this page was hidden.
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Clears the selection so that the static list does not carry images into the next
			// visit.
			mDataList.clear();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imbt_back:
			mDataList.clear();
			finishActivityFromRight();
			break;
		case R.id.action:
			// Both fields are trimmed for the empty check. The content is sent untrimmed, while
			// the price is sent trimmed.
			if ("".equals(ed_flea_content.getText().toString().trim())) {
				Toast.makeText(this, "请输入内容！", Toast.LENGTH_SHORT).show();
			} else if ("".equals(ed_flea_price.getText().toString().trim())) {
				Toast.makeText(this, "请输入价格！", Toast.LENGTH_SHORT).show();
			} else {
				pd = ProgressDialog.show(this, null, "上传发布中，请稍候...");
				new SendFleaTask().execute(ed_flea_content.getText().toString(),
						ed_flea_price.getText().toString().trim());
			}
			break;
		default:
			break;
		}
	}

	private class SendFleaTask extends AsyncTask<String, Void, String> {
		/**
		 * Set on the background thread and read in onPostExecute, which AsyncTask runs only after
		 * doInBackground has returned.
		 */
		private boolean imagesFailed;

		@Override
		protected String doInBackground(String... params) {
			// With no images, the upload is skipped and str_imgpath keeps its value, "" at first.
			if (mDataList.size() != 0) {
				String uploaded = HttpPostUploadUtil.main(mDataList);
				// A null upload result, or a result that cannot be parsed, ends the task before
				// anything is posted.
				if (uploaded == null) {
					imagesFailed = true;
					return null;
				}
				try {
					List<FileResult> files = new JsonParser().resolveImgsList(uploaded);
					StringBuilder paths = new StringBuilder();
					for (FileResult file : files) {
						// The separator goes before every file after the first, so URLs a and b
						// give "a;b".
						paths.append(paths.length() > 0 ? ";" : "").append(file.getFileurl());
					}
					str_imgpath = paths.toString();
				} catch (Exception e) {
					e.printStackTrace();
					imagesFailed = true;
					return null;
				}
			}
			FleaMarketReqInfo info = new FleaMarketReqInfo();
			info.setCONTENT(params[0]);
			info.setPRICE(params[1]);
			info.setCREATEUSERID(userid);
			info.setIMGURL(str_imgpath);
			info.setSCHOOL_ID(school_id);
			info.setUSER_ID(userid);
			info.setTOKEN(token);
			// The server's reply string becomes the result that onPostExecute checks.
			return webutil.SaveMobileDiscovery(new Gson().toJson(info));
		}

		@Override
		protected void onPostExecute(String result) {
			if (pd != null && pd.isShowing()) {
				pd.dismiss();
			}
			// The network is checked only after the attempt, so "no network" takes precedence over
			// the failure message.
			if (!NetUtil.isNetworkAvailable(Activity_Fleamarkets_publish.this)) {
				Toast.makeText(getApplicationContext(), "无网络！", Toast.LENGTH_SHORT).show();
			} else if (imagesFailed || result == null || "0".equals(result)) {
				Toast.makeText(getApplicationContext(), "发布失败！", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(getApplicationContext(), "发布成功！", Toast.LENGTH_SHORT).show();
				// The list is cleared only on success, so a failed post keeps the chosen images
				// for another try.
				mDataList.clear();
				finishActivityFromRight();
			}
		}
	}
}
