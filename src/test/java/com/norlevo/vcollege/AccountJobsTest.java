package com.norlevo.vcollege;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.norlevo.vcollege.bean.UserInfo;
import com.norlevo.vcollege.http.util.WebUtil;
import com.norlevo.vcollege.ui.Activity_Identification;
import com.norlevo.vcollege.ui.Activity_Login;
import com.norlevo.vcollege.ui.Activity_Perfect_Class_Data;
import com.norlevo.vcollege.ui.Activity_Perfect_Personal_Data;
import com.norlevo.vcollege.ui.Activity_Prefect_College;
import com.norlevo.vcollege.ui.Activity_Prefect_Year;
import com.norlevo.vcollege.ui.Activity_Reg_Account;
import com.norlevo.vcollege.ui.Activity_Register;
import com.norlevo.vcollege.ui.Activity_YanZheng;
import com.norlevo.vcollege.ui.Instructor_MainActivity;
import com.norlevo.vcollege.ui.WebActivity;
import com.norlevo.vcollege.ui.MainActivity;
import com.norlevo.vcollege.ui.my.Activity_MySet_Modify_Password;
import com.norlevo.widget.Message_AlertDialog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The account jobs (registration, identity check, phone binding, profile completion, passwords) from their screens. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

	/** What the server printed, for the SMS codes. */
	private static final ByteArrayOutputStream printed = new ByteArrayOutputStream();

	@BeforeClass
	public static void startServer() throws Exception {
		final PrintStream out = System.out;
		System.setOut(new PrintStream(new OutputStream() {
			@Override
			public void write(int b) {
				out.write(b);
				synchronized (printed) {
					printed.write(b);
				}
			}
		}, true, "UTF-8"));
		TestServer.start();
	}

	// ---- jobs ----

	@Test
	public void teacherRegistration_opensIdentification() throws Exception {
		Activity_Login login = Robolectric.buildActivity(Activity_Login.class).setup().get();
		click(login, R.id.register_text);
		Activity register = next(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow(), R.id.layout_reg_teacher, login);
		pick(register, R.id.layout_reg_choice_school, "北岭职业技术学院");
		assertEquals("北岭职业技术学院", text(register, R.id.tv_choice_school));
		type(register, R.id.register_phone, "13809000050");
		type(register, R.id.register_shenfenzheng, "110101199009090050");
		leave(register, R.id.register_shenfenzheng);
		type(register, R.id.register_password, "pass9050");
		click(register, R.id.btn_register_phonecode);
		type(register, R.id.id_penny_edt_cvn, code("13809000050", "1"));
		shown(register, R.id.btn_time_phonecode);

		assertEquals(Activity_Identification.class, next(register, R.id.btn_register_ok).getClass());
		UserInfo user = user(AppConfig.currentUserInfo.getId());
		assertEquals("3", user.getRole());
		assertEquals(user.getId(), EMChatManager.getInstance().getCurrentUser());
		assertEquals("13809000050", user.getMobile());
	}

	@Test
	public void studentRegistration_threeScreensToMain() throws Exception {
		Activity_Login login = Robolectric.buildActivity(Activity_Login.class).setup().get();
		click(login, R.id.register_text);
		Activity school = next(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow(), R.id.layout_reg_student, login);
		item(school, "北岭职业技术学院");
		Activity account = open(waitFor(() -> shadowOf(school).getNextStartedActivity()));
		assertEquals("北岭职业技术学院", text(account, R.id.tv_schoolname_show));
		type(account, R.id.register_shenfenzheng, "110101199009090051");
		type(account, R.id.register_phone, "13809000051");
		type(account, R.id.register_password, "pass9051");
		click(account, R.id.btn_reg_account_ok);
		Dialog confirm = dialog();
		assertTrue(text(confirm, R.id.message).endsWith("13809000051"));
		confirm.findViewById(R.id.bt_ok).performClick();
		Activity all = open(waitFor(() -> shadowOf(account).getNextStartedActivity()));
		assertEquals("发送成功！", ShadowToast.getTextOfLatestToast());
		shown(all, R.id.btn_time_phonecode);
		type(all, R.id.id_penny_edt_cvn, code("13809000051", "1"));

		Activity main = next(all, R.id.btn_reg_ok);
		assertEquals(MainActivity.class, main.getClass());
		assertTrue(school.isFinishing() && account.isFinishing() && all.isFinishing());
		assertEquals("[\"12\"]", all.getSharedPreferences("privatemenus", 0).getString(AppConfig.currentUserInfo.getId(), null));
		UserInfo user = user(AppConfig.currentUserInfo.getId());
		assertEquals("4", user.getRole());
		assertEquals("13809000051", user.getMobile());

		// No year or profession yet: no class form; the tabs' gate opens the personal-data form.
		waitFor(() -> ((android.widget.TabHost) main.findViewById(R.id.my_tabhost)).getCurrentTabTag());
		long answered = System.currentTimeMillis() + 1000;
		waitFor(() -> System.currentTimeMillis() > answered ? main : null);
		for (Intent started; (started = shadowOf(main).getNextStartedActivity()) != null;) {
			assertTrue(!Activity_Perfect_Class_Data.class.getName().equals(started.getComponent().getClassName()));
		}
		assertEquals(Activity_Perfect_Personal_Data.class.getName(), open(main, R.id.th_college).getComponent().getClassName());
		// A second start enters MainActivity again.
		assertEquals(MainActivity.class, open(main.getIntent()).getClass());
	}

	@Test
	public void forgotPassword_setsNewPasswordThenLogsIn() throws Exception {
		Activity_Login login = Robolectric.buildActivity(Activity_Login.class).setup().get();
		type(login, R.id.login_userphone_num, "13809000005");
		Activity_MySet_Modify_Password forgot = (Activity_MySet_Modify_Password) next(login, R.id.tv_forget_password);
		assertEquals("13809000005", text(forgot, R.id.tv_mobile_num));

		click(forgot, R.id.btn_modify_pwd_phonecode);
		String code = code("13809000005", "2");
		type(forgot, R.id.ed_id_code, code);
		type(forgot, R.id.et_newpwd, "new9005");
		type(forgot, R.id.et_sure_newpwd, "new9005");
		assertEquals(Activity_Login.class, next(forgot, R.id.submit).getClass());

		assertEquals(MainActivity.class, logIn("13809000005", "new9005").getClass());
	}

	@Test
	public void identification_uploadsHeadAndSubmits() throws Exception {
		assertEquals(Instructor_MainActivity.class.getName(), logInTo("13809000006", "pass9006").getComponent().getClassName());
		ActivityController<Activity_Identification> controller = Robolectric.buildActivity(Activity_Identification.class).setup();
		Activity_Identification ident = controller.get();
		type(ident, R.id.et_real_name, "吴老师");
		type(ident, R.id.et_teacher_num, "T9006");
		pick(ident, R.id.layout_college, "经济管理学院");
		controller.pause().resume();
		assertEquals("经济管理学院", text(ident, R.id.tv_college));

		pickHead(ident);

		Intent main = open(ident, R.id.bt_submit);
		assertEquals(Instructor_MainActivity.class.getName(), main.getComponent().getClassName());
		assertEquals("1", main.getStringExtra("tiaoguo"));
		UserInfo user = user("9006");
		assertEquals("2", user.getSTATUS());
		assertEquals("T9006", user.getNumber());
		assertEquals("102", user.getCollege_id());
		assertTrue(user.getImgpath(), user.getImgpath().contains("headphoto"));
	}

	@Test
	public void identification_aRefusedSubmitStaysOnTheForm() throws Exception {
		AppConfig.currentUserInfo = user("9006");
		AppConfig.currentUserInfo.setId("9999"); // no such user on the server
		AppConfig.currentUserInfo.setCollege_id("101");
		String status = AppConfig.currentUserInfo.getSTATUS();
		Activity_Identification ident = Robolectric.buildActivity(Activity_Identification.class).setup().get();
		type(ident, R.id.et_real_name, "吴老师");
		type(ident, R.id.et_teacher_num, "T9006");
		pickHead(ident);
		assertEquals("提交失败！", toastAfter(() -> click(ident, R.id.bt_submit)));
		assertNull(shadowOf(ident).getNextStartedActivity());
		assertEquals(status, AppConfig.currentUserInfo.getSTATUS());
	}

	static void pickHead(Activity ident) {
		click(ident, R.id.iv_identification_add);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pickPhotoBtn).performClick();
		Intent gallery = shadowOf(ident).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, gallery.getAction());
		shadowOf(ident).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
		Intent crop = shadowOf(ident).getNextStartedActivityForResult().intent;
		shadowOf(ident).receiveResult(crop, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(112, 112, Bitmap.Config.ARGB_8888)));
		shadowOf(ident).clearNextStartedActivities();
	}

	@Test
	public void firstLogin_bindsPhoneThenLogsInWithIt() throws Exception {
		assertEquals(MainActivity.class.getName(), logInTo("110101199009090001", "pass9001").getComponent().getClassName());
		Activity_YanZheng bind = Robolectric.buildActivity(Activity_YanZheng.class).setup().get();
		type(bind, R.id.shoujihao, "13809000001");
		click(bind, R.id.yanzhengma_btn);
		shown(bind, R.id.btn_time_phonecode);
		type(bind, R.id.yanzhengma, code("13809000001", "2"));
		Activity login = next(bind, R.id.yanzheng_login_btn);
		assertEquals(Activity_Login.class, login.getClass());
		assertEquals("绑定成功！", ShadowToast.getTextOfLatestToast());
		assertEquals("13809000001", text(login, R.id.login_userphone_num));
		type(login, R.id.login_userpassword, "pass9001");
		assertEquals(MainActivity.class, next(login, R.id.userLogin_login_btn).getClass());
	}

	@Test
	public void classData_submitsChosenClass() throws Exception {
		logInTo("13809000002", "pass9002");
		Activity_Perfect_Class_Data form = Robolectric.buildActivity(Activity_Perfect_Class_Data.class).setup().get();
		assertEquals("小学教育", text(form, R.id.tv_perfect_profession_show));
		pick(form, R.id.layout_reg_choice_class, "小教2501班");
		assertEquals("小教2501班", text(form, R.id.tv_choice_class));

		click(form, R.id.bt_perfect_class_ok);
		waitFor(() -> form.isFinishing() ? form : null);
		assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
		assertEquals("9003", user("9002").getClassname_id());
	}

	@Test
	public void personalData_pickersThenSubmitOffersPreEntrance() throws Exception {
		Intent main = logInTo("13809000003", "pass9003");
		Intent start = new Intent(RuntimeEnvironment.getApplication(), Activity_Perfect_Personal_Data.class)
				.putExtra("wanshanxinxi", "wanshanxinxi").putExtra("name", "shouye")
				.putExtra("IS_PREINFO", AppConfig.currentUserInfo.getIS_PREINFO())
				.putExtra("ENTRANCE_INFO_STATUS", AppConfig.currentUserInfo.getENTRANCE_INFO_STATUS());
		Activity_Perfect_Personal_Data form = Robolectric.buildActivity(Activity_Perfect_Personal_Data.class, start).setup().get();
		pick(form, R.id.layout_reg_choice_college, "教育学院");
		pick(form, R.id.layout_reg_choice_year, "2025");
		pick(form, R.id.layout_reg_choice_profession, "小学教育");
		assertEquals("小学教育", text(form, R.id.tv_choice_profession));
		pick(form, R.id.layout_reg_choice_college, "教育学院");
		assertEquals("请选择入学年份", text(form, R.id.tv_choice_year));
		assertEquals("请选择专业", text(form, R.id.tv_choice_profession));
		pick(form, R.id.layout_reg_choice_year, "2025");
		pick(form, R.id.layout_reg_choice_profession, "小学教育");
		pick(form, R.id.layout_reg_choice_class, "小教2501班");
		assertEquals("小教2501班", text(form, R.id.tv_choice_class));

		click(form, R.id.bt_perfect_personal_ok);
		Dialog preEntrance = dialog();
		assertEquals("你有一份【入学前信息填报】待完成！", text(preEntrance, R.id.message));
		assertEquals("教育学院", AppConfig.currentUserInfo.getCollege());
		preEntrance.findViewById(R.id.bt_cancel).performClick();
		Intent web = shadowOf(form).getNextStartedActivity();
		assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
		assertEquals(9030, web.getIntExtra("fromTag", 0));
		UserInfo user = user("9003");
		assertEquals("9003", user.getClassname_id());
		assertEquals("1", user.getSTATUS());
	}

	@Test
	public void myzonePicker_savesCollege() throws Exception {
		logInTo("13809000004", "pass9004");
		Intent start = new Intent(RuntimeEnvironment.getApplication(), Activity_Prefect_College.class).putExtra("fromTag", "myzone");
		Activity picker = Robolectric.buildActivity(Activity_Prefect_College.class, start).setup().get();
		assertEquals("修改成功！", toastAfter(() -> item(picker, "经济管理学院")));
		assertTrue(picker.isFinishing());
		assertEquals("102", user("9004").getCollege_id());
	}

	@Test
	public void changePassword_checksOldThenLogsInWithNew() throws Exception {
		logInTo("13809000007", "pass9007");
		Activity_MySet_Modify_Password change = Robolectric.buildActivity(Activity_MySet_Modify_Password.class).setup().get();
		assertEquals(View.GONE, change.findViewById(R.id.ll_get_code).getVisibility());
		type(change, R.id.et_oldpwd, "wrong9007");
		type(change, R.id.et_newpwd, "new9007");
		type(change, R.id.et_sure_newpwd, "new9007");
		assertEquals("旧密码不正确！", toastAfter(() -> click(change, R.id.submit)));
		type(change, R.id.et_oldpwd, "pass9007");
		assertEquals(Activity_Login.class, next(change, R.id.submit).getClass());
		assertEquals(MainActivity.class, logIn("13809000007", "new9007").getClass());
	}

	// ---- the checks and reply codes the jobs rest on ----

	@Test
	public void teacherRegistration_checksInOrderAndRefusals() throws Exception {
		Activity register = Robolectric.buildActivity(Activity_Register.class, new Intent().putExtra("fromTag", "teacher")).setup().get();
		assertEquals("手机号为空！", toastAfter(() -> click(register, R.id.btn_register_ok)));
		type(register, R.id.register_phone, "12809000052");
		assertEquals("请选择学校！", toastAfter(() -> click(register, R.id.btn_register_ok)));
		pick(register, R.id.layout_reg_choice_school, "北岭职业技术学院");
		assertEquals("密码为空！", toastAfter(() -> click(register, R.id.btn_register_ok)));
		type(register, R.id.register_password, "12345");
		assertEquals("请输入验证码！", toastAfter(() -> click(register, R.id.btn_register_ok)));
		type(register, R.id.id_penny_edt_cvn, "000000");
		assertEquals("密码不能小于6位！", toastAfter(() -> click(register, R.id.btn_register_ok)));
		type(register, R.id.register_password, "1234567890123");
		assertEquals("密码不能大于12位！", toastAfter(() -> click(register, R.id.btn_register_ok)));
		type(register, R.id.register_password, "pass9052");
		assertEquals("手机号格式不正确！", toastAfter(() -> click(register, R.id.btn_register_ok)));
		type(register, R.id.register_phone, "13809000052");
		assertEquals("请输入身份证号！", toastAfter(() -> click(register, R.id.btn_register_ok)));
		type(register, R.id.register_shenfenzheng, "11010119900909005");
		assertEquals("身份证号不正确！", toastAfter(() -> click(register, R.id.btn_register_ok)));
		type(register, R.id.register_shenfenzheng, "110101199009090052");
		assertEquals("验证码错误！", toastAfter(() -> click(register, R.id.btn_register_ok)));

		type(register, R.id.register_shenfenzheng, "110101198001015678");
		leave(register, R.id.register_shenfenzheng);
		Dialog exists = dialog();
		assertEquals("您输入的身份证已存在,可以直接登录！", text(exists, R.id.message));
		exists.findViewById(R.id.bt_cancel).performClick();
		Intent login = shadowOf(register).getNextStartedActivity();
		assertEquals(Activity_Login.class.getName(), login.getComponent().getClassName());
		assertEquals("110101198001015678", login.getStringExtra("idcard"));
	}

	@Test
	public void studentRegistration_registeredMobileIsRefused() throws Exception {
		Intent start = new Intent().putExtra("choiceSchoolId", "2").putExtra("choiceSchoolName", "北岭职业技术学院");
		Activity account = Robolectric.buildActivity(Activity_Reg_Account.class, start).setup().get();
		type(account, R.id.register_shenfenzheng, "110101199009090053");
		type(account, R.id.register_phone, "13800138000");
		type(account, R.id.register_password, "pass9053");
		assertEquals("手机号码已注册，请重新输入！", toastAfter(() -> click(account, R.id.btn_reg_account_ok)));
	}

	@Test
	public void phoneBinding_wrongCodeAndTakenMobile() throws Exception {
		AppConfig.currentUserInfo = user("1003");
		Activity_YanZheng bind = Robolectric.buildActivity(Activity_YanZheng.class).setup().get();
		type(bind, R.id.shoujihao, "13809000060");
		type(bind, R.id.yanzhengma, "000000");
		assertEquals("验证码错误！", toastAfter(() -> click(bind, R.id.yanzheng_login_btn)));
		type(bind, R.id.shoujihao, "13800138000");
		assertEquals("绑定失败,手机号已存在!", toastAfter(() -> click(bind, R.id.yanzheng_login_btn)));
	}

	@Test
	public void forgotPassword_codeOfOtherPurposeOrUnknownMobile() throws Exception {
		Activity_MySet_Modify_Password forgot = Robolectric.buildActivity(Activity_MySet_Modify_Password.class,
				new Intent().putExtra("isFromReg", true).putExtra("str_mobile", "13809000061")).setup().get();
		new WebUtil().GetPhoneCode("13809000061", "1");
		type(forgot, R.id.ed_id_code, code("13809000061", "1"));
		type(forgot, R.id.et_newpwd, "new9061");
		type(forgot, R.id.et_sure_newpwd, "new9061");
		assertEquals("异常,手机号不存在！", toastAfter(() -> click(forgot, R.id.submit)));

		Activity_MySet_Modify_Password known = Robolectric.buildActivity(Activity_MySet_Modify_Password.class,
				new Intent().putExtra("isFromReg", true).putExtra("str_mobile", "13809000008")).setup().get();
		new WebUtil().GetPhoneCode("13809000008", "1");
		type(known, R.id.ed_id_code, code("13809000008", "1"));
		type(known, R.id.et_newpwd, "new9008");
		type(known, R.id.et_sure_newpwd, "new9008");
		assertEquals("验证码错误！", toastAfter(() -> click(known, R.id.submit)));
	}

	@Test
	public void personalData_refusalsOfChecksAndServer() throws Exception {
		AppConfig.currentUserInfo = user("9008");
		Activity_Perfect_Personal_Data form = Robolectric.buildActivity(Activity_Perfect_Personal_Data.class,
				new Intent().putExtra("wanshanxinxi", "wanshanxinxi")).setup().get();
		assertEquals("未选择学院！", toastAfter(() -> click(form, R.id.bt_perfect_personal_ok)));
		pick(form, R.id.layout_reg_choice_college, "经济管理学院");
		assertEquals("未选择入学年份！", toastAfter(() -> click(form, R.id.bt_perfect_personal_ok)));
		pick(form, R.id.layout_reg_choice_year, "2024");
		assertEquals("未选择专业！", toastAfter(() -> click(form, R.id.bt_perfect_personal_ok)));
		pick(form, R.id.layout_reg_choice_profession, "会计");
		type(form, R.id.et_perfect_personal_idnum, "110101200501011234");
		click(form, R.id.bt_perfect_personal_ok);
		Dialog taken = dialog();
		assertEquals("身份证已存在", text(taken, R.id.title));
		taken.dismiss();
		type(form, R.id.et_perfect_personal_idnum, "110101199009090008");
		click(form, R.id.bt_perfect_personal_ok);
		assertEquals("请选择班级信息", text(dialog(), R.id.message));
	}

	@Test
	public void identification_checksInOrderAndSkip() throws Exception {
		AppConfig.currentUserInfo = user("9006");
		Activity_Identification ident = Robolectric.buildActivity(Activity_Identification.class).setup().get();
		type(ident, R.id.et_real_name, "");
		type(ident, R.id.et_teacher_num, "");
		assertEquals("请输入真实姓名！", toastAfter(() -> click(ident, R.id.bt_submit)));
		type(ident, R.id.et_real_name, "吴老师");
		assertEquals("请输入工号！", toastAfter(() -> click(ident, R.id.bt_submit)));
		type(ident, R.id.et_teacher_num, "T9006");
		AppConfig.currentUserInfo.setCollege_id(null);
		assertEquals("请选择学院！", toastAfter(() -> click(ident, R.id.bt_submit)));
		AppConfig.currentUserInfo.setCollege_id("101");
		assertEquals("请上传头像！", toastAfter(() -> click(ident, R.id.bt_submit)));
		Intent main = open(ident, R.id.tv_playground_show);
		assertEquals(Instructor_MainActivity.class.getName(), main.getComponent().getClassName());
	}

	@Test
	public void personalData_newSchoolLogsOutToLogin() throws Exception {
		assertEquals(MainActivity.class, logIn("13809000009", "pass9009").getClass());
		Activity_Perfect_Personal_Data form = Robolectric.buildActivity(Activity_Perfect_Personal_Data.class,
				new Intent().putExtra("wanshanxinxi", "wanshanxinxi")).setup().get();
		pick(form, R.id.tv_change_school, "南山师范学院");
		assertEquals("南山师范学院", text(form, R.id.tv_perfect_school));
		pick(form, R.id.layout_reg_choice_college, "教育学院");
		pick(form, R.id.layout_reg_choice_year, "2025");
		pick(form, R.id.layout_reg_choice_profession, "小学教育");
		pick(form, R.id.layout_reg_choice_class, "小教2501班");
		assertEquals("小教2501班", text(form, R.id.tv_choice_class));
		assertEquals(Activity_Login.class.getName(), open(form, R.id.bt_perfect_personal_ok).getComponent().getClassName());
		assertEquals("9000", user("9009").getSchool_id());
	}

	@Test
	public void personalData_skipForItsConfigids() throws Exception {
		AppConfig.currentUserInfo = user("9008");
		Intent start = new Intent().putExtra("cofigid", "21").putExtra("turl", "http://127.0.0.1/page.html");
		Activity_Perfect_Personal_Data form = Robolectric.buildActivity(Activity_Perfect_Personal_Data.class, start).setup().get();
		assertEquals("跳过", text(form, R.id.tv_save));
		click(form, R.id.tv_save);
		dialog().findViewById(R.id.bt_ok).performClick();
		Intent web = shadowOf(form).getNextStartedActivity();
		assertEquals(10000, web.getIntExtra("fromTag", 0));
		assertEquals("http://127.0.0.1/page.html", web.getStringExtra("url"));
		Activity_Perfect_Personal_Data plain = Robolectric.buildActivity(Activity_Perfect_Personal_Data.class).setup().get();
		assertEquals(View.GONE, plain.findViewById(R.id.tv_save).getVisibility());
	}

	@Test
	public void profilePicker_unchangedOrApprovedIsRefused() throws Exception {
		AppConfig.currentUserInfo = user("9004");
		Intent start = new Intent(RuntimeEnvironment.getApplication(), Activity_Prefect_Year.class).putExtra("fromTag", "myzone");
		Activity same = Robolectric.buildActivity(Activity_Prefect_Year.class, start).setup().get();
		assertEquals("没有任何修改项！", toastAfter(() -> item(same, "2024")));
		AppConfig.currentUserInfo = user("1001");
		Activity approved = Robolectric.buildActivity(Activity_Prefect_Year.class, start).setup().get();
		assertEquals("审核通过后不允许修改！", toastAfter(() -> item(approved, "2023")));
	}

	// ---- helpers ----

	/** Logs in from the login screen and returns the next screen. */
	static Activity logIn(String account, String password) {
		return open(logInTo(account, password));
	}

	/** Logs in from the login screen and returns the start of the next screen. */
	static Intent logInTo(String account, String password) {
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		Activity_Login login = Robolectric.buildActivity(Activity_Login.class).setup().get();
		type(login, R.id.login_userphone_num, account);
		type(login, R.id.login_userpassword, password);
		return open(login, R.id.userLogin_login_btn);
	}

	/** Clicks the view of the popup and opens the screen that the activity starts. */
	static Activity next(PopupWindow popup, int id, Activity a) {
		popup.getContentView().findViewById(id).performClick();
		return open(waitFor(() -> shadowOf(a).getNextStartedActivity()));
	}

	/** Leaves the text field, as a tap on the next field does. */
	static void leave(Activity a, int id) {
		View v = a.findViewById(id);
		v.getOnFocusChangeListener().onFocusChange(v, false);
		idle();
	}

	/** Opens the picker that the view starts for a result, taps its item and hands the result back. */
	static void pick(Activity a, int id, String name) {
		a.findViewById(id).performClick();
		Intent started = waitFor(() -> shadowOf(a).getNextStartedActivityForResult()).intent;
		Activity picker = open(started);
		item(picker, name);
		waitFor(() -> picker.isFinishing() ? picker : null);
		shadowOf(a).clearNextStartedActivities();
		shadowOf(a).receiveResult(started, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		idle();
	}

	/** Taps the item of the screen's list that shows name, once the list is filled. */
	static void item(Activity a, String name) {
		ListView list = list(a);
		int position = waitFor(() -> {
			for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
				if (name.equals(String.valueOf(list.getAdapter().getItem(i)))) {
					return i;
				}
			}
			return null;
		});
		list.performItemClick(null, position, position);
		idle();
	}

	static ListView list(Activity a) {
		return find(a.getWindow().getDecorView(), ListView.class);
	}

	static <T extends View> T find(View v, Class<T> type) {
		if (type.isInstance(v)) {
			return type.cast(v);
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				T t = find(((ViewGroup) v).getChildAt(i), type);
				if (t != null) {
					return t;
				}
			}
		}
		return null;
	}

	/** The app's own dialog that is showing now. */
	static Dialog dialog() {
		return waitFor(() -> {
			Dialog d = ShadowDialog.getLatestDialog();
			return d instanceof Message_AlertDialog && d.isShowing() ? d : null;
		});
	}

	static String text(Dialog d, int id) {
		return ((TextView) d.findViewById(id)).getText().toString();
	}

	/** The user as the server has it now. */
	static UserInfo user(String id) {
		return new WebUtil().GetUserInfoList(id, "").get(0);
	}

	/** Waits until the view shows (the countdown after a code is sent). */
	static void shown(Activity a, int id) {
		waitFor(() -> a.findViewById(id).getVisibility() == View.VISIBLE ? a : null);
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		idle();
	}

	/** Clicks the view and returns the start of the screen the app opens. */
	static Intent open(Activity a, int id) {
		a.findViewById(id).performClick();
		return waitFor(() -> shadowOf(a).getNextStartedActivity());
	}

	/** Clicks the view and opens the screen the app starts. */
	static Activity next(Activity a, int id) {
		return open(open(a, id));
	}

	static Activity open(Intent intent) {
		try {
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			Activity activity = Robolectric.buildActivity(type, intent).setup().get();
			idle();
			return activity;
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** The last code the server sent to mobile for type. */
	static String code(String mobile, String type) {
		Pattern p = Pattern.compile("valid code for " + mobile + " \\(type " + type + "\\): (\\d+)");
		return waitFor(() -> {
			String all;
			synchronized (printed) {
				all = new String(printed.toByteArray(), java.nio.charset.StandardCharsets.UTF_8);
			}
			Matcher m = p.matcher(all);
			String last = null;
			while (m.find()) {
				last = m.group(1);
			}
			return last;
		});
	}

	static String toastAfter(Runnable r) {
		ShadowToast.reset();
		r.run();
		return waitFor(() -> ShadowToast.getTextOfLatestToast());
	}

	static <T> T waitFor(Supplier<T> s) {
		long end = System.currentTimeMillis() + 5000;
		T t;
		while ((t = s.get()) == null && System.currentTimeMillis() < end) {
			idle();
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		assertNotNull(t);
		return t;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
