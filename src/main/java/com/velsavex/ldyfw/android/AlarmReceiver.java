/*
 * Schedules local notifications with AlarmManager and posts them when the alarm broadcast reaches
 * onReceive. startAlarm puts the name, title, message, id and vibrate flag into the broadcast
 * intent and records the id in a static set. onReceive reads those extras back, picks one of two
 * channels by the vibrate flag and posts a notification that opens MainActivity. clearNotification
 * removes posted notifications and cancels each alarm whose id is in the set, which holds only ids
 * scheduled since this process started.
 */
package com.velsavex.ldyfw.android;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.HashSet;
import java.util.Set;

/**
 * Local notifications: startAlarm schedules one through AlarmManager, and this receiver shows it
 * when the alarm fires. Tapping it opens the game.
 */
public class AlarmReceiver extends BroadcastReceiver {
    private static final String CHANNEL = "local_notify";
    /**
     * Vibration is fixed once a channel is created, so vibrating and silent notifications need two
     * channel ids.
     */
    private static final String CHANNEL_VIBRATE = "local_notify_vibrate";

    /**
     * The ids scheduled in this process, so that clearNotification can cancel them.
     */
    private static final Set<Integer> sAlarmIds = new HashSet<>();

    /**
     * Shows the notification "time" seconds from now under "id", and again every "time" seconds
     * when isRepeat.
     */
    public static void startAlarm(String name, String title, String message, int time, int id, boolean isRepeat, boolean playVibrate) {
        Context context = MainActivity.activity;
        Intent intent = new Intent(context, AlarmReceiver.class)
                .putExtra("name", name)
                .putExtra("title", title)
                .putExtra("message", message)
                .putExtra("id", id)
                .putExtra("playVibrate", playVibrate);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // time is in seconds, and multiplying by a long avoids int overflow: 3600 gives 3,600,000
        // ms from now.
        long triggerAt = System.currentTimeMillis() + time * 1000L;
        if (isRepeat) {
            // The repeat interval equals the first delay, so time 60 fires at 60 s, 120 s and so
            // on.
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, triggerAt, time * 1000L, alarmIntent(context, intent, id));
        } else {
            alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAt, alarmIntent(context, intent, id));
        }
        sAlarmIds.add(id);
    }

    /**
     * Removes the shown notifications and cancels the scheduled ones.
     */
    public static void clearNotification(Context context) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        for (int id : sAlarmIds) {
            // An intent without extras still matches, because PendingIntent matching ignores
            // extras; the component and the request code id find the alarm that startAlarm set.
            alarmManager.cancel(alarmIntent(context, new Intent(context, AlarmReceiver.class), id));
        }
        sAlarmIds.clear();
    }

    /**
     * The id as request code keeps alarms with different ids apart; for the same id,
     * FLAG_UPDATE_CURRENT replaces the stored extras.
     */
    private static PendingIntent alarmIntent(Context context, Intent intent, int id) {
        return PendingIntent.getBroadcast(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean playVibrate = intent.getBooleanExtra("playVibrate", false);
        int id = intent.getIntExtra("id", 0);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String channelId = playVibrate ? CHANNEL_VIBRATE : CHANNEL;
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId,
                    context.getString(R.string.local_notify_channel), NotificationManager.IMPORTANCE_DEFAULT);
            channel.enableVibration(playVibrate);
            manager.createNotificationChannel(channel);
            builder = new Notification.Builder(context, channelId);
        } else {
            // Before Android O there are no channels, so the vibrate default goes on the
            // notification itself.
            builder = new Notification.Builder(context)
                    .setDefaults(playVibrate ? Notification.DEFAULT_VIBRATE : 0);
        }
        PendingIntent open = PendingIntent.getActivity(context, id, new Intent(context, MainActivity.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification notification = builder.setSmallIcon(R.drawable.app_icon)
                .setContentTitle(intent.getStringExtra("title"))
                .setContentText(intent.getStringExtra("message"))
                .setContentIntent(open)
                .setAutoCancel(true)
                .build();
        // Name as tag plus id identify the notification, so a later alarm with the same name and
        // id replaces the one shown.
        manager.notify(intent.getStringExtra("name"), id, notification);
    }
}
