/*
 * Central holder of app-wide constants and mutable shared state, read and written statically from
 * any screen. The nested URLs class builds each server address by joining a host value from
 * Configuration with a fixed path, keeping a test and a production variant side by side, and each
 * getter picks one by isDevelopModel. Because that flag is a constant false, every getter returns
 * the production variant. Fields such as currentUserInfo, friendList and the check-in flags are
 * plain public statics, so every reader sees whatever the last writer stored.
 */
package com.norlevo.vcollege;

import com.norlevo.vcollege.bean.ImageItem;
import com.norlevo.vcollege.bean.InLinkmanInfo;
import com.norlevo.vcollege.bean.UserInfo;
import com.norlevo.vcollege.util.Configuration;
import com.easemob.chat.EMMessage;

import java.util.ArrayList;
import java.util.List;

public class AppConfig {

	/** 是否为开发模式(使用测试地址) */
	public static final boolean isDevelopModel = false;

	/**
	 * Has the same value 1 as BASEACTIVITY_REQUEST_CODE, so the two cannot be told apart by value
	 * alone.
	 */
	public static final int ACTIVITY_HAND_RESULT_CODE = 1;

	/** 下载目录 */
	public static final String downloadDir = "/Vcollege/download";
	/** 好友头像 */
	public static final String downHeadImg = "/Vcollege/userHead/";
	/** 当前版本生成日期 */
	public static String currentVersionDate = "1101";
	/** 每页显示新闻条数 */
	public static int PAGE_SIZE_NEWS = 10;
	/** 窗口宽度(获取) */
	public static int WINDOW_WIDTH = 480;
	/** 初始化个人信息 */
	public static UserInfo currentUserInfo = new UserInfo();
	/** 好友列表 */
	public static List<UserInfo> friendList = new ArrayList<UserInfo>();

	/**
	 * Both message slots start null and keep the last assigned message for the life of the
	 * process.
	 */
	public static EMMessage sendChangeEmsg;

	public static EMMessage receChangeEmsg;
	/** 结束标记 */
	public static int num;
	/**
	 * 默认socket超时时间
	 */
	public static final int DEFAULT_SOCKET_TIMEOUT = 50 * 1000;

	/** 主页跳转到其他页面 */
	public static final int BASEACTIVITY_REQUEST_CODE = 1;

	/** school id */
	public static String school_id = "";

	/**
	 * Each private field pairs a Test variant on the test host with a variant on the production
	 * host; only the getters apply the isDevelopModel switch.
	 */
	public static class URLs {

		private static final String TestOpenfire = Configuration.TEST_IP_OPENFIRE;// 测试openfireIP
		private static final String Openfire = Configuration.IP_OPENFIRE;// 生产openfireIP

		private static final String TEST_URL_ROOM_LIST = "http://"
				+ Configuration.TEST_IP_OPENFIRE + ":"
				+ Configuration.TEST_PORT_OPENFIRE + "/plugins/vcollege/serv";// 测试获取群聊列表
		private static final String URL_ROOM_LIST = "http://"
				+ Configuration.IP_OPENFIRE + ":"
				+ Configuration.PORT_OPENFIRE + "/plugins/vcollege/serv";// 生产获取群聊列表

		/**
		 * The login port is a separate Configuration value from the port used in the group-list
		 * address.
		 */
		private static final String TestOpenfireLogin = Configuration.TEST_PORT_OPENFIRE_LOGIN;// 测试openfire登录时的端口号
		private static final String OpenfireLogin = Configuration.PORT_OPENFIRE_LOGIN;// 生产openfire登录时的端口号

		/**
		 * Host and NameSpace are built from identical parts, so the test values equal each other,
		 * and so do the production values.
		 */
		private static final String TestHost = Configuration.HOST_VALUE_VCOLLEGE_TEST
				+ "vcollege/ws/VcollegeWebService";// 测试主机地址
		private static final String Host = Configuration.HOST_VALUE_VCOLLEGE
				+ "vcollege/ws/VcollegeWebService";// 生产主机地址

