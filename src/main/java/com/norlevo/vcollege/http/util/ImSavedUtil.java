/*
 * Sends IM friend, group and group-member changes to the server in the background. Each public
 * method builds a JSON request body with Gson from its arguments, together with the school id,
 * user id and token copied from AppConfig.currentUserInfo when the instance was created. It then
 * starts a fresh AsyncTask whose doInBackground passes that string to the matching ImWebUtil call.
 * Callers get no return value or callback; the server reply reaches only the task's onPostExecute
 * on the main thread. The group methods first join their member array into one comma-separated
 * string.
 */
package com.norlevo.vcollege.http.util;

import android.os.AsyncTask;

import com.norlevo.vcollege.AppConfig;
import com.norlevo.vcollege.bean.DeleteImGroupMembersReqInfo;
import com.norlevo.vcollege.bean.DeleteImGroupReqInfo;
import com.norlevo.vcollege.bean.SavedImFriendReqInfo;
import com.norlevo.vcollege.bean.SavedImGroupMembersReqInfo;
import com.norlevo.vcollege.bean.SavedImGroupReqInfo;
import com.norlevo.vcollege.bean.TokenReqInfo;
import com.google.gson.Gson;

public class ImSavedUtil {
	/**
	 * One ImWebUtil is shared by every task this instance starts; the inner task classes reach it
	 * through the enclosing instance.
	 */
	private ImWebUtil webutil = new ImWebUtil();
	/**
	 * These three values are read once, when the object is constructed, so a later change of the
	 * current user or token is not seen by this instance. Construction throws NullPointerException
	 * if AppConfig.currentUserInfo is null.
	 */
	private String currentuserid = AppConfig.currentUserInfo.getId();
	private String school_id = AppConfig.currentUserInfo.getSchool_id();
	private String token = AppConfig.currentUserInfo.getToken();
	//用户当前的 token 数据
	private String Token_list="";

	public static ImSavedUtil imSavedUtil;

