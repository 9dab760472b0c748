/*
 * Three-tab bar for the instructor screen with the same structure as the main tab bar, but with no
 * menu filtering and no real-name check. A tab click looks up its enum through id2TableItem; if
 * that differs from the checked tab, the click notifies the listener and then calls
 * changeCheckedTable, which swaps the icons and records the tab's ordinal in the static tabFrom.
 * changeActivity follows the same path by simulating a click.
 */
package com.norlevo.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.norlevo.vcollege.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能描述: 自定义的TableHost, 实现对LinearLayout的处理, 以适应TableHost的需求.
 */
public class Instructor_TableHost extends LinearLayout{

	/**
	 * Null until the first changeCheckedTable call, so the first click on any tab always counts as
	 * a change.
	 */
	private TableHostItem currentCheckedItem;
	private Context mContext;

	/** 记录最近一次选中的选项卡序号 */
	private static int tabFrom = 0;
	
	/**
	 * The click listener
	 */
	public OnTabCheckChangeListener mItemClickListener;

	/** Map with the key-value which ID means which TableHostItem */
	private static Map<Integer, TableHostItem> id2TableItem;
	static {
		// Must stay the inverse of tabItem2id, and every LinearLayout child of
		// ll_instructor_tab_host needs one of these ids for the click lookup to find a tab.
		id2TableItem = new HashMap<Integer, TableHostItem>();
		id2TableItem.put(R.id.th_inmessage, TableHostItem.INMESSAGE);
		id2TableItem.put(R.id.th_linkman, TableHostItem.LINKMAN);
		id2TableItem.put(R.id.th_office, TableHostItem.OFFICE);
	}

	/** Map with the key-value which TableHostItem means which ID */
	private static Map<TableHostItem, Integer> tabItem2id;

	static {
		tabItem2id = new HashMap<TableHostItem, Integer>();
		tabItem2id.put(TableHostItem.INMESSAGE, R.id.th_inmessage);
		tabItem2id.put(TableHostItem.LINKMAN, R.id.th_linkman);
		tabItem2id.put(TableHostItem.OFFICE, R.id.th_office);
	}

	/**
	 * The enum value of the TableHost value
	 * 
	 */
	public enum TableHostItem {
		/**
		 * Ordinals 0, 1 and 2 match the values changeCheckedTable writes to tabFrom.
		 */
		INMESSAGE, LINKMAN,OFFICE
	}

	public Instructor_TableHost(Context context) {
		super(context);
		mContext = context;
		initView();
	}

	public Instructor_TableHost(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initView();
	}

	@SuppressLint("NewApi")
	public Instructor_TableHost(Context context, AttributeSet attrs, int defStyle) {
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
		// Clicking the tab that is already checked leaves the state unchanged and calls no
		// listener.
		mTabLayout.performClick();
	}

	/**
	 * 功能描述: 选中TableHost, 并且更改背景.
	 * 
	 * @param checkedTab
	 */
	public void changeCheckedTable(TableHostItem checkedTab) {

		// Both containers get the same white background, so the selection is shown only by the
		// icons below.
		findViewById(tabItem2id.get(checkedTab)).setBackgroundResource(R.drawable.white);
		if (currentCheckedItem != null) {
			findViewById(tabItem2id.get(currentCheckedItem)).setBackgroundResource(R.drawable.white);
		}
		currentCheckedItem = checkedTab;
		// 切换选项卡图标
			switch (tabItem2id.get(checkedTab)) {
			// Here the selected tab gets its ic_down_ image and the other tabs get their
			// ic_normal_ image.
			case R.id.th_inmessage:
				findViewById(R.id.iv_message).setBackgroundResource(R.drawable.ic_down_inmessage);
				findViewById(R.id.iv_linkman).setBackgroundResource(R.drawable.ic_normal_linkman);
				findViewById(R.id.iv_office).setBackgroundResource(R.drawable.ic_normal_office);
				tabFrom = 0;
				break;
			case R.id.th_linkman:
				findViewById(R.id.iv_linkman).setBackgroundResource(R.drawable.ic_down_linkman);
				findViewById(R.id.iv_message).setBackgroundResource(R.drawable.ic_normal_inmessage);
				findViewById(R.id.iv_office).setBackgroundResource(R.drawable.ic_normal_office);
				tabFrom = 1;
				break;
			case R.id.th_office:
				findViewById(R.id.iv_office).setBackgroundResource(R.drawable.ic_down_office);
				findViewById(R.id.iv_message).setBackgroundResource(R.drawable.ic_normal_inmessage);
				findViewById(R.id.iv_linkman).setBackgroundResource(R.drawable.ic_normal_linkman);
				tabFrom = 2;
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
		// Inflated with no parent, so the width and height given to addView set the layout's size;
		// every tab keeps the visibility the layout declares.
		View view = LayoutInflater.from(mContext).inflate(R.layout.instructor_table_host, null);
		addView(view, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		ViewGroup ll_TabHost = (ViewGroup) view.findViewById(R.id.ll_instructor_tab_host);
		// Set the OnClickListener for every LinearLayout
		for (int i = 0; i < ll_TabHost.getChildCount(); i++) {
			View child = ll_TabHost.getChildAt(i);
			if (child instanceof LinearLayout) {
				child.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						TableHostItem currentTab = id2TableItem.get(v.getId());
						// The listener is called before changeCheckedTable, so
						// getCurrentCheckedTab still returns the previous tab during the callback.
						if ((currentCheckedItem == null) || (currentTab != currentCheckedItem)) {
							if (Instructor_TableHost.this.mItemClickListener != null) {
								Instructor_TableHost.this.mItemClickListener.onCheckChanged(currentTab);
							}
							changeCheckedTable(currentTab);
						}

					}
				});
			}
		}
	}
	
	/**
	 * @param listener
	 */
	public void setCheckChangeListener(OnTabCheckChangeListener listener) {
		this.mItemClickListener = listener;
	}

	/**
	 * The interface need to set to the TabHost to change the view of the
	 * activity
	 * 
	 */
	public interface OnTabCheckChangeListener {
		public void onCheckChanged(TableHostItem checkedTab);
	}

}
