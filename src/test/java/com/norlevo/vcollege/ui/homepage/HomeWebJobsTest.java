/*
 * Robolectric tests for the home web tab and the web-page activities, plus static helpers that the
 * native home tests reuse. login sends credentials to the test server through the app's web
 * client, takes the first parsed user as AppConfig.currentUserInfo and initialises the image
 * loader the screens draw with. Tests open an activity, then call its page bridge objects by
 * reflection, as page script would. They check the next started activity, the loaded URL, the
 * title or the toast. The main looper is idled after each step so that work posted to it runs
 * before the assertions.
 */
package com.norlevo.vcollege.ui.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.TextView;

import com.norlevo.vcollege.AppConfig;
import com.norlevo.vcollege.R;
import com.norlevo.vcollege.TestServer;
import com.norlevo.vcollege.http.util.WebUtil;
import com.norlevo.vcollege.parser.JsonParser;
import com.norlevo.vcollege.qiandao.Activity_WoYaoQianDao;
import com.norlevo.vcollege.ui.Activity_Perfect_Personal_Data;
import com.norlevo.vcollege.ui.Activity_Login;
import com.norlevo.vcollege.ui.VideoEnabledWebChromeClient;
import com.norlevo.vcollege.ui.WebActivity;
import com.norlevo.vcollege.ui.WebActivity2;
import com.norlevo.vcollege.ui.WebActivity4;
import com.norlevo.vcollege.ui.WebCallActivity;
import com.norlevo.vcollege.ui.WebShow_GreenLoard;
import com.norlevo.vcollege.ui.college.Activity_Grades_Password;
import com.norlevo.vcollege.ui.my.Activity_Leave;
import com.norlevo.vcollege.util.Configuration;
import com.norlevo.vcollege.x5.X5WebView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The home web tab and the web screens, signed in as the seeded student. */
@RunWith(RobolectricTestRunner.class)
public class HomeWebJobsTest {

	@BeforeClass
	public static void startServer() throws Exception {
		TestServer.start();
	}

