package com.norlevo.vcollege;

import java.lang.reflect.Field;

import vcollege.server.VcollegeServer;

/**
 * Starts the server replacement once for the whole test run. Configuration reads the host setting
 * when it is first loaded, so every test class calls this before it touches an app class.
 */
public final class TestServer {

	public static void start() throws Exception {
		if (System.getProperty("vcollege.host") == null) {
			System.setProperty("vcollege.host", VcollegeServer.start(0));
		}
		allowTabActivities();
	}

	/**
	 * The host's part for TabHost tabs (LocalActivityManager): on SDK 35 ActivityThread asks the
	 * SDK sandbox about each embedded activity, which Robolectric's ActivityThread cannot answer;
	 * a device without SDK-sandbox activities skips that question, as this flag makes it do.
	 */
	public static void allowTabActivities() throws Exception {
		Class<?> flags = Class.forName("com.android.sdksandbox.flags.Flags");
		Field field = flags.getDeclaredField("FEATURE_FLAGS");
		field.setAccessible(true);
		Class<?> fakeType = Class.forName("com.android.sdksandbox.flags.FakeFeatureFlagsImpl");
		Class<?> flagsType = Class.forName("com.android.sdksandbox.flags.FeatureFlags");
		Object fake = fakeType.getConstructor(flagsType).newInstance(field.get(null));
		fakeType.getMethod("setFlag", String.class, boolean.class).invoke(fake,
				flags.getField("FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT").get(null), false);
		field.set(null, fake);
	}
}
