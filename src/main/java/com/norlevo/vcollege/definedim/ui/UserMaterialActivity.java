/*
 * Shows another user's profile and offers chat-contact actions that depend on the "fromTag" the
 * screen was opened with. onCreate reads the logged-in user's id, school and token, turns them
 * into JSON and starts an AsyncTask that fetches the profile for the intent's "username". On
 * success the first result goes to getContactList, which copies the chat SDK's contacts, and then
 * to initUserMaterial, which fills the views and chooses the buttons. Add and delete call the
 * contact manager on worker threads and report on the UI thread. A delete posts message 0 to the
 * handler, which closes the profile screens.
 */
package com.norlevo.vcollege.definedim.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norlevo.vcollege.AppConfig;
import com.norlevo.vcollege.MyApplication;
import com.norlevo.vcollege.R;
import com.norlevo.vcollege.SysApplication;
import com.norlevo.vcollege.bean.TokenReqInfo;
import com.norlevo.vcollege.bean.UserInfo;
import com.norlevo.vcollege.http.util.ImSavedUtil;
import com.norlevo.vcollege.http.util.NetUtil;
import com.norlevo.vcollege.http.util.WebUtil;
import com.norlevo.vcollege.ui.BaseActivity;
import com.norlevo.vcollege.util.Configuration;
import com.norlevo.vcollege.util.HeadOptions;
import com.norlevo.widget.CircleImg;
import com.easemob.applib.controller.HXSDKHelper;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chatuidemo.DemoHXSDKHelper;
import com.easemob.chatuidemo.activity.AlertDialog;
import com.easemob.chatuidemo.activity.ChatActivity;
import com.easemob.chatuidemo.db.UserDao;
import com.easemob.chatuidemo.domain.User;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class UserMaterialActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView tv_title;
	private ImageButton bt_back;
	private CircleImg iv_usermaterial_head;
	private TextView tv_usermaterial_nickname, tv_usermaterial_personaily,
			tv_usermaterial_school,tv_usermaterial_sex;
	private Button  bt_usermaterial_delete_friend,bt_im_add,bt_send_msg;
	/**
	 * userId is the profile being viewed. Token_list holds the JSON that TokenReqInfoReqData
	 * builds before the fetch task starts.
	 */
	private String userId = "", fromTag = "",currentUserid ="",school_id ="",token ="",Token_list ="";
	private UserInfo ImFriend;
	private RelativeLayout rl_search_privatechat,rl_delete_privatechat_history,rl_privatechat_tip;
	protected ImageLoader imageLoader;
	private DisplayImageOptions options;
	private List<UserInfo> UserInfoList;
	private WebUtil webutil;
	private Dialog delAgreeOrNot;
	private ProgressDialog progressDialog;
	private WindowManager.LayoutParams lp;
	private Display display;
	private WindowManager windowManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_usermaterial);
		MyApplication.getInstance().deleteUserMaterialActivitys_Add(this);
		windowManager = getWindowManager();
		display = windowManager.getDefaultDisplay();

		SharedPreferences userSharedPreferences = getSharedPreferences("user",MODE_PRIVATE);
		// Each key falls back to a field of AppConfig.currentUserInfo. That getter runs before
		// getString, so currentUserInfo must be non-null here even when the preference exists.
		currentUserid = userSharedPreferences.getString("userid",AppConfig.currentUserInfo.getId());
		school_id = userSharedPreferences.getString("schoolid",AppConfig.currentUserInfo.getSchool_id());
		token = userSharedPreferences.getString("token",AppConfig.currentUserInfo.getToken());
		webutil =  new WebUtil();
		// Later code calls userId.equals(...), so the launching intent is expected to supply the
		// "username" extra.
		userId = getIntent().getStringExtra("username");
		fromTag = getIntent().getStringExtra("fromTag");

		// The fetch starts before initView, but onPostExecute is posted to the main thread and so
		// runs after onCreate returns, when every view has been looked up.
		searchUserMaterial();
		SysApplication.getInstance().addActivity(this);
		initView();
		initData();
	}

	@SuppressWarnings("deprecation")
	private void initView() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		bt_back = (ImageButton) findViewById(R.id.imbt_back);
		iv_usermaterial_head = (CircleImg) findViewById(R.id.iv_usermaterial_head);
		tv_usermaterial_nickname = (TextView) findViewById(R.id.tv_usermaterial_nickname);
		tv_usermaterial_personaily = (TextView) findViewById(R.id.tv_usermaterial_personaily);
		tv_usermaterial_sex = (TextView) findViewById(R.id.tv_usermaterial_sex);
		tv_usermaterial_school = (TextView) findViewById(R.id.tv_usermaterial_school);
		bt_usermaterial_delete_friend = (Button) findViewById(R.id.bt_usermaterial_delete_friend);
		rl_search_privatechat = (RelativeLayout) findViewById(R.id.rl_search_privatechat);
		rl_delete_privatechat_history = (RelativeLayout) findViewById(R.id.rl_delete_privatechat_history);
		rl_privatechat_tip = (RelativeLayout) findViewById(R.id.rl_privatechat_tip);
		bt_im_add = (Button) findViewById(R.id.bt_im_add);
		bt_send_msg = (Button) findViewById(R.id.bt_send_msg);

		bt_back.setVisibility(View.VISIBLE);

		bt_back.setOnClickListener(this);
		rl_search_privatechat.setOnClickListener(this);
		rl_delete_privatechat_history.setOnClickListener(this);
		rl_privatechat_tip.setOnClickListener(this);
		bt_usermaterial_delete_friend.setOnClickListener(this);
		bt_im_add.setOnClickListener(this);
		bt_send_msg.setOnClickListener(this);
	}

	@SuppressWarnings("deprecation")
	private void initData() {
		// "private" and "chat" share one title string. Any other tag, for example "other", keeps
		// the layout's default title.
		if ("private".equals(fromTag)) {
			tv_title.setText(R.string.usermaterial_myfriends);
		} else if ("group".equals(fromTag)) {
			tv_title.setText(R.string.usermaterial_friends);
		} else if ("chat".equals(fromTag)) {
			tv_title.setText(R.string.usermaterial_myfriends);
		}
		// 软键盘隐藏
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	// 初始化用户档案
	private void initUserMaterial(UserInfo userInfo) {
		tv_usermaterial_nickname.setText(userInfo.getRealname());
		tv_usermaterial_personaily.setText(userInfo.getPersonality());
		tv_usermaterial_sex.setText(userInfo.getSex());
		tv_usermaterial_school.setText(userInfo.getSchool());

		// The ImageLoader singleton is initialized with a default configuration on each profile
		// load, just before it is first used.
		imageLoader = ImageLoader.getInstance();
		options = HeadOptions.getListOptions();
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));

		// Example: a null imgpath passes the first test, because "".equals(null) is false, then
		// fails the null check, so the default drawable is shown.
		if (!"".equals(userInfo.getImgpath()) && userInfo.getImgpath() != null) {
			imageLoader.displayImage(userInfo.getImgpath(),
					iv_usermaterial_head, options);
		} else {
			iv_usermaterial_head.setImageResource(R.drawable.btn_xtmrqtx_one);
		}
		// Buttons are changed only when the profile has an id and Configuration.isChinaMobile is
		// true. Otherwise their layout visibility stays.
		if (null != userInfo.getId()) {
			if (Configuration.isChinaMobile) {
				// Group tag: an existing friend gets "send message" in place of "add". A
				// non-friend gets "add" only. Viewing your own profile changes nothing.
				if ("group".equals(fromTag)) {

					if (contactList == null && contactList.size() == 0) {
						if (!userId.equals(AppConfig.currentUserInfo.getId())) {
							bt_im_add.setBackgroundResource(R.color.gray_text);
							bt_im_add.setClickable(false);
							bt_im_add.setVisibility(View.VISIBLE);
						}
					} else {
						Boolean isFriend = isFriend(userInfo.getId());
						if (!userId.equals(AppConfig.currentUserInfo.getId())) {
							if (isFriend) {// 已经是好友
								bt_im_add.setVisibility(View.GONE);
								bt_send_msg.setVisibility(View.VISIBLE);
							} else {
								bt_im_add.setVisibility(View.VISIBLE);
								bt_send_msg.setVisibility(View.GONE);
							}

						}
					}

				} else if ("private".equals(fromTag)) {
					// Private tag shows only the delete button. Chat tag below also shows the
					// clear-history row.
					if (!userId.equals(AppConfig.currentUserInfo.getId())) {
						bt_usermaterial_delete_friend
								.setVisibility(View.VISIBLE);
					}

				} else if ("chat".equals(fromTag)) {
					if (!userId.equals(AppConfig.currentUserInfo.getId())) {

						rl_delete_privatechat_history
								.setVisibility(View.VISIBLE);
						bt_usermaterial_delete_friend
								.setVisibility(View.VISIBLE);
					}

				} else if ("other".equals(fromTag)) {
					if (contactList == null && contactList.size() == 0) {
						if (!userId.equals(AppConfig.currentUserInfo.getId())) {
							bt_im_add.setBackgroundResource(R.color.gray_text);
							bt_im_add.setClickable(false);
							bt_im_add.setVisibility(View.VISIBLE);
						}
					} else {

						Boolean isFriend = isFriend(userInfo.getId());
						if (!userId.equals(AppConfig.currentUserInfo.getId())) {
							if (isFriend) {// 已经是好友
								bt_im_add.setVisibility(View.GONE);
								bt_send_msg.setVisibility(View.GONE);
							} else {
								bt_im_add.setVisibility(View.VISIBLE);
								bt_send_msg.setVisibility(View.GONE);
							}

						}

					}
				}
			}

		}

	}

	/**
	 * Linear scan comparing each contact's username with the profile id. Example: usernames
	 * ["a","b"] and id "b" return true at i=1. An empty list returns false.
	 */
	private boolean isFriend(String currentUserId) {
		for (int i = 0; i < contactList.size(); i++) {
			if (currentUserId.equals(contactList.get(i).getUsername())) {
				return true;

			}
		}
		return false;
	}

	// 获取聊天好友列表
	private List<User> contactList = new ArrayList<User>();

	private void getContactList(UserInfo userInfo) {
		// 获取好友列表
		Map<String, User> users = ((DemoHXSDKHelper) HXSDKHelper.getInstance())
				.getContactList();
		// Entries under the four item_ keys are left out, so isFriend compares only the remaining
		// contacts.
		Iterator<Map.Entry<String, User>> iterator = users.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry<String, User> entry = iterator.next();
			if (!entry.getKey().equals("item_new_friends")
					&& !entry.getKey().equals("item_groups")
					&& !entry.getKey().equals("item_chatroom")
					&& !entry.getKey().equals("item_robots")) {
				contactList.add(entry.getValue());
			}
		}
		// Called only after the loop, so the friend check sees the full copied list.
		initUserMaterial(userInfo);
	}

	// 好友删除后关闭界面
	Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				MyApplication.getInstance().ImUserActivitys_Finish();
				finishActivityFromRight();
				break;

			default:
				break;
			}
			return false;
		}
	});

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_im_add:
			// This checks against AppConfig.currentUserInfo. addContact repeats a self-check
			// against MyApplication's user name.
			if (userId.equals(AppConfig.currentUserInfo.getId())) {
				Toast.makeText(getApplicationContext(),
						"不能添加自己为好友！", Toast.LENGTH_SHORT).show();

			}else{
				addContact();
			}
			
			break;
		case R.id.bt_send_msg:// 发送消息
			// ImFriend is assigned in onPostExecute. Its nickname and image path go to the chat
			// screen with userId.
			Intent intent = new Intent(this, ChatActivity.class);
			intent.putExtra("userId", userId);
			intent.putExtra("userNickname", ImFriend.getNickname());
			intent.putExtra("userImgpath", ImFriend.getImgpath());

			startActivitysFromRight(intent);
			break;
		case R.id.rl_delete_privatechat_history:// 清理聊天记录
			// Clears only the chat SDK's stored conversation for userId. The contact itself stays.
			EMChatManager.getInstance().clearConversation(userId);
			Toast.makeText(getApplicationContext(),
							"清理完成！", Toast.LENGTH_SHORT)
					.show();
			break;
		case R.id.rl_privatechat_tip:// 举报
			// 跳转到举报界面
			Intent tip_intent = new Intent(UserMaterialActivity.this, Tip_Activity.class);
			startActivity(tip_intent);
			break;
		case R.id.bt_usermaterial_delete_friend:
			this.alertDelDia();
			break;
		case R.id.imbt_back:
			finishActivityFromRight();
			break;

		}
	}

	// 弹出提示框
	private void alertDelDia() {
		// Confirm runs deleteContact and then dismisses. Cancel only dismisses. The window width
		// is set to the display width before show() so the change applies.
		delAgreeOrNot = new Dialog(this, R.style.MyDialog);
		delAgreeOrNot.setContentView(R.layout.joinroom_layout);
		final TextView dialogContent = (TextView) delAgreeOrNot
				.findViewById(R.id.dialogContent);
		final Button confirm = (Button) delAgreeOrNot
				.findViewById(R.id.confirm);
		final Button cancle = (Button) delAgreeOrNot.findViewById(R.id.cancle);

		confirm.setText("确定");
		cancle.setText("取消");
		dialogContent.setText("确认删除？");
		confirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				deleteContact();
				delAgreeOrNot.dismiss();
			}
		});
		cancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				delAgreeOrNot.dismiss();
			}
		});
		lp = delAgreeOrNot.getWindow().getAttributes();
		lp.width = display.getWidth();

		delAgreeOrNot.getWindow().setAttributes(lp);
		delAgreeOrNot.show();
	}

	/**
	 * 查询用户档案
	 */
	private void searchUserMaterial() {
		// The token JSON must exist before execute(), because doInBackground reads Token_list. The
		// progress dialog is indeterminate and cancelable.
		TokenReqInfoReqData();
		UserInfoTask userinfoTask = new UserInfoTask();
		progressDialog = ProgressDialog.show(UserMaterialActivity.this, "", "查询中···",
				true, true);
		userinfoTask.execute();
	}

	private void TokenReqInfoReqData() {
		TokenReqInfo TokenReqInfo1 = new TokenReqInfo();
		TokenReqInfo1.setSCHOOL_ID(school_id);		//要用当前登陆者学校ID
		TokenReqInfo1.setUSER_ID(currentUserid);//要用当前登陆者ID
		TokenReqInfo1.setTOKEN(token);//要用当前登陆者TOKEN

		Gson gson = new Gson();
		Token_list = gson.toJson(TokenReqInfo1);
	}

	/**
	 * 查询用户信息
	 */
	private class UserInfoTask extends AsyncTask<String,Void,String>{

		@Override
		protected String doInBackground(String... params){
			// Runs off the UI thread and stores the list in a field. The returned null is unused
			// by onPostExecute.
			UserInfoList = webutil.GetUserInfoList(userId,Token_list);
				return null;
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			// Connectivity is checked after the fetch. With no network, only "无网络！" shows,
			// whatever the list holds.
			if (!NetUtil.isNetworkAvailable(UserMaterialActivity.this)) {
				Toast.makeText(getApplicationContext(), "无网络！", Toast.LENGTH_SHORT).show();
			}else{
				// A null or empty list shows "无结果！". Otherwise the first entry is treated as the
				// profile.
				if(UserInfoList == null || UserInfoList.size() == 0){
					progressDialog.dismiss();
					Toast.makeText(getApplicationContext(), "无结果！", Toast.LENGTH_SHORT).show();
				}else{
					if(UserInfoList != null){
						ImFriend = UserInfoList.get(0);
						getContactList(ImFriend);
					}
				}
			}
		}
	}
	/**
	 * 添加好友
	 */
	public void addContact() {

		// Three early exits: the user is yourself, is already a contact and blacklisted, or is
		// already a contact. Only then is a request sent.
		if (MyApplication.getInstance().getUserName().equals(userId)) {
			String str = getString(R.string.not_add_myself);
			startActivity(new Intent(this, AlertDialog.class).putExtra("msg",
					str));
			return;
		}

		if (((DemoHXSDKHelper) HXSDKHelper.getInstance()).getContactList()
				.containsKey(userId)) {
			// 提示已在好友列表中(在黑名单列表里)，不可以添加
			if (EMContactManager.getInstance().getBlackListUsernames()
					.contains(userId)) {
				startActivity(new Intent(this, AlertDialog.class).putExtra(
						"msg", "此用户已是你好友(被拉黑状态)，从黑名单列表中移出即可"));
				return;
			}
			// 提示已在好友列表中, 不可以添加
			String strin = getString(R.string.This_user_is_already_your_friend);
			Toast.makeText(getApplicationContext(), strin, Toast.LENGTH_SHORT)
					.show();
			return;
		}

			progressDialog = new ProgressDialog(this);
			String stri = getResources().getString(R.string.Is_sending_a_request);
			progressDialog.setMessage(stri);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();

			// addContact blocks, so it runs on a new thread. Both outcomes dismiss the dialog on
			// the UI thread, and a failure appends the exception message.
			new Thread(new Runnable() {
				public void run() {
					try {
						String s = getResources().getString(
								R.string.Add_a_friend);
						EMContactManager.getInstance().addContact(userId, s);
						runOnUiThread(new Runnable() {
							public void run() {
								progressDialog.dismiss();
								String s1 = getResources().getString(
										R.string.send_successful);
								Toast.makeText(getApplicationContext(), s1,
										Toast.LENGTH_LONG).show();
							}
						});
					} catch (final Exception e) {
						runOnUiThread(new Runnable() {
							public void run() {
								progressDialog.dismiss();
								String s2 = getResources().getString(
										R.string.Request_add_buddy_failure);
								Toast.makeText(getApplicationContext(),
										s2 + e.getMessage(), Toast.LENGTH_LONG)
										.show();
							}
						});
					}
				}
			}).start();
		
	}

	/**
	 * 删除好友
	 */
	public void deleteContact() {
		// Removal order is the remote contact, ImSavedUtil, AppConfig.local_usernameList, UserDao,
		// then the in-memory contact map. Both the success path and the exception path post
		// message 0, so the screens close either way; a failure says so.
		String st1 = getResources().getString(R.string.deleting);
		// Final so the inner Runnable can read it on the failure path.
		final String st2 = getResources().getString(R.string.Delete_failed);
		final ProgressDialog pd = new ProgressDialog(this);
		pd.setMessage(st1);
		pd.setCanceledOnTouchOutside(false);
		pd.show();
		new Thread(new Runnable() {
			public void run() {
				// 删除远程目录---------------------------start
				try {
					EMContactManager.getInstance().deleteContact(userId);
					ImSavedUtil ImSavedUtil = new ImSavedUtil();
					ImSavedUtil.deleteImFriend(userId);

					// 去除重复值
					for (int i = 0; i < AppConfig.local_usernameList.size() - 1; i++) {
						for (int j = AppConfig.local_usernameList.size() - 1; j > i; j--) {
							if (AppConfig.local_usernameList.get(j).equals(
									AppConfig.local_usernameList.get(i))) {
								AppConfig.local_usernameList.remove(j);
							}
						}

					}
					AppConfig.local_usernameList.remove(userId);

					// 删除本地目录---------------------------start
					UserDao dao = new UserDao(UserMaterialActivity.this);
					// The local database is cleared before the in-memory contact map, so both
					// stores drop userId.
					dao.deleteContact(userId);
					((DemoHXSDKHelper) HXSDKHelper.getInstance())
							.getContactList().remove(userId);

					runOnUiThread(new Runnable() {
						public void run() {
							pd.dismiss();
							Toast.makeText(getApplicationContext(),
									 "删除成功！", Toast.LENGTH_SHORT).show();
							// Sent after the toast so the message shows before the handler closes
							// the screens.
							handler.sendEmptyMessage(0);
						}
					});
				} catch (final Exception e) {
					runOnUiThread(new Runnable() {
						public void run() {
							pd.dismiss();
							Toast.makeText(getApplicationContext(),
									 st2 + e.getMessage(), Toast.LENGTH_SHORT).show();
							handler.sendEmptyMessage(0);
						}
					});

				}
			}
		}).start();

	}
}
