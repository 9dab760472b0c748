/*
 * Runs the account step of registration: the user enters an ID card number, a mobile number and a
 * password for the school passed in by the previous screen, and only moves on once the server has
 * accepted them. The ID card is checked with the server when its field loses focus. The register
 * button first validates the form locally, then asks the server whether the mobile number is free,
 * asks the user to confirm the number, requests an SMS code and, on success, opens
 * Activity_Reg_All with every value. Each server call runs in an AsyncTask that shares the one
 * progressDialog field and hands its result back through a field or its return value.
 */
package com.norlevo.vcollege.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.norlevo.vcollege.MyApplication;
import com.norlevo.vcollege.R;
import com.norlevo.vcollege.bean.CheckidcardReqInf;
import com.norlevo.vcollege.bean.CheckmobileReqInf;
import com.norlevo.vcollege.http.util.CustomDialog;
import com.norlevo.vcollege.http.util.NetUtil;
import com.norlevo.vcollege.http.util.WebUtil;
import com.norlevo.widget.Custom_AlertDialog;
import com.google.gson.Gson;

/**
 * 注册帐号的信息
 * 
 */
public class Activity_Reg_Account extends BaseActivity implements View.OnClickListener {

	/**
	 * Set to this activity in onCreate and used as the context for dialogs, toasts and intents,
	 * including from the inner tasks.
	 */
	private Context mContext;
	private ImageButton bt_back;
	private Button bt_show_pwd;
	private Button btn_reg_account_ok; // 注册

	private TextView tv_title;

	private TextView tv_schoolname_show;
	private EditText register_phone, register_password, register_shenfenzheng; // 输入框
	/**
	 * Filled from the intent in onCreate (school) and by checkMessage (the rest); goRegSubmit
	 * forwards all of them as extras.
	 */
	private String choicephone, choiceSchoolId, choiceSchoolName, choicepwd, choiceshenfenzheng;

