/*
 * Defines string and integer constants shared across the app, held in an interface so every field
 * is implicitly public, static and final. Action names and key strings let the sending and
 * receiving code agree on exact text. Status codes are ints, and message-type and body-type codes
 * are strings such as "1" or "8" that are compared as text.
 */
package com.norlevo.vcollege;

/**
 * @Todo:常量接口
 */
public interface Const {

	// action__________________________________________________________________
	String ACTION_LOGIN = "com.tarena.amssk.login";
	String ACTION_REGIST = "com.tarena.amssk.regist";
	String ACTION_ADD_FRIEND = "com.tarena.amssk.addFriend";
	String ACTION_MESSAGE_COME = "com.tarena.amssk.message.come";

	String ACTION_MY_HEADLOGO = "com.tarena.amssk.myzone.headlogo";

	String ACTION_GROUP_CHAT_MESSAGE_COME = "com.tarena.amssk.group.message.come";
	String ACTION_MESSAGE_SENT = "com.tarena.amssk.message.sent";
	String ACTION_GROUP_CHAT_MESSAGE_SEND = "com.tarena.amssk.group.message.send";
	String ACTION_JOIN_GROUP_CHAT_RESULT = "com.tarena.amssk.join.result";
	String ACTION_ADD_FRIEND_RESULT = "com.tarena.amssk.addFriend.result";
	String ACTION_COMES_THE_ADD_FRIEND = "com.tarena.asmack.be.added";
	String MESSAGE_USER_NAME = "message of user name";
	String ACTION_MESSAGE_NEWFRIEND = "com.tarena.amssk.message.newfriend";
	String ACTION_CREATE_NEW_ROOM = "com.amssk.create.newroom";
	// 用于判断是否更新加我请求
	String ACTION_NOTICE_ADAPTER_UPDATE = "com.tarena.amssk.updateAdapter";

	// action status_________________________________________________________
	String LOGIN_STATUS = "send the login result";
	/**
	 * Like LOGIN_STATUS, these key strings are plain sentences, and both sides must match them
	 * character for character.
	 */
	String REGIST_STATUS = "send the regist result";
	String JOIN_GROUP_CHAT_STATUS = "result of the join group chat";
	/**
	 * Status codes run 0 for login success, -1 for no network, 1 for connection error and 2 for
	 * wrong password, then continue up to 10 without reusing a value.
	 */
	int STATUS_LOGIN_OK = 0;
	int STATUS_NO_NETWORK = -1;
	int STATUS_CONNECT_ERROR = 1;
	int STATUS_PASSWORD_ERROR = 2;

	int STATUS_REGIST_ERROR_USER_EXIST = 3;
	int STATUS_REGIST_OK = 4;
	int STATUS_ADD_FRIEND_REQUEST_SENT_FAILED = 5;
	int STATUS_ADD_FRIEND_REQUEST_SENT_OK = 6;
	int STATUS_JOIN_GROUP_CHAT_FAILED = 7;
	int STATUS_JOIN_GROUP_CHAT_OK = 8;
	int STATUS_CREATE_GROUP_CHAT_OK = 9;
	int STATUS_CREATE_GROUP_CHAT_FAILED = 10;

	// add friend______________
	String ADD_REQUEST_FROM_WHOM = "add.request.from.whom";
	String ADD_FRIEND_STATUS = "send the addFriend result";
	// join group chat
	String GROUP_CHAT_ROOM_NAME = "group.chat.room.name";

	/**
	 * Message type codes run from "1" to "7"; MESSAGE_TYPE_BEJOINGROUP_MESSAGE below reuses "3",
	 * so it compares equal to MESSAGE_TYPE_JOINGROUP_MESSAGE.
	 */
	String MESSAGE_TYPE_PRIVATE_MESSAGE = "1";
	// 群聊/讨论消息
	String MESSAGE_TYPE_GROUP_MESSAGE = "2";
	// 被邀请入群
	String MESSAGE_TYPE_JOINGROUP_MESSAGE = "3";
	// 离开群聊
	String MESSAGE_TYPE_LEAVEGROUP_MESSAGE = "4";
	// 申请入群
	String MESSAGE_TYPE_REQUESTJOINGROUP_MESSAGE = "5";
	// 更新信息
	String MESSAGE_TYPE_UPDATE_INFO = "6";
	// 拒绝加入群聊
	String MESSAGE_TYPE_REFUSEJOINGROUP_MESSAGE = "7";
	// 被邀请入群(视频会议)
	String MESSAGE_TYPE_BEJOINGROUP_MESSAGE = "3";
	/**
	 * 收发消息类型
	 */
	String MESSAGE_BODY_TYPE_TEXT = "1";

	String MESSAGE_BODY_TYPE_PICTURE = "2";

	/**
	 * Map messages use "8", so body type codes jump from picture "2" and are not contiguous.
	 */
	String MESSAGE_BODY_TYPE_MAP = "8";
	/**
	 * The two keys differ only by a trailing s, so a typo quietly reads the other key.
	 */
	String IMAGE_PATH = "image.path";
	String IMAGE_PATHS = "image.paths";

	/**
	 * 图片下载次数
	 */
	String DOWNLOAD_COUNT = "com.tarena.amssk.down.downloadcount";
	String ALLMSG_COUNT = "com.tarena.amssk.message.allmsgcount";

}
