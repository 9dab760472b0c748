package com.norlevo.vcollege;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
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
import com.norlevo.vcollege.bean.UserInfo;
import com.norlevo.vcollege.definedim.ui.IMAddFriend;
import com.norlevo.vcollege.definedim.ui.IMAddSearchFriend;
import com.norlevo.vcollege.definedim.ui.ResponseCodeActivity;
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
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.concurrent.Callable;

/** The chat jobs, each from the login screen, with the other account played on the chat stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {

	@BeforeClass
	public static void startServer() throws Exception {
		TestServer.start();
	}

	@After
	public void signOut() {
		EMChatManager.getInstance().logout();
	}

	/** Logs in on the login screen; returns the main screen's intent that it starts. */
	static Intent login(String account, String password) throws Exception {
		Activity_Login login = Robolectric.buildActivity(Activity_Login.class).setup().get();
		((EditText) login.findViewById(R.id.login_userphone_num)).setText(account);
		((EditText) login.findViewById(R.id.login_userpassword)).setText(password);
		login.findViewById(R.id.userLogin_login_btn).performClick();
		Intent next = null;
		for (int i = 0; i < 100 && next == null; i++) {
			idle();
			next = shadowOf(login).getNextStartedActivity();
		}
		assertNotNull("no main screen after login", next);
		return next;
	}

	static void idle() throws InterruptedException {
		shadowOf(Looper.getMainLooper()).idle();
		Thread.sleep(50);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Idles until the condition holds (at most about 5 s). */
	static void waitFor(String what, Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 100; i++) {
			if (condition.call())
				return;
			idle();
		}
		throw new AssertionError("timed out waiting for " + what);
	}

	static void waitForToast(final String text) throws Exception {
		waitFor("toast " + text, new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	static <T extends Activity> T open(Class<T> type, Intent intent) throws Exception {
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		idle();
		return activity;
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void search(IMAddSearchFriend screen, String mobile) throws Exception {
		ShadowToast.reset();
		((EditText) screen.findViewById(R.id.et_im_friend)).setText(mobile);
		screen.findViewById(R.id.imb_search_friend).performClick();
		idle();
	}

	@Test
	public void searchFriendByMobile_showsTheUserAndSendsTheRequest() throws Exception {
		login("13800138000", "student123");
		final IMAddSearchFriend screen = open(IMAddSearchFriend.class, new Intent());
		assertEquals("13800138000", text(screen, R.id.tv_my_phone_num));
		search(screen, "");
		assertEquals("手机号不能为空！", ShadowToast.getTextOfLatestToast());
		search(screen, "13800138000");
		assertEquals("不能添加自己为好友！", ShadowToast.getTextOfLatestToast());

		final View panel = screen.findViewById(R.id.layout_im_friend);
		final View noResult = screen.findViewById(R.id.iv_addfriend_no_result);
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

		screen.findViewById(R.id.iv_my_code).performClick();
		assertEquals(Activity_MyInfo_QRCard.class.getName(),
				shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		panel.performClick();
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(IMAddFriend.class.getName(), next.getComponent().getClassName());
		assertEquals("14003", ((UserInfo) next.getSerializableExtra("userInfo")).getId());

		IMAddFriend add = open(IMAddFriend.class, next);
		assertEquals("孙同学", text(add, R.id.tv_im_friend_name));
		add.findViewById(R.id.bt_im_add).performClick();
		waitForToast(add.getString(R.string.send_successful));
		EMChatServer.acceptFriend("14003", "1001"); // throws unless 14003 got the request
		assertTrue(EMContactManager.getInstance().getContactUserNames().contains("14003"));
	}

	@Test
	public void addImFriendFromTheWebPage_acceptsAndRecordsTheFriendship() throws Exception {
		login("13800138000", "student123");
		EMChatServer.requestFriend("14005", "1001", "加个好友呗");
		WebActivity web = open(WebActivity.class, new Intent().putExtra("url", "about:blank"));
		Object bridge = shadowOf(findWebView(web.getWindow().getDecorView())).getJavascriptInterface("kill");
		Method addImFriend = bridge.getClass().getMethod("addImFriend", String.class);
		addImFriend.setAccessible(true);
		addImFriend.invoke(bridge, "{\"id\":\"14005\"}");
		waitFor("the friendship", new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return EMContactManager.getInstance().getContactUserNames().contains("14005");
			}
		});
		// ImSavedUtil.savedImFriend recorded it on the server: deleting it there finds it.
		String pair = "{\"SCHOOL_ID\":\"2\",\"USER_ID\":\"1001\",\"FRIEND_ID\":\"14005\"}";
		for (int i = 0; i < 100 && !"1".equals(new ImWebUtil().deleteFriend(pair)); i++)
			idle();
		assertEquals("0", new ImWebUtil().deleteFriend(pair));
	}

	private static android.webkit.WebView findWebView(View v) {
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
		ResponseCodeActivity qr = open(ResponseCodeActivity.class, new Intent().putExtra("roomId", "14100"));
		assertEquals("群二维码", text(qr, R.id.tv_title));
		assertTrue(((ImageView) qr.findViewById(R.id.iv_qr_image)).getDrawable() instanceof BitmapDrawable);
		ShadowToast.reset();
		ResponseCodeActivity empty = open(ResponseCodeActivity.class, new Intent());
		assertEquals("不能为空", ShadowToast.getTextOfLatestToast());
		assertEquals(null, ((ImageView) empty.findViewById(R.id.iv_qr_image)).getDrawable());
	}
}
