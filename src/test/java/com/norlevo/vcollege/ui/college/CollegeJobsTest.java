/*
 * Exercises the college tab and the screens it leads to: grades password set and entry, the
 * forgotten-password steps, the grades screen with its term picker, the college news list and the
 * online lecture page. `collegeTab` starts `Activity_College` with the nav children of the
 * logged-in user. `click` clears toasts, clicks and returns the started intent or null, so a null
 * result plus a toast proves a refusal. Server replies arrive asynchronously and are awaited with
 * `waitFor` or `waitForToast`. The password reset test captures `System.out` to read the code the
 * server prints.
 */
package com.norlevo.vcollege.ui.college;

import static com.norlevo.vcollege.CollegeSession.clearToasts;
import static com.norlevo.vcollege.CollegeSession.latestToast;
import static com.norlevo.vcollege.CollegeSession.login;
import static com.norlevo.vcollege.CollegeSession.waitFor;
import static com.norlevo.vcollege.CollegeSession.waitForToast;
import static com.norlevo.vcollege.ui.homepage.HomeWebJobsTest.js;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.norlevo.vcollege.AppConfig;
import com.norlevo.vcollege.R;
import com.norlevo.vcollege.TestServer;
import com.norlevo.vcollege.bean.NavigationBarInfo;
import com.norlevo.vcollege.bean.UserInfo;
import com.norlevo.vcollege.parser.JsonParser;
import com.norlevo.vcollege.ui.WebActivity;
import com.norlevo.vcollege.util.Configuration;
import com.norlevo.widget.pulltorefresh.library.PullToRefreshListView;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The college tab and what it leads to: grades password, forgotten password, grades, news lists, online lecture. */
@RunWith(RobolectricTestRunner.class)
public class CollegeJobsTest {

	/**
	 * The term the picker lists first, and the one with grades for the test users.
	 */
	private static final String TERM_NEW = "2025-2026学年第一学期";

	@BeforeClass
	public static void startServer() throws Exception {
		TestServer.start();
	}

	/** Activity_College as MainActivity starts it for the nav entry CONFIGID "3". */
	private static Activity_College collegeTab(UserInfo user) throws Exception {
		// Stays null if the user's bottom nav has no entry with CONFIGID "3"; the loop keeps the
		// last match if there are several.
		String children = null;
		for (NavigationBarInfo nav : new JsonParser().getNavbottomMenus(user.getNAVBOTTOMSETTINGS())) {
			if ("3".equals(nav.getCONFIGID())) {
				children = nav.getCHILDREN();
			}
		}
		Intent intent = new Intent().putExtra("dzhxxb", children);
		// Passed under the `dzhxxb` key, which `Activity_College` reads to decide its icons.
		return Robolectric.buildActivity(Activity_College.class, intent).setup().get();
	}

