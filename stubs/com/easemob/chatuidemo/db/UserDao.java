// Stand-in for the Easemob demo's contact table: stores the signed-in user's contacts in SQLite.
package com.easemob.chatuidemo.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.easemob.chatuidemo.domain.User;

import java.util.List;

public class UserDao {
	private final Context context;

	public UserDao(Context context) {
		this.context = context;
	}

	/** Replaces the stored contacts with this list. */
	public void saveContactList(List<User> contacts) {
		SQLiteDatabase db = DbOpenHelper.open(context);
		db.beginTransaction();
		try {
			db.delete("users", null, null);
			for (User user : contacts)
				save(db, user);
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	public void saveContact(User user) {
		save(DbOpenHelper.open(context), user);
	}

	private static void save(SQLiteDatabase db, User user) {
		ContentValues values = new ContentValues();
		values.put("username", user.getUsername());
		values.put("nick", user.getNick());
		values.put("header", user.getHeader());
		db.replace("users", null, values);
	}

	public void deleteContact(String username) {
		DbOpenHelper.open(context).delete("users", "username = ?", new String[] { username });
	}
}
