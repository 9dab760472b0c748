/*
 * Shows another user's profile, passed in as a serialized UserInfo, and lets the current user send
 * that user a chat contact request. onCreate binds the views, then getContactList copies the chat
 * SDK's contact map into contactList and only then calls initData. initData fills in the profile
 * and disables the add button when the user is already a contact. The add button runs addContact,
 * which rejects adding oneself or an existing contact, then sends the request on a worker thread
 * and reports the outcome on the UI thread. The profile row opens the QR card screen for the same
 * UserInfo.
 */
package com.norlevo.vcollege.definedim.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norlevo.vcollege.Const;
import com.norlevo.vcollege.MyApplication;
import com.norlevo.vcollege.R;
import com.norlevo.vcollege.SysApplication;
import com.norlevo.vcollege.bean.UserInfo;
import com.norlevo.vcollege.ui.BaseActivity;
import com.norlevo.vcollege.ui.my.Activity_MyInfo_QRCard;
import com.norlevo.vcollege.util.HeadOptions;
import com.norlevo.widget.CircleImg;
import com.easemob.applib.controller.HXSDKHelper;
import com.easemob.chat.EMContactManager;
import com.easemob.chatuidemo.DemoHXSDKHelper;
import com.easemob.chatuidemo.activity.AlertDialog;
import com.easemob.chatuidemo.domain.User;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 
 * @ClassName: IMAddFriend
 * @Description: 添加好友信息
 * 
 */
