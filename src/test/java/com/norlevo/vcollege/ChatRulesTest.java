/*
 * Robolectric tests of the chat rules against the test server, which each class starts once before
 * any app class is touched. Before each test the student is logged in and three contacts are added
 * one at a time, each waited for, and then 14008 is blacklisted; after each test the blacklist is
 * reset and the chat session is logged out. The tests open IMAddFriend, UserMaterialActivity and
 * Activity_Search with intents. They wait for loads that finish on other threads, and check the
 * alerts, toasts, visible buttons and search rows that result.
 */
package com.norlevo.vcollege;

import static com.norlevo.vcollege.ChatJobsTest.idle;
import static com.norlevo.vcollege.ChatJobsTest.open;
import static com.norlevo.vcollege.ChatJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chatuidemo.activity.AlertDialog;
import com.norlevo.vcollege.bean.UserInfo;
import com.norlevo.vcollege.definedim.ui.IMAddFriend;
import com.norlevo.vcollege.definedim.ui.UserMaterialActivity;
import com.norlevo.vcollege.ui.Activity_Search;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.Callable;

/** The rules the chat jobs rest on: the add-friend checks, the card's buttons by fromTag, the search rule. */
@RunWith(RobolectricTestRunner.class)
public class ChatRulesTest {

	@BeforeClass
	public static void startServer() throws Exception {
		TestServer.start();
	}

	/** The student on the main screen, with 14001, 14006 and 14008 as contacts and 14008 blacklisted. */
	@Before
	public void loginWithContacts() throws Exception {
		// The contact and blacklist calls below need a live chat session, so the login comes
		// first.
		ChatJobsTest.main("13800138000", "student123");
		for (String id : new String[] { "14001", "14006", "14008" }) {
			// Each id is waited for before the next is added, so a slow add cannot be passed over.
			EMContactManager.getInstance().addUser(id, "");
			waitFor(id + " as a contact", ChatJobsTest.isContact(id, true));
		}
		// The blacklist is saved only after 14008 is a contact, giving the tests a friend who is
		// also blacklisted.
		EMContactManager.getInstance().saveBlackList(Arrays.asList("14008"));
	}

	@After
	public void signOut() {
		// Runs before logout, so the blacklist call still has a logged-in user.
		EMContactManager.getInstance().saveBlackList(null);
		EMChatManager.getInstance().logout();
	}

	/**
	 * Only the id is set on the UserInfo; the add-friend screen gets it through the "userInfo"
	 * extra.
	 */
	private static IMAddFriend addFriendScreen(String id) throws Exception {
		UserInfo user = new UserInfo();
		user.setId(id);
		return open(IMAddFriend.class, new Intent().putExtra("userInfo", user));
	}

	@Test
	public void addFriendChecks_selfFriendAndBlacklisted() throws Exception {
		// The test treats 1001 as the logged-in student's own id: the click starts AlertDialog as
		// an activity, and its "msg" extra carries the not_add_myself text.
		IMAddFriend self = addFriendScreen("1001");
		self.findViewById(R.id.bt_im_add).performClick();
		Intent alert = shadowOf(self).getNextStartedActivity();
		assertEquals(AlertDialog.class.getName(), alert.getComponent().getClassName());
		assertEquals(self.getString(R.string.not_add_myself), alert.getStringExtra("msg"));

		IMAddFriend blacklisted = addFriendScreen("14008");
		blacklisted.findViewById(R.id.bt_im_add).performClick();
		assertEquals("此用户已是你好友(被拉黑状态)，从黑名单列表中移出即可",
				shadowOf(blacklisted).getNextStartedActivity().getStringExtra("msg"));

		// For a contact the button already shows its friend label and is not clickable.
		// performClick still runs its listener, and that listener gives the toast checked below.
		IMAddFriend friend = addFriendScreen("14006");
		Button add = (Button) friend.findViewById(R.id.bt_im_add);
		assertEquals("已成为好友", add.getText().toString());
		assertFalse(add.isClickable());
		// Clears earlier toasts so that only the one from this click can match.
		ShadowToast.reset();
		add.performClick();
		assertEquals(friend.getString(R.string.This_user_is_already_your_friend), ShadowToast.getTextOfLatestToast());

		// The profile card has its own add checks: for the user's own id it toasts, and for the
		// blacklisted contact, opened from a group, it starts AlertDialog.
		UserMaterialActivity card = card("1001", "other");
		card.findViewById(R.id.bt_im_add).performClick();
		assertEquals("不能添加自己为好友！", ShadowToast.getTextOfLatestToast());
		card = card("14008", "group");
		card.findViewById(R.id.bt_im_add).performClick();
		assertEquals(AlertDialog.class.getName(), shadowOf(card).getNextStartedActivity().getComponent().getClassName());
	}

