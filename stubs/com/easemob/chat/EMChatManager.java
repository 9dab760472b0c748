// Stand-in for the Easemob chat SDK: signs a user in to the in-process chat server
// (EMChatServer), keeps that user's conversations, sends text messages and tells the connection
// and event listeners. Login and logout call back once, on another thread.
package com.easemob.chat;

import android.text.TextUtils;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
	private static final EMChatManager instance = new EMChatManager();

	private volatile String currentUser;
	private EMChatOptions chatOptions = new EMChatOptions();
	private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<EMConnectionListener>();
	private final Map<EMEventListener, List<EMNotifierEvent.Event>> eventListeners = new ConcurrentHashMap<EMEventListener, List<EMNotifierEvent.Event>>();

	public static EMChatManager getInstance() {
		return instance;
	}

	public void login(final String username, final String password, final EMCallBack callback) {
		new Thread() {
			@Override
			public void run() {
				if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
					callback.onError(-1, "invalid username or password");
					return;
				}
				EMChatServer.account(username);
				EMContactManager.getInstance().startSession();
				currentUser = username;
				callback.onSuccess();
				for (EMConnectionListener l : connectionListeners)
					l.onConnected();
				EMContactManager.getInstance().deliverPending();
			}
		}.start();
	}

	/** Ends the session; the server keeps the account's data for the next login. */
	public void logout() {
		currentUser = null;
		EMContactManager.getInstance().startSession();
		EMGroupManager.getInstance().loadAllGroups();
	}

	public String getCurrentUser() {
		return currentUser;
	}

	String requireUser() throws Exception {
		String me = currentUser;
		if (me == null)
			throw new Exception("not logged in to the chat server");
		return me;
	}

	/** The conversations are read from the server as they change, so this only checks the session. */
	public void loadAllConversations() {
		if (currentUser == null)
			throw new IllegalStateException("not logged in to the chat server");
	}

	public boolean updateCurrentUserNick(String nick) {
		String me = currentUser;
		if (me == null)
			return false;
		synchronized (EMChatServer.class) {
			EMChatServer.account(me).nick = nick;
		}
		return true;
	}

	/** No notification is kept while the app is in the background, so there is nothing to clear. */
	public void activityResumed() {
	}

	public void registerEventListener(EMEventListener listener, EMNotifierEvent.Event[] events) {
		eventListeners.put(listener, Arrays.asList(events));
	}

	public void unregisterEventListener(EMEventListener listener) {
		eventListeners.remove(listener);
	}

	/** Connection listeners of the same class replace each other; a new one hears onConnected at once. */
	public void addConnectionListener(EMConnectionListener listener) {
		boolean known = false;
		for (EMConnectionListener l : connectionListeners) {
			if (l.getClass() == listener.getClass()) {
				connectionListeners.remove(l);
				known = true;
			}
		}
		connectionListeners.add(listener);
		if (!known && currentUser != null)
			listener.onConnected();
	}

	public void removeConnectionListener(EMConnectionListener listener) {
		connectionListeners.remove(listener);
	}

	private void fire(EMNotifierEvent.Event event, Object data) {
		for (Map.Entry<EMEventListener, List<EMNotifierEvent.Event>> e : eventListeners.entrySet())
			if (e.getValue().contains(event))
				e.getKey().onEvent(new EMNotifierEvent(event, data));
	}

	/** Hands the messages received while signed out to the event listeners, once. */
	public void deliverOfflineMessages() {
		String me = currentUser;
		if (me == null)
			return;
		List<EMMessage> messages;
		synchronized (EMChatServer.class) {
			EMChatServer.Account a = EMChatServer.account(me);
			messages = new ArrayList<EMMessage>(a.offline);
			a.offline.clear();
		}
		if (!messages.isEmpty())
			fire(EMNotifierEvent.Event.EventOfflineMessage, messages);
	}

	/** Hands the messages that reached the signed-in user while signed in to the listeners, as new. */
	void deliverNewMessages() {
		String me = currentUser;
		if (me == null)
			return;
		List<EMMessage> messages;
		synchronized (EMChatServer.class) {
			EMChatServer.Account a = EMChatServer.account(me);
			messages = new ArrayList<EMMessage>(a.offline);
			a.offline.clear();
		}
		for (EMMessage m : messages)
			fire(EMNotifierEvent.Event.EventNewMessage, m);
	}

	/** Tells the connection listeners of a session of user that it is down; endSession signs it out. */
	void disconnect(String user, int error, boolean endSession) {
		if (user == null || !user.equals(currentUser))
			return;
		if (endSession)
			currentUser = null;
		for (EMConnectionListener l : connectionListeners)
			l.onDisconnected(error);
	}

	/** Tells the connection listeners of a session of user that it is up again. */
	void reconnect(String user) {
		if (user == null || !user.equals(currentUser))
			return;
		for (EMConnectionListener l : connectionListeners)
			l.onConnected();
	}

	public void sendMessage(final EMMessage msg, final EMCallBack callback) {
		new Thread() {
			@Override
			public void run() {
				String me = currentUser;
				if (me == null || TextUtils.isEmpty(msg.getTo())) {
					callback.onError(-1, me == null ? "not logged in to the chat server" : "no recipient");
					return;
				}
				msg.setFrom(me);
				msg.direct = EMMessage.Direct.SEND;
				msg.unread = false;
				EMChatServer.send(msg);
				callback.onSuccess();
				fire(EMNotifierEvent.Event.EventConversationListChanged, null);
			}
		}.start();
	}

	/** Stores a message built on this device in the conversation it belongs to; the list has changed. */
	public void saveMessage(EMMessage msg) {
		String me = currentUser;
		if (me == null)
			return;
		String id = msg.getChatType() != EMMessage.ChatType.Chat || msg.getDirect() == EMMessage.Direct.SEND
				? msg.getTo() : msg.getFrom();
		EMChatServer.conversation(EMChatServer.account(me), id, msg.getChatType()).addMessage(msg);
		fire(EMNotifierEvent.Event.EventConversationListChanged, null);
	}

	public Map<String, EMConversation> getAllConversations() {
		String me = currentUser;
		if (me == null)
			return Collections.emptyMap();
		return EMChatServer.account(me).conversations;
	}

	/** The stored conversation with this user or group, or a new empty one that is not stored yet. */
	public EMConversation getConversation(String username) {
		EMConversation c = getAllConversations().get(username);
		if (c != null)
			return c;
		for (EMGroup g : EMGroupManager.getInstance().getAllGroups())
			if (g.getGroupId().equals(username))
				return new EMConversation(username, EMConversation.EMConversationType.GroupChat);
		return new EMConversation(username, EMConversation.EMConversationType.Chat);
	}

	public int getUnreadMsgsCount() {
		int count = 0;
		for (EMConversation c : getAllConversations().values())
			count += c.getUnreadMsgCount();
		return count;
	}

	public boolean clearConversation(String username) {
		boolean removed = getAllConversations().remove(username) != null;
		if (removed)
			fire(EMNotifierEvent.Event.EventConversationListChanged, null);
		return removed;
	}

	public void acceptInvitation(String username) throws Exception {
		EMContactManager.getInstance().acceptInvitation(username);
	}

	public EMChatOptions getChatOptions() {
		return chatOptions;
	}

	public void setChatOptions(EMChatOptions options) {
		chatOptions = options;
	}
}
