/*
 * Posts a notification when its broadcast arrives, under the id carried in the intent; tapping it
 * opens SplashActivity and dismisses it.
 */
package com.brirorio.maxplayer;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.brirorio.maxplayer.helpers.SplashActivity;

public class NotificationPublisher extends BroadcastReceiver {
    public static String notificationIdExtra = "notification-id";
    public static String notificationExtra = "notification";

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing id extra falls back to 0, and posting under an id already shown replaces that
        // notification instead of adding another.
        int notificationId = intent.getIntExtra(notificationIdExtra, 0);

        Intent notificationIntent = new Intent(context, SplashActivity.class);
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Request code 0 with FLAG_UPDATE_CURRENT makes every notification share one
        // PendingIntent, updated in place instead of created anew.
        Notification notification = new NotificationCompat.Builder(context)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT))
                .setContentTitle("New Features Added")
                .setContentText("Please Check New Features Available Click here...")
                .setDefaults(Notification.DEFAULT_ALL)
                .setSmallIcon(R.drawable.fb_icona)
                .setTicker("ticker message")
                .setWhen(System.currentTimeMillis())
                .build();
        notificationManager.notify(notificationId, notification);
    }
}
