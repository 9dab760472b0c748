/*
 * Checks the first start: the package's launcher intent names SplashActivity, and its guide pager
 * is visible. The enter button shows only on the guide's last page. Clicking it starts
 * Activity_Login, which is then built to check that its login button is visible.
 */
package com.norlevo.vcollege;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.norlevo.vcollege.ui.Activity_Login;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start: the launcher intent opens the guide, and entering from its last page opens the login screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@BeforeClass
	public static void startServer() throws Exception {
		TestServer.start();
	}

	@Test
	public void firstRun_showsGuideThenLogin() {
		// Taking the launcher intent from the package manager checks the manifest's entry point,
		// not a class picked by the test.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.norlevo.vcollege");
		assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();

		ViewPager guide = (ViewPager) splash.findViewById(R.id.viewpager);
		View enter = splash.findViewById(R.id.bt_inter);
		assertEquals(View.VISIBLE, guide.getVisibility());
		assertEquals(5, guide.getAdapter().getCount());
		assertEquals(View.GONE, enter.getVisibility());

		// The guide has five pages, numbered 0 to 4, so page 4 is the last one, and moving there
		// makes the enter button visible.
		guide.setCurrentItem(4);
		assertEquals(View.VISIBLE, enter.getVisibility());
		enter.performClick();

		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(Activity_Login.class.getName(), next.getComponent().getClassName());
		Activity_Login login = Robolectric.buildActivity(Activity_Login.class, next).setup().get();
		assertEquals(View.VISIBLE, login.findViewById(R.id.userLogin_login_btn).getVisibility());
	}
}
