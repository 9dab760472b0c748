/*
 * Robolectric tests drive the native home screen against the local test server, signing in through
 * the login helper of the web tests and checking each tap with their next helper. Each test builds
 * the home activity, lets the main looper and the app's background replies settle, then reads
 * views or taps them and checks the started activity's intent, the latest toast or stored data.
 * The grid helpers walk the grid pager's child pages in order, both to print the tiles and to tap
 * one by config id. The current user and Configuration.isChinaMobile are static and shared between
 * tests, so each test sets the values it relies on before acting.
 */
package com.norlevo.vcollege.ui.homepage;

import static com.norlevo.vcollege.ui.homepage.HomeWebJobsTest.login;
import static com.norlevo.vcollege.ui.homepage.HomeWebJobsTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.norlevo.vcollege.AppConfig;
import com.norlevo.vcollege.R;
import com.norlevo.vcollege.bean.EntryListbean;
import com.norlevo.vcollege.http.util.SDWriteAndReadFile;
import com.norlevo.vcollege.qiandao.Activity_WoYaoQianDao;
import com.norlevo.vcollege.ui.Activity_Perfect_Personal_Data;
import com.norlevo.vcollege.util.Configuration;
import com.norlevo.vcollege.viewpager.lib.ViewPager_jgg;
import com.norlevo.vcollege.TestServer;
import com.norlevo.vcollege.ui.WebActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The native home screen and the lists it leads to. */
@RunWith(RobolectricTestRunner.class)
public class HomePageJobsTest {

	@BeforeClass
	public static void startServer() throws Exception {
		TestServer.start();
	}

	/**
	 * Each round runs the main looper's queue and then sleeps 50 ms, for ms / 50 rounds. Replies
	 * that worker threads post back are handled this way. For example, 1500 gives 30 rounds, and
	 * any value under 50 gives none.
	 */
	public static void settle(int ms) throws InterruptedException {
		for (int i = 0; i < ms / 50; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
	}

	static Activity_HomePage openHome() throws Exception {
		Activity_HomePage home = Robolectric.buildActivity(Activity_HomePage.class).setup().get();
		// The 1.5 s lets the server-fed carousel, headline and grid data arrive and bind before
		// the caller reads the views.
		settle(1500);
		return home;
	}

	/**
	 * If the id is missing, findViewById returns null and the getText call throws
	 * NullPointerException.
	 */
	static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The home grid's entries, page by page (the pager's wrap copies included). */
	static List<GridView> grids(Activity_HomePage home) {
		List<GridView> out = new ArrayList<GridView>();
		// The grid pager is looked up inside the grid fragment's container because the carousel's
		// pager uses the same viewPager id.
		ViewGroup pager = (ViewGroup) home.findViewById(R.id.fragment_jgg_viewpager_content).findViewById(R.id.viewPager);
		for (int i = 0; i < pager.getChildCount(); i++) {
			out.add((GridView) pager.getChildAt(i).findViewById(R.id.gv_defind_menus));
		}
		return out;
	}

	/** Taps the grid tile of that CONFIGID. */
	static void tapTile(Activity_HomePage home, String configId) {
		// Pages are searched in child order and the first match is tapped, so a tile that repeats
		// on a copied page is tapped where it first appears.
		for (GridView grid : grids(home)) {
			for (int i = 0; i < grid.getAdapter().getCount(); i++) {
				if (configId.equals(((EntryListbean) grid.getAdapter().getItem(i)).getCONFIGID())) {
					grid.performItemClick(null, i, i);
					// Idling lets the click's activity start or toast be recorded before the
					// caller checks it.
					shadowOf(Looper.getMainLooper()).idle();
					return;
				}
			}
		}
		throw new AssertionError("no tile " + configId);
	}

	static String tiles(Activity_HomePage home) {
		StringBuilder sb = new StringBuilder();
		for (GridView grid : grids(home)) {
			for (int i = 0; i < grid.getAdapter().getCount(); i++) {
				// The adapter can report more cells than it has entries, so getItem may throw for
				// blank cells at the end of a page. Reading stops at the first blank cell.
				try {
					sb.append(((EntryListbean) grid.getAdapter().getItem(i)).getCONFIGID()).append(' ');
				} catch (IndexOutOfBoundsException blankCell) {
					break;
				}
			}
			// A page marker follows every page, including the last. The trailing space is removed
			// by trim, which gives strings ending in "|".
			sb.append("| ");
		}
		return sb.toString().trim();
	}

