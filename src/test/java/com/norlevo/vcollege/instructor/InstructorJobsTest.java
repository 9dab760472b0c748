package com.norlevo.vcollege.instructor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import com.norlevo.vcollege.AppConfig;
import com.norlevo.vcollege.R;
import com.norlevo.vcollege.TestServer;
import com.norlevo.vcollege.http.util.WebUtil;
import com.norlevo.vcollege.instructor.office.Activity_office_Class_Name;
import com.norlevo.vcollege.instructor.office.Activity_office_call_Info;
import com.norlevo.vcollege.instructor.office.Activity_office_callname;

import java.util.concurrent.Callable;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The instructor's jobs, one test each, through the app's screens against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class InstructorJobsTest {

	@BeforeClass
	public static void startServer() throws Exception {
		TestServer.start();
	}

	/** As Activity_Login leaves it after a login of that user. */
	static void login(String id) {
		AppConfig.currentUserInfo = new WebUtil().GetUserInfoList(id, "{}").get(0);
		RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE).edit()
				.putString("userid", id).putString("schoolid", "2").putString("token", "t").commit();
	}

	/** Runs the main looper until the condition holds (the app's tasks call the real server). */
	static void waitFor(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 100; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.call()) {
				return;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("timed out");
	}

	static <T extends Activity> T open(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static Intent next(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull(intent);
		return intent;
	}

	/** The texts of a list row's view. */
	static String row(AdapterView<?> list, int position) {
		View v = list.getAdapter().getView(position, null, list);
		StringBuilder out = new StringBuilder();
		collect(v, out);
		return out.toString();
	}

	private static void collect(View v, StringBuilder out) {
		if (v instanceof TextView) {
			out.append(((TextView) v).getText()).append('|');
		} else if (v instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
				collect(((android.view.ViewGroup) v).getChildAt(i), out);
			}
		}
	}

	static int count(final AdapterView<?> list) {
		Adapter a = list.getAdapter();
		return a == null ? 0 : a.getCount();
	}

	@Test
	public void rollcall_listDetailAndStart() throws Exception {
		login("1002");
		Activity_office_callname callname = open(Activity_office_callname.class, new Intent());
		final AdapterView<?> calls = (AdapterView<?>) callname.findViewById(R.id.list);
		waitFor(() -> count(calls) > 2);
		// header row, then the groups newest first: 2026-12-08 with two roll calls
		assertTrue(row(calls, 1), row(calls, 1).contains("2026-12-08"));
		assertTrue(row(calls, 3), row(calls, 3).contains("软件2401班 Java程序设计"));
		assertTrue(row(calls, 3), row(calls, 3).contains("33%"));

		calls.performItemClick(null, 3, 0);
		Activity_office_call_Info info = open(Activity_office_call_Info.class, next(callname));
		final AdapterView<?> students = (AdapterView<?>) info.findViewById(R.id.listview);
		assertEquals("33%", ((TextView) info.findViewById(R.id.qiandaolv_shuliang)).getText().toString());
		waitFor(() -> count(students) > 3);
		assertTrue(row(students, 3), row(students, 3).contains("赵一鸣"));

		callname.findViewById(R.id.layout_office_class).performClick();
		Activity_office_Class_Name start = open(Activity_office_Class_Name.class, next(callname));
		start.findViewById(R.id.bt_callname_start).performClick();
		waitFor(() -> "点名已发起！".equals(ShadowToast.getTextOfLatestToast()));
		String code = ((TextView) start.findViewById(R.id.tv_callname_code)).getText().toString();
		String list = new WebUtil().getScinfo("{\"USER_ID\":\"1002\"}");
		assertTrue(list, list.contains("\"ISGOING\":\"1\""));
		assertTrue(code, code.matches(".*\\d{4}.*"));
	}
}
