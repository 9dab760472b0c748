package cn.sharesdk.tencent.weibo;

/** Stand-in for ShareSDK's Tencent Weibo platform: only its name, used to hide it in OnekeyShare. */
public class TencentWeibo {
	public static final String NAME = "TencentWeibo";
}
