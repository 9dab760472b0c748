package cn.sharesdk.framework;

import android.content.Context;

/**
 * Stand-in for ShareSDK (cn.sharesdk.framework.ShareSDK). Nothing needs setting up: sharing
 * goes through the system share chooser (see cn.sharesdk.onekeyshare.OnekeyShare).
 */
public class ShareSDK {

	private ShareSDK() {
	}

	public static void initSDK(Context context) {
	}
}
