package com.norlevo.vcollege.instructor;

import static com.norlevo.vcollege.instructor.InstructorJobsTest.login;
import static com.norlevo.vcollege.instructor.InstructorJobsTest.next;
import static com.norlevo.vcollege.instructor.InstructorJobsTest.open;
import static com.norlevo.vcollege.instructor.InstructorJobsTest.text;
import static com.norlevo.vcollege.instructor.InstructorJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.norlevo.vcollege.AppConfig;
import com.norlevo.vcollege.R;
import com.norlevo.vcollege.TestServer;
import com.norlevo.vcollege.http.util.WebUtil;
import com.norlevo.vcollege.instructor.linkman.Activity_Linkman;
import com.norlevo.vcollege.instructor.office.Activity_Instructor_Info;
import com.norlevo.vcollege.instructor.office.Activity_Office;
import com.norlevo.vcollege.instructor.office.Activity_Send_Notice;
import com.norlevo.vcollege.instructor.office.Activity_office_CurriCulum_Name;
import com.norlevo.vcollege.instructor.office.Activity_office_Dormitory_Name;
import com.norlevo.Location.LocationConfig;
import com.norlevo.vcollege.instructor.office.Activity_Seach;
import com.norlevo.vcollege.instructor.office.Activity_Seach_DianMing_Class;
import com.norlevo.vcollege.instructor.office.Activity_Seach_info;
import com.norlevo.vcollege.ui.Activity_Identification;
import com.norlevo.vcollege.ui.my.Activity_MyInfo_College;
import com.norlevo.vcollege.ui.my.Activity_MyInfo_Real_Num;

import java.io.Serializable;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The rules the instructor's jobs rest on: the review gates, the roll-call search rules, the label pick. */
@RunWith(RobolectricTestRunner.class)
public class InstructorRulesTest {

	@BeforeClass
	public static void startServer() throws Exception {
		TestServer.start();
	}

