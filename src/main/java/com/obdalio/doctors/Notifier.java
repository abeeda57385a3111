/*
 * Posts a single notification whose tap fires the given intent. On Android O and later it first
 * creates the channel, because there channel_name serves as both the builder's channel id and the
 * channel's id.
 */
package com.obdalio.doctors;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.service.notification.StatusBarNotification;
import android.support.v4.app.NotificationCompat;

import obdalio.extra.PLog;

public class Notifier {
    static StatusBarNotification notif[];

    /**
     * title becomes the content text and also the channel's user-visible name, and desc becomes
     * both the subtext and the channel description.
     */
    public static void createNotificationSimple(Context context, Intent notificationIntent, int icon, boolean onGoing, String channel_name, String title, String desc, int notification_id) {

        // Each notification id has its own PendingIntent, and a repost under that id updates its
        // extras.
        PendingIntent contentIntent = PendingIntent.getActivity(context, notification_id, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notifications = new NotificationCompat.Builder(context, channel_name).
                setSmallIcon(icon).
                setOngoing(onGoing).
                setContentIntent(contentIntent).
                setContentText(title).
                setSubText(desc).
                build();
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Before O, the channel id passed to the builder has no effect, and notify alone posts the
        // notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel mChannel = new NotificationChannel(channel_name, title, importance);
            mChannel.setDescription(desc);
            notificationManager.createNotificationChannel(mChannel);
            notificationManager.notify(notification_id, notifications);
        } else {
            PLog.print("Android is Lower");
            notificationManager.notify(notification_id, notifications);
        }


    }


}
