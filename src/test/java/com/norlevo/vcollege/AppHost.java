package com.norlevo.vcollege;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import vcollege.server.VcollegeServer;

/**
 * Starts the app here: the server replacement, then the manifest's launcher activity under
 * Robolectric, doing the host's part (starting the activities the app asks for) and printing
 * what each screen shows. Steps from -Dsteps, separated by ';': "page ID N" turns a pager,
 * "click ID" clicks a view. Run: mvn -q test -Dtest=AppHost [-Dsteps="..."]
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

	@Test
	public void run() throws Exception {
		if (System.getProperty("vcollege.host") == null) {
			System.setProperty("vcollege.host", VcollegeServer.start(Integer.getInteger("vcollege.port", 8080)));
		}
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Activity screen = open(launch);
		for (String step : System.getProperty("steps", "").split(";")) {
			String[] s = step.trim().split("\\s+");
			if (s[0].isEmpty()) {
				continue;
			}
			System.out.println("> " + step.trim());
			View v = screen.findViewById(screen.getResources().getIdentifier(s[1], "id", screen.getPackageName()));
			if (s[0].equals("page")) {
				((ViewPager) v).setCurrentItem(Integer.parseInt(s[2]));
			} else {
				v.performClick();
			}
			shadowOf(Looper.getMainLooper()).idle();
			Intent next = shadowOf(screen).getNextStartedActivity();
			if (next != null) {
				screen = open(next);
			} else {
				print(screen);
			}
		}
	}

	private static Activity open(Intent intent) throws Exception {
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(type, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		print(activity);
		return activity;
	}

	private static void print(Activity activity) {
		System.out.println("== " + activity.getClass().getSimpleName());
		print(activity.getWindow().getDecorView(), "");
	}

	private static void print(View v, String indent) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		String name = v.getId() > 0 && (v.getId() >>> 24) == 0x7f ? v.getResources().getResourceEntryName(v.getId()) : "";
		if (v instanceof EditText) {
			System.out.println(indent + "[" + name + ": " + ((EditText) v).getHint() + "] " + ((EditText) v).getText());
		} else if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			System.out.println(indent + (v.isClickable() ? "(" + ((TextView) v).getText() + ")" : ((TextView) v).getText()) + (name.isEmpty() ? "" : "  #" + name));
		} else if (v instanceof ViewPager && ((ViewPager) v).getAdapter() != null) {
			System.out.println(indent + "page " + (((ViewPager) v).getCurrentItem() + 1) + " of " + ((ViewPager) v).getAdapter().getCount() + "  #" + name);
		} else if (v instanceof ImageView && !name.isEmpty()) {
			System.out.println(indent + "<image #" + name + ">");
		}
		if (v instanceof ViewGroup && !(v instanceof ViewPager)) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				print(((ViewGroup) v).getChildAt(i), indent);
			}
		}
	}
}
