/*
 * Re-creates the repeating alarms from saved preferences whenever this receiver gets a broadcast;
 * it never cancels anything. Two boolean flags in the default SharedPreferences decide which
 * alarms are set. Each alarm uses its own action and request code (0 for daily, 1 for weekly), so
 * the two PendingIntents stay distinct. SettingsFragment builds the same intents, so its cancel
 * calls match alarms set here.
 */
package com.renritix.main;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Calendar;

public class AlarmReset  extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        SharedPreferences myPreference = PreferenceManager.getDefaultSharedPreferences(context);
        // Both flags default to false, so a preference that was never written schedules nothing.
        if (myPreference.getBoolean("pref_key_notif_daily", false)) {
            setDailyNotification(context);
        }
        if (myPreference.getBoolean("pref_key_notif_weekly", false)) {
            setWeeklyNotification(context);
        }
    }

    public void setDailyNotification(Context context) {
        AlarmManager am = (AlarmManager) context
                .getSystemService(Context.ALARM_SERVICE);
        Intent notificationIntent = new Intent("com.renteren.dailyAlarm");
        // Setting an alarm again with an equal PendingIntent replaces the earlier alarm, so
        // repeated broadcasts do not pile up duplicates.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.SECOND,0);
        cal.set(Calendar.MINUTE,0);
        cal.set(Calendar.HOUR_OF_DAY,21);
        // Example: at 22:30 today's 21:00 has passed, so the first trigger moves to 21:00
        // tomorrow; at 20:00 it stays today.
        if(cal.before(Calendar.getInstance())){
            cal.add(Calendar.DAY_OF_YEAR,1);
        }
        am.setInexactRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(),
                AlarmManager.INTERVAL_DAY, pendingIntent);
    }

    public void setWeeklyNotification(Context context) {
        AlarmManager am = (AlarmManager) context
                .getSystemService(Context.ALARM_SERVICE);
        Intent notificationIntent = new Intent("com.renteren.weeklyAlarm");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 1, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.SECOND,0);
        cal.set(Calendar.MINUTE,0);
        cal.set(Calendar.HOUR_OF_DAY,7);
        // This moves the date within the current week, and the first day of that week depends on
        // the locale, so the result can lie in the past. Example: on a Wednesday with Sunday-first
        // weeks it gives the Sunday three days ago, and the check below moves it to next Sunday at
        // 07:00.
        cal.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        if(cal.before(Calendar.getInstance())){
            cal.add(Calendar.WEEK_OF_YEAR,1);
        }
        am.setInexactRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(),
                AlarmManager.INTERVAL_DAY*7, pendingIntent);
    }
}
