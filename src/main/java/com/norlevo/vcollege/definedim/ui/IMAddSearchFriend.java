/*
 * Lets the current user look up another user by mobile number and open that user's add-friend
 * screen. onCreate loads the saved user id, school id and token, and initData shows the user's own
 * mobile number. Tapping search validates the input, serializes the session values into Token_list
 * as JSON, and starts SearchOfUserTask. The task passes the number and Token_list to
 * WebUtil.searchOfUser on a background thread. On completion it either shows the no-result image
 * or parses the reply into a UserInfo, fills the result panel and keeps it; tapping that panel
 * then opens IMAddFriend with it.
 */
package com.norlevo.vcollege.definedim.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norlevo.vcollege.AppConfig;
import com.norlevo.vcollege.R;
import com.norlevo.vcollege.SysApplication;
import com.norlevo.vcollege.bean.TokenReqInfo;
import com.norlevo.vcollege.bean.UserInfo;
import com.norlevo.vcollege.http.util.NetUtil;
import com.norlevo.vcollege.http.util.WebUtil;
import com.norlevo.vcollege.parser.JsonParser;
import com.norlevo.vcollege.ui.BaseActivity;
import com.norlevo.vcollege.ui.my.Activity_MyInfo_QRCard;
import com.norlevo.vcollege.util.HeadOptions;
import com.norlevo.widget.CircleImg;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 
 * @ClassName: IMAddSearchFriend
 * @Description: 搜索好友信息
 */
