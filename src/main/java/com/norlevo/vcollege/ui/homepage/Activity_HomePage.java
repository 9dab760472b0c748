/*
 * Builds the home screen: an ad carousel, a TouTiao card, four fixed feature tiles and a paged
 * grid of menu entries, each opening a web page or another activity. onCreate reads the user's ids
 * and token from the "user" preferences, binds the views and starts background tasks for the
 * carousel images and the TouTiao item. onResume compares a stored menu version string with the
 * login value, then either parses the cached menu JSON or fetches and caches it again. Both paths
 * end in initData, which filters the entries, merges the user's saved optional entries and splits
 * the result into four-item pages. The click handlers share the parsed lists and
 * AppConfig.currentUserInfo, and check profile completeness, review STATUS and the
 * Configuration.isChinaMobile flag before navigating.
 */
package com.norlevo.vcollege.ui.homepage;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norlevo.vcollege.AppConfig;
import com.norlevo.vcollege.R;
import com.norlevo.vcollege.SysApplication;
import com.norlevo.vcollege.bean.EntryListMenusBean;
import com.norlevo.vcollege.bean.EntryListbean;
import com.norlevo.vcollege.bean.HomepageImageReqInfo;
import com.norlevo.vcollege.bean.HomepageImgInfo;
import com.norlevo.vcollege.bean.ImportantNoticeReqInfo;
import com.norlevo.vcollege.bean.NoticeInfo;
import com.norlevo.vcollege.bean.TouTiaoInfo;
import com.norlevo.vcollege.cycleviewpager.lib.CycleViewPager;
import com.norlevo.vcollege.http.util.NetUtil;
import com.norlevo.vcollege.http.util.SDWriteAndReadFile;
import com.norlevo.vcollege.http.util.WebUtil;
import com.norlevo.vcollege.parser.JsonParser;
import com.norlevo.vcollege.qiandao.Activity_WoYaoQianDao;
import com.norlevo.vcollege.ui.Activity_Perfect_Personal_Data;
import com.norlevo.vcollege.ui.BaseActivity;
import com.norlevo.vcollege.ui.WebActivity;
import com.norlevo.vcollege.ui.college.Activity_CoNews_List;
import com.norlevo.vcollege.util.Configuration;
import com.norlevo.vcollege.util.Options;
import com.norlevo.vcollege.util.ViewFactory;
import com.norlevo.vcollege.viewpager.lib.ViewPager_jgg;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 
 * @ClassName: Activity_HomePage
 * @Description: 首页(其中添加了九宫格)
 * 
 */
