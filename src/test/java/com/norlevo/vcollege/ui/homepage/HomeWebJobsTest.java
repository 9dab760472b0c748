package com.norlevo.vcollege.ui.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.norlevo.vcollege.AppConfig;
import com.norlevo.vcollege.R;
import com.norlevo.vcollege.TestServer;
import com.norlevo.vcollege.http.util.WebUtil;
import com.norlevo.vcollege.parser.JsonParser;
import com.norlevo.vcollege.qiandao.Activity_WoYaoQianDao;
import com.norlevo.vcollege.ui.Activity_Perfect_Personal_Data;
import com.norlevo.vcollege.ui.WebCallActivity;
import com.norlevo.vcollege.x5.X5WebView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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
	static void login(String mobile, String password) throws Exception {
		String reply = new WebUtil().userLoginVersionOne("{\"MOBILE\":\"" + mobile + "\",\"PASSWORD\":\"" + password
				+ "\",\"TYPE\":\"1\"}");
		AppConfig.currentUserInfo = new JsonParser().loginUserList(reply).get(0);
	}

	static WebView web(Activity activity) {
		shadowOf(Looper.getMainLooper()).idle();
		return (WebView) ((X5WebView) activity.findViewById(R.id.webview)).getView();
	}

	/** Calls a page bridge method, as the page's script would. */
	static void js(Activity activity, String name, String method, Object... args) throws Exception {
		Object bridge = shadowOf(web(activity)).getJavascriptInterface(name);
		for (java.lang.reflect.Method m : bridge.getClass().getMethods()) {
			if (m.getName().equals(method) && m.getParameterTypes().length == args.length) {
				m.setAccessible(true);
				m.invoke(bridge, args);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	static Intent next(Activity activity, Class<?> expected) {
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(expected.getName(), next.getComponent().getClassName());
		return next;
	}

	@Test
	public void homeTab_loadsDefaultPageAndAnswersItsBridge() throws Exception {
		login("13800138000", "student123");
		ActivityController<Activity_HomePage_webview> controller = Robolectric.buildActivity(Activity_HomePage_webview.class).create().start().visible();
		Activity_HomePage_webview home = controller.get();
		assertEquals(AppConfig.URLs.getHtmlHost() + "default.html?school_id=2&userid=1001&token="
				+ AppConfig.currentUserInfo.getToken(), web(home).getOriginalUrl());
		controller.postCreate(null).resume();
		assertEquals("javascript:saveStatus()", web(home).getOriginalUrl());
		assertEquals("首页", ((TextView) home.findViewById(R.id.tv_title)).getText().toString());

		js(home, "default", "completeInfo", "u", "21", "t");
		ShadowActivity.IntentForResult perfect = shadowOf(home).getNextStartedActivityForResult();
		assertEquals(Activity_Perfect_Personal_Data.class.getName(), perfect.intent.getComponent().getClassName());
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
		shadowOf(home).receiveResult(green.intent, 300, new Intent()
				.putExtra("userid", "1001").putExtra("school_id", "2").putExtra("token", "t"));
		assertTrue(shadowOf(web(home)).getLastLoadedUrl().contains("carSchool/greenProcess.html?userid=1001&school_id=2"));

		js(home, "default", "finishAct");
		assertTrue(home.isFinishing());
	}
}