	private void TokenReqInfoReqData() {
		TokenReqInfo TokenReqInfo = new TokenReqInfo();
		TokenReqInfo.setSCHOOL_ID(school_id);
		TokenReqInfo.setUSER_ID(currentuserid);
		TokenReqInfo.setTOKEN(token);
		Gson gson = new Gson();
		Token_list = gson.toJson(TokenReqInfo);
	}
	/**
	 * @method 用于保存im服务器上的用户。
	 * @param fromuserid
	 */
	public void savedImFriend(String fromuserid) {
		String str_imfriends = ImFriendReqInfoReqData(fromuserid);
		SavedImFriendTask savedImFriendTask = new SavedImFriendTask();
		// An AsyncTask can run only once, so every call creates a new task. By default execute()
		// queues it on the serial executor, so tasks started here run one after another.
		savedImFriendTask.execute(str_imfriends);
	}
	/**
	 * @method 用于删除im服务器上的用户。
	 * @param deleteuserid
	 */
	public void deleteImFriend(String deleteuserid) {
		String str_imfriends = ImFriendReqInfoReqData(deleteuserid);
		DeleteImFriendTask deleteImFriendTask = new DeleteImFriendTask();
		deleteImFriendTask.execute(str_imfriends);
	}
	/**
	 * @method 用于保存im服务器上的群
	 * @param groupName
	 * @param groupId
	 * @param groupDesc
	 * @param members
	 */
	public void saveImGroup(String groupName,String groupId,String groupDesc,String[] members) {
		String str_memberids="";
		// An empty array leaves str_memberids as ""; a null array throws NullPointerException
		// here.
		if(members.length!=0){
			StringBuffer sb_userids= new StringBuffer();
			for(int i=0;i<members.length;i++){
				sb_userids.append(members[i]+",");
			}
			String userids = sb_userids.toString();
			// Drops the trailing comma the loop adds after every id: {"a","b"} gives "a,b," and
			// then "a,b".
			str_memberids=userids.substring(0, userids.length()-1);
		}
		// The current user goes in as OWNER and groupId as EASEMOB_GROUP_ID, alongside the joined
		// member list.
		String str_group = ImGroupReqInfoReqData(groupName, groupId, groupDesc, str_memberids);
		SaveImGroupTask saveImGroupTask = new SaveImGroupTask();
		saveImGroupTask.execute(str_group);
	}
	/**
	 * @method 删除群的时候，将删除im服务器上的所关联的群的信息
	 * @param groupid
	 */
	public void deleteImGroup(String groupid){
		String str_imdeletegroup = ImDeleteGroupReqInfoReqData(groupid);
		DeleteImGroupTask deleteImGroupTask =new DeleteImGroupTask();
		deleteImGroupTask.execute(str_imdeletegroup);
	}
	/**
	 * 
	 * @method 添加群成员的时候，将群成员添加到im服务器上所关联的群
	 * @param groupid
	 * @param members
	 */
	public void addImGroupMembers(String groupid,String[] members){
		// Same join as in saveImGroup: a non-empty array becomes one comma-separated string with
		// no trailing comma, and an empty array gives "".
		String str_memberids="";
		if(members.length!=0){
			StringBuffer sb_userids= new StringBuffer();
			for(int i=0;i<members.length;i++){
				sb_userids.append(members[i]+",");
			}
			String userids = sb_userids.toString();
			str_memberids=userids.substring(0, userids.length()-1);
		}
		String str_addgroupmembers=ImAddGroupMembersReqData(groupid, str_memberids);
		AddImGroupMembersTask addImGroupMembersTask=new AddImGroupMembersTask();
		addImGroupMembersTask.execute(str_addgroupmembers);
	}
	/**
	 * @method 删除群成员的时候，将删除im服务器上的所关联的群信息
	 * @param groupid
	 * @param userid
	 */
	public void deleteImGroupMembers(String groupid,String userid){
		// Only one user id is sent, placed in the MEMBERS field that the add request fills with a
		// comma-separated list.
		String str_deletegroupmember = ImDeleteGroupMembersReqData(groupid, userid);
		DeleteImGroupMemberTask deleteImGroupMemberTask = new DeleteImGroupMemberTask();
		deleteImGroupMemberTask.execute(str_deletegroupmember);
	}
	// 封装成 Json 参数字符串-好友ID，专门用于im相关好友的处理
	private String ImFriendReqInfoReqData(String userid) {
		// The other user goes in FRIEND_ID and the current user in USER_ID. The same body serves
		// both adding and deleting a friend; only the ImWebUtil call differs.
		SavedImFriendReqInfo savedImFriendReqInfo = new SavedImFriendReqInfo();
		savedImFriendReqInfo.setFRIEND_ID(userid);
		savedImFriendReqInfo.setSCHOOL_ID(school_id);
		savedImFriendReqInfo.setUSER_ID(currentuserid);
		savedImFriendReqInfo.setTOKEN(token);
		Gson gson = new Gson();
		return gson.toJson(savedImFriendReqInfo);
	}
	// 封装成 Json 参数字符串-群，专门用于im相关群的处理
	private String ImGroupReqInfoReqData(String groupName,String groupId,String groupDesc,String str_memberids) {
		SavedImGroupReqInfo savedImGroupReqInfo = new SavedImGroupReqInfo();
		savedImGroupReqInfo.setSCHOOL_ID(school_id);
		savedImGroupReqInfo.setOWNER(currentuserid);
		savedImGroupReqInfo.setDESCRIPTION(groupDesc);
		savedImGroupReqInfo.setEASEMOB_GROUP_ID(groupId);
		savedImGroupReqInfo.setMEMBERS(str_memberids);
		savedImGroupReqInfo.setGROUP_NAME(groupName);
		savedImGroupReqInfo.setTOKEN(token);
		// Gson leaves out null fields by default, so a null groupDesc or groupName is absent from
		// the JSON rather than sent as null.
		Gson gson = new Gson();
		return gson.toJson(savedImGroupReqInfo);
	}
	// 封装成 Json 参数字符串-群成员，专门用于im相关群成员的处理
	private String ImAddGroupMembersReqData(String groupId,String str_memberids) {
		// Unlike the friend and delete-group bodies, the member bodies carry no current user id,
		// only school, group, members and token.
		SavedImGroupMembersReqInfo savedImGroupMembersReqInfo = new SavedImGroupMembersReqInfo();
		savedImGroupMembersReqInfo.setSCHOOL_ID(school_id);
		savedImGroupMembersReqInfo.setEASEMOB_GROUP_ID(groupId);
		savedImGroupMembersReqInfo.setMEMBERS(str_memberids);
		savedImGroupMembersReqInfo.setTOKEN(token);
		Gson gson = new Gson();
		return gson.toJson(savedImGroupMembersReqInfo);
	}
	// 封装成 Json 参数字符串-群成员，专门用于im相关群成员的处理
	private String ImDeleteGroupMembersReqData(String groupId,String userid) {
		DeleteImGroupMembersReqInfo deleteImGroupMembersReqInfo = new DeleteImGroupMembersReqInfo();
		deleteImGroupMembersReqInfo.setSCHOOL_ID(school_id);
		deleteImGroupMembersReqInfo.setEASEMOB_GROUP_ID(groupId);
		deleteImGroupMembersReqInfo.setMEMBERS(userid);
		deleteImGroupMembersReqInfo.setTOKEN(token);
		Gson gson = new Gson();
		return gson.toJson(deleteImGroupMembersReqInfo);
	}
	// 封装成 Json 参数字符串-群，专门用于im相关群的处理
	private String ImDeleteGroupReqInfoReqData(String groupId) {
		DeleteImGroupReqInfo deleteImGroupReqInfo = new DeleteImGroupReqInfo();
		deleteImGroupReqInfo.setSCHOOL_ID(school_id);
		deleteImGroupReqInfo.setUSER_ID(currentuserid);
		deleteImGroupReqInfo.setEASEMOB_GROUP_ID(groupId);
		deleteImGroupReqInfo.setTOKEN(token);
		Gson gson = new Gson();
		return gson.toJson(deleteImGroupReqInfo);
	}

