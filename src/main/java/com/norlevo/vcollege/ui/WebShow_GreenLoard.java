/*
 * Shows one step of the green-channel process. It reads the item id, step number and credentials
 * from the intent and shows the step number right away if one was given, while GreenTask fetches
 * the item in the background and fills the title, attention and step on the UI thread. Confirm
 * returns the credentials it was given, unchanged. Back closes the screen without setting a
 * result.
 */
package com.norlevo.vcollege.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.norlevo.vcollege.R;
import com.norlevo.vcollege.SysApplication;
import com.norlevo.vcollege.bean.GreenLoad_info;
import com.norlevo.vcollege.http.util.NetUtil;
import com.norlevo.vcollege.http.util.WebUtil;
import com.norlevo.vcollege.parser.JsonParser;

/**
 * 绿色通道流程的一步：按 "id" 取流程项(getGreenChannelProcessItemById)并显示标题、步骤与注意事项。
 * 确定后以结果码300返回 "userid"、"school_id"、"token"，调用页据此刷新流程页。
 */
public class WebShow_GreenLoard extends BaseActivity implements View.OnClickListener {

	/**
	 * Must equal the result code WebActivity.onActivityResult checks (300), or the calling page
	 * will not reload.
	 */
	public static final int RESULT_GREEN = 300;
	private ImageButton imbt_back;
	private TextView tv_title;
	private TextView tv_green_step;
	private TextView tv_green_title;
	private TextView tv_green_attention;
	private Button bt_green_confirm;
	private String id;
	private String no;
	private String userid;
	private String school_id;
	private String token;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webshow_greenloard);
		SysApplication.getInstance().addActivity(this);
		Intent intent = getIntent();
		id = intent.getStringExtra("id");
		no = intent.getStringExtra("no");
		userid = intent.getStringExtra("userid");
		school_id = intent.getStringExtra("school_id");
		token = intent.getStringExtra("token");

		imbt_back = (ImageButton) findViewById(R.id.imbt_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_green_step = (TextView) findViewById(R.id.tv_green_step);
		tv_green_title = (TextView) findViewById(R.id.tv_green_title);
		tv_green_attention = (TextView) findViewById(R.id.tv_green_attention);
		bt_green_confirm = (Button) findViewById(R.id.bt_green_confirm);
		imbt_back.setVisibility(View.VISIBLE);
		tv_title.setText(R.string.green_title);
		// The intent's step is shown first; the fetched item's step replaces it when the item has
		// one.
		if (no != null) {
			tv_green_step.setText(getString(R.string.green_step, no));
		}
		imbt_back.setOnClickListener(this);
		bt_green_confirm.setOnClickListener(this);
		new GreenTask().execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imbt_back:
			finishActivityFromRight();
			break;
		case R.id.bt_green_confirm:
			Intent data = new Intent();
			data.putExtra("userid", userid);
			data.putExtra("school_id", school_id);
			data.putExtra("token", token);
			// setResult has to come before the activity finishes, or the caller gets no data.
			setResult(RESULT_GREEN, data);
			finishActivityFromRight();
			break;
		default:
			break;
		}
	}

	private class GreenTask extends AsyncTask<Void, Void, String> {
		@Override
		protected String doInBackground(Void... params) {
			// The item is looked up by id and the intent's token; a null return leaves the screen
			// as it is.
			return new WebUtil().getGreenChannelProcess(id, token);
		}

		@Override
		protected void onPostExecute(String result) {
			// Connectivity is checked only after the fetch; when offline a toast shows and the
			// result is dropped, even if it is not null.
			if (!NetUtil.isNetworkAvailable(WebShow_GreenLoard.this)) {
				Toast.makeText(WebShow_GreenLoard.this, "无网络！", Toast.LENGTH_SHORT).show();
				return;
			}
			if (result == null) {
				return;
			}
			// A parse failure is only logged, and the texts keep whatever they showed before.
			try {
				GreenLoad_info info = new JsonParser().getGreenLoad(result);
				tv_green_title.setText(info.getTitle());
				tv_green_attention.setText(info.getAttention());
				if (info.getStep() != null) {
					tv_green_step.setText(getString(R.string.green_step, info.getStep()));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
