package com.norlevo.vcollege;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.AbsSpinner;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import vcollege.server.VcollegeServer;

/**
 * Starts the app here: the server replacement, then the manifest's launcher activity under
 * Robolectric. It plays the host's part (activities the app starts become the screen on top, a
 * finished screen gives its result to the one below, started services run, TabHost tabs start in
 * their host) and the user's hand, and prints what the screen shows after each step: its windows
 * newest first (popups, dialogs, then the activity), the newest toast, web view URLs and list rows.
 * Steps from -Dsteps, separated by ';':
 * "type ID TEXT", "click ID [N]", "long ID [N]", "item ID N", "item ID G C", "set ID N", "page ID N",
 * "back", "js NAME METHOD [ARG...]", "open CLASS [KEY=VALUE...]", "picture", "wait S", "sms ID MOBILE"
 * (type the newest code the server has sent to MOBILE), and "restart"
 * (the app's screens close and the launcher starts it again, its saved data kept).
 * Run: mvn -q test -Dtest=AppHost [-Dsteps="..."] [-Dvcollege.port=8080]
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

	/** A started screen, the screen that opened it and the request code it was opened with. */
	private static class Screen {
		ActivityController<? extends Activity> controller;
		Activity activity;
		int requestCode;
	}

	private final List<Screen> screens = new ArrayList<Screen>();
	/** The newest request to the system (camera, gallery, crop, ...) and who asked. */
	private IntentForResult systemRequest;
	private Activity systemRequester;
	private Toast lastToast;

	/** What the app and the server print, read back for the SMS codes the server sends. */
	private final java.io.ByteArrayOutputStream printed = new java.io.ByteArrayOutputStream();

	@Test
	public void run() throws Exception {
		java.io.PrintStream out = System.out;
		System.setOut(new java.io.PrintStream(new java.io.OutputStream() {
			private final java.io.ByteArrayOutputStream line = new java.io.ByteArrayOutputStream();

			@Override
			public synchronized void write(int b) {
				line.write(b);
				if (b == '\n') {
					String text = new String(line.toByteArray(), java.nio.charset.StandardCharsets.UTF_8);
					line.reset();
					out.print(text);
					synchronized (printed) {
						printed.write(text.getBytes(java.nio.charset.StandardCharsets.UTF_8), 0, text.getBytes(java.nio.charset.StandardCharsets.UTF_8).length);
					}
				}
			}
		}, true, "UTF-8"));
		if (System.getProperty("vcollege.host") == null) {
			System.setProperty("vcollege.host", VcollegeServer.start(Integer.getInteger("vcollege.port", 8080)));
		}
		TestServer.allowTabActivities();
		// The device's clock shows the date, as a device's does (Robolectric's starts near zero).
		android.os.SystemClock.setCurrentTimeMillis(java.time.Instant.now().toEpochMilli());
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		push(launch, -1);
		settle();
		print();
		for (String step : System.getProperty("steps", "").split(";")) {
			String[] s = step.trim().split("\\s+");
			if (s[0].isEmpty()) {
				continue;
			}
			if (screens.isEmpty() && !s[0].equals("restart")) {
				System.out.println("(the app has closed)");
				return;
			}
			System.out.println("> " + step.trim());
			try {
				step(s);
			} catch (IllegalArgumentException e) {
				System.out.println("(can't: " + e.getMessage() + ")");
			}
			settle();
			print();
		}
	}

	private void step(String[] s) throws Exception {
		if (s[0].equals("restart")) {
			for (int i = screens.size() - 1; i >= 0; i--) {
				screens.remove(i).controller.pause().stop().destroy();
			}
			push(RuntimeEnvironment.getApplication().getPackageManager()
					.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()), -1);
			return;
		}
		Activity top = top().activity;
		// A finger on the screen: its windows are in touch mode, as a device's are after a tap.
		for (View window : windows()) {
			Object root = View.class.getMethod("getViewRootImpl").invoke(window);
			if (root != null) {
				root.getClass().getMethod("touchModeChanged", boolean.class).invoke(root, true);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
		switch (s[0]) {
		case "type": {
			View v = find(s[1], 0);
			v.requestFocus();
			((TextView) v).setText(String.join(" ", Arrays.copyOfRange(s, 2, s.length)));
			View next = v.focusSearch(View.FOCUS_DOWN);
			if (next != null && next != v) {
				next.requestFocus();
			} else {
				v.clearFocus();
			}
			break;
		}
		case "click":
			find(s[1], s.length > 2 ? Integer.parseInt(s[2]) : 0).performClick();
			break;
		case "long":
			find(s[1], s.length > 2 ? Integer.parseInt(s[2]) : 0).performLongClick();
			break;
		case "item":
			item((AdapterView<?>) find(s[1], 0), Integer.parseInt(s[2]), s.length > 3 ? Integer.parseInt(s[3]) : -1);
			break;
		case "set":
		case "page":
			set(find(s[1], 0), Integer.parseInt(s[2]));
			break;
		case "back":
			View root = windows().get(0);
			root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			break;
		case "js":
			js(s);
			break;
		case "open": {
			String name = s[1].contains(".") ? s[1] : activityClass(s[1]);
			Intent intent = new Intent().setClassName(top.getPackageName(), name);
			for (int i = 2; i < s.length; i++) {
				String[] kv = s[i].split("=", 2);
				if (kv[1].startsWith("int:")) {
					intent.putExtra(kv[0], Integer.parseInt(kv[1].substring(4)));
				} else if (kv[1].startsWith("bool:")) {
					intent.putExtra(kv[0], Boolean.parseBoolean(kv[1].substring(5)));
				} else {
					intent.putExtra(kv[0], kv[1]);
				}
			}
			top.startActivity(intent);
			break;
		}
		case "sms": {
			// The user reads the newest SMS code sent to the number and types it into the field.
			java.util.regex.Matcher m;
			synchronized (printed) {
				m = java.util.regex.Pattern.compile("valid code for " + s[2] + " \\(type [^)]*\\): (\\S+)")
						.matcher(printed.toString("UTF-8"));
			}
			String code = null;
			while (m.find()) {
				code = m.group(1);
			}
			if (code == null) {
				throw new IllegalArgumentException("no SMS to " + s[2]);
			}
			step(new String[] {"type", s[1], code});
			break;
		}
		case "picture":
			picture();
			break;
		case "im": im(s); break;
		case "wait":
			for (long left = (long) (Double.parseDouble(s[1]) * 1000); left > 0; left -= 100) {
				Thread.sleep(100);
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			}
			break;
		default:
			throw new IllegalArgumentException("unknown step " + s[0]);
		}
	}

	// ---- the host ----

	private Screen top() {
		return screens.get(screens.size() - 1);
	}

	private void push(Intent intent, int requestCode) throws Exception {
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		if (!screens.isEmpty()) {
			top().controller.pause().stop();
		}
		Screen screen = new Screen();
		screen.requestCode = requestCode;
		screen.controller = Robolectric.buildActivity(type, intent);
		screen.activity = screen.controller.get();
		screens.add(screen);
		screen.controller.setup();
	}

	/**
	 * Lets the app's worker threads finish and runs what they post, starts what the app asked for
	 * and closes the screens that finished, until nothing moves (at most about 8 seconds).
	 */
	private void settle() throws Exception {
		long end = System.currentTimeMillis() + 8000;
		int quiet = 0;
		Activity last = top().activity;
		while (System.currentTimeMillis() < end && quiet < 4) {
			shadowOf(Looper.getMainLooper()).idle();
			boolean moved = false;
			last = screens.isEmpty() ? last : top().activity;
			// Started activities are kept in one list for the whole app: one that a screen asked
			// for just before it finished is started all the same.
			IntentForResult started = shadowOf(last).getNextStartedActivityForResult();
			if (started != null) {
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
				moved = true;
				if (started.intent.getComponent() != null
						&& started.intent.getComponent().getPackageName().equals(last.getPackageName())) {
					push(started.intent, started.requestCode);
				} else {
					systemRequest = started;
					systemRequester = last;
					System.out.println("(asks the system: " + started.intent + (started.intent.getExtras() != null ? " " + started.intent.getExtras() : "") + ")");
				}
			}
			Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
			if (service != null && service.getComponent() != null) {
				moved = true;
				Class<? extends Service> type = Class.forName(service.getComponent().getClassName()).asSubclass(Service.class);
				Robolectric.buildService(type, service).create().startCommand(0, 1);
			}
			for (Screen screen : screens) {
				for (Activity child : tabActivities(screen.activity.getWindow().getDecorView(), new ArrayList<Activity>())) {
					shadowOf(child).setParent(screen.activity);
					if (child.isFinishing() && !screen.activity.isFinishing()) {
						screen.activity.finish();
					}
				}
			}
			for (int i = screens.size() - 1; i >= 0; i--) {
				Screen screen = screens.get(i);
				if (screen.activity.isFinishing() || screen.activity.isDestroyed()) {
					moved = true;
					boolean wasTop = i == screens.size() - 1;
					screens.remove(i);
					if (!screen.activity.isDestroyed()) {
						screen.controller.pause().stop().destroy();
					}
					if (wasTop && !screens.isEmpty()) {
						Screen below = top();
						if (screen.requestCode >= 0) {
							shadowOf(below.activity).callOnActivityResult(screen.requestCode,
									shadowOf(screen.activity).getResultCode(), shadowOf(screen.activity).getResultIntent());
						}
						if (!below.activity.isFinishing()) {
							below.controller.restart().resume();
						}
					}
				}
			}
			quiet = moved || busy() ? 0 : quiet + 1;
			Thread.sleep(25);
		}
	}

	/**
	 * The activities that a LocalActivityManager runs inside a screen (TabHost tabs): on a device
	 * their parent is that screen, and a tab that finishes finishes its parent.
	 */
	private static List<Activity> tabActivities(View v, List<Activity> out) throws Exception {
		if (v.getParent() instanceof View && v.getClass().getName().equals("com.android.internal.policy.DecorView")) {
			Field window = v.getClass().getDeclaredField("mWindow");
			window.setAccessible(true);
			out.add((Activity) ((android.view.Window) window.get(v)).getCallback());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				tabActivities(((ViewGroup) v).getChildAt(i), out);
			}
		}
		return out;
	}

	/** Whether a thread is running the app's code (not sleeping or waiting). */
	private static boolean busy() {
		for (StackTraceElement[] trace : Thread.getAllStackTraces().values()) {
			if (trace.length == 0 || trace[0].getClassName().equals("java.lang.Thread") && trace[0].getMethodName().startsWith("sleep")) {
				continue;
			}
			boolean app = false;
			boolean host = false;
			for (StackTraceElement e : trace) {
				app |= e.getClassName().startsWith("com.norlevo.") || e.getClassName().startsWith("com.easemob.");
				host |= e.getClassName().equals(AppHost.class.getName()) || e.getClassName().startsWith("vcollege.server.");
			}
			if (app && !host) {
				return true;
			}
		}
		return false;
	}

	/** The root views of the windows shown, newest first: popups and dialogs, then the top screen. */
	private List<View> windows() throws Exception {
		Class<?> global = Class.forName("android.view.WindowManagerGlobal");
		Object instance = global.getMethod("getInstance").invoke(null);
		Field field = global.getDeclaredField("mViews");
		field.setAccessible(true);
		List<View> out = new ArrayList<View>();
		View screen = top().activity.getWindow().getDecorView();
		for (Object o : new ArrayList<Object>((List<?>) field.get(instance))) {
			View v = (View) o;
			boolean activityWindow = false;
			for (Screen s : screens) {
				activityWindow |= s.activity.getWindow().peekDecorView() == v;
			}
			if (!activityWindow && v.isAttachedToWindow() && v.getVisibility() == View.VISIBLE) {
				out.add(0, v);
			}
		}
		out.add(screen);
		return out;
	}

	/** The Nth shown view with the id (an app id, or android's), in the newest window that has one. */
	private View find(String id, int n) throws Exception {
		Activity a = top().activity;
		int res = a.getResources().getIdentifier(id, "id", a.getPackageName());
		if (res == 0) {
			res = a.getResources().getIdentifier(id, "id", "android");
		}
		for (View root : windows()) {
			List<View> found = new ArrayList<View>();
			collect(root, res, found);
			if (found.size() > n) {
				return found.get(n);
			}
		}
		throw new IllegalArgumentException("no shown view " + id + " [" + n + "]");
	}

	private static void collect(View v, int id, List<View> out) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v.getId() == id) {
			out.add(v);
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), id, out);
			}
		}
	}

	private static void item(AdapterView<?> list, int position, int child) {
		if (list instanceof ExpandableListView) {
			ExpandableListView e = (ExpandableListView) list;
			long packed;
			if (child >= 0) {
				e.expandGroup(position);
				packed = ExpandableListView.getPackedPositionForChild(position, child);
			} else {
				packed = ExpandableListView.getPackedPositionForGroup(position);
			}
			position = e.getFlatListPosition(packed);
		}
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		if (row == null) {
			row = list.getAdapter().getView(position, null, list);
		}
		list.performItemClick(row, position, list.getAdapter().getItemId(position));
	}

	private static void set(View v, int n) throws Exception {
		if (v instanceof ViewPager) {
			((ViewPager) v).setCurrentItem(n);
		} else if (v instanceof AbsSpinner) {
			((AbsSpinner) v).setSelection(n);
		} else if (v instanceof NumberPicker) {
			Method m = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
			m.setAccessible(true);
			m.invoke(v, n, true);
		} else {
			v.getClass().getMethod("setCurrentItem", int.class).invoke(v, n);
		}
	}

	/** Calls METHOD of the JavaScript interface NAME on the web view, from another thread, as a page's script does. */
	private void js(String[] s) throws Exception {
		Object bridge = null;
		for (View root : windows()) {
			List<View> views = new ArrayList<View>();
			all(root, views);
			for (View v : views) {
				if (bridge == null && v instanceof WebView) {
					bridge = shadowOf((WebView) v).getJavascriptInterface(s[1]);
				}
			}
		}
		String[] args = Arrays.copyOfRange(s, 3, s.length);
		for (Method m : bridge.getClass().getMethods()) {
			if (m.getName().equals(s[2]) && m.getParameterTypes().length == args.length
					&& m.isAnnotationPresent(JavascriptInterface.class)) { // as a page sees it from API 17
				m.setAccessible(true);
				Object[] values = new Object[args.length];
				for (int i = 0; i < args.length; i++) {
					Class<?> t = m.getParameterTypes()[i];
					values[i] = t == int.class ? (Object) Integer.parseInt(args[i]) : t == boolean.class ? (Object) Boolean.parseBoolean(args[i]) : args[i];
				}
				final Object target = bridge;
				final Object[] callArgs = values;
				Thread t = new Thread(() -> {
					try {
						Looper.prepare(); // a device's bridge thread has a looper
						m.invoke(target, callArgs);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}, "JavaBridge");
				t.start();
				t.join(5000);
				return;
			}
		}
		throw new IllegalArgumentException("no method " + s[2] + " on " + s[1]);
	}

	/** Answers the newest request to the camera, the gallery or the crop screen with a small picture. */
	private void picture() throws Exception {
		Intent asked = systemRequest.intent;
		Bitmap picture = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
		picture.eraseColor(Color.rgb(40, 120, 200));
		Intent result = new Intent();
		Uri output = asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		if (output != null) {
			write(picture, output);
		} else if (!"com.android.camera.action.CROP".equals(asked.getAction())
				&& !MediaStore.ACTION_IMAGE_CAPTURE.equals(asked.getAction())) {
			File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked" + System.currentTimeMillis() + ".jpg");
			write(picture, Uri.fromFile(file));
			result.setData(Uri.fromFile(file));
		}
		if (asked.getBooleanExtra("return-data", false) || MediaStore.ACTION_IMAGE_CAPTURE.equals(asked.getAction()) && output == null) {
			result.putExtra("data", picture);
		}
		int requestCode = systemRequest.requestCode;
		systemRequest = null;
		shadowOf(systemRequester).callOnActivityResult(requestCode, Activity.RESULT_OK, result);
	}

	private static void write(Bitmap picture, Uri uri) throws Exception {
		try (OutputStream out = "file".equals(uri.getScheme()) ? new FileOutputStream(uri.getPath())
				: RuntimeEnvironment.getApplication().getContentResolver().openOutputStream(uri)) {
			picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
	}

	private static String activityClass(String simpleName) throws Exception {
		for (android.content.pm.ActivityInfo info : RuntimeEnvironment.getApplication().getPackageManager()
				.getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), android.content.pm.PackageManager.GET_ACTIVITIES).activities) {
			if (info.name.endsWith("." + simpleName)) {
				return info.name;
			}
		}
		throw new IllegalArgumentException("no activity " + simpleName);
	}

	// ---- printing ----

	private void print() throws Exception {
		if (screens.isEmpty()) {
			System.out.println("(the app has closed)");
			return;
		}
		List<View> windows = windows();
		for (View root : windows) {
			System.out.println(root == windows.get(windows.size() - 1) ? "== " + top().activity.getClass().getSimpleName() : "-- window");
			print(root, "");
		}
		Toast toast = ShadowToast.getLatestToast();
		if (toast != null && toast != lastToast) {
			lastToast = toast;
			String text = toast.getView() == null ? ShadowToast.getTextOfLatestToast() : texts(toast.getView());
			System.out.println("toast: " + text);
		}
	}

	private static void all(View v, List<View> out) {
		out.add(v);
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				all(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}

	private static String texts(View v) {
		List<View> views = new ArrayList<View>();
		all(v, views);
		StringBuilder sb = new StringBuilder();
		for (View t : views) {
			if (t instanceof TextView && ((TextView) t).getText().length() > 0) {
				sb.append(sb.length() > 0 ? " " : "").append(((TextView) t).getText());
			}
		}
		return sb.toString();
	}

	private static void print(View v, String indent) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		String name = v.getId() > 0 && (v.getId() >>> 24) == 0x7f ? v.getResources().getResourceEntryName(v.getId())
				: v.getId() > 0 && (v.getId() >>> 24) == 0x01 ? "android:" + v.getResources().getResourceEntryName(v.getId()) : "";
		String tag = name.isEmpty() ? "" : "  #" + name;
		if (v instanceof EditText) {
			System.out.println(indent + "[" + name + ": " + ((EditText) v).getHint() + "] " + ((EditText) v).getText());
		} else if (v instanceof CompoundButton) {
			System.out.println(indent + (((CompoundButton) v).isChecked() ? "[x] " : "[ ] ") + ((CompoundButton) v).getText() + tag);
		} else if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			System.out.println(indent + (v.isClickable() ? "(" + ((TextView) v).getText() + ")" : ((TextView) v).getText()) + tag);
		} else if (v instanceof ViewPager && ((ViewPager) v).getAdapter() != null) {
			System.out.println(indent + "page " + (((ViewPager) v).getCurrentItem() + 1) + " of " + ((ViewPager) v).getAdapter().getCount() + tag);
		} else if (v instanceof WebView) {
			System.out.println(indent + "<web " + shadowOf((WebView) v).getLastLoadedUrl() + ">" + tag);
		} else if (v instanceof AdapterView && ((AdapterView<?>) v).getAdapter() != null) {
			System.out.println(indent + "list of " + ((AdapterView<?>) v).getAdapter().getCount() + tag + ":");
			for (int i = 0; i < ((AdapterView<?>) v).getChildCount(); i++) {
				System.out.println(indent + "  - " + texts(((AdapterView<?>) v).getChildAt(i)));
			}
			return;
		} else if (v instanceof ImageView && !name.isEmpty()) {
			System.out.println(indent + "<image #" + name + ">");
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				print(((ViewGroup) v).getChildAt(i), indent);
			}
		}
	}

	/**
	 * im ACCOUNT ACTION [ARG...]: the chat account ACCOUNT acts on the chat stand-in (EMChatServer):
	 * "text TO WORDS", "request TO [WORDS]", "accept TO" (a request from TO), "delete TO",
	 * "invite TO GROUP NAME", "admit TO GROUP NAME" (TO's application), "texts WITH" (prints
	 * ACCOUNT's conversation), and for the signed-in ACCOUNT "elsewhere" (logs in on another
	 * device), "remove", "drop", "restore" (the connection).
	 */
	private static void im(String[] s) {
		String words = s.length > 4 ? String.join(" ", Arrays.copyOfRange(s, 4, s.length)) : "";
		String name = s.length > 5 ? String.join(" ", Arrays.copyOfRange(s, 5, s.length)) : "";
		switch (s[2]) {
		case "text":
			com.easemob.chat.EMChatServer.sendText(s[1], s[3], words);
			break;
		case "request":
			com.easemob.chat.EMChatServer.requestFriend(s[1], s[3], words);
			break;
		case "accept":
			com.easemob.chat.EMChatServer.acceptFriend(s[1], s[3]);
			break;
		case "delete":
			com.easemob.chat.EMChatServer.deleteFriend(s[1], s[3]);
			break;
		case "invite":
			com.easemob.chat.EMChatServer.inviteToGroup(s[1], s[3], s[4], name);
			break;
		case "admit":
			com.easemob.chat.EMChatServer.acceptApplication(s[1], s[3], s[4], name);
			break;
		case "texts":
			for (String line : com.easemob.chat.EMChatServer.texts(s[1], s[3]))
				System.out.println("  " + line);
			break;
		case "elsewhere":
			com.easemob.chat.EMChatServer.loginElsewhere(s[1]);
			break;
		case "remove":
			com.easemob.chat.EMChatServer.removeAccount(s[1]);
			break;
		case "drop":
			com.easemob.chat.EMChatServer.dropConnection(s[1]);
			break;
		case "restore":
			com.easemob.chat.EMChatServer.restoreConnection(s[1]);
			break;
		default:
			throw new IllegalArgumentException("unknown im action: " + s[2]);
		}
	}
}
