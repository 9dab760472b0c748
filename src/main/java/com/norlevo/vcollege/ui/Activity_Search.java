/*
 * Searches the user's chat contacts by name or mobile number and opens a chat with a chosen
 * result. Each onResume clears the lists and collects the chat SDK's contacts. It then joins their
 * user names into a comma list, serializes the stored school id, user id and token to JSON, and
 * asks the server for their profiles in an AsyncTask. The parsed profiles are copied into
 * searchAllInfoList. Only then is the result adapter built and the text listener attached, so that
 * typing filters that list as the user types.
 */
package com.norlevo.vcollege.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.norlevo.vcollege.AppConfig;
import com.norlevo.vcollege.R;
import com.norlevo.vcollege.SysApplication;
import com.norlevo.vcollege.adapter.SearchResultAdapter;
import com.norlevo.vcollege.bean.SearchRoomAndImUserInfo;
import com.norlevo.vcollege.bean.TokenReqInfo;
import com.norlevo.vcollege.bean.UserInfo;
import com.norlevo.vcollege.http.util.WebUtil;
import com.norlevo.vcollege.parser.JsonParser;
import com.easemob.applib.controller.HXSDKHelper;
import com.easemob.chatuidemo.DemoHXSDKHelper;
import com.easemob.chatuidemo.activity.ChatActivity;
import com.easemob.chatuidemo.domain.User;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 搜索页面
 */
public class Activity_Search extends BaseActivity implements View.OnClickListener{
	
	private ImageButton bt_back;//返回
	private TextView tv_title;//搜索文本
	private EditText et_search_msg;//搜索输入框
	private TextView tv_noresult;//没有查询到数据
	private ListView lv_search_result;//搜索结果ListView
	
	/**
	 * Profiles parsed from the server response, refilled each time the background request
	 * completes with usable data.
	 */
	private ArrayList<UserInfo> imFriendList = new ArrayList<UserInfo>();	
	/**
	 * Every searchable entry, built from imFriendList; searchVague and goSearch only read this
	 * list.
	 */
	private ArrayList<SearchRoomAndImUserInfo> searchAllInfoList = new ArrayList<SearchRoomAndImUserInfo>();
	
	/**
	 * Exact matches collected by goSearch on name or mobile; an entry equal on both is added
	 * twice.
	 */
	private ArrayList<SearchRoomAndImUserInfo> searchResultInfoList = new ArrayList<SearchRoomAndImUserInfo>();
	
	/**
	 * Current fuzzy matches. The adapter is created over this list, and each keystroke replaces it
	 * with a new list that is passed to updateListView.
	 */
	private ArrayList<SearchRoomAndImUserInfo> vagueFileterList = new ArrayList<SearchRoomAndImUserInfo>();

	private SearchResultAdapter searchResultAdapter;//搜索结果适配器
	
	private WebUtil webutil;
	
	private String userid="";
	private String school_id="";
	private String token="";
	/**
	 * JSON form of the token request, set by TokenReqInfoReqData and sent by the background task.
	 */
	private String Token_list="";
	
	/**
	 * Comma-joined chat user names sent to the server; stays null while no contact has been found.
	 */
	private String str_userids;
	private List<User> contactList = new ArrayList<User>();
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		webutil = new WebUtil();
		
