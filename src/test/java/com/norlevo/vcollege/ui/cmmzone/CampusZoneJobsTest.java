/*
 * Exercises the campus-zone screens: my-school sectors, the zone list, the campus-zone tab icons,
 * the news lists, the message list, push detail and the building page. A student is logged in
 * before each test, and screens are opened and read through the `open`, `next`, `title` and
 * `settle` helpers from the home-page tests. `pull` reaches the pull-to-refresh widget's pull
 * handlers by reflection, so paging can be driven without touch events. `rows` and `count` turn
 * that widget into a `ListView` and its number of data rows. `Configuration.isChinaMobile` is a
 * static flag one test switches off and back on.
 */
package com.norlevo.vcollege.ui.cmmzone;

import static com.norlevo.vcollege.ui.homepage.HomePageJobsTest.settle;
import static com.norlevo.vcollege.ui.homepage.HomeWebJobsTest.login;
import static com.norlevo.vcollege.ui.homepage.HomeWebJobsTest.next;
import static com.norlevo.vcollege.ui.homepage.HomeWebJobsTest.open;
import static com.norlevo.vcollege.ui.homepage.HomeWebJobsTest.title;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TabHost;

import com.norlevo.vcollege.AppConfig;
import com.norlevo.vcollege.R;
import com.norlevo.vcollege.TestServer;
import com.norlevo.vcollege.bean.NewsListInfo;
import com.norlevo.vcollege.jpush.JpushShowActivity;
import com.norlevo.vcollege.ui.Activity_Building;
import com.norlevo.vcollege.ui.MainActivity;
import com.norlevo.vcollege.ui.WebActivity;
import com.norlevo.vcollege.ui.WebJsActivity;
import com.norlevo.vcollege.ui.homepage.Activity_Mycollege_MenusList;
import com.norlevo.vcollege.ui.homepage.Activity_Mzone_List;
import com.norlevo.vcollege.ui.message.Activity_Message;
import com.norlevo.vcollege.util.Configuration;
import com.norlevo.vcollege.x5.X5WebView;
import com.norlevo.widget.pulltorefresh.library.PullToRefreshBase;

import cn.jpush.android.api.JPushInterface;

import java.lang.reflect.Method;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** My school, the zone lists, the campus-zone tab and the news lists, the message list, push detail and the building page. */
@RunWith(RobolectricTestRunner.class)
public class CampusZoneJobsTest {

	@BeforeClass
	public static void startServer() throws Exception {
		TestServer.start();
	}

	@Before
	public void signIn() throws Exception {
		// Logged in before each test, so URLs built from `currentUserInfo` carry this user's id,
		// school and token.
		login("13800138000", "student123");
	}

	/** Pulls the list down (true) or up (false), as the user's drag does. */
	static void pull(View list, boolean down) throws Exception {
		// `callPullDown` and `callPullUp` are looked up by name on `PullToRefreshBase` and made
		// accessible. A rename there makes `getDeclaredMethod` throw `NoSuchMethodException`.
		Method m = PullToRefreshBase.class.getDeclaredMethod(down ? "callPullDown" : "callPullUp");
		m.setAccessible(true);
		m.invoke(list);
		// Counts are read only after this settle, which follows the load the pull started.
		settle(800);
	}

	static ListView rows(android.app.Activity a, int id) {
		// Assumes the view with this id is a `PullToRefreshBase` wrapping a `ListView`; anything
		// else fails the cast.
		return (ListView) ((PullToRefreshBase<?>) a.findViewById(id)).getRefreshableView();
	}

