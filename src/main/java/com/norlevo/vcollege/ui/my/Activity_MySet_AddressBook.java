/*
 * Shows two address books on one screen and switches between them: the current user's classmates,
 * fetched from the server, and the contacts stored on the phone. onCreate reads the user, school
 * and class ids and the token, turns them into a JSON request and starts a background task whose
 * result fills the classmate list. Tapping the phone tab reads the device contacts, tags each with
 * an uppercase initial taken from the pinyin of its first character, sorts them and binds them to
 * a list with a letter side bar. The isSchool flag decides which panel setBg shows and which list
 * the search screen receives.
 */
package com.norlevo.vcollege.ui.my;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.PixelFormat;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norlevo.vcollege.AppConfig;
import com.norlevo.vcollege.R;
import com.norlevo.vcollege.SysApplication;
import com.norlevo.vcollege.adapter.ContractAdapter;
import com.norlevo.vcollege.adapter.MyClassLinkmansAdapter;
import com.norlevo.vcollege.bean.ContractInfo;
import com.norlevo.vcollege.bean.GetClassLinkManReqInfo;
import com.norlevo.vcollege.bean.UserInfo;
import com.norlevo.vcollege.http.util.NetUtil;
import com.norlevo.vcollege.http.util.WebUtil;
import com.norlevo.vcollege.ui.BaseActivity;
import com.norlevo.vcollege.util.HanZiToPinYin;
import com.norlevo.vcollege.util.PinyinComparator;
import com.norlevo.widget.NmView;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 通讯录
 * 
 */
