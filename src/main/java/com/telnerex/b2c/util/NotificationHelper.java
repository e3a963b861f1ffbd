/*
 * Posts a notification with the app name, a message and a tap action, then plays the default
 * notification sound. The manager comes from the application object when the class loads, so the
 * app must be set up before this class is first used.
 */
package com.telnerex.b2c.util;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.sina.weibo.sdk.utils.MD5;
import com.telnerex.b2c.MaimaiApp;
import com.telnerex.b2c.R;

import java.util.Random;

public class NotificationHelper {

    private final static NotificationManager notificationManager = (NotificationManager) MaimaiApp.getApp().getSystemService(Context.NOTIFICATION_SERVICE);
    private final static Random random = new Random();

    @SuppressLint("NewApi")
    public static void showNotification(Context context, String message, PendingIntent pendingIntent) {
        // The vibrate pattern waits 80 ms, then vibrates for 80 ms.
        NotificationCompat.Builder notiBuilder = new NotificationCompat.Builder(context.getApplicationContext())
                .setContentTitle(context.getText(R.string.app_name))
                .setContentText(message)
                .setSmallIcon(R.drawable.ic_launcher)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .setVibrate(new long[]{80, 80})
                .setOnlyAlertOnce(true);
        // The tag is the MD5 hex of the message and the id is random, so repeated messages
        // normally post separate notifications rather than replacing one another.
        notificationManager.notify(MD5.hexdigest(message), random.nextInt(), notiBuilder.getNotification());
        playDefaultRingtone();
    }

    /**
     * Plays through a Ringtone, separate from any sound the notification makes itself.
     */
    private static void playDefaultRingtone() {
        Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Ringtone ringtone = RingtoneManager.getRingtone(MaimaiApp.getApp(), notification);
        ringtone.play();
    }

}
