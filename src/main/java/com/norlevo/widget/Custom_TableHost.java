/*
 * Bottom tab bar for the main screen, built from an inflated layout whose five tab containers map
 * one-to-one to the TableHostItem values through two static lookup tables. A menu list passed to
 * the constructor decides which tabs are shown and what their labels say; every other constructor
 * leaves all tabs hidden. A tab click first checks for a real name and opens the personal-data
 * screen for gated tabs when none is found, then notifies the registered listener and calls
 * changeCheckedTable, which swaps the tab icons. The static tabFrom value is shared by all
 * instances and lets the message tab keep whichever icon was highlighted before.
 */
package com.norlevo.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlevo.vcollege.AppConfig;
import com.norlevo.vcollege.R;
import com.norlevo.vcollege.bean.NavigationBarInfo;
import com.norlevo.vcollege.ui.Activity_Perfect_Personal_Data;
import com.norlevo.vcollege.util.Configuration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 功能描述: 自定义的TableHost, 实现对LinearLayout的处理, 以适应TableHost的需求.
 */
public class Custom_TableHost extends LinearLayout {

	private Context mContext;
	/**
	 * Tab last passed to changeCheckedTable; null until the first call, which makes the first
	 * click on any tab count as a change.
	 */
	private TableHostItem currentCheckedItem;
	/**
	 * Menu entries whose CONFIGID values "1" to "5" pick the visible tabs; set only by the
	 * two-argument constructor and read once in initView.
	 */
	private ArrayList<NavigationBarInfo> mainMenuList;

	/**
	 * The click listener
	 */
	public OnTabCheckChangeListener mItemClickListener;

	/** Map with the key-value which ID means which TableHostItem */
	private static Map<Integer, TableHostItem> id2TableItem;
	/**
	 * Ordinal of the tab whose icon was last highlighted (0, 2, 3 or 4, never the MESSAGE ordinal
	 * 1); being static, it is shared by every instance and outlives any one of them.
	 */
	private static int tabFrom = 0;
	static {
		// Maps each tab container's view id to its enum value; the click handler looks up the
		// clicked view here, so every LinearLayout child of ll_tab_host must carry one of these
		// five ids or currentTab comes back null.
		id2TableItem = new HashMap<Integer, TableHostItem>();
		id2TableItem.put(R.id.th_home_page, TableHostItem.HOME_PAGE);
		id2TableItem.put(R.id.th_message, TableHostItem.MESSAGE);
		id2TableItem.put(R.id.th_college, TableHostItem.COLLEGE);
		id2TableItem.put(R.id.th_cm_mzone, TableHostItem.CM_MZONE);
		id2TableItem.put(R.id.th_my_zone, TableHostItem.MY_ZONE);
	}

	/** Map with the key-value which TableHostItem means which ID */
	private static Map<TableHostItem, Integer> tabItem2id;

	static {
		// Inverse of id2TableItem, used by changeActivity and changeCheckedTable to find a tab's
		// view; both tables must be changed together when a tab is added.
		tabItem2id = new HashMap<TableHostItem, Integer>();
		tabItem2id.put(TableHostItem.HOME_PAGE, R.id.th_home_page);
		tabItem2id.put(TableHostItem.MESSAGE, R.id.th_message);
		tabItem2id.put(TableHostItem.COLLEGE, R.id.th_college);
		tabItem2id.put(TableHostItem.CM_MZONE, R.id.th_cm_mzone);
		tabItem2id.put(TableHostItem.MY_ZONE, R.id.th_my_zone);
	}

	/**
	 * The enum value of the TableHost value
	 * 
	 */
	public enum TableHostItem {
		/**
		 * Declaration order gives ordinals 0 to 4, which are the numbers stored in tabFrom.
		 */
		HOME_PAGE, MESSAGE, COLLEGE, CM_MZONE, MY_ZONE
	}

	public Custom_TableHost(Context context) {
		super(context);
		mContext = context;
		// With no menu list, initView hides all five tabs and nothing makes them visible again.
		initView();
	}

	public Custom_TableHost(Context context, ArrayList<NavigationBarInfo> mainMenuList) {
		super(context);
		mContext = context;
		// Assigned before initView because initView reads the list to decide which tabs to show.
		this.mainMenuList = mainMenuList;
		initView();
	}

	public Custom_TableHost(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initView();
	}

	@SuppressLint("NewApi")
	public Custom_TableHost(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		initView();
	}

	/**
	 * 功能描述: 选中TableHost触发的事件
	 * 
	 * @param checkedTab
	 */
	public void changeActivity(TableHostItem checkedTab) {
		// Simulate a click on the tab view that belongs to checkedTab
		View mTabLayout = this.findViewById(tabItem2id.get(checkedTab));
		// Runs the same click handler as a user tap, so the real-name check and the listener
		// callback both apply; if the tab is already checked nothing changes.
		mTabLayout.performClick();
	}