	@Test
	public void nativeHome_showsCarouselHeadlineMenusAndTheCustomMenu() throws Exception {
		login("13800138000", "student123");
		// The grid's carrier check reads this static flag, which another test may have left false.
		Configuration.isChinaMobile = true;
		Activity_HomePage home = openHome();
		ViewPager carousel = (ViewPager) home.findViewById(R.id.fragment_cycle_viewpager_content).findViewById(R.id.viewPager);
		// The carousel is expected to hold four slides. Page 1 is selected, and its child 1 is
		// clicked.
		assertEquals(4, carousel.getAdapter().getCount());
		carousel.setCurrentItem(1);
		carousel.getChildAt(1).performClick();
		Intent slide = next(home, WebActivity.class);
		assertEquals(9032, slide.getIntExtra("fromTag", 0));
		assertEquals(AppConfig.URLs.getHtmlHost() + "news/welcome.html", slide.getStringExtra("url"));

		assertEquals("图书馆延长开放", text(home, R.id.toutiaobiaoti));
		home.findViewById(R.id.linearLayout_toutiao).performClick();
		assertTrue(next(home, WebActivity.class).getStringExtra("url").endsWith("news/details.html?userid=1001&school_id=2&token="
				+ AppConfig.currentUserInfo.getToken() + "&id=10004"));
		assertEquals("新生报到", text(home, R.id.bdlc_text));
		assertEquals("周边", text(home, R.id.swzl_text));
		// Each group is one pager child, wrap copies included, in the order the pager holds them.
		assertEquals("25 32 36 34 | 21 22 23 24 | 25 32 36 34 | 21 22 23 24 |", tiles(home));
		// Loading the entry list also writes its version to a file in the app's files directory,
		// and the test expects the value 1 there.
		assertEquals("1", new SDWriteAndReadFile().ReadFileSdCard(new File(home.getFilesDir(), "ENTRYLISTVERSION.txt").getPath()).trim());

		tapTile(home, "34");
		Intent plus = next(home, Activity_DefindMenu_List.class);
		Activity_DefindMenu_List menu = Robolectric.buildActivity(Activity_DefindMenu_List.class, plus).setup().get();
		ListView options = (ListView) menu.findViewById(R.id.lv_defindmenus_list);
		assertEquals(2, options.getAdapter().getCount());
		// Picking the first of the two options and submitting stores its config id as a JSON array
		// under the user id 1001.
		options.performItemClick(options.getChildAt(0), 0, 0);
		menu.findViewById(R.id.defind_menus_submit).performClick();
		assertEquals("[\"27\"]", menu.getSharedPreferences("privatemenus", 0).getString("1001", null));

		Activity_HomePage again = openHome();
		// A fresh home screen reads the saved choice. Tile 27 now sits after 25 32 36, and 34
		// moves to a page of its own.
		assertEquals("34 | 21 22 23 24 | 25 32 36 27 | 34 | 21 22 23 24 |", tiles(again));

		// A school with four tiles or fewer has one page, which the cycling grid shows alone.
		ViewPager_jgg grid = (ViewPager_jgg) again.getFragmentManager().findFragmentById(R.id.fragment_jgg_viewpager_content);
		ArrayList<EntryListbean> page = new ArrayList<EntryListbean>();
		page.add(new EntryListbean());
		page.get(0).setCONFIGID("21");
		// A single page of one entry is passed in. An adapter count of 1 shows that no wrap copies
		// are added.
		grid.setData(java.util.Collections.<List<EntryListbean>>singletonList(page), page, null, "2");
		assertEquals(1, grid.getViewPager().getAdapter().getCount());
	}

	@Test
	public void homeGrid_gatesByProfileStatusCarrierAndClass() throws Exception {
		login("13800138000", "student123");
		Activity_HomePage home = openHome();
		Configuration.isChinaMobile = false;
		// With the carrier flag false, tile 25 shows a toast and starts nothing. Once the flag is
		// true, the same tile opens the web screen.
		tapTile(home, "25");
		assertEquals("非移动用户禁入!", ShadowToast.getTextOfLatestToast());
		Configuration.isChinaMobile = true;
		tapTile(home, "25");
		Intent playground = next(home, WebActivity.class);
		assertEquals(Configuration.HOME_PLAYGROUND, playground.getIntExtra("fromTag", 0));
		assertEquals("操场", playground.getStringExtra("home_title"));
		tapTile(home, "21");
		assertEquals(Configuration.MYSCHOOLLISTTO, next(home, WebActivity.class).getIntExtra("fromTag", 0));
		tapTile(home, "36");
		next(home, Activity_WoYaoQianDao.class);

		// Clearing the class name blocks tile 32 only. Tile 36 above opened the sign-in activity
		// before the name was cleared.
		AppConfig.currentUserInfo.setClassname("");
		tapTile(home, "32");
		assertEquals("当前用户没有班级信息,无法使用该功能!", ShadowToast.getTextOfLatestToast());
		// With status "2", tile 25 is refused, while tile 22 still opens its web page.
		AppConfig.currentUserInfo.setSTATUS("2");
		tapTile(home, "25");
		assertEquals("审核尚未通过 ,该功能禁止使用!", ShadowToast.getTextOfLatestToast());
		tapTile(home, "22");
		assertEquals(Configuration.HOME_MZONE, next(home, WebActivity.class).getIntExtra("fromTag", 0));

		// Logging in again swaps the static current user without rebuilding the screen. Tile 22
		// then opens the profile form with the string extra "22" instead of a web page.
		login("13810000000", "home123");
		tapTile(home, "22");
		assertEquals("22", next(home, Activity_Perfect_Personal_Data.class).getStringExtra("fromTag"));
		home.findViewById(R.id.relativelayout03).performClick();
		next(home, Activity_Perfect_Personal_Data.class);
		home.findViewById(R.id.relativelayout02).performClick();
		assertEquals("9045", next(home, Activity_Perfect_Personal_Data.class).getStringExtra("fromTag"));
	}
}