	@Test
	public void unreviewedInstructor_gatedRowsAndEditableProfile() throws Exception {
		login("13010");
		final Activity_Office office = open(Activity_Office.class, new Intent());
		waitFor(() -> "王老师".equals(text(office, R.id.tv_office_username)));
		for (int row : new int[] {R.id.layout_office_notice, R.id.layout_office_write, R.id.layout_office_lesson,
				R.id.layout_office_callname, R.id.layout_myleave_approval}) {
			ShadowToast.reset();
			office.findViewById(row).performClick();
			assertEquals("该教师没有通过审核 ,不能使用该功能！", ShadowToast.getTextOfLatestToast());
		}
		office.findViewById(R.id.layout_office_userinfo).performClick();
		assertEquals(Activity_Identification.class.getName(), next(office).getComponent().getClassName());

		Activity_Instructor_Info info = open(Activity_Instructor_Info.class, new Intent());
		info.findViewById(R.id.layout_real_number).performClick();
		assertEquals(Activity_MyInfo_Real_Num.class.getName(), next(info).getComponent().getClassName());
		info.findViewById(R.id.layout_my_college).performClick();
		assertEquals(Activity_MyInfo_College.class.getName(), next(info).getComponent().getClassName());
		AppConfig.currentUserInfo.setSchool_id("");
		info.findViewById(R.id.layout_my_college).performClick();
		assertEquals("请先选择学校！", ShadowToast.getTextOfLatestToast());

		Activity_Seach_DianMing_Class byClass = open(Activity_Seach_DianMing_Class.class, new Intent());
		byClass.findViewById(R.id.ll_lowwarn).performClick();
		assertEquals("班级不能为空！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void searchByName_thenStudentCountsByDateRange() throws Exception {
		login("1002");
		final Activity_Seach search = open(Activity_Seach.class, new Intent().putExtra("Teststr", ""));
		search.findViewById(R.id.imbt_search).performClick();
		waitFor(() -> "搜索结果包含5位同学".equals(text(search, R.id.sousuots_text)));
		((TextView) search.findViewById(R.id.et_search)).setText("赵");
		search.findViewById(R.id.imbt_search).performClick();
		waitFor(() -> "搜索结果包含1位同学".equals(text(search, R.id.sousuots_text)));
		ListView rows = (ListView) search.findViewById(R.id.listview1);
		rows.performItemClick(null, 0, 0);
		Intent detail = next(search);
		assertEquals("2", detail.getStringExtra("ALL_TIMES"));

		final Activity_Seach_info info = open(Activity_Seach_info.class, detail);
		assertEquals("2", text(info, R.id.zongshu));
		pickDate(info, R.id.text_date1, 2026, 11, 7);
		pickDate(info, R.id.text_date, 2026, 11, 9);
		assertEquals("开始时间不能大于结束时间！", ShadowToast.getTextOfLatestToast());
		assertEquals("时间顺序不符，请重新选择时间！", text(info, R.id.shijianduan));
		pickDate(info, R.id.text_date, 2026, 11, 1);
		waitFor(() -> "1".equals(text(info, R.id.zongshu)));
		assertEquals("1", text(info, R.id.queqincishu));
		assertEquals("0", text(info, R.id.qingjiacishu));
		pickDate(info, R.id.text_date1, 2026, 11, 8);
		waitFor(() -> "2".equals(text(info, R.id.zongshu)));
		assertEquals("1", text(info, R.id.qingjiacishu));
	}

	private static void pickDate(Activity screen, int id, int year, int month, int day) {
		screen.findViewById(id).performClick();
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		dialog.updateDate(year, month, day);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void byClass_countRulePickers() throws Exception {
		login("1002");
		final Activity_Seach_DianMing_Class byClass = open(Activity_Seach_DianMing_Class.class, new Intent());
		waitFor(() -> "搜索结果包含3位同学".equals(text(byClass, R.id.sousuots_text)));
		byClass.findViewById(R.id.ll_lowwarn1).performClick();
		byClass.onItemClick(0);
		byClass.findViewById(R.id.ll_lowwarn2).performClick();
		byClass.onItemClick(0);
		assertEquals("大于", text(byClass, R.id.spinner_fuhao));
		waitFor(() -> "搜索结果包含1位同学".equals(text(byClass, R.id.sousuots_text)));
		byClass.findViewById(R.id.ll_lowwarn2).performClick();
		byClass.onItemClick(2);
		waitFor(() -> "搜索结果包含0位同学".equals(text(byClass, R.id.sousuots_text)));
		byClass.findViewById(R.id.ll_lowwarn1).performClick();
		byClass.onItemClick(1);
		waitFor(() -> "搜索结果包含3位同学".equals(text(byClass, R.id.sousuots_text)));
		byClass.findViewById(R.id.ll_lowwarn).performClick();
		byClass.onItemClick(1);
		waitFor(() -> "搜索结果包含2位同学".equals(text(byClass, R.id.sousuots_text)));
		assertEquals("软件2402班", text(byClass, R.id.spinner1));
	}

	@Test
	public void courseAndDormitoryRollcalls_needTheirCourseAndPlace() throws Exception {
		login("1002");
		Activity_office_CurriCulum_Name course = open(Activity_office_CurriCulum_Name.class, new Intent());
		course.findViewById(R.id.bt_callname_start).performClick();
		assertEquals("课程不能为空！", ShadowToast.getTextOfLatestToast());
		waitFor(() -> {
			course.findViewById(R.id.tv_callname_course).performClick();
			return ShadowAlertDialog.getLatestAlertDialog() != null;
		});
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals("数据库原理", text(course, R.id.tv_callname_course));
		course.findViewById(R.id.bt_callname_start).performClick();
		waitFor(() -> "点名已发起！".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(new WebUtil().getScinfo("{\"USER_ID\":\"1002\"}").contains("软件2401班 数据库原理"));

		Activity_office_Dormitory_Name dorm = open(Activity_office_Dormitory_Name.class, new Intent());
		dorm.findViewById(R.id.bt_callname_start).performClick();
		assertEquals("请先配置签到位置！", ShadowToast.getTextOfLatestToast());
		dorm.findViewById(R.id.tv_callname_location1).performClick();
		Intent place = next(dorm);
		assertEquals(LocationConfig.class.getName(), place.getComponent().getClassName());
		shadowOf(dorm).receiveResult(place, 101, new Intent().putExtra("lat", "38.87").putExtra("log", "115.46")
				.putExtra("address", "3号楼").putExtra("type", "1").putExtra("positionradius", "150"));
		assertEquals("3号楼", text(dorm, R.id.tv_callname_location1));
		ShadowToast.reset();
		dorm.findViewById(R.id.bt_callname_start).performClick();
		waitFor(() -> "点名已发起！".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(new WebUtil().getScinfo("{\"USER_ID\":\"1002\"}").contains("软件2401班 宿舍点名"));
	}

	@Test
	public void noticeWithPicture_uploadsItFirst() throws Exception {
		login("1002");
		AppConfig.final_inLinkmanList = new WebUtil().GetStudentsList("{\"USER_ID\":\"1002\"}");
		AppConfig.final_inLinkmanList.get(1).setCHECKEDSTATE(true);
		Activity_Send_Notice notice = open(Activity_Send_Notice.class, new Intent());
		assertEquals("软件2402班", text(notice, R.id.tv_rec_linkman_show));
		((TextView) notice.findViewById(R.id.ed_sendnotice_title)).setText("停水通知");
		((TextView) notice.findViewById(R.id.ed_sendnotice_text)).setText("周五全天停水");
		notice.findViewById(R.id.bt_text_img_notice).performClick();
		notice.findViewById(R.id.tv_playground_show).performClick();
		assertEquals("未上传图片！", ShadowToast.getTextOfLatestToast());
		notice.findViewById(R.id.tv_notice_img_show).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pickPhotoBtn).performClick();
		Intent pick = next(notice);
		shadowOf(notice).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/2")));
		Intent crop = next(notice);
		shadowOf(notice).receiveResult(crop, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(112, 112, Bitmap.Config.ARGB_8888)));
		notice.findViewById(R.id.tv_playground_show).performClick();
		waitFor(() -> "提交成功！".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void noticeReceivers_labelPickAddsToTheCount() throws Exception {
		login("1002");
		AppConfig.final_inLinkmanList = null;
		Activity_Linkman linkman = open(Activity_Linkman.class, new Intent().putExtra("fromTag", "notice"));
		final ExpandableListView classes = (ExpandableListView) linkman.findViewById(R.id.exlist_students);
		waitFor(() -> classes.getExpandableListAdapter() != null && classes.getExpandableListAdapter().getGroupCount() == 2);
		linkman.findViewById(R.id.layout_label).performClick();
		Intent choose = next(linkman);
		assertEquals("choice", choose.getStringExtra("fromTag"));
		Serializable labels = new java.util.ArrayList<>(new WebUtil().GetLablesList("{\"USER_ID\":\"1002\"}").subList(0, 1));
		shadowOf(linkman).receiveResult(choose, Activity.RESULT_OK, new Intent().putExtra("lableslist", labels));
		assertEquals("确定(2)", text(linkman, R.id.tv_playground_show));
		classes.getExpandableListAdapter().getChildView(1, 0, false, null, classes).findViewById(R.id.cb_student).performClick();
		assertEquals("确定(3)", text(linkman, R.id.tv_playground_show));
	}
}