		private static final String TestNameSpace = Configuration.HOST_VALUE_VCOLLEGE_TEST
				+ "vcollege/ws/VcollegeWebService";// 测试nameSpace
		private static final String NameSpace = Configuration.HOST_VALUE_VCOLLEGE
				+ "vcollege/ws/VcollegeWebService";// 生产nameSpace

		/**
		 * The image, room-image and H5 bases are the same string ending in vcollege/, so callers
		 * append relative paths directly.
		 */
		private static final String TestImageHost = Configuration.HOST_VALUE_VCOLLEGE_TEST
				+ "vcollege/";// 测试图片访问地址
		private static final String ImageHost = Configuration.HOST_VALUE_VCOLLEGE
				+ "vcollege/";// 生产图片访问地址

		private static final String TestRoomImageHost = Configuration.HOST_VALUE_VCOLLEGE_TEST
				+ "vcollege/";// 测试图片访问地址
		private static final String RoomImageHost = Configuration.HOST_VALUE_VCOLLEGE
				+ "vcollege/";// 生产图片访问地址

		private static final String TestHtmlHost = Configuration.HOST_VALUE_VCOLLEGE_TEST
				+ "vcollege/";// 测试H5访问事件
		private static final String HtmlHost = Configuration.HOST_VALUE_VCOLLEGE
				+ "vcollege/";// 生产H5访问事件

		/**
		 * Upload addresses that end in userid= expect the caller to append the user id; for user
		 * 42 the production headphoto address ends in h5Upload?dir=headphoto&userid=42.
		 */
		private static final String TestFileHost = Configuration.HOST_VALUE_VCOLLEGE_TEST
				+ "vcollege/h5Upload?dir=headphoto&userid=";// 测试图片压缩上传事件
		private static final String FileHost = Configuration.HOST_VALUE_VCOLLEGE
				+ "vcollege/h5Upload?dir=headphoto&userid=";// 生产图片压缩上传事件
		// 创建群聊图片的压缩上传
		private static final String TestGroupFileHost = Configuration.HOST_VALUE_VCOLLEGE_TEST
				+ "vcollege/h5Upload?dir=grouplogo";// 测试图片压缩上传事件
		/**
		 * The group, showimg, showvoice, chat image and chat voice uploads carry only the dir
		 * parameter, so no user id is appended to them.
		 */
		private static final String GroupFileHost = Configuration.HOST_VALUE_VCOLLEGE
				+ "vcollege/h5Upload?dir=grouplogo";// 生产图片压缩上传事件

		private static final String TestLogImgsHost = Configuration.HOST_VALUE_VCOLLEGE_TEST
				+ "vcollege/h5Upload?dir=logimgs&userid=";// 测试工作日志上传图片事件
		private static final String LogImgsHost = Configuration.HOST_VALUE_VCOLLEGE
				+ "vcollege/h5Upload?dir=logimgs&userid=";// 生产工作日志上传图片事件

		private static final String TestNoticeImgsHost = Configuration.HOST_VALUE_VCOLLEGE_TEST
				+ "vcollege/h5Upload?dir=noticeimgs&userid=";// 测试通知公告上传图片事件
		private static final String NoticeImgsHost = Configuration.HOST_VALUE_VCOLLEGE
				+ "vcollege/h5Upload?dir=noticeimgs&userid=";// 生产通知公告上传图片事件

		private static final String TestMusicFileHost = Configuration.HOST_VALUE_VCOLLEGE_TEST
				+ "vcollege/h5Upload?dir=music&userid=";// 测试音频文件压缩上传事件
		private static final String MusicFileHost = Configuration.HOST_VALUE_VCOLLEGE
				+ "vcollege/h5Upload?dir=music&userid=";// 生产音频文件压缩上传事件
		// 发现模块上传图片
		private static final String TestDiscoveryFileHost = Configuration.HOST_VALUE_VCOLLEGE_TEST
				+ "vcollege/h5Upload?dir=discovery&userid=";// 测试图片压缩上传事件
		private static final String DiscoveryFileHost = Configuration.HOST_VALUE_VCOLLEGE
				+ "vcollege/h5Upload?dir=discovery&userid=";// 生产图片压缩上传事件