	/** Signs in as the app does after login: the server's user becomes the current user. */
	public static void login(String mobile, String password) throws Exception {
		String reply = new WebUtil().userLoginVersionOne("{\"MOBILE\":\"" + mobile + "\",\"PASSWORD\":\"" + password
				+ "\",\"TYPE\":\"1\"}");
		// The reply is parsed into a user list and its first entry is used. An empty list throws
		// IndexOutOfBoundsException.
		AppConfig.currentUserInfo = new JsonParser().loginUserList(reply).get(0);
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(RuntimeEnvironment.getApplication()));
	}

	public static WebView web(Activity activity) {
		// Idling first lets any pending view setup or posted page loads run before the web view is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		View view = activity.findViewById(R.id.webview);
		// An X5WebView wraps an inner view, and that inner WebView is returned so its shadow and
		// URLs can be read. Any other view is cast to WebView directly.
		return view instanceof X5WebView ? (WebView) ((X5WebView) view).getView() : (WebView) view;
	}

	/** Calls a page bridge method, as the page's script would. */
	public static void js(Activity activity, String name, String method, Object... args) throws Exception {
		// The shadow returns the object the activity registered under that name. An unknown name
		// gives null, and the loop then throws NullPointerException.
		Object bridge = shadowOf(web(activity)).getJavascriptInterface(name);
		for (java.lang.reflect.Method m : bridge.getClass().getMethods()) {
			// Methods are matched by name, argument count and the JavascriptInterface annotation.
			// Every overload that matches is invoked, and none is an error. The arguments must fit
			// the parameter types, or invoke throws.
			if (m.getName().equals(method) && m.getParameterTypes().length == args.length
					&& m.isAnnotationPresent(JavascriptInterface.class)) { // as a page sees it from API 17
				m.setAccessible(true);
				m.invoke(bridge, args);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static Intent next(Activity activity, Class<?> expected) {
		// getNextStartedActivity removes the intent it returns, so consecutive calls check
		// consecutive starts. If nothing was started, the getComponent call throws
		// NullPointerException.
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(expected.getName(), next.getComponent().getClassName());
		return next;
	}

	@Test
	public void homeTab_loadsDefaultPageAndAnswersItsBridge() throws Exception {
		login("13800138000", "student123");
		// The activity stops after visible, so the first URL can be checked before postCreate and
		// resume replace it.
		ActivityController<Activity_HomePage_webview> controller = Robolectric.buildActivity(Activity_HomePage_webview.class).create().start().visible();
		Activity_HomePage_webview home = controller.get();
		assertEquals(AppConfig.URLs.getHtmlHost() + "default.html?school_id=2&userid=1001&token="
				+ AppConfig.currentUserInfo.getToken(), web(home).getOriginalUrl());
		controller.postCreate(null).resume();
		// After resume, the last URL loaded is the saveStatus script call instead of the default
		// page.
		assertEquals("javascript:saveStatus()", web(home).getOriginalUrl());
		assertEquals("首页", ((TextView) home.findViewById(R.id.tv_title)).getText().toString());

		js(home, "default", "completeInfo", "u", "21", "t");
		ShadowActivity.IntentForResult perfect = shadowOf(home).getNextStartedActivityForResult();
		assertEquals(Activity_Perfect_Personal_Data.class.getName(), perfect.intent.getComponent().getClassName());
		// completeInfo starts the profile form for a result, and the test expects request code
		// 301.
		assertEquals(301, perfect.requestCode);
		js(home, "default", "openUrl", "http://example.org/a");
		assertEquals("http://example.org/a", next(home, WebCallActivity.class).getStringExtra("url"));
		js(home, "default", "qiandao");
		next(home, Activity_WoYaoQianDao.class);
		js(home, "default", "showtoast", "你好");
		assertEquals("你好", ShadowToast.getTextOfLatestToast());

		js(home, "xsbdlc", "openGreenTempl", "7", "2", "1001", "2", "t");
		ShadowActivity.IntentForResult green = shadowOf(home).getNextStartedActivityForResult();
		assertEquals("2", green.intent.getStringExtra("no"));
		// A result code of 300 carrying userid, school_id and token makes the page load the
		// process page built from those three extras.
		shadowOf(home).receiveResult(green.intent, 300, new Intent()
				.putExtra("userid", "1001").putExtra("school_id", "2").putExtra("token", "t"));
		assertTrue(shadowOf(web(home)).getLastLoadedUrl().endsWith("carSchool/greenProcess.html?userid=1001&school_id=2&token=t"));

		js(home, "default", "finishAct");
		assertTrue(home.isFinishing());
	}

	public static <T extends Activity> T open(Class<T> type, Intent intent) {
		// setup takes the activity through create, start, postCreate, resume and visible. The
		// extra idle then runs work those steps posted.
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	public static String title(Activity activity) {
		return ((TextView) activity.findViewById(R.id.tv_title)).getText().toString();
	}

	@Test
	public void webActivity_showsEachCallersPageAndTitleAndAnswersItsBridges() throws Exception {
		login("13800138000", "student123");
		// With hasheader=1 in the URL, the title text is still set from home_title, but the title
		// view is expected to be GONE.
		Intent withUrl = new Intent().putExtra("url", "http://example.org/p?hasheader=1").putExtra("fromTag", Configuration.HOME_AROUND)
				.putExtra("home_title", "周边");
		WebActivity page = open(WebActivity.class, withUrl);
		assertEquals("http://example.org/p?hasheader=1", web(page).getOriginalUrl());
		assertEquals("周边", title(page));
		assertEquals(View.GONE, page.findViewById(R.id.title).getVisibility());

		// With no url extra, the page address is built from the news id, the user, the school and
		// the current token.
		WebActivity news = open(WebActivity.class, new Intent().putExtra("fromTag", Configuration.CMMZONE_NEWSLIST_ALLHAPPY)
				.putExtra("cmmzone_newsId", "10101").putExtra("cmmzone_newsTitle", "周边娱乐2"));
		assertEquals(AppConfig.URLs.getHtmlHost() + "news/details.html?userid=1001&school_id=2&token="
				+ AppConfig.currentUserInfo.getToken() + "&id=10101", web(news).getOriginalUrl());
		assertEquals("周边娱乐2", title(news));

		js(page, "kill", "openUrl", "http://example.org/q");
		Intent opened = next(page, WebActivity.class);
		assertEquals(9035, opened.getIntExtra("fromTag", 0));
		js(page, "newfoundjs", "resubmitLeave", "1001");
		assertEquals("1001", next(page, Activity_Leave.class).getStringExtra("userid"));
		js(page, "xsbdlc", "openGreenTempl", "10061", "2", "1001", "2", "t");
		ShadowActivity.IntentForResult green = shadowOf(page).getNextStartedActivityForResult();
		assertEquals(WebShow_GreenLoard.class.getName(), green.intent.getComponent().getClassName());
		// Only userid comes back here, so only the start of the reloaded URL is checked.
		shadowOf(page).receiveResult(green.intent, 300, new Intent().putExtra("userid", "1001"));
		assertTrue(web(page).getOriginalUrl().startsWith(AppConfig.URLs.getHtmlHost() + "carSchool/greenProcess.html?userid=1001"));
		js(page, "kill", "finishAct");
		assertTrue(page.isFinishing());

		// With fromTag 9030 and classs Activity_Login, finishThisWebAct is expected to finish the
		// screen and show the submitted toast.
		WebActivity enrol = open(WebActivity.class, new Intent().putExtra("url", "u").putExtra("fromTag", 9030)
				.putExtra("classs", "Activity_Login"));
		js(enrol, "kill", "finishThisWebAct");
		assertTrue(enrol.isFinishing());
		assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void otherWebScreens_titleFromPageNavigationAndGrades() throws Exception {
		login("13800138000", "student123");
		WebActivity2 two = open(WebActivity2.class, new Intent().putExtra("url", "http://example.org/school").putExtra("fromTag", 9030)
				.putExtra("classs", "Activity_Login"));
		// Firing the chrome client's title callback directly sets the screen title from the page's
		// title.
		shadowOf(web(two)).getWebChromeClient().onReceivedTitle(web(two), "数字校园");
		assertEquals("数字校园", title(two));
		// Overriding a navigation is expected to open a new WebActivity with fromTag 9044 instead
		// of loading the page in place.
		shadowOf(web(two)).getWebViewClient().shouldOverrideUrlLoading(web(two), "http://example.org/floor/1");
		assertEquals(9044, next(two, WebActivity.class).getIntExtra("fromTag", 0));
		Configuration.isChinaMobile = true;
		// getAchievement works through background replies, so the test polls with waitFor instead
		// of checking at once.
		js(two, "kill", "getAchievement");
		assertTrue(waitFor(two, Activity_Grades_Password.class) != null);
		js(two, "kill", "backHome");
		next(two, Activity_Login.class);

		ActivityController<WebActivity4> club = Robolectric.buildActivity(WebActivity4.class, new Intent().putExtra("url", "http://example.org/club")).setup();
		WebActivity4 four = club.get();
		assertEquals("社团联合会", title(four));
		assertEquals("http://example.org/club", ((WebView) four.findViewById(R.id.webView)).getOriginalUrl());
		assertTrue(shadowOf((WebView) four.findViewById(R.id.webView)).getWebChromeClient() instanceof VideoEnabledWebChromeClient);
		club.pause().resume(); // coming back refreshes the page where it was, without starting it over
		assertEquals("javascript:refresh()", ((WebView) four.findViewById(R.id.webView)).getOriginalUrl());

		WebShow_GreenLoard step = open(WebShow_GreenLoard.class, new Intent().putExtra("id", "10061").putExtra("no", "2")
				.putExtra("userid", "1001").putExtra("school_id", "2").putExtra("token", "t"));
		// A null type never matches, so this only idles and sleeps for the full ~5 s to let the
		// step data load.
		waitFor(step, null);
		assertEquals("缴纳学费", ((TextView) step.findViewById(R.id.tv_green_title)).getText().toString());
		step.findViewById(R.id.bt_green_confirm).performClick();
		// The confirm button is expected to finish with result code 300 and send back the userid
		// it was opened with.
		assertEquals(300, shadowOf(step).getResultCode());
		assertEquals("1001", shadowOf(step).getResultIntent().getStringExtra("userid"));
	}

	/** Idles the main looper while the app's worker threads answer, until it starts an activity of type (or ~5 s). */
	static Intent waitFor(Activity activity, Class<?> type) throws InterruptedException {
		// 100 rounds of 50 ms give the ~5 s limit. Null is returned if nothing matches by then.
		for (int i = 0; i < 100; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			// peekNextStartedActivity leaves the intent queued, so the caller can still check it
			// with next afterwards.
			Intent next = type == null ? null : shadowOf(activity).peekNextStartedActivity();
			if (next != null && next.getComponent().getClassName().equals(type.getName())) {
				return next;
			}
			Thread.sleep(50);
		}
		return null;
	}
}
