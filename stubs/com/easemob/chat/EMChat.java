// Stand-in for the Easemob chat SDK: the app tells it that its listeners are set, and the friend
// changes waiting on the in-process server are then handed to the contact listener.
package com.easemob.chat;

public class EMChat {
	private static final EMChat instance = new EMChat();

	public static EMChat getInstance() {
		return instance;
	}

	public void setAppInited() {
		EMContactManager.getInstance().deliverPending();
	}
}
