package cn.sharesdk.tencent.qzone;

/** Stand-in for ShareSDK's QZone platform: only its name, used to hide it in OnekeyShare. */
public class QZone {
	public static final String NAME = "QZone";
}
