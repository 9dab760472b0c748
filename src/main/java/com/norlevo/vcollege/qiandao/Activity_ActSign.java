/*
 * Screen where the user types a code to sign in to an activity. onCreate loads user id, school id
 * and token from the "user" preferences, falling back to AppConfig.currentUserInfo, then registers
 * with SysApplication and wires the views. Typing enables the sign button only while the box has
 * text. A click builds a Gson JSON request, shows a progress dialog and runs actSignStatus, which
 * sends it through WebUtil off the UI thread. The reply code then picks a toast and a success or
 * failure image.
 */
package com.norlevo.vcollege.qiandao;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.norlevo.vcollege.AppConfig;
import com.norlevo.vcollege.R;
import com.norlevo.vcollege.SysApplication;
import com.norlevo.vcollege.bean.ActStatusinfo;
import com.norlevo.vcollege.http.util.NetUtil;
import com.norlevo.vcollege.http.util.WebUtil;
import com.norlevo.vcollege.ui.BaseActivity;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

public class Activity_ActSign extends BaseActivity implements View.OnClickListener {

	private ImageButton imbt_back;
	private EditText et_code;
	private Button bt_sign;
	private TextView tv_title;
	private ImageView imageView;

	private ProgressDialog progressDialog;

	private Context mContext;

	private WebUtil webutil;

	private String actsign_result = "";

	private String userid;
	private String school_id = "";
	private String token = "";

	private String sign_req_list = "";

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_actsign);
		mContext = this;

		webutil = new WebUtil();
		SharedPreferences userSharedPreferences = getSharedPreferences("user",
				MODE_PRIVATE);
		// The default argument is evaluated before getString runs, so AppConfig.currentUserInfo
		// must be non-null even when the preference is stored.
		userid = userSharedPreferences.getString("userid",
				AppConfig.currentUserInfo.getId());
		school_id = userSharedPreferences.getString("schoolid",
				AppConfig.currentUserInfo.getSchool_id());
		token = userSharedPreferences.getString("token",
				AppConfig.currentUserInfo.getToken());

		// Registering adds this screen to the application's activity list.
		SysApplication.getInstance().addActivity(this);

		initView();
	}

	protected void onResume() {
		super.onResume();
		/**
		 * 页面统计
		 */
		MobclickAgent.onPageStart("vcollege");
	}

	/**
	 * 初始化布局控件
	 */
	private void initView() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		imbt_back = (ImageButton) findViewById(R.id.imbt_back);

		imageView = (ImageView) findViewById(R.id.imageView);

		et_code = (EditText) findViewById(R.id.et_code);
		bt_sign = (Button) findViewById(R.id.bt_sign);

		imbt_back.setVisibility(View.VISIBLE);
		bt_sign.setOnClickListener(this);
		imbt_back.setOnClickListener(this);

		tv_title.setText(R.string.hdqd);

		et_code.addTextChangedListener(new TextWatcher() {

			// Set in onTextChanged, which runs before afterTextChanged for the same edit, so temp
			// always holds the current text when read below.
			private CharSequence temp;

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
				// Spaces count as text here, so the button can be enabled for a code that the
				// click handler then rejects after trimming.
				if (temp.length() > 0) {

					bt_sign.setEnabled(true);
					bt_sign.setBackgroundResource(R.drawable.textview_background);

				} else {

					bt_sign.setEnabled(false);
					bt_sign.setBackgroundResource(R.drawable.dianwo_bukeyong);
				}
			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.bt_sign:
			// Trimming means a spaces-only code shows the empty-code toast instead of sending a
			// request.
			if (et_code.getText().toString().trim().length() > 0) {
				sign();
			} else {
				Toast.makeText(mContext, "验证码不能为空!", Toast.LENGTH_SHORT).show();
			}
			break;

		case R.id.imbt_back:
			// With no break this falls into default, which only breaks, so nothing else runs.
			finishActivityFromRight();

		default:
			break;
		}
	}

	/**
	 * 签到
	 */
	private void sign() {
		actSignStatus signTask = new actSignStatus();
		// Must run before execute, since doInBackground sends the JSON built into sign_req_list.
		// The button is disabled to block a duplicate request and stays disabled only after a
		// successful sign-in.
		actSignStatusDate();
		bt_sign.setEnabled(false);
		// The dialog is cancelable, so back can dismiss it while the task keeps running.
		progressDialog = ProgressDialog.show(mContext, "", "正在签到···", true, true);
		signTask.execute();
	}

	/**
	 * 获取签到信息
	 */
	private void actSignStatusDate() {
		ActStatusinfo actStatusinfo = new ActStatusinfo();

		actStatusinfo.setSCHOOL_ID(school_id);
		actStatusinfo.setUSER_ID(userid);
		// The code is sent as typed, untrimmed, though the click check used the trimmed length.
		actStatusinfo.setVALID_CODE(et_code.getText().toString());
		actStatusinfo.setTOKEN(token);

		Gson gson = new Gson();
		sign_req_list = gson.toJson(actStatusinfo);

	}

	/**
	 * The reply is stored in actsign_result and doInBackground returns null, so onPostExecute
	 * reads the field instead of its result parameter.
	 */
	private class actSignStatus extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... bufferWord) {
			actsign_result = Activity_ActSign.this.webutil
					.actSignRollcallStatus(sign_req_list);

			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// The isShowing check covers a dialog the user already cancelled.
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}

			// Enabling first gives the no-network and null-reply paths a usable button, while
			// actSignResult sets the final state for the other replies.
			bt_sign.setEnabled(true);
			// Connectivity is checked only after the request finishes. With no network, the
			// message is shown and the button is enabled again.
			if (!NetUtil.isNetworkAvailable(mContext)) {
				Toast.makeText(getApplicationContext(), "无网络！", Toast.LENGTH_SHORT)
						.show();
			} else {
				// Only "1" means success. "-1" is a wrong or expired code and "-3" is already
				// signed in. A null reply shows nothing and leaves the button enabled.
				if (actsign_result != null) {
					if (actsign_result.equals("1")) {

						Toast.makeText(Activity_ActSign.this, "签到成功！",
								Toast.LENGTH_SHORT).show();

						actSignResult(true);

					} else if (actsign_result.equals("-1")) {

						Toast.makeText(Activity_ActSign.this, "验证码错误或超过了有效时间！",
								Toast.LENGTH_SHORT).show();

						actSignResult(false);
					} else if (actsign_result.equals("-3")) {

						Toast.makeText(Activity_ActSign.this, "已签到，请勿重复签到！",
								Toast.LENGTH_SHORT).show();

						actSignResult(false);

					} else {
						Toast.makeText(Activity_ActSign.this, "签到失败！",
								Toast.LENGTH_SHORT).show();

						actSignResult(false);
					}
				}
			}
		}
	}

	/**
	 * 签到后的界面显示
	 * 
	 * @param signTag
	 *            签到结果标记
	 */
	private void actSignResult(Boolean signTag) {
		// Callers pass only the literals true or false, so unboxing the Boolean never sees null.
		if (signTag) {
			imageView.setBackgroundResource(R.drawable.qiandaochenggong);

			bt_sign.setBackgroundResource(R.drawable.dianwo_bukeyong);
			bt_sign.setEnabled(false);
		} else {
			imageView.setBackgroundResource(R.drawable.qiandaoshibai);

			bt_sign.setBackgroundResource(R.drawable.dianwoqiandao);

			bt_sign.setEnabled(true);
		}
	}

}