public class Activity_HomePage extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

	private static String TAG = "Activity_HomePage";

	private ViewPager list_pager;
	private List<View> list_view;
	private TextView tv_title;
	private LinearLayout mFloatLayout;

	private WindowManager.LayoutParams wmParams;

	private WindowManager mWindowManager;

	/**
	 * Offset of the finger inside the floating button at ACTION_DOWN. It is subtracted from the
	 * raw coordinates so the button follows the finger without jumping. It is reset to zero on
	 * ACTION_UP.
	 */
	private float mTouchStartX;
	private float mTouchStartY;
	/**
	 * Raw touch position at ACTION_DOWN. showImg compares it with the release position to tell a
	 * tap from a drag.
	 */
	private float StartX;
	private float StartY;
	private Button mFloatView;
	/**
	 * Last MotionEvent action handled by the floating button's touch listener.
	 */
	int state;
	/**
	 * Latest raw touch position, with y lowered by 25 for the status bar. updateViewPosition and
	 * showImg both read these values.
	 */
	private float x;
	private float y;

	private CycleViewPager cycleViewPager;
	private ViewPager_jgg ViewPager;
	/**
	 * HomepageImgList is filled by AdImgsTask on a background thread and read only in its
	 * onPostExecute on the main thread.
	 */
	private List<HomepageImgInfo> HomepageImgList, TopHomepageImgList;
	private List<TouTiaoInfo> TouTiaoList;
	SDWriteAndReadFile writeAndread;
	// 全局Handler
	private Handler mHandler = new Handler();
	// viewlist
	private List<ImageView> views = new ArrayList<ImageView>();
	/**
	 * Pages handed to the grid pager. These are the real four-item pages, wrapped with copies of
	 * the last and first page so paging can loop. initjggList clears and rebuilds this list each
	 * time.
	 */
	private List<List<EntryListbean>> Strviews = new ArrayList<List<EntryListbean>>();

	/**
	 * When true, a grid tap only closes the pager's edit mode instead of opening the tapped item.
	 */
	private boolean isShowDelete = false;
	// 菜单图片
	private int[] defindMenusImg = {
			R.drawable.user_menu_mycollege,
			R.drawable.user_menu_cm_branch,
			R.drawable.user_menu_cmfind,
			R.drawable.user_menu_exam,
			R.drawable.user_menu_happy,
			R.drawable.user_menu_train,
			R.drawable.user_menu_lessonexcel,
			R.drawable.user_menu_freshman,
			R.drawable.user_menu_around,
			R.drawable.user_menu_playground,
			R.drawable.ic_menu_add,
			R.drawable.logo_qilu,
			R.drawable.user_menu_entrance
	};
	/**
	 * Set by any ACTION_MOVE on the floating button, so the following ACTION_UP is not treated as
	 * a tap. showImg clears it again after a drag.
	 */
	private boolean isShown = false;
	private WebUtil webutil;
	/**
	 * Gson request bodies built by initHomepageImageReqData with type "1" and "2", read by
	 * AdImgsTask and AdTopImgsTask. Each one must be set before its task executes.
	 */
	private String HomepageImage_list = "", HomepageTopImage_list = "";
	private String ImportantNotice_list = "";
	private String userid = "";
	private String school_id = "";
	private String token = "";
	private String jiugongge = "";
	private String tianbaozhuangtai = "";
	private String ruxueqianxinx = "";
	/**
	 * Preferences file that stores each user's chosen optional menu entries as a JSON array of
	 * config ids, keyed by user id. Which file is used depends on school_id.
	 */
	private SharedPreferences definmenus;
	private String usermenusArray;
	/**
	 * Becomes 1 in initData when the menu JSON contains a config-34 entry. It tells initData to
	 * append the Jiahao entry at the end of the grid.
	 */
	private int checkjh = 0;
	// 九宫格
	ViewPager mPager;
	/**
	 * ENTRYLIST_VERSION is the menu version from the login preferences. entrylistversion is the
	 * value last written to ENTRYLISTVERSION.txt. onResume compares the two to decide whether the
	 * cached menu can be used.
	 */
	private String ENTRYLIST_VERSION = "";
	private String entrylistversion = "";
	/**
	 * Raw menu JSON, either read from EntryListMenu.txt or returned by the server. initData parses
	 * it, and the config-34 route passes it to Activity_DefindMenu_List.
	 */
	private String EntryListMenusstr = "";

	private String itemId;
	private String menuName;
	private int positionId;

	/**
	 * Gson body for the menu request, built by EntryListMenusReqData and read by
	 * getEntryListMenusinfo on its worker thread.
	 */
	private String send_entrylist = "";

	public Dialog dialog;

	/**
	 * Set to "1" whenever onResume starts a server fetch, so that getEntryListMenusinfo writes the
	 * response to EntryListMenu.txt. It is reset to "0" after the write.
	 */
	private String checkPeiZi = "0";

	/**
	 * The four fixed tiles from the menu JSON. The tile code reads indices 0 to 3, so the list
	 * must hold at least four entries.
	 */
	private ArrayList<EntryListbean> patternList = new ArrayList<EntryListbean>();
	/**
	 * Entries with ISPLUS "1", taken out of entrylist. Only those whose config id is in the user's
	 * saved selection are added back.
	 */
	private ArrayList<EntryListbean> entrylist_jiahao = new ArrayList<EntryListbean>();

	/**
	 * Entries shown in the grid, in display order. The click handlers search it by config id to
	 * find URLs and titles.
	 */
	private ArrayList<EntryListbean> entrylist = new ArrayList<EntryListbean>();
	private JsonParser jsonParser;
	/**
	 * Per-page slices of entrylist: indices 0–3, 4–7 and 8–11. initjggList recreates them on every
	 * call.
	 */
	private List<EntryListbean> entrylist0 = null;
	private List<EntryListbean> entrylist1 = null;
	private List<EntryListbean> entrylist2 = null;

	private List<List<EntryListbean>> entrylistAll = null;

	private TextView toutiaobiaoti = null;
	private TextView toutiaoneirong = null;
	private ImageView toutiao_img = null;
	private TextView bdlc_text = null;
	private TextView bdlcnr_text = null;
	private ImageView bdlc_img = null;
	private TextView dgdd_text = null;
	private TextView dgddnr_text = null;
	private ImageView dgdd_img = null;
	private TextView tsax_text = null;
	private TextView tsaxnr_text = null;
	private ImageView tsax_img = null;
	private TextView swzl_text = null;
	private TextView swzlnr_text = null;
	private ImageView swzl_img = null;
	private LinearLayout linearLayout_toutiao = null;
	private RelativeLayout relativelayout01 = null;
	private RelativeLayout relativelayout02 = null;
	private RelativeLayout relativelayout03 = null;
	private RelativeLayout relativelayout04 = null;
	private List<NoticeInfo> bufferNoticesList;

	protected ImageLoader imageLoader;
	private DisplayImageOptions options;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_page);

		jsonParser = new JsonParser();

		// Each login value comes from the "user" preferences. When a key is missing, the value
		// falls back to AppConfig.currentUserInfo.
		SharedPreferences user_umeng = getSharedPreferences("user",
				MODE_PRIVATE);

		userid = user_umeng.getString("userid",
				AppConfig.currentUserInfo.getId());
		school_id = user_umeng.getString("schoolid",
				AppConfig.currentUserInfo.getSchool_id());
		token = user_umeng.getString("token",
				AppConfig.currentUserInfo.getToken());
		ENTRYLIST_VERSION = user_umeng.getString("ENTRYLIST_VERSION",
				AppConfig.currentUserInfo.getENTRYLIST_VERSION());
		tianbaozhuangtai = user_umeng.getString("tianbaozhuangtai",
				AppConfig.currentUserInfo.getENTRANCE_INFO_STATUS());
		ruxueqianxinx = user_umeng.getString("ruxueqianxinx",
				AppConfig.currentUserInfo.getPRE_ENTRANCE_INFO_DATE());

		// The global image loader is configured before any view asks it to display an image.
		configImageLoader();

		webutil = new WebUtil();
		// Views are bound before the tasks start, because AdTopImgsTask's onPostExecute writes
		// into the TouTiao views.
		initView();
		searchAdImgs();
		searchTopAdImgs();

		SysApplication.getInstance().addActivity(this);
	}

	/**
	 * ImageLoader is a process-wide singleton that keeps the first configuration it is given. The
	 * later init calls in initData and AdTopImgsTask only log a warning. Images load on threads
	 * below normal priority, with the newest requests first (LIFO). Only one size per image is
	 * held in memory, and disk cache files are named by an MD5 hash of the URI.
	 */
	private void configImageLoader() {
		// UNIVERSAL IMAGE LOADER SETUP
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.icon_stub)
				.showImageForEmptyUri(R.drawable.icon_empty)
				.showImageOnFail(R.drawable.icon_error).cacheInMemory(true)
				.cacheOnDisc(true).build();

		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				getApplicationContext())
				.defaultDisplayImageOptions(options)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.build();
		ImageLoader.getInstance().init(config);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each resume counts a page start and a "shouye" analytics event tagged with the school
		// id.
		MobclickAgent.onPageStart("vcollege");
		HashMap<String, String> map1 = new HashMap<String, String>();
		map1.put("type", "homepage");
		map1.put("school_id", AppConfig.currentUserInfo.getSchool_id());
		MobclickAgent.onEvent(Activity_HomePage.this, "shouye", map1);

		// Both lists are emptied before the menu is rebuilt from the cache or from the server.
		entrylist.clear();
		entrylist_jiahao.clear();
		// 首先看本地是否有存储,如果有,读取本地的配置项版本号进行对比(文件).
		writeAndread = new SDWriteAndReadFile();
		// There are three outcomes. If there is no version file, the current version is written
		// and the menu is fetched. If the version matches and the cache holds real JSON, the cache
		// is parsed with no network call. Otherwise, when the version differs or the cache is
		// null, empty or "-1", the menu is fetched and then cached.
		final File file = new File(getFilesDir(), "ENTRYLISTVERSION.txt");
		if (!file.exists()) {
			// 创建文件存储配置项的版本号
			writeAndread.writeFileSdcard(file.getPath(), ENTRYLIST_VERSION);
			checkPeiZi = "1";
			EntryListMenus();
		} else {
			// 查看文件EntryListMeny 状态

			entrylistversion = writeAndread.ReadFileSdCard(file.getPath());

			// 版本号相同
			if (ENTRYLIST_VERSION.equals(entrylistversion)) {
				checkPeiZi = "0";
				EntryListMenusstr = writeAndread.ReadFileSdCard(new File(
						getFilesDir(), "EntryListMenu.txt").getPath());
				// A cached value of null, empty or "-1" counts as having no cache.
				if (EntryListMenusstr == null || EntryListMenusstr.equals("")
						|| EntryListMenusstr.equals("-1")) {
					checkPeiZi = "1";
					EntryListMenus();
				} else {
					initData(EntryListMenusstr);
				}

			} else {
				checkPeiZi = "1";
				EntryListMenus();
			}
		}

	}

	/**
	 * Both pagers are fragments looked up by id through getFragmentManager, so the layout must
	 * declare them as fragments of those classes.
	 */
	@SuppressLint("NewApi")
	private void initView() {
		// 当前标题
		tv_title = (TextView) findViewById(R.id.tv_title);

		// 初始化轮播图和九宫格
		cycleViewPager = (CycleViewPager) getFragmentManager()
				.findFragmentById(R.id.fragment_cycle_viewpager_content);

		ViewPager = (ViewPager_jgg) getFragmentManager().findFragmentById(
				R.id.fragment_jgg_viewpager_content);

		toutiaobiaoti = (TextView) findViewById(R.id.toutiaobiaoti);
		toutiaoneirong = (TextView) findViewById(R.id.toutiaoneirong);
		toutiao_img = (ImageView) findViewById(R.id.toutiao_img);
		bdlc_text = (TextView) findViewById(R.id.bdlc_text);
		bdlcnr_text = (TextView) findViewById(R.id.bdlcnr_text);
		bdlc_img = (ImageView) findViewById(R.id.bdlc_img);
		dgdd_text = (TextView) findViewById(R.id.dgdd_text);
		dgddnr_text = (TextView) findViewById(R.id.dgddnr_text);
		dgdd_img = (ImageView) findViewById(R.id.dgdd_img);
		tsax_text = (TextView) findViewById(R.id.tsax_text);
		tsaxnr_text = (TextView) findViewById(R.id.tsaxnr_text);
		tsax_img = (ImageView) findViewById(R.id.tsax_img);
		swzl_text = (TextView) findViewById(R.id.swzl_text);
		swzlnr_text = (TextView) findViewById(R.id.swzlnr_text);
		swzl_img = (ImageView) findViewById(R.id.swzl_img);

		linearLayout_toutiao = (LinearLayout) findViewById(R.id.linearLayout_toutiao);
		relativelayout01 = (RelativeLayout) findViewById(R.id.relativelayout01);
		relativelayout02 = (RelativeLayout) findViewById(R.id.relativelayout02);
		relativelayout03 = (RelativeLayout) findViewById(R.id.relativelayout03);
		relativelayout04 = (RelativeLayout) findViewById(R.id.relativelayout04);

	}

	// 九宫格点击事件。
	private void initData(String home_privatemenus) {
		// Builds the grid and the four tiles from one menu JSON string. The steps run in this
		// order: pull config-34 entries out into Jiahao, move ISPLUS entries into
		// entrylist_jiahao, set AppConfig.checktsax, re-add the user's saved plus entries, append
		// Jiahao, page the result, then fill the tiles and attach their listeners.
		tv_title.setText(R.string.menu_homepage);
		EntryListbean Jiahao = new EntryListbean();

		entrylist_jiahao.clear();
		checkjh = 0;
		try {
			// 获取配置项
			entrylist = jsonParser.getEntryListMenus(home_privatemenus);

			int entrylistint = entrylist.size();
			// 过滤加号集合
			for (int i = 0; i < entrylist.size(); i++) {
				if (entrylist != null
						&& entrylist.get(i).getCONFIGID().equals("34")) {

					if (entrylist.get(i).getID() != null) {
						Jiahao.setID(entrylist.get(i).getID());
					}
					if (entrylist.get(i).getLOGO() != null) {
						Jiahao.setLOGO(entrylist.get(i).getLOGO());
					}
					if (entrylist.get(i).getNAME() != null) {
						Jiahao.setNAME(entrylist.get(i).getNAME());
					}

					if (entrylist.get(i).getURL() != null) {
						Jiahao.setURL(entrylist.get(i).getURL());
					}
					if (entrylist.get(i).getSCHOOLID() != null) {
						Jiahao.setSCHOOLID(entrylist.get(i).getSCHOOLID());
					}
					if (entrylist.get(i).getCONFIGID() != null) {
						Jiahao.setCONFIGID(entrylist.get(i).getCONFIGID());
					}
					entrylist.remove(i--);
					checkjh = 1;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		// Iterator.remove allows removal during the walk without a
		// ConcurrentModificationException. ISPLUS must be non-null for every non-null entry,
		// because a null value throws here outside any catch.
		Iterator<EntryListbean> it = entrylist.iterator();
		while (it.hasNext()) {
			EntryListbean lists = it.next();
			if (lists != null && lists.getISPLUS().equals("1")) {
				entrylist_jiahao.add(lists);
				it.remove();

			}
		}
		// checktsax ends as "1" if any remaining entry has config id 25, and "0" otherwise. On an
		// empty list the loop never runs, so the previous value stays.
		for (int i = 0; i < entrylist.size(); i++) {
			if (entrylist.get(i).getCONFIGID().equals("25")) {
				AppConfig.checktsax = "1";
				break;
			} else {
				AppConfig.checktsax = "0";
			}
		}
		// School id "2" uses the privatemenus file; every other school uses car_privatemenus.
		if ("2".equals(school_id)) {
			definmenus = getSharedPreferences("privatemenus", MODE_PRIVATE);
		} else {
			definmenus = getSharedPreferences("car_privatemenus", MODE_PRIVATE);
		}
		String usermenus = AppConfig.currentUserInfo.getId();
		// The default is an empty JSON array, so a user with no saved choices gets no plus entries
		// back.
		usermenusArray = definmenus.getString(usermenus, "[]");
		try {
			JSONArray jsonArray = new JSONArray(usermenusArray);
			// The outer loop runs over the saved ids, so the grid keeps the user's saved order. A
			// saved element matches only if it is a String equal to the config id. An id listed
			// twice is added twice.
			for (int i = 0; i < jsonArray.length(); i++) {
				for (int ii = 0; ii < entrylist_jiahao.size(); ii++) {
					if (entrylist_jiahao.get(ii).getCONFIGID()
							.equals(jsonArray.get(i))) {
						EntryListbean Jiahaoneirong = new EntryListbean();
						Jiahaoneirong = entrylist_jiahao.get(ii);

						entrylist.add(Jiahaoneirong);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// 如果配置项里面有加号，将加号加进去。
		if (checkjh == 1) {
			entrylist.add(Jiahao);

		} else {
			checkjh = 0;
		}
		// The grid is built before the tiles, so a failure in the tile code below does not affect
		// it.
		initjggList();

		try {
			// The tiles are parsed separately from the same JSON. A missing index, a null CONTENT
			// or NAME, or a parse failure lands in the catch. The catch shows a toast and leaves
			// the remaining tiles and listeners unset.
			patternList = jsonParser.getcheckeredpattern(home_privatemenus);

			bdlc_text.setText(patternList.get(0).getNAME());

			// CONTENT longer than six characters is split onto two lines after the sixth
			// character. For example, "abcdefghi" becomes "abcdef", a line break, then "ghi".
			if (patternList.get(0).getCONTENT().length() > 6) {
				bdlcnr_text.setText(patternList.get(0).getCONTENT()
						.substring(0, 6)
						+ "\n"
						+ patternList.get(0)
								.getCONTENT()
								.substring(6,
										patternList.get(0).getCONTENT().length()));

			} else {
				bdlcnr_text.setText(patternList.get(0).getCONTENT());
			}

			imageLoader = ImageLoader.getInstance();
			options = Options.getListOptions();
			imageLoader.init(ImageLoaderConfiguration.createDefault(this));
			// An empty LOGO shows ic_head. Otherwise the URL is loaded with the list display
			// options.
			if ("".equals(patternList.get(0).getLOGO())) {
				bdlc_img.setImageResource(R.drawable.ic_head);
			} else {
				imageLoader.displayImage(patternList.get(0).getLOGO(), bdlc_img,
						options);
			}
			// Index 2 fills the tsax views and index 1 the dgdd views. The listeners tie index 1
			// to relativelayout02 and index 2 to relativelayout03.
			tsax_text.setText(patternList.get(2).getNAME());

			if (patternList.get(2).getCONTENT().length() > 6) {
				tsaxnr_text.setText(patternList.get(2).getCONTENT()
						.substring(0, 6)
						+ "\n"
						+ patternList.get(2)
								.getCONTENT()
								.substring(6,
										patternList.get(2).getCONTENT()
												.length()));

			} else {
				tsaxnr_text.setText(patternList.get(2).getCONTENT());
			}

			imageLoader = ImageLoader.getInstance();
			options = Options.getListOptions();
			imageLoader.init(ImageLoaderConfiguration.createDefault(this));
			if ("".equals(patternList.get(2).getLOGO())) {
				tsax_img.setImageResource(R.drawable.ic_head);
			} else {
				imageLoader.displayImage(patternList.get(2).getLOGO(), tsax_img,
						options);
			}

			dgdd_text.setText(patternList.get(1).getNAME());

			if (patternList.get(1).getCONTENT().length() > 6) {
				dgddnr_text.setText(patternList.get(1).getCONTENT()
						.substring(0, 6)
						+ "\n"
						+ patternList.get(1)
								.getCONTENT()
								.substring(6,
										patternList.get(1).getCONTENT()
												.length()));

			} else {
				dgddnr_text.setText(patternList.get(1).getCONTENT());
			}

			imageLoader = ImageLoader.getInstance();
			options = Options.getListOptions();
			imageLoader.init(ImageLoaderConfiguration.createDefault(this));
			if ("".equals(patternList.get(1).getLOGO())) {
				dgdd_img.setImageResource(R.drawable.ic_head);
			} else {
				imageLoader.displayImage(patternList.get(1).getLOGO(), dgdd_img,
						options);
			}

			swzl_text.setText(patternList.get(3).getNAME());

			if (patternList.get(3).getCONTENT().length() > 6) {
				swzlnr_text.setText(patternList.get(3).getCONTENT()
						.substring(0, 6)
						+ "\n"
						+ patternList.get(3)
								.getCONTENT()
								.substring(6,
										patternList.get(3).getCONTENT()
												.length()));

			} else {
				swzlnr_text.setText(patternList.get(3).getCONTENT());
			}

			imageLoader = ImageLoader.getInstance();
			options = Options.getListOptions();
			imageLoader.init(ImageLoaderConfiguration.createDefault(this));
			if ("".equals(patternList.get(3).getLOGO())) {
				swzl_img.setImageResource(R.drawable.ic_head);
			} else {
				imageLoader.displayImage(patternList.get(3).getLOGO(), swzl_img,
						options);
			}

			relativelayout01.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// When the profile is incomplete, the user goes to
					// Activity_Perfect_Personal_Data with the tile URL and fromTag "9005" as a
					// String. Otherwise the URL opens with the user's college id appended as
					// collegeId, and fromTag 9005 is passed as an int.
					if (!checkPerfectData()) {
						Intent intent = new Intent(Activity_HomePage.this,
								Activity_Perfect_Personal_Data.class);
						intent.putExtra("fromTag", "9005");
						intent.putExtra("url", patternList.get(0).getURL());
						intent.putExtra("wanshanxinxi", "wanshanxinxi");

						intent.putExtra("IS_PREINFO", AppConfig.currentUserInfo.getIS_PREINFO());
						intent.putExtra("ENTRANCE_INFO_STATUS", AppConfig.currentUserInfo.getENTRANCE_INFO_STATUS());
						startActivity(intent);
					} else {
						HashMap<String, String> map = new HashMap<String, String>();
						map.put("type", "freshman");
						map.put("school_id",
								AppConfig.currentUserInfo.getSchool_id());
						MobclickAgent.onEvent(Activity_HomePage.this,
								"freshman", map);
						Intent intent = new Intent(Activity_HomePage.this,
								WebActivity.class);
						intent.putExtra("url", patternList.get(0).getURL()
								+ "&collegeId="
								+ AppConfig.currentUserInfo.getCollege_id());
						intent.putExtra("fromTag", 9005);
						startActivitysFromRight(intent);

					}

				}
			});

			relativelayout02.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Same split as the first tile, but for index 1, with fromTag 9045 and no
					// collegeId added to the URL.
					if (!checkPerfectData()) {
						Intent intent = new Intent(Activity_HomePage.this,
								Activity_Perfect_Personal_Data.class);
						intent.putExtra("fromTag", "9045");
						intent.putExtra("url", patternList.get(1).getURL());
						intent.putExtra("wanshanxinxi", "wanshanxinxi");

						intent.putExtra("IS_PREINFO", AppConfig.currentUserInfo.getIS_PREINFO());
						intent.putExtra("ENTRANCE_INFO_STATUS", AppConfig.currentUserInfo.getENTRANCE_INFO_STATUS());
						startActivity(intent);
					} else {
						HashMap<String, String> map = new HashMap<String, String>();
						map.put("type", "mzone");
						map.put("school_id",
								AppConfig.currentUserInfo.getSchool_id());
						MobclickAgent.onEvent(Activity_HomePage.this, "mzone",
								map);
						Intent intent = new Intent(Activity_HomePage.this,
								WebActivity.class);
						intent.putExtra("url", patternList.get(1).getURL());
						intent.putExtra("fromTag", 9045);
						startActivitysFromRight(intent);
					}
				}
			});

			relativelayout03.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Because && binds tighter than ||, this condition means: all five profile
					// fields are non-null and non-empty, or the tile's config id is 21, 22, 23, 37
					// or 38. Unlike checkPerfectData, it does not look at STATUS "3". A user who
					// passes still needs STATUS "1" and the isChinaMobile flag for the page to
					// open.
					if (AppConfig.currentUserInfo.getRealname() != null
							&& !""
									.equals(AppConfig.currentUserInfo
											.getRealname())
							&& AppConfig.currentUserInfo.getCollege() != null
							&& !""
									.equals(AppConfig.currentUserInfo
											.getCollege())
							&& AppConfig.currentUserInfo.getYear() != null
							&& !"".equals(AppConfig.currentUserInfo.getYear())
							&& AppConfig.currentUserInfo.getProfessional() != null
							&& AppConfig.currentUserInfo.getIdcard() != null
							&& !""
									.equals(AppConfig.currentUserInfo
											.getIdcard())
							&& !""
									.equals(AppConfig.currentUserInfo
											.getProfessional())
							|| "21".equals(patternList.get(2).getCONFIGID())
							|| "22".equals(patternList.get(2).getCONFIGID())
							|| "23".equals(patternList.get(2).getCONFIGID())
							|| "37".equals(patternList.get(2).getCONFIGID())
							|| "38".equals(patternList.get(2).getCONFIGID())) {

						if (!"1".equals(AppConfig.currentUserInfo.getSTATUS())) {
							Toast.makeText(getApplicationContext(),
									"审核尚未通过 ,该功能禁止使用!", Toast.LENGTH_SHORT).show();
						} else {
							HashMap<String, String> map = new HashMap<String, String>();
							map.put("type", "playground");
							map.put("school_id",
									AppConfig.currentUserInfo.getSchool_id());
							MobclickAgent.onEvent(Activity_HomePage.this,
									"playground", map);
							Intent intent = new Intent(Activity_HomePage.this,
									WebActivity.class);
							intent.putExtra("url",
									patternList.get(2).getURL());
							intent.putExtra("fromTag", 9045);
							if (Configuration.isChinaMobile) {
								startActivitysFromRight(intent);
							} else {
								Toast.makeText(getApplicationContext(),
										"非移动用户禁入!", Toast.LENGTH_SHORT)
										.show();
							}
						}
					} else {
						Intent intent = new Intent(Activity_HomePage.this,
								Activity_Perfect_Personal_Data.class);
						intent.putExtra("wanshanxinxi", "wanshanxinxi");

						intent.putExtra("IS_PREINFO", AppConfig.currentUserInfo.getIS_PREINFO());
						intent.putExtra("ENTRANCE_INFO_STATUS", AppConfig.currentUserInfo.getENTRANCE_INFO_STATUS());
						startActivity(intent);
					}
				}
			});

			relativelayout04.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Same gate and routing as the third tile, applied to patternList index 3.
					if (AppConfig.currentUserInfo.getRealname() != null
							&& !""
									.equals(AppConfig.currentUserInfo
											.getRealname())
							&& AppConfig.currentUserInfo.getCollege() != null
							&& !""
									.equals(AppConfig.currentUserInfo
											.getCollege())
							&& AppConfig.currentUserInfo.getYear() != null
							&& !"".equals(AppConfig.currentUserInfo.getYear())
							&& AppConfig.currentUserInfo.getProfessional() != null
							&& AppConfig.currentUserInfo.getIdcard() != null
							&& !""
									.equals(AppConfig.currentUserInfo
											.getIdcard())
							&& !""
									.equals(AppConfig.currentUserInfo
											.getProfessional())
							|| "21".equals(patternList.get(3).getCONFIGID())
							|| "22".equals(patternList.get(3).getCONFIGID())
							|| "23".equals(patternList.get(3).getCONFIGID())
							|| "37".equals(patternList.get(3).getCONFIGID())
							|| "38".equals(patternList.get(3).getCONFIGID())) {

						if (!"1".equals(AppConfig.currentUserInfo.getSTATUS())) {
							Toast.makeText(getApplicationContext(),
									"审核尚未通过 ,该功能禁止使用!", Toast.LENGTH_SHORT).show();
						} else {
							HashMap<String, String> map = new HashMap<String, String>();
							map.put("type", "playground");
							map.put("school_id",
									AppConfig.currentUserInfo.getSchool_id());
							MobclickAgent.onEvent(Activity_HomePage.this,
									"playground", map);
							Intent intent = new Intent(Activity_HomePage.this,
									WebActivity.class);
							intent.putExtra("url",
									patternList.get(3).getURL());
							intent.putExtra("fromTag", 9045);
							if (Configuration.isChinaMobile) {
								startActivitysFromRight(intent);
							} else {
								Toast.makeText(getApplicationContext(),
										"非移动用户禁入!", Toast.LENGTH_SHORT)
										.show();
							}
						}
					} else {
						Intent intent = new Intent(Activity_HomePage.this,
								Activity_Perfect_Personal_Data.class);
						intent.putExtra("wanshanxinxi", "wanshanxinxi");

						intent.putExtra("IS_PREINFO", AppConfig.currentUserInfo.getIS_PREINFO());
						intent.putExtra("ENTRANCE_INFO_STATUS", AppConfig.currentUserInfo.getENTRANCE_INFO_STATUS());
						startActivity(intent);
					}
				}
			});
		} catch (Exception e) {
			// Any failure while filling the tiles or attaching their listeners ends here with a
			// single toast.
			Toast.makeText(getApplicationContext(), "服务器异常,请联系管理员！",
					Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Type "1" fills HomepageImage_list and type "2" fills HomepageTopImage_list. Any other type
	 * builds the body but stores nothing.
	 */
	private void initHomepageImageReqData(String type) {
		HomepageImageReqInfo HomepageImageReqInfo_Entity = new HomepageImageReqInfo();
		HomepageImageReqInfo_Entity.setTYPE(type);
		HomepageImageReqInfo_Entity.setSCHOOL_ID(school_id);
		HomepageImageReqInfo_Entity.setUSER_ID(userid);
		HomepageImageReqInfo_Entity.setTOKEN(token);
		Gson gson = new Gson();
		if ("1".equals(type)) {
			HomepageImage_list = gson.toJson(HomepageImageReqInfo_Entity);
		} else if ("2".equals(type)) {
			HomepageTopImage_list = gson.toJson(HomepageImageReqInfo_Entity);
		}
	}

	private void ImportantNoticeReqInfoReqData() {
		// Builds the notice search body with empty TITLE and COUNT plus the user's school id, user
		// id and token.
		ImportantNoticeReqInfo ImportantNoticeReqInfo_Entity = new ImportantNoticeReqInfo();
		ImportantNoticeReqInfo_Entity.setTITLE("");
		ImportantNoticeReqInfo_Entity.setCOUNT("");
		ImportantNoticeReqInfo_Entity.setSCHOOL_ID(school_id);
		ImportantNoticeReqInfo_Entity.setUSER_ID(userid);
		ImportantNoticeReqInfo_Entity.setTOKEN(token);
		Gson gson = new Gson();
		ImportantNotice_list = gson.toJson(ImportantNoticeReqInfo_Entity);
	}

	/**
	 * 
	 * @Title: searchAdImgs
	 * @Description:查找广告
	 */
	private void searchAdImgs() {
		// The request body must be set before execute, because doInBackground reads the field.
		initHomepageImageReqData("1");
		AdImgsTask task = new AdImgsTask();
		task.execute();

	}

	private void searchTopAdImgs() {
		initHomepageImageReqData("2");
		AdTopImgsTask task = new AdTopImgsTask();
		task.execute();
	}

	private void searchImportentNotice() {
		ImportantNoticeReqInfoReqData();
		ImportentNoticeTask task = new ImportentNoticeTask();
		task.execute();
	}

	private void initImgsList() {

		// Pads the view list with the last image in front and the first image behind. For images
		// A, B and C the pager holds C, A, B, C, A and can wrap in both directions. An empty
		// HomepageImgList throws here, so AdImgsTask replaces an empty list with placeholders
		// first.
		views.add(ViewFactory.getImageView(
				Activity_HomePage.this,
				HomepageImgList.get(HomepageImgList.size() - 1).getImage_url()));
		for (int i = 0; i < HomepageImgList.size(); i++) {
			views.add(ViewFactory.getImageView(Activity_HomePage.this,
					HomepageImgList.get(i).getImage_url()));
		}
		views.add(ViewFactory.getImageView(Activity_HomePage.this,
				HomepageImgList.get(0).getImage_url()));
		// The carousel wraps and auto-advances every 4000 ms, with the indicator centred.
		cycleViewPager.setCycle(true);
		cycleViewPager.setData(views, HomepageImgList, mAdCycleViewListener);
		cycleViewPager.setWheel(true);
		cycleViewPager.setTime(4000);
		cycleViewPager.setIndicatorCenter();
	}

	private void initjggList() {

		// Splits entrylist into pages of four: indices 0–3, 4–7 and 8–11. Items from index 12 on
		// go to no page, and empty pages are dropped.
		entrylist0 = new ArrayList<EntryListbean>();
		entrylist1 = new ArrayList<EntryListbean>();
		entrylist2 = new ArrayList<EntryListbean>();
		entrylistAll = new ArrayList<List<EntryListbean>>();

		entrylist0.clear();
		entrylist1.clear();
		entrylist2.clear();
		entrylistAll.clear();
		Strviews.clear();

		for (int i = 0; i < entrylist.size(); i++) {

			if (i <= 3) {
				entrylist0.add(entrylist.get(i));
			}

			if (i > 3 && i <= 7) {
				entrylist1.add(entrylist.get(i));
			}

			if (i > 7 && i <= 11) {
				entrylist2.add(entrylist.get(i));
			}
		}
		if (entrylist0.size() > 0) {
			entrylistAll.add(entrylist0);// [[0-3]]
		}

		if (entrylist1.size() > 0) {
			entrylistAll.add(entrylist1);// [[0-3],[4-7]
		}
		if (entrylist2.size() > 0) {
			entrylistAll.add(entrylist2);// [[0-3],[4-7],[8-11]]
		}

		// 循环翻页：在首页前插入最后一页
		if (entrylistAll.size() == 2) {// [4-7]
			Strviews.add(entrylist1);
		}

		if (entrylistAll.size() == 3) { // [8-11]
			Strviews.add(entrylist2);
		}

		for (int i = 0; i < entrylistAll.size(); i++) {
			Strviews.add(entrylistAll.get(i));
		}

		if (entrylistAll.size() > 1) {
			Strviews.add(entrylistAll.get(0));
		}

		// The grid loops when swiped but does not auto-advance.
		ViewPager.setCycle(true);
		ViewPager.setData(Strviews, entrylist, mAdViewListener, school_id);
		ViewPager.setWheel(false);
		ViewPager.setTime(4000);

		ViewPager.setIndicatorCenter();

	}

	private List<NoticeInfo> getNotice(Boolean checkstatus) {
		// Returns three placeholder notices with id "0" and no link. checkstatus chooses which of
		// the two placeholder titles they carry.
		List<NoticeInfo> list = new ArrayList<NoticeInfo>();
		if (checkstatus) {
			for (int i = 0; i < 3; i++) {
				NoticeInfo notice = new NoticeInfo();
				notice.setTitle("无通知。。。");
				notice.setId("0");
				notice.setLINK_URL(null);
				list.add(notice);
			}
			return list;
		} else {
			for (int i = 0; i < 3; i++) {
				NoticeInfo notice = new NoticeInfo();
				notice.setTitle("通知获取失败。。。");
				notice.setId("0");
				notice.setLINK_URL(null);
				list.add(notice);
			}
			return list;
		}

	}

	private List<HomepageImgInfo> getAdImgs() {
		// Four placeholder images with ids "0" to "3" and no image URL. They are used when the
		// server returns an empty carousel list.
		List<HomepageImgInfo> list = new ArrayList<HomepageImgInfo>();
		for (int i = 0; i < 4; i++) {
			HomepageImgInfo img = new HomepageImgInfo();
			img.setId(i + "");
			list.add(img);
		}
		return list;
	}

	/**
	 * @Description: 首页九宫格单击事件
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// Records the tapped item's position, config id and name, then dispatches the tap. In edit
		// mode the tap only closes editing. Otherwise, users who fail checkPerfectData go to the
		// profile screen, and all others are routed by config id.
		try {
			positionId = position;
			EntryListbean entryList = (EntryListbean) parent
					.getItemAtPosition(position);
			itemId = entryList.getCONFIGID();
			menuName = entryList.getNAME();

			if (isShowDelete) {

				ViewPager.cancleEditor();
			} else {
				Intent intent = new Intent(Activity_HomePage.this, WebActivity.class);
				Intent intent_better = new Intent(Activity_HomePage.this,
						Activity_CoNews_List.class);
				String URL = "";
				// Incomplete profile: ids 21 and 22 pass the id as fromTag, id 23 passes the URL
				// of the config-23 entry, and any other id passes an empty string.
				if (!checkPerfectData()) {
					if ("21".equals(itemId)) {
						Intent intent_checkJiaRu = new Intent(
								Activity_HomePage.this,
								Activity_Perfect_Personal_Data.class);
						// 信息完善记忆
						intent_checkJiaRu.putExtra("fromTag", "21");
						intent_checkJiaRu.putExtra("wanshanxinxi",
								"wanshanxinxi");

						intent_checkJiaRu.putExtra("IS_PREINFO", AppConfig.currentUserInfo.getIS_PREINFO());
						intent_checkJiaRu.putExtra("ENTRANCE_INFO_STATUS", AppConfig.currentUserInfo.getENTRANCE_INFO_STATUS());
						startActivity(intent_checkJiaRu);

					} else if ("22".equals(itemId)) {
						Intent intent_mzone = new Intent(Activity_HomePage.this,
								Activity_Perfect_Personal_Data.class);
						// 信息完善记忆
						intent_mzone.putExtra("fromTag", "22");
						intent_mzone.putExtra("wanshanxinxi", "wanshanxinxi");

						intent_mzone.putExtra("IS_PREINFO", AppConfig.currentUserInfo.getIS_PREINFO());
						intent_mzone.putExtra("ENTRANCE_INFO_STATUS", AppConfig.currentUserInfo.getENTRANCE_INFO_STATUS());
						startActivity(intent_mzone);

					} else if ("23".equals(itemId)) {
						// When several entries match, the last matching entry's URL wins. If none
						// matches, URL stays empty. The other lookups below follow the same rule.
						for (int i = 0; i < entrylist.size(); i++) {
							if ("23".equals(entrylist.get(i).getCONFIGID())) {
								URL = entrylist.get(i).getURL();
							}
						}

						Intent mzone_intent = new Intent(
								Activity_HomePage.this,
								Activity_Perfect_Personal_Data.class);
						// 信息完善记忆
						mzone_intent.putExtra("fromTag", URL);
						mzone_intent.putExtra("wanshanxinxi", "wanshanxinxi");

						mzone_intent.putExtra("IS_PREINFO", AppConfig.currentUserInfo.getIS_PREINFO());
						mzone_intent.putExtra("ENTRANCE_INFO_STATUS", AppConfig.currentUserInfo.getENTRANCE_INFO_STATUS());
						startActivity(mzone_intent);

					} else {

						Intent activityForenSice = new Intent(
								Activity_HomePage.this,
								Activity_Perfect_Personal_Data.class);
						activityForenSice.putExtra("fromTag", "");
						activityForenSice.putExtra("wanshanxinxi",
								"wanshanxinxi");

						activityForenSice.putExtra("IS_PREINFO", AppConfig.currentUserInfo.getIS_PREINFO());
						activityForenSice.putExtra("ENTRANCE_INFO_STATUS", AppConfig.currentUserInfo.getENTRANCE_INFO_STATUS());
						startActivity(activityForenSice);
					}
				} else {
					// Complete profile: ids 21, 22 and 23 open without a STATUS check, while every
					// other id needs STATUS "1". An id whose STATUS is not "1", or an unknown id,
					// reaches the final else and shows a toast.
					if ("21".equals(itemId)) {
						HashMap<String, String> map = new HashMap<String, String>();
						map.put("type", "mycollege");
						map.put("school_id",
								AppConfig.currentUserInfo.getSchool_id());
						MobclickAgent.onEvent(Activity_HomePage.this,
								"mycollege", map);
						Intent mycollegeintent = new Intent(
								Activity_HomePage.this, WebActivity.class);
						mycollegeintent
								.putExtra("fromTag", Configuration.MYSCHOOLLISTTO);
						startActivitysFromRight(mycollegeintent);
					} else if ("22".equals(itemId)) {
						HashMap<String, String> map = new HashMap<String, String>();
						map.put("type", "mzone");
						map.put("school_id",
								AppConfig.currentUserInfo.getSchool_id());
						MobclickAgent.onEvent(Activity_HomePage.this,
								"mzone", map);
						for (int i = 0; i < entrylist.size(); i++) {
							if ("22".equals(entrylist.get(i).getCONFIGID())) {
								URL = entrylist.get(i).getURL();
							}
						}
						Intent mzone_intent = new Intent(
								Activity_HomePage.this, WebActivity.class);
						mzone_intent
								.putExtra("fromTag", Configuration.HOME_MZONE);
						mzone_intent.putExtra("url", URL);
						startActivitysFromRight(mzone_intent);
					} else if ("26".equals(itemId)
							&& "1".equals(AppConfig.currentUserInfo
									.getSTATUS())) {
						// 发现
						for (int i = 0; i < entrylist.size(); i++) {
							if ("26".equals(entrylist.get(i).getCONFIGID())) {
								URL = entrylist.get(i).getURL();
							}
						}

						// The discovery page gets the found URL, the current user id and the
						// tapped item's name as its title.
						intent.putExtra("url", URL);
						intent.putExtra("fromTag",
								Configuration.CMMZONE_NEWSLIST_NEWFOUND);
						// 当前UserId
						intent.putExtra("user_Id",
								AppConfig.currentUserInfo.getId());
						intent.putExtra("cmmzone_discoveryTitle", menuName);
						startActivitysFromRight(intent);

					} else if ("27".equals(itemId)
							&& "1".equals(AppConfig.currentUserInfo
									.getSTATUS())) {
						for (int i = 0; i < entrylist.size(); i++) {
							if ("27".equals(entrylist.get(i).getCONFIGID())) {
								URL = entrylist.get(i).getURL();
							}
						}
						intent.putExtra("url", URL);
						intent.putExtra("fromTag", Configuration.COLLEGE);
						intent.putExtra("collegeTag",
								Configuration.COLLEGE_EXAM);
						intent.putExtra("collegeTitle",
								getResources().getString(
										R.string.college_exam));
						startActivitysFromRight(intent);
					} else if ("28".equals(itemId)
							&& "1".equals(AppConfig.currentUserInfo
									.getSTATUS())) {
						Intent allhappyintent = new Intent(
								Activity_HomePage.this, WebActivity.class);
						for (int i = 0; i < entrylist.size(); i++) {
							if ("28".equals(entrylist.get(i).getCONFIGID())) {
								URL = entrylist.get(i).getURL();
							}
						}
						allhappyintent.putExtra("url",
								URL);
						allhappyintent
								.putExtra("fromTag",
										Configuration.CMMZONE_NEWSLIST_ALLHAPPY);
						allhappyintent.putExtra("cmmzone_newsTitle",
								menuName);
						startActivitysFromRight(allhappyintent);
					} else if ("29".equals(itemId)
							&& "1".equals(AppConfig.currentUserInfo
									.getSTATUS())) {
						Intent library_intent = new Intent(
								Activity_HomePage.this, WebActivity.class);

						library_intent.putExtra("fromTag",
								Configuration.COLLEGE_LIBRARY);
						library_intent.putExtra("college_libraryTitle",
								getResources().getString(
										R.string.college_library));
						// Several routes also require the isChinaMobile flag. When it is false
						// they show a toast instead of navigating.
						if (Configuration.isChinaMobile) {
							startActivitysFromRight(library_intent);
						} else {
							Toast.makeText(getApplicationContext(),
									"非移动用户禁入!", Toast.LENGTH_SHORT)
									.show();
						}
					} else if ("30".equals(itemId)
							&& "1".equals(AppConfig.currentUserInfo
									.getSTATUS())) {
						Intent choice_lessonintent = new Intent(
								Activity_HomePage.this, WebActivity.class);

						choice_lessonintent.putExtra("fromTag",
								Configuration.COLLEGE_CHIOCE_LESSON);
						choice_lessonintent.putExtra(
								"college_choice_lessonTitle", getResources()
										.getString(
												R.string.college_choice_lesson));
						if (Configuration.isChinaMobile) {
							startActivitysFromRight(choice_lessonintent);
						} else {
							Toast.makeText(getApplicationContext(),
									"非移动用户禁入!", Toast.LENGTH_SHORT)
									.show();
						}
					} else if ("31".equals(itemId)
							&& "1".equals(AppConfig.currentUserInfo
									.getSTATUS())) {

						Intent collegeintent_mypeixun = new Intent(
								Activity_HomePage.this, WebActivity.class);
						for (int i = 0; i < entrylist.size(); i++) {
							if ("31".equals(entrylist.get(i).getCONFIGID())) {
								URL = entrylist.get(i).getURL();
							}
						}
						collegeintent_mypeixun.putExtra("url", URL);
						collegeintent_mypeixun.putExtra("fromTag",
								Configuration.COLLEGE);
						collegeintent_mypeixun.putExtra("collegeTag",
								Configuration.COLLEGE_TRAIN);
						collegeintent_mypeixun.putExtra("collegeTitle",
								menuName);
						startActivitysFromRight(collegeintent_mypeixun);

					} else if ("32".equals(itemId)
							&& "1".equals(AppConfig.currentUserInfo
									.getSTATUS())) {
						// 我的选课excel表
						String name = AppConfig.currentUserInfo
								.getClassname();
						// The class name must be non-null and non-empty before the page can open.
						if (name != null && !name.equals("")) {
							Intent lesson_excel_intent = new Intent(
									Activity_HomePage.this,
									WebActivity.class);
							for (int i = 0; i < entrylist.size(); i++) {
								if ("32".equals(entrylist.get(i)
										.getCONFIGID())) {
									URL = entrylist.get(i).getURL();
								}
							}
							lesson_excel_intent
									.putExtra("fromTag",
											Configuration.COLLEGE_MYLESSON_EXCEL);
							lesson_excel_intent
									.putExtra(
											"college_mylesson_excel",
											getResources()
													.getString(
															R.string.college_mylesson_excel));
							lesson_excel_intent.putExtra("url", URL);
							if (Configuration.isChinaMobile) {
								startActivitysFromRight(lesson_excel_intent);
							} else {
								Toast.makeText(getApplicationContext(),
										"非移动用户禁入!", Toast.LENGTH_SHORT)
										.show();
							}

						} else {
							Toast.makeText(getApplicationContext(),
									"当前用户没有班级信息,无法使用该功能!",
									Toast.LENGTH_SHORT).show();
						}
					} else if ("23".equals(itemId)) {

						String mUrl = "";

						for (int i = 0; i < entrylist.size(); i++) {
							if ("23".equals(entrylist.get(i).getCONFIGID())) {
								// Appends ws=0 and the user's STATUS as sh to the config-23 URL.
								// With URL ".../a?x=1" and STATUS "1", this gives
								// ".../a?x=1&ws=0&sh=1".
								mUrl = entrylist.get(i).getURL()
										+ "&ws=0&sh="
										+ AppConfig.currentUserInfo.getSTATUS();
							}
						}

						HashMap<String, String> map = new HashMap<String, String>();
						map.put("type", "freshman");
						map.put("school_id",
								AppConfig.currentUserInfo.getSchool_id());
						MobclickAgent.onEvent(Activity_HomePage.this,
								"freshman", map);
						Intent freshman_intent = new Intent(
								Activity_HomePage.this, WebActivity.class);
						freshman_intent.putExtra("fromTag",
								Configuration.HOME_FRESHMAN);
						freshman_intent.putExtra("home_title",
								getResources().getString(
										R.string.user_defind_menu_freshman));
						freshman_intent.putExtra("url", mUrl);
						startActivitysFromRight(freshman_intent);
					} else if ("24".equals(itemId)
							&& "1".equals(AppConfig.currentUserInfo
									.getSTATUS())) {
						String titlename = "";
						// Takes both the title and the URL from the last config-24 entry.
						for (int i = 0; i < entrylist.size(); i++) {
							if ("24".equals(entrylist.get(i).getCONFIGID())) {
								titlename = entrylist.get(i).getNAME();
								URL = entrylist.get(i).getURL();
							}
						}
						HashMap<String, String> map = new HashMap<String, String>();
						map.put("type", "around");
						map.put("school_id",
								AppConfig.currentUserInfo.getSchool_id());
						MobclickAgent.onEvent(Activity_HomePage.this,
								"around", map);
						Intent around_intent = new Intent(
								Activity_HomePage.this, WebActivity.class);
						around_intent.putExtra("fromTag",
								Configuration.HOME_AROUND);
						around_intent.putExtra("url", URL);

						around_intent.putExtra("home_title", titlename);
						if (Configuration.isChinaMobile) {
							startActivitysFromRight(around_intent);
						} else {
							Toast.makeText(getApplicationContext(),
									"非移动用户禁入!", Toast.LENGTH_SHORT)
									.show();
						}
					} else if ("25".equals(itemId)
							&& "1".equals(AppConfig.currentUserInfo
									.getSTATUS())) {
						HashMap<String, String> map = new HashMap<String, String>();
						map.put("type", "playground");
						map.put("school_id",
								AppConfig.currentUserInfo.getSchool_id());
						MobclickAgent.onEvent(Activity_HomePage.this,
								"playground", map);
						Intent playground_intent = new Intent(
								Activity_HomePage.this, WebActivity.class);
						String titlename = "";
						for (int i = 0; i < entrylist.size(); i++) {
							if ("25".equals(entrylist.get(i).getCONFIGID())) {
								titlename = entrylist.get(i).getNAME();
								URL = entrylist.get(i).getURL();
							}
						}
						playground_intent.putExtra("fromTag",
								Configuration.HOME_PLAYGROUND);
						playground_intent.putExtra("home_title", titlename);
						playground_intent.putExtra("url", URL);
						if (Configuration.isChinaMobile) {
							startActivitysFromRight(playground_intent);
						} else {
							Toast.makeText(getApplicationContext(),
									"非移动用户禁入!", Toast.LENGTH_SHORT)
									.show();
						}
					} else if ("34".equals(itemId)
							&& "1".equals(AppConfig.currentUserInfo
									.getSTATUS())) {
						// Config 34 is the Jiahao entry. It opens Activity_DefindMenu_List from
						// the bottom and passes the raw menu JSON.
						if (Configuration.isChinaMobile) {
							Intent addintent = new Intent(
									Activity_HomePage.this,
									Activity_DefindMenu_List.class);
							addintent.putExtra("EntryListMenusstr",
									EntryListMenusstr);
							startActivitysFromBottom(addintent);
						} else {
							Toast.makeText(getApplicationContext(),
									"非移动用户禁入！", Toast.LENGTH_SHORT)
									.show();
						}

					} else if ("35".equals(itemId)
							&& "1".equals(AppConfig.currentUserInfo
									.getSTATUS())) {
						for (int i = 0; i < entrylist.size(); i++) {
							if ("35".equals(entrylist.get(i).getCONFIGID())) {
								URL = entrylist.get(i).getURL();
							}
						}
						Intent freshman_intent = new Intent(
								Activity_HomePage.this, WebActivity.class);
						freshman_intent.putExtra("fromTag",
								Configuration.MZONE_LIST_XQTZ);
						freshman_intent.putExtra("home_title",
								getResources()
										.getString(
												R.string.user_defind_menu_xuexiaotongzhi));
						freshman_intent.putExtra("url", URL);
						if (Configuration.isChinaMobile) {
							startActivitysFromRight(freshman_intent);
						} else {
							Toast.makeText(getApplicationContext(),
									"非移动用户禁入!", Toast.LENGTH_SHORT)
									.show();
						}

					} else if ("36".equals(itemId)
							&& "1".equals(AppConfig.currentUserInfo
									.getSTATUS())) {
						if (Configuration.isChinaMobile) {
							Intent intent_qiandao = new Intent(
									Activity_HomePage.this,
									Activity_WoYaoQianDao.class);
							startActivitysFromRight(intent_qiandao);
						} else {
							Toast.makeText(getApplicationContext(),
									"非移动用户禁入!", Toast.LENGTH_SHORT)
									.show();
						}

					} else {
						Toast.makeText(getApplicationContext(),
								"审核尚未通过 ,该功能禁止使用!", Toast.LENGTH_SHORT).show();
					}
				}
			}
		} catch (Exception e) {
		}

	}

	private boolean checkPerfectData() {
		// True only when real name, college, id card, year and professional are all non-null and
		// non-empty, and STATUS is not "3". A null STATUS counts as not "3".
		return AppConfig.currentUserInfo.getRealname() != null
				&& !""
						.equals(AppConfig.currentUserInfo
								.getRealname())
				&& AppConfig.currentUserInfo.getCollege() != null
				&& !""
						.equals(AppConfig.currentUserInfo
								.getCollege())
				&& AppConfig.currentUserInfo.getIdcard() != null
				&& !""
						.equals(AppConfig.currentUserInfo
								.getIdcard())
				&& AppConfig.currentUserInfo.getYear() != null
				&& !""
						.equals(AppConfig.currentUserInfo
								.getYear())
				&& AppConfig.currentUserInfo
						.getProfessional() != null
				&& !""
						.equals(AppConfig.currentUserInfo
								.getProfessional())
				&& !"3".equals(AppConfig.currentUserInfo
						.getSTATUS());
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Returning true consumes the long press, so no click follows it.
		return true;
	}

	private void deleteMenusItem(int position) {
		// Removes an item only while edit mode is on.
		if (isShowDelete) {
			entrylist.remove(position);
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void createFloatView() {
		// Adds a draggable button in its own window, anchored at the top-left corner. Dragging
		// moves the window; a tap with no movement opens Activity_WoYaoQianDao through showImg.
		wmParams = new WindowManager.LayoutParams();
		// 获取的是WindowManagerImpl.CompatModeWrapper
		mWindowManager = getWindowManager();
		// 设置window type
		wmParams.type = WindowManager.LayoutParams.TYPE_PHONE;
		// 设置图片格式，效果为背景透明
		wmParams.format = PixelFormat.RGBA_8888;
		// 设置Window flag
		wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
		wmParams.gravity = Gravity.LEFT | Gravity.TOP;
		// 设置悬浮窗口位置和长宽数据
		wmParams.x = 0;
		wmParams.y = 0;
		wmParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		wmParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		wmParams.format = 1;
		// 显示myFloatView图像
		mFloatLayout = (LinearLayout) getLayoutInflater().inflate(
				R.layout.float_layout, null);
		mWindowManager.addView(mFloatLayout, wmParams);

		mFloatView = (Button) mFloatLayout.findViewById(R.id.float_id);
		mFloatView.setOnTouchListener(new View.OnTouchListener() {
			@SuppressWarnings("static-access")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				x = event.getRawX();
				// 状态栏高度25
				y = event.getRawY() - 25;
				Log.i("currP", "currX" + x + "====currY" + y);
				// DOWN records the start points and the finger offset. MOVE marks a drag and moves
				// the window. UP moves the window one last time, decides tap versus drag, and
				// clears the offset.
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					state = MotionEvent.ACTION_DOWN;
					StartX = x;
					StartY = y;

					mTouchStartX = event.getX();
					mTouchStartY = event.getY();
					Log.i("startP", "startX" + mTouchStartX + "====startY"
							+ mTouchStartY);
					break;
				case MotionEvent.ACTION_MOVE:
					isShown = true;
					state = MotionEvent.ACTION_MOVE;
					updateViewPosition();
					break;
				case MotionEvent.ACTION_UP:
					state = MotionEvent.ACTION_UP;
					updateViewPosition();
					showImg();
					mTouchStartX = mTouchStartY = 0;
					break;
				}
				// Returning true keeps the MOVE and UP events of this gesture coming to this
				// listener.
				return true;
			}
		});
	}

	/* 未拖动时视为点击，打开签到页面 */
	public void showImg() {
		// A tap is a release within 1.5 px of the press on both axes, with no MOVE in between.
		// After a drag this only clears isShown.
		if (Math.abs(x - StartX) < 1.5 && Math.abs(y - StartY) < 1.5
				&& !isShown) {
			Intent intent_qiandao = new Intent(Activity_HomePage.this,
					Activity_WoYaoQianDao.class);
			startActivitysFromRight(intent_qiandao);
		} else if (isShown) {
			isShown = false;
		}
	}

	private void updateViewPosition() {
		// 更新浮动窗口位置参数
		wmParams.x = (int) (x - mTouchStartX);
		wmParams.y = (int) (y - mTouchStartY);
		mWindowManager.updateViewLayout(mFloatLayout, wmParams); // 刷新显示
	}

	/**
	 * 获取首页格子配置项
	 */
	private void EntryListMenus() {
		// The request body is built before execute, because doInBackground reads send_entrylist.
		getEntryListMenusinfo getEntryListMenus = new getEntryListMenusinfo();
		EntryListMenusReqData();
		getEntryListMenus.execute();
	}

	private void EntryListMenusReqData() {
		SharedPreferences sp = getSharedPreferences("user", MODE_PRIVATE);
		EntryListMenusBean EntryListMenusReqinfo = new EntryListMenusBean();
		EntryListMenusReqinfo.setSCHOOL_ID(AppConfig.currentUserInfo
				.getSchool_id());
		// A missing or empty class name is sent as an empty string.
		if ((AppConfig.currentUserInfo.getClassname() == null || AppConfig.currentUserInfo
				.getClassname().equals(""))) {
			EntryListMenusReqinfo.setCLASS_NAME("");
		} else {
			EntryListMenusReqinfo.setCLASS_NAME(AppConfig.currentUserInfo
					.getClassname());
		}

		EntryListMenusReqinfo.setTOKEN(token);
		EntryListMenusReqinfo.setUSER_ID(AppConfig.currentUserInfo.getId());
		Gson gson = new Gson();
		send_entrylist = gson.toJson(EntryListMenusReqinfo);
	}

	/**
	 * 轮播广告点击
	 * */

	private CycleViewPager.ImageCycleViewListener mAdCycleViewListener = new CycleViewPager.ImageCycleViewListener() {

		@Override
		public void onImageClick(HomepageImgInfo info, int position, View imageView) {
			// The position is lowered by one before it is logged and passed on. The carousel view
			// list starts with a copy of the last image.
			if (cycleViewPager.isCycle()) {
				position = position - 1;

				HashMap<String, String> map = new HashMap<String, String>();
				map.put("type", "lunboguanggao" + position);

				map.put("quantity", position + "");

				map.put("school_id", AppConfig.currentUserInfo.getSchool_id());
				MobclickAgent.onEvent(Activity_HomePage.this, "lunbotu", map);
				// A LINK_URL that is null or the literal text "null" opens the slide page built
				// from the host, user id, school id, token and image id, with fromTag 9045. Any
				// other link opens directly with fromTag 9032.
				if (info.getLINK_URL()==null||info.getLINK_URL().equals("null")) {
					Intent intent = new Intent(Activity_HomePage.this,
							WebActivity.class);
					intent.putExtra("fromTag", 9045);
					intent.putExtra("position", position);
					intent.putExtra(
							"url",
							AppConfig.URLs.getHtmlHost()
									+ "news/slide.html?userid="
									+ AppConfig.currentUserInfo.getId()
									+ "&school_id="
									+ AppConfig.currentUserInfo.getSchool_id()
									+ "&token="
									+ AppConfig.currentUserInfo.getToken()
									+ "&id=" + info.getId());
					startActivity(intent);
				} else {
					Intent intent = new Intent(Activity_HomePage.this,
							WebActivity.class);
					intent.putExtra("fromTag", 9032);
					intent.putExtra("position", position);
					intent.putExtra("url", info.getLINK_URL());
					startActivity(intent);
					
				}
			}
		}

	};

	/**
	 * 九宫格图片点击
	 * */
	private ViewPager_jgg.ImageViewListener mAdViewListener = new ViewPager_jgg.ImageViewListener() {

		@Override
		public void onImageClick(HomepageImgInfo info, int position, View imageView) {
			if (cycleViewPager.isCycle()) {
				// Same URL choice as the carousel listener, with fromTag 9032 on both branches and
				// no position extra.
				if (info.getLINK_URL()==null||info.getLINK_URL().equals("null")) {
					Intent intent = new Intent(Activity_HomePage.this,
							WebActivity.class);
					intent.putExtra("fromTag", 9032);
					intent.putExtra(
							"url",
							AppConfig.URLs.getHtmlHost()
									+ "news/slide.html?userid="
									+ AppConfig.currentUserInfo.getId()
									+ "&school_id="
									+ AppConfig.currentUserInfo.getSchool_id()
									+ "&token="
									+ AppConfig.currentUserInfo.getToken()
									+ "&id=" + info.getId());
					startActivity(intent);
				} else {
					Intent intent = new Intent(Activity_HomePage.this,
							WebActivity.class);
					intent.putExtra("fromTag", 9032);
					intent.putExtra("url", info.getLINK_URL());
					startActivity(intent);
				}
			}
		}

	};

	/**
	 * 
	 * @ClassName: AdImgsTask
	 * @Description: 异步请求轮播图
	 */
	private class AdImgsTask extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {
			// Runs off the main thread and only stores the result in a field. The views are
			// touched later, in onPostExecute.
			HomepageImgList = webutil
					.GetHomepageImageList(HomepageImage_list);
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// With no network, a toast is shown and nothing else. A null list is ignored, and an
			// empty one is replaced by four placeholders before the views are built.
			if (!NetUtil.isNetworkAvailable(Activity_HomePage.this)) {
				Toast.makeText(getApplicationContext(), "无网络！",
						Toast.LENGTH_SHORT).show();
			} else if (HomepageImgList != null) {
				if (HomepageImgList.size() == 0) {
					HomepageImgList = getAdImgs();
				}
				try {
					initImgsList();
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * 
	 * @ClassName: AdTopImgsTask
	 * @Description: 异步请求头条
	 */
	private class AdTopImgsTask extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {

			TouTiaoList = webutil.GetTouTiao(HomepageTopImage_list);

			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (!NetUtil.isNetworkAvailable(Activity_HomePage.this)) {
				Toast.makeText(getApplicationContext(), "无网络！",
						Toast.LENGTH_SHORT).show();
			} else if (TouTiaoList != null) {
				try {

					imageLoader = ImageLoader.getInstance();
					options = Options.getListOptions();
					imageLoader.init(ImageLoaderConfiguration
							.createDefault(Activity_HomePage.this));
					// Only the first TouTiao item is shown. An empty list throws on get(0) and
					// ends in the error toast.
					if ("".equals(TouTiaoList.get(0).getIMAGE_URL())) {
						toutiao_img.setImageResource(R.drawable.ic_head);
					} else {
						imageLoader.displayImage(TouTiaoList.get(0)
								.getIMAGE_URL(), toutiao_img, options);
					}
					toutiaobiaoti.setText(TouTiaoList.get(0).getTITLE());
					toutiaoneirong.setText(TouTiaoList.get(0).getCONTENT());
					linearLayout_toutiao
							.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									Intent intent = new Intent(
											Activity_HomePage.this,
											WebActivity.class);
									// Tapping the card opens the details page for that first
									// item's ID, with the user id, school id and token in the
									// query.
									intent.putExtra(
											"url",
											AppConfig.URLs.getHtmlHost()
													+ "news/details.html?userid="
													+ AppConfig.currentUserInfo
															.getId()
													+ "&school_id="
													+ AppConfig.currentUserInfo
															.getSchool_id()
													+ "&token="
													+ AppConfig.currentUserInfo
															.getToken()
													+ "&id="
													+ TouTiaoList.get(0)
															.getID());
									intent.putExtra(
											"fromTag",
											9045);
									intent.putExtra("user_Id",
											AppConfig.currentUserInfo.getId());

									startActivitysFromRight(intent);

								}
							});

				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "服务器异常,请联系管理员！",
							Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	/**
	 * 
	 * @ClassName: ImportentNoticeTask
	 * @Description: 异步请求最新通告
	 */
	private class ImportentNoticeTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {

			// 查找最新通知
			bufferNoticesList = webutil
					.SearchImportantNoticeList(ImportantNotice_list);

			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (!NetUtil.isNetworkAvailable(Activity_HomePage.this)) {
				Toast.makeText(getApplicationContext(), "无网络！",
						Toast.LENGTH_SHORT).show();
			} else if (bufferNoticesList != null) {
				List<NoticeInfo> noticesList = new ArrayList<NoticeInfo>();

				int count = bufferNoticesList.size();

			}
		}

	}

	/**
	 * 
	 * 获取首页配置菜单
	 * 
	 */

	private class getEntryListMenusinfo extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {
			// Stores the raw menu JSON, or null, in the shared EntryListMenusstr field.
			EntryListMenusstr = webutil.getEntryListMenus(send_entrylist);

			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// A null response shows a toast, and initData does not run for this resume.
			if (EntryListMenusstr != null) {
				// Writes the response to the cache only when onResume asked for a fetch.
				if (checkPeiZi.equals("1")) {
					writeAndread.writeFileSdcard(new File(getFilesDir(),
							"EntryListMenu.txt").getPath(), EntryListMenusstr);
					checkPeiZi = "0";
				}

				JsonParser jsonParser = new JsonParser();

				try {
					entrylist = jsonParser
							.getEntryListMenus(EntryListMenusstr);
				} catch (Exception e) {
					e.printStackTrace();
				}

				// initData parses the string itself and reassigns entrylist, so its result
				// replaces the parse above.
				initData(EntryListMenusstr);
			} else {

				Toast.makeText(getApplicationContext(), "服务器异常！",
						Toast.LENGTH_SHORT).show();
			}

		}

	}

	/**
	 * 显示用户修改信息的提示框
	 */
	public void showCommonDialog() {

		dialog = new Dialog(Activity_HomePage.this, R.style.MyDialog);

		dialog.setContentView(R.layout.mydialog);
		dialog.setCanceledOnTouchOutside(false);
		Window dialogWindow = dialog.getWindow();
		WindowManager m = getWindowManager();
		Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
		WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
		// The dialog is 65% of the screen width, with height equal to that width divided by 1.5.
		// On a 1080-pixel-wide screen it measures 702 by 468.
		p.height = (int) ((d.getWidth() * 0.65) / 1.5);
		p.width = (int) (d.getWidth() * 0.65); // 宽度设置为屏幕的0.65
		dialogWindow.setAttributes(p);
		dialog.show();

	}

	public void cancleCommonDialog() {
		try {
			// Any exception, including one from a dialog that was never created, is ignored here.
			dialog.dismiss();
		} catch (Exception e) {
		}

	}
}
