// Stand-in for the Easemob demo's database: one small SQLite file per signed-in chat user
// holding its contacts and its friend requests / group applications.
package com.easemob.chatuidemo.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.easemob.chat.EMChatManager;

import java.util.HashMap;
import java.util.Map;

class DbOpenHelper extends SQLiteOpenHelper {
	private static final Map<String, DbOpenHelper> helpers = new HashMap<String, DbOpenHelper>();

	private DbOpenHelper(Context context, String name) {
		super(context, name, null, 1);
	}

	static synchronized SQLiteDatabase open(Context context) {
		String user = EMChatManager.getInstance().getCurrentUser();
		String name = (user == null ? "guest" : user) + "_demo.db";
		DbOpenHelper helper = helpers.get(name);
		if (helper == null) {
			helper = new DbOpenHelper(context.getApplicationContext(), name);
			helpers.put(name, helper);
		}
		return helper.getWritableDatabase();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE users (username TEXT PRIMARY KEY, nick TEXT, header TEXT)");
		db.execSQL("CREATE TABLE new_friends_msgs (id INTEGER PRIMARY KEY AUTOINCREMENT, username TEXT, "
				+ "groupid TEXT, groupname TEXT, reason TEXT, time INTEGER, status INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
