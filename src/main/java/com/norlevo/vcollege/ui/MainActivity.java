/*
 * The main tabbed screen shown after login. onCreate loads the user's settings, then either reuses
 * a bottom-menu JSON cached on external storage or fetches it from the server; both paths end in
 * findView, initialViews and initListener, which build a custom bottom bar and a TabHost of
 * embedded activities run by a LocalActivityManager. In parallel, VersionTask checks for an app
 * update and then routes users to profile or class completion, the splash screen or a verification
 * screen. The rest of the class handles update-download progress broadcasts, the head-image crop
 * and upload, and chat SDK listeners for contacts, groups, connection and messages, all of which
 * feed the unread badge on the bottom bar.
 */
package com.norlevo.vcollege.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.LocalActivityManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TabHost.TabSpec;
import android.widget.TextView;

import com.norlevo.vcollege.AppConfig;
import com.norlevo.vcollege.Const;
import com.norlevo.vcollege.MyApplication;
import com.norlevo.vcollege.R;
import com.norlevo.vcollege.SplashActivity;
import com.norlevo.vcollege.SysApplication;
import com.norlevo.vcollege.bean.CheckClassPrefectInfo;
import com.norlevo.vcollege.bean.LogoffReqInfo;
import com.norlevo.vcollege.bean.MainMenusInfo;
import com.norlevo.vcollege.bean.NavbottomMenusBean;
import com.norlevo.vcollege.bean.NavigationBarInfo;
import com.norlevo.vcollege.bean.TokenReqInfo;
import com.norlevo.vcollege.bean.UserInfo;
import com.norlevo.vcollege.bean.VersionInfo;
import com.norlevo.vcollege.http.util.CustomDialog;
import com.norlevo.vcollege.http.util.NetUtil;
import com.norlevo.vcollege.http.util.SDWriteAndReadFile;
import com.norlevo.vcollege.http.util.WebUtil;
import com.norlevo.vcollege.jpush.JpushUtil;
import com.norlevo.vcollege.parser.JsonParser;
import com.norlevo.vcollege.service.VersionUpdateService;
import com.norlevo.vcollege.ui.cmmzone.Activity_CmMzone;
import com.norlevo.vcollege.ui.college.Activity_College;
import com.norlevo.vcollege.ui.homepage.Activity_HomePage_webview;
import com.norlevo.vcollege.ui.my.Activity_MyZone_New;
import com.norlevo.vcollege.util.Configuration;
import com.norlevo.vcollege.util.DateFormat;
import com.norlevo.vcollege.util.FileUtil;
import com.norlevo.widget.Custom_AlertDialog;
import com.norlevo.widget.Custom_TableHost;
import com.norlevo.widget.Custom_TableHost.OnTabCheckChangeListener;
import com.norlevo.widget.Custom_TableHost.TableHostItem;
import com.norlevo.widget.Toast;
import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.EMEventListener;
import com.easemob.EMGroupChangeListener;
import com.easemob.EMNotifierEvent;
import com.easemob.EMValueCallBack;
import com.easemob.applib.controller.HXSDKHelper;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactListener;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.ChatType;
import com.easemob.chat.TextMessageBody;
import com.easemob.chatuidemo.DemoHXSDKHelper;
import com.easemob.chatuidemo.activity.ChatActivity;
import com.easemob.chatuidemo.activity.GroupsActivity;
import com.easemob.chatuidemo.activity.HxMainActivity;
import com.easemob.chatuidemo.db.InviteMessgeDao;
import com.easemob.chatuidemo.db.UserDao;
import com.easemob.chatuidemo.domain.InviteMessage;
import com.easemob.chatuidemo.domain.User;
import com.easemob.chatuidemo.utils.CommonUtils;
import com.easemob.util.EMLog;
import com.easemob.util.HanziToPinyin;
import com.easemob.util.NetUtils;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainActivity extends BaseActivity implements Const, OnTabCheckChangeListener, EMEventListener
{
	/**
	 * Shared by the head-image upload, which dismisses it on every finishing path, and by
	 * imLogout's error path, which dismisses it only when it is non-null.
	 */
	private static ProgressDialog pd;
	/**
	 * Created only when the user confirms an update dialog, and then filled by showDownloadDialog
	 * from progress broadcasts; until then it is null, and showDownloadDialog's catch-all block
	 * hides the failed calls.
	 */
	private ProgressDialog downprogressDialog;
	private TabHost tabHost;
	/**
	 * Hosts the activities embedded in the tabs; every lifecycle callback of this screen forwards
	 * to it so that the embedded activities follow the host's state.
	 */
	private LocalActivityManager groupActivity;
	private Custom_TableHost bottom_TableHost;
	/**
	 * Filled by initItemIntent and read by addSpec; the COLLEGE and CM_MZONE entries hold null
	 * when the navigation list has no item with CONFIGID "3" or "4".
	 */
	private Map<TableHostItem, Intent> mActivitysIntents = new HashMap<Custom_TableHost.TableHostItem, Intent>();

	/**
	 * JSON body for the class-completion check, built on the UI thread by checkPerfectClass and
	 * sent from CheckPerfectClassTask's worker thread.
	 */
	private String send_check_classprefect_list;
	/**
	 * Result code "0", "1", "2" or any other value, written by the worker thread and branched on
	 * in CheckPerfectClassTask.onPostExecute.
	 */
	private String checkClassResult;
	/**
	 * Response body of the head-image upload, broadcast afterwards; it starts as "", so a first
	 * upload that gets a non-200 reply broadcasts an empty string.
	 */
	private String resultStr ="";
	private String imgUrl;
	private String localurlpath;
	private WebUtil webutil;
	/**
	 * Static handle that goLogin uses to finish this screen.
	 */
	public static Activity staticMainActivity;
	/**
	 * True between onResume and onPause.
	 */
	public static boolean isForeground = false;
	private BroadcastReceiver download_receiver;
	private List<VersionInfo> versionList = new ArrayList<VersionInfo>();

	/**
	 * This value and the six below are read from the "user" preferences in onCreate, and each
	 * falls back to the matching field of AppConfig.currentUserInfo.
	 */
	private String userid = "";
	private String school_id = "";
	private String token = "";
	/**
	 * JSON of school id, user id and token built by TokenReqInfoReqData; it goes with the version
	 * query and every IM user lookup, and is rebuilt before each lookup.
	 */
	private String Token_list  = "";
	/**
	 * Raw JSON array of navigation items that findView parses with getNavigationBar.
	 */
	private String zucaidan = "";
	/**
	 * Entrance-info status; when it is "0", tab switches for schools other than "2" also depend on
	 * the date check against ruxueqianxinx in showItemActivity.
	 */
	private String tianbaozhuangtai = "";
	private String ruxueqianxinx = "";
	private Context mContext;
	private static final String IMAGE_FILE_NAME = "userHeadImage.jpg";
	/**
	 * Request codes that onActivityResult switches on: gallery pick, camera capture and crop.
	 */
	private static final int REQUESTCODE_PICK = 670;// 选择图库
	private static final int REQUESTCODE_TAKE = 671;// 拍照
	private static final int REQUESTCODE_CUTTING = 672;// 裁剪
	private  List<MainMenusInfo> mainMenusList = new ArrayList<MainMenusInfo>();
	private  ArrayList<NavigationBarInfo> nagoaionList = new ArrayList<NavigationBarInfo>();
	private LinearLayout layout_main_menus;
	/**
	 * The "classs" extra; the value "RoomInfoBottomPopWindow" makes findView and initialViews open
	 * the second bottom item instead of the first.
	 */
	private String tiaozhuanlaiyou = "";
	/**
	 * When the "shenhe" extra is present and non-empty, it overrides the user's STATUS and forces
	 * FIRST_LOGIN to "1", which steers VersionTask into the class-completion check.
	 */
	private String shenhe= "";
	/**
	 * Filled from the first version record returned by VersionTask.
	 */
	private String next_version = ""; //下个版本更新的版本号
	/**
	 * Server-side menu version, compared with the one stored in NAVBOTTOMVERSION.txt to decide
	 * whether the cached menu can be reused.
	 */
	private String NAVBOTTOM_VERSION ="";
	private String frist_logn ="";
	/**
	 * Bottom-menu JSON, read from the cache file or returned by the getNavbottomMenus task.
	 */
	private  String NavbottomMenusstr = "";
	SDWriteAndReadFile writeAndread;
	/**
	 * Request body built by NavbottomMenusReqData and sent by the getNavbottomMenus task.
	 */
	private  String send_navbottomlist = "";
	/**
	 * "1" tells the next successful menu fetch to write its JSON to NavbottomMenus.txt; the task
	 * then resets it to "0".
	 */
	private String checkPeiZi ="0";
	private String bottom_version="";
	private String classstr="";
	/**
	 * "1" only when moblie.txt exists and holds the current username; while it is "0", onCreate
	 * deletes the version and menu cache files so that one account never reuses another account's
	 * cached menu.
	 */
	private String checkmoble="0";
	private String moble="";
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Window features must be requested before content is set, so this call comes before both
		// the super call and setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_main);
		MyApplication.getInstance().setJpushTag();
		// Static instance handle, set before any listener that might use it is registered.
		instance=this;
		webutil = new WebUtil();

		Intent intent = getIntent();
		tiaozhuanlaiyou=intent.getStringExtra("classs");
		
		shenhe = intent.getStringExtra("shenhe");
		// A non-empty "shenhe" extra wins over whatever status was loaded at login.
		if(shenhe!=null&&!shenhe.equals("")){
			AppConfig.currentUserInfo.setSTATUS(shenhe);
			AppConfig.currentUserInfo.setFIRST_LOGIN("1");
		}
		
		mContext = this;
		staticMainActivity = MainActivity.this;
		// Both DAOs must exist before initListener, because the contact listener writes through
		// them.
		inviteMessgeDao = new InviteMessgeDao(MainActivity.this);
		userDao = new UserDao(MainActivity.this);
		
		SharedPreferences user_share = getSharedPreferences("user", MODE_PRIVATE);
		// These fields must be loaded before TokenReqInfoReqData runs just below, because it
		// serialises them into Token_list, which VersionTask then sends.
		userid = user_share.getString("userid", AppConfig.currentUserInfo.getId());
		school_id = user_share.getString("schoolid", AppConfig.currentUserInfo.getSchool_id());
		token = user_share.getString("token", AppConfig.currentUserInfo.getToken());
		zucaidan = user_share.getString("zucaidan", AppConfig.currentUserInfo.getNAVBOTTOMSETTINGS());
		NAVBOTTOM_VERSION = user_share.getString("NAVBOTTOM_VERSION", AppConfig.currentUserInfo.getNAVBOTTOM_VERSION());
		tianbaozhuangtai = user_share.getString("tianbaozhuangtai", AppConfig.currentUserInfo.getENTRANCE_INFO_STATUS());
		ruxueqianxinx =user_share.getString("ruxueqianxinx",AppConfig.currentUserInfo.getPRE_ENTRANCE_INFO_DATE());
		//组装Token请求参数
		TokenReqInfoReqData();
		
		//获取更新信息
		new VersionTask().execute();
		
		// Receives broadcasts with MESSAGE_RECEIVED_ACTION; it is unregistered in onDestroy.
		registerMessageReceiver();

		// Listens for update-download progress; like the message receiver, it is unregistered in
		// onDestroy.
		download_receiver = new DownLoadBroadcastReceiver();
		IntentFilter download_filter = new IntentFilter();
		download_filter.addAction("com.tarena.amssk.down.downloadcount");
		registerReceiver(download_receiver, download_filter);

		// 创建LocalActivityManager，管理各Tab中内嵌Activity的生命周期
		groupActivity = new LocalActivityManager(this, false);
		// The manager has to be created and dispatched before initialViews hands it to the
		// TabHost.
		groupActivity.dispatchCreate(savedInstanceState);
		writeAndread=new SDWriteAndReadFile();
		
		 // Cache files on external storage: the menu version, the menu JSON, the username that
		 // owns the cache, and two entry-list files that are only deleted here.
		 File file = new File(Environment.getExternalStorageDirectory() + "/Vcollege/NAVBOTTOMVERSION.txt");
		 File file2 = new File(Environment.getExternalStorageDirectory() + "/Vcollege/NavbottomMenus.txt");
		 File file3 = new File(Environment.getExternalStorageDirectory() + "/Vcollege/moblie.txt");
		 File file6 = new File(Environment.getExternalStorageDirectory() + "/Vcollege/ENTRYLISTVERSION.txt");
		 File file7 = new File(Environment.getExternalStorageDirectory() + "/Vcollege/EntryListMenu.txt");
		 
		 // With no owner file, the current username is written and checkmoble stays "0", so the
		 // block below clears any old cache.
		 if(!file3.exists())
		 {
			
			checkmoble="0";
			writeAndread.writeFileSdcard(Environment.getExternalStorageDirectory() + "/Vcollege/moblie.txt" ,AppConfig.currentUserInfo.getUsername());
		 }else{
				moble=writeAndread.ReadFileSdCard(Environment.getExternalStorageDirectory() + "/Vcollege/moblie.txt");
				// The cache counts as owned only when the stored name equals the current username;
				// an empty or different name keeps checkmoble at "0".
				if(moble!=null&&!moble.equals("")&&moble.equals(AppConfig.currentUserInfo.getUsername())){
					checkmoble="1";
				}
		  }
		 
		 // Deletes the version and menu caches for an unknown or changed owner; any failure during
		 // deletion is ignored.
		 if(checkmoble.equals("0")){
			    try {
			    	file.delete();
			    	file2.delete();
			    	file7.delete();
			    	file6.delete();
				} catch (Exception e) {}
		 }
		 
		 // With no version file, the current version is recorded and the menu is fetched with
		 // checkPeiZi set, so the reply is cached.
		 if(!file.exists())
		 {
			writeAndread.writeFileSdcard(Environment.getExternalStorageDirectory() + "/Vcollege/NAVBOTTOMVERSION.txt" ,NAVBOTTOM_VERSION);
			checkPeiZi="1";
			NavbottomMenus();
		 }else
		 {
			// A stored version that differs from the current one refreshes the file and refetches;
			// for example, a file holding "3" while the preferences say "4" is rewritten to "4"
			// and the menu is downloaded again.
			bottom_version=writeAndread.ReadFileSdCard(Environment.getExternalStorageDirectory() + "/Vcollege/NAVBOTTOMVERSION.txt");
			if(bottom_version==null||!bottom_version.equals(NAVBOTTOM_VERSION)){
				if(!NAVBOTTOM_VERSION.equals(bottom_version))
				{
					writeAndread.writeFileSdcard(Environment.getExternalStorageDirectory() + "/Vcollege/NAVBOTTOMVERSION.txt" ,NAVBOTTOM_VERSION);
					checkPeiZi="1";
					NavbottomMenus();
				}
			}else{
				    // Matching versions: the cached menu JSON is reused, and checkPeiZi stays "0",
				    // so nothing is rewritten.
				    checkPeiZi="0";
					NavbottomMenusstr=writeAndread.ReadFileSdCard(Environment.getExternalStorageDirectory() + "/Vcollege/NavbottomMenus.txt");
					// A length greater than 2 rules out an empty file and an empty array "[]",
					// which are treated like a missing cache.
					if (NavbottomMenusstr != null&&NavbottomMenusstr.length()>2) {
					JsonParser jsonParser = new JsonParser();
					try {
							// A cache that fails to parse is wiped and the menu is fetched again;
							// the return leaves view setup to the fetch task's onPostExecute.
							nagoaionList = jsonParser.getNavbottomMenus(NavbottomMenusstr);
						} catch (Exception e) {
								file.delete();
								file2.delete();
								file7.delete();
								file6.delete();
							NavbottomMenus();
							return;
						}
						// The same setup order as getNavbottomMenus.onPostExecute: bar first, then
						// the tabs, then the chat listeners.
						findView();
						// An empty navigation list sends the user back to the login screen instead
						// of building tabs.
						if (nagoaionList.size() == 0 || nagoaionList == null) {
							goLogin();
						} else {
							initialViews();
						}
						if(!"2".equals(school_id)){
							SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
							String strDateBegin = sdf.format(new Date());
							if(tianbaozhuangtai!=null&&tianbaozhuangtai.equals("0"))
							{
								DateFormat.isInDate(new Date(), strDateBegin, ruxueqianxinx);
							}
							
						}
						initListener();
						
				}else
				{
					// A missing or too-short cache file is treated as stale: it is marked for
					// caching, all cache files are deleted and the menu is fetched.
					checkPeiZi="1";
					file.delete();
					file2.delete();
					file7.delete();
					file6.delete();
					NavbottomMenus();
				}
			}
		}
	}

	@Override
	protected void onResume()
	{
		isForeground = true;
		super.onResume();
        // A user whose role is "3" is sent to the login screen each time this screen resumes.
        if("3".equals(AppConfig.currentUserInfo.getRole())){
       	 goLogin();
        }
    
		// 友盟页面统计
		MobclickAgent.onPageStart("vcollege");
		// Resumes whichever embedded tab activity is current.
		groupActivity.dispatchResume();
		
		// Once a conflict or removal dialog has set its flag, the unread refresh and SDK resume
		// are skipped; errors here, such as a badge not yet created, are ignored.
		if (!isConflict && !isCurrentAccountRemoved)
		{
			try
			{
				updateUnreadLabel();
				updateUnreadAddressLable();
				EMChatManager.getInstance().activityResumed();
			} catch (Exception e)
			{
			}
		}
		
      // Tells the chat SDK helper that this activity is in front.
      DemoHXSDKHelper sdkHelper = (DemoHXSDKHelper) DemoHXSDKHelper.getInstance();
		// 调用sdk的pushActivity方法
		sdkHelper.pushActivity(this);

		// Registered on each resume for new messages, offline messages and conversation-list
		// changes, all handled in onEvent; onDestroy unregisters it.
		EMChatManager.getInstance().registerEventListener(
				this,
				new EMNotifierEvent.Event[] {
						EMNotifierEvent.Event.EventNewMessage,
						EMNotifierEvent.Event.EventOfflineMessage,
						EMNotifierEvent.Event.EventConversationListChanged });
        // Re-applies the chat listeners once the menu has loaded; initListener adds the connection
        // and group listeners only once, because it checks them for null.
        if(nagoaionList!=null&&nagoaionList.size()!=0){
        	initListener();
        }
		
	}
	
	
	/**
	 * Installs a fresh contact listener on each call and marks the chat app as initialised; the
	 * connection and group listeners are created and added only when their fields are still null,
	 * so repeated calls from onResume do not stack them.
	 */
	private void initListener(){
		EMContactManager.getInstance().setContactListener(
				new MyContactListener());
		EMChat.getInstance().setAppInited();

			// 设置连接监听
		if (connectionListener == null) {
			connectionListener = new MyConnectionListener();
			EMChatManager.getInstance().addConnectionListener(connectionListener);
		}

		if (groupChangeListener == null) {
			groupChangeListener = new MyGroupChangeListener();
			EMGroupManager.getInstance().addGroupChangeListener(groupChangeListener);
		}
		
	}
	

	/**
	 * Builds the bottom bar from the navigation list and preselects an item; it runs from both the
	 * cached-menu path and the fetch task.
	 */
	private void findView()
	{
		layout_main_menus = (LinearLayout) findViewById(R.id.layout_main_menus);
		try
		{
			// Replaces the list with the items parsed from zucaidan; if that JSON fails to parse,
			// the list already parsed from the menu JSON is kept.
			nagoaionList = getNavigationBar(zucaidan);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		bottom_TableHost = new Custom_TableHost(mContext,nagoaionList);
		layout_main_menus.addView(bottom_TableHost);
		bottom_TableHost.setCheckChangeListener(this);
		// The badge lives inside the bar, so the unread methods can only show counts after this
		// call.
		unreadLabel = (TextView) bottom_TableHost.findViewById(R.id.tv_main_msg_count);
		// Chooses the second bottom item when the screen was opened with the
		// "RoomInfoBottomPopWindow" marker, and the first item otherwise.
		if (tiaozhuanlaiyou != null && tiaozhuanlaiyou.equals("RoomInfoBottomPopWindow"))
		{
			bottom_TableHost.changeCheckedTable(TableHostItem.values()[1]);
		} else
		{
			bottom_TableHost.changeCheckedTable(TableHostItem.values()[0]);
		}
	}
   
	/**
	 * Wires the TabHost to the activity manager and adds one tab per bottom item; it is called
	 * only when the navigation list is non-empty.
	 */
	private void initialViews()
	{
		tabHost = (TabHost) findViewById(R.id.my_tabhost);
		// TabHost needs setup with a LocalActivityManager when tab content is given as intents, as
		// addSpec does.
		tabHost.setup(groupActivity);
		tabHost.setOnTabChangedListener(new OnTabChangeListener()
		{

			@Override
			public void onTabChanged(String tabId)
			{
				// Resumes the embedded activity of the tab that has just been shown.
				groupActivity.dispatchResume();
			}
		});

		// The intents must exist before addSpec looks them up.
		initItemIntent();
		addSpec();
		if (tiaozhuanlaiyou != null && tiaozhuanlaiyou.equals("RoomInfoBottomPopWindow"))
		{
			// Tab index 1 matches the item that findView preselects for the same marker.
			tabHost.setCurrentTab(1);
		}
	}

	/**
	 * Asks the bar to change activity directly, as a public entry point for other screens.
	 */
	public void showActivity(TableHostItem item)
	{
		bottom_TableHost.changeActivity(item);
	}

	/**
	 * Builds the intent for each bottom item; only the college and zone tabs depend on the server
	 * list, and each carries the CHILDREN string of its entry.
	 */
	private void initItemIntent()
	{
		Intent college_intent=null;
		Intent move_intent=null;
		for(int i=0;i<(nagoaionList.size());i++)
		{
			
			      // An entry with CONFIGID "3" feeds the college tab and one with "4" feeds the
			      // CM_MZONE tab; if several entries share an id, the last one wins.
			      if(nagoaionList.get(i).getCONFIGID().equals("3"))
				  {
		     		college_intent = new Intent(this, Activity_College.class);
		     		college_intent.putExtra("dzhxxb", nagoaionList.get(i).getCHILDREN());
				  }
			      if(nagoaionList.get(i).getCONFIGID().equals("4"))
				  {
			    	  move_intent=new Intent(this, Activity_CmMzone.class);
			    	  move_intent.putExtra("dzhfx", nagoaionList.get(i).getCHILDREN());
				  }
			   }
        
		    mActivitysIntents.put(TableHostItem.HOME_PAGE, new Intent(this, Activity_HomePage_webview.class));
			mActivitysIntents.put(TableHostItem.MESSAGE, new Intent(this,HxMainActivity.class));
			mActivitysIntents.put(TableHostItem.COLLEGE, college_intent);
			mActivitysIntents.put(TableHostItem.CM_MZONE, move_intent);
			mActivitysIntents.put(TableHostItem.MY_ZONE, new Intent(this, Activity_MyZone_New.class));
	}

	/**
	 * 为每个底部菜单项绑定一个Activity
	 */
	private void addSpec()
	{
		// One tab per enum value, with the enum name as both tag and label; showItemActivity
		// switches with setCurrentTabByTag(item.name()), so the tags must stay equal to the names.
		for (TableHostItem item : TableHostItem.values())
		{
			tabHost.addTab(buildTagSpec(item.name(), item.name(),mActivitysIntents.get(item)));
		}
	}

	/**
	 * Creates a tab spec whose indicator is plain text and whose content is the embedded
	 * activity's intent.
	 */
	private TabSpec buildTagSpec(String tagName, String tagLable,Intent content)
	{
		return tabHost.newTabSpec(tagName).setIndicator(tagLable).setContent(content);
	}

	/**
	 * Decides whether a bottom-bar tap may switch tabs. HOME_PAGE and MY_ZONE always pass the
	 * first test, while other items need a complete profile (realname, college, year, professional
	 * and idcard all non-empty) and a STATUS other than "3"; items that fail it open the profile
	 * form instead.
	 */
	private void showItemActivity(TableHostItem item)
	{
		if ((AppConfig.currentUserInfo.getRealname() != null && !"".equals(AppConfig.currentUserInfo.getRealname()) 
			&& AppConfig.currentUserInfo.getCollege() != null && !"".equals(AppConfig.currentUserInfo.getCollege())
			&& AppConfig.currentUserInfo.getYear() != null && !"".equals(AppConfig.currentUserInfo.getYear())
			&& AppConfig.currentUserInfo.getProfessional() != null && AppConfig.currentUserInfo.getIdcard() != null && !"".equals(AppConfig.currentUserInfo.getIdcard())
			&& !"".equals(AppConfig.currentUserInfo.getProfessional()) && !"3".equals(AppConfig.currentUserInfo.getSTATUS()))
			|| "HOME_PAGE".equals(item.name()) || item.name().equals("MY_ZONE"))
		{
			// Even with a complete profile, MESSAGE, COLLEGE and CM_MZONE need STATUS "1" and the
			// China Mobile flag; otherwise a toast is shown and the tab stays put.
			if(!"1".equals(AppConfig.currentUserInfo.getSTATUS())
					&&(item.name().equals("MESSAGE")||item.name().equals("COLLEGE")||item.name().equals("CM_MZONE")))
			{
				Toast.makeText(getApplicationContext(), "审核尚未通过 ,该功能禁止使用!", Toast.LENGTH_SHORT).show();
			} else if(("CM_MZONE".equals(item.name()) || "COLLEGE".equals(item.name())||"MESSAGE".equals(item.name()))&& !Configuration.isChinaMobile)
			{
				Toast.makeText(getApplicationContext(), "非移动用户禁入！", Toast.LENGTH_SHORT).show();
			} else 
			{
					// Because && binds tighter than ||, this passes for a complete profile without
					// idcard, for MY_ZONE or HOME_PAGE, or for any STATUS other than "3".
					if(AppConfig.currentUserInfo.getRealname() != null &&!"".equals(AppConfig.currentUserInfo.getRealname())&&
							AppConfig.currentUserInfo.getCollege() != null  && !"".equals(AppConfig.currentUserInfo.getCollege())&&
							AppConfig.currentUserInfo.getYear() != null && !"".equals(AppConfig.currentUserInfo.getYear())&&
							AppConfig.currentUserInfo.getProfessional() != null && !"".equals(AppConfig.currentUserInfo.getProfessional())
							||"MY_ZONE".equals(item.name())||"HOME_PAGE".equals(item.name())||!"3".equals(AppConfig.currentUserInfo.getSTATUS()))
					{
						// School "2" switches at once; other schools skip the switch while the
						// entrance status is "0" and DateFormat.isInDate holds for today. For
						// example, with status "1", a complete profile, the China Mobile flag set,
						// school "5" and entrance status "1", a tap on COLLEGE switches the tab.
						if ("2".equals(school_id)) {
							tabHost.setCurrentTabByTag(item.name());
						}else {
							SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
							String strDateBegin = sdf.format(new Date());
							if(tianbaozhuangtai!=null&&tianbaozhuangtai.equals("0")&&DateFormat.isInDate(new Date(), strDateBegin, ruxueqianxinx)){
						   
							}else{
								tabHost.setCurrentTabByTag(item.name());
							}
						}
					}
			}
		} else 
		{
			// The profile form opens with request code 201; a non-OK result from it makes
			// onActivityResult reselect the first bottom item.
			Intent intent = new Intent(this,Activity_Perfect_Personal_Data.class);
			intent.putExtra("wanshanxinxi", "wanshanxinxi");
			intent.putExtra("IS_PREINFO",AppConfig.currentUserInfo.getIS_PREINFO());
			intent.putExtra("name", "shouye");
			intent.putExtra("ENTRANCE_INFO_STATUS", AppConfig.currentUserInfo.getENTRANCE_INFO_STATUS());
			startActivityForResult(intent, 201);
			if(!"1".equals(AppConfig.currentUserInfo.getSTATUS())){
				if(item.name().equals("MESSAGE")||item.name().equals("COLLEGE")||item.name().equals("CM_MZONE")||item.name().equals("MY_ZONE"))
				{
					Toast.makeText(getApplicationContext(), "审核尚未通过 ,该功能禁止使用!", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	/**
	 * Badge inside the bottom bar, assigned in findView; it stays null until then.
	 */
	private TextView unreadLabel;

	/**
	 * Serialises school, user and token into the request body, then starts the check; the body
	 * must be set before execute, because the worker thread reads the field.
	 */
	private void checkPerfectClass() {

		CheckClassPrefectInfo checkClassPrefectInfo = new CheckClassPrefectInfo();
		checkClassPrefectInfo.setSCHOOL_ID(school_id);
		checkClassPrefectInfo.setUSER_ID(userid);
		checkClassPrefectInfo.setTOKEN(token);
		Gson gson = new Gson();
		send_check_classprefect_list = gson.toJson(checkClassPrefectInfo);
		new CheckPerfectClassTask().execute();
	}

	private class CheckPerfectClassTask extends AsyncTask<String, Void, String>
	{

		@Override
		protected String doInBackground(String... params)
		{
			// Stores the result in a field instead of returning it, so onPostExecute reads
			// checkClassResult.
			checkClassResult = webutil.CheckIfPerfectClass(send_check_classprefect_list);
			return null;
		}

		@Override
		protected void onPostExecute(String result)
		{
			super.onPostExecute(result);

			// Network availability is tested only after the request has run, and only to choose
			// between a toast and handling the result.
			if (!NetUtil.isNetworkAvailable(mContext))
			{
				Toast.makeText(getApplicationContext(), "无网络！", Toast.LENGTH_SHORT).show();
			} else
			{
				// "1" means the class data is missing, so the class form opens; "0", "2" and any
				// other code go on to the pre-entrance prompt.
				if ("0".equals(checkClassResult))
				{
					checkIsPreinfo();
				} else if ("1".equals(checkClassResult))
				{
					Intent intent = new Intent(MainActivity.this,Activity_Perfect_Class_Data.class);
					startActivity(intent);
				} else if ("2".equals(checkClassResult))
				{
					System.out.println("系统错误");
					checkIsPreinfo();
				} else
				{
					System.out.println("其它");
					checkIsPreinfo();
				}

			}

		}
	}

	/**
	 * Prompts for the pre-entrance form only when IS_PREINFO is "1" and the entrance status is set
	 * and not "1"; the negative button opens it as a web page, and any exception while building
	 * the dialog is only printed.
	 */
	private void checkIsPreinfo(){
		if(AppConfig.currentUserInfo.getIS_PREINFO()!=null&&AppConfig.currentUserInfo.getIS_PREINFO().equals("1")&&
				AppConfig.currentUserInfo.getENTRANCE_INFO_STATUS()!=null&&!AppConfig.currentUserInfo.getENTRANCE_INFO_STATUS().equals("1"))
		{
			try {
				CustomDialog.Builder builder = new CustomDialog.Builder(this);
				builder.setMessage("你有一份【入学前信息填报】待完成！");
				builder.setTitle("提示");
				builder.setPositiveButton("下次吧",
						new android.content.DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
				builder.setNegativeButton("马上去",
						new android.content.DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								Intent intent = new Intent(MainActivity.this, WebActivity.class);
								intent.putExtra("fromTag", 9030);
								intent.putExtra("classs",
										"Activity_Perfect_Personal_Data");
								// The page URL carries the user id, school id and token from
								// currentUserInfo as query parameters, plus t=i.
								intent.putExtra("url", AppConfig.URLs.getHtmlHost()
										+"carSchool/index.html?userid="
										+ AppConfig.currentUserInfo.getId()
										+ "&school_id="
										+ AppConfig.currentUserInfo.getSchool_id()
										+ "&token="
										+ AppConfig.currentUserInfo.getToken() + "&t=i");
								startActivity(intent);
							}
						});
				builder.create().show();

			} catch (Exception ex) {
				System.out.println("Exception----------" + ex);
			}
		}
	}
   
	/**
	 * Reads this package's versionCode from PackageManager; VersionTask compares it with the
	 * server's ver_code.
	 */
	private int getVersion()
	{
		PackageManager packageManager = getPackageManager();
		Map<String, Object> stringObjectMap = new HashMap<String, Object>();
		PackageInfo packInfo = null;
		try
		{
			packInfo = packageManager.getPackageInfo(getPackageName(), 0);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		String versionName = packInfo.versionName;
		int versionCode = packInfo.versionCode;
		return versionCode;
	}

	/**
	 * Same lookup as getVersion, but returns the versionName string.
	 */
	private String getVersion1()
	{
		PackageManager packageManager = getPackageManager();
		Map<String, Object> stringObjectMap = new HashMap<String, Object>();
		PackageInfo packInfo = null;
		try
		{
			packInfo = packageManager.getPackageInfo(getPackageName(), 0);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		String versionName = packInfo.versionName;
		int versionCode = packInfo.versionCode;
		return versionName;
	}

	/**
	 * Asks the server for update info for the installed versionCode; with no newer version, it
	 * also decides where a user who is not fully approved goes next.
	 */
	private class VersionTask extends AsyncTask<String, Void, String>
	{

		@Override
		protected String doInBackground(String... params)
		{
			String currentVersionCode = getVersion() + "";
			// The result goes into the shared versionList field, and onPostExecute reads it on the
			// UI thread.
			versionList = (webutil.GetVersionInfo(currentVersionCode,Token_list));
			return null;
		}

		@Override
		protected void onPostExecute(String result)
		{
			super.onPostExecute(result);


			if (!NetUtil.isNetworkAvailable(MainActivity.this))
			{
				Toast.makeText(getApplicationContext(), "无网络！", Toast.LENGTH_SHORT).show();
			} else
			{
				if (versionList != null)
				{
					if (versionList.size() == 0)
					{
						// Routing applies only when the role is null or "4", or STATUS is not "1".
						// FIRST_LOGIN "1" runs the class check, "" goes to the splash screen, any
						// other value goes to the verification screen, and an exception inside the
						// try falls back to the splash screen.
						if(AppConfig.currentUserInfo.getRole()==null||"4".equals(AppConfig.currentUserInfo.getRole())||!"1".equals(AppConfig.currentUserInfo.getSTATUS())){
							if(AppConfig.currentUserInfo.getFIRST_LOGIN().equals("1")){
								checkPerfectClass();
							}else {
								try{
									if(AppConfig.currentUserInfo.getFIRST_LOGIN().equals("")){
										Intent intent = new Intent(MainActivity.this, SplashActivity.class);
										startActivity(intent);
										finish();
									}else{
										Intent intent = new Intent(MainActivity.this, Activity_YanZheng.class);
										startActivity(intent);
										finish();
									}
								}catch(Exception e){
									Intent intent = new Intent(MainActivity.this, SplashActivity.class);
									startActivity(intent);
									finish();
								}

							}
						}
					} else
					{
						// Only the first record is used; for example, a server code of 12 against
						// an installed 10 shows the update dialog, while 10 against 10 takes the
						// same routing as an empty list.
						int netVersionCode = Integer.valueOf(versionList.get(0).getVer_code());
						int currentVersionCode = getVersion();

						String is_compulsory = versionList.get(0).getIs_compulsory();
					    next_version = versionList.get(0).getNext_version();
					    String file_path = versionList.get(0).getFile_path();
					    String qlgdfile_path = versionList.get(0).getQlgdfile_path();
					    // The download paths are stored on the shared user info before any dialog
					    // is shown.
					    AppConfig.currentUserInfo.setFile_path(file_path);
					    AppConfig.currentUserInfo.setQlgdfile_path(qlgdfile_path);
					    
						if (netVersionCode > currentVersionCode)
						{
							updateDialog(is_compulsory, file_path );
						}else 
						{
							if(AppConfig.currentUserInfo.getRole()==null||"4".equals(AppConfig.currentUserInfo.getRole())||!"1".equals(AppConfig.currentUserInfo.getSTATUS())){
								if(AppConfig.currentUserInfo.getFIRST_LOGIN().equals("1")){
									checkPerfectClass();
								}else {
								    try{
										if(AppConfig.currentUserInfo.getFIRST_LOGIN().equals("")){
											Intent intent = new Intent(MainActivity.this, SplashActivity.class);
											startActivity(intent);
											finish();
										}else{
											Intent intent = new Intent(MainActivity.this, Activity_YanZheng.class);
											startActivity(intent);
											finish();
										}
									   }catch(Exception e){
					                	Intent intent = new Intent(MainActivity.this, SplashActivity.class);
						    			startActivity(intent);
						    			finish();
					                  }
								  }
							} 
						}
					}
				}
			}
		}
	}

	/**
	 * Is_compulsory "0" gives a dismissable dialog, and any other value, null included, gives the
	 * forced one; exceptions while showing it are ignored.
	 */
	private void updateDialog(String is_compulsory, final String file_path )
	{
		
		try
		{

			if ("0".equals(is_compulsory))
			{
					unForceDialog(file_path);
			} else
			{
				ForceDialog(file_path);
			}
		} catch (Exception e)
		{
		}
	}

	/**
	 * Update dialog that cannot be cancelled or closed by an outside touch; confirming it is the
	 * only way out.
	 */
	private void ForceDialog(final String file_path)
	{
		final Custom_AlertDialog AlertDialog = new Custom_AlertDialog(this);
		AlertDialog.setCanceledOnTouchOutside(false);
		AlertDialog.setPositiveButton(R.string.confirm, new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// Sends an "upgrade" analytics event tagged with the school id before the download
				// service starts.
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("type", "upgrade");
				map.put("school_id", AppConfig.currentUserInfo.getSchool_id());
				MobclickAgent.onEvent(MainActivity.this, "upgrade",map);
				
				Intent notificationIntent = new Intent(MainActivity.this, VersionUpdateService.class);
				startService(notificationIntent);

				// Created here so that progress broadcasts from the download have a dialog to
				// update.
				downprogressDialog = new ProgressDialog(MainActivity.this);
				SharedPreferences user_share = getSharedPreferences("user", MODE_PRIVATE);
				// Confirming the update also logs the user out locally: the stored school id and
				// name are cleared, loginstate becomes false and the download path is kept under
				// "file_path".
				SharedPreferences.Editor loginEdit = user_share.edit();
				loginEdit.putString("userhead", AppConfig.currentUserInfo.getImgpath());
				loginEdit.putString("userrealname", "");
				loginEdit.putString("schoolid", "");
				loginEdit.putString("get_home_privatemenus", "");
				loginEdit.putBoolean("loginstate", false);
				loginEdit.putString("file_path", file_path);
				loginEdit.commit();
				AppConfig.currentUserInfo.setRealname(null);
				AlertDialog.dismiss();
			}
		});
		AlertDialog.setMessage("检测到有新的版本,强制更新版版本，请在WiFi网络下更新");
		AlertDialog.setCancelable(false);
		AlertDialog.show();
	}
    
	/**
	 * Dismissable variant of ForceDialog; confirming runs the same event, service start and
	 * preference reset, and cancelling only closes the dialog.
	 */
	private void unForceDialog(final String file_path)
	{
		final Custom_AlertDialog AlertDialog = new Custom_AlertDialog(this);
		AlertDialog.setPositiveButton(R.string.confirm, new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("type", "upgrade");
				map.put("school_id", AppConfig.currentUserInfo.getSchool_id());
				MobclickAgent.onEvent(MainActivity.this, "upgrade",map);
				
				Intent notificationIntent = new Intent(MainActivity.this, VersionUpdateService.class);
				startService(notificationIntent);

				downprogressDialog = new ProgressDialog(MainActivity.this);
				SharedPreferences user_share = getSharedPreferences("user", MODE_PRIVATE);
				SharedPreferences.Editor loginEdit = user_share.edit();
				loginEdit.putString("userhead", AppConfig.currentUserInfo.getImgpath());
				loginEdit.putString("userrealname", "");
				loginEdit.putString("schoolid", "");
				loginEdit.putString("get_home_privatemenus", "");
				loginEdit.putString("file_path", file_path);
				loginEdit.putBoolean("loginstate", false);
				loginEdit.commit();
				AppConfig.currentUserInfo.setRealname(null);
				AlertDialog.dismiss();
			}
		});
		AlertDialog.setNegativeButton(R.string.cancel, new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				AlertDialog.dismiss();
			}
		});
		AlertDialog.setMessage("检测到有新版本，是否升级软件");
		AlertDialog.setCancelable(true);
		AlertDialog.show();
	}

	/**
	 * Turns download byte counts into a percentage. With updateTotalSize 2,000,000 the divisor is
	 * 20,000, so a totalSize of 1,000,000 gives 50; only a result of exactly 100 launches the
	 * installer.
	 */
	private class DownLoadBroadcastReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			String action = intent.getAction();

			if ("com.tarena.amssk.down.downloadcount".equals(action))
			{
				long totalSize = intent.getLongExtra("totalSize", 0);
				int updateTotalSize = intent.getIntExtra("updateTotalSize", 0);
				int updateTotalSize_temp = (updateTotalSize / 100);
				int updateTotalSize_int = (int) Math.ceil(updateTotalSize_temp);
				int incrementProgress = (int) totalSize / updateTotalSize_int;
				if (100 == incrementProgress)
				{
						// School "278" installs QLGD.apk and all other schools install
						// vcollege.apk, both under /Vcollege/download on external storage.
						if (AppConfig.currentUserInfo.getSchool_id().equals("278")) {
							File updateDir = new File(Environment.getExternalStorageDirectory(),
								"/Vcollege/download/QLGD.apk");
							showDownloadDialog(incrementProgress);
							openFile(updateDir);
						}else {
							File updateDir = new File(Environment.getExternalStorageDirectory(),
									"/Vcollege/download/vcollege.apk");
								showDownloadDialog(incrementProgress);
								openFile(updateDir);
						}

				} else
				{
					showDownloadDialog(incrementProgress);
				}
			}
		}
	}

	/**
	 * Builds Token_list from the current school id, user id and token; it is called before the
	 * version check and before each IM user lookup.
	 */
	private void TokenReqInfoReqData()
	{
		TokenReqInfo tokenReqInfo = new TokenReqInfo();
		tokenReqInfo.setSCHOOL_ID(school_id);
		tokenReqInfo.setUSER_ID(userid);
		tokenReqInfo.setTOKEN(token);
		Gson gson = new Gson();
		Token_list = gson.toJson(tokenReqInfo);
	}

	/**
	 * Clears the chat login-failure flag and the local username list, then opens the login screen
	 * tagged "account" and finishes this one.
	 */
	private void logOut()
	{
		Configuration.isHXlogFailed= false;
		AppConfig.local_usernameList.clear();
		Intent intent = new Intent(mContext, Activity_Login.class);
		intent.putExtra("fromTag", "account");
		startActivitysFromRight(intent);
		finish();
	}

	/**
	 * Shows the percentage as the dialog message in a non-cancellable spinner; it reuses the
	 * dialog created when the update was confirmed.
	 */
	private void showDownloadDialog(int incrementProgress)
	{
		try
		{
			downprogressDialog.setMessage(incrementProgress + "%");
			downprogressDialog.setIndeterminate(false);
			downprogressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			downprogressDialog.setCancelable(false);
			downprogressDialog.show();
		} catch (Exception e)
		{
		}

	}

	/**
	 * Opens the APK with ACTION_VIEW and the package-archive MIME type so that the system
	 * installer handles it; NEW_TASK allows the call from a broadcast context.
	 */
	private void openFile(File file)
	{
		Log.e("OpenFile", file.getName());
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(android.content.Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file),"application/vnd.android.package-archive");
		startActivity(intent);
	}

	@Override
	protected void onPause()
	{
		isForeground = false;
		super.onPause();
		// Tells the embedded activities whether the host is finishing, so they can pause the same
		// way.
		groupActivity.dispatchPause(isFinishing());
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		groupActivity.dispatchStop();
	}

	@Override
	protected void onDestroy()
	{
		// Receivers and SDK listeners are removed before super.onDestroy, each listener only if it
		// was ever added.
		unregisterReceiver(download_receiver);
		unregisterReceiver(mMessageReceiver);
		EMChatManager.getInstance().unregisterEventListener(this);
		if (connectionListener != null)
			EMChatManager.getInstance().removeConnectionListener(connectionListener);
		if (groupChangeListener != null)
			EMGroupManager.getInstance().removeGroupChangeListener(groupChangeListener);
		super.onDestroy();
		// Resets the inherited isToPass flag when the screen is destroyed.
		isToPass=false;
		if (groupActivity != null)
		{
			groupActivity.dispatchDestroy(isFinishing());
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Only OK results reach the photo branches; a non-OK result with code 201 comes from the
		// profile form and reselects the first bottom item, with any error ignored.
		if (resultCode == RESULT_OK)
		{
			switch (requestCode)
			{
			// 如果是直接从相册获取
			case REQUESTCODE_PICK:
				try
				{
					// A pick with no data throws NullPointerException inside this call, which is
					// caught, so a cancelled pick does nothing.
					startPhotoZoom(data.getData());
				} catch (NullPointerException e)
				{
					// 用户点击取消操作
					e.printStackTrace();
				}
				break;
			// 如果是调用相机拍照时
			case REQUESTCODE_TAKE:
				// The camera branch expects the photo at IMAGE_FILE_NAME in the external storage
				// root.
				File temp = new File(Environment.getExternalStorageDirectory()
						+ "/" + IMAGE_FILE_NAME);
				startPhotoZoom(Uri.fromFile(temp));
				break;
			// 取得裁剪后的图片
			case REQUESTCODE_CUTTING:
				if (data != null)
				{
					setPicToView(data);
				}
				break;
			default:
				break;
			}
		}
		else if(requestCode==201){
			 try
		        {
				    bottom_TableHost.changeCheckedTable(TableHostItem.values()[0]);
			    } catch (Exception e)
			    {
				 
			    }
		}
	}

	/**
	 * 裁剪取到的图片
	 * 
	 * @param uri
	 */
	public void startPhotoZoom(Uri uri)
	{
		// Asks the system crop activity for a 1:1 crop scaled to 300x300 and returned inline as
		// data; its result arrives as REQUESTCODE_CUTTING.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");// 设置数据位置和类型
		intent.putExtra("crop", "true");// 允许裁剪

		intent.putExtra("aspectX", 1);// X方向上的比例
		intent.putExtra("aspectY", 1);// Y方向上的比例

		intent.putExtra("outputX", 300);// 裁剪区的宽
		intent.putExtra("outputY", 300);// 裁剪区的高
		intent.putExtra("return-data", true);// 是否保存为流
		startActivityForResult(intent, REQUESTCODE_CUTTING);
	}

	/**
	 * 保存裁剪后的图片
	 * 
	 * @param picdata
	 */
	private void setPicToView(Intent picdata)
	{
		// Takes the cropped bitmap from the "data" extra, saves it as vuserhead.jpg and starts the
		// upload on a new thread; the target URL is the file host followed by the stored user id.
		Bundle extras = picdata.getExtras();
		if (extras != null)
		{
			Bitmap photo = extras.getParcelable("data");
			new BitmapDrawable(null, photo);
			localurlpath = FileUtil.saveFile(mContext, "vuserhead.jpg", photo);
			
			pd = ProgressDialog.show(mContext, null, "正在上传图片，请稍候...");
			SharedPreferences user_share = getSharedPreferences("user", MODE_PRIVATE);
			imgUrl = AppConfig.URLs.getFileHost()+ user_share.getString("userid","");
			new Thread(uploadImageRunnable).start();
		}
	}

	/**
	 * 上传图片
	 */
	Runnable uploadImageRunnable = new Runnable()
	{
		// Runs off the UI thread and posts the saved image as a multipart upload to imgUrl; on
		// success, the response is broadcast to other screens.
		@Override
		public void run()
		{
			// With no target URL, it returns before any connection is opened.
			if (TextUtils.isEmpty(imgUrl))
			{
				Toast.makeText(mContext, "还没有设置上传服务器的路径！", Toast.LENGTH_SHORT).show();
				return;
			}

			Map<String, String> textParams = new HashMap<String, String>();
			HttpURLConnection conn = null;
			OutputStream os = null;
			InputStream inputStream = null;
			try
			{
				// Single-part multipart POST: the file goes under the field "image", the NetUtil
				// helpers write the body and closing boundary, and the connect timeout is 5
				// seconds.
				URL url = new URL(imgUrl);
				Map<String, File> fileparams = new HashMap<String, File>();
				File file = new File(localurlpath);
				fileparams.put("image", file);
				conn = (HttpURLConnection) url.openConnection();
				conn.setConnectTimeout(5 * 1000);
				conn.setDoOutput(true);
				conn.setRequestMethod("POST");
				conn.setUseCaches(false);
				conn.setRequestProperty("Charset", "UTF-8");
				conn.setRequestProperty("ser-Agent", "Fiddler");
				conn.setRequestProperty("Content-Type",
						"multipart/form-data; boundary=--my_boundary--");
				os = conn.getOutputStream();
				DataOutputStream ds = new DataOutputStream(os);
				NetUtil.writeFileParams(fileparams,ds);
				NetUtil.paramsEnd(ds);
				os.close();
				// Only HTTP 200 replaces resultStr; any other status shows a toast on the UI
				// thread, and the code then falls through to the broadcast with the earlier value.
				if (conn.getResponseCode() == 200)
				{
					inputStream = conn.getInputStream();
					resultStr = NetUtil.readString(inputStream);
				} else
				{
					MainActivity.this.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(mContext, "请求URL失败！", Toast.LENGTH_SHORT).show();
						}
					});
				}
			} catch (Exception e)
			{
				e.printStackTrace();
				pd.dismiss();
				return;
			} finally
			{
				// Runs on every path, so both streams are closed and the connection released even
				// after an exception.
				closeQuietly(os);
				closeQuietly(inputStream);
				if (conn != null)
					conn.disconnect();
			}
		
			// Broadcasts the server reply under "myheadlogo" for receivers of the headlogo action,
			// then dismisses the progress dialog.
			Intent intent = new Intent();
			intent.setAction("com.tarena.amssk.myzone.headlogo");
			intent.putExtra("myheadlogo", resultStr);
			sendBroadcast(intent);
			Log.e("application发出更广播", "头像更改成功");	
			pd.dismiss();
		}
	};

	/**
	 * Closes a stream and ignores a null argument or an IOException from close.
	 */
	private static void closeQuietly(Closeable c)
	{
		if (c == null)
			return;
		try
		{
			c.close();
		} catch (IOException e)
		{
		}
	}

	private  MessageReceiver mMessageReceiver;
	public  static final String MESSAGE_RECEIVED_ACTION = "com.norlevo.vcollege.MESSAGE_RECEIVED_ACTION";
    public  static final String KEY_TITLE = "title";
    public  static final String KEY_MESSAGE = "message";
    public  static final String KEY_EXTRAS = "extras";
	
	/**
	 * Registers for MESSAGE_RECEIVED_ACTION with priority 1000; the receiver is unregistered in
	 * onDestroy.
	 */
	public void registerMessageReceiver() {
		mMessageReceiver = new MessageReceiver();
		IntentFilter filter = new IntentFilter();
		filter.setPriority(1000);
		filter.addAction(MESSAGE_RECEIVED_ACTION);
		registerReceiver(mMessageReceiver, filter);
	}


   public class MessageReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Collects the message and any non-empty extras into showMsg, one "key : value" line
			// each.
			if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
				String messge = intent.getStringExtra(KEY_MESSAGE);
				String extras = intent.getStringExtra(KEY_EXTRAS);
				StringBuilder showMsg = new StringBuilder();
				showMsg.append(KEY_MESSAGE + " : " + messge + "\n");
				if (!JpushUtil.isEmpty(extras)) {
					showMsg.append(KEY_EXTRAS + " : " + extras + "\n");
				}
			}
		}
	}
	   
   ////////////////////////////////////////////////////会话列表 start/////////////////////////////////////////////////////////////////////
	
	private AlertDialog.Builder conflictBuilder;
	/**
	 * Conflict and removal dialogs, with flags that onResume checks before refreshing unread
	 * counts.
	 */
	private AlertDialog.Builder accountRemovedBuilder;
	public boolean isConflict = false;
	private boolean isConflictDialogShow;
	private boolean isAccountRemovedDialogShow;
	/**
	 * Sender and group-owner info from the IM user lookups, passed on to build the synthetic group
	 * messages.
	 */
	private UserInfo imUserinfo;
	private UserInfo GroupOwnerinfo;

	/**
	 * Pending invitation pair: set when a lookup starts and cleared after the message is created
	 * or the lookup fails, so a repeat of the same pair is ignored while it is pending.
	 */
	private String group_inviter;
	private String group_groupId;
	/**
	 * Pending accepted-application pair, handled the same way as the invitation pair.
	 */
	private String accepter_id;
	private String acc_groupId; 
	
	/**
	 * Last group application that was notified; unlike the other pairs it is never cleared, so
	 * only a different applicant or group triggers a new notice.
	 */
	private  String invite_applyer;
	private  String invite_groupid;
	private boolean isCurrentAccountRemoved = false;
	private MyConnectionListener connectionListener = null;
	private MyGroupChangeListener groupChangeListener = null;
	

	/**
	 * 显示帐号在别处登录dialog
	 */
	private void showConflictDialog()
	{
		// Logs out of the chat SDK, then shows a non-cancellable dialog whose OK button runs the
		// server logoff and the local logoff; isConflict is set only after the dialog is shown.
		isConflictDialogShow = true;
		DemoHXSDKHelper.getInstance().logout(false, null);
		String st = getResources().getString(R.string.Logoff_notification);
		if(!isFinishing()){
			try{
				if (conflictBuilder == null)
					conflictBuilder = new AlertDialog.Builder(this);
				conflictBuilder.setTitle(st);
				conflictBuilder.setMessage(R.string.connect_conflict);
				conflictBuilder.setPositiveButton(R.string.ok,new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								conflictBuilder = null;
								userLogoff();
								logOff();
							}
						});
				conflictBuilder.setCancelable(false);
				conflictBuilder.create().show();
				isConflict = true;
			} catch (Exception e)
			{
				EMLog.e(TAG, "---------color conflictBuilder error" + e.getMessage());
			}
		}
			
			
		
	}

	/**
	 * 帐号被移除的dialog
	 */
	private void showAccountRemovedDialog()
	{
		// Same flow as showConflictDialog, for an account removed on the server; it sets
		// isCurrentAccountRemoved instead.
		isAccountRemovedDialogShow = true;
		DemoHXSDKHelper.getInstance().logout(true, null);
		String st5 = getResources().getString(R.string.Remove_the_notification);
		if(!isFinishing()){
			try {
				if (accountRemovedBuilder == null)
					accountRemovedBuilder = new AlertDialog.Builder(this);
				accountRemovedBuilder.setTitle(st5);
				accountRemovedBuilder.setMessage(R.string.em_user_remove);
				accountRemovedBuilder.setPositiveButton(R.string.ok,new DialogInterface.OnClickListener() 
				{
							
							@Override
							public void onClick(DialogInterface dialog, int which)
							{
								dialog.dismiss();
	                            accountRemovedBuilder = null;
	                            userLogoff();
								logOff();
	                           
							}
						});
				accountRemovedBuilder.setCancelable(false);
				accountRemovedBuilder.create().show();
				isCurrentAccountRemoved = true;
			} catch (Exception e) {
				EMLog.e(TAG, "---------color userRemovedBuilder error" + e.getMessage());
			}
		}
			
	}
	
	/**
	 * 异步获取群聊列表，覆盖data/data/包名/目录下的db
	 */
	static void asyncFetchGroupsFromServer() {
		// On success, it reports the group sync and, if contacts are already synced, tells the SDK
		// it may deliver events; on failure, it reports the group sync as failed.
		HXSDKHelper.getInstance().asyncFetchGroupsFromServer(new EMCallBack() {

			@Override
			public void onSuccess() {
				HXSDKHelper.getInstance().noitifyGroupSyncListeners(true);
				if (HXSDKHelper.getInstance().isContactsSyncedWithServer()) {
					HXSDKHelper.getInstance().notifyForRecevingEvents();
				}
			}

			@Override
			public void onError(int code, String message) {
				HXSDKHelper.getInstance().noitifyGroupSyncListeners(false);
			}

			@Override
			public void onProgress(int progress, String status) {

			}

		});
	}

	/**
	 * 异步获取联系人列表，并覆写data/data/包名/目录下的db
	 */
	static void asyncFetchContactsFromServer() {
		// On success, it adds the user's own IM name as a contact with a greeting made of nickname
		// and school name, then adds each friend from AppConfig.friendList that has an IM name. It
		// then broadcasts friend_list_update_broadcast, reports the contact sync and signals
		// readiness if groups are already synced.
		HXSDKHelper.getInstance().asyncFetchContactsFromServer(
				new EMValueCallBack<List<String>>() {

					@Override
					public void onSuccess(List<String> usernames) {
						Context context = HXSDKHelper.getInstance().getAppContext();
						
						if(AppConfig.currentUserInfo.getHXusername()!=null){
							System.out.println("add uses:"+AppConfig.currentUserInfo.getHXusername());
							EMContactManager.getInstance().addUser(AppConfig.currentUserInfo.getHXusername(),"我是："+AppConfig.currentUserInfo.getNickname()+"来自："+AppConfig.currentUserInfo.getSchool_name());
						}
						
						for(int i=0;i<AppConfig.friendList.size();i++)
						{
							System.out.println("add uses:"+AppConfig.currentUserInfo.getId()+"-"+AppConfig.friendList.get(i).getHXusername());
							if(AppConfig.friendList.get(i).getHXusername()!=null){
								EMContactManager.getInstance().addUser(AppConfig.friendList.get(i).getHXusername(),"");
							}
							
						}
						try {
							context.sendBroadcast(new Intent(
									"friend_list_update_broadcast"));
							System.out.println("=========好友列表广播发出成功==========");
						} catch (Exception e) {
							
						}
						

						HXSDKHelper.getInstance().notifyContactsSyncListener(true);
						
						if (HXSDKHelper.getInstance().isGroupsSyncedWithServer()) {
							HXSDKHelper.getInstance().notifyForRecevingEvents();
						}
						
						
					}

					@Override
					public void onError(int error, String errorMsg) {
						HXSDKHelper.getInstance().notifyContactsSyncListener(false);
					}
				});
	}

	/**
	 * 异步获取黑名单列表
	 */
	static void asyncFetchBlackListFromServer() {
		// Saves the fetched blacklist through the contact manager and reports the outcome to the
		// blacklist sync listeners.
		HXSDKHelper.getInstance().asyncFetchBlackListFromServer(
				new EMValueCallBack<List<String>>() {

					@Override
					public void onSuccess(List<String> value) {
						EMContactManager.getInstance().saveBlackList(value);
						HXSDKHelper.getInstance().notifyBlackListSyncListener(true);
					}

					@Override
					public void onError(int error, String errorMsg) {
						HXSDKHelper.getInstance().notifyBlackListSyncListener(false);
					}
				});
	}
	
	
	/**
	 *  保存提示新消息
	 * 
	 * @param msg
	 */
	private void notifyNewIviteMessage(InviteMessage msg) {
		// Stores the invite, plays the notifier tone and vibration, and refreshes the badge
		// visibility.
		saveInviteMsg(msg);
		// 提示有新消息
		HXSDKHelper.getInstance().getNotifier().viberateAndPlayTone(null);

		// 刷新bottom bar消息未读数
		updateUnreadAddressLable();
	}
	
	/**
	 * 保存邀请等msg
	 * 
	 * @param msg
	 */
	private void saveInviteMsg(InviteMessage msg) 
	{
		//保存msg
		inviteMessgeDao.saveMessage(msg);
		//未读数为0时置为1
		User user = ((DemoHXSDKHelper) HXSDKHelper.getInstance()).getContactList().get("item_new_friends");
		// The new-friends entry works as a flag: a count of 0 becomes 1, and further invites leave
		// it at 1.
		if (user.getUnreadMsgCount() == 0)
			user.setUnreadMsgCount(user.getUnreadMsgCount() + 1);
	}

	/**
	 * Builds a contact with a header for sorting. "item_new_friends" gets "", a leading digit gets
	 * "#", and other names get their first pinyin letter in upper case, with "#" when it is not
	 * a-z; for example, "zhang3" gets "Z" and "8abc" gets "#".
	 */
	User setUserHead(String username) {
		User user = new User();
		user.setUsername(username);
		String headerName = null;
		if (!TextUtils.isEmpty(user.getNick())) {
			headerName = user.getNick();
		} else {
			headerName = user.getUsername();
		}
		if (username.equals("item_new_friends")) {
			user.setHeader("");
		} else if (Character.isDigit(headerName.charAt(0))) {
			user.setHeader("#");
		} else {
			user.setHeader(HanziToPinyin.getInstance()
					.get(headerName.substring(0, 1)).get(0).target.substring(0,
					1).toUpperCase());
			char header = user.getHeader().toLowerCase().charAt(0);
			if (header < 'a' || header > 'z') {
				user.setHeader("#");
			}
		}
		return user;
	}

	/**
	 * set head
	 * 
	 * @param username
	 * @param user
	 */
	static void setUserHearder(String username, User user) {
		// Applies the same header rules as setUserHead to an existing User instead of creating
		// one.
		String headerName = null;
		if (!TextUtils.isEmpty(user.getNick())) {
			headerName = user.getNick();
		} else {
			headerName = user.getUsername();
		}
		if (username.equals("item_new_friends")) {
			user.setHeader("");
		} else if (Character.isDigit(headerName.charAt(0))) {
			user.setHeader("#");
		} else {
			user.setHeader(HanziToPinyin.getInstance()
					.get(headerName.substring(0, 1)).get(0).target.substring(0,
							1).toUpperCase());
			char header = user.getHeader().toLowerCase().charAt(0);
			if (header < 'a' || header > 'z') {
				user.setHeader("#");
			}
		}
	}
	
	private String send_user_logoff_list  ="";
	private String result_logoff ="";
	
	/**
	 * Sends the logoff request in the background; "0" and "-1" are only logged, and a missing
	 * network gives a toast.
	 */
	private class LogOffTask extends AsyncTask<String, Void, String>
	{
		@Override
		protected String doInBackground(String... params)
		{
			result_logoff = webutil.LogOffUser(send_user_logoff_list);
			return null;
		}

		@Override
		protected void onPostExecute(String result)
		{
			super.onPostExecute(result);
			if (!NetUtil.isNetworkAvailable(mContext)) {
				Toast.makeText(getApplicationContext(), "无网络！", Toast.LENGTH_SHORT)
						.show();
			} else {
				if (result_logoff!=null) {
					if("0".equals(result_logoff)){
						System.out.println("退出成功");
					}else if("-1".equals(result_logoff)){
						System.out.println("退出失败");
					}
				} 
			}
		}

	}
	
	/**
	 * The request body must be built before execute, because doInBackground reads
	 * send_user_logoff_list.
	 */
	private void userLogoff()
   {
	   LogOffTask logOffTask = new LogOffTask();
	   initReqData();
	   logOffTask.execute();
  }
	/**
	 * The client version is the OS release, and the client type is the device model followed by
	 * the manufacturer.
	 */
	private void initReqData()
	{
		  LogoffReqInfo logoffReqInfo = new LogoffReqInfo();
	  	  logoffReqInfo.setUSER_ID(AppConfig.currentUserInfo.getId());
	  	  logoffReqInfo.setTOKEN(token);
	  	  logoffReqInfo.setCLIENTVERSION(android.os.Build.VERSION.RELEASE);
	  	  logoffReqInfo.setCLIENTTYPE(android.os.Build.MODEL + android.os.Build.MANUFACTURER);
	  	  Gson gson = new Gson();
	 	  send_user_logoff_list= gson.toJson(logoffReqInfo);
	}
	
	/**
	 * Clears the stored login in the "user" preferences and the cached real name, then logs out of
	 * the chat SDK, which finally returns to the login screen.
	 */
	private void logOff(){
		SharedPreferences user_share = getSharedPreferences("user", MODE_PRIVATE);    
   	    SharedPreferences.Editor loginEdit = user_share.edit();
   	    loginEdit.putString("userhead", AppConfig.currentUserInfo.getImgpath());
   	    loginEdit.putString("userrealname", "");
   	    loginEdit.putString("schoolid", "");
   	    loginEdit.putString("get_home_privatemenus", "");
   	    loginEdit.putBoolean("loginstate", false);
   	    loginEdit.commit();
   	    AppConfig.currentUserInfo.setRealname(null);
   	   imLogout();
	}
	
	/**
	 * Logs out of the chat SDK; whether it succeeds or fails, logOut runs on the UI thread,
	 * because onError calls onSuccess after its toast.
	 */
	void imLogout()
	{
		getResources().getString(R.string.Are_logged_out);
		
		DemoHXSDKHelper.getInstance().logout(true,new EMCallBack() {
			@Override
			public void onSuccess() {
				runOnUiThread(new Runnable() {
					public void run() {
					    logOut();
					}
				});
			}

			@Override
			public void onProgress(int progress, String status) {
				
			}

			@Override
			public void onError(int code, String message) {
				runOnUiThread(new Runnable() {
					public void run() {
						if (pd != null) {
							pd.dismiss();
						}
						Toast.makeText(MainActivity.this, "unbind devicetokens failed", Toast.LENGTH_SHORT).show();
					}
				});
				onSuccess();
			}
		});
	}

	/**
	 * Opens the login screen and finishes this screen through the static handle.
	 */
	private void goLogin()
	{
		Intent intent = new Intent(this, Activity_Login.class);
		startActivitysFromRight(intent);
		staticMainActivity.finish();
	}
	
	//接收组群邀请
	private class GetImFriendListTask extends AsyncTask<String, Void, String>
	{
		/**
		 * Copies the pending pair when the task is created, because the shared fields may change
		 * before onPostExecute runs.
		 */
		private final String inviter = group_inviter, groupId = group_groupId;

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
		}


		@Override
		protected String doInBackground(String... params)
		{
			String Result = webutil.searchImUserInfo(params[0], Token_list);
			return Result;
		}

		@Override
		protected void onPostExecute(String result)
		{
			super.onPostExecute(result);
			// A reply of "0" means no user was found; a parse failure or an empty list clears the
			// pending pair, so the same invitation can start a new lookup.
			if (!"0".equals(result))
			{
				JsonParser jsonParser = new JsonParser();
				ArrayList<UserInfo> imFriendInfoList;
				try
				{
					imFriendInfoList = jsonParser.imFriendList(result);
					imUserinfo=imFriendInfoList.get(0);
				} catch (Exception e)
				{
					e.printStackTrace();
					group_inviter=null;
					group_groupId=null;
					return;
				}
				// Restores the pair captured at construction, because initInvatGroupMsg reads the
				// fields and then clears them.
				group_inviter=inviter;
				group_groupId=groupId;
                initInvatGroupMsg(imUserinfo);
			}

		}

	}
	
	//加群申请被同意
	private class GetGroupOwnerListTask extends AsyncTask<String, Void, String>
	{
		/**
		 * Same capture as GetImFriendListTask, for the accepted-application pair.
		 */
		private final String accepter = accepter_id, groupId = acc_groupId;

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
		}


		@Override
		protected String doInBackground(String... params)
		{
			String Result = webutil.searchImUserInfo(params[0], Token_list);
			return Result;
		}

		@Override
		protected void onPostExecute(String result)
		{
			super.onPostExecute(result);
			if (!"0".equals(result))
			{
				JsonParser jsonParser = new JsonParser();
				ArrayList<UserInfo> imGroupOwnerInfoList;
				try
				{
					imGroupOwnerInfoList = jsonParser.imFriendList(result);
					GroupOwnerinfo=imGroupOwnerInfoList.get(0);
				} catch (Exception e)
				{
					e.printStackTrace();
					accepter_id=null;
					acc_groupId=null;
					return;
				}
				// Restores the pair before initGroupOwnerMsg reads and clears it.
				accepter_id=accepter;
				acc_groupId=groupId;
				initGroupOwnerMsg(GroupOwnerinfo);
			}

		}

	}
	
	//查询好友信息
	private void searchImfriendInfo(String inviterId)
	{
		// Token_list is rebuilt first, because the lookup sends it with the inviter id.
		TokenReqInfoReqData();
		GetImFriendListTask getImFriendListTask = new GetImFriendListTask();
		getImFriendListTask.execute(inviterId);
	}

	//查询群主信息
	private void searchGroupOwnerInfo(String accepter)
	{
		TokenReqInfoReqData();
		GetGroupOwnerListTask getGroupOwnerListTask  = new GetGroupOwnerListTask();
		getGroupOwnerListTask.execute(accepter);
	}
	/**
	 * Saves a synthetic received group text message from the inviter to the group, with a random
	 * id, the inviter's nickname plus a localised notice, and head-image and real-name attributes.
	 * It then notifies, refreshes the badge and, when the groups screen is on top, resumes it;
	 * clearing the pair at the end allows the next invitation through.
	 */
	private void initInvatGroupMsg(UserInfo userinfo)
	{
		String st3 = getResources().getString(R.string.Invite_you_to_join_a_group_chat);
		EMMessage msg = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
		msg.setChatType(ChatType.GroupChat);
		msg.setFrom(group_inviter);
		msg.setTo(group_groupId);
		msg.setMsgId(UUID.randomUUID().toString());
		msg.addBody(new TextMessageBody(userinfo.getNickname()+ " " +st3));
		msg.setAttribute("userHeadImg", userinfo.getImgpath());
		msg.setAttribute("userNickName", userinfo.getRealname());
		EMChatManager.getInstance().saveMessage(msg);
		HXSDKHelper.getInstance().getNotifier().viberateAndPlayTone(msg);
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				updateUnreadLabel();
				if (CommonUtils.getTopActivity(MainActivity.this).equals(GroupsActivity.class.getName())) {
					GroupsActivity.instance.onResume();
				}
			}
		});
		
		group_inviter=null;
		group_groupId=null;
		
		
	}
	/**
	 * Same as initInvatGroupMsg, for an accepted group application; the message comes from the
	 * accepter, and the accepter pair is cleared at the end.
	 */
	private void initGroupOwnerMsg(UserInfo userinfo)
	{
		String st4 = getResources().getString(R.string.Agreed_to_your_group_chat_application);
		EMMessage msg = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
		msg.setChatType(ChatType.GroupChat);
		msg.setFrom(accepter_id);
		msg.setTo(acc_groupId);
		msg.setMsgId(UUID.randomUUID().toString());
		msg.addBody(new TextMessageBody(userinfo.getNickname()+ " " +st4));
		msg.setAttribute("userHeadImg", userinfo.getImgpath());
		msg.setAttribute("userNickName", userinfo.getRealname());
		EMChatManager.getInstance().saveMessage(msg);
		HXSDKHelper.getInstance().getNotifier().viberateAndPlayTone(msg);
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				updateUnreadLabel();
				if (CommonUtils.getTopActivity(MainActivity.this).equals(GroupsActivity.class.getName())) {
					GroupsActivity.instance.onResume();
				}
			}
		});
		accepter_id=null;
		acc_groupId=null;
		
		
	}
	public class MyContactListener implements EMContactListener
	{
		@Override
		public void onContactAdded(List<String> usernameList)
		{
			// Only the first added name goes into the local username list, while all names are
			// saved below.
			AppConfig.local_usernameList.add(usernameList.get(0));
			// 保存增加的联系人
			Map<String, User> localUsers = ((DemoHXSDKHelper) HXSDKHelper.getInstance()).getContactList();
			Map<String, User> toAddUsers = new HashMap<String, User>();
			User user;
			for (String username : usernameList)
			{
				user = setUserHead(username);
				// 添加好友时可能会回调added方法两次
				if (!localUsers.containsKey(username))
				{
					// The add callback can arrive twice, so a contact is written to the database
					// only when it is not already in the cached map.
					userDao.saveContact(user);
				}
				toAddUsers.put(username, user);
			}
			localUsers.putAll(toAddUsers);

		}

		@Override
		public void onContactDeleted(final List<String> usernameList)
		{
			// 被删除
			Map<String, User> localUsers = ((DemoHXSDKHelper) HXSDKHelper.getInstance()).getContactList();
			// For each removed name, it drops the contact from the map, the database and the
			// invite store, then cleans the shared username list.
			for (String username : usernameList)
			{
				localUsers.remove(username);
				userDao.deleteContact(username);
				inviteMessgeDao.deleteMessage(username);
				// Removes duplicates from the back so that removals do not shift the indices still
				// to be checked; each name is then left once, so the single remove below clears
				// it. For example, [a,b,a,c] without a becomes [a,b,c] and then [b,c].
				for (int i=0;i<AppConfig.local_usernameList.size()-1;i++){    
		            for(int j=AppConfig.local_usernameList.size()-1;j>i;j--){    
		                if(AppConfig.local_usernameList.get(j).equals(AppConfig.local_usernameList.get(i))){    
		                	AppConfig.local_usernameList.remove(j);    
		                }    
		            }    
		        }
				AppConfig.local_usernameList.remove(username);
			}
			runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					// 如果正在与此用户的聊天页面
					String st10 = getResources().getString(R.string.have_you_removed);
					// Closes an open chat with a removed user, then refreshes the badge.
					if (ChatActivity.activityInstance != null
							&& usernameList.contains(ChatActivity.activityInstance.getToChatUsername()))
					{
						ChatActivity.activityInstance.finish();
					}
					updateUnreadLabel();
				}
			});

		}

		@Override
		public void onContactInvited(String username, String reason)
		{
			// 接到邀请的消息，如果不处理(同意或拒绝)，掉线后，服务器会自动再发过来，所以客户端不需要重复提醒
			
			List<InviteMessage> msgs = inviteMessgeDao.getMessagesList();

			// An unanswered friend invitation is sent again by the server, so older friend invites
			// from the same user (those with no group id) are deleted before the new one is
			// stored.
			for (InviteMessage inviteMessage : msgs)
			{
				if (inviteMessage.getGroupId() == null && inviteMessage.getFrom().equals(username))
				{
					inviteMessgeDao.deleteMessage(username);
				}
			}
			// 自己封装的javabean
			InviteMessage msg = new InviteMessage();
			msg.setFrom(username);
			msg.setTime(System.currentTimeMillis());
			msg.setReason(reason);
			Log.d(TAG, username + "请求加你为好友,reason: " + reason);
			// 设置相应status
			msg.setStatus(InviteMessage.InviteMesageStatus.BEINVITEED);
			notifyNewIviteMessage(msg);

		}

		@Override
		public void onContactAgreed(String username)
		{
			// Any stored message from this user, friend or group, suppresses the new "agreed"
			// notice.
			List<InviteMessage> msgs = inviteMessgeDao.getMessagesList();
			for (InviteMessage inviteMessage : msgs)
			{
				if (inviteMessage.getFrom().equals(username))
				{
					return;
				}
			}
			// 自己封装的javabean
			InviteMessage msg = new InviteMessage();
			msg.setFrom(username);
			msg.setTime(System.currentTimeMillis());
			Log.d(TAG, username + "同意了你的好友请求");
			msg.setStatus(InviteMessage.InviteMesageStatus.BEAGREED);
			notifyNewIviteMessage(msg);

		}

		@Override
		public void onContactRefused(String username) {
			// 参考同意，被邀请实现此功能,demo未实现
			Log.d(username, username + "拒绝了你的好友请求");
		}

	}
	
	
	public class MyConnectionListener implements EMConnectionListener
	{

		@Override
		public void onConnected() {
			// When both groups and contacts are already synced, it signals readiness on a
			// background thread and still refetches both; otherwise it fetches only what is
			// unsynced, plus the blacklist if that is unsynced.
			boolean groupSynced = HXSDKHelper.getInstance().isGroupsSyncedWithServer();
			boolean contactSynced = HXSDKHelper.getInstance().isContactsSyncedWithServer();
			
			// in case group and contact were already synced, we supposed to notify sdk we are ready to receive the events
			if(groupSynced && contactSynced){
				new Thread(){
					@Override
					public void run(){
						HXSDKHelper.getInstance().notifyForRecevingEvents();
					}
				}.start();
				asyncFetchGroupsFromServer();
				asyncFetchContactsFromServer();
			}else{
				if(!groupSynced){
					asyncFetchGroupsFromServer();
				}
				
				if(!contactSynced){
					asyncFetchContactsFromServer();
				}
				
				if(!HXSDKHelper.getInstance().isBlackListSyncedWithServer()){
					asyncFetchBlackListFromServer();
				}
			}
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
				}

			});
		
		}

		@Override
		public void onDisconnected(final int error) {
			// Runs on the UI thread and branches on the two SDK error codes named below; the -1014
			// branch closes the app's activities and runs the server and local logoff without a
			// dialog.
			final String st1 = getResources().getString(R.string.can_not_connect_chat_server_connection);
			final String st2 = getResources().getString(R.string.the_current_network);
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					if (error == -1023) {
						// 显示帐号已经被移除
						showAccountRemovedDialog();
					} else if (error == -1014) {
						// 帐号在别处登录
						SysApplication.getInstance().exit();
						userLogoff();
						logOff();
					}else {
						NetUtils.hasNetwork(MainActivity.this);
					}
				}
			});
		}
	}
	
	public class MyGroupChangeListener implements EMGroupChangeListener {

		@Override
		public void onInvitationReceived(String groupId, String groupName,String inviter, String reason)
		{
			
			// Invitations to a group that is not yet in the local group list are ignored.
			boolean hasGroup = false;
			for (EMGroup group : EMGroupManager.getInstance().getAllGroups())
			{
				if (group.getGroupId().equals(groupId))
				{
					hasGroup = true;
					break;
				}
			}
			if (!hasGroup)
				return;
			

			// Starts a lookup only when no invitation is pending or the new one differs in inviter
			// or group; for example, a second invite from A to group 1 while A/1 is pending is
			// dropped.
			if(group_inviter==null&&group_groupId==null)
			{
				group_inviter=inviter;
				group_groupId=groupId;
				searchImfriendInfo(inviter);
			}else {
				if(!group_inviter.equals(inviter)||!group_groupId.equals(groupId))
				{
					group_inviter=inviter;
					group_groupId=groupId;
					searchImfriendInfo(inviter);
				}
			}
		}

		@Override
		public void onInvitationAccpted(String groupId, String inviter, String reason)
		{
		}

		@Override
		public void onInvitationDeclined(String groupId, String invitee, String reason)
		{
		}

		/**
		 * Refreshes the badge, and the groups screen when it is on top; any exception is only
		 * logged.
		 */
		@Override
		public void onUserRemoved(String groupId, String groupName)
		{
			// 提示用户被T了，demo省略此步骤
			// 刷新ui
			runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					try
					{
						updateUnreadLabel();
						if(CommonUtils.getTopActivity(MainActivity.this).equals(GroupsActivity.class.getName())){
							GroupsActivity.instance.onResume();
						}
					} catch (Exception e)
					{
						EMLog.e(TAG, "refresh exception " + e.getMessage());
					}
				}
			});
		}

		/**
		 * Same refresh as onUserRemoved, without the exception guard.
		 */
		@Override
		public void onGroupDestroy(String groupId, String groupName)
		{
			// 群被解散
			// 提示用户群被解散,demo省略
			// 刷新ui
			runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					updateUnreadLabel();
					if(CommonUtils.getTopActivity(MainActivity.this).equals(GroupsActivity.class.getName())){
						GroupsActivity.instance.onResume();
					}
				}

			});
		}

		@Override
		public void onApplicationReceived(String groupId, String groupName, String applyer, String reason)
		{
			// 用户申请加入群聊
			InviteMessage msg = new InviteMessage();
			msg.setFrom(applyer);
			msg.setTime(System.currentTimeMillis());
			msg.setGroupId(groupId);
			msg.setGroupName(groupName);
			msg.setReason(reason+ "-群：" +groupName);
			Log.d(TAG, applyer + " 申请加入群聊：" +groupName);
			msg.setStatus(InviteMessage.InviteMesageStatus.BEAPPLYED);
			
			if(invite_applyer==null&&invite_groupid==null)
			{
				invite_applyer=applyer;
				invite_groupid=groupId;
				notifyNewIviteMessage(msg);
			}else {
				if(!invite_applyer.equals(applyer)||!invite_groupid.equals(groupId))
				{
					invite_applyer=applyer;
					invite_groupid=groupId;
					notifyNewIviteMessage(msg);
				}
			}
			
			
		}

		

		@Override
		public void onApplicationAccept(String groupId, String groupName, String accepter)
		{
			// 加群申请被同意
			if(accepter_id==null&&acc_groupId==null)
			{
				accepter_id=accepter;
				acc_groupId=groupId;
				searchGroupOwnerInfo(accepter);
			}else {
				
				if(!accepter_id.equals(accepter)||!acc_groupId.equals(groupId))
				{
					accepter_id=accepter;
					acc_groupId=groupId;
					searchGroupOwnerInfo(accepter);
				}
			}
		}
		@Override
		public void onApplicationDeclined(String groupId, String groupName, String decliner, String reason)
		{
			// 加群申请被拒绝，demo未实现
		}
	}
	
	

	/**
	 * 获取未读消息数（不含聊天室）
	 * 
	 * @return
	 */
	public int getUnreadMsgCountTotal() {
		// Subtracts chat-room unread counts from the SDK total; for example, a total of 7 with
		// chat rooms holding 2 and 1 gives 4.
		int unreadMsgCountTotal = 0;
		int chatroomUnreadMsgCount = 0;
		unreadMsgCountTotal = EMChatManager.getInstance().getUnreadMsgsCount();
		for (EMConversation conversation : EMChatManager.getInstance().getAllConversations().values()) {
			if (conversation.getType() == EMConversation.EMConversationType.ChatRoom)
				chatroomUnreadMsgCount = chatroomUnreadMsgCount + conversation.getUnreadMsgCount();
		}
		return unreadMsgCountTotal-chatroomUnreadMsgCount;
	}

	/**
	 * 刷新未读消息数
	 */
	public void updateUnreadLabel() {
		// Shows the count when it is positive and hides the badge otherwise; exceptions, such as
		// those from a badge not yet created, are ignored.
		try {
			int count = getUnreadMsgCountTotal();
			if (count > 0) {
				unreadLabel.setText(String.valueOf(count));
				unreadLabel.setVisibility(View.VISIBLE);
			} else {
				unreadLabel.setVisibility(View.INVISIBLE);
			}
		} catch (Exception e) {
			
		}
	}
	
	/**
	 * 刷新申请与通知消息数
	 */
	public void updateUnreadAddressLable() {
		// Posted to the UI thread; it changes only visibility, showing the badge when either
		// invite or message counts are positive, and leaves the text unchanged.
		runOnUiThread(new Runnable() {
			public void run() {
				int count = getUnreadAddressCountTotal();
				if (count > 0 || getUnreadMsgCountTotal() > 0) {
					unreadLabel.setVisibility(View.VISIBLE);
				} else {
					unreadLabel.setVisibility(View.INVISIBLE);
				}
			}
		});

	}

	/**
	 * 获取申请与通知消息数
	 * 
	 * @return
	 */
	public int getUnreadAddressCountTotal() {
		// Reads the unread count of the "item_new_friends" contact entry, or 0 when that entry
		// does not exist.
		int unreadAddressCountTotal = 0;
		if (((DemoHXSDKHelper) HXSDKHelper.getInstance()).getContactList().get("item_new_friends") != null)
			unreadAddressCountTotal = ((DemoHXSDKHelper) HXSDKHelper.getInstance()).getContactList()
					.get("item_new_friends").getUnreadMsgCount();
		return unreadAddressCountTotal;
	}

	@Override
	public void onEvent(EMNotifierEvent event) {
		// For one-to-one messages, a locationtype attribute of "0" (the default is "-1" when it is
		// absent) is kept in AppConfig and the location flag is raised; every new message goes to
		// the notifier. All three event types then refresh the badge.
		switch (event.getEvent()) {
		case EventNewMessage: { // 普通消息
			EMMessage message = (EMMessage) event.getData();
			if (!(message.getChatType() == ChatType.GroupChat || message
					.getChatType() == ChatType.ChatRoom)) {
				String locationtype = message.getStringAttribute("locationtype","-1");
				if ("0".equals(locationtype)){
					AppConfig.receChangeEmsg=message;
					AppConfig.showlocationreq=true;
				}
			}
			HXSDKHelper.getInstance().getNotifier().onNewMsg(message);
			refreshUI();
			break;
		}

		case EventOfflineMessage: {
			refreshUI();
			break;
		}

		case EventConversationListChanged: {
			refreshUI();
			break;
		}

		default:
			break;
		}
	}
	
	/**
	 * SDK events arrive off the UI thread, so the badge update is posted to it.
	 */
	private void refreshUI() {
		runOnUiThread(new Runnable() {
			public void run() {
				updateUnreadLabel();
			}
		});
	}
	
	////////////////////////////////////////////////////会话列表 end/////////////////////////////////////////////////////////////////////
	
	public void startActivityFromBottom(Intent intent)
	{
		// The transition has to be set right after startActivity to apply to this launch.
		this.startActivity(intent);
		overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_to_top);
	}

	public void startActivityFromRight(Intent intent)
	{
		this.startActivity(intent);
		overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
	}
    
	@Override
	public void onCheckChanged(TableHostItem item)
	{
		// Each bar selection goes through the permission and profile checks before any tab
		// changes.
		showItemActivity(item);
		"MESSAGE".equals(item.name());
	}


	/**
	 * TAG is used for log output; instance is set in onCreate.
	 */
	private static String TAG = "MainActivity";
	public static MainActivity instance = null;
    private UserDao userDao;
	private InviteMessgeDao inviteMessgeDao;
	/**
	 * Fetches the bottom-menu JSON; on a usable reply, it caches it when asked and then runs the
	 * same view setup as the cached path in onCreate.
	 */
	private class getNavbottomMenus extends AsyncTask<String, Void, String>
	{
		@Override
		protected String doInBackground(String... params)
		{
			NavbottomMenusstr = webutil.getNavbottomMenus(send_navbottomlist);
			return null;
		}

		@Override
		protected void onPostExecute(String result)
		{
			super.onPostExecute(result);
			// A usable reply is non-null, not "-1", and longer than 2 characters, which excludes
			// "[]"; anything else only shows a server-error toast.
			if (NavbottomMenusstr != null&&!NavbottomMenusstr.equals("-1")&&NavbottomMenusstr.length()>2) {
				if(checkPeiZi.equals("1")){
					 writeAndread.writeFileSdcard(Environment.getExternalStorageDirectory() + "/Vcollege/NavbottomMenus.txt" ,NavbottomMenusstr);
					 checkPeiZi="0";
				}
				
				JsonParser jsonParser = new JsonParser();
				try {
					// On a parse failure, the earlier list is kept and setup still runs.
					nagoaionList = jsonParser.getNavbottomMenus(NavbottomMenusstr);
				} catch (Exception e) {
					e.printStackTrace();
				}
				findView();
				if (nagoaionList.size() == 0 || nagoaionList == null) {
					goLogin();
				} else {
					initialViews();
				}
				if(!"2".equals(school_id)){
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
					String strDateBegin = sdf.format(new Date());
					if(tianbaozhuangtai!=null&&tianbaozhuangtai.equals("0"))
					{
						DateFormat.isInDate(new Date(), strDateBegin, ruxueqianxinx);
					}
				}
				initListener();
			} else {
				// 服务器异常
				Toast.makeText(getApplicationContext(),"服务器异常,请联系管理员！",Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Parses a JSON array into navigation items and copies NAME, CONFIGID and CHILDREN only when
	 * present and non-null; entries missing all three are still added, and input that is not an
	 * array throws.
	 */
	public ArrayList<NavigationBarInfo> getNavigationBar(String result) throws Exception
	{
		ArrayList<NavigationBarInfo> navigationBarList = new ArrayList<NavigationBarInfo>();
		JSONArray jsonArray = new JSONArray(result);
		for (int i = 0; i < jsonArray.length(); i++)
		{
			NavigationBarInfo navigationBarInfo = new NavigationBarInfo();
			JSONObject jsonObject = jsonArray.getJSONObject(i);
			if (!jsonObject.isNull("NAME"))
			{
				navigationBarInfo.setNAME(jsonObject.getString("NAME"));
			}
			if (!jsonObject.isNull("CONFIGID"))
			{
				navigationBarInfo.setCONFIGID(jsonObject.getString("CONFIGID"));
			}
			if (!jsonObject.isNull("CHILDREN"))
			{
				navigationBarInfo.setCHILDREN(jsonObject.getString("CHILDREN"));
			}
			navigationBarList.add(navigationBarInfo);
		}
		return navigationBarList;
	}

	private void NavbottomMenus() 
	{
		// The request body is built before execute, because the worker reads send_navbottomlist.
		getNavbottomMenus navbottomMenusTask = new getNavbottomMenus();
		NavbottomMenusReqData();
		navbottomMenusTask.execute();

	}
    private void NavbottomMenusReqData() 
    {
		NavbottomMenusBean navbottomMenusBean = new NavbottomMenusBean();
		navbottomMenusBean.setSCHOOL_ID(AppConfig.currentUserInfo.getSchool_id());
		// An absent or empty class name is sent as "".
		if (AppConfig.currentUserInfo.getClassname() != null&& !AppConfig.currentUserInfo.getClassname().equals("")) 
		{
			navbottomMenusBean.setCLASS_NAME(AppConfig.currentUserInfo.getClassname());
		} else 
		{
			navbottomMenusBean.setCLASS_NAME("");
		}
		navbottomMenusBean.setUSER_ID(AppConfig.currentUserInfo.getId());
		navbottomMenusBean.setTOKEN(AppConfig.currentUserInfo.getToken());
		Gson gson = new Gson();
		send_navbottomlist = gson.toJson(navbottomMenusBean);
	}
    /**
     * Hides or shows the bottom bar container, which is assigned in findView.
     */
    public void gonelayout_main_menus() {
		layout_main_menus.setVisibility(View.GONE);
	}

	public void Viewlayout_main_menus() {
		layout_main_menus.setVisibility(View.VISIBLE);
	}
}
