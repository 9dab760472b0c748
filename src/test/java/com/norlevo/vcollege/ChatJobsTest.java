/*
 * Robolectric tests that drive the app's chat features from the login screen onward, while
 * EMChatServer calls act for the other account and TestServer answers the web requests. Each test
 * logs in through login or main, then checks what the screens show, the chat SDK's contact and
 * conversation state, local stores and the web service's replies. Background work is awaited with
 * idle, which runs the main looper around a short sleep, and waitFor, which polls a condition
 * between idles. main and conversations store the main screen's controller and the hosted message
 * screen in static fields, so resumeMain needs main first and hxMain needs conversations first.
 */
package com.norlevo.vcollege;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.widget.ListView;
import android.widget.TabHost;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatServer;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chatuidemo.activity.ChatActivity;
import com.easemob.chatuidemo.activity.HxMainActivity;
import com.easemob.chatuidemo.domain.InviteMessage;
import com.easemob.chatuidemo.db.InviteMessgeDao;
import com.easemob.applib.controller.HXSDKHelper;
import com.easemob.chatuidemo.DemoHXSDKHelper;
import com.norlevo.vcollege.bean.UserInfo;
import com.norlevo.vcollege.definedim.ui.IMAddFriend;
import com.norlevo.vcollege.definedim.ui.IMAddSearchFriend;
import com.norlevo.vcollege.definedim.ui.ResponseCodeActivity;
import com.norlevo.vcollege.definedim.ui.Tip_Activity;
import com.norlevo.vcollege.definedim.ui.UserMaterialActivity;
import com.norlevo.vcollege.ui.Activity_Search;
import com.norlevo.vcollege.ui.Instructor_MainActivity;
import com.norlevo.vcollege.ui.MainActivity;
import com.norlevo.vcollege.http.util.ImWebUtil;
import com.norlevo.vcollege.ui.Activity_Login;
import com.norlevo.vcollege.ui.WebActivity;
import com.norlevo.vcollege.ui.my.Activity_MyInfo_QRCard;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.concurrent.Callable;