public class IMAddSearchFriend extends BaseActivity implements
		View.OnClickListener {
	private TextView tv_title;
	private ImageButton bt_back;
	private CircleImg iv_im_friend_head;// 好友头像
	private TextView tv_im_friend_name;// 好友名称
	private TextView tv_im_friend_personality;// 好友个人签名
	private TextView tv_my_phone_num;// 我的手机号码
	private ImageView iv_addfriend_no_result;// 搜索好友没有结果显示图
	private ImageView iv_my_code;// 我的二维码按钮
	private EditText et_im_friend;// 添加好友的手机号
	private LinearLayout layout_im_friend;// 好友信息
	private ImageButton imb_search_friend;// 添加
	private UserInfo userInfo;// 好友信息
	private ProgressDialog progressDialog;
	protected ImageLoader imageLoader;
	private DisplayImageOptions options;
	private WebUtil webutil;
	/**
	 * Session values read in onCreate; Token_list holds the JSON built by TokenReqInfoReqData and
	 * is empty until the first search.
	 */
	private String userid = "", school_id = "", token = "", Token_list ="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_im_add_friend);
		// 读取保存的用户信息
		SharedPreferences sp = getSharedPreferences("user", MODE_PRIVATE);
		// Values saved in the "user" preferences take precedence; the in-memory current user's
		// values are only defaults when a key is absent.
		userid = sp.getString("userid", AppConfig.currentUserInfo.getId());
		school_id = sp.getString("schoolid", AppConfig.currentUserInfo.getSchool_id());
		token = sp.getString("token", AppConfig.currentUserInfo.getToken());
		SysApplication.getInstance().addActivity(this);
		initView();
		initData();
	}

	// 初始化控件
	private void initView() {
		tv_title = (TextView) findViewById(R.id.tv_title); // 标题
		bt_back = (ImageButton) findViewById(R.id.imbt_back);
		iv_im_friend_head = (CircleImg) findViewById(R.id.iv_im_friend_head);
		tv_im_friend_name = (TextView) findViewById(R.id.tv_im_friend_name);
		tv_im_friend_personality = (TextView) findViewById(R.id.tv_im_friend_personality);
		tv_my_phone_num = (TextView) findViewById(R.id.tv_my_phone_num);
		iv_addfriend_no_result = (ImageView) findViewById(R.id.iv_addfriend_no_result);
		iv_my_code = (ImageView) findViewById(R.id.iv_my_code);
		et_im_friend = (EditText) findViewById(R.id.et_im_friend);
		imb_search_friend = (ImageButton) findViewById(R.id.imb_search_friend);
		layout_im_friend = (LinearLayout) findViewById(R.id.layout_im_friend);
		bt_back.setVisibility(View.VISIBLE);
		bt_back.setOnClickListener(this);
		imb_search_friend.setOnClickListener(this);
		layout_im_friend.setOnClickListener(this);
		iv_my_code.setOnClickListener(this);
	}

	// 初始化数据
	private void initData() {
		tv_title.setText(R.string.im_add_friend);
		
		webutil = new WebUtil();
		tv_my_phone_num.setText(AppConfig.currentUserInfo.getMobile());
	}

	/**
	 * 
	 * @Title: initImfriendView
	 * @Description: 初始化好友的信息
	 */
	private void initImfriendView(UserInfo userInfo) {
		// An empty or null real name falls back to the nickname; an empty or null signature clears
		// the text.
		if (!"".equals(userInfo.getRealname())
				&& userInfo.getRealname() != null) {
			tv_im_friend_name.setText(userInfo.getRealname());
		} else {
			tv_im_friend_name.setText(userInfo.getNickname());
		}
		if (!"".equals(userInfo.getPersonality())
				&& userInfo.getPersonality() != null) {
			tv_im_friend_personality.setText(userInfo.getPersonality());
		} else {
			tv_im_friend_personality.setText("");
		}
		imageLoader = ImageLoader.getInstance();
		options = HeadOptions.getListOptions();
		if (!"".equals(userInfo.getImgpath()) && userInfo.getImgpath() != null) {
			imageLoader.displayImage(userInfo.getImgpath(), iv_im_friend_head,
					options);
		} else {
			iv_im_friend_head.setImageResource(R.drawable.btn_xtmrqtx_one);
		}
		// Stored only after a successful parse, so the result panel opens IMAddFriend with the
		// last user found.
		this.userInfo = userInfo;
	}

	// 点击事件
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imb_search_friend:// 搜索好友信息
			// 检查输入的手机号
			boolean b = checkSearchMobile();
			if (b) {
				// Builds Token_list before the task starts, because doInBackground reads that
				// field.
				TokenReqInfoReqData();
				SearchOfUserTask searchOfUserTask = new SearchOfUserTask();
				// Only the first argument, the typed mobile number, is used by the task.
				searchOfUserTask.execute(et_im_friend.getText().toString(), "", "");
			}
			break;
		case R.id.layout_im_friend:// 显示好友信息
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(et_im_friend.getWindowToken(), 0);
			// Before any search has succeeded userInfo is null, so a tap only hides the keyboard.
			if (userInfo != null) {
				Intent intent2 = new Intent();
				Bundle codebundle = new Bundle();
				intent2 = new Intent(this, IMAddFriend.class);
				codebundle.putSerializable("userInfo", userInfo);
				intent2.putExtras(codebundle);
				startActivity(intent2);
			}
			break;
		case R.id.iv_my_code: // 我的二维码
			Intent intent = new Intent(this, Activity_MyInfo_QRCard.class);
			startActivitysFromRight(intent);
			break;
		case R.id.imbt_back:
			hideSoftKeyboard(et_im_friend);
			finishActivityFromRight();
			break;
		default:
			break;
		}
	}

	/**
	 * 覆写 隐藏输入法
	 */
	@Override
	protected void hideSoftKeyboard(EditText anchorView) {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(anchorView.getWindowToken(), 0);
	}

	/**
	 * 
	 * @Title: checkSearchMobile
	 * @Description: 判断是否是输入正确的手机号
	 * @return
	 */
	private boolean checkSearchMobile() {
		boolean flag = false;
		String et_mobile = et_im_friend.getText().toString();
		if (et_mobile != null && !"".equals(et_mobile)) {
			// Entering one's own mobile number is refused with a toast, and an empty field gets
			// its own toast. Either case returns false, so no search starts.
			if(AppConfig.currentUserInfo.getMobile().equals(et_mobile)){
				Toast.makeText(getApplicationContext(), "不能添加自己为好友！",Toast.LENGTH_SHORT).show();
			}else{
				flag = true;
			}
		} else {
			Toast.makeText(getApplicationContext(), "手机号不能为空！", Toast.LENGTH_SHORT).show();
		}
		return flag;
	}
	
	/**
	 * 
	 * @Title: TokenReqInfoReqData
	 * @Description: 公共请求添加参数
	 * @return void
	 */
	private void TokenReqInfoReqData(){
		// The school id, user id and token from onCreate are serialized with Gson into the common
		// request JSON.
		TokenReqInfo tokenReqInfo = new TokenReqInfo();
		tokenReqInfo.setSCHOOL_ID(school_id);
		tokenReqInfo.setUSER_ID(userid);
		tokenReqInfo.setTOKEN(token);
		Gson gson = new Gson();
		Token_list = gson.toJson(tokenReqInfo);
	}
	
	/**
	 * 
	 * @ClassName: SearchOfUserTask
	 * @Description: 搜索好友的异步
	 */
	private class SearchOfUserTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog is indeterminate and cancelable, so the user may close it with back while
			// the search continues.
			progressDialog = ProgressDialog.show(IMAddSearchFriend.this, "",
					"搜索中···", true, true);
		}

		@Override
		protected String doInBackground(String... params) {
			// 联网操作：在新的线程中
			String result = webutil
					.searchOfUser(params[0], Token_list);
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			// 检查网络，并给出提示
			// 检查网络
			boolean b = NetUtil.isNetworkAvailable(IMAddSearchFriend.this);
			if (!b) {
				Toast.makeText(getApplicationContext(), "无网络！",
						Toast.LENGTH_SHORT).show();
			} else {
				// Result "0" or "[]" hides the friend panel and shows the no-result image.
				if ("0".equals(result) || "[]".equals(result)) {
					layout_im_friend.setVisibility(View.GONE);
					iv_addfriend_no_result.setVisibility(View.VISIBLE);
				} else {
					try {
						layout_im_friend.setVisibility(View.VISIBLE);
						iv_addfriend_no_result.setVisibility(View.GONE);
						// Json的解析类对象
						JsonParser parser = new JsonParser();
						//得到好友的信息
						UserInfo userInfo = parser.SearchOfUser(result);
						initImfriendView(userInfo);
					} catch (Exception e) {
						// Any parse or display failure falls back to the no-result state, hiding
						// the panel that was just made visible.
						e.printStackTrace();
						layout_im_friend.setVisibility(View.GONE);
						iv_addfriend_no_result.setVisibility(View.VISIBLE);
					}
				}
			}
		}

	}
}
