// Stand-in for the Easemob chat server, held in this process: the accounts with their friends,
// friend requests, blacklists, conversations and joined groups. Every user who signs in on this
// device reads back what the others sent; nothing leaves the process. The public methods play
// another account (AppHost's "im" step and the tests); the signed-in user hears of it at once.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class EMChatServer {
	static final class Account {
		String nick;
		final Set<String> friends = new LinkedHashSet<String>();
		final Map<String, String> invitations = new LinkedHashMap<String, String>(); // from -> reason
		final List<String> agreedBy = new ArrayList<String>();
		final List<String> deletedBy = new ArrayList<String>();
		final List<String> blackList = new CopyOnWriteArrayList<String>();
		final Map<String, EMConversation> conversations = new ConcurrentHashMap<String, EMConversation>();
		final List<EMMessage> offline = new ArrayList<EMMessage>();
		final List<EMGroup> groups = new ArrayList<EMGroup>(); // joined groups
	}

	/** The code a dropped connection reports (any code but -1014 and -1023). */
	public static final int CONNECTION_LOST = -1;

	private static final Map<String, Account> accounts = new HashMap<String, Account>();

	private EMChatServer() {
	}

	static synchronized Account account(String username) {
		Account a = accounts.get(username);
		if (a == null) {
			a = new Account();
			accounts.put(username, a);
		}
		return a;
	}

	static synchronized void befriend(String a, String b) {
		account(a).friends.add(b);
		account(b).friends.add(a);
		account(a).invitations.remove(b);
		account(b).invitations.remove(a);
	}

	static synchronized void unfriend(String a, String b) {
		account(a).friends.remove(b);
		account(b).friends.remove(a);
	}

	static synchronized EMConversation conversation(Account owner, String id, EMMessage.ChatType chatType) {
		EMConversation c = owner.conversations.get(id);
		if (c == null) {
			c = new EMConversation(id, EMConversation.EMConversationType.valueOf(chatType.name()));
			owner.conversations.put(id, c);
		}
		return c;
	}

	/** Stores a sent message with its sender and hands a received copy to the recipient. */
	static synchronized void send(EMMessage msg) {
		Account sender = account(msg.getFrom());
		if (msg.getStringAttribute("userNickName", null) == null && sender.nick != null)
			msg.setAttribute("userNickName", sender.nick);
		conversation(sender, msg.getTo(), msg.getChatType()).addMessage(msg);
		// Groups have no members on this server (nothing creates one), so only chats are delivered.
		if (msg.getChatType() != EMMessage.ChatType.Chat || msg.getTo().equals(msg.getFrom()))
			return;
		Account recipient = account(msg.getTo());
		if (recipient.blackList.contains(msg.getFrom()))
			return;
		EMMessage copy = msg.copyAsReceived();
		conversation(recipient, msg.getFrom(), msg.getChatType()).addMessage(copy);
		recipient.offline.add(copy);
	}

	// ---- another account's acts; each tells the signed-in user when it concerns that user ----

	/** from sends a text to the user to. */
	public static void sendText(String from, String to, String text) {
		EMMessage msg = EMMessage.createSendMessage(EMMessage.Type.TXT);
		msg.setFrom(from);
		msg.setTo(to);
		msg.addBody(new TextMessageBody(text));
		send(msg);
		EMChatManager.getInstance().deliverNewMessages();
	}

	/** The texts of owner's conversation with the user or group with, oldest first, as "from: text". */
	public static synchronized List<String> texts(String owner, String with) {
		List<String> out = new ArrayList<String>();
		EMConversation c = account(owner).conversations.get(with);
		if (c != null)
			for (EMMessage m : c.getAllMessages())
				out.add(m.getFrom() + ": " + (m.getBody() == null ? "" : m.getBody().getMessage()));
		return out;
	}

	/** from asks to for friendship. */
	public static void requestFriend(String from, String to, String reason) {
		synchronized (EMChatServer.class) {
			account(to).invitations.put(from, reason);
		}
		EMContactManager.getInstance().deliverPending();
	}

	/** from accepts the friend request that to sent. */
	public static void acceptFriend(String from, String to) {
		synchronized (EMChatServer.class) {
			if (!account(from).invitations.containsKey(to))
				throw new IllegalStateException(to + " has not asked " + from + " for friendship");
			befriend(from, to);
			account(to).agreedBy.add(from);
		}
		EMContactManager.getInstance().deliverPending();
	}

	/** from deletes the friend to. */
	public static void deleteFriend(String from, String to) {
		synchronized (EMChatServer.class) {
			unfriend(from, to);
			account(to).deletedBy.add(from);
		}
		EMContactManager.getInstance().deliverPending();
	}

	/** from invites to into a group, which to joins (invitations are accepted at once). */
	public static void inviteToGroup(String from, String to, String groupId, String groupName) {
		EMGroupManager.getInstance().joined(to, join(to, groupId, groupName), from, true);
	}

	/** from, the group's owner, accepts the application of to, who joins. */
	public static void acceptApplication(String from, String to, String groupId, String groupName) {
		EMGroupManager.getInstance().joined(to, join(to, groupId, groupName), from, false);
	}

	private static synchronized EMGroup join(String user, String groupId, String groupName) {
		for (EMGroup g : account(user).groups)
			if (g.getGroupId().equals(groupId))
				return g;
		EMGroup g = new EMGroup(groupId, groupName);
		account(user).groups.add(g);
		return g;
	}

	/** user signs in on another device: this device's session ends with -1014. */
	public static void loginElsewhere(String user) {
		EMChatManager.getInstance().disconnect(user, -1014, true);
	}

	/** The account is removed from the server; a session of it ends with -1023. */
	public static void removeAccount(String user) {
		synchronized (EMChatServer.class) {
			accounts.remove(user);
			for (Account a : accounts.values())
				a.friends.remove(user);
		}
		EMChatManager.getInstance().disconnect(user, -1023, true);
	}

	/** The connection of user's session drops (CONNECTION_LOST). */
	public static void dropConnection(String user) {
		EMChatManager.getInstance().disconnect(user, CONNECTION_LOST, false);
	}

	/** The connection of user's session comes back. */
	public static void restoreConnection(String user) {
		EMChatManager.getInstance().reconnect(user);
	}
}
