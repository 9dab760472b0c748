package com.norlevo.vcollege;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;
import com.norlevo.vcollege.bean.LoginReqInf;
import com.norlevo.vcollege.bean.UserInfo;
import com.norlevo.vcollege.http.util.WebUtil;
import com.norlevo.vcollege.parser.JsonParser;
import com.norlevo.vcollege.util.AssistantUtil;
import com.norlevo.vcollege.util.Configuration;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** For the college and sign-in tests: a logged-in user as Activity_Login leaves it, and waiting for the app's tasks. */
public final class CollegeSession {

	/** Logs in by mobile through WebUtil and sets the current user and image loader as Activity_Login does. */
	public static UserInfo login(String mobile, String password) throws Exception {
		LoginReqInf req = new LoginReqInf();
		req.setMOBILE(mobile);
		req.setPASSWORD(password);
		req.setTYPE("1");
		String reply = new WebUtil().userLoginVersionOne(new Gson().toJson(req));
		UserInfo user = new JsonParser().loginUserList(reply).get(0);
		AppConfig.currentUserInfo = user;
		Configuration.isChinaMobile = AssistantUtil.checkMobileNum(user.getMobile());
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(RuntimeEnvironment.getApplication()));
		return user;
	}

	/** Runs the main looper until the condition holds (the app's tasks call the server on other threads). */
	public static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("timed out waiting for the app");
	}

	/** Waits for the next toast and checks its text. */
	public static void waitForToast(String text) throws InterruptedException {
		waitFor(() -> latestToast() != null);
		assertEquals(text, latestToast());
	}

	public static String latestToast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** Forgets earlier toasts, so the next waitForToast sees only new ones. */
	public static void clearToasts() {
		ShadowToast.reset();
	}
}
