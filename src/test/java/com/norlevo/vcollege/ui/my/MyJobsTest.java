/*
 * Walks the my tab's screens through Robolectric, first signing in through the real login screen
 * against the test server and then opening each screen with its own intent. Requests finish off
 * the main thread, so waitFor idles the main looper and polls a condition. Most checks therefore
 * wait for a view, toast or started activity instead of reading it at once. Every test starts with
 * login, because the signed-in user lives in shared preferences and the static
 * AppConfig.currentUserInfo. started consumes the next started activity and checks its class,
 * which is how each row is shown to lead to its screen.
 */
package com.norlevo.vcollege.ui.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.graphics.drawable.BitmapDrawable;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chatuidemo.activity.ChatActivity;
import com.norlevo.vcollege.AppConfig;
import com.norlevo.vcollege.R;
import com.norlevo.vcollege.TestServer;
import com.norlevo.vcollege.ui.Activity_Login;
import com.norlevo.vcollege.bean.ContractInfo;
import com.norlevo.vcollege.service.VersionUpdateService;
import com.norlevo.vcollege.bean.UserInfo;
import com.norlevo.vcollege.ui.Activity_Building;
import com.norlevo.vcollege.ui.Activity_Prefect_College;
import com.norlevo.vcollege.ui.MainActivity;
import com.norlevo.vcollege.ui.WebActivity;
import com.norlevo.widget.Custom_AlertDialog;
import com.norlevo.widget.WheelView;
import com.norlevo.widget.pulltorefresh.library.PullToRefreshListView;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The jobs of the my tab, from a login through the app's own screens against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class MyJobsTest {

	/**
	 * The server is started once for the class, and every login and screen request below goes to
	 * it.
	 */
	@BeforeClass
	public static void startServer() throws Exception {
		TestServer.start();
	}

	/** Idles the main looper until the condition holds (the app's tasks call the real server). */
	static void waitFor(Callable<Boolean> condition) throws Exception {
		// At most 100 rounds of idle, check and a 50 ms sleep, so about five seconds of waiting
		// plus idle time; running out throws an AssertionError. Checking after the idle lets
		// callbacks posted by background work run first.
		for (int i = 0; i < 100; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("timed out");
	}

	/**
	 * Compares only against the latest toast, so an earlier toast with the same text already
	 * satisfies the wait.
	 */
	static void waitForToast(final String text) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	/** Logs in on the login screen and returns the screen it opens. */
	static Intent login(String mobile, String password) throws Exception {
		// setup drives the login screen through create, start and resume, so its views exist
		// before they are filled.
		final Activity_Login login = Robolectric.buildActivity(Activity_Login.class).setup().get();
		((EditText) login.findViewById(R.id.login_userphone_num)).setText(mobile);
		((EditText) login.findViewById(R.id.login_userpassword)).setText(password);
		login.findViewById(R.id.userLogin_login_btn).performClick();
		// A one-element array lets the anonymous Callable hand out the intent. The intent is
		// returned but not opened, and callers that need the main screen open it themselves.
		final Intent[] next = new Intent[1];
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				next[0] = shadowOf(login).getNextStartedActivity();
				return next[0] != null;
			}
		});
		return next[0];
	}

	/**
	 * Returns the popup most recently shown in the app, used here for the leave type, time and
	 * photo pickers.
	 */
	static PopupWindow popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	static <T extends Activity> T open(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static <T extends Activity> T open(Class<T> type) {
		return open(type, new Intent());
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The activity the screen started last, checked against the expected class. */
	static Intent started(Activity a, Class<?> type) {
		// getNextStartedActivity takes the intent off the queue, so two calls in a row check two
		// different starts. A null or a different class fails the test.
		Intent next = shadowOf(a).getNextStartedActivity();
		assertNotNull(next);
		assertEquals(type.getName(), next.getComponent().getClassName());
		return next;
	}

	@Test
	public void myTab_showsTheProfileAndLeadsToItsScreens() throws Exception {
		// The name appears only after the profile request returns, so the wait comes before the
		// other fields are read.
		login("13800138000", "student123");
		final Activity_MyZone_New tab = open(Activity_MyZone_New.class);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "小明".equals(text(tab, R.id.tv_name));
			}
		});
		assertEquals("13800138000", text(tab, R.id.tv_phonenum));
		assertEquals("0", text(tab, R.id.tv_mypoints));
		assertEquals("1", text(tab, R.id.tv_grade_name));

		// Each click is followed by started, which consumes that intent, so each check sees only
		// its own row's start.
		tab.findViewById(R.id.myzone_headlogo).performClick();
		started(tab, Activity_MyInfo.class);
		tab.findViewById(R.id.layout_my_phonenum).performClick();
		started(tab, Activity_MyInfo_Bind_Start.class);
		tab.findViewById(R.id.layout_my_set).performClick();
		started(tab, Activity_MySet.class);
		tab.findViewById(R.id.layout_my_address_book).performClick();
		started(tab, Activity_MySet_AddressBook.class);
		// Both web rows open WebActivity and differ only in their fromTag value.
		tab.findViewById(R.id.layout_my_leave_application).performClick();
		assertEquals(9039, started(tab, WebActivity.class).getIntExtra("fromTag", 0));
		tab.findViewById(R.id.layout_mypoints).performClick();
		assertEquals(9041, started(tab, WebActivity.class).getIntExtra("fromTag", 0));
	}

	@Test
	public void myTab_rowsStayUnwiredForAnUnreviewedUser() throws Exception {
		// For this user the head and phone rows start nothing. Both are clicked before the single
		// null check, which would otherwise still find the head row's intent queued; the settings
		// row still works.
		login("13812000004", "my123456");
		final Activity_MyZone_New tab = open(Activity_MyZone_New.class);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "同学4".equals(text(tab, R.id.tv_name));
			}
		});
		tab.findViewById(R.id.myzone_headlogo).performClick();
		tab.findViewById(R.id.layout_my_phonenum).performClick();
		assertEquals(null, shadowOf(tab).getNextStartedActivity());
		tab.findViewById(R.id.layout_my_set).performClick();
		started(tab, Activity_MySet.class);
	}

	@Test
	public void addressBook_classTabListsTheClassAndSearchFindsByNumberOrName() throws Exception {
		// The class list comes from the server, and the wait treats a non-null adapter as the list
		// having loaded.
		login("13812000002", "my123456");
		final Activity_MySet_AddressBook book = open(Activity_MySet_AddressBook.class);
		final ListView list = (ListView) book.findViewById(R.id.lv_classlinkman);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter() != null;
			}
		});
		List<String> ids = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			ids.add(((UserInfo) list.getAdapter().getItem(i)).getId());
		}
		// The list holds the signed-in user's own id 12002 but not id 1001.
		assertTrue(ids.contains("12002") && !ids.contains("1001"));
		assertEquals("【会计】", text(book, R.id.tv_profession));
		assertEquals("会计2401班", text(book, R.id.tv_class));
		// The row is found by id, not by a fixed position, so the check does not depend on the
		// server's order. The card then carries that classmate's phone and name.
		shadowOf(list).performItemClick(ids.indexOf("12000"));
		Intent card = started(book, Activity_Linkman_Info.class);
		assertEquals("13812000000", card.getStringExtra("phonenumber"));
		assertEquals("慕容小红", card.getStringExtra("name"));

		book.findViewById(R.id.layout_search).performClick();
		Activity_LinkmanSearch search = open(Activity_LinkmanSearch.class, started(book, Activity_LinkmanSearch.class));
		ListView found = (ListView) search.findViewById(R.id.lv_insearch_result);
		((EditText) search.findViewById(R.id.et_insearch)).setText("138-1200 0000");
		// Idling the main looper lets the search's text-change handling run before the count is
		// read. A number typed with a dash and a space still finds one entry, as does a full name.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, found.getAdapter().getCount());
		((EditText) search.findViewById(R.id.et_insearch)).setText("慕容小丽");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, found.getAdapter().getCount());
		shadowOf(found).performItemClick(0);
		assertEquals("13812000002", started(search, Activity_Linkman_Info.class).getStringExtra("phonenumber"));
	}

	@Test
	public void addressBook_phoneTabListsTheDeviceContactsByPinyin() throws Exception {
		// The fake provider answers only queries on Phone.CONTENT_URI, returning this cursor; any
		// other URI under the contacts authority gets null.
		MatrixCursor contacts = new MatrixCursor(new String[] {ContactsContract.PhoneLookup.DISPLAY_NAME,
				ContactsContract.CommonDataKinds.Phone.NUMBER});
		contacts.addRow(new Object[] {"张三", "138 1200 0000"});
		contacts.addRow(new Object[] {"李四", "13700000001"});
		// One Latin name among names in hanzi shows the grouping by first letter: Alice goes under
		// A and the others under their pinyin initials.
		contacts.addRow(new Object[] {"Alice", "13700000002"});
		contacts.addRow(new Object[] {"王五", "13700000003"});
		final Cursor device = contacts;
		ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, new ContentProvider() {
			public boolean onCreate() {
				return true;
			}

			public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
				return ContactsContract.CommonDataKinds.Phone.CONTENT_URI.equals(uri) ? device : null;
			}

			public String getType(Uri uri) {
				return null;
			}

			public Uri insert(Uri uri, ContentValues values) {
				return null;
			}

			public int delete(Uri uri, String where, String[] args) {
				return 0;
			}

			public int update(Uri uri, ContentValues values, String where, String[] args) {
				return 0;
			}
		});
		login("13800138000", "student123");
		Activity_MySet_AddressBook book = open(Activity_MySet_AddressBook.class);
		// btn_common_2 switches to the phone tab, which makes nmView visible.
		book.findViewById(R.id.btn_common_2).performClick();
		assertEquals(View.VISIBLE, book.findViewById(R.id.nmView).getVisibility());
		ListView list = (ListView) book.findViewById(R.id.list);
		// The ListView wraps its rows with header views, so the sorted rows are read from the
		// wrapped adapter. The clicked position 4 counts through the header to reach the last
		// sorted contact.
		ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		StringBuilder order = new StringBuilder();
		for (int i = 0; i < rows.getCount(); i++) {
			ContractInfo c = (ContractInfo) rows.getItem(i);
			order.append(c.getLetter()).append(c.getName()).append(' ');
		}
		assertEquals("AAlice L李四 W王五 Z张三 ", order.toString());
		shadowOf(list).performItemClick(4);
		Intent card = started(book, Activity_Linkman_Info.class);
		assertEquals("张三", card.getStringExtra("name"));
		// The card passes the number on as the device stored it, spaces included.
		assertEquals("138 1200 0000", card.getStringExtra("phonenumber"));
	}

	@Test
	public void contactCard_addsARegisteredUserChatsWithAFriendAndRefusesAnUnknownNumber() throws Exception {
		login("13800138000", "student123");
		// The spaced number is looked up on the server. The wait ends once the add button and
		// title show, and the message button stays gone, so the user is registered but not yet a
		// friend.
		final Activity_Linkman_Info card = open(Activity_Linkman_Info.class, new Intent()
				.putExtra("phonenumber", "138 1200 0000").putExtra("name", "慕容小红").putExtra("headlogo", ""));
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return card.findViewById(R.id.bt_im_add).getVisibility() == View.VISIBLE
						&& "联系人详情".equals(text(card, R.id.tv_title));
			}
		});
		assertEquals("13812000000", text(card, R.id.tv_linkman_phonenum));
		assertEquals(View.GONE, card.findViewById(R.id.bt_send_msg).getVisibility());
		// Adding sends an invitation and shows the send_successful string.
		card.findViewById(R.id.bt_im_add).performClick();
		waitForToast(card.getString(R.string.send_successful));

		// The message icon asks first, and only the positive button starts an SMS intent to the
		// number the card shows.
		card.findViewById(R.id.iv_linkman_info_msg).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The dialog's click is handled through the main looper, so the looper is idled before the
		// started activity is read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent sms = shadowOf(card).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:13812000000", sms.getDataString());

		// A number the server does not know gives the not-registered toast and hides both the add
		// and message buttons.
		Activity_Linkman_Info stranger = open(Activity_Linkman_Info.class, new Intent().putExtra("phonenumber", "13700000001").putExtra("name", "陌生人"));
		waitForToast("该用户未注册，无法添加！");
		assertEquals(View.GONE, stranger.findViewById(R.id.bt_im_add).getVisibility());
		assertEquals(View.GONE, stranger.findViewById(R.id.bt_send_msg).getVisibility());

		// The friendship is completed from the other side: signing in as the invited user accepts
		// the first user's invitation through the chat manager. The first user then signs in
		// again, and MainActivity is opened with that login's intent before the card.
		login("13812000000", "my123456");
		EMChatManager.getInstance().acceptInvitation("1001");
		open(MainActivity.class, login("13800138000", "student123"));
		final Activity_Linkman_Info friend = open(Activity_Linkman_Info.class, new Intent()
				.putExtra("phonenumber", "13812000000").putExtra("name", "慕容小红"));
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return friend.findViewById(R.id.bt_send_msg).getVisibility() == View.VISIBLE
						&& "联系人详情".equals(text(friend, R.id.tv_title));
			}
		});
		friend.findViewById(R.id.bt_send_msg).performClick();
		// The chat screen is addressed by the friend's user id, not by phone number.
		assertEquals("12000", started(friend, ChatActivity.class).getStringExtra("userId"));
	}

	@Test
	public void leave_isSentForTheClassInstructorAndAnOldOneFillsTheForm() throws Exception {
		login("13800138000", "student123");
		Activity_Leave leave = open(Activity_Leave.class);
		// With no type chosen, the type toast is checked at once with no wait, so this check runs
		// before any request.
		leave.findViewById(R.id.tv_playground_show).performClick();
		assertEquals("请选择请假类型！", ShadowToast.getTextOfLatestToast());
		leave.findViewById(R.id.layout_my_qingjialeixing).performClick();
		popup().getContentView().findViewById(R.id.shijiaBtn).performClick();
		assertEquals("事假", text(leave, R.id.tv_typename));
		// The start time is accepted as the picker first shows it.
		leave.findViewById(R.id.layout_my_kaishishijian).performClick();
		popup().getContentView().findViewById(R.id.set).performClick();
		leave.findViewById(R.id.layout_my_jieshushijian).performClick();
		View end = popup().getContentView();
		WheelView year = (WheelView) end.findViewById(R.id.year);
		// Moving the year wheel one ahead puts the end after the start.
		year.setCurrentItem(year.getCurrentItem() + 1);
		// The hour wheel turned one past 23 comes round to 0 (there is no hour 24).
		((WheelView) end.findViewById(R.id.hour)).setCurrentItem(24);
		end.findViewById(R.id.set).performClick();
		((EditText) leave.findViewById(R.id.yijian)).setText("回家\n办事");
		// The reason holds a line break, and the old leave below shows one coming back intact.
		leave.findViewById(R.id.tv_playground_show).performClick();
		// After the success toast, the screen opens the leave web page with the same fromTag the
		// my tab's leave row uses.
		waitForToast("申请成功！");
		assertEquals(9039, started(leave, WebActivity.class).getIntExtra("fromTag", 0));

		// Opened with a userid extra, the screen loads that user's earlier leave and fills in the
		// type, times and reason. The times show hours and minutes without zero padding, as in 8:0
		// and 18:0.
		final Activity_Leave old = open(Activity_Leave.class, new Intent().putExtra("userid", "12000"));
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "病假".equals(text(old, R.id.tv_typename));
			}
		});
		assertEquals("2026-12-1 8:0", text(old, R.id.kaishishijian));
		assertEquals("2026-12-2 18:0", text(old, R.id.id_show_jieshushijian));
		assertEquals("发烧\n去医院", text(old, R.id.yijian));
	}

	@Test
	public void leave_checksTheFormAndTheStudentsClass() throws Exception {
		// Fields are set straight on the views, bypassing the pickers, so each check can be
		// stepped through one at a time.
		login("13812000001", "my123456");
		Activity_Leave leave = open(Activity_Leave.class);
		((TextView) leave.findViewById(R.id.tv_typename)).setText("病假");
		leave.findViewById(R.id.tv_playground_show).performClick();
		assertEquals("请输入请假开始时间！", ShadowToast.getTextOfLatestToast());
		((TextView) leave.findViewById(R.id.kaishishijian)).setText("2027-3-2 8:0");
		leave.findViewById(R.id.tv_playground_show).performClick();
		assertEquals("请输入请假结束时间！", ShadowToast.getTextOfLatestToast());
		((TextView) leave.findViewById(R.id.id_show_jieshushijian)).setText("2027-3-1 8:0");
		((EditText) leave.findViewById(R.id.yijian)).setText(new String(new char[101]).replace('\0', '病'));
		// Replacing the NUL chars of new char[101] gives 101 copies of one character, one past the
		// 100-character limit. The end is already earlier than the start here, so the length check
		// runs before the time-order check.
		leave.findViewById(R.id.tv_playground_show).performClick();
		assertEquals("请假理由不能大于100字！", ShadowToast.getTextOfLatestToast());
		((EditText) leave.findViewById(R.id.yijian)).setText("看病");
		leave.findViewById(R.id.tv_playground_show).performClick();
		assertEquals("请假开始时间不能大于请假结束时间！", ShadowToast.getTextOfLatestToast());
		((TextView) leave.findViewById(R.id.id_show_jieshushijian)).setText("2027-3-2 18:0");
		leave.findViewById(R.id.tv_playground_show).performClick();
		// A valid form for a user with no instructor is refused by the server.
		waitForToast("申请失败,暂无辅导员审核！");

		login("13812000008", "my123456");
		leave = open(Activity_Leave.class);
		((TextView) leave.findViewById(R.id.tv_typename)).setText("其它");
		((TextView) leave.findViewById(R.id.kaishishijian)).setText("2027-3-2 8:0");
		((TextView) leave.findViewById(R.id.id_show_jieshushijian)).setText("2027-3-2 18:0");
		// No reason is typed for this user, so an empty reason passes the form checks. The server
		// then refuses because the user has no class.
		leave.findViewById(R.id.tv_playground_show).performClick();
		waitForToast("申请失败,暂无班级！");
	}

	@Test
	public void recommendFriends_loadsTenAPageAndTheNextOnPullUp() throws Exception {
		login("13800138000", "student123");
		Activity_Recommend_Friends friends = open(Activity_Recommend_Friends.class);
		// The pull-to-refresh widget wraps a ListView whose rows sit in a HeaderViewListAdapter.
		// The wrapped adapter is read once and its count grows as pages load.
		final ListView list = ((PullToRefreshListView) friends.findViewById(R.id.lv_recommend_friends_list)).getRefreshableView();
		final ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return rows.getCount() == 10;
			}
		});
		// Clicking the footer loads the next page, and the wait asks only for more than ten rows.
		list.findViewById(R.id.xlistview_footer_content).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return rows.getCount() > 10;
			}
		});
		List<String> ids = new ArrayList<String>();
		for (int i = 0; i < rows.getCount(); i++) {
			ids.add(((UserInfo) rows.getItem(i)).getId());
		}
		// Across both pages no row is the signed-in user 1001 and no id repeats. The list also
		// starts with 1002 and 1003.
		assertTrue(!ids.contains("1001") && new HashSet<String>(ids).size() == ids.size());
		assertEquals(Arrays.asList("1002", "1003"), ids.subList(0, 2));
	}

	@Test
	public void qrCard_showsTheUserAndTheQrOfTheId() throws Exception {
		login("13800138000", "student123");
		// With no extra, the card shows the signed-in user and the image decodes to that user's
		// id.
		Activity_MyInfo_QRCard card = open(Activity_MyInfo_QRCard.class);
		assertEquals("小明", text(card, R.id.tv_name));
		assertEquals("北岭职业技术学院", text(card, R.id.tv_school));
		assertEquals("1001", qr(card));

		UserInfo other = new UserInfo();
		other.setId("12000");
		other.setNickname("小红");
		other.setSchool("北岭职业技术学院");
		// With a userInfo extra, the card shows that user instead and puts the nickname into the
		// title.
		card = open(Activity_MyInfo_QRCard.class, new Intent().putExtra("userInfo", other));
		assertEquals("小红的二维码", text(card, R.id.tv_title));
		assertEquals("12000", qr(card));
	}

	private static String qr(Activity card) throws Exception {
		// Reads every pixel of the ImageView's bitmap into one int array, row by row with the
		// width as stride, and hands it to ZXing as a luminance source. The binarizer turns it
		// into black and white, and QRCodeReader returns the encoded text, throwing if it finds no
		// code.
		Bitmap bitmap = ((BitmapDrawable) ((ImageView) card.findViewById(R.id.img_qr)).getDrawable()).getBitmap();
		int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
		bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
				new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
	}

	@Test
	public void about_checksTheVersionAndCustomerServiceDialsAfterTheConfirm() throws Exception {
		login("13800138000", "student123");
		Activity_About about = open(Activity_About.class);
		// The update row asks the server, which reports the current version as the latest.
		assertTrue(text(about, R.id.my_current_Version).startsWith("当前版本号："));
		about.findViewById(R.id.layout_update).performClick();
		waitForToast("当前版本已经是最新的了，不需要升级了！");
		about.findViewById(R.id.layout_customer_Servic).performClick();
		Activity_MySet_Customer_Servic service = open(Activity_MySet_Customer_Servic.class,
				started(about, Activity_MySet_Customer_Servic.class));
		// The phone row asks for confirmation, and the positive button starts ACTION_CALL with a
		// tel URI.
		service.findViewById(R.id.tv_custom_service_phone).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定拨打?", shadowOf(dialog).getMessage());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent call = shadowOf(service).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:010000000000", call.getDataString());
	}

	@Test
	public void settings_rowsLeadOnAndExitLogsOut() throws Exception {
		open(MainActivity.class, login("13800138000", "student123"));
		Activity_MySet set = open(Activity_MySet.class);
		set.findViewById(R.id.layout_newmsg_notice).performClick();
		started(set, Activity_NewMsg_Notice.class);
		set.findViewById(R.id.layout_modify_password).performClick();
		started(set, Activity_MySet_Modify_Password.class);
		set.findViewById(R.id.layout_version_information).performClick();
		// The version row's toast is read without waiting, so it is shown on the click itself.
		assertEquals("当前版本已经是最新的了", ShadowToast.getTextOfLatestToast());
		set.findViewById(R.id.layout_clear).performClick();
		// idleFor moves the main looper's clock two seconds forward, which runs the delayed work
		// that shows the clear toast.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals("清理成功！", ShadowToast.getTextOfLatestToast());
		set.findViewById(R.id.layout_about_recommend).performClick();
		// The recommend row starts a chooser.
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(set).getNextStartedActivity().getAction());
		set.findViewById(R.id.userLogin_exit).performClick();
		final Activity_MySet exiting = set;
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// peekNextStartedActivity reads the intent without removing it, so repeated
				// polling does not use it up.
				Intent next = shadowOf(exiting).peekNextStartedActivity();
				return next != null && Activity_Login.class.getName().equals(next.getComponent().getClassName());
			}
		});
		// Exiting clears the loginstate flag in the user preferences.
		assertTrue(!set.getSharedPreferences("user", 0).getBoolean("loginstate", false));
	}

	@Test
	public void privacy_opensAndGoesBack() throws Exception {
		login("13800138000", "student123");
		Activity_MySet_Privacy privacy = open(Activity_MySet_Privacy.class);
		// The title shows the privacy string, and back finishes the screen.
		assertEquals(privacy.getString(R.string.my_set_set_privacy), text(privacy, R.id.tv_title));
		privacy.findViewById(R.id.imbt_back).performClick();
		assertTrue(privacy.isFinishing());
	}

	@Test
	public void profile_showsTheFieldsAndUploadsANewHead() throws Exception {
		login("13812000002", "my123456");
		// The nickname arrives with the profile request, so the other fields are read only after
		// it shows.
		final Activity_MyInfo info = open(Activity_MyInfo.class);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "小丽".equals(text(info, R.id.tv_nickname));
			}
		});
		assertEquals("慕容小丽", text(info, R.id.tv_myinfo_realname));
		assertEquals("女", text(info, R.id.tv_myinfo_sex));
		assertEquals("北岭职业技术学院", text(info, R.id.tv_myinfo_school));
		info.findViewById(R.id.layout_myqrcard).performClick();
		started(info, Activity_MyInfo_QRCard.class);
		info.findViewById(R.id.layout_nickname).performClick();
		// The nickname row opens the name editor in its non-registration mode, with isFromReg
		// false.
		assertEquals(false, started(info, Activity_MyInfo_Name.class).getBooleanExtra("isFromReg", true));
		info.findViewById(R.id.layout_personalized_signature).performClick();
		started(info, Activity_MyInfo_Personalized_Signature.class);
		info.findViewById(R.id.layout_sex).performClick();
		started(info, Activity_MyInfo_Sex.class);
		info.findViewById(R.id.layout_school).performClick();
		started(info, Activity_MyInfo_School.class);

		// The head photo goes through pick, crop and upload. The pick result carries a media URI
		// and the crop result a 300 by 300 bitmap in the data extra; the wait ends when the user's
		// image path points under /headphoto/.
		info.findViewById(R.id.layout_head).performClick();
		popup().getContentView().findViewById(R.id.pickPhotoBtn).performClick();
		Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
		Intent crop = shadowOf(info).getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		shadowOf(info).receiveResult(crop, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)));
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return AppConfig.currentUserInfo.getImgpath().contains("/headphoto/");
			}
		});
		// The upload changes the image path but leaves the user's id alone.
		assertEquals("12002", AppConfig.currentUserInfo.getId());
	}

	@Test
	public void changeMobile_sendsACodeBindsTheNumberAndLogsInWithIt() throws Exception {
		open(MainActivity.class, login("13812000003", "my123456"));
		Activity_MyInfo_Bind_Start start = open(Activity_MyInfo_Bind_Start.class);
		// The bind screen starts from the number the user signed in with.
		assertEquals("13812000003", text(start, R.id.tv_bind_mobile_num));
		start.findViewById(R.id.bt_update_bind_go).performClick();
		Activity_MyInfo_Bind_Phone bind = open(Activity_MyInfo_Bind_Phone.class, started(start, Activity_MyInfo_Bind_Phone.class));
		EditText mobile = (EditText) bind.findViewById(R.id.et_binding_mobilenum);
		// A ten-digit number fails the format check before any code is sent.
		mobile.setText("1381200009");
		bind.findViewById(R.id.bt_send_code).performClick();
		assertEquals("手机号格式不正确！", ShadowToast.getTextOfLatestToast());
		mobile.setText("13812000090");
		String code = sentCode("13812000090", bind.findViewById(R.id.bt_send_code));
		assertEquals(View.VISIBLE, bind.findViewById(R.id.btn_time_phonecode).getVisibility());
		((EditText) bind.findViewById(R.id.et_binding_code)).setText("000000".equals(code) ? "111111" : "000000");
		// The wrong code is chosen to differ from the real one: 111111 when the real code is
		// 000000, otherwise 000000.
		bind.findViewById(R.id.bt_submit_binding_mobile).performClick();
		waitForToast("验证码错误！");
		((EditText) bind.findViewById(R.id.et_binding_code)).setText(code);
		bind.findViewById(R.id.bt_submit_binding_mobile).performClick();
		final Activity_MyInfo_Bind_Phone binding = bind;
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return binding.isFinishing();
			}
		});
		// After binding, the login screen is started with the new number in str_phone. Signing in
		// with that number yields the same id, now with the new mobile.
		assertEquals("13812000090", started(bind, Activity_Login.class).getStringExtra("str_phone"));
		login("13812000090", "my123456");
		assertEquals("12003", AppConfig.currentUserInfo.getId());
		assertEquals("13812000090", AppConfig.currentUserInfo.getMobile());
	}

	/** Clicks the send button and returns the code the server printed for the mobile. */
	private static String sentCode(String mobile, View send) throws Exception {
		// The code is read from what the server prints to System.out. System.out is swapped for a
		// buffer while send is clicked, and the autoflushing UTF-8 PrintStream makes each printed
		// line readable while the wait polls.
		PrintStream out = System.out;
		final ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		final String line = "valid code for " + mobile;
		try {
			send.performClick();
			waitFor(new Callable<Boolean>() {
				public Boolean call() throws Exception {
					return printed.toString("UTF-8").contains(line);
				}
			});
		} finally {
			// Restoring in finally means a timeout does not leave output going into the buffer.
			System.setOut(out);
		}
		// The code is the six digits after the type 3 marker on that mobile's line. A missing
		// match fails the test.
		Matcher m = Pattern.compile(line + " \\(type 3\\): (\\d{6})").matcher(printed.toString("UTF-8"));
		assertTrue(m.find());
		return m.group(1);
	}

	@Test
	public void oldMyZone_gatesTheEditsByReview() throws Exception {
		login("13812000004", "my123456");
		final Activity_MyZone zone = open(Activity_MyZone.class);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "同学4".equals(text(zone, R.id.tv_nickname));
			}
		});
		assertEquals("推荐同学4", text(zone, R.id.tv_realname));
		// The unreviewed user can open the real name editor in registration mode and the college
		// screen with fromTag myzone.
		zone.findViewById(R.id.layout_my_realname).performClick();
		assertEquals(true, started(zone, Activity_MyInfo_Name.class).getBooleanExtra("isFromReg", false));
		zone.findViewById(R.id.layout_my_college).performClick();
		assertEquals("myzone", started(zone, Activity_Prefect_College.class).getStringExtra("fromTag"));
		zone.findViewById(R.id.layout_my_school).performClick();
		// The school row first shows a dialog, and even its cancel button leads on to the school
		// editor.
		ShadowDialog.getLatestDialog().findViewById(R.id.bt_cancel).performClick();
		started(zone, Activity_MyInfo_School.class);
		zone.findViewById(R.id.iv_my_playground).performClick();
		// The playground icon is refused for this user with the not-reviewed toast.
		assertEquals("该用户没有通过审核,不能使用该功能！", ShadowToast.getTextOfLatestToast());

		login("13800138000", "student123");
		final Activity_MyZone approved = open(Activity_MyZone.class);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "小明".equals(text(approved, R.id.tv_nickname));
			}
		});
		approved.findViewById(R.id.layout_my_school).performClick();
		// For the approved user, the school row is refused instead and the playground icon opens
		// the building screen.
		assertEquals("审核通过用户不能修改学校！", ShadowToast.getTextOfLatestToast());
		approved.findViewById(R.id.iv_my_playground).performClick();
		started(approved, Activity_Building.class);
	}

	@Test
	public void playground_showsTheUserAndItsBridgesAnswer() throws Exception {
		login("13800138000", "student123");
		Activity_UserInfo page = open(Activity_UserInfo.class);
		assertEquals("小明", text(page, R.id.tv_userinfo_nickname));
		WebView web = (WebView) page.findViewById(R.id.webview);
		// The web view loads the user's show page with the user id, school_id 2 and the current
		// token as query parameters.
		assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("playground/myshow.html?userid=1001&school_id=2&token="
				+ AppConfig.currentUserInfo.getToken()));
		page.findViewById(R.id.tv_recommmend_friends).performClick();
		started(page, Activity_Recommend_Friends.class);
		// showRecommendFriends leads to the same screen the recommend row opens.
		page.showRecommendFriends();
		started(page, Activity_Recommend_Friends.class);
		// getCurrentUserInfo answers the page by loading a javascript: URL that calls
		// returnUserData with the user's JSON in a single-quoted string. The looper is idled
		// before that URL is read.
		page.getCurrentUserInfo();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("javascript:returnUserData('{\"id\":\"1001\""));
		// A quote in the nickname reaches the page's JSON whole once the script string is read.
		AppConfig.currentUserInfo.setNickname("小\"明");
		page.getCurrentUserInfo();
		shadowOf(Looper.getMainLooper()).idle();
		String call = shadowOf(web).getLastLoadedUrl();
		// Takes the text between the first and last single quote and drops one backslash before
		// each escaped character. This undoes the script string's escaping before the JSON is
		// parsed.
		String data = call.substring(call.indexOf('\'') + 1, call.lastIndexOf('\'')).replaceAll("\\\\(.)", "$1");
		assertEquals("小\"明", new org.json.JSONObject(data).getString("nickname"));
		// AppConfig.currentUserInfo is static shared state, so the nickname is put back before the
		// screen is closed.
		AppConfig.currentUserInfo.setNickname("小明");
		page.finishAct();
		assertTrue(page.isFinishing());
	}

	/** Opens the profile and waits until it shows the nickname. */
	private static Activity_MyInfo profile(final String nickname) throws Exception {
		// Waiting on the nickname shows the profile request has returned before callers read other
		// fields.
		final Activity_MyInfo info = open(Activity_MyInfo.class);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return nickname.equals(text(info, R.id.tv_nickname));
			}
		});
		return info;
	}

	/** Clicks save and waits until the edit screen closes. */
	private static void save(final Activity edit) throws Exception {
		// The edit screens finish after a successful save, so finishing marks the server round
		// trip as done.
		edit.findViewById(R.id.tv_save).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return edit.isFinishing();
			}
		});
	}

	@Test
	public void edits_nicknameSignatureAndSexShowOnTheProfile() throws Exception {
		login("13812000006", "my123456");
		Activity_MyInfo_Name name = open(Activity_MyInfo_Name.class, new Intent().putExtra("isFromReg", false));
		((EditText) name.findViewById(R.id.ed_name)).setText("丽丽");
		save(name);
		assertEquals("修改成功！", ShadowToast.getTextOfLatestToast());
		// Saving the same nickname a second time is reported as no change.
		name = open(Activity_MyInfo_Name.class, new Intent().putExtra("isFromReg", false));
		((EditText) name.findViewById(R.id.ed_name)).setText("丽丽");
		name.findViewById(R.id.tv_save).performClick();
		waitForToast("没有任何修改项！");

		Activity_MyInfo_Personalized_Signature signature = open(Activity_MyInfo_Personalized_Signature.class);
		((CompoundButton) signature.findViewById(R.id.cb_playground)).setChecked(true);
		((EditText) signature.findViewById(R.id.ed_personality)).setText("  ");
		// With the playground box checked, a blank signature fails on submit. Unchecked and with
		// real text, it saves.
		signature.findViewById(R.id.tv_save).performClick();
		waitForToast("提交失败！");
		((CompoundButton) signature.findViewById(R.id.cb_playground)).setChecked(false);
		((EditText) signature.findViewById(R.id.ed_personality)).setText("天天向上");
		save(signature);
		Activity_MyInfo_Sex sex = open(Activity_MyInfo_Sex.class);
		// Choosing man closes the sex screen by itself, with no save button.
		sex.findViewById(R.id.layout_man).performClick();
		final Activity_MyInfo_Sex choosing = sex;
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return choosing.isFinishing();
			}
		});
		// A fresh profile, waited on the new nickname, reads back all three edits.
		Activity_MyInfo info = profile("丽丽");
		assertEquals("天天向上", text(info, R.id.tv_personality));
		assertEquals("男", text(info, R.id.tv_myinfo_sex));
	}

	@Test
	public void edits_realNameSchoolAndCollegeFollowTheReviewAndTheCodes() throws Exception {
		login("13812000002", "my123456");
		Activity_MyInfo_Name name = open(Activity_MyInfo_Name.class, new Intent().putExtra("isFromReg", true));
		((EditText) name.findViewById(R.id.ed_name)).setText("  ");
		// In registration mode a blank name is refused at once, and a real name for this reviewed
		// user is refused by the server.
		name.findViewById(R.id.tv_save).performClick();
		assertEquals("不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) name.findViewById(R.id.ed_name)).setText("慕容丽丽");
		name.findViewById(R.id.tv_save).performClick();
		waitForToast("审核通过后不允许修改！");
		final ListView otherSchool = (ListView) open(Activity_MyInfo_School.class).findViewById(R.id.lv_myinfo_school);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return otherSchool.getAdapter() != null && otherSchool.getAdapter().getCount() > 1;
			}
		});
		// The same refusal toast is already the latest one, so it is cleared first; otherwise
		// waitForToast would pass before this click's own answer.
		ShadowToast.reset();
		shadowOf(otherSchool).performItemClick(1);
		waitForToast("审核通过后不允许修改！");
		// The school refusal leaves the stored school id at 2.
		assertEquals("2", name.getSharedPreferences("user", 0).getString("schoolid", "2"));

		// For this user the real name saves and college 0 is accepted, while picking school 0 is
		// reported as no change.
		login("13812000007", "my123456");
		name = open(Activity_MyInfo_Name.class, new Intent().putExtra("isFromReg", true));
		((EditText) name.findViewById(R.id.ed_name)).setText("周同学");
		save(name);
		final Activity_MyInfo_College college = open(Activity_MyInfo_College.class);
		final ListView colleges = (ListView) college.findViewById(R.id.lv_myinfo_college);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return colleges.getAdapter() != null && colleges.getAdapter().getCount() > 1;
			}
		});
		shadowOf(colleges).performItemClick(0);
		waitForToast("修改成功！");
		final Activity_MyInfo_School school = open(Activity_MyInfo_School.class);
		final ListView schools = (ListView) school.findViewById(R.id.lv_myinfo_school);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return schools.getAdapter() != null && schools.getAdapter().getCount() > 0;
			}
		});
		shadowOf(schools).performItemClick(0);
		waitForToast("没有任何修改项！");
		Activity_MyInfo info = profile("同学7");
		assertEquals("周同学", text(info, R.id.tv_myinfo_realname));
		assertEquals("信息工程学院", text(info, R.id.tv_myinfo_college));

		// With fromTag idAct, the college list works as a picker: a click closes the screen and
		// writes the chosen college into AppConfig.currentUserInfo.
		final Activity_MyInfo_College picking = open(Activity_MyInfo_College.class, new Intent().putExtra("fromTag", "idAct"));
		final ListView choices = (ListView) picking.findViewById(R.id.lv_myinfo_college);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return choices.getAdapter() != null && choices.getAdapter().getCount() > 1;
			}
		});
		shadowOf(choices).performItemClick(1);
		assertTrue(picking.isFinishing());
		assertEquals("经济管理学院", AppConfig.currentUserInfo.getCollege());
	}

	@Test
	public void edits_realNameWithNumberNeedsBoth() throws Exception {
		login("13812000005", "my123456");
		Activity_MyInfo_Real_Num real = open(Activity_MyInfo_Real_Num.class);
		((EditText) real.findViewById(R.id.ed_realname)).setText("");
		// The name is checked before the staff number, and both are checked before the save goes
		// out.
		real.findViewById(R.id.tv_save).performClick();
		assertEquals("姓名为空！", ShadowToast.getTextOfLatestToast());
		((EditText) real.findViewById(R.id.ed_realname)).setText("吴老师");
		((EditText) real.findViewById(R.id.ed_number)).setText("");
		real.findViewById(R.id.tv_save).performClick();
		assertEquals("工号为空！", ShadowToast.getTextOfLatestToast());
		((EditText) real.findViewById(R.id.ed_number)).setText("T12005");
		save(real);
		Activity_MyInfo info = profile("同学5");
		assertEquals("吴老师", text(info, R.id.tv_myinfo_realname));
		assertEquals("T12005", text(info, R.id.tv_myinfo_xuehao));
	}

	@Test
	public void newerVersion_showsTheBadgeAndTheUpdateDialogStartsTheDownload() throws Exception {
		login("13800138000", "student123");
		// Setting this package's versionCode to 0 makes the server's version count as newer, so
		// settings shows the new-version badge once its check returns.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionCode = 0;
		final Activity_MySet set = open(Activity_MySet.class);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return set.findViewById(R.id.iv_new_version_notice).getVisibility() == View.VISIBLE;
			}
		});
		set.findViewById(R.id.layout_version_information).performClick();
		// bt_ok on the update dialog starts VersionUpdateService.
		ShadowDialog.getLatestDialog().findViewById(R.id.bt_ok).performClick();
		assertEquals(VersionUpdateService.class.getName(), shadowOf(set).getNextStartedService().getComponent().getClassName());

		Activity_About about = open(Activity_About.class);
		about.findViewById(R.id.layout_update).performClick();
		// The about screen shows its dialog only after the server answers. The wait is for a
		// Custom_AlertDialog because the earlier dialog stays the latest until then.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowDialog.getLatestDialog() instanceof Custom_AlertDialog;
			}
		});
		ShadowDialog.getLatestDialog().findViewById(R.id.bt_ok).performClick();
		assertEquals(VersionUpdateService.class.getName(), shadowOf(about).getNextStartedService().getComponent().getClassName());
	}
}
