/*
 * A Fragment that shows entry menus as pages in a ViewPager, with one GridView of entries per page
 * and a row of dot indicators below it. setData loads the pages into EntryViews and builds the
 * dots, and the inner adapter creates a grid page for each position. The handler and runnable move
 * to the next page every time milliseconds while the user is not touching the pager. onItemClick
 * chooses a screen from the clicked entry's CONFIGID and the current user's profile and STATUS.
 * onCreateView must run before setData, setWheel or releaseHeight, because they use the views and
 * the handler it creates.
 */
package com.norlevo.vcollege.viewpager.lib;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.norlevo.vcollege.AppConfig;
import com.norlevo.vcollege.R;
import com.norlevo.vcollege.adapter.GridAdapter;
import com.norlevo.vcollege.bean.EntryListbean;
import com.norlevo.vcollege.bean.HomepageImgInfo;
import com.norlevo.vcollege.qiandao.Activity_WoYaoQianDao;
import com.norlevo.vcollege.ui.Activity_Perfect_Personal_Data;
import com.norlevo.vcollege.ui.BaseActivity;
import com.norlevo.vcollege.ui.WebActivity;
import com.norlevo.vcollege.ui.college.Activity_CoNews_List;
import com.norlevo.vcollege.ui.homepage.Activity_DefindMenu_List;
import com.norlevo.vcollege.ui.homepage.Activity_Mzone_List;
import com.norlevo.vcollege.util.Configuration;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

