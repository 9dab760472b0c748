// Stand-in for the Easemob demo's notifier: on a new message it vibrates and plays the
// notification tone as the chat options allow and posts a "new messages" notification, which
// reset() (run when a screen of the app comes to the front) takes away.
package com.easemob.applib.controller;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Vibrator;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatOptions;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

public class HXNotifier {
	private static final int NOTIFY_ID = 341;
	private static final String CHANNEL = "chat_messages";

	private final Context appContext;
	private int notifyNum;
	private long lastNotifyTime;

	HXNotifier(Context appContext) {
		this.appContext = appContext;
	}

	public synchronized void reset() {
		notifyNum = 0;
		((NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(NOTIFY_ID);
	}

	public synchronized void onNewMsg(EMMessage message) {
		if (!EMChatManager.getInstance().getChatOptions().getNotificationEnable())
			return;
		notifyNum++;
		NotificationManager nm = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= 26) {
			nm.createNotificationChannel(new NotificationChannel(CHANNEL, "Chat", NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(appContext, CHANNEL);
		} else {
			builder = new Notification.Builder(appContext);
		}
		TextMessageBody body = message.getBody();
		builder.setSmallIcon(appContext.getApplicationInfo().icon != 0 ? appContext.getApplicationInfo().icon
				: android.R.drawable.stat_notify_chat)
				.setContentTitle(notifyNum + " new message(s)")
				.setContentText(message.getFrom() + ": " + (body == null ? "" : body.getMessage()))
				.setAutoCancel(true);
		Intent launch = appContext.getPackageManager().getLaunchIntentForPackage(appContext.getPackageName());
		if (launch != null)
			builder.setContentIntent(PendingIntent.getActivity(appContext, 0, launch, PendingIntent.FLAG_IMMUTABLE));
		nm.notify(NOTIFY_ID, builder.build());
		viberateAndPlayTone(message);
	}

	/** Alerts at most once a second; message may be null (a friend or group notice). */
	public synchronized void viberateAndPlayTone(EMMessage message) {
		EMChatOptions options = EMChatManager.getInstance().getChatOptions();
		long now = System.currentTimeMillis();
		if (!options.getNotificationEnable() || now - lastNotifyTime < 1000)
			return;
		lastNotifyTime = now;
		if (options.getNoticedByVibrate())
			((Vibrator) appContext.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(new long[] { 0, 180, 80, 120 }, -1);
		if (options.getNoticedBySound()) {
			Ringtone tone = RingtoneManager.getRingtone(appContext,
					RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
			if (tone != null)
				tone.play();
		}
	}
}