	private WebUtil webutil;
	/**
	 * Replaced by each new task start and dismissed by whichever onPostExecute runs next, so it
	 * always refers to the most recently shown dialog.
	 */
	private ProgressDialog progressDialog;
	/**
	 * True while the password is masked; the show/hide button flips it after each toggle.
	 */
	private boolean isHidden = true;
	/**
	 * JSON request bodies, built by the init...ReqData methods just before each task executes and
	 * read by its doInBackground.
	 */
	private String send_checkidcard_req_list, send_checkmobile_req_list;
	/**
	 * Written by the background thread in the check tasks and read in their onPostExecute, which
	 * AsyncTask runs after doInBackground has finished.
	 */
	private String idcardResult, mobileResult;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reg_account);

		mContext = this;

		// Adds this screen to the application's list of login-flow activities.
		MyApplication.getInstance().loginActivitys_Add(this);

		Intent intent = getIntent();
		choiceSchoolId = intent.getStringExtra("choiceSchoolId");
		choiceSchoolName = intent.getStringExtra("choiceSchoolName");

		webutil = new WebUtil();
		initViews();
		initData();

	}

	private void initViews() {

		tv_title = (TextView) findViewById(R.id.tv_title);

		bt_back = (ImageButton) findViewById(R.id.imbt_back);

		tv_schoolname_show = (TextView) findViewById(R.id.tv_schoolname_show);

		register_shenfenzheng = (EditText) findViewById(R.id.register_shenfenzheng);
		register_phone = (EditText) findViewById(R.id.register_phone);
		register_password = (EditText) findViewById(R.id.register_password);

		bt_show_pwd = (Button) findViewById(R.id.bt_show_pwd);

		btn_reg_account_ok = (Button) findViewById(R.id.btn_reg_account_ok);

		bt_back.setVisibility(View.VISIBLE);
		tv_title.setVisibility(View.VISIBLE);

		// 监听事件
		bt_back.setOnClickListener(this);
		bt_show_pwd.setOnClickListener(this);
		btn_reg_account_ok.setOnClickListener(this);
		// Checking on focus loss gives early feedback on the ID card before the register button is
		// pressed; an empty field only shows a toast and makes no request.
		register_shenfenzheng.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					if (register_shenfenzheng.getText().toString().trim().length() > 0) {
						checkIdcard();
					} else {
						Toast.makeText(mContext, "身份证不能为空！", Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
	}

	private void initData() {
		tv_title.setText(R.string.reg_account_title);

		tv_schoolname_show.setText(choiceSchoolName);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imbt_back:
			finishActivityFromRight();
			break;
		case R.id.bt_show_pwd:

			// HideReturnsTransformationMethod shows the text as typed, and
			// PasswordTransformationMethod masks it with dots.
			if (this.isHidden) {
				this.register_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				this.bt_show_pwd.setText("隐藏");
			} else {
				this.register_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
				this.bt_show_pwd.setText("显示");
			}
			this.isHidden = (!this.isHidden);

			// Moves the cursor to the end of the text after the transformation changes, so typing
			// continues after the last character.
			register_password.postInvalidate();
			CharSequence charSequence = register_password.getText();
			if ((charSequence instanceof Spannable)) {
				Spannable spanText = (Spannable) charSequence;
				Selection.setSelection(spanText, charSequence.length());
			}

			break;
		case R.id.btn_reg_account_ok:
			// 检查输入的信息是否正确
			if (checkMessage()) {
				checkMobile();
			}
			break;
		default:
			break;
		}
	}

	private void checkIdcard() {
		checkIdcardTask task = new checkIdcardTask();
		// The two true arguments make the dialog indeterminate and cancelable, so the user can
		// dismiss it while the request runs.
		progressDialog = ProgressDialog.show(mContext, "", "检测中，请稍后···", true, true);
		// The request JSON must be built before execute, because doInBackground reads
		// send_checkidcard_req_list.
		initcheckIdcardReqData();
		task.execute();
	}

	private void checkMobile() {
		checkMobileTask task = new checkMobileTask();
		progressDialog = ProgressDialog.show(mContext, "", "检测中，请稍后···", true, true);
		initcheckMobileReqData();
		task.execute();
	}

	private void initcheckIdcardReqData() {
		CheckidcardReqInf CheckidcardReqInf = new CheckidcardReqInf();
		CheckidcardReqInf.setIDCARD(register_shenfenzheng.getText().toString());
		Gson gson = new Gson();
		send_checkidcard_req_list = gson.toJson(CheckidcardReqInf);
	}

	private void initcheckMobileReqData() {
		CheckmobileReqInf checkmobileReqInf = new CheckmobileReqInf();
		// Unlike the ID card request, the mobile number is trimmed before it is serialized.
		checkmobileReqInf.setMOBILE(register_phone.getText().toString().trim());
		Gson gson = new Gson();
		send_checkmobile_req_list = gson.toJson(checkmobileReqInf);
	}

	/**
	 * 选择对话框
	 */
	private void unForceDialog() {

		// Confirm requests the SMS code for choicephone; cancel just closes the dialog and the
		// user stays on the form.
		final Custom_AlertDialog AlertDialog = new Custom_AlertDialog(mContext);
		AlertDialog.setPositiveButton(R.string.confirm, new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				getPhoneCode();
				AlertDialog.dismiss();
			}
		});
		AlertDialog.setNegativeButton(R.string.cancel, new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				AlertDialog.dismiss();
			}
		});
		AlertDialog.setTitle("确认手机号码");
		AlertDialog.setMessage("我们将发送验证码短信到这个号码：" + choicephone);
		AlertDialog.setCancelable(true);
		AlertDialog.show();
	}

	/**
	 * Checks run in order and only the first failure shows a toast. For example, with a filled
	 * phone and school and a password of "abc12" (length 5), the result is the "不能小于6位" message
	 * and false. Only when the password is 6 to 12 characters long are the phone and ID formats
	 * checked; because of &&, a bad phone stops the ID check and its toast.
	 */
	private boolean checkMessage() {
		boolean checkLogo = false;
		choicephone = register_phone.getText().toString();
		choicepwd = register_password.getText().toString();
		choiceshenfenzheng = register_shenfenzheng.getText().toString();

		if ("".equals(choicephone)) {
			Toast.makeText(getApplicationContext(), "手机号为空！", Toast.LENGTH_SHORT).show();
		} else if ("".equals(choiceSchoolId)) {
			Toast.makeText(getApplicationContext(), "请选择学校！", Toast.LENGTH_SHORT).show();
		} else if ("".equals(choicepwd)) {
			Toast.makeText(getApplicationContext(), "密码为空！", Toast.LENGTH_SHORT).show();
		} else if ("".equals(choicephone) && "".equals(choicepwd) && "".equals(choiceSchoolId)) {
			Toast.makeText(getApplicationContext(), "请输入相关信息！", Toast.LENGTH_SHORT).show();
		} else if (6 > choicepwd.length()) {
			Toast.makeText(getApplicationContext(), "密码不能小于6位！", Toast.LENGTH_SHORT).show();
		} else if (12 < choicepwd.length()) {
			Toast.makeText(getApplicationContext(), "密码不能大于12位！", Toast.LENGTH_SHORT).show();
		} else if (checkLoginMsg() && checkLoginMsg_idcard()) {
			checkLogo = true;
		}
		return checkLogo;
	}

	// 判断用户手机号码是否正确
	private boolean checkLoginMsg() {
		boolean checkLogo = false;
		choicephone = register_phone.getText().toString();
		// 1开头、第二位为3，5，7，8的11位数字
		String telRegex = "[1][3578]\\d{9}";
		boolean rs = choicephone.matches(telRegex);
		if ("".equals(choicephone)) {
			Toast.makeText(getApplicationContext(), "请输入手机号！", Toast.LENGTH_SHORT).show();
		} else {
			checkLogo = (rs == true);
			if (!checkLogo) {
				Toast.makeText(getApplicationContext(), "手机号格式不正确！", Toast.LENGTH_SHORT).show();
			} else {
				checkLogo = true;
			}
		}
		return checkLogo;
	}

	// 判断用户身份证是否输入正确
	private boolean checkLoginMsg_idcard() {
		boolean checkLogo = false;
		choiceshenfenzheng = register_shenfenzheng.getText().toString();
		// 支持15位与18位的身份证
		String sfzRegex = "^(\\d{15}$|^\\d{18}$|^\\d{17}(\\d|X|x))$";
		boolean sfzrs = choiceshenfenzheng.matches(sfzRegex);
		if ("".equals(choiceshenfenzheng)) {
			Toast.makeText(getApplicationContext(), "请输入身份证号！", Toast.LENGTH_SHORT).show();
		} else {
			checkLogo = (sfzrs == true);
			if (!checkLogo) {
				Toast.makeText(getApplicationContext(), "身份证号不正确！", Toast.LENGTH_SHORT).show();
			} else {
				checkLogo = true;
			}
		}
		return checkLogo;
	}

	private void getPhoneCode() {
		GetPhoneCodeTask codetask = new GetPhoneCodeTask();
		progressDialog = ProgressDialog.show(mContext, "", "获取中···", true, true);
		codetask.execute();
	}

	private class GetPhoneCodeTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... arg0) {

			// The request uses choicephone as set by checkMessage, which is the text the user
			// confirmed in unForceDialog.
			String codeResult = webutil.GetPhoneCode(choicephone, "1");
			return codeResult;
		}

		// 在paramString中放的是doInBackground方法的返回值
		@Override
		protected void onPostExecute(String paramString) {
			super.onPostExecute(paramString);
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}

			// 没网络提示
			if (!NetUtil.isNetworkAvailable(mContext)) {
				Toast.makeText(getApplicationContext(), "无网络！", Toast.LENGTH_SHORT).show();
			} else {
				// Only "1" continues to the next screen; null or "error" means a server error,
				// "3", "4" and "5" give specific phone messages, and any other reply asks the user
				// to retry.
				if ("1".equals(paramString)) {
					Toast.makeText(getApplicationContext(), "发送成功！", Toast.LENGTH_SHORT).show();
					goRegSubmit();
				} else if (paramString == null || paramString.equals("error")) {
					Toast.makeText(getApplicationContext(), "服务器异常！", Toast.LENGTH_SHORT).show();
				} else if (paramString.equals("3")) {
					Toast.makeText(getApplicationContext(), "手机号码为空或者位数不对！", Toast.LENGTH_SHORT).show();
				} else if (paramString.equals("4")) {
					Toast.makeText(getApplicationContext(), "手机号码格式包含非法字符！", Toast.LENGTH_SHORT).show();
				} else if (paramString.equals("5")) {
					Toast.makeText(getApplicationContext(), "不是移动手机号码！", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(getApplicationContext(), "获取失败！请重试", Toast.LENGTH_SHORT).show();
				}
			}

		}

	}

	/**
	 * Passes the school, ID card, phone and password on to Activity_Reg_All; this activity stays
	 * on the back stack.
	 */
	private void goRegSubmit() {
		Intent intent = new Intent(mContext, Activity_Reg_All.class);

		intent.putExtra("choiceSchoolId", choiceSchoolId);
		intent.putExtra("choiceSchoolName", choiceSchoolName);
		intent.putExtra("choiceshenfenzheng", choiceshenfenzheng);
		intent.putExtra("choicephone", choicephone);
		intent.putExtra("choicepwd", choicepwd);
		// 启动添加好的内容的窗体
		startActivitysFromRight(intent);
	}

	/**
	 * 验证身份证是否可用
	 * 
	 */
	private class checkIdcardTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... arg0) {
			// The result is kept in idcardResult instead of being returned, so paramString in
			// onPostExecute is always null.
			idcardResult = webutil.validateIdcard(send_checkidcard_req_list);
			return null;
		}

		// 在paramString中放的是doInBackground方法的返回值
		@Override
		protected void onPostExecute(String paramString) {
			super.onPostExecute(paramString);
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}

			// 没网络提示
			if (!NetUtil.isNetworkAvailable(mContext)) {
				Toast.makeText(getApplicationContext(), "无网络！", Toast.LENGTH_SHORT).show();
			} else {
				// Only "0" counts as an unused ID card; a "-1" reply (WebUtil's failure value)
				// shows a server error, and any other reply opens the "already exists" dialog.
				if ("-1".equals(idcardResult)) {
					Toast.makeText(getApplicationContext(), "服务器异常！", Toast.LENGTH_SHORT).show();
				} else if (!"0".equals(idcardResult)) {
					CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
					builder.setMessage("您输入的身份证已存在,可以直接登录！");
					builder.setTitle("提示");

					// The button labeled "取消" is set as the positive button: it puts focus back on
					// the ID field with the cursor at the end so the number can be edited.
					builder.setPositiveButton("取消", new android.content.DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							EditText et = (EditText) findViewById(R.id.register_shenfenzheng);
							et.requestFocus();
							et.setSelection(et.getText().length());
							dialog.dismiss();
						}
					});

					// The "登录" button opens Activity_Login with the entered ID card and finishes
					// this screen, so back does not return to registration.
					builder.setNegativeButton("登录", new android.content.DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							Intent intent = new Intent(mContext, Activity_Login.class);
							intent.putExtra("idcard", register_shenfenzheng.getText().toString());
							// 启动添加好的内容的窗体
							startActivity(intent);
							finish();
						}
					});
					builder.create().show();
				}
			}
		}
	}

	/**
	 * 该手机号码是否被注册
	 * 
	 */
	private class checkMobileTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... arg0) {
			// As with the ID check, the result goes into mobileResult and doInBackground returns
			// null.
			mobileResult = webutil.validateMobile(send_checkmobile_req_list);
			return null;
		}

		// 在paramString中放的是doInBackground方法的返回值
		@Override
		protected void onPostExecute(String paramString) {
			super.onPostExecute(paramString);
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}

			// 没网络提示
			if (!NetUtil.isNetworkAvailable(mContext)) {
				Toast.makeText(getApplicationContext(), "无网络！", Toast.LENGTH_SHORT).show();
			} else {
				// Only "0" means the number is free; a "-1" reply (WebUtil's failure value) shows a
				// server error. The SMS code is requested only after the user confirms it in
				// unForceDialog.
				if ("-1".equals(mobileResult)) {
					Toast.makeText(getApplicationContext(), "服务器异常！", Toast.LENGTH_SHORT).show();
				} else if ("0".equals(mobileResult)) {
					unForceDialog();
				} else {
					// Any reply other than "-1" or "0", including null, is treated as a number
					// that is already registered.
					Toast.makeText(getApplicationContext(), "手机号码已注册，请重新输入！", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
}