/** The chat jobs, each from the login screen, with the other account played on the chat stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {

	/**
	 * Starts the server once for the whole class, before any test logs in.
	 */
	@BeforeClass
	public static void startServer() throws Exception {
		TestServer.start();
	}

	@After
	public void signOut() {
		// Ends the chat session after each test, so the next test's login begins without a current
		// chat user.
		EMChatManager.getInstance().logout();
	}

	/** Logs in on the login screen; returns the main screen's intent that it starts. */
	static Intent login(String account, String password) throws Exception {
		// setup runs the login screen through create, start and resume, so its views exist before
		// they are filled in.
		Activity_Login login = Robolectric.buildActivity(Activity_Login.class).setup().get();
		((EditText) login.findViewById(R.id.login_userphone_num)).setText(account);
		((EditText) login.findViewById(R.id.login_userpassword)).setText(password);
		// The click starts the login in the background, so the next screen's intent is polled for
		// below rather than read at once.
		login.findViewById(R.id.userLogin_login_btn).performClick();
		Intent next = null;
		// Up to 100 rounds of idle, each sleeping 50 ms, give the login about 5 s plus looper
		// work.
		for (int i = 0; i < 100 && next == null; i++) {
			idle();
			// getNextStartedActivity takes the intent off the shadow's queue, so it is returned
			// only once.
			next = shadowOf(login).getNextStartedActivity();
		}
		assertNotNull("no main screen after login", next);
		return next;
	}

	static void idle() throws InterruptedException {
		// Runs the tasks already posted to the main looper.
		shadowOf(Looper.getMainLooper()).idle();
		// The sleep lets background threads finish and post their results, which the second idle
		// then runs.
		Thread.sleep(50);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Idles until the condition holds (at most about 5 s). */
	static void waitFor(String what, Callable<Boolean> condition) throws Exception {
		// The condition is checked before each idle, so one that already holds returns at once
		// without idling.
		for (int i = 0; i < 100; i++) {
			if (condition.call())
				return;
			idle();
		}
		// Reached after 100 failed checks, about 5 s of idling.
		throw new AssertionError("timed out waiting for " + what);
	}

	static void waitForToast(final String text) throws Exception {
		waitFor("toast " + text, new Callable<Boolean>() {
			public Boolean call() {
				// Only the latest toast counts, so a matching toast followed by another one is
				// missed.
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	static <T extends Activity> T open(Class<T> type, Intent intent) throws Exception {
		// setup runs create, start and resume; the idle after it runs the work those callbacks
		// posted.
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		idle();
		return activity;
	}

	static String text(Activity a, int id) {
		// Throws ClassCastException if the view with this id is not a TextView.
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void search(IMAddSearchFriend screen, String mobile) throws Exception {
		// Clearing the toasts makes the latest toast after the click belong to this search, not to
		// an earlier one.
		ShadowToast.reset();
		((EditText) screen.findViewById(R.id.et_im_friend)).setText(mobile);
		screen.findViewById(R.id.imb_search_friend).performClick();
		idle();
	}

	@Test
	public void searchFriendByMobile_showsTheUserAndSendsTheRequest() throws Exception {
		// Only the session counts here; the main screen's intent is not opened.
		login("13800138000", "student123");
		final IMAddSearchFriend screen = open(IMAddSearchFriend.class, new Intent());
		// The screen shows the logged-in account's own mobile.
		assertEquals("13800138000", text(screen, R.id.tv_my_phone_num));
		// Empty and own mobiles are refused before any request, so their toasts are checked
		// without waiting.
		search(screen, "");
		assertEquals("手机号不能为空！", ShadowToast.getTextOfLatestToast());
		search(screen, "13800138000");
		assertEquals("不能添加自己为好友！", ShadowToast.getTextOfLatestToast());

		final View panel = screen.findViewById(R.id.layout_im_friend);
		final View noResult = screen.findViewById(R.id.iv_addfriend_no_result);
		// found means the result panel shows and the no-result image is hidden; none is the
		// reverse.
		Callable<Boolean> found = new Callable<Boolean>() {
			public Boolean call() {
				return panel.getVisibility() == View.VISIBLE && noResult.getVisibility() == View.GONE;
			}
		};
		Callable<Boolean> none = new Callable<Boolean>() {
			public Boolean call() {
				return panel.getVisibility() == View.GONE && noResult.getVisibility() == View.VISIBLE;
			}
		};
		// Searches alternate between a known user and a failing mobile, so each wait sees a
		// visibility change caused by the latest search rather than by the state left from the one
		// before.
		search(screen, "13814000003");
		waitFor("the found user", found);
		assertEquals("孙同学", text(screen, R.id.tv_im_friend_name));
		search(screen, "13899999999"); // "0": no such mobile
		waitFor("no result", none);
		search(screen, "13814000003");
		waitFor("the found user", found);
		search(screen, "13814000002"); // "[]": a user of another school
		waitFor("no result", none);
		search(screen, "13814000003");
		waitFor("the found user", found);

		// The QR icon starts the QR card screen; its intent is only checked, not opened.
		screen.findViewById(R.id.iv_my_code).performClick();
		assertEquals(Activity_MyInfo_QRCard.class.getName(),
				shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		// Clicking the result passes the found user as the serializable "userInfo" extra, whose id
		// is checked next.
		panel.performClick();
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(IMAddFriend.class.getName(), next.getComponent().getClassName());
		assertEquals("14003", ((UserInfo) next.getSerializableExtra("userInfo")).getId());

		// Opens the add-friend screen with the very intent the panel started.
		IMAddFriend add = open(IMAddFriend.class, next);
		assertEquals("孙同学", text(add, R.id.tv_im_friend_name));
		add.findViewById(R.id.bt_im_add).performClick();
		waitForToast(add.getString(R.string.send_successful));
		EMChatServer.acceptFriend("14003", "1001"); // throws unless 14003 got the request
		// The SDK contact list holds the user only after the other side accepted.
		assertTrue(EMContactManager.getInstance().getContactUserNames().contains("14003"));
	}

	@Test
	public void addImFriendFromTheWebPage_acceptsAndRecordsTheFriendship() throws Exception {
		login("13800138000", "student123");
		// The other account asks first, so the web page's add call answers a pending request.
		EMChatServer.requestFriend("14005", "1001", "加个好友呗");
		addImFriendOnTheWebPage("14005");
		waitFor("the friendship", new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return EMContactManager.getInstance().getContactUserNames().contains("14005");
			}
		});
		// ImSavedUtil.savedImFriend recorded it on the server: deleting it there finds it.
		String pair = "{\"SCHOOL_ID\":\"2\",\"USER_ID\":\"1001\",\"FRIEND_ID\":\"14005\"}";
		// The server record is saved in the background, so deletion is retried up to 100 times
		// until it returns "1".
		for (int i = 0; i < 100 && !"1".equals(new ImWebUtil().deleteFriend(pair)); i++)
			idle();
		// The pair was removed by the loop, so a second delete returns "0".
		assertEquals("0", new ImWebUtil().deleteFriend(pair));
	}

	/** A web page calls the addImFriend bridge ("kill") of WebActivity with this user id. */
	static void addImFriendOnTheWebPage(String id) throws Exception {
		// about:blank loads no page; only the bridge object registered on the WebView is needed.
		WebActivity web = open(WebActivity.class, new Intent().putExtra("url", "about:blank"));
		// Finds the activity's WebView in its view tree and takes the JavaScript interface
		// registered under the name "kill".
		Object bridge = shadowOf(findWebView(web.getWindow().getDecorView())).getJavascriptInterface("kill");
		// Reflection calls the method by name, so the test needs no compile-time reference to the
		// bridge's class; setAccessible allows the call even when that class is not public.
		Method addImFriend = bridge.getClass().getMethod("addImFriend", String.class);
		addImFriend.setAccessible(true);
		// The page passes a JSON object whose id field names the user to add.
		addImFriend.invoke(bridge, "{\"id\":\"" + id + "\"}");
	}

	private static android.webkit.WebView findWebView(View v) {
		// Depth-first in child order: returns the first WebView found, or null when the tree has
		// none.
		if (v instanceof android.webkit.WebView)
			return (android.webkit.WebView) v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				android.webkit.WebView w = findWebView(((ViewGroup) v).getChildAt(i));
				if (w != null)
					return w;
			}
		return null;
	}

	@Test
	public void groupQrCode_showsTheRoomIdOrRefusesAnEmptyOne() throws Exception {
		login("13800138000", "student123");
		// The "roomId" extra is what the screen encodes in its image.
		ResponseCodeActivity qr = open(ResponseCodeActivity.class, new Intent().putExtra("roomId", "14100"));
		assertEquals("群二维码", text(qr, R.id.tv_title));
		// A BitmapDrawable in the image view shows that a QR bitmap was generated.
		assertTrue(((ImageView) qr.findViewById(R.id.iv_qr_image)).getDrawable() instanceof BitmapDrawable);
		ShadowToast.reset();
		// Without a roomId the screen shows a toast and leaves the image view empty.
		ResponseCodeActivity empty = open(ResponseCodeActivity.class, new Intent());
		assertEquals("不能为空", ShadowToast.getTextOfLatestToast());
		assertEquals(null, ((ImageView) empty.findViewById(R.id.iv_qr_image)).getDrawable());
	}

	// ---- the jobs on the main screens ----

	/** Logs in and opens the main screen, waiting until its chat listeners are set. */
	static Activity main(String account, String password) throws Exception {
		// The intent names MainActivity for the student account and Instructor_MainActivity for
		// the teacher account, so the class is loaded from it.
		Intent intent = login(account, password);
		// Each call replaces the stored controller, so resumeMain later acts on the most recently
		// opened main screen.
		mainController = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
		final Activity main = mainController.get();
		// A current tab tag is taken as the sign that the tab host, and with it the chat
		// listeners, are set up.
		waitFor("the tab bar", new Callable<Boolean>() {
			public Boolean call() {
				return ((TabHost) main.findViewById(R.id.my_tabhost)).getCurrentTabTag() != null;
			}
		});
		return main;
	}

	/**
	 * Null until main is first called; shared by resumeMain and each test that opened a main
	 * screen.
	 */
	static org.robolectric.android.controller.ActivityController<? extends Activity> mainController;

	/** The main screen comes back to the front. */
	static void resumeMain() throws Exception {
		// Replays onPause and onResume as when the screen comes back to the front; the idle lets
		// the updates they post take effect.
		mainController.pause().resume();
		idle();
	}

	static String badge(Activity main) {
		TextView badge = (TextView) main.findViewById(R.id.tv_main_msg_count);
		// A hidden badge reads as "", so "" means no unread count is shown whatever text the view
		// holds.
		return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "";
	}

	/** Opens the main screen's message tab with a click on the bar and returns its conversation list. */
	static ListView conversations(Activity main, int tab, String tag) throws Exception {
		// Clicks the tab button and asserts the tag, so a click that did not switch tabs fails
		// here.
		main.findViewById(tab).performClick();
		idle();
		TabHost tabs = (TabHost) main.findViewById(R.id.my_tabhost);
		assertEquals(tag, tabs.getCurrentTabTag());
		// The first ListView in the current tab's content is taken as the conversation list.
		ListView list = findList(tabs.getCurrentView());
		// The list lives in the hosted HxMainActivity, whose started intents the tests read
		// through hxMain.
		hxMain = (HxMainActivity) list.getContext();
		return list;
	}

	/** The message tab's screen, hosted in the main screen. */
	static HxMainActivity hxMain;

	static String row(ListView list, int i) {
		// Relies on the adapter item's toString, which the tests expect as "id (unread)\nlast
		// message".
		return list.getAdapter().getItem(i).toString();
	}

	private static ListView findList(View v) {
		// Same depth-first search as findWebView, returning the first ListView or null.
		if (v instanceof ListView)
			return (ListView) v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				ListView l = findList(((ViewGroup) v).getChildAt(i));
				if (l != null)
					return l;
			}
		return null;
	}

	static boolean contact(String id) {
		// The helper's contact map is keyed by user name; it also holds an "item_new_friends"
		// entry, read in friendRequests.
		return ((DemoHXSDKHelper) HXSDKHelper.getInstance()).getContactList().containsKey(id);
	}

	static Callable<Boolean> isContact(final String id, final boolean yes) {
		return new Callable<Boolean>() {
			public Boolean call() {
				// True when membership matches yes, so one helper waits for a contact to appear or
				// to disappear.
				return contact(id) == yes;
			}
		};
	}

	@Test
	public void messagesTab_conversationsWithLastMessageAndUnreadCount() throws Exception {
		// Sent before login, so the message is waiting and the row shows an unread count of 1.
		EMChatServer.sendText("14001", "1001", "明天交作业");
		MainActivity main = (MainActivity) main("13800138000", "student123");
		ListView list = conversations(main, R.id.th_message, "MESSAGE");
		assertEquals("14001 (1)\n明天交作业", row(list, 0));
		// The item click starts ChatActivity from the hosted screen, so its intent is read from
		// hxMain, not from main.
		list.performItemClick(list, 0, 0);
		Intent chat = shadowOf(hxMain).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals("14001", chat.getStringExtra("userId"));

		EMChatServer.sendText("14001", "1002", "李老师好");
		// A second main call replaces mainController and hxMain with the instructor's screens.
		Instructor_MainActivity instructor = (Instructor_MainActivity) main("13900139000", "teacher123");
		assertEquals("14001 (1)\n李老师好", row(conversations(instructor, R.id.th_inmessage, "INMESSAGE"), 0));
	}

	/** The first view of this type under v, or null. */
	static <T extends View> T find(View v, Class<T> type) {
		// Preorder: v itself is returned when it matches, before any child is searched.
		if (type.isInstance(v))
			return type.cast(v);
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				T found = find(((ViewGroup) v).getChildAt(i), type);
				if (found != null)
					return found;
			}
		return null;
	}

	@Test
	public void chat_textsBothWaysWithUnreadBadgeClearedWhenRead() throws Exception {
		final MainActivity main = (MainActivity) main("13800138000", "student123");
		org.robolectric.android.controller.ActivityController<ChatActivity> controller = Robolectric
				.buildActivity(ChatActivity.class, new Intent().putExtra("userId", "14002")).setup();
		ChatActivity chat = controller.get();
		// Takes the first EditText and the first Button in the chat layout as the input and the
		// send button.
		find(chat.getWindow().getDecorView(), EditText.class).setText("下午见");
		find(chat.getWindow().getDecorView(), android.widget.Button.class).performClick();
		// The server records texts as "sender: text", so the wait ends once the message reached
		// 14002.
		waitFor("the text at 14002", new Callable<Boolean>() {
			public Boolean call() {
				return EMChatServer.texts("14002", "1001").contains("1001: 下午见");
			}
		});
		// Destroying the chat puts the main screen in front again; the text this account sent
		// itself leaves no badge.
		controller.pause().stop().destroy();
		resumeMain();
		assertEquals("", badge(main));

		EMChatServer.sendText("14002", "1001", "好的");
		waitFor("the unread badge", new Callable<Boolean>() {
			public Boolean call() {
				// An incoming text while the main screen is shown raises the badge to 1.
				return "1".equals(badge(main));
			}
		});
		resumeMain();
		// The count outlives a resume, since the message is still unread.
		assertEquals("1", badge(main));
		ListView list = conversations(main, R.id.th_message, "MESSAGE");
		assertEquals("14002 (1)\n好的", row(list, 0));
		list.performItemClick(list, 0, 0);
		// Opening the chat marks the conversation read, so the next resume clears the badge.
		open(ChatActivity.class, shadowOf(hxMain).getNextStartedActivity());
		resumeMain();
		assertEquals("", badge(main));
	}

	private static UserMaterialActivity card(String id, String fromTag) throws Exception {
		final UserMaterialActivity card = open(UserMaterialActivity.class,
				new Intent().putExtra("username", id).putExtra("fromTag", fromTag));
		waitFor("the card", new Callable<Boolean>() {
			public Boolean call() {
				// A non-empty nickname shows the user's details were loaded.
				return text(card, R.id.tv_usermaterial_nickname).length() > 0;
			}
		});
		return card;
	}

	@Test
	public void friendRequests_storedAcceptedByEitherSideAndDeleted() throws Exception {
		final MainActivity main = (MainActivity) main("13800138000", "student123");
		EMChatServer.requestFriend("14004", "1001", "我是周同学");
		waitFor("the request", new Callable<Boolean>() {
			public Boolean call() {
				// Friend requests are stored locally through InviteMessgeDao; the wait ends once
				// one was saved.
				return !new InviteMessgeDao(main).getMessagesList().isEmpty();
			}
		});
		InviteMessage request = new InviteMessgeDao(main).getMessagesList().get(0);
		assertEquals("14004", request.getFrom());
		assertEquals("我是周同学", request.getReason());
		assertEquals(InviteMessage.InviteMesageStatus.BEINVITEED, request.getStatus());
		// The request counts as one unread on the "item_new_friends" entry and makes the main
		// badge visible.
		assertEquals(1, ((DemoHXSDKHelper) HXSDKHelper.getInstance()).getContactList().get("item_new_friends").getUnreadMsgCount());
		assertEquals(View.VISIBLE, main.findViewById(R.id.tv_main_msg_count).getVisibility());

		// Accepting through the web bridge adds the user both to the SDK contacts and to
		// AppConfig.local_usernameList.
		addImFriendOnTheWebPage("14004");
		waitFor("14004 as a contact", isContact("14004", true));
		assertTrue(AppConfig.local_usernameList.contains("14004"));

		UserInfo wang = new UserInfo();
		wang.setId("14007");
		// The add-friend screen is given a UserInfo with only its id set.
		IMAddFriend add = open(IMAddFriend.class, new Intent().putExtra("userInfo", wang));
		add.findViewById(R.id.bt_im_add).performClick();
		waitForToast(add.getString(R.string.send_successful));
		// Acceptance by 14007 is expected to turn the status of the message at index 0 to
		// BEAGREED.
		EMChatServer.acceptFriend("14007", "1001");
		waitFor("14007 as a contact", isContact("14007", true));
		assertEquals(InviteMessage.InviteMesageStatus.BEAGREED, new InviteMessgeDao(main).getMessagesList().get(0).getStatus());

		// The chat is open when 14004 removes the friendship, which must finish it.
		ChatActivity chat = open(ChatActivity.class, new Intent().putExtra("userId", "14004"));
		EMChatServer.deleteFriend("14004", "1001");
		waitFor("14004 gone", isContact("14004", false));
		assertFalse(AppConfig.local_usernameList.contains("14004"));
		assertTrue(chat.isFinishing());
	}

	@Test
	public void userCard_sendMessageClearHistoryReportAndDeleteFriend() throws Exception {
		main("13800138000", "student123");
		// The contact is added directly through the SDK and recorded on the web service, whose
		// addFriend returns "1".
		EMContactManager.getInstance().addUser("14006", "");
		waitFor("14006 as a contact", isContact("14006", true));
		String pair = "{\"SCHOOL_ID\":\"2\",\"USER_ID\":\"1001\",\"FRIEND_ID\":\"14006\",\"TOKEN\":\"\"}";
		assertEquals("1", new ImWebUtil().addFriend(pair));
		// The incoming text creates the conversation that clearing the history removes later.
		EMChatServer.sendText("14006", "1001", "在吗");

		// A card opened with fromTag "group" is used for its send button, which starts
		// ChatActivity for that user.
		UserMaterialActivity group = card("14006", "group");
		assertEquals("郑同学", text(group, R.id.tv_usermaterial_nickname));
		group.findViewById(R.id.bt_send_msg).performClick();
		Intent chat = shadowOf(group).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals("14006", chat.getStringExtra("userId"));

		// A second card, opened with fromTag "chat", is used for clearing, reporting and deleting.
		UserMaterialActivity card = card("14006", "chat");
		card.findViewById(R.id.rl_delete_privatechat_history).performClick();
		assertEquals("清理完成！", ShadowToast.getTextOfLatestToast());
		assertFalse(EMChatManager.getInstance().getAllConversations().containsKey("14006"));

		// The report entry opens Tip_Activity; its first option reports, shows a toast and
		// finishes the screen.
		card.findViewById(R.id.rl_privatechat_tip).performClick();
		Tip_Activity tip = open(Tip_Activity.class, shadowOf(card).getNextStartedActivity());
		tip.findViewById(R.id.layout_1).performClick();
		assertEquals("举报成功！", ShadowToast.getTextOfLatestToast());
		assertTrue(tip.isFinishing());

		// Deleting asks for confirmation in a dialog; only its confirm button removes the friend.
		card.findViewById(R.id.bt_usermaterial_delete_friend).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals("确认删除？", ((TextView) confirm.findViewById(R.id.dialogContent)).getText().toString());
		confirm.findViewById(R.id.confirm).performClick();
		waitForToast("删除成功！");
		// Both cards finish after the delete, and the user leaves the helper's map, the SDK
		// contacts and local_usernameList.
		assertTrue(card.isFinishing());
		assertTrue(group.isFinishing());
		assertFalse(contact("14006"));
		assertFalse(EMContactManager.getInstance().getContactUserNames().contains("14006"));
		assertFalse(AppConfig.local_usernameList.contains("14006"));
		// About a second of idling lets the server-side delete finish before the pair is checked
		// below.
		for (int i = 0; i < 20; i++)
			idle(); // ImSavedUtil.deleteImFriend runs on its own task
		// The server already removed the pair, so deleting it again returns "0".
		assertEquals("0", new ImWebUtil().deleteFriend(pair));
	}

	@Test
	public void searchChatUsers_typedNameOpensTheChat() throws Exception {
		main("13800138000", "student123");
		EMContactManager.getInstance().addUser("14001", "");
		waitFor("14001 as a contact", isContact("14001", true));
		final Activity_Search search = open(Activity_Search.class, new Intent());
		final EditText input = (EditText) search.findViewById(R.id.et_search_msg);
		final ListView list = (ListView) search.findViewById(R.id.lv_search_result);
		waitFor("the contacts' users", new Callable<Boolean>() {
			public Boolean call() {
				// Setting the text inside the condition re-runs the filter on each poll until the
				// contacts' users are loaded and exactly one matches.
				input.setText("赵同");
				return list.getAdapter() != null && list.getAdapter().getCount() == 1;
			}
		});
		// The result's intent carries both the user id and the nickname to ChatActivity.
		list.performItemClick(list, 0, 0);
		Intent chat = shadowOf(search).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals("14001", chat.getStringExtra("userId"));
		assertEquals("赵同学", chat.getStringExtra("userNickname"));
	}

	/** The last message of the conversation with this group, once it is there. */
	private static EMMessage groupMessage(final String groupId) throws Exception {
		waitFor("a message in " + groupId, new Callable<Boolean>() {
			public Boolean call() {
				// Looked up again on each poll, so a conversation created after the wait began is
				// seen.
				return EMChatManager.getInstance().getConversation(groupId).getLastMessage() != null;
			}
		});
		return EMChatManager.getInstance().getConversation(groupId).getLastMessage();
	}

	@Test
	public void groupInvitationAndAcceptedApplication_saveALocalGroupMessage() throws Exception {
		MainActivity main = (MainActivity) main("13800138000", "student123");
		EMChatServer.inviteToGroup("14007", "1001", "14100", "软件2401班");
		// A second group of the same inviter, while the first is still being looked up.
		EMChatServer.inviteToGroup("14007", "1001", "14102", "软件2402班");
		// The later group is checked first, so both invitations must have saved a message.
		assertEquals("14007", groupMessage("14102").getFrom());
		EMMessage invited = groupMessage("14100");
		// The body is the inviter's nickname followed by the string resource; the full nickname
		// travels in the "userNickName" attribute.
		assertEquals("小王 " + main.getString(R.string.Invite_you_to_join_a_group_chat), invited.getBody().getMessage());
		assertEquals("王同学", invited.getStringAttribute("userNickName", null));
		assertEquals(EMMessage.ChatType.GroupChat, invited.getChatType());
		assertTrue(invited.isUnread());
		Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
		// A vibration pattern shows the invitation was notified.
		assertNotNull(shadowOf(vibrator).getPattern());

		// An accepted application also saves a local group message, from the one who accepted it.
		EMChatServer.acceptApplication("14007", "1001", "14101", "学生会");
		EMMessage accepted = groupMessage("14101");
		assertEquals("小王 " + main.getString(R.string.Agreed_to_your_group_chat_application), accepted.getBody().getMessage());
		assertEquals("14007", accepted.getFrom());
	}

	@Test
	public void reconnect_addsTheFriendListAgainAndTellsOfIt() throws Exception {
		main("13800138000", "student123");
		UserInfo friend = new UserInfo();
		friend.setHXusername("14002");
		// The friend list is re-added on reconnect; the finally block restores an empty list so
		// later tests do not see this entry.
		AppConfig.friendList = Collections.singletonList(friend);
		try {
			EMChatServer.dropConnection("1001");
			EMChatServer.restoreConnection("1001");
			waitFor("14002 as a contact", isContact("14002", true));
		} finally {
			AppConfig.friendList = new java.util.ArrayList<UserInfo>();
		}
		boolean told = false;
		// Scans every broadcast the application sent for the friend-list update action.
		for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents())
			told |= "friend_list_update_broadcast".equals(sent.getAction());
		assertTrue(told);
	}

	/** Waits until the main screen starts the login screen and opens it. */
	private static Activity_Login loginAgain(final Activity main) throws Exception {
		waitFor("the login screen", new Callable<Boolean>() {
			public Boolean call() {
				// peek leaves the intent queued, so getNextStartedActivity below can still take
				// it.
				return shadowOf(main).peekNextStartedActivity() != null;
			}
		});
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(Activity_Login.class.getName(), next.getComponent().getClassName());
		assertEquals(null, EMChatManager.getInstance().getCurrentUser());
		// The default true makes a missing "loginstate" key fail the check; only a stored false
		// passes.
		assertFalse(main.getSharedPreferences("user", 0).getBoolean("loginstate", true));
		return open(Activity_Login.class, next);
	}

	@Test
	public void loggedInElsewhere_logsOutToTheLoginScreenWithItsDialog() throws Exception {
		MainActivity main = (MainActivity) main("13800138000", "student123");
		// A login on another device ends the session, finishes the main screen and opens the login
		// screen with a dialog.
		EMChatServer.loginElsewhere("1001");
		loginAgain(main);
		assertTrue(main.isFinishing());
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("账号在其它设备登陆", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
	}

	@Test
	public void accountRemoved_dialogThenLogout() throws Exception {
		MainActivity main = (MainActivity) main("13800138000", "student123");
		// Removing the account shows an AlertDialog first; logout only follows its positive
		// button.
		EMChatServer.removeAccount("1001");
		idle();
		android.app.AlertDialog removed = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(main.getString(R.string.em_user_remove), shadowOf(removed).getMessage().toString());
		removed.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		loginAgain(main);
	}

	@Test
	public void instructorLoggedInElsewhere_logsOutToTheLoginScreen() throws Exception {
		Activity main = main("13900139000", "teacher123");
		// The instructor's main screen takes the same way back to the login screen.
		EMChatServer.loginElsewhere("1002");
		loginAgain(main);
	}
}
