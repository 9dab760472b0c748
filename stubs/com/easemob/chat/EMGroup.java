// Stand-in for the Easemob chat SDK: a chat group the signed-in user has joined.
package com.easemob.chat;

public class EMGroup {
	private final String groupId;
	private final String groupName;

	EMGroup(String groupId, String groupName) {
		this.groupId = groupId;
		this.groupName = groupName;
	}

	public String getGroupId() {
		return groupId;
	}

	public String getGroupName() {
		return groupName;
	}
}
