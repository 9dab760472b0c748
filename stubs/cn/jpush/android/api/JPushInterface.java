package cn.jpush.android.api;

import java.util.Set;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the JPush push SDK (cn.jpush.android.api.JPushInterface). Push is an outside
 * service; this holds the intent extra names the app reads and accepts init and the user's
 * alias and tags, which it only keeps and logs. No push is received.
 */
public class JPushInterface {

	public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";
	public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";

	private static String alias;
	private static Set<String> tags;

	private JPushInterface() {
	}

	public static void init(Context context) {
		Log.d("JPushInterface", "init");
	}

	public static void setAliasAndTags(Context context, String newAlias, Set<String> newTags) {
		alias = newAlias;
		tags = newTags;
		Log.d("JPushInterface", "alias " + alias + " tags " + tags);
	}
}