@SuppressLint("NewApi")
public class ViewPager_jgg extends Fragment implements ViewPager.OnPageChangeListener,
		View.OnClickListener,AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener{

	/**
	 * Callback passed to setData and kept in mImageCycleViewListener.
	 */
	public static interface ImageViewListener{
		public void onImageClick(HomepageImgInfo info ,int position,View view);
	}
	public static class ViewHolder {
		public GridView gv_defind_menus;
		public ViewHolder getTag() {
			return null;
		}
	}
	/**
	 * One inner list per page. The adapter count, the auto-advance handler and onPageSelected all
	 * read this list, so it must be filled before the pager is used.
	 */
	private List<List<EntryListbean>> EntryViews = new ArrayList<List<EntryListbean>>() ;
	private ViewPagerAdapter adapter;
	private BaseViewPager_View viewPager,parentViewPager;
	private ViewPagerHandler handler;
	private LinearLayout indicatorLayout;
	private FrameLayout viewPagerFragmentLayout;
	private ImageView[] indicators;
	/**
	 * Delay between auto-advance steps, in milliseconds, and also the idle window the runnable
	 * checks.
	 */
	private int time = 5000;
	/**
	 * Adapter position of the selected page. In cycle mode onPageSelected remaps it away from the
	 * first and last pages.
	 */
	private int currentPosition = 0;
	private boolean isScrolling = false, isCycle = false, isWheel = false;

	/**
	 * Time of the last auto step or touch release. The runnable measures idle time from it.
	 */
	private long releaseTime = 0;
	/**
	 * Message codes for the handler: WHEEL advances a page and WHEEL_WAIT only reschedules.
	 */
	private final int WHEEL = 100;
	private final int WHEEL_WAIT = 101;
	private ImageViewListener mImageCycleViewListener;
	private ArrayList<EntryListbean> infos;
	private GridAdapter defindmenuAdapter;
	/**
	 * EntryListMenusstr is sent unchanged with the CONFIGID "34" screen.
	 */
	private String school_id,itemId,usermenusArray,EntryListMenusstr;
	/**
	 * entrylist is the flat entry list from setData. onItemClick searches it for URLs and
	 * cancleEditor saves its IDs.
	 */
	private List<EntryListbean>  entrylist=null,entrylist1=null,entrylist2 = null;
    private List<String> str_size=new ArrayList<String>();
    /**
     * True while the menu grid is in delete/edit mode. A click then ends edit mode instead of
     * opening a screen.
     */
    private boolean isShowDelete = false;
	private SharedPreferences definmenus;
	private SharedPreferences.Editor menuseditor;
	private String menuName;
	private int positionId;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.view_viewpager_contet, null);
		viewPager = (BaseViewPager_View) view.findViewById(R.id.viewPager);
		indicatorLayout = (LinearLayout) view.findViewById(R.id.layout_viewpager_indicator);
		viewPagerFragmentLayout=(FrameLayout) view.findViewById(R.id.layout_viewager_content);
		// A WHEEL message advances one page and re-arms the runnable. A WHEEL_WAIT message only
		// re-arms it. Both are ignored when there are no pages.
		handler = new ViewPagerHandler(getActivity()) {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == WHEEL && EntryViews.size() != 0) {
					// The page does not move while the user is dragging. The timer is still reset
					// below, so the next try comes one full interval later.
					if (!isScrolling) {
                        int max = EntryViews.size() + 1; // + 2 - 1;
						// The next page wraps to 0 past the end. For example, with 4 pages and
						// currentPosition 3 it gives (3+1)%4 = 0.
						int position = (currentPosition + 1) % EntryViews.size();
						viewPager.setCurrentItem(position, true);
                        if (position == max) { // 最后一页时，回到第一页
                            viewPager.setCurrentItem(1, false);
                        }
					}
					releaseTime = System.currentTimeMillis();
					// Removing the callback before posting keeps only one pending runnable, so
					// steps do not pile up.
					handler.removeCallbacks(runnable);
					handler.postDelayed(runnable, time);
				} else if (msg.what == WHEEL_WAIT && EntryViews.size() != 0) {
					handler.removeCallbacks(runnable);
					handler.postDelayed(runnable, time);
				}
			}
		};
		return view;
	}
	/**
	 * Same as the five-argument form, starting on page 0.
	 */
	public void setData(final List<List<EntryListbean>> views,ArrayList<EntryListbean> list, ImageViewListener mImageCycleViewListener,String schoolid) {
		// 老数据替换成新数据
		setData(views,list, mImageCycleViewListener, 0,schoolid);
	}
	/**
	 * Replaces all pages and rebuilds the indicators and adapter. An empty views list hides the
	 * whole pager layout and returns early, leaving the old indicators and adapter as they were.
	 */
	public void setData(final List<List<EntryListbean>> views,ArrayList<EntryListbean> list, ImageViewListener mImageCycleViewListener,int showPosition,String schoolid) {
		this.mImageCycleViewListener = mImageCycleViewListener;
		// infos and entrylist both point to the same list passed in. The list is not copied.
		this.infos=list;
		this.entrylist=list;
		this.school_id=schoolid;
		EntryViews.clear();
		if(views.size()==0){
			viewPagerFragmentLayout.setVisibility(View.GONE);
			return;
		}
		viewPagerFragmentLayout.setVisibility(View.VISIBLE);
		for (List<EntryListbean> item : views) {
			EntryViews.add(item);
		}
		int ivSize = EntryViews.size();
		// In cycle mode the dot count excludes the padding pages. For example, 5 pages give 3
		// dots.
		indicators = new ImageView[ivSize];
		if (this.isCycle && ivSize > 2) { // a single page has no padding copies
			indicators = new ImageView[ivSize - 2];
		}
		indicatorLayout.removeAllViews();
		try {
			// Each dot adds two views to the row: the dot image and a second view inflated from
			// view_cycle_viewpager_indicator1. Only the dot is kept in indicators. Any inflation
			// error is caught and ignored.
			for (int i = 0; i < indicators.length; i++) {
				View view = LayoutInflater.from(getActivity()).inflate(
						R.layout.view_viewpager_indicator, null);
				View view1 = LayoutInflater.from(getActivity()).inflate(
						R.layout.view_cycle_viewpager_indicator1, null);
				indicators[i] = (ImageView) view.findViewById(R.id.image_indicator);
				indicatorLayout.addView(view);
				indicatorLayout.addView(view1);
			}
		} catch (Exception e) {
		}
		// A new adapter is created on every call, so pages from the previous data are not reused.
		adapter = new ViewPagerAdapter();
		setIndicator(0);
		// Up to 3 pages on each side stay created, so instantiateItem may run for pages that are
		// not visible.
		viewPager.setOffscreenPageLimit(3);
		viewPager.setOnPageChangeListener(this);
		viewPager.setAdapter(adapter);
		// An out-of-range start page falls back to 0. In cycle mode it then shifts by one, so
		// logical page 0 is shown at adapter position 1, after the leading padding page.
		if (showPosition < 0 || showPosition >= EntryViews.size()) {
			showPosition = 0;
		}
		if (isCycle) {
			showPosition = showPosition + 1;
		}
		viewPager.setCurrentItem(showPosition);
	}
	/**
	 * Anchors the indicator row to the bottom centre. This only works if its parent is a
	 * RelativeLayout.
	 */
	public void setIndicatorCenter() {
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		indicatorLayout.setLayoutParams(layoutParams);
	}
	/**
	 * Call this before setData, because setData reads isCycle when it sizes the dots and picks the
	 * start page.
	 */
	public void setCycle(boolean isCycle) {
		this.isCycle = isCycle;
	}
	public boolean isCycle() {
		return isCycle;
	}
	/**
	 * Turning the wheel on or off always switches cycle mode on. When enabled, it posts the first
	 * tick, so the handler from onCreateView must already exist.
	 */
	public void setWheel(boolean isWheel) {
		this.isWheel = isWheel;
		isCycle = true;
		if (isWheel) {
			handler.postDelayed(runnable, time);
		}
	}
	public boolean isWheel() {
		return isWheel;
	}
	/**
	 * Ticks the auto-advance. It stops the chain once the activity is gone or finishing, and does
	 * nothing while isWheel is false.
	 */
	final Runnable runnable = new Runnable() {
		@Override
		public void run() {
			if (getActivity()==null||getActivity().isFinishing()) {
				return;
			}
			if (isWheel) {
				long now = System.currentTimeMillis();
				// Advances only if the pager has been idle for nearly a full interval. For
				// example, with time 5000, a release 3000 ms ago is not more than 4500, so
				// WHEEL_WAIT waits another 5000 ms instead.
				if (now - releaseTime > time - 500) {
					handler.sendEmptyMessage(WHEEL);
				} else {
					handler.sendEmptyMessage(WHEEL_WAIT);
				}
			}
		}
	};
	/**
	 * Sets the fragment's root view to fill its parent's height and rebuilds the pages. getView()
	 * must not be null, so this only works after onCreateView.
	 */
	public void releaseHeight(){
		getView().getLayoutParams().height=ViewGroup.LayoutParams.MATCH_PARENT;
		refreshData();
	}
	public void setTime(int time) {
		this.time = time;
	}
	/**
	 * Because getItemPosition returns POSITION_NONE, notifying the adapter destroys and recreates
	 * every page.
	 */
	public void refreshData() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}
	public void hide(){
		viewPagerFragmentLayout.setVisibility(View.GONE);
	}
	public BaseViewPager_View getViewPager(){
		return viewPager;
	}
	/**
	 * State 1 is the pager's dragging state and state 0 is its idle state.
	 */
	@Override
	public void onPageScrollStateChanged(int arg0) {
		if (arg0 == 1) {
			isScrolling = true;
		} else {
			if (arg0 == 0) {
				if(parentViewPager!=null){
					parentViewPager.setScrollable(true);
				}
				// When the pager becomes idle, the auto timer restarts from now. The pager then
				// jumps to currentPosition without animation, so in cycle mode a swipe that lands
				// on a padding page snaps to the real page it stands for.
				releaseTime = System.currentTimeMillis();
				viewPager.setCurrentItem(currentPosition, false);
			}
			isScrolling = false;
		}	
	}
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}
	/**
	 * In cycle mode, the first and last adapter pages map to the real pages at the other end. For
	 * example, with 5 pages max is 4: position 0 maps to currentPosition 3 and position 4 maps to
	 * 1. The dot index is then currentPosition - 1.
	 */
	@Override
	public void onPageSelected(int position) {
		int max = EntryViews.size() - 1;
		currentPosition = position;
		if (isCycle) {
			if (position == 0) {
				currentPosition = max - 1;
			} else if (position == max) {
				currentPosition = 1;
			}
			position = currentPosition - 1;
		}
		setIndicator(position);
	}
	public void  setScrollable(boolean enable){
      viewPager.setScrollable(enable);
	}
	public int getCurrentPostion() {
		return currentPosition;
	}
	/**
	 * Resets every dot to the normal image, then highlights the selected one if it is within
	 * range. Errors from this are caught and ignored.
	 */
	private void setIndicator(int selectedPosition) {
		try {
			for (int i = 0; i < indicators.length; i++) {
				indicators[i].setBackgroundResource(R.drawable.icon_point);
				
			}
			if(indicators.length>selectedPosition){
				indicators[selectedPosition].setBackgroundResource(R.drawable.icon_point_pre);
			}
		} catch (Exception e) {
		}
	}
	/**
	 * 将父类ViewPager给disable了
	 */
	public void disableParentViewPagerTouchEvent(BaseViewPager_View parentViewPager) {
		// Stops the given pager from scrolling. onPageScrollStateChanged re-enables the
		// parentViewPager field on idle, not the argument passed here.
		if (parentViewPager != null) {
			parentViewPager.setScrollable(false);
		}
	}


	@Override
	public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
		return false;
	}


	@Override
	public void onClick(View view) {

	}

	/**
	 * Grid clicks are wired to the host activity in instantiateItem, so this method runs only when
	 * something calls it directly. It records the clicked entry's CONFIGID and NAME before
	 * choosing a branch.
	 */
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
		positionId = position;
		EntryListbean item = (EntryListbean) adapterView.getItemAtPosition(position);
		itemId=item.getCONFIGID();
		menuName=item.getNAME();
		ViewHolder tag = (ViewHolder)view.getTag();
		if (isShowDelete) {
			cancleEditor();
		} else {
			Intent intent = new Intent(getActivity(),
					WebActivity.class);
			Intent intent_college = new Intent(getActivity(),
					Activity_CoNews_List.class);
			String url = "";
			// Because && binds tighter than ||, this branch runs when the realname, college, year
			// and professional fields are all non-empty, or when the item's CONFIGID is "21", "22"
			// or "23". Otherwise the profile-completion screen opens.
			if(AppConfig.currentUserInfo.getRealname() != null
					&& !"".equals(AppConfig.currentUserInfo.getRealname())
					&& AppConfig.currentUserInfo.getCollege() != null
					&& !"".equals(AppConfig.currentUserInfo.getCollege())
					&& AppConfig.currentUserInfo.getYear() != null
					&& !"".equals(AppConfig.currentUserInfo.getYear())
					&& AppConfig.currentUserInfo.getProfessional() != null
					&& !"".equals(AppConfig.currentUserInfo.getProfessional())
					|| ("21").equals(itemId) || ("22").equals(itemId) || ("23").equals(itemId)) {
				// CONFIGIDs "21", "22" and "23" open without checking STATUS. Every other CONFIGID
				// needs STATUS "1"; if STATUS is not "1", the final else shows a toast.
				if (("21").equals(itemId)) {
					Intent mycollegeintent = new Intent(getActivity(),
							WebActivity.class);
					mycollegeintent.putExtra("fromTag", Configuration.MYSCHOOLLISTTO);
					((BaseActivity) getActivity()).startActivitysFromRight(mycollegeintent);
				} else if (("22").equals(itemId)) {
					Intent mzoneintent = new Intent(getActivity(),
							Activity_Mzone_List.class);
					((BaseActivity) getActivity()).startActivitysFromRight(mzoneintent);
				} else if (("26").equals(itemId)&&("1").equals(AppConfig.currentUserInfo.getSTATUS())) {
						// Each URL lookup scans the whole entry list, and the last entry with a
						// matching CONFIGID wins. If none matches, url stays "".
						for(int i=0;i<entrylist.size();i++){
							if("26".equals(entrylist.get(i).getCONFIGID())){
								url=entrylist.get(i).getURL();
							}
						}
						intent.putExtra("url",url);
						intent.putExtra("fromTag", Configuration.CMMZONE_NEWSLIST_NEWFOUND);
						intent.putExtra("user_Id", AppConfig.currentUserInfo.getId());
						intent.putExtra("cmmzone_discoveryTitle", menuName);
						((BaseActivity) getActivity()).startActivitysFromRight(intent);
					} else if (("27").equals(itemId)&&("1").equals(AppConfig.currentUserInfo.getSTATUS())) {
						for(int i=0;i<entrylist.size();i++){
							if("27".equals(entrylist.get(i).getCONFIGID())){
								url=entrylist.get(i).getURL();
							}
						}
						intent.putExtra("url",url);
						intent.putExtra("fromTag", Configuration.COLLEGE);
						intent.putExtra("collegeTag", Configuration.COLLEGE_EXAM);
						intent.putExtra("collegeTitle", getResources()
								.getString(R.string.college_exam));
						((BaseActivity) getActivity()).startActivitysFromRight(intent);
					} else if (("28").equals(itemId)&&("1").equals(AppConfig.currentUserInfo.getSTATUS())) {
						Intent allhappyintent = new Intent(getActivity(),
								WebActivity.class);
						for(int i=0;i<entrylist.size();i++){
							if("28".equals(entrylist.get(i).getCONFIGID())){
								url=entrylist.get(i).getURL();
							}
						}
						allhappyintent.putExtra("url",url);
						allhappyintent.putExtra("fromTag", Configuration.CMMZONE_NEWSLIST_ALLHAPPY);
						allhappyintent.putExtra("cmmzone_newsTitle", menuName);
						((BaseActivity) getActivity()).startActivitysFromRight(allhappyintent);
					} else if (("29").equals(itemId)&&("1").equals(AppConfig.currentUserInfo.getSTATUS())) {
						Intent library_intent = new Intent(getActivity(),
								WebActivity.class);
						library_intent.putExtra("fromTag", Configuration.COLLEGE_LIBRARY);
						library_intent.putExtra("college_libraryTitle", getResources().getString(R.string.college_library));
						// The screens from here on open only when this Configuration flag is true.
						// Otherwise a toast is shown.
						if (Configuration.isChinaMobile){
							((BaseActivity) getActivity()).startActivitysFromRight(library_intent);
						}else{
							Toast.makeText(getActivity(), "非移动用户禁入!", Toast.LENGTH_SHORT).show();
						}
					} else if (("30").equals(itemId)&&("1").equals(AppConfig.currentUserInfo.getSTATUS())) {
						Intent choice_lessonintent = new Intent(getActivity(),
								WebActivity.class);
						choice_lessonintent.putExtra("fromTag", Configuration.COLLEGE_CHIOCE_LESSON);
						choice_lessonintent.putExtra("college_choice_lessonTitle", getResources().getString(R.string.college_choice_lesson));
						if (Configuration.isChinaMobile){
							((BaseActivity) getActivity()).startActivitysFromRight(choice_lessonintent);
						}else{
							Toast.makeText(getActivity(), "非移动用户禁入!", Toast.LENGTH_SHORT).show();
						}
					} else if (("31").equals(itemId)&&("1").equals(AppConfig.currentUserInfo.getSTATUS())) {
						Intent collegeintent_mypeixun = new Intent(getActivity(),
								WebActivity.class);
						for(int i=0;i<entrylist.size();i++){
							if("31".equals(entrylist.get(i).getCONFIGID())){
								url=entrylist.get(i).getURL();
							}
						}
						collegeintent_mypeixun.putExtra("url", url);
						collegeintent_mypeixun.putExtra("fromTag", Configuration.COLLEGE);
						collegeintent_mypeixun.putExtra("collegeTag", Configuration.COLLEGE_TRAIN);
						collegeintent_mypeixun.putExtra("collegeTitle", menuName);
						((BaseActivity) getActivity()).startActivitysFromRight(collegeintent_mypeixun);
					} else if (("32").equals(itemId)&&("1").equals(AppConfig.currentUserInfo.getSTATUS())) {
						String name = AppConfig.currentUserInfo.getClassname();
						// A missing or empty class name stops the lesson screen with a toast
						// before any URL lookup.
						if(name == null || name.equals("")){
							Toast.makeText(getActivity(), "当前用户没有班级信息,无法使用该功能!", Toast.LENGTH_SHORT).show();
						}else {
							Intent lesson_excel_intent = new Intent(getActivity(),
									WebActivity.class);
							for(int i=0;i<entrylist.size();i++) {
								if("32".equals(entrylist.get(i).getCONFIGID())){
									url=entrylist.get(i).getURL();
								}
							}
							lesson_excel_intent.putExtra("fromTag", Configuration.COLLEGE_MYLESSON_EXCEL);
							lesson_excel_intent.putExtra("college_mylesson_excel", getResources().getString(R.string.college_mylesson_excel));
							lesson_excel_intent.putExtra("url", url);
							if (Configuration.isChinaMobile) {
								((BaseActivity) getActivity()).startActivitysFromRight(lesson_excel_intent);
							} else {
								Toast.makeText(getActivity(), "非移动用户禁入!", Toast.LENGTH_SHORT).show();
							}
						}
					} else if (("23").equals(itemId)) {
						for(int i=0;i<entrylist.size();i++){
							if("23".equals(entrylist.get(i).getCONFIGID())){
								url=entrylist.get(i).getURL();
							}
						}
						Intent freshman_intent = new Intent(getActivity(),
								WebActivity.class);
						freshman_intent.putExtra("fromTag", Configuration.HOME_FRESHMAN);
						freshman_intent.putExtra("home_title", getResources().getString(R.string.user_defind_menu_freshman));
						freshman_intent.putExtra("url", url);
						if (Configuration.isChinaMobile){
							((BaseActivity) getActivity()).startActivitysFromRight(freshman_intent);
						}else{
							Toast.makeText(getActivity(), "非移动用户禁入!", Toast.LENGTH_SHORT).show();
						}
					} else if (("24").equals(itemId)&&("1").equals(AppConfig.currentUserInfo.getSTATUS())){
						String titlename = "";
						for(int i=0;i<entrylist.size();i++){
							if("24".equals(entrylist.get(i).getCONFIGID())){
								titlename = entrylist.get(i).getNAME();
								url=entrylist.get(i).getURL();
							}
						}
						Intent around_intent = new Intent(getActivity(),
								WebActivity.class);
						around_intent.putExtra("fromTag", Configuration.HOME_AROUND);
						around_intent.putExtra("url", url);
						around_intent.putExtra("home_title", titlename);
						if (Configuration.isChinaMobile){
							((BaseActivity) getActivity()).startActivitysFromRight(around_intent);
						}else{
							Toast.makeText(getActivity(), "非移动用户禁入!", Toast.LENGTH_SHORT).show();
						}
					} else if (("25").equals(itemId)&&("1").equals(AppConfig.currentUserInfo.getSTATUS())){
						Intent playground_intent = new Intent(getActivity(), WebActivity.class);
						String titlename = "";
						for(int i=0;i<entrylist.size();i++){
							if("25".equals(entrylist.get(i).getCONFIGID())){
								titlename = entrylist.get(i).getNAME();
								url=entrylist.get(i).getURL();
							}
						}
						playground_intent.putExtra("fromTag", Configuration.HOME_PLAYGROUND);
						playground_intent.putExtra("home_title", titlename);
						playground_intent.putExtra("url", url);
						if (Configuration.isChinaMobile){
							((BaseActivity) getActivity()).startActivitysFromRight(playground_intent);
						}else{
							Toast.makeText(getActivity(), "非移动用户禁入!", Toast.LENGTH_SHORT).show();
						}
					} else if (("34").equals(itemId)&&("1").equals(AppConfig.currentUserInfo.getSTATUS())){
						if (Configuration.isChinaMobile){
							Intent addintent = new Intent(getActivity(),
									Activity_DefindMenu_List.class);
							// This is the only branch that opens its screen with
							// startActivitysFromBottom instead of startActivitysFromRight.
							addintent.putExtra("EntryListMenusstr",EntryListMenusstr);
							((BaseActivity) getActivity()).startActivitysFromBottom(addintent);
						}else{
							Toast.makeText(getActivity(), "非移动用户禁入！", Toast.LENGTH_SHORT).show();
						}
					} else if (("35").equals(itemId)&&("1").equals(AppConfig.currentUserInfo.getSTATUS())){
						for(int i=0;i<entrylist.size();i++){
							if("35".equals(entrylist.get(i).getCONFIGID())){
								url=entrylist.get(i).getURL();
							}
						}
						Intent freshman_intent = new Intent(getActivity(),
								WebActivity.class);
						freshman_intent.putExtra("fromTag", Configuration.MZONE_LIST_XQTZ);
						freshman_intent.putExtra("home_title", getResources().getString(R.string.user_defind_menu_xuexiaotongzhi));
						freshman_intent.putExtra("url", url);
						if (Configuration.isChinaMobile){
							((BaseActivity) getActivity()).startActivitysFromRight(freshman_intent);
						}else{
							Toast.makeText(getActivity(), "非移动用户禁入!", Toast.LENGTH_SHORT).show();
						}
					} else if (("36").equals(itemId)&&("1").equals(AppConfig.currentUserInfo.getSTATUS())){
						Intent intent_qiandao = new Intent(getActivity(),
								Activity_WoYaoQianDao.class);
						if (Configuration.isChinaMobile){
							((BaseActivity) getActivity()).startActivitysFromRight(intent_qiandao);
						}else{
							Toast.makeText(getActivity(), "非移动用户禁入!", Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(getActivity(), "审核尚未通过 ,该功能禁止使用!", Toast.LENGTH_SHORT).show();
					}
			} else {
				// Opens the profile-completion screen with a marker extra and the user's
				// IS_PREINFO and ENTRANCE_INFO_STATUS values. It uses plain startActivity rather
				// than the BaseActivity transitions.
				Intent intent1 = new Intent(getActivity(),
						Activity_Perfect_Personal_Data.class);
				intent1.putExtra("wanshanxinxi", "wanshanxinxi");
				intent1.putExtra("IS_PREINFO", AppConfig.currentUserInfo.getIS_PREINFO());
				intent1.putExtra("ENTRANCE_INFO_STATUS", AppConfig.currentUserInfo.getENTRANCE_INFO_STATUS());
				startActivity(intent1);
			}
		}
	}

	/**
	 * Leaves edit mode and saves the menu order. It builds a JSON array of entry IDs, skipping
	 * CONFIGID "34", and stores it under the current user's id. Any exception, such as a null
	 * CONFIGID, is caught and ignored, so the save and the adapter update may not happen.
	 */
	public void cancleEditor() {
		isShowDelete = false;
		JSONArray jsonArray=new JSONArray();
		try {
			for (int g = 0; g < entrylist.size(); g++) {
				if(!entrylist.get(g).getCONFIGID().equals("34")){
					jsonArray.put(entrylist.get(g).getID());
				}
			}
			String usermenus=AppConfig.currentUserInfo.getId();
			menuseditor.putString(usermenus, jsonArray.toString());
			menuseditor.commit();
			defindmenuAdapter.setIsShowDelete(isShowDelete);
		} catch (Exception e) {
		}
	}

	/**
	 * Flips edit mode and passes the new flag to defindmenuAdapter. That field holds only the
	 * adapter of the most recently created page, which may not be the visible one.
	 */
	public void checkEditor(View v) {
		if (isShowDelete) {
			isShowDelete = false;
		} else {
			isShowDelete = true;
			defindmenuAdapter.setIsShowDelete(isShowDelete);
		}
			defindmenuAdapter.setIsShowDelete(isShowDelete);
	}
	/**
	 * Each adapter position is a GridView page built from the matching EntryViews list.
	 */
	private class ViewPagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return EntryViews.size();
		}
		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
		}
		@Override
		public int getItemPosition(Object object) {
			// Returning POSITION_NONE makes notifyDataSetChanged rebuild every page instead of
			// keeping old ones.
			return POSITION_NONE;
		}
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
				View convertView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment2, null);
				final ViewHolder holder = new ViewHolder();
				holder.gv_defind_menus = (GridView) convertView.findViewById(R.id.gv_defind_menus);
				// A new GridAdapter is created for each page and stored in the shared
				// defindmenuAdapter field, replacing the previous one.
				defindmenuAdapter = new GridAdapter(getActivity(),EntryViews.get(position),school_id);
				holder.gv_defind_menus.setAdapter(defindmenuAdapter);
				// The host activity must implement both click interfaces, or these casts throw
				// ClassCastException.
				holder.gv_defind_menus.setOnItemClickListener((AdapterView.OnItemClickListener) getActivity());
				holder.gv_defind_menus.setOnItemLongClickListener((AdapterView.OnItemLongClickListener) getActivity());
				convertView.setTag(holder);
				// The page view is detached from any earlier parent before it is added to the
				// container.
				ViewGroup vp = (ViewGroup) convertView.getParent();
				if (vp != null) {
					vp.removeAllViews();
				}
				container.addView(convertView);
				return convertView;
		}
		
	}
}