	private static UserMaterialActivity card(String id, String fromTag) throws Exception {
		// The card reads the user from "username" and the button layout from "fromTag".
		final UserMaterialActivity card = open(UserMaterialActivity.class,
				new Intent().putExtra("username", id).putExtra("fromTag", fromTag));
		// The profile fills in on another thread; a non-empty nickname is the sign that it has
		// arrived.
		waitFor("the card", new Callable<Boolean>() {
			public Boolean call() {
				return ChatJobsTest.text(card, R.id.tv_usermaterial_nickname).length() > 0;
			}
		});
		return card;
	}

	@Test
	public void deleteFriend_failureSaysSo() throws Exception {
		UserMaterialActivity card = card("14006", "chat");
		// Logging out before the click makes the delete call fail. The expected toast is
		// Delete_failed followed by the chat server's error text, and the card still finishes.
		EMChatManager.getInstance().logout();
		card.findViewById(R.id.bt_usermaterial_delete_friend).performClick();
		// The delete button first shows a confirm dialog; its confirm button starts the delete.
		org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
		ChatJobsTest.waitForToast(card.getString(R.string.Delete_failed) + "not logged in to the chat server");
		assertTrue(card.isFinishing());
	}

	/** The visible ones of add, send, delete friend and clear history, as "asdc" letters. */
	private static String buttons(String id, String fromTag) throws Exception {
		Activity card = card(id, fromTag);
		String out = "";
		// The ids are in the same order as the letters "asdc", so index i maps to one letter. For
		// example, when only the delete and clear-history views are visible, the result is "dc".
		int[] ids = { R.id.bt_im_add, R.id.bt_send_msg, R.id.bt_usermaterial_delete_friend, R.id.rl_delete_privatechat_history };
		for (int i = 0; i < ids.length; i++)
			if (card.findViewById(ids[i]).getVisibility() == View.VISIBLE)
				out += "asdc".charAt(i);
		return out;
	}

	@Test
	public void cardButtonsByFromTag() throws Exception {
		// 14006 is a contact and 14007 is not. From a group, a friend gets send and a stranger
		// gets add. From private only delete shows, and from chat delete and clear show. From
		// other only a stranger gets add, and the user's own id shows nothing.
		assertEquals("s", buttons("14006", "group"));
		assertEquals("a", buttons("14007", "group"));
		assertEquals("d", buttons("14006", "private"));
		assertEquals("dc", buttons("14006", "chat"));
		assertEquals("a", buttons("14007", "other"));
		assertEquals("", buttons("14006", "other"));
		assertEquals("", buttons("1001", "chat"));
		// The title also follows fromTag and friendship: a stranger from a group gets
		// usermaterial_friends, and a friend from chat gets usermaterial_myfriends.
		UserMaterialActivity group = card("14007", "group");
		assertEquals(group.getString(R.string.usermaterial_friends), ChatJobsTest.text(group, R.id.tv_title));
		UserMaterialActivity chat = card("14006", "chat");
		assertEquals(chat.getString(R.string.usermaterial_myfriends), ChatJobsTest.text(chat, R.id.tv_title));
	}

	/** The names of the rows the search shows for this text. */
	private static String rows(Activity_Search search, String text) throws Exception {
		((EditText) search.findViewById(R.id.et_search_msg)).setText(text);
		// Runs the main looper so the search's response to the new text reaches the list before it
		// is read.
		idle();
		ListView list = (ListView) search.findViewById(R.id.lv_search_result);
		String out = "";
		// The adapter can still be null before any search; that case, like an empty list, gives
		// "". Two rows give their names joined by a comma.
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++)
			out += (i > 0 ? "," : "") + ((com.norlevo.vcollege.bean.SearchRoomAndImUserInfo) list.getAdapter().getItem(i)).getName();
		return out;
	}

	@Test
	public void searchRule_byNameOrByMobileAsTyped() throws Exception {
		final Activity_Search search = open(Activity_Search.class, new Intent());
		// The contacts' users load on another thread; rows appearing for a text that matches their
		// names shows they are there.
		waitFor("the contacts' users", new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return rows(search, "同学").length() > 0;
			}
		});
		// A name fragment finds one contact. A mobile typed with a dash and a space still finds
		// its contact, while the other number and the other fragment give no rows.
		assertEquals("赵同学", rows(search, "赵同"));
		assertEquals("郑同学", rows(search, "138-1400 0006"));
		assertEquals("", rows(search, "13814009"));
		assertEquals("", rows(search, "欧阳"));
	}
}
