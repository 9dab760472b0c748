// Stand-in for the Easemob chat SDK: friends, friend requests and the blacklist of the signed-in
// user, kept on the in-process server so that the other side hears of them at its next login.
package com.easemob.chat;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EMContactManager {
	private static final EMContactManager instance = new EMContactManager();

	private volatile EMContactListener contactListener;
	// friends ("name") and requests ("?name") already told to the listener in this session
	private final Set<String> announced = new HashSet<String>();

	public static EMContactManager getInstance() {
		return instance;
	}

	synchronized void startSession() {
		announced.clear();
	}

	public void setContactListener(EMContactListener listener) {
		contactListener = listener;
	}

	/** Tells the listener of new friends, requests, agreements and deletions not told yet. */
	public void deliverPending() {
		EMContactListener l = contactListener;
		String me = EMChatManager.getInstance().getCurrentUser();
		if (l == null || me == null)
			return;
		List<String> added = new ArrayList<String>();
		List<String> deleted;
		List<String> agreed;
		Map<String, String> invited = new LinkedHashMap<String, String>();
		synchronized (EMChatServer.class) {
			EMChatServer.Account a = EMChatServer.account(me);
			synchronized (this) {
				for (String f : a.friends)
					if (announced.add(f))
						added.add(f);
				for (Map.Entry<String, String> e : a.invitations.entrySet())
					if (announced.add("?" + e.getKey()))
						invited.put(e.getKey(), e.getValue());
				announced.removeAll(a.deletedBy);
			}
			deleted = new ArrayList<String>(a.deletedBy);
			agreed = new ArrayList<String>(a.agreedBy);
			a.deletedBy.clear();
			a.agreedBy.clear();
		}
		for (String name : agreed)
			l.onContactAgreed(name);
		for (String name : added)
			l.onContactAdded(Collections.singletonList(name)); // the app records the first name only
		if (!deleted.isEmpty())
			l.onContactDeleted(deleted);
		for (Map.Entry<String, String> e : invited.entrySet())
			l.onContactInvited(e.getKey(), e.getValue());
	}

	/** Makes the user a friend at once, without a request. */
	public void addUser(String username, String reason) {
		String me = EMChatManager.getInstance().getCurrentUser();
		if (me == null || TextUtils.isEmpty(username) || username.equals(me))
			return;
		EMChatServer.befriend(me, username);
		deliverPending();
	}

	/** Sends a friend request; the other user is told at its next login. */
	public void addContact(String username, String reason) throws Exception {
		String me = EMChatManager.getInstance().requireUser();
		if (TextUtils.isEmpty(username) || username.equals(me))
			throw new Exception("cannot add this user as a friend");
		synchronized (EMChatServer.class) {
			EMChatServer.account(username).invitations.put(me, reason == null ? "" : reason);
		}
	}

	void acceptInvitation(String username) throws Exception {
		String me = EMChatManager.getInstance().requireUser();
		if (TextUtils.isEmpty(username) || username.equals(me))
			throw new Exception("cannot add this user as a friend");
		synchronized (EMChatServer.class) {
			EMChatServer.befriend(me, username);
			EMChatServer.account(username).agreedBy.add(me);
		}
		deliverPending();
	}

	public void deleteContact(String username) throws Exception {
		String me = EMChatManager.getInstance().requireUser();
		synchronized (EMChatServer.class) {
			EMChatServer.unfriend(me, username);
			EMChatServer.account(username).deletedBy.add(me);
		}
		synchronized (this) {
			announced.remove(username);
		}
	}

	public List<String> getContactUserNames() throws Exception {
		String me = EMChatManager.getInstance().requireUser();
		synchronized (EMChatServer.class) {
			return new ArrayList<String>(EMChatServer.account(me).friends);
		}
	}

	public List<String> getBlackListUsernames() {
		String me = EMChatManager.getInstance().getCurrentUser();
		return me == null ? new ArrayList<String>() : EMChatServer.account(me).blackList;
	}

	public void saveBlackList(List<String> usernames) {
		List<String> list = getBlackListUsernames();
		if (list != usernames) {
			list.clear();
			if (usernames != null)
				list.addAll(usernames);
		}
	}
}
