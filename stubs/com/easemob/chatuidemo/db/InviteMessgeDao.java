// Stand-in for the Easemob demo's invitation table: stores friend requests and group
// applications of the signed-in user in SQLite.
package com.easemob.chatuidemo.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.easemob.chatuidemo.domain.InviteMessage;

import java.util.ArrayList;
import java.util.List;

public class InviteMessgeDao {
	private final Context context;

	public InviteMessgeDao(Context context) {
		this.context = context;
	}

	/** Stores the message and returns its new id. */
	public Integer saveMessage(InviteMessage message) {
		ContentValues values = new ContentValues();
		values.put("username", message.getFrom());
		values.put("groupid", message.getGroupId());
		values.put("groupname", message.getGroupName());
		values.put("reason", message.getReason());
		values.put("time", message.getTime());
		values.put("status", message.getStatus() == null ? -1 : message.getStatus().ordinal());
		int id = (int) DbOpenHelper.open(context).insert("new_friends_msgs", null, values);
		message.setId(id);
		return id;
	}

	public List<InviteMessage> getMessagesList() {
		List<InviteMessage> messages = new ArrayList<InviteMessage>();
		Cursor c = DbOpenHelper.open(context).rawQuery(
				"SELECT id, username, groupid, groupname, reason, time, status FROM new_friends_msgs ORDER BY id DESC", null);
		try {
			while (c.moveToNext()) {
				InviteMessage m = new InviteMessage();
				m.setId(c.getInt(0));
				m.setFrom(c.getString(1));
				m.setGroupId(c.getString(2));
				m.setGroupName(c.getString(3));
				m.setReason(c.getString(4));
				m.setTime(c.getLong(5));
				int status = c.getInt(6);
				m.setStatus(status < 0 ? null : InviteMessage.InviteMesageStatus.values()[status]);
				messages.add(m);
			}
		} finally {
			c.close();
		}
		return messages;
	}

	public void deleteMessage(String from) {
		DbOpenHelper.open(context).delete("new_friends_msgs", "username = ?", new String[] { from });
	}
}
