/*
 * Drives the instructor's screens under Robolectric against the test server, with one test per
 * job: office header and navigation, profile, settings and logout, notices, contacts and labels,
 * the student card, work records, talks and roll calls. The static helpers here are also used by
 * InstructorRulesTest. login seeds AppConfig.currentUserInfo and the "user" preferences that the
 * screens read. open builds an activity and runs it through setup. next takes the intent a screen
 * has just started. waitFor pumps the main looper until a background request's result reaches the
 * views. Several tests add data on the server (labels, notices, records, roll calls), so later
 * reads find rows by name, by last position or by a count taken from the server rather than by
 * fixed positions.
 */
package com.norlevo.vcollege.instructor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.norlevo.vcollege.AppConfig;
import com.norlevo.vcollege.R;
import com.norlevo.vcollege.TestServer;
import com.norlevo.vcollege.bean.StudentsInfo;
import com.norlevo.vcollege.ui.Activity_Login;
import com.norlevo.vcollege.ui.Instructor_MainActivity;
import com.norlevo.vcollege.ui.WebActivity;
import com.norlevo.vcollege.ui.my.Activity_About;
import com.norlevo.vcollege.ui.my.Activity_MySet_Modify_Password;
import com.norlevo.vcollege.http.util.WebUtil;
import com.easemob.applib.controller.HXSDKHelper;
import com.easemob.chatuidemo.DemoHXSDKModel;
import com.norlevo.vcollege.instructor.linkman.Activity_CreatLable;
import com.norlevo.vcollege.instructor.linkman.Activity_EditLableName;
import com.norlevo.vcollege.instructor.linkman.Activity_InstructorLable;
import com.norlevo.vcollege.instructor.linkman.Activity_InstructorSearch;
import com.norlevo.vcollege.instructor.linkman.Activity_Linkman;
import com.norlevo.vcollege.instructor.linkman.Actvity_In_Linkman_Info;
import com.norlevo.vcollege.instructor.linkman.Activity_New_Talk;
import com.norlevo.vcollege.instructor.linkman.Activity_Update_Talk;
import com.norlevo.vcollege.instructor.office.Activity_Instructor_Info;
import com.norlevo.vcollege.instructor.office.Activity_Update_Write;
import com.norlevo.vcollege.instructor.office.Activity_Write;
import com.norlevo.vcollege.instructor.office.Activity_Write_Publish;
import com.norlevo.vcollege.instructor.office.Activity_Write_Show;
import com.norlevo.vcollege.instructor.office.Activity_Write_YTD_Show;
import com.norlevo.vcollege.instructor.office.Activity_Send_Notice;
import com.norlevo.vcollege.ui.college.Activity_Mygrades;
import com.norlevo.vcollege.instructor.office.Activity_Instructor_Set;
import com.norlevo.vcollege.instructor.office.Activity_Look_Lesson;
import com.norlevo.vcollege.instructor.office.Activity_Office;
import com.norlevo.vcollege.instructor.office.Activity_office_Class_Name;
import com.norlevo.vcollege.instructor.office.Activity_office_call_Info;
import com.norlevo.vcollege.instructor.office.Activity_office_callname;