public class Activity_MySet_AddressBook extends BaseActivity implements
		View.OnClickListener {

	private ImageButton bt_back; // 返回
	private Button btn_addressbook_school; // 学校
	private Button btn_addressbook_friends; // 手机好友
	private ImageButton btn_addfriend; // 添加好友
	private LinearLayout linkman_holder; // 联系人测边栏整个底
	private FrameLayout frineds_holder; // 手机好友整个底
	private RelativeLayout layout_search; // 搜索
	private ListView lv_classlinkman; // 班级同学
	private ListView contractListView; // 好友
	private NmView nmView; // 侧边栏
	private TextView tv_profession;
	private TextView tv_class;

	/**
	 * True while the school tab is active. setBg reads it to pick the visible panel, and the
	 * search click reads it to pick which list to pass on.
	 */
	private Boolean isSchool = true; // 切换按钮状态
	/**
	 * The background task replaces this whole list. It becomes null if the web call returns null,
	 * which onPostExecute checks before binding.
	 */
	private List<UserInfo> myClassLinkmanSectorList = new ArrayList<UserInfo>(); // 数据列表
																					// 班级同学
	private View head;

	/**
	 * Floating letter overlay added straight to the WindowManager in initView rather than to the
	 * layout, which is why onDestroy must remove it by hand.
	 */
	private TextView mDialogText;
	private WindowManager mWindowManager;

	private WebUtil webutil; // 服务层对象
	private String name = ""; // 姓名
	private ProgressDialog progressDialog;
	private String send_classlinkman_list = "";
	private MyClassLinkmansAdapter myClassLinkmansAdapter; // 通讯录适配器
	private String userid = "";
	private String school_id = "";
	private String token = "";
	private String class_id;
	/**
	 * JSON request body built by initClassLinkmanReqData_id. It must be set before the task runs,
	 * and searchMyClassLinkmanList does this.
	 */
	private String send_classlinkman_list_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myset_address_book);
		this.webutil = new WebUtil();
		SharedPreferences preference = getSharedPreferences("user",
				Context.MODE_PRIVATE);
		// Each value comes from the "user" preferences. The in-memory current user is used only
		// when that key is absent.
		this.userid = preference.getString("userid",
				AppConfig.currentUserInfo.getId());
		this.school_id = preference.getString("schoolid",
				AppConfig.currentUserInfo.getSchool_id());
		this.token = preference.getString("token",
				AppConfig.currentUserInfo.getToken());
		this.class_id= preference.getString("classid",
				AppConfig.currentUserInfo.getClassname_id());
		
		SysApplication.getInstance().addActivity(this);

		// The fetch starts before initView, yet the views are assigned in time: onPostExecute runs
		// on the main thread, so it can only run after onCreate returns.
		searchMyClassLinkmanList();
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("type", "maillist");
		map.put("school_id", AppConfig.currentUserInfo.getSchool_id());
		// Sends an analytics event tagged with the school id.
		MobclickAgent.onEvent(this, "maillist", map);
		initView();

	}

	@Override
	protected void onDestroy() {
		if (mWindowManager != null && mDialogText != null) {
			mWindowManager.removeView(mDialogText);
		}
		super.onDestroy();
	}

	private void initView() {

		bt_back = (ImageButton) findViewById(R.id.imbt_back);

		btn_addressbook_school = (Button) findViewById(R.id.btn_common_1);
		btn_addressbook_friends = (Button) findViewById(R.id.btn_common_2);
		btn_addfriend = (ImageButton) findViewById(R.id.btn_common);
		linkman_holder = (LinearLayout) findViewById(R.id.linkman_holder);
		frineds_holder = (FrameLayout) findViewById(R.id.frineds_holder);
		layout_search = (RelativeLayout) findViewById(R.id.layout_search);
		lv_classlinkman = (ListView) findViewById(R.id.lv_classlinkman);
		contractListView = (ListView) findViewById(R.id.list);// 朋友列表控件
		nmView = (NmView) findViewById(R.id.nmView);
		mDialogText = (TextView) LayoutInflater.from(this).inflate(
				R.layout.list_position, null);
		tv_profession = (TextView) findViewById(R.id.tv_profession);
		tv_class = (TextView) findViewById(R.id.tv_class);
		head = LayoutInflater.from(this).inflate(R.layout.contract_head, null);
		// The header takes position 0, so positions in this list are one ahead of the indexes in
		// contractList.
		contractListView.addHeaderView(head);

		mDialogText.setVisibility(View.INVISIBLE);
		mWindowManager = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		// The overlay can neither take focus nor receive touches, so it never blocks input to the
		// list beneath it. It starts invisible.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
				PixelFormat.TRANSLUCENT);
		mWindowManager.addView(mDialogText, lp);
		nmView.setTextView(mDialogText);

		btn_addressbook_school.setText("学校");
		btn_addressbook_friends.setText("手机");

		bt_back.setVisibility(View.VISIBLE);
		btn_addressbook_school.setVisibility(View.VISIBLE);
		btn_addressbook_friends.setVisibility(View.VISIBLE);
		// The side bar stays hidden until the phone tab is chosen.
		nmView.setVisibility(View.GONE);

		bt_back.setOnClickListener(this);
		btn_addressbook_school.setOnClickListener(this);
		btn_addressbook_friends.setOnClickListener(this);
		btn_addfriend.setOnClickListener(this);
		layout_search.setOnClickListener(this);

		contractListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 列表头不对应联系人
				if (position < 1) {
					return;
				}
				// Example: tapping position 3 opens contractList.get(2), the third contact in
				// sorted order.
				ContractInfo contact = contractList.get(position - 1);
				String name = contact.getName();
				String number = contact.getPhonenum();
				Intent intent = new Intent(Activity_MySet_AddressBook.this,
						Activity_Linkman_Info.class);
				intent.putExtra("phonenumber", number);
				intent.putExtra("name", name);
				startActivitysFromRight(intent);

			}
		});

		// 本班联系人点击事件
		lv_classlinkman.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// This list has no header, so the position is the list index itself.
				UserInfo contact = myClassLinkmanSectorList.get(position);
				String headlogo=contact.getImgpath();
				String name = contact.getRealname();
				String number = contact.getMobile();

				// 跳转到联系人详情
				Intent intent = new Intent(Activity_MySet_AddressBook.this,
						Activity_Linkman_Info.class);
				intent.putExtra("phonenumber", number);
				intent.putExtra("name", name);
				// Only classmates pass a head image; phone contacts pass just the number and the
				// name.
				intent.putExtra("headlogo", headlogo);
				startActivitysFromRight(intent);
			}
		});

	}

	/**
	 * Fetches classmates off the main thread. doInBackground writes the shared list field directly
	 * and returns null, so onPostExecute ignores its argument.
	 */
	private class MyClassLinkManSectorListTask extends
			AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			myClassLinkmanSectorList = webutil
					.GetClassLinkManSectorList_id(send_classlinkman_list_id);
			return null;

		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// The dialog is dismissed whatever the outcome, before any message is shown.
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}

			// Network state is checked only after the request has finished. When offline, nothing
			// is bound even if a list came back.
			if (!(NetUtil.isNetworkAvailable(Activity_MySet_AddressBook.this))) {

				Toast.makeText(getApplicationContext(), "无网络！",
						Toast.LENGTH_SHORT).show();

			} else {
				// A null list gets a toast and is left unbound. An empty, non-null list is still
				// bound.
				if (myClassLinkmanSectorList == null) {
					// result为空
					Toast.makeText(getApplicationContext(), "无联系人！",
							Toast.LENGTH_SHORT).show();
				}
				if (myClassLinkmanSectorList != null) {
					initClassLinkManData();
				}
			}

		}
	}

	/**
	 * 执行获取"获取班级同学"请求
	 */
	private void searchMyClassLinkmanList() {
		MyClassLinkManSectorListTask myClassLinkManSectorListTask = new MyClassLinkManSectorListTask();
		// An indeterminate progress dialog that the user can cancel. Cancelling it does not stop
		// the task.
		progressDialog = ProgressDialog.show(this, "", "查询中···", true, true);
		// 初始化请求实体类

		initClassLinkmanReqData_id();
		myClassLinkManSectorListTask.execute(new String[] {});
	}

	/**
	 * 初始化请求服务器获取班级同学的请求实体类
	 */
	private void initClassLinkmanReqData() {
		// Builds the same request keyed by class name instead of class id, and stores it in
		// send_classlinkman_list.
		GetClassLinkManReqInfo getClassLinkManReqInfo = new GetClassLinkManReqInfo();
		getClassLinkManReqInfo.setCLASS_NAME(AppConfig.currentUserInfo
				.getClassname());// 班级名称
		getClassLinkManReqInfo.setSCHOOL_ID(school_id);// 学校id
		getClassLinkManReqInfo.setUSER_ID(userid); // 用户id
		getClassLinkManReqInfo.setTOKEN(token); // token
		Gson gson = new Gson();
		this.send_classlinkman_list = gson.toJson(getClassLinkManReqInfo);
	}

	/**
	 * 初始化请求服务器获取班级同学的请求实体类
	 */
	private void initClassLinkmanReqData_id() {
		GetClassLinkManReqInfo getClassLinkManReqInfo = new GetClassLinkManReqInfo();
		getClassLinkManReqInfo.setCLASS_ID(class_id);// 班级id
		getClassLinkManReqInfo.setSCHOOL_ID(school_id);// 学校id
		getClassLinkManReqInfo.setUSER_ID(userid); // 用户id
		getClassLinkManReqInfo.setTOKEN(token); // token
		Gson gson = new Gson();
		this.send_classlinkman_list_id = gson.toJson(getClassLinkManReqInfo);
	}

	// 加载适配器到ListView
	private void initClassLinkManData() {
		// Re-applies the tab styling for the current isSchool value. If the user switched to the
		// phone tab during the fetch, that tab stays shown.
		setBg();

		// The equals test runs first and is false for null, so the null check that follows is
		// still reached. The major is wrapped in brackets only when it is non-empty; otherwise the
		// text is cleared.
		if (!("".equals(AppConfig.currentUserInfo.getProfessional()))
				&& AppConfig.currentUserInfo.getProfessional() != null) {
			tv_profession.setText("【"
					+ AppConfig.currentUserInfo.getProfessional() + "】");
		} else {
			tv_profession.setText("");
		}
		tv_class.setText(AppConfig.currentUserInfo.getClassname());
		// Every successful fetch builds a new adapter over the list it returned.
		myClassLinkmansAdapter = new MyClassLinkmansAdapter(
				Activity_MySet_AddressBook.this, myClassLinkmanSectorList);
		lv_classlinkman.setAdapter(myClassLinkmansAdapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_search:
			Intent intent = new Intent(Activity_MySet_AddressBook.this,
					Activity_LinkmanSearch.class);
			// The search screen gets the full list for the active tab, plus a flag saying which
			// kind it is. Both lists are passed as Serializable extras.
			if (isSchool) {
				intent.putExtra("fromTag", true);
				intent.putExtra("allClassLinkman",
						(Serializable) myClassLinkmanSectorList);
			} else {
				intent.putExtra("fromTag", false);
				intent.putExtra("allContractList",
						(Serializable) contractList);
			}
			startActivitysFromRight(intent);
			break;
		case R.id.imbt_back:

			finishActivityFromRight();
			break;

		case R.id.btn_common_1: // 学校通讯录
			isSchool = true;
			setBg();
			break;

		case R.id.btn_common_2:// 手机通讯录
			// Every press of the phone tab reloads the contacts from the provider.
			isSchool = false;
			setBg();
			initPhoneContractsAdapter();
			break;

		default:
			break;
		}
	}

	// 根据布尔值改变图片背景
	private void setBg() {
		if (isSchool) {
			btn_addressbook_school
					.setBackgroundResource(R.drawable.btn_address_school_press);
			btn_addressbook_school.setTextColor(getResources().getColor(
					R.color.orange));
			btn_addressbook_friends
					.setBackgroundResource(R.drawable.btn_address_phone_normal);
			btn_addressbook_friends.setTextColor(getResources().getColor(
					R.color.white));

			frineds_holder.setVisibility(View.GONE);
			linkman_holder.setVisibility(View.VISIBLE);
			nmView.setVisibility(View.GONE);
		} else {
			btn_addressbook_school
					.setBackgroundResource(R.drawable.btn_address_school_normal);
			btn_addressbook_school.setTextColor(getResources().getColor(
					R.color.white));
			btn_addressbook_friends
					.setBackgroundResource(R.drawable.btn_address_phone_press);
			btn_addressbook_friends.setTextColor(getResources().getColor(
					R.color.orange));

			frineds_holder.setVisibility(View.VISIBLE);
			linkman_holder.setVisibility(View.GONE);
			nmView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 手机联系人
	 */
	private List<ContractInfo> contractList = new ArrayList<ContractInfo>(); // 手机联系人对象集合

	private void initPhoneContractsAdapter() {
		// Both branches reload the contacts. A non-empty list is cleared first, so repeated taps
		// do not duplicate the entries.
		if (contractList.size() == 0) {
			getPhoneContracts(this);
		} else {
			contractList.clear();
			getPhoneContracts(this);
		}
		ContractAdapter adapter = new ContractAdapter(
				Activity_MySet_AddressBook.this, contractList);
		// Sorting by PinyinComparator happens before setAdapter, so the list is already in letter
		// order when it is first drawn.
		Collections.sort(contractList, new PinyinComparator());
		contractListView.setAdapter(adapter);
		nmView.setListView(contractListView);
	}

	/* 得到手机通讯录联系人信息 */
	@SuppressLint("DefaultLocale")
	public void getPhoneContracts(Context mContext) {
		// 得到ContentResolver对象
		ContentResolver resolver = mContext.getContentResolver();
		// 查询联系人数据
		Cursor phoneCursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null,
				null, null);
		if (phoneCursor != null) {
			String name;
			while (phoneCursor.moveToNext()) {
				// 取得联系人名字
				int nameFieldColumnIndex = phoneCursor
						.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME);
				name = phoneCursor.getString(nameFieldColumnIndex);

				// 汉字转拼音
				if (name == null) {
					// A null name becomes empty so that the length test can run. An empty name
					// gets no pinyin, and getAlpha then returns "#".
					name = "";
				}
				String str = name.length() > 0 ? HanZiToPinYin
						.toPinYin(name.charAt(0)) : null;
				// Example: a pinyin string such as "zhang" gives "Z", and a null string gives "#".
				String Up = getAlpha(str);

				// 取得电话号码
				String phoneNumber = phoneCursor.getString(phoneCursor
						.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
				// Rows without a number are dropped, even though their name and letter have
				// already been worked out.
				if (!(TextUtils.isEmpty(phoneNumber))) {
					ContractInfo contact = new ContractInfo();
					contact.setLetter(Up);
					contact.setName(name);
					contact.setPhonenum(phoneNumber);
					contractList.add(contact);
				}
			}

			phoneCursor.close();
		}
	}

	// 取首字母（大写），非字母返回"#"
	private String getAlpha(String str) {
		// Only the first non-blank character counts. An ASCII letter is uppercased, the two
		// accented vowels map to A and E, and anything else gives "#". Example: "  li" trims to
		// "li", c becomes 'l', and the result is "L".
		if (str == null) {
			return "#";
		}

		if (str.trim().length() == 0) {
			return "#";
		}

		char c = str.trim().substring(0, 1).charAt(0);
		// 正则表达式，判断首字母是否是英文字母
		Pattern pattern = Pattern.compile("^[A-Za-z]+$");
		if (pattern.matcher(c + "").matches()) {
			return (c + "").toUpperCase();
		} else if (c == 'à') {
			return "A";
		} else if (c == 'ĕ') {
			return "E";
		} else {
			return "#";
		}
	}
}