		private static final String TestShowImgFileHost = Configuration.HOST_VALUE_VCOLLEGE_TEST
				+ "vcollege/h5Upload?dir=showimg";// 测试展示图片压缩上传事件
		private static final String ShowImgFileHost = Configuration.HOST_VALUE_VCOLLEGE
				+ "vcollege/h5Upload?dir=showimg";// 生产展示图片压缩上传事件

		private static final String TestShowVoiceFileHost = Configuration.HOST_VALUE_VCOLLEGE_TEST
				+ "vcollege/h5Upload?dir=showvoice";// 测试展示音频文件压缩上传事件
		private static final String ShowVoiceFileHost = Configuration.HOST_VALUE_VCOLLEGE
				+ "vcollege/h5Upload?dir=showvoice";// 生产展示音频文件压缩上传事件
		// 聊天图片上传
		private static final String TestChatFileHost = Configuration.HOST_VALUE_VCOLLEGE_TEST
				+ "vcollege/h5Upload?dir=chart";// 测试聊天图片上传事件
		private static final String ChatFileHost = Configuration.HOST_VALUE_VCOLLEGE
				+ "vcollege/h5Upload?dir=chart";// 生产聊天图片上传事件

		private static final String TestChatVoiceFileHost = Configuration.HOST_VALUE_VCOLLEGE_TEST
				+ "vcollege/h5Upload?dir=voice";// 测试聊天语音上传事件
		private static final String ChatVoiceFileHost = Configuration.HOST_VALUE_VCOLLEGE
				+ "vcollege/h5Upload?dir=voice";// 生产聊天语音上传事件
		/** 测试版更新地址 */
		public static final String TEST_URL_UPDATE_qlgd = Configuration.HOST_VALUE_VCOLLEGE_TEST
				+ "vcollege/vcollege_files/apk/QLGD.apk";
		/**
		 * The two APK addresses share one path and differ only in the file name at its end.
		 */
		public static final String TEST_URL_UPDATE = Configuration.HOST_VALUE_VCOLLEGE_TEST
				+ "vcollege/vcollege_files/apk/Vcollege.apk";
		/** 正式版更新地址 */
		public static final String URL_UPDATE = Configuration.HOST_VALUE_VCOLLEGE
				+ "vcollege/vcollege_files/apk/Vcollege.apk";
		public static final String URL_UPDATE_QLGD = Configuration.HOST_VALUE_VCOLLEGE
				+ "vcollege/vcollege_files/apk/QLGD.apk";
		// H5页面默认地址
		public static final String TEST_DEFAULT_HTML = Configuration.HOST_VALUE_VCOLLEGE_TEST
				+ "vcollege/mycourse/Default.html";
		// H5页面默认地址
		public static final String DEFAULT_HTML = Configuration.HOST_VALUE_VCOLLEGE
				+ "vcollege/mycourse/Default.html";

		/**
		 * Every getter below makes the same two-way choice, and with isDevelopModel false the else
		 * branch is the one taken.
		 */
		public static String getOpenfireHost() {
			if (isDevelopModel) {
				return TestOpenfire;
			} else {
				return Openfire;
			}
		}

		public static String getOpenfireGroupURL() {
			if (isDevelopModel) {
				return TEST_URL_ROOM_LIST;
			} else {
				return URL_ROOM_LIST;
			}
		}

		/**
		 * Returns a port value, TestOpenfireLogin or OpenfireLogin, rather than a host address.
		 */
		public static String getOpenfireHostPoot() {
			if (isDevelopModel) {
				return TestOpenfireLogin;
			} else {
				return OpenfireLogin;
			}
		}

		public static String getHost() {

			if (isDevelopModel) {
				return TestHost;
			} else {
				return Host;

			}
		}

		public static String getNameSpace() {

			if (isDevelopModel) {
				return TestNameSpace;
			} else {
				return NameSpace;
			}
		}