	/**
	 * 功能描述: 选中TableHost, 并且更改背景.
	 * 
	 * @param checkedTab
	 */
	public void changeCheckedTable(TableHostItem checkedTab) {

		// The new and the previous tab containers both get the white background, so the selection
		// shows only through the icon swap below; checkedTab must not be null, since the lookup
		// would return null and unboxing it throws.
		findViewById(tabItem2id.get(checkedTab)).setBackgroundResource(R.drawable.white);
		if (currentCheckedItem != null) {
			findViewById(tabItem2id.get(currentCheckedItem)).setBackgroundResource(R.drawable.white);
		}
		// Recorded before the icon switch, so currentCheckedItem changes even when a gated case
		// below leaves the icons untouched.
		currentCheckedItem = checkedTab;
		// 切换选项卡图标
			switch (tabItem2id.get(checkedTab)) {
			// Each case gives the selected tab its ic_normal_ image, every other tab its ic_down_
			// image, and stores the selected tab's ordinal in tabFrom.
			case R.id.th_home_page:
				findViewById(R.id.im_home_page).setBackgroundResource(R.drawable.ic_normal_homepage1);
				findViewById(R.id.im_message).setBackgroundResource(R.drawable.ic_down_message1);
				findViewById(R.id.im_college).setBackgroundResource(R.drawable.ic_down_college1);
				findViewById(R.id.im_cm_mzone).setBackgroundResource(R.drawable.ic_down_cmmzone1);
				findViewById(R.id.im_my_zone).setBackgroundResource(R.drawable.ic_down_myzone1);
				tabFrom = 0;
				break;
			case R.id.th_message:
				// Icons for MESSAGE, COLLEGE and CM_MZONE change only when
				// AppConfig.currentUserInfo holds a non-empty real name; a name found only in
				// SharedPreferences lets the click through but leaves the icons as they were.
				if((AppConfig.currentUserInfo.getRealname()!=null)&&(!"".equals(AppConfig.currentUserInfo.getRealname()))){
					// With isChinaMobile false the message icon is never highlighted; the icons
					// are redrawn for the tab recorded in tabFrom, which keeps its value, e.g.
					// after COLLEGE (tabFrom 2) the college icon stays highlighted while MESSAGE
					// is checked.
					if(Configuration.isChinaMobile == true){
						findViewById(R.id.im_message).setBackgroundResource(R.drawable.ic_normal_message1);
						findViewById(R.id.im_home_page).setBackgroundResource(R.drawable.ic_down_homepage1);
						findViewById(R.id.im_college).setBackgroundResource(R.drawable.ic_down_college1);
						findViewById(R.id.im_cm_mzone).setBackgroundResource(R.drawable.ic_down_cmmzone1);
						findViewById(R.id.im_my_zone).setBackgroundResource(R.drawable.ic_down_myzone1);
					}else{
						// There is no case for 1 because tabFrom is never set to the MESSAGE
						// ordinal.
						switch (tabFrom) {
						case 0:
							findViewById(R.id.im_home_page).setBackgroundResource(R.drawable.ic_normal_homepage1);
							findViewById(R.id.im_message).setBackgroundResource(R.drawable.ic_down_message1);
							findViewById(R.id.im_college).setBackgroundResource(R.drawable.ic_down_college1);
							findViewById(R.id.im_cm_mzone).setBackgroundResource(R.drawable.ic_down_cmmzone1);
							findViewById(R.id.im_my_zone).setBackgroundResource(R.drawable.ic_down_myzone1);
							tabFrom = 0;
							break;
						case 2:
							findViewById(R.id.im_college).setBackgroundResource(R.drawable.ic_normal_college1);
							findViewById(R.id.im_home_page).setBackgroundResource(R.drawable.ic_down_homepage1);
							findViewById(R.id.im_message).setBackgroundResource(R.drawable.ic_down_message1);
							findViewById(R.id.im_cm_mzone).setBackgroundResource(R.drawable.ic_down_cmmzone1);
							findViewById(R.id.im_my_zone).setBackgroundResource(R.drawable.ic_down_myzone1);
							tabFrom = 2;
							break;
						case 3:
							findViewById(R.id.im_cm_mzone).setBackgroundResource(R.drawable.ic_normal_cmmzone1);
							findViewById(R.id.im_home_page).setBackgroundResource(R.drawable.ic_down_homepage1);
							findViewById(R.id.im_message).setBackgroundResource(R.drawable.ic_down_message1);
							findViewById(R.id.im_college).setBackgroundResource(R.drawable.ic_down_college1);
							findViewById(R.id.im_my_zone).setBackgroundResource(R.drawable.ic_down_myzone1);
							tabFrom = 3;
							break;
						case 4:
							findViewById(R.id.im_my_zone).setBackgroundResource(R.drawable.ic_normal_myzone1);
							findViewById(R.id.im_home_page).setBackgroundResource(R.drawable.ic_down_homepage1);
							findViewById(R.id.im_message).setBackgroundResource(R.drawable.ic_down_message1);
							findViewById(R.id.im_college).setBackgroundResource(R.drawable.ic_down_college1);
							findViewById(R.id.im_cm_mzone).setBackgroundResource(R.drawable.ic_down_cmmzone1);
							tabFrom = 4;
							break;
						}
					}
				}
				break;
			case R.id.th_college:
				if((AppConfig.currentUserInfo.getRealname()!=null)&&(!"".equals(AppConfig.currentUserInfo.getRealname()))){
					findViewById(R.id.im_college).setBackgroundResource(R.drawable.ic_normal_college1);
					findViewById(R.id.im_home_page).setBackgroundResource(R.drawable.ic_down_homepage1);
					findViewById(R.id.im_message).setBackgroundResource(R.drawable.ic_down_message1);
					findViewById(R.id.im_cm_mzone).setBackgroundResource(R.drawable.ic_down_cmmzone1);
					findViewById(R.id.im_my_zone).setBackgroundResource(R.drawable.ic_down_myzone1);
					tabFrom = 2;
				}
				break;
			case R.id.th_cm_mzone:
				if((AppConfig.currentUserInfo.getRealname()!=null)&&(!"".equals(AppConfig.currentUserInfo.getRealname()))){
					findViewById(R.id.im_cm_mzone).setBackgroundResource(R.drawable.ic_normal_cmmzone1);
					findViewById(R.id.im_home_page).setBackgroundResource(R.drawable.ic_down_homepage1);
					findViewById(R.id.im_message).setBackgroundResource(R.drawable.ic_down_message1);
					findViewById(R.id.im_college).setBackgroundResource(R.drawable.ic_down_college1);
					findViewById(R.id.im_my_zone).setBackgroundResource(R.drawable.ic_down_myzone1);
					tabFrom = 3;
				}
				break;
			case R.id.th_my_zone:
				// MY_ZONE, like HOME_PAGE, updates its icons without any real-name check.
				findViewById(R.id.im_my_zone).setBackgroundResource(R.drawable.ic_normal_myzone1);
				findViewById(R.id.im_home_page).setBackgroundResource(R.drawable.ic_down_homepage1);
				findViewById(R.id.im_message).setBackgroundResource(R.drawable.ic_down_message1);
				findViewById(R.id.im_college).setBackgroundResource(R.drawable.ic_down_college1);
				findViewById(R.id.im_cm_mzone).setBackgroundResource(R.drawable.ic_down_cmmzone1);
				tabFrom = 4;
				break;
			}
	}

