/*
 * Turns the daily and weekly alarm broadcasts into one user notification and logs each delivery to
 * analytics. The two action constants match the action strings that AlarmReset and
 * SettingsFragment put on their alarm intents. onReceive shows the same notification for either
 * action and then sends a shown event. Tapping the notification opens Main2Activity.
 */
package com.renritix.main;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.SurahRahman.R;

public class AlarmReceiver extends BroadcastReceiver {
    /**
     * onReceive compares the incoming action against these with equals. They must stay identical
     * to the action strings the alarm setters put on their intents.
     */
    public static final String Daily_ACTION = "com.renteren.dailyAlarm";
    public static final String Weekly_ACTION = "com.renteren.weeklyAlarm";

    public final static String EXTRA_VID_ACTION = "Play_Video";
    public final static String EXTRA_VID_TITLE = "videoTitle";
    public final static String EXTRA_VID_ID = "videoId";

    public AlarmReceiver() {

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Both branches do the same work. Any other action skips the notification but still
        // reaches the analytics call below.
        if (intent.getAction().equals(Daily_ACTION)) {
            showNotification(context);
        } else if (intent.getAction().equals(Weekly_ACTION)) {
            showNotification(context);
        }
        // Logged for every broadcast that arrives here, including one whose action matched neither
        // constant.
        AnalyticSingalton.getInstance(context).sendEventAnalytics(AnalyticSingalton.NOTIFICATION_CATEGORY,AnalyticSingalton.NOTIFICATION_SHOWN_EVENT);
    }

    private void showNotification(Context context){
        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Intent intentHere = new Intent(context, Main2Activity.class);
        Notification notification =
                new NotificationCompat.Builder(context)
                        .setContentTitle(context.getString(R.string.notification_msg))
                        .setContentText("Learn and Listen Surah Rahman")
                        .setContentIntent(PendingIntent.getActivity(context, 0, intentHere, PendingIntent.FLAG_UPDATE_CURRENT))
                        .setSound(alarmSound)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .build();

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        // The fixed id 0 makes each new alarm replace the notification already shown rather than
        // stack another. The daily and weekly alarms share that one slot.
        notificationManager.notify(0, notification);
    }
}