		//初始化共享首选项
		SharedPreferences user = getSharedPreferences("user", MODE_PRIVATE);
		// Stored preferences win; the values in AppConfig.currentUserInfo are only the defaults
		// when a key is absent.
		userid = user.getString("userid", AppConfig.currentUserInfo.getId());
		school_id = user.getString("schoolid", AppConfig.currentUserInfo.getSchool_id());
		token = user.getString("token", AppConfig.currentUserInfo.getToken());
		SysApplication.getInstance().addActivity(this);//加入Activity列队
		initView();
		initData();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("vcollege");
		// Emptying the lists and the field makes each return to this screen start a fresh search.
		// setText("") also fires afterTextChanged once the listener is attached, which with empty
		// text only scrolls to the top.
		searchAllInfoList.clear();
		searchResultInfoList.clear();
		vagueFileterList.clear();
		imFriendList.clear();
		contactList.clear();
		et_search_msg.setText("");
		lv_search_result.setVisibility(View.GONE);
		getContactList();
	}
	
	/**
	 * Gathers real chat users from the helper's contact map, skipping the four placeholder keys.
	 * With no contacts left it returns before any request, so searchAllInfoList stays empty on
	 * that pass.
	 */
	private void getContactList(){
		Map<String, User> users = ((DemoHXSDKHelper)HXSDKHelper.getInstance()).getContactList();
		Iterator<Map.Entry<String, User>> iterator = users.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry<String, User> entry = iterator.next();
			if (!entry.getKey().equals("item_new_friends")
					&& !entry.getKey().equals("item_groups")
					&& !entry.getKey().equals("item_chatroom")
					&& !entry.getKey().equals("item_robots"))
				contactList.add(entry.getValue());
		}
		if (contactList.size() == 0)
			return;
				
		StringBuffer sb_userids=new StringBuffer();
		for(int i=0; i<contactList.size(); i++){
			// The chat user names are the app's user ids (Activity_Login signs in with getId()).
			sb_userids.append(contactList.get(i).getUsername()+",");
		}
		String userids=sb_userids.toString();
		try {
			// This drops the trailing comma, e.g. "1001,1002," becomes "1001,1002".
			str_userids=userids.substring(0, userids.length()-1);
		} catch (Exception e) {
		}
		// Both checks pass whenever at least one contact was added; for example "1001," gives
		// "1001".
		if (str_userids != null && userids.length() != 0) {
			searchImfriends();
		}
	}
	
	private void initView(){
		bt_back = (ImageButton) findViewById(R.id.imbt_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		et_search_msg = (EditText) findViewById(R.id.et_search_msg);
		tv_noresult = (TextView) findViewById(R.id.tv_noresult);
		lv_search_result = (ListView) findViewById(R.id.lv_search_result);
		
		bt_back.setVisibility(View.VISIBLE);
		tv_title.setVisibility(View.VISIBLE);
		
		bt_back.setOnClickListener(this);
	}
	private void initData(){
		tv_title.setText(R.string.search_im_friend);
	}
	private void initListener(){
		
		et_search_msg.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				
			}
			
			// Empty text leaves the shown list untouched and only scrolls to the top. Any other
			// text filters afresh, swaps the adapter's data, and sets the adapter and click
			// listener again on every change.
			@Override
			public void afterTextChanged(Editable e) {
				String content = et_search_msg.getText().toString();
				
				if(content.length()>0){
					//启动搜索
					vagueFileterList=(ArrayList<SearchRoomAndImUserInfo>) searchVague(content);
					//先让没有结果的TextView隐藏掉
					tv_noresult.setVisibility(View.GONE);
					//让ListView显示出来
					lv_search_result.setVisibility(View.VISIBLE);
					searchResultAdapter.updateListView(vagueFileterList);
					searchResultAdapter.notifyDataSetChanged();
					lv_search_result.setAdapter(searchResultAdapter);
					lv_search_result.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							Intent intent = null;
							String resultId = vagueFileterList.get(position).getId();
							// A contact's id is a chat user and opens ChatActivity with id,
							// nickname and avatar.
							if (((DemoHXSDKHelper) HXSDKHelper.getInstance()).getContactList().containsKey(resultId)) {
								intent = new Intent(getApplicationContext(), ChatActivity.class);
								intent.putExtra("userId", vagueFileterList.get(position)
										.getId());
								intent.putExtra("userNickname", vagueFileterList.get(position)
										.getName());
								intent.putExtra("userImgpath", vagueFileterList.get(position)
										.getLogo());
								startActivity(intent);
							} else {
								String inputRoomId = vagueFileterList.get(position).getId();
								intent.putExtra("roomId", inputRoomId);
								startActivity(intent);
							}
						}
					});
				}
				// 列表回到第一项
				lv_search_result.setSelection(0);
			}
			
		});
	}

	/* 
	 * 传入的是查询内容信息
	 */
	private List<SearchRoomAndImUserInfo> searchVague(String str){
		List<SearchRoomAndImUserInfo> filterList = new ArrayList<SearchRoomAndImUserInfo>();
		// Text starting with a digit, '/' or '+' is read as a number. Hyphens and whitespace are
		// stripped before the mobile is matched, while the name is still matched against the raw
		// text; for example "138-0013" looks for "1380013" in mobiles. Other text matches names
		// only, ignoring case.
		if (str.matches("^([0-9]|[/+]).*")) {
	        //用正则表达式将所有的-和空格去掉
	        String simpleStr = str.replaceAll("\\-|\\s", "");
	        for (SearchRoomAndImUserInfo contact : searchAllInfoList) {
	            //对联系人的姓名或者号码某一项符合就满足
	            if (contact.getMobile() != null && contact.getName() != null && (contact.getMobile().contains(simpleStr) || contact.getName().contains(str))) {
	                // contains relies on equals, so an entry equal to one already added is
	                // skipped.
	                if (!filterList.contains(contact)) {
	                    filterList.add(contact);
	                }
	            }
	        }
	    } else {
	        //按姓名匹配，不区分大小写
	        for (SearchRoomAndImUserInfo contact : searchAllInfoList) {
	        	if (contact.getMobile() != null && contact.getName() != null && contact.getName().toLowerCase(Locale.CHINESE).contains(str.toLowerCase(Locale.CHINESE))) {
                    if (!filterList.contains(contact)) {
                        filterList.add(contact);
                    }
                }
	        }
	    }
		return filterList;
	}
	
	
	
	private void searchImfriends(){
		// Token_list must be built before execute because doInBackground reads it.
		TokenReqInfoReqData();
		GetImFriendListTask getImFriendListTask = new GetImFriendListTask();
		getImFriendListTask.execute();
	}
	private void getGroupData(){
		initSearchRoomInfoData();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imbt_back:
			this.finishActivityFromRight();
			break;
		default:
			break;
		}
	}
	
	private void goSearch(String searchText){
		// Two passes over all entries: the first compares the text to each name exactly, the
		// second to each mobile. Results append to searchResultInfoList without clearing it first.
		for(int i=0; i<searchAllInfoList.size(); i++){
			String imNickname = searchAllInfoList.get(i).getName();
			if (searchText.equals(imNickname)) {
				searchResultInfoList.add(searchAllInfoList.get(i));
			}
		}
		
		for (int i = 0; i < searchAllInfoList.size(); i++) {
			String imMobile = searchAllInfoList.get(i).getMobile();
			if (searchText.equals(imMobile)) {
				searchResultInfoList.add(searchAllInfoList.get(i));
			}
		}
		
		initResultData();	
	}
	private void initResultData(){
		// Shows the result list when goSearch found anything, otherwise shows the no-result label
		// and hides the list.
		if (searchResultInfoList.size() != 0 && searchResultInfoList != null) {
			tv_noresult.setVisibility(View.GONE);
			lv_search_result.setVisibility(View.VISIBLE);
			searchResultAdapter.notifyDataSetChanged();
			
			lv_search_result.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					Intent intent = null;
					String resultId = searchResultInfoList.get(position).getId();
					if (resultId.indexOf("-") != -1 && 30 < resultId.length()) {
						intent.putExtra("memberJid", searchResultInfoList.get(position)
								.getId());
						intent.putExtra("displayPersonName", searchResultInfoList.get(position)
								.getName());
						intent.putExtra("displayUserLoge", searchResultInfoList.get(position)
								.getLogo());
						startActivity(intent);
					} else {
						String inputRoomId = searchResultInfoList.get(position).getId();
						intent.putExtra("roomId", inputRoomId);
						startActivity(intent);
					}
				}
			});
		} else {
			tv_noresult.setVisibility(View.VISIBLE);
			lv_search_result.setVisibility(View.GONE);
		}
	}
	/**
	 * 判断搜索文本是否为空
	 * @return
	 */
	private boolean checkSearchText(){
		// Returns true for any non-empty text, including whitespace only; empty text shows a toast
		// and returns false.
		boolean b = false;
		String searchText = et_search_msg.getText().toString();
		if ("".equals(searchText)) {
			//弹出Toast提示搜索文本为空
			Toast.makeText(getApplicationContext(), "搜索条件为空！", Toast.LENGTH_SHORT).show();
		} else {
			b = true;
		}
		return b;
	}
	
	private void initSearchImInfoData(){
		if (imFriendList != null || imFriendList.size() != 0) {
			// Each friend becomes one search entry: id, image path as logo, real name as name, and
			// mobile.
			for (int i = 0; i < imFriendList.size(); i++) {
				SearchRoomAndImUserInfo searchRoomAndImUserInfo = new SearchRoomAndImUserInfo();
				searchRoomAndImUserInfo.setId(imFriendList.get(i).getId());
				searchRoomAndImUserInfo.setLogo(imFriendList.get(i).getImgpath());
				searchRoomAndImUserInfo.setName(imFriendList.get(i).getRealname());
				searchRoomAndImUserInfo.setMobile(imFriendList.get(i).getMobile());
				searchAllInfoList.add(searchRoomAndImUserInfo);
			}
		}
		// The adapter and text listener are created only here, after the server data has been
		// processed. Before the first response, typing has no listener to react to.
		searchResultAdapter = new SearchResultAdapter(this, vagueFileterList);
		initListener();
	}
	private void initSearchRoomInfoData(){
		
	}
	/**
	 * TokenReqInfo 的RequestData
	 */
	private void TokenReqInfoReqData(){
		// Serializes the school id, user id and token read in onCreate into one JSON string with
		// Gson.
		TokenReqInfo TokenReqInfo1 = new TokenReqInfo();
		TokenReqInfo1.setSCHOOL_ID(school_id);
		TokenReqInfo1.setUSER_ID(userid);
		TokenReqInfo1.setTOKEN(token);
		Gson gson = new Gson();
		Token_list = gson.toJson(TokenReqInfo1);
	}
	
	
	
	/**
	 * 获取朋友信息
	 *
	 */
	private class GetImFriendListTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			// Runs off the UI thread and only reads str_userids and Token_list, both set before
			// execute.
			String Result = webutil.searchImUserInfo(str_userids,Token_list);
			return Result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// A result of "0" skips parsing and setup entirely. On a parse exception imFriendList
			// keeps its cleared contents, so no entries are built, but the adapter and listener
			// are still set up.
			if (!"0".equals(result)) {
				JsonParser jsonParser = new JsonParser();
				try {
					imFriendList = jsonParser.imFriendList(result);
				} catch (Exception e) {
					e.printStackTrace();
				}
				initSearchImInfoData();
			}
		}
	}
}