	// 异步通信，删除用户。
	private class DeleteImFriendTask extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		@Override
		protected String doInBackground(String... params) {
			String Result = webutil.deleteFriend(params[0]);
			return Result;
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if ("1".equals(result)) {

			}
		}
	}
	// 异步通信，添加用户。
	private class SavedImFriendTask extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		@Override
		protected String doInBackground(String... params) {
			String Result = webutil.addFriend(params[0]);
			return Result;
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if ("1".equals(result)) {

			}
		}
	}
	// 异步通信，创建群。
	private class SaveImGroupTask extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		@Override
		protected String doInBackground(String... params) {
			String Result = webutil.createGroup(params[0]);
			return Result;
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if ("1".equals(result)) {

			}
		}
	}
	// 异步通信，删除群。
	private class DeleteImGroupTask extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		@Override
		protected String doInBackground(String... params) {
			String Result = webutil.deleteGroup(params[0]);
			return Result;
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if ("1".equals(result)) {
			}
		}
	}
	// 异步通信，添加群成员。
	private class AddImGroupMembersTask extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		@Override
		protected String doInBackground(String... params) {
			String Result = webutil.addGroupMember(params[0]);
			return Result;
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if ("1".equals(result)) {

			}
		}
	}
	// 异步通信，删除群成员。
	private class DeleteImGroupMemberTask extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		@Override
		protected String doInBackground(String... params) {
			String Result = webutil.deleteGroupMember(params[0]);
			return Result;
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if ("1".equals(result)) {

			}
		}
	}
}
