/*
 * Drives the sign-in menu, the two code sign-in screens and the check-in position picker under
 * Robolectric, against a test server started once for the class. Each test logs in, opens a screen
 * through `open` or a builder, clicks views and then reads a toast, a dialog or the intent the
 * screen started. `sign` and `assertScanStopped` serve the two location screens. `sign` clears
 * toasts first, so `latestToast` only sees what the click raised. Tests move the reported position
 * with the system properties `vcollege.location.lat` and `lng`, which `defaultPosition` removes
 * after every test.
 */
package com.norlevo.vcollege.qiandao;

import static com.norlevo.vcollege.CollegeSession.clearToasts;
import static com.norlevo.vcollege.CollegeSession.latestToast;
import static com.norlevo.vcollege.CollegeSession.login;
import static com.norlevo.vcollege.CollegeSession.waitFor;
import static com.norlevo.vcollege.CollegeSession.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.norlevo.Location.LocationConfig;
import com.norlevo.vcollege.AppConfig;
import com.norlevo.vcollege.R;
import com.norlevo.vcollege.TestServer;
import com.norlevo.vcollege.bean.UserInfo;
import com.norlevo.vcollege.http.util.WebUtil;
import com.norlevo.vcollege.ui.WebActivity;
import com.norlevo.vcollege.ui.homepage.Activity_PlayGround_Publish_New;

import baidumapsdk.demo.LocationDemo;

import java.time.Duration;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The sign-in menu, the sign-ins with a code (and the position) and the check-in position picker. */
@RunWith(RobolectricTestRunner.class)
public class SignInJobsTest {

	/** The stand-in's default latitude, where roll call 11001 has its point. */
	private static final double LAT = 39.908722;

	@BeforeClass
	public static void startServer() throws Exception {
		// Runs once before any test, so every test here talks to the same server and its data.
		TestServer.start();
	}

	@After
	public void defaultPosition() {
		// Both keys are cleared even after a failing test, so a moved position never reaches a
		// later test that expects the default point.
		System.clearProperty("vcollege.location.lat");
		System.clearProperty("vcollege.location.lng");
	}

	private static <T extends Activity> T open(Class<T> type) {
		// `setup()` takes the activity through create, start and resume, so its views exist before
		// `findViewById`; the empty Intent carries no extras.
		return Robolectric.buildActivity(type, new Intent()).setup().get();
	}

	/** Types the code and taps the sign-in button of a location sign-in screen. */
	private static void sign(Activity a, String code) {
		((EditText) a.findViewById(R.id.textView1)).setText(code);
		// Clearing first means a toast read after the click belongs to this sign-in only.
		clearToasts();
		// Both `Activity_MeiRiQianDao` and `Activity_HuoDongQianDao` use `imageButton1` as their
		// sign button, which lets one helper serve both.
		a.findViewById(R.id.imageButton1).performClick();
	}