	private static <T extends Activity> T open(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static Intent click(Activity a, int id) {
		clearToasts();
		a.findViewById(id).performClick();
		// Returns null when the click starts nothing, which is how the refusal checks read it.
		return shadowOf(a).getNextStartedActivity();
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void collegeTab_showsConfiguredIconsThatLeadToTheirScreens() throws Exception {
		Activity_College college = collegeTab(login("13800138000", "student123"));
		for (int id : new int[] {R.id.iv_online_lecture, R.id.iv_choice_lesson, R.id.iv_library, R.id.iv_exam,
				R.id.iv_my_lesson_excel}) {
			assertEquals(View.VISIBLE, college.findViewById(id).getVisibility());
		}
		Intent lecture = click(college, R.id.iv_online_lecture);
		assertEquals(WebActivity.class.getName(), lecture.getComponent().getClassName());
		// The lecture and library icons open URLs taken from the nav config.
		assertEquals("https://training.example.edu/m/", lecture.getStringExtra("url"));
		assertEquals("https://library.example.edu/m/", click(college, R.id.iv_library).getStringExtra("url"));
		Intent exam = click(college, R.id.iv_exam);
		assertEquals(Activity_CoNews_List.class.getName(), exam.getComponent().getClassName());
		assertEquals(Configuration.COLLEGE_EXAM, exam.getIntExtra("collegeTag", 0));
		assertEquals(Configuration.COLLEGE_TRAIN, click(college, R.id.rl_train).getIntExtra("collegeTag", 0));
		String timetable = click(college, R.id.iv_my_lesson_excel).getStringExtra("url");
		// Only this part of the timetable URL is pinned, since `contains` ignores what comes
		// before or after it.
		assertTrue(timetable, timetable.contains("mycourse/default.html?showComments=0&school_id=2&classname=软件2401班&userid=1001"));

		// The grades icon first asks the server whether a grades password exists, so the start is
		// awaited rather than read at once.
		click(college, R.id.iv_choice_lesson);
		waitFor(() -> shadowOf(college).peekNextStartedActivity() != null);
		Intent grades = shadowOf(college).getNextStartedActivity();
		assertEquals(Activity_Grades_Password.class.getName(), grades.getComponent().getClassName());
		// `gradesTag` false opens the password screen in set mode.
		assertEquals(false, grades.getBooleanExtra("gradesTag", true));
	}

	@Test
	public void collegeTab_refusesWithoutClassNumberOrChinaMobile() throws Exception {
		// This user has no class and no student number, so both icons refuse with a toast.
		Activity_College college = collegeTab(login("13812000008", "my123456"));
		assertNull(click(college, R.id.iv_my_lesson_excel));
		assertEquals("当前用户没有班级信息,无法使用该功能!", latestToast());
		assertNull(click(college, R.id.iv_choice_lesson));
		assertEquals("该用户没有学号,不能使用该功能!", latestToast());
		// The exam icon is refused when this static flag is false.
		Configuration.isChinaMobile = false;
		assertNull(click(college, R.id.iv_exam));
		assertEquals("非移动用户禁入!", latestToast());
	}

	@Test
	public void gradesPassword_setModeChecksThenStoresAndOpensGrades() throws Exception {
		// The tab is built before the password is set, so the same tab can show the changed route
		// afterwards.
		Activity_College college = collegeTab(login("13811000001", "test11001"));
		Activity_Grades_Password set = open(Activity_Grades_Password.class, new Intent().putExtra("gradesTag", false));
		// The set-mode checks run in order: empty password, then empty confirmation, then a
		// mismatch.
		assertNull(click(set, R.id.btn_grades_passwordset_ok));
		assertEquals("请输入密码！", latestToast());
		type(set, R.id.et_grades_password, "246810");
		assertNull(click(set, R.id.btn_grades_passwordset_ok));
		assertEquals("请输入确认密码！", latestToast());
		type(set, R.id.et_grades_insure_password, "246811");
		assertNull(click(set, R.id.btn_grades_passwordset_ok));
		assertEquals("密码不一致！", latestToast());
		type(set, R.id.et_grades_insure_password, "246810");
		// Matching entries are stored on the server, and only then is the grades screen opened
		// with the password.
		click(set, R.id.btn_grades_passwordset_ok);
		waitFor(() -> shadowOf(set).peekNextStartedActivity() != null);
		Intent grades = shadowOf(set).getNextStartedActivity();
		assertEquals(Activity_Mygrades.class.getName(), grades.getComponent().getClassName());
		assertEquals("246810", grades.getStringExtra("gradesPwd"));

		// The password is stored: the grades icon now opens the entry mode.
		click(college, R.id.iv_choice_lesson);
		waitFor(() -> shadowOf(college).peekNextStartedActivity() != null);
		assertEquals(true, shadowOf(college).getNextStartedActivity().getBooleanExtra("gradesTag", false));
	}

	@Test
	public void gradesPassword_enterModeChecksItWithTheServer() throws Exception {
		login("13811000000", "test11000");
		Activity_Grades_Password enter = open(Activity_Grades_Password.class, new Intent().putExtra("gradesTag", true));
		// Entry mode rejects an empty password before asking the server.
		assertNull(click(enter, R.id.btn_grades_password_ok));
		assertEquals("请输入密码！", latestToast());
		type(enter, R.id.et_grades_password, "000000");
		click(enter, R.id.btn_grades_password_ok);
		waitForToast("密码错误！");
		type(enter, R.id.et_grades_password, "654321");
		click(enter, R.id.btn_grades_password_ok);
		waitFor(() -> shadowOf(enter).peekNextStartedActivity() != null);
		Intent grades = shadowOf(enter).getNextStartedActivity();
		// Entry mode passes `fromTag` "student" along with the checked password.
		assertEquals("student", grades.getStringExtra("fromTag"));
		assertEquals("654321", grades.getStringExtra("gradesPwd"));
		assertEquals(Activity_Grades_ForgetPwd_PhoneCode.class.getName(),
				click(enter, R.id.tv_grades_forget_password).getComponent().getClassName());
	}

	@Test
	public void forgottenGradesPassword_codeToOwnMobileThenNewPassword() throws Exception {
		login("13811000003", "test11003");
		Activity_Grades_ForgetPwd_PhoneCode step1 = open(Activity_Grades_ForgetPwd_PhoneCode.class, new Intent());
		// The phone checks run in order: empty, then wrong format (ten digits here), then a number
		// other than the user's registered one.
		click(step1, R.id.bt_grades_forgetpwd_phonecode);
		assertEquals("手机号为空！", latestToast());
		type(step1, R.id.et_grades_forgetpwd_phone, "1381100000");
		click(step1, R.id.bt_grades_forgetpwd_phonecode);
		assertEquals("手机号格式不正确！", latestToast());
		type(step1, R.id.et_grades_forgetpwd_phone, "13800138000");
		click(step1, R.id.bt_grades_forgetpwd_phonecode);
		assertEquals("与注册手机号不一致！", latestToast());

		type(step1, R.id.et_grades_forgetpwd_phone, "13811000003");
		// The server prints the sent code to `System.out`, so output is captured to read it back.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			click(step1, R.id.bt_grades_forgetpwd_phonecode);
			waitFor(() -> step1.findViewById(R.id.bt_grades_forgetpwd_time_phonecode).getVisibility() == View.VISIBLE);
		} finally {
			// Restored in `finally` so a failed wait does not leave output captured.
			System.setOut(out);
		}
		// Matches the line the server prints for this number with type 5 and takes the digits.
		Matcher m = Pattern.compile("valid code for 13811000003 \\(type 5\\): (\\d+)").matcher(printed.toString("UTF-8"));
		assertTrue(m.find());
		String code = m.group(1);

		click(step1, R.id.bt_grades_forgetpwd_ok);
		assertEquals("验证码为空！", latestToast());
		// Changes only the first digit, so the code is wrong but has the same length. For example,
		// 4711 becomes 9711 and 9711 becomes 0711.
		type(step1, R.id.et_grades_forgetpwd_cvn, (code.charAt(0) == '9' ? "0" : "9") + code.substring(1));
		click(step1, R.id.bt_grades_forgetpwd_ok);
		waitForToast("验证码错误！");
		type(step1, R.id.et_grades_forgetpwd_cvn, code);
		click(step1, R.id.bt_grades_forgetpwd_ok);
		waitFor(() -> shadowOf(step1).peekNextStartedActivity() != null);
		Intent next = shadowOf(step1).getNextStartedActivity();
		assertEquals(Activity_Grades_Forget_Password.class.getName(), next.getComponent().getClassName());

		// Opened with the intent step 1 sent, so any extras it passes reach step 2.
		Activity_Grades_Forget_Password step2 = open(Activity_Grades_Forget_Password.class, next);
		// Step 2 checks an empty new password, then a mismatch, before calling the server.
		click(step2, R.id.bt_grades_forgetpwd_ok);
		assertEquals("新密码为空！", latestToast());
		type(step2, R.id.et_grades_new_password, "135790");
		type(step2, R.id.et_grades_insure_new_password, "135791");
		click(step2, R.id.bt_grades_forgetpwd_ok);
		assertEquals("密码不一致！", latestToast());
		type(step2, R.id.et_grades_insure_new_password, "135790");
		click(step2, R.id.bt_grades_forgetpwd_ok);
		waitFor(() -> shadowOf(step2).peekNextStartedActivity() != null);
		Intent grades = shadowOf(step2).getNextStartedActivity();
		assertEquals(Activity_Mygrades.class.getName(), grades.getComponent().getClassName());
		assertEquals("135790", grades.getStringExtra("gradesPwd"));

		// The new password now opens the grades; the used code no longer allows a reset.
		Activity_Grades_Password enter = open(Activity_Grades_Password.class, new Intent());
		type(enter, R.id.et_grades_password, "135790");
		click(enter, R.id.btn_grades_password_ok);
		waitFor(() -> shadowOf(enter).peekNextStartedActivity() != null);
		// Opened without step 1's intent, so the code used above is not reused here; the server
		// refuses with its wrong-original-password toast.
		Activity_Grades_Forget_Password again = open(Activity_Grades_Forget_Password.class, new Intent());
		type(again, R.id.et_grades_new_password, "000111");
		type(again, R.id.et_grades_insure_new_password, "000111");
		click(again, R.id.bt_grades_forgetpwd_ok);
		waitForToast("原密码错误！");
	}

	/** Opens the term picker from the grades screen, picks the first term and hands it back. */
	private static void pickFirstTerm(Activity_Mygrades grades) throws Exception {
		grades.findViewById(R.id.layout_mygrades_choice_term).performClick();
		Intent pick = shadowOf(grades).getNextStartedActivityForResult().intent;
		Activity_Choice_Term terms = open(Activity_Choice_Term.class, pick);
		ListView list = (ListView) terms.findViewById(R.id.lv_gradesterm_school);
		// The term list fills after a server reply, so the adapter is awaited first.
		waitFor(() -> list.getAdapter() != null);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals(TERM_NEW, list.getAdapter().getItem(0));
		// Passes the row's own view as the clicked view, as a real tap would.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		assertEquals(Activity.RESULT_OK, shadowOf(terms).getResultCode());
		// Forwards the picker's OK result to the grades screen, which then loads that term.
		shadowOf(grades).receiveResult(pick, Activity.RESULT_OK, shadowOf(terms).getResultIntent());
	}

	@Test
	@Config(qualifiers = "xxxhdpi")
	public void myGrades_termPickerThenSummaryAndSubjects() throws Exception {
		login("13811000000", "test11000");
		Activity_Mygrades grades = open(Activity_Mygrades.class,
				new Intent().putExtra("fromTag", "student").putExtra("gradesPwd", "654321"));
		pickFirstTerm(grades);
		assertEquals(TERM_NEW, text(grades, R.id.tv_grades_term));
		waitFor(() -> text(grades, R.id.tv_mygrades_total_score).length() > 0);
		assertEquals("242", text(grades, R.id.tv_mygrades_total_score));
		assertEquals("3", text(grades, R.id.tv_grades_course_num));
		// 242 over 3 courses is 80.666…, shown as 80.67.
		assertEquals("80.67", text(grades, R.id.tv_grades_average_score));
		assertEquals("1", text(grades, R.id.tv_grades_average_score_ranking));
		assertEquals("100%", text(grades, R.id.tv_grades_pass_rate));
		ListView subjects = (ListView) grades.findViewById(R.id.lv_grades_score);
		assertEquals(3, subjects.getAdapter().getCount());
		View row = subjects.getAdapter().getView(0, null, subjects);
		assertEquals("数据结构", ((TextView) row.findViewById(R.id.tv_subject_list_name)).getText().toString());
		assertEquals("93", ((TextView) row.findViewById(R.id.tv_subject_list_value)).getText().toString());
		// Measures a row at the list's width with unbounded height to get its natural height.
		row.measure(View.MeasureSpec.makeMeasureSpec(subjects.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
		// The list's layout height must fit all three rows, so none is cut off.
		assertTrue(3 * row.getMeasuredHeight() <= subjects.getLayoutParams().height);
	}

	@Test
	public void myGrades_instructorSeesAStudentsGradesFromTheCard() throws Exception {
		login("13900139000", "teacher123");
		Activity_Mygrades grades = open(Activity_Mygrades.class,
				new Intent().putExtra("fromTag", "teacher").putExtra("studentnum", "2024010001"));
		pickFirstTerm(grades);
		waitFor(() -> text(grades, R.id.tv_mygrades_total_score).length() > 0);
		assertEquals("224", text(grades, R.id.tv_mygrades_total_score));
		assertEquals("3", text(grades, R.id.tv_grades_failed_credit));
		assertEquals("2", text(grades, R.id.tv_grades_average_score_ranking));
	}

	/** Hands the term back to the grades screen as the picker does. */
	private static void choose(Activity_Mygrades grades, String term) {
		grades.findViewById(R.id.layout_mygrades_choice_term).performClick();
		Intent pick = shadowOf(grades).getNextStartedActivityForResult().intent;
		clearToasts();
		// Skips the picker activity and returns the term directly in the `choiceTerm` extra.
		shadowOf(grades).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("choiceTerm", term));
	}

	@Test
	public void myGrades_wrongPasswordAndEmptyTermReplies() throws Exception {
		login("13811000000", "test11000");
		Activity_Mygrades grades = open(Activity_Mygrades.class,
				new Intent().putExtra("fromTag", "student").putExtra("gradesPwd", "wrong"));
		choose(grades, TERM_NEW);
		// A wrong grades password fails only when the term's grades are requested.
		waitForToast("不存在或密码错误！");

		login("13900139000", "teacher123");
		Activity_Mygrades teacher = open(Activity_Mygrades.class,
				new Intent().putExtra("fromTag", "teacher").putExtra("studentnum", "2024010001"));
		choose(teacher, "2019-2020学年第一学期");
		// A term without grades shows a toast and leaves the total empty.
		waitForToast("未查到成绩！");
		assertEquals("", text(teacher, R.id.tv_mygrades_total_score));
		choose(teacher, TERM_NEW);
		waitFor(() -> text(teacher, R.id.tv_mygrades_total_score).length() > 0);
		// An empty term after one with grades clears them.
		choose(teacher, "2019-2020学年第一学期");
		waitForToast("未查到成绩！");
		assertEquals("", text(teacher, R.id.tv_mygrades_total_score));
		// An unknown student number gets the same reply as a wrong password.
		Activity_Mygrades other = open(Activity_Mygrades.class,
				new Intent().putExtra("fromTag", "teacher").putExtra("studentnum", "2025010001"));
		choose(other, TERM_NEW);
		waitForToast("不存在或密码错误！");
	}

	@Test
	public void newsList_pagesOfTenAndRowToArticle() throws Exception {
		login("13800138000", "student123");
		Activity_CoNews_List news = open(Activity_CoNews_List.class, new Intent().putExtra("fromTag", Configuration.COLLEGE)
				.putExtra("collegeTag", Configuration.COLLEGE_EXAM).putExtra("collegeTitle", "考试辅导"));
		ListView rows = ((PullToRefreshListView) news.findViewById(R.id.lv_news_list)).getRefreshableView();
		assertEquals("考试辅导", text(news, R.id.tv_title));
		// Header and footer rows around the data rows.
		waitFor(() -> rows.getAdapter().getCount() == 12);
		// Tapping the footer loads the next page: 14 entries, that is 12 data rows.
		news.findViewById(R.id.xlistview_footer_content).performClick();
		waitFor(() -> rows.getAdapter().getCount() == 14);

		long t = SystemClock.uptimeMillis();
		// A down, a move 590 px lower and an up form a pull-down drag, which reloads only the
		// first page.
		rows.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		rows.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, 600, 0));
		rows.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 10, 600, 0));
		waitFor(() -> rows.getAdapter().getCount() == 12);

		// Position 1 is the first data row after the header.
		rows.performItemClick(null, 1, 0);
		Intent article = shadowOf(news).getNextStartedActivity();
		assertEquals(WebActivity.class.getName(), article.getComponent().getClassName());
		assertEquals("11012", article.getStringExtra("college_newsId"));
		assertEquals("考试辅导第12讲", article.getStringExtra("college_newsTitle"));
	}

	@Test
	public void onlineLecture_pageAndImagesLeadToTheLectureList() throws Exception {
		login("13800138000", "student123");
		Activity_online_lecture lecture = open(Activity_online_lecture.class, new Intent());
		String url = shadowOf((WebView) lecture.findViewById(R.id.webview)).getLastLoadedUrl();
		// The lecture page is loaded with type 2, the school id and the session token.
		assertTrue(url, url.endsWith("vcollege/learningmaterial/pxlist.html?type=2&school_id=2&token="
				+ AppConfig.currentUserInfo.getToken()));
		Intent list = click(lecture, R.id.ic_online_lecture_banner);
		assertEquals(Activity_CoNews_List.class.getName(), list.getComponent().getClassName());
		assertEquals(Configuration.COLLEGE_ONLINE_LECTURE, list.getIntExtra("collegeTag", 0));
		assertEquals(Configuration.COLLEGE_ONLINE_LECTURE, click(lecture, R.id.ic_online_lecture_3).getIntExtra("collegeTag", 0));
		// The page's `goLecterList` call on the `recomfri` interface opens the same lecture list
		// as the images.
		js(lecture, "recomfri", "goLecterList");
		assertEquals(Configuration.COLLEGE_ONLINE_LECTURE, shadowOf(lecture).getNextStartedActivity().getIntExtra("collegeTag", 0));
	}
}