	static int count(ListView list) {
		// Counts data rows only. For example, 12 adapter entries with one header and one footer
		// give 10.
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	@Test
	public void mySchool_listsSectorsAndOpensAChild() throws Exception {
		Activity_Mycollege_MenusList school = open(Activity_Mycollege_MenusList.class, new Intent());
		settle(800);
		ExpandableListView menus = (ExpandableListView) school.findViewById(R.id.exlist_menus);
		// Two sectors are expected, and group 1 must be open without a tap.
		assertEquals(2, menus.getExpandableListAdapter().getGroupCount());
		assertEquals(true, menus.isGroupExpanded(1));
		// `getPackedPositionForChild(0, 1)` packs group 0, child 1, and `getFlatListPosition`
		// converts that into the row position the click needs.
		menus.performItemClick(null, menus.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 1)), 0);
		Intent child = next(school, WebActivity.class);
		assertEquals("校园风光", child.getStringExtra("myschool_Title"));
		assertEquals("10053", child.getStringExtra("myschool_Id"));
		// `fromTag` tells `WebActivity` which kind of page to build.
		assertEquals(Configuration.MYSCHOOLLIST, child.getIntExtra("fromTag", 0));
	}

	@Test
	public void zoneList_rowsOpenTheirPages() throws Exception {
		Activity_Mzone_List zone = open(Activity_Mzone_List.class, new Intent());
		zone.findViewById(R.id.ll_mzone_phone).performClick();
		Intent phone = next(zone, WebActivity.class);
		assertEquals(Configuration.MZONE_LIST_PHONE, phone.getIntExtra("fromTag", 0));
		// Opening the intent that was actually sent checks how `WebActivity` reads it.
		WebActivity page = open(WebActivity.class, phone);
		assertEquals(zone.getString(R.string.mzone_list_phone), title(page));
		assertEquals(View.VISIBLE, page.findViewById(R.id.title).getVisibility());
		// The page URL is the HTML host plus `page/9021.html` with user id, school id and the
		// current token.
		assertEquals(AppConfig.URLs.getHtmlHost() + "page/9021.html?userid=1001&school_id=2&token="
				+ AppConfig.currentUserInfo.getToken(), ((WebView) ((X5WebView) page.findViewById(R.id.webview)).getView()).getOriginalUrl());
		zone.findViewById(R.id.iv_cm_mobile_meal).performClick();
		assertEquals(Configuration.MZONE_LIST_MEAL, next(zone, WebActivity.class).getIntExtra("fromTag", 0));
	}

	@Test
	public void campusZoneTab_showsTheConfiguredIconsAndWhereTheyLead() throws Exception {
		// Three config entries: 11 with no URL, 13 with a URL and ISURL 1, and 14 with a URL and
		// ISURL 0.
		String children = "[{\"CONFIGID\":\"11\",\"LOGO\":\"\",\"URL\":\"\",\"ISURL\":\"1\"},"
				+ "{\"CONFIGID\":\"13\",\"LOGO\":\"\",\"URL\":\"http://example.org/party\",\"ISURL\":\"1\"},"
				+ "{\"CONFIGID\":\"14\",\"LOGO\":\"\",\"URL\":\"http://example.org/around\",\"ISURL\":\"0\"}]";
		Activity_CmMzone tab = open(Activity_CmMzone.class, new Intent().putExtra("dzhfx", children));
		// Which icons show follows the `dzhfx` list passed in.
		assertEquals(View.VISIBLE, tab.findViewById(R.id.iv_find_allhappy).getVisibility());
		assertEquals(View.GONE, tab.findViewById(R.id.iv_find_market).getVisibility());
		tab.findViewById(R.id.iv_find_allhappy).performClick();
		Intent happy = next(tab, WebActivity.class);
		// The amusement icon falls back to the built-in amusement list URL, built from the
		// session, with `fromTag` 6.
		assertEquals(6, happy.getIntExtra("fromTag", 0));
		assertEquals(AppConfig.URLs.getHtmlHost() + "amusement/list.html?showComments=0&school_id=2&userid=1001&token="
				+ AppConfig.currentUserInfo.getToken(), happy.getStringExtra("url"));
		tab.findViewById(R.id.iv_find_entertainment).performClick();
		// An entry with ISURL 1 and a URL opens that URL in `WebJsActivity`.
		assertEquals("http://example.org/party", next(tab, WebJsActivity.class).getStringExtra("url"));
		tab.findViewById(R.id.iv_find_around).performClick();
		// The around icon, whose entry carries ISURL 0, starts no activity.
		assertEquals(null, shadowOf(tab).getNextStartedActivity());

		// `Activity_FleaMarket_Send` shows the same icons, but amusement opens the native list
		// instead of a web page.
		Activity_FleaMarket_Send twin = open(Activity_FleaMarket_Send.class, new Intent());
		twin.findViewById(R.id.iv_find_allhappy).performClick();
		next(twin, Activity_CmAllHappyNews_List.class);
		// The around icon checks this static flag before starting anything.
		Configuration.isChinaMobile = false;
		twin.findViewById(R.id.iv_find_around).performClick();
		assertEquals("非移动用户禁入!", ShadowToast.getTextOfLatestToast());
		// Restored because the flag is static and read by later tests.
		Configuration.isChinaMobile = true;
	}

	@Test
	public void amusement_threeTabsPagedByTenAndARowOpensItsPage() throws Exception {
		Activity_CmAllHappyNews_List happy = open(Activity_CmAllHappyNews_List.class, new Intent().putExtra("cmMzoneTitle", "吃喝玩乐"));
		TabHost tabs = (TabHost) happy.findViewById(R.id.cmnews_tabhost);
		settle(800);
		ListView fun = rows(happy, R.id.lv_news_list1);
		// The first page holds ten rows; pulling up adds the two remaining rows, and pulling down
		// reloads only the first page.
		assertEquals(10, count(fun));
		pull(happy.findViewById(R.id.lv_news_list1), false);
		assertEquals(12, count(fun));
		pull(happy.findViewById(R.id.lv_news_list1), true);
		assertEquals(10, count(fun));
		// Adapter positions count the header row at 0, so position 2 is the second data row.
		fun.performItemClick(null, 2, 0);
		Intent row = next(happy, WebActivity.class);
		assertEquals("10101", row.getStringExtra("cmmzone_newsId"));
		assertEquals(Configuration.CMMZONE_NEWSLIST_ALLHAPPY, row.getIntExtra("fromTag", 0));

		// Tab index 2 is the third tab, and its list loads only after the switch.
		tabs.setCurrentTab(2);
		settle(800);
		ListView food = rows(happy, R.id.lv_news_list3);
		// `getItem(1)` on the header-wrapped adapter returns the first data item.
		assertEquals("周边美食1", ((NewsListInfo) food.getAdapter().getItem(1)).getTitle());
		food.performItemClick(null, 1, 0);
		assertEquals("10130", next(happy, WebActivity.class).getStringExtra("cmmzone_newsId"));
	}

	@Test
	public void discountAndDiscovery_pagedAndARowOpensItsPage() throws Exception {
		Activity_CmNews_List discount = open(Activity_CmNews_List.class, new Intent().putExtra("cmMzoneTag", 2));
		settle(800);
		ListView list = rows(discount, R.id.lv_news_list);
		// Ten rows, then one more on the first pull-up; the second pull-up finds nothing new and
		// the count stays at 11.
		assertEquals(10, count(list));
		pull(discount.findViewById(R.id.lv_news_list), false);
		assertEquals(11, count(list));
		pull(discount.findViewById(R.id.lv_news_list), false);
		assertEquals(11, count(list));
		list.performItemClick(null, 1, 0);
		Intent row = next(discount, WebActivity.class);
		assertEquals(Configuration.CMMZONE_NEWSLIST_FAVOURABLE, row.getIntExtra("fromTag", 0));
		assertEquals("移动优惠1", row.getStringExtra("cmmzone_newsTitle"));

		// `cmMzoneTag` 3 selects the discovery list on the same activity class.
		Activity_CmNews_List found = open(Activity_CmNews_List.class, new Intent().putExtra("cmMzoneTag", 3));
		settle(800);
		rows(found, R.id.lv_news_list).performItemClick(null, 3, 0);
		Intent foundRow = next(found, WebActivity.class);
		assertEquals(Configuration.CMMZONE_NEWSLIST_NEWFOUND, foundRow.getIntExtra("fromTag", 0));
		assertEquals("10302", foundRow.getStringExtra("cmmzone_newsId"));
	}

	@Test
	public void messageList_pageBridgeOpensTheNoticeWithItsTitle() throws Exception {
		Activity_Message messages = open(Activity_Message.class, new Intent());
		WebView web = (WebView) messages.findViewById(R.id.webview);
		// The message list is a web page loaded from the HTML host.
		assertEquals(AppConfig.URLs.getHtmlHost() + "NoticeList.html", web.getOriginalUrl());
		// The page reaches the activity through the JavaScript interface registered as `msgjs`.
		Object bridge = shadowOf(web).getJavascriptInterface("msgjs");
		Method getmsgId = bridge.getClass().getMethod("getmsgId", String.class, String.class);
		getmsgId.setAccessible(true);
		// Called as the page would call it, with a notice id and a type; type "0" opens the notice
		// with one title and type "1" with another.
		getmsgId.invoke(bridge, "10011", "0");
		Intent school = next(messages, WebActivity.class);
		assertEquals("学校通知", school.getStringExtra("title"));
		assertEquals("10011", school.getStringExtra("id"));
		getmsgId.invoke(bridge, "5", "1");
		assertEquals("移动通知", next(messages, WebActivity.class).getStringExtra("title"));
	}

	@Test
	public void pushDetail_showsTheAlertsPageAndBackOpensTheMainScreen() throws Exception {
		JpushShowActivity push = open(JpushShowActivity.class, new Intent().putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, "通知")
				.putExtra(JPushInterface.EXTRA_ALERT, "http://example.org/notice?id=3"));
		assertEquals("通知", title(push));
		// The user id is appended with `&` because the alert URL already has a query.
		assertEquals("http://example.org/notice?id=3&userid=1001", ((WebView) push.findViewById(R.id.webview)).getOriginalUrl());
		push.findViewById(R.id.imbt_back).performClick();
		// The back button opens `MainActivity`; `next` fails if another activity was started.
		next(push, MainActivity.class);
	}

	@Test
	public void building_shows() throws Exception {
		Activity_Building building = open(Activity_Building.class, new Intent());
		// The title comes from the `building_title` string resource.
		assertEquals(building.getString(R.string.building_title), title(building));
	}
}
