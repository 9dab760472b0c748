/*
 * Binds a phone number to the signed-in account in two steps: the user requests a verification
 * code for the typed number, then submits the number and code together. GetPhoneCodeTask asks
 * WebUtil for a code and, on "1", swaps the request button for a 60-second TimeCount countdown.
 * subMobleInformation builds the Token_list JSON first and then runs UpdateBindPhone, whose result
 * code picks a toast. On code "1" the number is saved as the login account and the login screen is
 * opened. The progressDialog field is shared by both tasks, and the user id and token read in
 * onCreate feed the JSON.
 */
package com.norlevo.vcollege.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.norlevo.vcollege.AppConfig;
import com.norlevo.vcollege.R;
import com.norlevo.vcollege.SysApplication;
import com.norlevo.vcollege.bean.DefindMenuInfo;
import com.norlevo.vcollege.bean.MoblieReqInfo;
import com.norlevo.vcollege.bean.UserInfo;
import com.norlevo.vcollege.http.util.NetUtil;
import com.norlevo.vcollege.http.util.WebUtil;
import com.norlevo.vcollege.parser.JsonParser;
import com.norlevo.widget.CircleImg;
import com.norlevo.widget.SelectRegPopupWindow;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Activity_YanZheng extends BaseActivity implements View.OnClickListener {
	private static String TAG = "Activity_YanZheng";
	private SelectRegPopupWindow userRegMenuWindow;

	private String send_loginreq_list;
	private String send_uPhonenum, send_uPassword;
	TextWatcher watcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence arg0, int start, int count, int after) {
			System.out.println("输入框监听第1步");
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			System.out.println("输入框监听第2步");
			userHeadImg.setImageResource(R.drawable.ic_head);
		}

		@Override
		public void afterTextChanged(Editable s) {
			System.out.println("输入框监听第3步");
		}
	};
	private String currentPassword;
	private String currentUsername;
	private String loginResult;
	private String updateResult;
	private String curUserName;
	private List<DefindMenuInfo> getPrivateMenusList;
	private WebUtil webutil;
	private UserInfo currentUserinfo;
	private JsonParser jsonParser;
	private long mExitTime = 0; // 退出时间
	private TextView tv_title;
	private Context mContext;
	private CircleImg userHeadImg;
	private TextView tv_register, tv_forget_password;
	private Button yanzheng_login_btn, yanzhengma_btn, btn_time_phonecode;
	private EditText shoujihao, yanzhengma;
	private String userid = "";
	private String school_id = "";
	private String token = "";
	private String Token_list = "";
	protected ImageLoader imageLoader;
	private DisplayImageOptions options; // DisplayImageOptions是用于设置图片显示的类
	private TimeCount time;
	private boolean progressShow;
	private ProgressDialog progressDialog;
	private String send_update_moble_list;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_renzheng);
		jsonParser = new JsonParser();
		SharedPreferences userSharedPreferences=getSharedPreferences("user", Activity.MODE_PRIVATE);
		// The defaults are evaluated eagerly, so AppConfig.currentUserInfo must already be set
		// before this activity starts, even when the stored preference exists.
		userid=userSharedPreferences.getString("userid",AppConfig.currentUserInfo.getId());
		school_id=userSharedPreferences.getString("schoolid", AppConfig.currentUserInfo.getSchool_id());
		token=userSharedPreferences.getString("token",AppConfig.currentUserInfo.getToken());
		mContext = Activity_YanZheng.this;
		webutil = new WebUtil();
		// 60000 ms total with 1000 ms ticks gives about sixty onTick calls before onFinish
		// restores the request button.
		time = new TimeCount(60000, 1000);
		SysApplication.getInstance().addActivity(Activity_YanZheng.this);
		initViews();//初始化控件
		// 用户行为统计、测试
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("type", "activateuser");
		map.put("school_id", AppConfig.currentUserInfo.getSchool_id());
		MobclickAgent.onEvent(this, "activateuser", map);
	}

	@Override
	protected void onDestroy() {
		// Cancelling here stops pending ticks from updating buttons after the activity is gone.
		time.cancel();
		super.onDestroy();
	}

	public void initViews() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		yanzheng_login_btn = (Button) findViewById(R.id.yanzheng_login_btn);//验证并登录
		yanzhengma_btn = (Button) findViewById(R.id.yanzhengma_btn);//获取验证码
		btn_time_phonecode =(Button)findViewById(R.id.btn_time_phonecode);
		shoujihao = (EditText) findViewById(R.id.shoujihao);
		yanzhengma = (EditText) findViewById(R.id.yanzhengma);
		tv_register = (TextView) findViewById(R.id.register_text);
		tv_forget_password = (TextView) findViewById(R.id.tv_forget_password);
		userHeadImg = (CircleImg) findViewById(R.id.im_userhead);

		// Only these two buttons get listeners, so the countdown button ignores taps while it is
		// visible.
		yanzhengma_btn.setOnClickListener(this);
		yanzheng_login_btn.setOnClickListener(this);
		
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.yanzhengma_btn:
			// The number is validated locally first, so an invalid number never triggers a network
			// request.
			if (checkLoginMsg()) {
				getPhoneCode();//获取验证码
			}
			break;
		case R.id.yanzheng_login_btn:
			subMobleInformation();
			break;
		default:
			break;
		}
	}

	private void getPhoneCode() {
		GetPhoneCodeTask getPhoneCodeTask = new GetPhoneCodeTask();
		getPhoneCodeTask.execute();
	}
	private class GetPhoneCodeTask extends
	AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {
			// The result string drives onPostExecute: "1" means a code was sent, and null or
			// "error" means a server failure.
			String state =webutil.GetPhoneCode(shoujihao.getText().toString(),"2");
			return state;
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// The dialog is only created in subMobleInformation; the null and isShowing checks
			// keep this safe when no submission has happened yet.
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			//获取验证码后，隐藏验证码按钮，显示计时器按钮。
			if ("1".equals(result)) {
				yanzhengma_btn.setVisibility(View.GONE);
				btn_time_phonecode.setVisibility(View.VISIBLE);
				time.start();
			}else if(result==null||result.equals("error")){
				Toast.makeText(getApplicationContext(), "服务器异常！", Toast.LENGTH_SHORT).show();
			}else{
				Toast.makeText(getApplicationContext(), "获取失败！请重试", Toast.LENGTH_SHORT).show();
			}

		}
	}
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			yanzhengma_btn.setVisibility(View.VISIBLE);
			btn_time_phonecode.setVisibility(View.GONE);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			// Integer division truncates, so 59999 ms remaining shows "59秒" and the last tick
			// before finishing shows "0秒" or "1秒".
			btn_time_phonecode.setText(millisUntilFinished / 1000+"秒");
		}
	}
	private boolean checkPhoneNum(String phoneNum) { // 验证账号
		boolean valid = false;
		String reg = "/^0{0,1}(13[0-9]|15[0-9])[0-9]{8}$/"; // 验证账号
		Pattern pat = Pattern.compile(reg);
		Matcher mat = pat.matcher(phoneNum);
		boolean rs = mat.find();
		if ("".equals(phoneNum)) {
			Toast.makeText(getApplicationContext(), "手机号为空！", Toast.LENGTH_SHORT).show();
		} else if (11 != phoneNum.length() && rs) {
			Toast.makeText(getApplicationContext(), "手机号格式不正确！", Toast.LENGTH_SHORT).show();
		} else {
			valid = true;
		}
		return valid;
	}
	private boolean checkLoginMsg() {
		boolean valid = false;
		// Besides validating, this stores the typed number in send_uPhonenum as a side effect.
		send_uPhonenum = shoujihao.getText().toString();
		// matches() requires the whole string to fit: a "1", then one of 3, 5, 7 or 8, then nine
		// digits, 11 characters in all. "13812345678" passes, while "12812345678" or a 10-digit
		// number fails.
		String telRegex = "[1][3578]\\d{9}"; 
		boolean rs = send_uPhonenum.matches(telRegex);
		if ("".equals(send_uPhonenum)) {
			Toast.makeText(getApplicationContext(), "请输入手机号/身份证号码！", Toast.LENGTH_SHORT).show();
		} else if ("".equals(send_uPassword)) {
			Toast.makeText(getApplicationContext(), "请输入密码！", Toast.LENGTH_SHORT).show();
		} else {
			boolean checkLogo;
			
			if (!rs) {
				checkLogo = false;
			} else {
				checkLogo = true;
			}
			if (!checkLogo) {
				Toast.makeText(getApplicationContext(), "手机号码格式不正确！", Toast.LENGTH_SHORT).show();
			} else {
				valid = true;
			}
		}
		return valid;
	}

	private void subMobleInformation() {//点击绑定后，提交手机号和验证码信息
		UpdateBindPhone updateBindPhone = new UpdateBindPhone();
		// The dialog is indeterminate and cancelable; it is dismissed in onPostExecute whatever
		// the outcome.
		progressDialog = ProgressDialog.show(this, "", "提交中···", true, true);
		// Token_list must be built before execute(), because doInBackground reads the field on the
		// worker thread.
		TokenReqInfoReqData();//生成Token请求json
		updateBindPhone.execute();
	}
	private class UpdateBindPhone extends
	AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {
			// The outcome is stored in updateResult rather than returned, so onPostExecute reads
			// the field and ignores its null parameter. The user id comes from
			// AppConfig.currentUserInfo, not from the preference-based userid.
			updateResult =webutil.UpdateBindPhone(AppConfig.currentUserInfo.getId(),shoujihao.getText().toString(),yanzhengma.getText().toString(),Token_list);
			return null;
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			// Connectivity is checked after the request finishes, and "no network" takes
			// precedence over any result code.
			if (!NetUtil.isNetworkAvailable(Activity_YanZheng.this)) {
				Toast.makeText(getApplicationContext(), "无网络！", Toast.LENGTH_SHORT).show();
			}else if ("0".equals(updateResult)) {
					Toast.makeText(getApplicationContext(), "验证码错误！", Toast.LENGTH_SHORT).show();
			}else if ("1".equals(updateResult)) {
				// The bound number becomes the stored login account, and the login screen also
				// receives it through the "moble" extra.
				SharedPreferences userSharedPreferences=getSharedPreferences("user", Activity.MODE_PRIVATE);
			    SharedPreferences.Editor userEditor = userSharedPreferences.edit();
			    userEditor.putString("loginaccount", shoujihao.getText().toString());
			    userEditor.commit();
				Intent intent = new Intent(Activity_YanZheng.this,Activity_Login.class);
				intent.putExtra("name", "yanzheng");
				intent.putExtra("moble", shoujihao.getText().toString());
			    startActivity(intent);
			    // finish() removes this screen from the back stack so Back from the login screen
			    // does not return here.
			    finish();
				Toast.makeText(Activity_YanZheng.this,"绑定成功！", Toast.LENGTH_SHORT).show();
			}
			else if ("-1".equals(updateResult)) {
				Toast.makeText(Activity_YanZheng.this, "绑定失败,手机号已存在!", Toast.LENGTH_SHORT).show();
			}else if ("-3".equals(updateResult)) {
				Toast.makeText(Activity_YanZheng.this, "绑定失败,验证码超时!", Toast.LENGTH_SHORT).show();
			}else if ("-2".equals(updateResult)) {
				Toast.makeText(Activity_YanZheng.this, "绑定失败,\t服务器异常!", Toast.LENGTH_SHORT).show();
			}else{
				Toast.makeText(Activity_YanZheng.this, "绑定失败！请重试", Toast.LENGTH_SHORT).show();
			}
		}
	}
	/**
	 * Token对象设置json
	 */
	private void TokenReqInfoReqData() {
		// The JSON carries a first-login flag of "1" with the user id and token loaded in
		// onCreate; Gson serializes the bean's fields as they are named in MoblieReqInfo.
		MoblieReqInfo moblieReqInfo=new MoblieReqInfo();
		moblieReqInfo.setFIRST_LOGIN("1");
		moblieReqInfo.setUSER_ID(userid);
		moblieReqInfo.setTOKEN(token);
		Gson gson=new Gson();
		Token_list=gson.toJson(moblieReqInfo);
	}
}
