package com.norlevo.vcollege.util;

import java.net.URI;

/**
 * Server addresses, screen tags and app-wide flags.
 *
 * Every host comes from the system property "vcollege.host" (a base URL ending in "/", default
 * http://127.0.0.1:8080/), so the app talks to the server replacement on this machine
 * (stubs/vcollege/server). The fromTag and collegeTag codes are distinct ints: the screens they
 * are sent to switch on them.
 */
public class Configuration {

	/** 服务器根地址 (以 "/" 结尾), 由 "vcollege.host" 设置 */
	public static final String HOST_VALUE_VCOLLEGE = baseHost();
	/** 测试服务器根地址, 与生产地址相同 */
	public static final String HOST_VALUE_VCOLLEGE_TEST = HOST_VALUE_VCOLLEGE;
	/** 客户端webservice测试用例的地址 (WebUtil.getImageInfo/sendImageInfo) */
	public static final String HOST_VALUE = HOST_VALUE_VCOLLEGE + "nmsy/ws/nmsyService";

	/** openfire 主机, 取根地址的主机名 */
	public static final String IP_OPENFIRE = URI.create(HOST_VALUE_VCOLLEGE).getHost();
	public static final String TEST_IP_OPENFIRE = IP_OPENFIRE;
	public static final String PORT_OPENFIRE = "9090";
	public static final String TEST_PORT_OPENFIRE = PORT_OPENFIRE;
	public static final String PORT_OPENFIRE_LOGIN = "5222";
	public static final String TEST_PORT_OPENFIRE_LOGIN = PORT_OPENFIRE_LOGIN;

	/** 是否为移动用户 (登录时由 AssistantUtil.checkMobileNum 设置) */
	public static boolean isChinaMobile = false;
	/** 环信登录失败标记 */
	public static boolean isHXlogFailed = false;

	/** "isFromReg" 值: 登录页忘记密码 / 修改昵称 / 修改真实姓名 */
	public static final boolean LOGIN = true;
	public static final boolean NICKNAME = false;
	public static final boolean REALNAME = true;

	/** 收到消息广播 */
	public static final String ACTION_RECMSG = "com.norlevo.vcollege.ACTION_RECMSG";

	/** collegeTag: 学习资料类别 (8000 为院校信息) */
	public static final int COLLEGE_EXAM = 8001;
	public static final int COLLEGE_TRAIN = 8002;
	public static final int COLLEGE_ONLINE_LECTURE = 8003;

	/** fromTag */
	public static final int MYSCHOOLLIST = 9001;
	public static final int MYSCHOOLLISTTO = 9002;
	public static final int COLLEGE = 9003;
	public static final int HOME_MZONE = 9006;
	public static final int HOME_FRESHMAN = 9007;
	public static final int HOME_AROUND = 9008;
	public static final int HOME_PLAYGROUND = 9009;
	public static final int COLLEGE_LIBRARY = 9010;
	public static final int COLLEGE_CHIOCE_LESSON = 9011;
	public static final int COLLEGE_MYLESSON_EXCEL = 9012;
	public static final int COLLEGE_NEWSLIST = 9013;
	public static final int CMMZONE_NEWSLIST_NEWFOUND = 9014;
	public static final int CMMZONE_NEWSLIST_ALLHAPPY = 9015;
	public static final int CMMZONE_NEWSLIST_PARTY = 9016;
	public static final int CMMZONE_NEWSLIST_CMHALL = 9017;
	public static final int CMMZONE_NEWSLIST_CMMZONE = 9018;
	public static final int CMMZONE_NEWSLIST_FAVOURABLE = 9019;
	public static final int MZONE_LIST_XQTZ = 9020;
	public static final int MZONE_LIST_PHONE = 9021;
	public static final int MZONE_LIST_CHANGE = 9022;
	public static final int MZONE_LIST_SALL = 9023;
	public static final int MZONE_LIST_BROADBAND = 9024;
	public static final int MZONE_LIST_HOLIDAY = 9025;
	public static final int MZONE_LIST_PRE_ACT = 9026;
	public static final int MZONE_LIST_CMHALL = 9027;
	public static final int MZONE_LIST_MEAL = 9028;
	public static final int MESSAGE = 9029;
	public static final int MYINFO = 9031;

	private static String baseHost() {
		String host = System.getProperty("vcollege.host", "http://127.0.0.1:8080/");
		return host.endsWith("/") ? host : host + "/";
	}
}
