// Stand-in for the Easemob chat SDK: the groups the signed-in user has joined on the in-process
// server. Nothing in the app creates or joins a group; another account's invitation or accepted
// application (EMChatServer) adds one, and the group listeners hear of it.
package com.easemob.chat;

import com.easemob.EMGroupChangeListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMGroupManager {
	private static final EMGroupManager instance = new EMGroupManager();

	private final List<EMGroup> allGroups = new CopyOnWriteArrayList<EMGroup>();
	private final List<EMGroupChangeListener> listeners = new CopyOnWriteArrayList<EMGroupChangeListener>();

	public static EMGroupManager getInstance() {
		return instance;
	}

	public void loadAllGroups() {
		String me = EMChatManager.getInstance().getCurrentUser();
		synchronized (EMChatServer.class) {
			allGroups.clear();
			if (me != null)
				allGroups.addAll(EMChatServer.account(me).groups);
		}
	}

	public List<EMGroup> getAllGroups() {
		return allGroups;
	}

	/** user has joined group, invited by from or with from accepting the application. */
	void joined(String user, EMGroup group, String from, boolean invited) {
		if (!user.equals(EMChatManager.getInstance().getCurrentUser()))
			return;
		loadAllGroups();
		for (EMGroupChangeListener l : listeners) {
			if (invited)
				l.onInvitationReceived(group.getGroupId(), group.getGroupName(), from, "");
			else
				l.onApplicationAccept(group.getGroupId(), group.getGroupName(), from);
		}
	}

	/** Listeners of the same class replace each other. */
	public void addGroupChangeListener(EMGroupChangeListener listener) {
		for (EMGroupChangeListener l : listeners)
			if (l.getClass() == listener.getClass())
				listeners.remove(l);
		listeners.add(listener);
	}

	public void removeGroupChangeListener(EMGroupChangeListener listener) {
		listeners.remove(listener);
	}
}