public class IMAddFriend extends BaseActivity implements View.OnClickListener, Const{
	private TextView tv_title;
	private ImageButton bt_back;
	private TextView tv_im_friend_name;
	private TextView tv_im_friend_info_sign;
	private Button bt_im_add;
	private RelativeLayout layout_user_code;
	private TextView tv_im_friend_info_sex;
	private TextView tv_im_friend_info_school;
	private CircleImg iv_im_friend_head;
	protected ImageLoader imageLoader;
	private DisplayImageOptions options;
	/**
	 * Profile received through the "userInfo" intent extra; it is forwarded to the QR card screen
	 * and supplies the id for the contact request.
	 */
	private UserInfo userInfo;
	/**
	 * Filled once by getContactList with real contacts only; isFriend compares user ids against
	 * these entries' usernames.
	 */
	private List<User> contactList = new ArrayList<User>();
	private ProgressDialog progressDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_im_friend_info);
		userInfo = (UserInfo) getIntent().getSerializableExtra("userInfo");
		SysApplication.getInstance().addActivity(this);
		initView();
		// Must follow initView, because getContactList ends by calling initData, which writes into
		// the bound views.
		getContactList();
	}

	// 初始化控件
	private void initView() {
		tv_title = (TextView) findViewById(R.id.tv_title); // 标题
		bt_back = (ImageButton) findViewById(R.id.imbt_back);
		tv_im_friend_name = (TextView) findViewById(R.id.tv_im_friend_name); //好友昵称
		tv_im_friend_info_sign = (TextView) findViewById(R.id.tv_im_friend_info_sign); //个人签名
		tv_im_friend_info_sex = (TextView) findViewById(R.id.tv_im_friend_info_sex); // 好友性别
		tv_im_friend_info_school = (TextView) findViewById(R.id.tv_im_friend_info_school); // 好友所在学校
		layout_user_code = (RelativeLayout) findViewById(R.id.layout_user_code);
		iv_im_friend_head = (CircleImg) findViewById(R.id.iv_im_friend_head);
		bt_im_add = (Button) findViewById(R.id.bt_im_add);

		bt_back.setVisibility(View.VISIBLE);
		bt_back.setOnClickListener(this);
		bt_im_add.setOnClickListener(this);
		layout_user_code.setOnClickListener(this);
	}

	// 初始化数据
	private void initData() {
		tv_title.setText(R.string.im_add_friend);//添加好友
		if (userInfo != null) {
			// The real name is preferred; an empty or null real name falls back to the nickname.
			if (!"".equals(userInfo.getRealname())&& userInfo.getRealname() != null) {
				tv_im_friend_name.setText(userInfo.getRealname());
			} else {
				tv_im_friend_name.setText(userInfo.getNickname());
			}
			tv_im_friend_info_sign.setText(userInfo.getPersonality());
			tv_im_friend_info_sex.setText(userInfo.getSex());
			tv_im_friend_info_school.setText(userInfo.getSchool());
			imageLoader = ImageLoader.getInstance();
			// The image loader is initialised here with default settings before the avatar is
			// loaded.
			imageLoader.init(ImageLoaderConfiguration.createDefault(this));
			options = HeadOptions.getListOptions();
			// A missing or empty image path shows the built-in default avatar instead.
			if (!"".equals(userInfo.getImgpath())&& userInfo.getImgpath() != null) {
				imageLoader.displayImage(userInfo.getImgpath(),iv_im_friend_head, options);
			} else {
				iv_im_friend_head
						.setImageResource(R.drawable.btn_xtmrqtx_one);
			}
			
			if(contactList != null || contactList.size() != 0){//判断是否是好友
				// If a contact's username equals this user's id, the button turns grey, is
				// relabelled and becomes unclickable, so a repeat request can't be started from
				// this screen.
				Boolean isFriend = isFriend(userInfo.getId());
				if(isFriend){
					bt_im_add.setText("已成为好友");
					bt_im_add.setBackgroundResource(R.color.gray_text);
					bt_im_add.setClickable(false);
				}
			}
		}
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);// 设置界面加载时,隐藏键盘
	}
	/**
	 * 
	 * @Title: isFriend
	 * @Description: 判断是否是好友
	 * @return
	 */
	private boolean isFriend(String currentUserId){
		// Linear scan over contactList that stops at the first username equal to the given id; an
		// empty list yields false.
		boolean isFriend = false;
		for (int i = 0; i < contactList.size(); i++) {
			if(currentUserId.equals(contactList.get(i).getUsername())){
				isFriend = true;
				break;
			}
		}
		return isFriend;
	}

	// 点击事件
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_user_code://个人的二维码
			Intent intent2 = new Intent();
			Bundle codebundle = new Bundle();
			// Forwards the same UserInfo under the "userInfo" key to the QR card screen.
			intent2 = new Intent(this, Activity_MyInfo_QRCard.class);
			codebundle.putSerializable("userInfo", userInfo);
			intent2.putExtras(codebundle);
			startActivitysFromRight(intent2);
			break;
		case R.id.bt_im_add://添加好友
			addContact();
			break;

		case R.id.imbt_back:
			finishActivityFromRight();
			break;

		default:
			break;
		}
	}

	/**
	 * Reads the SDK's contact map and drops the four placeholder entries keyed item_new_friends,
	 * item_groups, item_chatroom and item_robots. Every other entry is kept as a contact.
	 */
	private void getContactList(){
		Map<String, User> users = ((DemoHXSDKHelper)HXSDKHelper.getInstance()).getContactList();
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
		// Called only after the list is complete, so the friend check in initData sees every
		// contact.
		initData();
	}
	
	/**
	 * 添加contact
	 */
	public void addContact() {
		// Comparing the logged-in user name with the target id stops a request to oneself; an
		// alert screen shows the message.
		if (MyApplication.getInstance().getUserName().equals(userInfo.getId())) {
			String str = getString(R.string.not_add_myself);
			startActivity(new Intent(this, AlertDialog.class).putExtra("msg", str));
			return;
		}

		// A target already in the contact map gets no request. If it is blacklisted, an alert
		// explains that it only needs to leave the blacklist; otherwise a short toast is shown.
		if (((DemoHXSDKHelper) HXSDKHelper.getInstance()).getContactList().containsKey(userInfo.getId())) {
			// 此用户已是你好友(被拉黑状态)，从黑名单列表中移出即可
			if (EMContactManager.getInstance().getBlackListUsernames().contains(userInfo.getId())) {
				startActivity(new Intent(this, AlertDialog.class).putExtra("msg", "此用户已是你好友(被拉黑状态)，从黑名单列表中移出即可"));
				return;
			}
			String str = getString(R.string.This_user_is_already_your_friend);
			Toast.makeText(getApplicationContext(), str, Toast.LENGTH_SHORT).show();
			return;
		}
		// The dialog can't be dismissed by touching outside, so it stays until the worker thread
		// reports back.
		progressDialog = new ProgressDialog(this);
		String stri = getResources().getString(R.string.Is_sending_a_request);
		progressDialog.setMessage(stri);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
		
		// The SDK call blocks, so it runs on a new thread. Dialog and toast updates go back
		// through runOnUiThread because views may only be touched on the UI thread.
		new Thread(new Runnable() {
			public void run() {
				try {
					String s = getResources().getString(R.string.Add_a_friend);
					EMContactManager.getInstance().addContact(userInfo.getId(), s);
					runOnUiThread(new Runnable() {
						public void run() {
							progressDialog.dismiss();
							String s1 = getResources().getString(R.string.send_successful);
							Toast.makeText(getApplicationContext(), s1, Toast.LENGTH_LONG).show();
						}
					});
				} catch (final Exception e) {
					runOnUiThread(new Runnable() {
						public void run() {
							progressDialog.dismiss();
							String s2 = getResources().getString(R.string.Request_add_buddy_failure);
							// The failure toast appends the exception's message to the localized
							// failure text.
							Toast.makeText(getApplicationContext(), s2 + e.getMessage(), Toast.LENGTH_LONG).show();
						}
					});
				}
			}
		}).start();
	}
}
