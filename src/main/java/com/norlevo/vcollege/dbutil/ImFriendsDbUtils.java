/*
 * Keeps a process-wide, in-memory map from a user id to a Vector of UserInfo entries. addUser
 * appends an entry under an id. getUser reads back the entry whose own id matches that key, or
 * null when nothing was ever stored under it.
 */
package com.norlevo.vcollege.dbutil;

import android.util.Log;

import com.norlevo.vcollege.bean.UserInfo;

import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 
 * @ClassName: ImFriendsDbUtils
 */
public class ImFriendsDbUtils {
	public static ConcurrentHashMap<String, Vector<UserInfo>> concurrentHashMaps = new ConcurrentHashMap<String, Vector<UserInfo>>();

	/**
	 * 
	 * @Title: addUser
	 * @Description: 添加新好友信息
	 */
	public static void addUser(String userId, UserInfo userInfo) {
		Vector<UserInfo> vector = concurrentHashMaps.get(userId);
		if (vector == null) {
			vector = new Vector<UserInfo>();
		}
		vector.add(userInfo);
		// Putting the vector back is what stores a newly created one; for an existing vector it
		// re-puts the same instance.
		concurrentHashMaps.put(userId, vector);
		for (UserInfo user : vector) {
			Log.e("添加新好友以后,遍历出好友的内容", "userId:" + userId + ",userImg"
					+ ":" + user.getImgpath() + ",userNickname"
					+ ":" + user.getNickname() );
		}
	}

	/**
	 * 
	 * @Title: getUser
	 * @Description: 根据id获取好友的详细信息，没有记录时返回null
	 */
	public static UserInfo getUser(String userId) {
		// This blank UserInfo is returned when a list exists but no entry's getId equals userId;
		// when several entries match, the last one wins.
		UserInfo fUserInfo = new UserInfo();
		Vector<UserInfo> vector = concurrentHashMaps.get(userId);
		if (vector != null) {
			for (UserInfo user : vector) {
				if (userId.equals(user.getId())) {
					fUserInfo = user;
				}
				Log.e("找到好友以后,遍历出好友的内容", "userId:" + userId + ",userImg"
						+ ":" + user.getImgpath() + ",userNickname"
						+ ":" + user.getNickname() );
			}
		}else{
			vector = new Vector<UserInfo>();
			return null;
		}
		return fUserInfo;
	}
}