		public static String getImageHost() {
			if (isDevelopModel) {
				return TestImageHost;
			} else {
				return ImageHost;
			}
		}

		public static String getRoomImageHost() {
			if (isDevelopModel) {
				return TestRoomImageHost;
			} else {
				return RoomImageHost;
			}
		}

		public static String getHtmlHost() {
			if (isDevelopModel) {
				return TestHtmlHost;
			} else {
				return HtmlHost;
			}
		}

		public static String getFileHost() {
			if (isDevelopModel) {
				return TestFileHost;
			} else {
				return FileHost;
			}
		}

		public static String getGroupFileHost() {
			if (isDevelopModel) {
				return TestGroupFileHost;
			} else {
				return GroupFileHost;
			}
		}

		public static String getLogImgHost() {
			if (isDevelopModel) {
				return TestLogImgsHost;
			} else {
				return LogImgsHost;
			}
		}

		public static String getNoticeImgHost() {
			if (isDevelopModel) {
				return TestNoticeImgsHost;
			} else {
				return NoticeImgsHost;
			}
		}

		public static String getMusicFileHost() {
			if (isDevelopModel) {
				return TestMusicFileHost;
			} else {
				return MusicFileHost;
			}
		}

		public static String getDiscoveryFileHost() {
			if (isDevelopModel) {
				return TestDiscoveryFileHost;
			} else {
				return DiscoveryFileHost;
			}
		}

		public static String getShowImgFileHost() {
			if (isDevelopModel) {
				return TestShowImgFileHost;
			} else {
				return ShowImgFileHost;
			}
		}

		public static String getShowVoiceFileHost() {
			if (isDevelopModel) {
				return TestShowVoiceFileHost;
			} else {
				return ShowVoiceFileHost;
			}
		}

		public static String getChatFileHost() {
			if (isDevelopModel) {
				return TestChatFileHost;
			} else {
				return ChatFileHost;
			}
		}

		public static String getChatVoiceFileHost() {
			if (isDevelopModel) {
				return TestChatVoiceFileHost;
			} else {
				return ChatVoiceFileHost;
			}
		}

		/**
		 * The two APK getters return the same strings as the public update constants, so reading
		 * those constants directly bypasses the test/production switch.
		 */
		public static String getApkUpdateUrl() {
			if (isDevelopModel) {
				return TEST_URL_UPDATE;
			} else {
				return URL_UPDATE;
			}
		}

		public static String getApkUpdateUrl_qlgd() {
			if (isDevelopModel) {
				return TEST_URL_UPDATE_qlgd;
			} else {
				return URL_UPDATE_QLGD;
			}
		}

		public static String getDefaultHtml() {
			if (isDevelopModel) {
				return TEST_DEFAULT_HTML;
			} else {
				return DEFAULT_HTML;
			}
		}

	}

	/**
	 * Both linkman lists start null, so readers must check for null before iterating.
	 */
	public static List<InLinkmanInfo> final_inLinkmanList = null;
	public static List<InLinkmanInfo> lable_inLinkmanList = null;

	/** 搜索重要通知的URL */
	public static final String URL_SEARCH_IMPORTNETNOTICE = URLs.getHost()
			+ "importantNotice.spr";
	/** 搜索新闻列表的URL */
	public static final String URL_SEARCH_NEWSLIST = URLs.getHost()
			+ "learningMaterial.spr";

	/**
	 * 上课签到
	 */
	public static String checktsax = "0";// 没点击签到 发出广播 用来停止线程
	/**
	 * Starts false and, like checktsax, keeps its last assigned value for the life of the process.
	 */
	public static boolean showlocationreq = false;// 发出签到表示定位成功
	/**
	 * Unlike the linkman lists above, this starts as an empty list rather than null.
	 */
	public static List<String> local_usernameList = new ArrayList<String>();;

	/**
	 * Starts empty, and every screen reads and writes the same list instance.
	 */
	public static List<ImageItem> mDataList = new ArrayList<ImageItem>();// 所有的图片
}
