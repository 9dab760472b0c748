// Stand-in for the Easemob chat server, held in this process: the accounts with their friends,
// friend requests, blacklists, conversations and joined groups. Every user who signs in on this
// device reads back what the others sent; nothing leaves the process.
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

final class EMChatServer {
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
}
