/*
 * Robolectric tests of login and auto-login, run against the test server started once per class.
 * The tests type into Activity_Login, or start SplashActivity, and wait for the screen the app
 * starts next. That intent is then built into MainActivity or Instructor_MainActivity to check its
 * tabs, tab gates, profile and version update. Work that reaches the server runs on other threads,
 * so every check runs the main looper until its condition holds, for at most about ten seconds.
 * The current tab's activity is reached through the TabHost's content window.
 */
package com.norlevo.vcollege;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TabHost;

import com.norlevo.vcollege.instructor.office.Activity_Office;
import com.norlevo.vcollege.service.VersionUpdateService;
import com.norlevo.vcollege.ui.Activity_Login;
import com.norlevo.vcollege.ui.Activity_Perfect_Class_Data;
import com.norlevo.vcollege.ui.Activity_Perfect_Personal_Data;
import com.norlevo.vcollege.ui.Activity_School_Ads;
import com.norlevo.vcollege.ui.Activity_YanZheng;
import com.norlevo.vcollege.ui.Instructor_MainActivity;
import com.norlevo.vcollege.ui.MainActivity;
import com.norlevo.vcollege.ui.college.Activity_College;
import com.norlevo.vcollege.ui.homepage.Activity_HomePage_webview;

import java.io.File;
import java.time.Instant;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Login, auto-login, the student's and the instructor's main screens, the version check and Back. */
@RunWith(RobolectricTestRunner.class)
public class MainScreensTest {

	@BeforeClass
	public static void startServer() throws Exception {
		TestServer.start();
	}

	@Before
	public void deviceClock() {
		// Sets the device clock to the real wall time for each test, so time-based code in the app
		// sees the present instead of Robolectric's fixed clock.
		SystemClock.setCurrentTimeMillis(Instant.now().toEpochMilli());
	}