	/**
	 * 功能描述: 获得当前选中的TableHostItem.
	 */
	public TableHostItem getCurrentCheckedTab() {
		return currentCheckedItem;
	}

	/**
	 * 功能描述:初始化 View
	 */
	private void initView() {
		// Inflated with no parent, so the layout's root parameters are dropped and replaced by the
		// fill-width, wrap-height values given to addView below.
		View view = LayoutInflater.from(mContext).inflate(R.layout.custom_table_host, null);
		LinearLayout th_home_page = (LinearLayout) view.findViewById(R.id.th_home_page);
		LinearLayout th_message = (LinearLayout) view.findViewById(R.id.th_message);
		LinearLayout th_college = (LinearLayout) view.findViewById(R.id.th_college);
		LinearLayout th_cm_mzone = (LinearLayout) view.findViewById(R.id.th_cm_mzone);
		LinearLayout th_my_zone = (LinearLayout) view.findViewById(R.id.th_my_zone);

		TextView tv_home_page = (TextView) view.findViewById(R.id.tv_home_page);
		TextView tv_message = (TextView) view.findViewById(R.id.tv_message);
		TextView tv_college = (TextView) view.findViewById(R.id.tv_college);
		TextView tv_cm_mzone = (TextView) view.findViewById(R.id.tv_cm_mzone);
		TextView tv_my_zone = (TextView) view.findViewById(R.id.tv_my_zone);

		// All tabs and labels start hidden; only matching entries in mainMenuList make them
		// visible again.
		th_home_page.setVisibility(View.GONE);
		th_message.setVisibility(View.GONE);
		th_college.setVisibility(View.GONE);
		th_my_zone.setVisibility(View.GONE);
		th_cm_mzone.setVisibility(View.GONE);

		tv_home_page.setVisibility(View.GONE);
		tv_message.setVisibility(View.GONE);
		tv_college.setVisibility(View.GONE);
		tv_my_zone.setVisibility(View.GONE);
		tv_cm_mzone.setVisibility(View.GONE);

		addView(view, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		if (mainMenuList != null) {
			for (int i = 0; i < mainMenuList.size(); i++) {
				// CONFIGID "1" to "5" select HOME_PAGE, MESSAGE, COLLEGE, CM_MZONE and MY_ZONE in
				// that order; other values are skipped, and when two entries share a CONFIGID the
				// later NAME is the one shown.
				if ("1".equals(mainMenuList.get(i).getCONFIGID())) {
					th_home_page.setVisibility(View.VISIBLE);
					tv_home_page.setVisibility(View.VISIBLE);
					tv_home_page.setText(mainMenuList.get(i).getNAME());
				} else if ("2".equals(mainMenuList.get(i).getCONFIGID())) {
					th_message.setVisibility(View.VISIBLE);
					tv_message.setVisibility(View.VISIBLE);
					tv_message.setText(mainMenuList.get(i).getNAME());
				} else if ("3".equals(mainMenuList.get(i).getCONFIGID())) {
					th_college.setVisibility(View.VISIBLE);
					tv_college.setVisibility(View.VISIBLE);
					tv_college.setText(mainMenuList.get(i).getNAME());
				} else if ("4".equals(mainMenuList.get(i).getCONFIGID())) {
					th_cm_mzone.setVisibility(View.VISIBLE);
					tv_cm_mzone.setVisibility(View.VISIBLE);
					tv_cm_mzone.setText(mainMenuList.get(i).getNAME());
				} else if ("5".equals(mainMenuList.get(i).getCONFIGID())) {
					th_my_zone.setVisibility(View.VISIBLE);
					tv_my_zone.setVisibility(View.VISIBLE);
					tv_my_zone.setText(mainMenuList.get(i).getNAME());
				}
			}
		}
		ViewGroup ll_TabHost = (ViewGroup) view.findViewById(R.id.ll_tab_host);
		// Set the OnClickListener for every LinearLayout
		for (int i = 0; i < ll_TabHost.getChildCount(); i++) {
			View child = ll_TabHost.getChildAt(i);
			// Only direct LinearLayout children get a listener, hidden ones included.
			if (child instanceof LinearLayout) {
				child.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						TableHostItem currentTab = id2TableItem.get(v.getId());
						/********** 获取用户信息 ********/
						String userrealname = null;
						// The real name comes from the in-memory user info first; if that is null
						// or empty it falls back to the "userrealname" preference, whose default
						// is that same null or empty value.
						if ((AppConfig.currentUserInfo.getRealname() != null) && (!"".equals(AppConfig.currentUserInfo.getRealname()))) {
							userrealname = AppConfig.currentUserInfo.getRealname();
						} else {
							SharedPreferences userap = mContext.getSharedPreferences("user", Context.MODE_PRIVATE);
							userrealname = userap.getString("userrealname", AppConfig.currentUserInfo.getRealname());
						}

						// Together the two checks gate every tab except HOME_PAGE and MY_ZONE:
						// without a real name the personal-data screen opens and the checked tab
						// stays as it was.
						if (((!"HOME_PAGE".equals(currentTab.name())) && userrealname == null) || ((!"HOME_PAGE".equals(currentTab.name())) && "".equals(userrealname))) {

							if (((!"MY_ZONE".equals(currentTab.name())) && userrealname == null) || ((!"MY_ZONE".equals(currentTab.name())) && "".equals(userrealname))) {

								/************** 未通过认证*******************/
								showPrefectActivity(currentTab);
								return;
							}
						}
						// The listener runs before changeCheckedTable, so inside onCheckChanged
						// getCurrentCheckedTab still returns the previous tab.
						if ((currentCheckedItem == null) || (currentTab != currentCheckedItem)) {
							if (Custom_TableHost.this.mItemClickListener != null) {
								Custom_TableHost.this.mItemClickListener.onCheckChanged(currentTab);
							}
							changeCheckedTable(currentTab);
						}

					}
				});
			}
		}
	}

	private void showPrefectActivity(TableHostItem currentTab) {
		// Started from the view's own context with no extras on the intent.
		Intent intent = new Intent(mContext, Activity_Perfect_Personal_Data.class);
		mContext.startActivity(intent);

	}

	/**
	 * @param listener
	 */
	public void setCheckChangeListener(OnTabCheckChangeListener listener) {
		// Replaces any earlier listener; passing null stops the callbacks, since the click handler
		// checks for null before calling.
		this.mItemClickListener = listener;
	}

	/**
	 * The interface need to set to the TabHost to change the view of the
	 * activity
	 * 
	 */
	public interface OnTabCheckChangeListener {
		/**
		 * Called only when the clicked tab differs from the checked one and has passed the
		 * real-name check.
		 */
		public void onCheckChanged(TableHostItem checkedTab);
	}

}