import com.norlevo.vcollege.bean.InLinkmanInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProgressDialog;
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
		// The user is fetched from the server, so its fields match what the screens load for
		// themselves. The preferences hold schoolid "2" and token "t", which the URL checks below
		// expect as "school_id=2" and "token=t".
		AppConfig.currentUserInfo = new WebUtil().GetUserInfoList(id, "{}").get(0);
		RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE).edit()
				.putString("userid", id).putString("schoolid", "2").putString("token", "t").commit();
	}

	/** Runs the main looper until the condition holds (the app's tasks call the real server). */
	static void waitFor(Callable<Boolean> done) throws Exception {
		// Allows at most 100 rounds of idle, check and 50 ms sleep, about five seconds in total,
		// before failing with "timed out". The looper is idled before each check so that callbacks
		// posted by finished tasks have run.
		for (int i = 0; i < 100; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.call()) {
				return;
			}
			// The sleep gives the app's worker threads time to reach the server. Idling alone only
			// runs work that is already posted to the looper.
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
		// A null convertView asks the adapter for a fresh row instead of a recycled one, so the
		// text reflects the data at that position.
		View v = list.getAdapter().getView(position, null, list);
		StringBuilder out = new StringBuilder();
		collect(v, out);
		return out.toString();
	}

	/**
	 * Walks the view tree depth first and appends each TextView's text followed by '|', so a row
	 * with the texts "A" and "B" yields "A|B|". Buttons and edit fields count as TextViews too. A
	 * view is tested as a TextView before being tested as a group, so it contributes only its own
	 * text.
	 */
	private static void collect(View v, StringBuilder out) {
		if (v instanceof TextView) {
			out.append(((TextView) v).getText()).append('|');
		} else if (v instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
				collect(((android.view.ViewGroup) v).getChildAt(i), out);
			}
		}
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The position in its class of the student with that name (other areas seed students in these classes too). */
	static int child(ExpandableListView list, int group, String name) {
		// Scans the group's children in order and compares getREAL_NAME with the name. The first
		// match wins, and a missing name fails with an AssertionError that carries the name.
		for (int c = 0; c < list.getExpandableListAdapter().getChildrenCount(group); c++) {
			if (name.equals(((StudentsInfo) list.getExpandableListAdapter().getChild(group, c)).getREAL_NAME())) {
				return c;
			}
		}
		throw new AssertionError(name);
	}

	static int count(final AdapterView<?> list) {
		Adapter a = list.getAdapter();
		// Returns 0 while the list has no adapter yet. This lets waitFor conditions poll before
		// the data arrives without a NullPointerException.
		return a == null ? 0 : a.getCount();
	}

	@Test
	public void office_headerAndRows() throws Exception {
		login("1002");
		final Activity_Office office = open(Activity_Office.class, new Intent());
		// The header is filled only after a server request, so the test waits for the name and
		// then checks the other fields once it appears.
		waitFor(() -> "李老师".equals(text(office, R.id.tv_office_username)));
		assertEquals("T0001", text(office, R.id.tv_office_instructor_number));
		assertEquals("信息工程学院", text(office, R.id.tv_office_college));
		assertEquals(View.VISIBLE, office.findViewById(R.id.iv_authentication_logo).getVisibility());
		office.findViewById(R.id.layout_office_userinfo).performClick();
		assertEquals(Activity_Instructor_Info.class.getName(), next(office).getComponent().getClassName());
		office.findViewById(R.id.layout_office_lesson).performClick();
		assertEquals(Activity_Look_Lesson.class.getName(), next(office).getComponent().getClassName());
		office.findViewById(R.id.layout_my_count_application).performClick();
		Intent stats = next(office);
		assertEquals(WebActivity.class.getName(), stats.getComponent().getClassName());
		// The statistics row opens a WebActivity, and its url extra carries the user id and school
		// id from login.
		assertTrue(stats.getStringExtra("url").contains("myschool/schoolStatisticalTypeList.html?userid=1002&school_id=2"));
		office.findViewById(R.id.layout_office_callname).performClick();
		assertEquals(Activity_office_callname.class.getName(), next(office).getComponent().getClassName());
		office.findViewById(R.id.layout_myleave_approval).performClick();
		// The leave approval row is identified only by its fromTag extra, not by its target class.
		assertEquals(9040, next(office).getIntExtra("fromTag", 0));
		office.findViewById(R.id.layout_my_set).performClick();
		assertEquals(Activity_Instructor_Set.class.getName(), next(office).getComponent().getClassName());
		office.findViewById(R.id.layout_about).performClick();
		assertEquals(Activity_About.class.getName(), next(office).getComponent().getClassName());
	}

	@Test
	public void profile_fieldsAndHeadUpload() throws Exception {
		login("1002");
		final Activity_Instructor_Info info = open(Activity_Instructor_Info.class, new Intent());
		waitFor(() -> "李老师".equals(text(info, R.id.tv_realname)));
		assertEquals("北岭职业技术学院", text(info, R.id.tv_school));
		info.findViewById(R.id.layout_real_number).performClick();
		// User 1002 has passed review, so tapping the real name row shows this toast instead of
		// opening an editor. The unreviewed case is covered in InstructorRulesTest.
		assertEquals("该用户审核已通过,不能修改真实姓名！", ShadowToast.getTextOfLatestToast());

		info.findViewById(R.id.in_userhead).performClick();
		// The photo choice appears in a popup window. pickPhotoBtn starts the gallery intent, and
		// the test fakes its answer with a content URI.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pickPhotoBtn).performClick();
		Intent pick = next(info);
		shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
		// The picked image is not uploaded directly. The screen first starts a crop action, and
		// the crop result brings a 300x300 bitmap in the "data" extra.
		Intent crop = next(info);
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		shadowOf(info).receiveResult(crop, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)));
		// The upload runs behind a progress dialog, and the test ends once that dialog is no
		// longer showing.
		waitFor(() -> !ShadowProgressDialog.getLatestDialog().isShowing());
	}

	@Test
	public void settings_switchesAndLogout() throws Exception {
		login("1002");
		// A plain created Activity is placed in the static Instructor_MainActivity field, so the
		// field holds a live activity while the settings screen runs without the main screen.
		Instructor_MainActivity.staticInstructorMainActivity = Robolectric.buildActivity(Activity.class).create().get();
		Activity_Instructor_Set set = open(Activity_Instructor_Set.class, new Intent());
		// Each tap on the notification row flips the chat model's message-notification setting.
		// Turning it off also hides the sound row, and the second tap turns it back on.
		set.findViewById(R.id.rl_switch_notification).performClick();
		assertEquals(View.GONE, set.findViewById(R.id.rl_switch_sound).getVisibility());
		assertTrue(!((DemoHXSDKModel) HXSDKHelper.getInstance().getModel()).getSettingMsgNotification());
		set.findViewById(R.id.rl_switch_notification).performClick();
		assertTrue(((DemoHXSDKModel) HXSDKHelper.getInstance().getModel()).getSettingMsgNotification());
		set.findViewById(R.id.layout_modify_password).performClick();
		assertEquals(Activity_MySet_Modify_Password.class.getName(), next(set).getComponent().getClassName());
		set.findViewById(R.id.userLogin_exit).performClick();
		// Logout finishes the screen, and the test waits for isFinishing before reading the
		// started intent.
		waitFor(() -> set.isFinishing());
		assertEquals(Activity_Login.class.getName(), next(set).getComponent().getClassName());
		// getBoolean is given true as its default, so this passes only if loginstate was actually
		// written as false.
		assertTrue(!set.getSharedPreferences("user", Context.MODE_PRIVATE).getBoolean("loginstate", true));
	}

	@Test
	public void notice_pickReceiverAndSend() throws Exception {
		login("1002");
		// The chosen notice receivers live in AppConfig.final_inLinkmanList. Clearing it means the
		// test starts with nobody picked, even if another test left a selection behind.
		AppConfig.final_inLinkmanList = null;
		ActivityController<Activity_Send_Notice> c = Robolectric.buildActivity(Activity_Send_Notice.class, new Intent()).setup();
		Activity_Send_Notice notice = c.get();
		notice.findViewById(R.id.tv_playground_show).performClick();
		// Sending with no receiver is refused before the title or the text is looked at.
		assertEquals("请选择接收人！", ShadowToast.getTextOfLatestToast());

		notice.findViewById(R.id.layout_send_notice).performClick();
		Intent pick = next(notice);
		// The notice screen opens the linkman list with fromTag "notice", which turns that list
		// into a receiver picker.
		assertEquals("notice", pick.getStringExtra("fromTag"));
		Activity_Linkman linkman = open(Activity_Linkman.class, pick);
		final ExpandableListView classes = (ExpandableListView) linkman.findViewById(R.id.exlist_students);
		// Both of the instructor's classes must be loaded as groups before any student row is
		// built.
		waitFor(() -> classes.getExpandableListAdapter() != null && classes.getExpandableListAdapter().getGroupCount() == 2);
		// getChildView builds the row for the named student, and clicking its checkbox marks that
		// student. The confirm button then shows the picked count in brackets.
		classes.getExpandableListAdapter().getChildView(0, child(classes, 0, "周晓雨"), false, null, classes).findViewById(R.id.cb_student).performClick();
		assertEquals("确定(1)", text(linkman, R.id.tv_playground_show));
		linkman.findViewById(R.id.tv_playground_show).performClick();

		// The picker was not started for a result. The notice screen shows the chosen receiver
		// only after a pause and resume, which is what happens when the user comes back from the
		// picker.
		c.pause().resume();
		assertEquals("周晓雨", text(notice, R.id.tv_rec_linkman_show));
		((TextView) notice.findViewById(R.id.ed_sendnotice_text)).setText("明天下午开班会");
		notice.findViewById(R.id.tv_playground_show).performClick();
		// With a receiver and text set, the missing title is the next rule the send hits.
		assertEquals("请输入标题！", ShadowToast.getTextOfLatestToast());
		((TextView) notice.findViewById(R.id.ed_sendnotice_title)).setText("班会通知");
		notice.findViewById(R.id.tv_playground_show).performClick();
		waitFor(() -> "提交成功！".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void contacts_listSearchAndLabels() throws Exception {
		login("1002");
		// Clearing the shared label selection keeps picks made by other tests from showing as
		// checked here.
		AppConfig.lable_inLinkmanList = null;
		Activity_Linkman linkman = open(Activity_Linkman.class, new Intent());
		final ExpandableListView classes = (ExpandableListView) linkman.findViewById(R.id.exlist_students);
		waitFor(() -> classes.getExpandableListAdapter() != null && classes.getExpandableListAdapter().getGroupCount() == 2);
		List<StudentsInfo> all = new ArrayList<StudentsInfo>();
		// The expected total comes straight from the server. The STUDENT_LIST sizes summed over
		// all classes must equal the children of both groups together.
		for (InLinkmanInfo c : new WebUtil().GetStudentsList("{\"USER_ID\":\"1002\"}")) {
			all.addAll(c.getSTUDENT_LIST());
		}
		assertEquals(all.size(), classes.getExpandableListAdapter().getChildrenCount(0) + classes.getExpandableListAdapter().getChildrenCount(1));
		assertTrue(child(classes, 1, "孙小梅") >= 0);
		linkman.findViewById(R.id.layout_my_linkman_search).performClick();
		Activity_InstructorSearch search = open(Activity_InstructorSearch.class, next(linkman));
		((TextView) search.findViewById(R.id.et_insearch)).setText("1381300000");
		ListView found = (ListView) search.findViewById(R.id.lv_insearch_result);
		assertEquals(3, found.getAdapter().getCount());
		found.performItemClick(null, 1, 0);
		assertEquals("13001", next(search).getStringExtra("userid"));
		((TextView) search.findViewById(R.id.et_insearch)).setText("");
		found.performItemClick(null, all.size() - 1, 0);
		assertEquals(all.get(all.size() - 1).getID(), next(search).getStringExtra("userid"));

		linkman.findViewById(R.id.layout_label).performClick();
		final Activity_InstructorLable labels = open(Activity_InstructorLable.class, next(linkman));
		final ListView labelList = (ListView) labels.findViewById(R.id.list_lables);
		// The instructor starts with one label on the server, and the list shows exactly that one.
		waitFor(() -> count(labelList) == 1);
		labels.findViewById(R.id.layout_creat_lable).performClick();
		Activity_CreatLable create = open(Activity_CreatLable.class, next(labels));
		create.findViewById(R.id.layout_setlable_name).performClick();
		Intent nameIntent = next(create);
		Activity_EditLableName name = open(Activity_EditLableName.class, nameIntent);
		((TextView) name.findViewById(R.id.et_set_lablename)).setText("宿舍长");
		name.findViewById(R.id.tv_playground_show).performClick();
		// Robolectric does not deliver results between separately built activities. The test
		// therefore takes the name screen's result code and intent and hands them to the create
		// screen itself.
		shadowOf(create).receiveResult(nameIntent, shadowOf(name).getResultCode(), shadowOf(name).getResultIntent());
		create.findViewById(R.id.layout_add_lableuser).performClick();
		Intent membersIntent = next(create);
		Activity_Linkman members = open(Activity_Linkman.class, membersIntent);
		final ExpandableListView memberClasses = (ExpandableListView) members.findViewById(R.id.exlist_students);
		waitFor(() -> memberClasses.getExpandableListAdapter() != null && memberClasses.getExpandableListAdapter().getGroupCount() == 2);
		memberClasses.getExpandableListAdapter().getChildView(1, child(memberClasses, 1, "孙小梅"), false, null, memberClasses).findViewById(R.id.cb_student).performClick();
		members.findViewById(R.id.tv_playground_show).performClick();
		// The member picker's result is passed back to the create screen by hand in the same way.
		shadowOf(create).receiveResult(membersIntent, shadowOf(members).getResultCode(), shadowOf(members).getResultIntent());
		create.findViewById(R.id.tv_playground_show).performClick();
		// Saving finishes the create screen once the server accepts. The server then holds two
		// labels, the new one second, with student 13002 as its member.
		waitFor(() -> create.isFinishing());
		assertEquals(2, new WebUtil().GetLablesList("{\"USER_ID\":\"1002\"}").size());
		assertEquals("13002", new WebUtil().GetLablesList("{\"USER_ID\":\"1002\"}").get(1).getSTUDENT_LIST().get(0).getID());
		// A second create screen checks that the earlier pick is not carried over: the same
		// student is unchecked in a fresh member picker.
		Activity_CreatLable another = open(Activity_CreatLable.class, new Intent().putExtra("fromTag", "creat"));
		another.findViewById(R.id.layout_add_lableuser).performClick();
		Activity_Linkman fresh = open(Activity_Linkman.class, next(another));
		final ExpandableListView freshClasses = (ExpandableListView) fresh.findViewById(R.id.exlist_students);
		waitFor(() -> freshClasses.getExpandableListAdapter() != null && freshClasses.getExpandableListAdapter().getGroupCount() == 2);
		assertTrue(!((CheckBox) freshClasses.getExpandableListAdapter().getChildView(1, child(freshClasses, 1, "孙小梅"), false, null, freshClasses)
				.findViewById(R.id.cb_student)).isChecked());
	}

	@Test
	public void labels_swipeDeleteRemovesTheLabel() throws Exception {
		com.norlevo.vcollege.CollegeSession.login("13900139000", "teacher123");
		// The label is created directly through WebUtil after a CollegeSession login, so the label
		// screen has to show it once it loads.
		new WebUtil().CreateLable("{\"USER_ID\":\"1002\",\"LABEL_NAME\":\"待删除\",\"STUDENT_LIST\":\"13002\"}");
		Activity_InstructorLable labels = open(Activity_InstructorLable.class, new Intent().putExtra("fromTag", "normal"));
		final ListView list = (ListView) labels.findViewById(R.id.list_lables);
		// Other tests may have left labels behind, so the test waits until the last row holds the
		// new label's name rather than checking a fixed count.
		waitFor(() -> count(list) > 0 && row(list, count(list) - 1).contains("待删除"));
		final int before = count(list);
		// The holder view inside the row triggers the delete, and the list shrinks by one once the
		// server confirms.
		list.getAdapter().getView(before - 1, null, list).findViewById(R.id.holder).performClick();
		waitFor(() -> count(list) == before - 1);
	}

	@Test
	public void labels_choiceRowShowsItsOwnTick() throws Exception {
		com.norlevo.vcollege.CollegeSession.login("13900139000", "teacher123");
		new WebUtil().CreateLable("{\"USER_ID\":\"1002\",\"LABEL_NAME\":\"班委\",\"STUDENT_LIST\":\"13002\"}");
		Activity_InstructorLable labels = open(Activity_InstructorLable.class, new Intent().putExtra("fromTag", "choice"));
		final ListView list = (ListView) labels.findViewById(R.id.list_lables);
		waitFor(() -> count(list) > 1);
		// Passing the first row as convertView for position 1 makes the adapter reuse that view.
		// Ticking row 0 must not leave the reused checkbox ticked for row 1.
		View first = list.getAdapter().getView(0, null, list);
		first.findViewById(R.id.check_lable).performClick();
		assertTrue(!((CheckBox) list.getAdapter().getView(1, first, list).findViewById(R.id.check_lable)).isChecked());
		labels.findViewById(R.id.tv_playground_show).performClick();
		// Confirming returns the chosen labels in the "lableslist" extra, and one tick gives a
		// list of one.
		assertEquals(1, ((List<?>) shadowOf(labels).getResultIntent().getSerializableExtra("lableslist")).size());
	}

	@Test
	public void studentCard_fieldsCallsGradesTalks() throws Exception {
		login("1002");
		// Opens the card of student 13000, and every field is checked only after the name has
		// loaded.
		final Actvity_In_Linkman_Info card = open(Actvity_In_Linkman_Info.class, new Intent().putExtra("userid", "13000"));
		waitFor(() -> "周晓雨".equals(text(card, R.id.tv_inlinkman_name)));
		assertEquals("软件2401班", text(card, R.id.tv_inlinkman_classname));
		assertEquals("周建国", text(card, R.id.tv_father_name));
		// Loading a student's card must not replace the logged-in instructor in
		// AppConfig.currentUserInfo.
		assertEquals("1002", AppConfig.currentUserInfo.getId());
		assertEquals("13813000090", text(card, R.id.tv_father_mobile));
		card.findViewById(R.id.iv_mother_call).performClick();
		// The mother has no mobile number, so the call button shows a toast instead of dialling.
		assertEquals("无手机号！", ShadowToast.getTextOfLatestToast());
		card.findViewById(R.id.iv_father_msg).performClick();
		// The SMS button asks for confirmation first. The positive button then starts
		// ACTION_SENDTO with an smsto: URI built from the father's mobile.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling lets the work posted by the dialog click run before next reads the started
		// intent.
		shadowOf(Looper.getMainLooper()).idle();
		Intent sms = next(card);
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:13813000090", sms.getDataString());
		card.findViewById(R.id.layout_inlinkman_student_grades).performClick();
		Intent grades = next(card);
		assertEquals(Activity_Mygrades.class.getName(), grades.getComponent().getClassName());
		// Grades opened from a card carry fromTag "teacher". The talk history carries
		// "linkmaninfo" and the student id, which talks_listNewAndEdit uses to open the talk list.
		assertEquals("teacher", grades.getStringExtra("fromTag"));
		card.findViewById(R.id.layout_inlinkman_talk_history).performClick();
		Intent talks = next(card);
		assertEquals("linkmaninfo", talks.getStringExtra("fromTag"));
		assertEquals("13000", talks.getStringExtra("studentId"));
	}

	@Test
	public void records_calendarBridgeAndMonthPicker() throws Exception {
		login("1002");
		Activity_Write write = open(Activity_Write.class, new Intent().putExtra("fromTag", "office"));
		WebView page = (WebView) write.findViewById(R.id.webview);
		// The calendar URL carries the user id, school id and token from the login preferences and
		// ends its query with dateArry.
		assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().contains("calendar/calendar.html?userid=1002&school_id=2&token=t&dateArry="));
		write.findViewById(R.id.tv_title).performClick();
		// onItemClick(2) on the month picker opened by the title chooses the third entry. The
		// calendar then reloads with month 03 of a four-digit year.
		write.onItemClick(2);
		assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().matches(".*dateArry=\\d{4}-03-\\d\\d"));
		// getdetails and setTime are called directly, as the page would call them. getdetails
		// opens the record with its id as writeInfo. setTime makes the add button visible, and
		// that button passes the date to the publish screen.
		write.getdetails("13200");
		assertEquals("13200", next(write).getStringExtra("writeInfo"));
		write.setTime("2026-12-15");
		assertTrue(write.findViewById(R.id.btn_common).isShown());
		write.findViewById(R.id.btn_common).performClick();
		Intent publish = next(write);
		assertEquals(Activity_Write_Publish.class.getName(), publish.getComponent().getClassName());
		assertEquals("2026-12-15", publish.getStringExtra("time"));
	}

	@Test
	public void record_publishWithTime() throws Exception {
		login("1002");
		final Activity_Write_Publish publish = open(Activity_Write_Publish.class, new Intent().putExtra("time", "2026-12-15"));
		((TextView) publish.findViewById(R.id.ed_write_publish)).setText("走访宿舍");
		publish.findViewById(R.id.layout_date_set).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.set).performClick();
		// The popup's set button writes an hour:minute time into the date field.
		assertTrue(text(publish, R.id.tv_write_publish_date).matches("\\d+:\\d+"));
		publish.findViewById(R.id.tv_playground_show).performClick();
		assertEquals("标题不能为空！", ShadowToast.getTextOfLatestToast());
		// After half a second and an idle, the empty-title toast is still the latest one, which
		// shows no send happened in the background.
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("标题不能为空！", ShadowToast.getTextOfLatestToast());
		((TextView) publish.findViewById(R.id.ed_write_title)).setText("查寝");
		// The image goes through the same pick-then-crop chain as the profile photo before it is
		// sent.
		publish.findViewById(R.id.iv_write_publish_img_add).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pickPhotoBtn).performClick();
		Intent pick = next(publish);
		shadowOf(publish).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/3")));
		Intent crop = next(publish);
		shadowOf(publish).receiveResult(crop, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(112, 112, Bitmap.Config.ARGB_8888)));
		publish.findViewById(R.id.tv_playground_show).performClick();
		waitFor(() -> "提交成功！".equals(ShadowToast.getTextOfLatestToast()));
		// After a successful publish, the screen starts Activity_Write again with the same time
		// extra.
		Intent back = next(publish);
		assertEquals(Activity_Write.class.getName(), back.getComponent().getClassName());
		assertEquals("2026-12-15", back.getStringExtra("time"));
		Activity_Write write = open(Activity_Write.class, back);
		write.findViewById(R.id.btn_jintian).performClick();
		// The today button loads the current date taken in GMT+8, and the expected suffix is
		// formatted in that same zone so the two agree near midnight.
		android.text.format.Time today = new android.text.format.Time("GMT+8");
		today.setToNow();
		assertTrue(shadowOf((WebView) write.findViewById(R.id.webview)).getLastLoadedUrl().endsWith("dateArry=" + today.format("%Y-%m-%d")));
	}

	@Test
	public void record_showEditDeleteAndYear() throws Exception {
		login("1002");
		final Activity_Write_Show show = open(Activity_Write_Show.class, new Intent().putExtra("writeInfo", "13200"));
		waitFor(() -> "班会".equals(text(show, R.id.tv_title1)));
		assertEquals("期末考试动员班会", text(show, R.id.tv_write_publish));
		// On the show screen, the edit popup reuses the photo-choice layout: takePhotoBtn leads to
		// editing and pickPhotoBtn to deletion.
		show.findViewById(R.id.editComplete).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.takePhotoBtn).performClick();
		Activity_Update_Write edit = open(Activity_Update_Write.class, next(show));
		assertEquals("班会", text(edit, R.id.ed_write_title));
		((TextView) edit.findViewById(R.id.ed_write_title)).setText("主题班会");
		edit.findViewById(R.id.tv_playground_show).performClick();
		waitFor(() -> "提交成功！".equals(ShadowToast.getTextOfLatestToast()));
		// The edit is checked on the server itself, not only through the success toast.
		assertTrue(new WebUtil().get_publish("13200", "{}").contains("主题班会"));

		final Activity_Write_Show again = open(Activity_Write_Show.class, new Intent().putExtra("writeInfo", "13200"));
		waitFor(() -> "主题班会".equals(text(again, R.id.tv_title1)));
		again.findViewById(R.id.editComplete).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pickPhotoBtn).performClick();
		// Deleting asks for confirmation in a dialog whose bt_ok confirms. Afterwards the server
		// returns an empty list for the record.
		ShadowDialog.getLatestDialog().findViewById(R.id.bt_ok).performClick();
		waitFor(() -> "删除成功！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("[]", new WebUtil().get_publish("13200", "{}"));

		Activity_Write_YTD_Show year = open(Activity_Write_YTD_Show.class, new Intent());
		WebView page = (WebView) year.findViewById(R.id.webview);
		assertTrue(shadowOf(page).getLastLoadedUrl().contains("calendar/calendarOverall.html?userid=1002&school_id=2&token=t"));
		year.findViewById(R.id.tv_title).performClick();
		// The title picker on the year view reloads the overall calendar with a y parameter, and
		// item 0 gives a four-digit year.
		year.onItemClick(0);
		assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().matches(".*&y=\\d{4}"));
		// A link to another site leaves the page and its bridges for the browser.
		shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://example.org/news");
		assertEquals("http://example.org/news", next(year).getDataString());
		// Handing the outside link to another intent leaves the year page where it was.
		assertTrue(shadowOf(page).getLastLoadedUrl().matches(".*&y=\\d{4}"));
	}

	@Test
	public void talks_listNewAndEdit() throws Exception {
		login("1002");
		// With fromTag "linkmaninfo", Activity_Write loads the student's talk list instead of the
		// calendar.
		Activity_Write list = open(Activity_Write.class, new Intent().putExtra("fromTag", "linkmaninfo").putExtra("studentId", "13000"));
		WebView page = (WebView) list.findViewById(R.id.webview);
		assertTrue(shadowOf(page).getLastLoadedUrl().contains("talk/list.html?userid=1002&studentid=13000"));
		list.findViewById(R.id.btn_common).performClick();
		Activity_New_Talk talk = open(Activity_New_Talk.class, next(list));
		((TextView) talk.findViewById(R.id.ed_talk_title)).setText("心理谈话");
		((TextView) talk.findViewById(R.id.ed_talk_content)).setText("了解近况");
		talk.findViewById(R.id.tv_playground_show).performClick();
		waitFor(() -> "提交成功！".equals(ShadowToast.getTextOfLatestToast()));
		// After saving, the new-talk screen goes back to the list with fromTag kept.
		assertEquals("linkmaninfo", next(talk).getStringExtra("fromTag"));

		// getTalkInfo takes a talk as JSON, as the page would send it, and opens the update screen
		// filled with its title and content.
		list.getTalkInfo("{\"ID\":\"13300\",\"STUDENT_ID\":\"13000\",\"TITLE\":\"学业谈话\",\"CONTENT\":\"讨论下学期的学习计划\"}");
		Activity_Update_Talk update = open(Activity_Update_Talk.class, next(list));
		assertEquals("学业谈话", text(update, R.id.ed_talk_title));
		((TextView) update.findViewById(R.id.ed_talk_content)).setText("确定了学习计划");
		// The reset keeps the earlier success toast from satisfying the wait for the update's own
		// toast.
		ShadowToast.reset();
		update.findViewById(R.id.tv_playground_show).performClick();
		waitFor(() -> "提交成功！".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void rollcall_listDetailAndStart() throws Exception {
		login("1002");
		Activity_office_callname callname = open(Activity_office_callname.class, new Intent());
		final AdapterView<?> calls = (AdapterView<?>) callname.findViewById(R.id.list);
		waitFor(() -> count(calls) > 2);
		// after the pull header, the groups newest first, each a day row and its roll calls
		int course = 1;
		while (!row(calls, course).contains("软件2401班 Java程序设计")) {
			course++;
		}
		int need = new WebUtil().GetStudentsList("{\"USER_ID\":\"1002\"}").get(0).getSTUDENT_LIST().size();
		// The course row's rate is 100 divided by the class size, using integer division. For
		// example, a class of 3 must show "|33%|".
		assertTrue(row(calls, course), row(calls, course).contains("|" + (100 / need) + "%|"));
		// Each group begins with a day row, so the row two places above the course row carries the
		// group's date.
		assertTrue(row(calls, course - 2), row(calls, course - 2).contains("2026-12-08"));

		calls.performItemClick(null, course, 0);
		Activity_office_call_Info info = open(Activity_office_call_Info.class, next(callname));
		final AdapterView<?> students = (AdapterView<?>) info.findViewById(R.id.listview);
		// The expected attendance equals the class size fetched from the server, and one student
		// is counted as on leave.
		assertEquals(String.valueOf(need), text(info, R.id.yingdao_shuliang));
		assertEquals("1", text(info, R.id.qingjia_shuliang));
		// Student rows follow a header, so the wait needs more than need rows before positions 1
		// to need are read.
		waitFor(() -> count(students) > need);
		String rows = "";
		for (int i = 1; i <= need; i++) {
			rows += row(students, i) + "\n";
		}
		assertTrue(rows, rows.contains("赵一鸣|软件2401班"));

		callname.findViewById(R.id.layout_office_class).performClick();
		Activity_office_Class_Name start = open(Activity_office_Class_Name.class, next(callname));
		start.findViewById(R.id.tv_callname_class).performClick();
		// Item 1 of the class dialog chooses the second class for the new roll call.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals("软件2402班", text(start, R.id.tv_callname_class));
		start.findViewById(R.id.bt_callname_start).performClick();
		waitFor(() -> "点名已发起！".equals(ShadowToast.getTextOfLatestToast()));
		// The code field may hold more than digits, so only its digits are sent as VALID_CODE.
		String code = ((TextView) start.findViewById(R.id.tv_callname_code)).getText().toString();
		String list = new WebUtil().getScinfo("{\"USER_ID\":\"1002\"}");
		assertTrue(list, list.contains("\"ISGOING\":\"1\""));
		// the student's sign-in (the college area's operation) accepts the code
		String sign = new WebUtil().studentSignRollcallStatus("{\"USER_ID\":\"13002\",\"VALID_CODE\":\""
				+ code.replaceAll("\\D", "") + "\",\"LONGITUDE\":\"0\",\"LATITUDE\":\"0\"}");
		// The sign-in reply names its roll call. In that roll call's status list, the signed
		// student must be "2" and every other student "1".
		String rollcall = new JSONArray(sign).getJSONObject(0).getString("ROLLCALL_ID");
		JSONArray states = new JSONArray(new WebUtil().getClassInStudentName("1", "{\"ROLLCALL_ID\":\"" + rollcall + "\"}"));
		for (int i = 0; i < states.length(); i++) {
			boolean signed = "13002".equals(states.getJSONObject(i).getString("USER_ID"));
			assertEquals(signed ? "2" : "1", states.getJSONObject(i).getString("STATUS"));
		}
	}
}