	/** Runs the main looper until the app's worker threads have given what the check waits for. */
	private static void await(BooleanSupplier done) throws InterruptedException {
		// Tries at most 200 times with 50 ms sleeps, about ten seconds. It never throws on
		// timeout, unlike CollegeSession.waitFor; the caller's next assertion fails instead.
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		// One more idle, so work posted just as the condition became true still runs before the
		// caller checks.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static Intent nextStarted(Activity from) throws InterruptedException {
		Intent[] next = new Intent[1];
		// getNextStartedActivity removes the intent it returns, so the one seen by the condition
		// is kept in a one-element array, which the lambda can write.
		await(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
		return next[0];
	}

	private static Activity_Login typeLogin(String account, String password) {
		// A fresh login screen is built for each call, so fields typed earlier never carry over.
		Activity_Login login = Robolectric.buildActivity(Activity_Login.class).setup().get();
		((EditText) login.findViewById(R.id.login_userphone_num)).setText(account);
		((EditText) login.findViewById(R.id.login_userpassword)).setText(password);
		login.findViewById(R.id.userLogin_login_btn).performClick();
		return login;
	}

	/** Logs in and returns the screen that the login opens. */
	private static Intent login(String account, String password) throws InterruptedException {
		return nextStarted(typeLogin(account, password));
	}

	private static String toastAfterLogin(String account, String password) throws InterruptedException {
		// Clears toasts from earlier calls, so the wait below ends only on this login's toast.
		ShadowToast.reset();
		typeLogin(account, password);
		await(() -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	private static TabHost tabs(Activity main) {
		return (TabHost) main.findViewById(R.id.my_tabhost);
	}

	/** The activity that the current tab runs (the window of the tab's content). */
	private static Activity currentTab(Activity main) throws Exception {
		// getCurrentView is the tab content's decor view. Its private mWindow field holds the
		// Window, and the Window's callback is the activity that runs in the tab.
		android.view.View decor = tabs(main).getCurrentView();
		java.lang.reflect.Field window = decor.getClass().getDeclaredField("mWindow");
		window.setAccessible(true);
		return (Activity) ((android.view.Window) window.get(decor)).getCallback();
	}

	private static void awaitTabs(Activity main) throws InterruptedException {
		// The tabs are added only after the server's menu arrives, so this waits until at least
		// one tab exists.
		await(() -> tabs(main).getTabWidget() != null && tabs(main).getTabWidget().getTabCount() > 0);
	}

	@Test
	public void studentLogin_opensMainActivityWithTheServersTabs() throws Exception {
		Intent main = login("13800138000", "student123");
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		MainActivity screen = Robolectric.buildActivity(MainActivity.class, main).setup().get();
		awaitTabs(screen);
		// The server's menu gives five tabs. The first one shown is the home page webview, and the
		// menu is also saved to Vcollege/NavbottomMenus.txt on external storage.
		assertEquals(5, tabs(screen).getTabWidget().getTabCount());
		assertEquals("校园", ((android.widget.TextView) screen.findViewById(R.id.tv_college)).getText().toString());
		assertTrue(currentTab(screen) instanceof Activity_HomePage_webview);
		assertTrue(new File(Environment.getExternalStorageDirectory(), "Vcollege/NavbottomMenus.txt").isFile());

		// Clicking the college tab switches the content to Activity_College, which is started with
		// a "dzhxxb" extra.
		screen.findViewById(R.id.th_college).performClick();
		assertTrue(currentTab(screen) instanceof Activity_College);
		assertNotNull(currentTab(screen).getIntent().getStringExtra("dzhxxb"));
	}

	@Test
	public void loginRoutesByRoleSchoolAndFirstLogin() throws Exception {
		// The teacher goes straight to the instructor's main screen. The third account first sees
		// the school ads, and the bt_gomain button then leads to MainActivity.
		assertEquals(Instructor_MainActivity.class.getName(), login("13900139000", "teacher123").getComponent().getClassName());
		Intent ads = login("13700137000", "qlgd123");
		assertEquals(Activity_School_Ads.class.getName(), ads.getComponent().getClassName());
		Activity_School_Ads adsScreen = Robolectric.buildActivity(Activity_School_Ads.class, ads).setup().get();
		adsScreen.findViewById(R.id.bt_gomain).performClick();
		assertEquals(MainActivity.class.getName(), nextStarted(adsScreen).getComponent().getClassName());

		// First login by ID card: no newer version, FIRST_LOGIN "0" leads to the phone binding.
		Intent main = login("110101200602023456", "123456");
		MainActivity screen = Robolectric.buildActivity(MainActivity.class, main).setup().get();
		assertEquals(Activity_YanZheng.class.getName(), nextStarted(screen).getComponent().getClassName());
	}

	@Test
	public void loginChecksAndServerCodes_giveTheirToasts() throws Exception {
		// The checks run in order: empty account, empty password, account format, then each server
		// reply gives its own toast. The last case refuses an ID card once the first login is
		// done.
		assertEquals("请输入手机号/身份证号码！", toastAfterLogin("", "x"));
		assertEquals("请输入密码！", toastAfterLogin("13800138000", ""));
		assertEquals("手机号/身份证号码格式不正确！", toastAfterLogin("12345", "x"));
		assertEquals("手机号/身份证号码不存在！", toastAfterLogin("13700000000", "x"));
		assertEquals("身份证或者手机号与密码不匹配！", toastAfterLogin("13800138000", "wrong"));
		assertEquals("已经进行首次登录，不能再用身份证号进行登录！", toastAfterLogin("110101200501011234", "student123"));
	}

	@Test
	public void laterStart_logsInWithTheSavedLogin() throws Exception {
		// The test relies on this login saving the account and password. Setting isFirstRun to
		// false then makes the splash screen skip the guide and log in again with them.
		login("13900139000", "teacher123");
		RuntimeEnvironment.getApplication().getSharedPreferences("share", Context.MODE_PRIVATE).edit()
				.putBoolean("isFirstRun", false).commit();
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		assertEquals(Instructor_MainActivity.class.getName(), nextStarted(splash).getComponent().getClassName());

		// A saved password that no longer matches ("2") leads to the login screen.
		RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE).edit()
				.putString("userpassword", "changed").commit();
		SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
		assertEquals(Activity_Login.class.getName(), nextStarted(again).getComponent().getClassName());

		// A saved number that the server doesn't know ("0") leads there too.
		RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE).edit()
				.putString("usermobile", "13700009999").commit();
		SplashActivity unknown = Robolectric.buildActivity(SplashActivity.class).setup().get();
		assertEquals(Activity_Login.class.getName(), nextStarted(unknown).getComponent().getClassName());
	}

	@Test
	public void tabGates_statusChinaMobileAndRealName() throws Exception {
		// Three accounts each meet one gate. While review is pending, the message tab toasts and
		// the home tab stays current. A number that is not China Mobile is refused the college
		// tab. A user without a real name is sent to the personal data form.
		MainActivity pending = Robolectric.buildActivity(MainActivity.class, login("13600136000", "gate123")).setup().get();
		awaitTabs(pending);
		ShadowToast.reset();
		pending.findViewById(R.id.th_message).performClick();
		assertEquals("审核尚未通过 ,该功能禁止使用!", ShadowToast.getTextOfLatestToast());
		assertTrue(currentTab(pending) instanceof Activity_HomePage_webview);

		MainActivity otherNetwork = Robolectric.buildActivity(MainActivity.class, login("13012340000", "gate123")).setup().get();
		awaitTabs(otherNetwork);
		otherNetwork.findViewById(R.id.th_college).performClick();
		assertEquals("非移动用户禁入！", ShadowToast.getTextOfLatestToast());

		MainActivity noName = Robolectric.buildActivity(MainActivity.class, login("13500135000", "gate123")).setup().get();
		awaitTabs(noName);
		// Drops the screens started so far, so nextStarted sees only the one started by this
		// click.
		shadowOf(noName).clearNextStartedActivities();
		noName.findViewById(R.id.th_college).performClick();
		assertEquals(Activity_Perfect_Personal_Data.class.getName(), nextStarted(noName).getComponent().getClassName());
	}

	@Test
	public void collegeAccount_passesTheTabGateToTheCollegeTab() throws Exception {
		MainActivity screen = Robolectric.buildActivity(MainActivity.class, login("13811000002", "test11002")).setup().get();
		awaitTabs(screen);
		screen.findViewById(R.id.th_college).performClick();
		assertTrue(currentTab(screen) instanceof Activity_College);
	}

	@Test
	public void newerVersion_downloadsThePackageAndAsksTheInstaller() throws Exception {
		// The server's newest version is 1: a device with version 0 installed gets the update.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionCode = 0;
		MainActivity screen = Robolectric.buildActivity(MainActivity.class, login("13800138000", "student123")).setup().get();
		await(() -> ShadowDialog.getLatestDialog() instanceof com.norlevo.widget.Custom_AlertDialog);
		// Confirming the update dialog starts VersionUpdateService. Robolectric only records the
		// start, so the test builds the service and runs its start command itself, with flags 0
		// and start id 1.
		ShadowDialog.getLatestDialog().findViewById(R.id.bt_ok).performClick();

		Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(VersionUpdateService.class.getName(), service.getComponent().getClassName());
		Robolectric.buildService(VersionUpdateService.class, service).create().startCommand(0, 1);
		// Once the download is done, the service opens the package with the platform's installer.
		// The saved file must be more than 100 bytes long.
		Intent installer = nextStarted(screen);
		assertEquals(Intent.ACTION_VIEW, installer.getAction());
		assertEquals("application/vnd.android.package-archive", installer.getType());
		assertTrue(new File(installer.getData().getPath()).length() > 100);
	}

	@Test
	public void noClass_opensTheClassForm() throws Exception {
		// An account without a class is sent to the class form as soon as the main screen is set
		// up.
		MainActivity screen = Robolectric.buildActivity(MainActivity.class, login("13809000002", "pass9002")).setup().get();
		assertEquals(Activity_Perfect_Class_Data.class.getName(), nextStarted(screen).getComponent().getClassName());
	}

	@Test
	public void instructorMain_showsOfficeWithTheProfile() throws Exception {
		Instructor_MainActivity screen = Robolectric.buildActivity(Instructor_MainActivity.class,
				login("13900139000", "teacher123")).setup().get();
		// The instructor's first tab is the office screen. Its instructor number is filled in on
		// another thread, so the test waits for it before checking the name.
		Activity office = currentTab(screen);
		assertTrue(office instanceof Activity_Office);
		android.widget.TextView number = (android.widget.TextView) office.findViewById(R.id.tv_office_instructor_number);
		await(() -> "T0001".equals(number.getText().toString()));
		assertEquals("T0001", number.getText().toString());
		assertEquals("李老师", ((android.widget.TextView) office.findViewById(R.id.tv_office_username)).getText().toString());
	}

	@Test
	public void doubleBackOnRootScreen_exits() throws Exception {
		Activity_Login login = Robolectric.buildActivity(Activity_Login.class).setup().get();
		// The login screen is added to SysApplication's list before Back is pressed.
		SysApplication.getInstance().addActivity(login);
		ShadowToast.reset();
		// The first Back only toasts and leaves the screen open. The second one finishes it
		// without starting another screen.
		login.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertTrue(!login.isFinishing());
		login.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(login.isFinishing());
		assertNull(shadowOf(login).getNextStartedActivity());
	}
}