	/** Lets the location scan run on for a few seconds and checks it sent nothing more. */
	private static void assertScanStopped() throws InterruptedException {
		clearToasts();
		// Moves the main looper's clock on 3 s, so delayed callbacks of a scan still running would
		// fire and post a new request.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		// Ten real 50 ms sleeps, each followed by an idle, give replies from background threads
		// about 500 ms to come back and be handled on the main looper.
		for (int i = 0; i < 10; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Null means nothing toasted since `clearToasts`, so no further sign-in reply arrived.
		assertNull(latestToast());
	}

	@Test
	public void signInMenu_refreshesTheUserAndOpensBothSignIns() throws Exception {
		UserInfo user = login("13811000001", "test11001");
		// Keeps only id, school and token, so the real name and class can only come back through
		// the profile refresh the menu does on open.
		UserInfo stale = new UserInfo();
		stale.setId(user.getId());
		stale.setSchool_id(user.getSchool_id());
		stale.setToken(user.getToken());
		AppConfig.currentUserInfo = stale;
		Activity_WoYaoQianDao menu = open(Activity_WoYaoQianDao.class);
		// Polls until the refreshed profile replaces `currentUserInfo`; the check of the class
		// name that follows relies on the same refresh.
		waitFor(() -> "钱签到".equals(AppConfig.currentUserInfo.getRealname()));
		assertEquals("软件2401班", AppConfig.currentUserInfo.getClassname());

		menu.findViewById(R.id.huodongqiandao).performClick();
		// `getNextStartedActivity` consumes the intent, so the second click's intent is the next
		// one read.
		assertEquals(Activity_ActSign.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		menu.findViewById(R.id.meiriqiandao).performClick();
		assertEquals(Activity_MeiRiQianDao.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void activitySignIn_codeAloneOncePerStudent() throws Exception {
		login("13811000001", "test11001");
		Activity_ActSign act = open(Activity_ActSign.class);
		EditText code = (EditText) act.findViewById(R.id.et_code);
		// A code of only spaces counts as empty, and the toast is raised at once, so no wait is
		// needed.
		code.setText("   ");
		clearToasts();
		act.findViewById(R.id.bt_sign).performClick();
		assertEquals("验证码不能为空!", latestToast());

		// A wrong code, and the daily roll call's code, which needs the position.
		for (String wrong : new String[] {"0000", "4821"}) {
			code.setText(wrong);
			clearToasts();
			act.findViewById(R.id.bt_sign).performClick();
			waitForToast("验证码错误或超过了有效时间！");
			// After a rejected code the button stays enabled so the student can try again.
			assertTrue(act.findViewById(R.id.bt_sign).isEnabled());
		}
		code.setText("7316");
		clearToasts();
		act.findViewById(R.id.bt_sign).performClick();
		waitForToast("签到成功！");
		// A successful sign-in disables the button on this screen.
		assertFalse(act.findViewById(R.id.bt_sign).isEnabled());

		// A fresh screen has its button enabled again; the duplicate is refused by the server, not
		// by the screen.
		Activity_ActSign again = open(Activity_ActSign.class);
		((EditText) again.findViewById(R.id.et_code)).setText("7316");
		clearToasts();
		again.findViewById(R.id.bt_sign).performClick();
		waitForToast("已签到，请勿重复签到！");
	}

	@Test
	public void dailySignIn_codeAndPositionThenRankingPopup() throws Exception {
		login("13811000001", "test11001");
		Activity_MeiRiQianDao daily = open(Activity_MeiRiQianDao.class);
		sign(daily, "");
		// The empty-code toast here differs in punctuation from the one on `Activity_ActSign`, so
		// each screen's text is asserted exactly.
		assertEquals("验证码不能为空！！", latestToast());

		sign(daily, "4821");
		// With no position properties set, the default position is used, and it lies at this roll
		// call's point.
		waitForToast("签到成功！");
		// The ranking popup is the latest dialog shown; `mingci` holds the student's place.
		Dialog popup = ShadowDialog.getLatestDialog();
		assertEquals("2", ((TextView) popup.findViewById(R.id.mingci)).getText().toString());
		assertEquals("钱签到", ((TextView) popup.findViewById(R.id.name)).getText().toString());
		popup.findViewById(R.id.chakan).performClick();
		Intent ranking = shadowOf(daily).getNextStartedActivity();
		assertEquals(WebActivity.class.getName(), ranking.getComponent().getClassName());
		// The popup's ranking link passes `fromTag` 9043 on to `WebActivity`.
		assertEquals(9043, ranking.getIntExtra("fromTag", 0));
		popup.findViewById(R.id.xiuyixiu).performClick();
		Intent publish = shadowOf(daily).getNextStartedActivity();
		assertEquals(Activity_PlayGround_Publish_New.class.getName(), publish.getComponent().getClassName());
		// The place is passed on to the publish screen as a string extra.
		assertEquals("2", publish.getStringExtra("mingci"));
		// A successful sign-in also ends the location scan.
		assertScanStopped();

		sign(daily, "4821");
		// The same code again is refused as a repeat sign-in.
		waitForToast("已签到，请勿重复签到！");
	}

	@Test
	public void dailySignIn_expiredCodeTooFarAndOffline() throws Exception {
		login("13811000000", "test11000");
		Activity_MeiRiQianDao daily = open(Activity_MeiRiQianDao.class);
		// This code is rejected as wrong or expired before any distance check.
		sign(daily, "5930");
		waitForToast("签到失败,验证码错误或超过了有效时间！");

		// Roll call 11004 has its point at 39.915, 116.404 and a radius of 300 m: 311 m north is too
		// far, 278 m is near enough.
		System.setProperty("vcollege.location.lng", "116.404");
		System.setProperty("vcollege.location.lat", "39.9178");
		sign(daily, "6042");
		waitForToast("签到失败,与老师不在同一区域！");
		// A sign-in refused for distance also ends the scan.
		assertScanStopped();
		System.setProperty("vcollege.location.lat", "39.9175");
		sign(daily, "6042");
		waitForToast("签到成功！");

		// With no network the reply is dropped, and the scan stops all the same.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		// With the active network removed, the screen shows its no-network toast instead of a
		// server reply.
		sign(daily, "6042");
		waitForToast("无网络！");
		assertScanStopped();
	}

	@Test
	public void dailySignIn_findsTheStartedRollcallWhoseCodeAFinishedOneHad() throws Exception {
		// Roll call 13102 of class 302 has ended; the instructor starts another with its code.
		new WebUtil().getMoth("{\"CLASS_ID\":\"302\",\"TYPE\":\"2\",\"VALID_CODE\":\"5066\",\"USER_ID\":\"1002\"}");
		login("13813000002", "student123");
		sign(open(Activity_MeiRiQianDao.class), "5066");
		waitForToast("签到成功！");
	}

	@Test
	public void activitySignInWithPosition_signedExpiredOrTooFar() throws Exception {
		login("13811000003", "test11003");
		Activity_HuoDongQianDao activity = open(Activity_HuoDongQianDao.class);
		sign(activity, "5930");
		// This screen words the expired-code failure differently from the daily screen.
		waitForToast("签到失败,不在有效时间内点名失败！");
		sign(activity, "6042");
		waitForToast("签到失败,与老师不在同一区域！");
		assertScanStopped();
		// 39.9155 lies 0.0005° of latitude, about 56 m, north of 39.915 at the same longitude, so
		// this sign-in succeeds where the default position was too far.
		System.setProperty("vcollege.location.lat", "39.915500");
		System.setProperty("vcollege.location.lng", "116.404000");
		sign(activity, "6042");
		waitForToast("签到成功！");
		// The scan stops after success on this screen as well.
		assertScanStopped();
	}

	@Test
	public void checkInPosition_comesBackWithAddressAndRadius() throws Exception {
		login("13900139000", "teacher123");
		// Type "3" goes in as an extra and comes back unchanged in the result.
		LocationConfig config = Robolectric.buildActivity(LocationConfig.class, new Intent().putExtra("type", "3"))
				.setup().get();
		config.findViewById(R.id.layout_office_notice).performClick();
		// The picker is started for a result, and `getNextStartedActivityForResult` returns its
		// intent.
		Intent pick = shadowOf(config).getNextStartedActivityForResult().intent;
		assertEquals(LocationDemo.class.getName(), pick.getComponent().getClassName());
		LocationDemo demo = Robolectric.buildActivity(LocationDemo.class, pick).setup().get();
		// `button1` confirms the picked point, which sets the picker's result.
		demo.findViewById(android.R.id.button1).performClick();
		// Hands the picker's result code and intent back to `config`, as the framework would when
		// the picker finishes.
		shadowOf(config).receiveResult(pick, shadowOf(demo).getResultCode(), shadowOf(demo).getResultIntent());
		assertEquals("北京市东城区东长安街1号", ((EditText) config.findViewById(R.id.weizhi)).getText().toString());

		EditText radius = (EditText) config.findViewById(R.id.wuchajuli);
		// Letters, zero and empty all fail the positive-integer check; each leaves the screen open
		// and shows the same toast.
		for (String bad : new String[] {"abc", "0", ""}) {
			radius.setText(bad);
			clearToasts();
			config.findViewById(R.id.tijiao).performClick();
			assertEquals("请确定误差范围输入为正整数！", latestToast());
			assertFalse(config.isFinishing());
		}
		radius.setText("150");
		config.findViewById(R.id.tijiao).performClick();
		// On a valid radius the screen finishes with result code 101.
		assertEquals(101, shadowOf(config).getResultCode());
		Intent result = shadowOf(config).getResultIntent();
		// The latitude is the default `LAT`, compared as text via `String.valueOf`.
		assertEquals(String.valueOf(LAT), result.getStringExtra("lat"));
		assertEquals("116.397499", result.getStringExtra("log"));
		assertEquals("北京市东城区东长安街1号", result.getStringExtra("address"));
		assertEquals("3", result.getStringExtra("type"));
		assertEquals("150", result.getStringExtra("positionradius"));
		assertTrue(config.isFinishing());
	}
}
