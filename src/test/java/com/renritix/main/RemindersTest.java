/*
 * Tests the daily and weekly reminder checkboxes in SettingsFragment, opened through the home
 * drawer: checking a box must schedule a repeating AlarmManager alarm, and unchecking must cancel
 * it. A fired weekly alarm must post a notification that opens home, and a boot broadcast must
 * re-arm only the reminders stored as checked. Alarms are told apart by the action of the intent
 * inside their PendingIntent. Before each test the default time zone is shifted so local time
 * reads 15:00, and it is restored afterwards; hourOf reads trigger hours in that shifted zone.
 */
package com.renritix.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import androidx.preference.Preference;

import com.SurahRahman.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class RemindersTest {
    private Application app;
    private AlarmManager alarmManager;
    private ActivityController<Main2Activity> home;
    /**
     * Read when JUnit builds the test instance, before startHost changes the default, so
     * restoreTimeZone can put back the real zone.
     */
    private final TimeZone timeZone = TimeZone.getDefault();

    /** Also moves the clock's zone to make it now 3 PM, an hour that a 12-hour field gets wrong. */
    @Before
    public void startHost() {
        // Must run before any activity is built, since it grants permissions and makes
        // BoundService reachable through bindService.
        AppHost.start();
        app = RuntimeEnvironment.getApplication();
        alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // Minutes since UTC midnight; seconds are dropped, so local time lands between 15:00:00
        // and 15:00:59.
        int minutes = utc.get(Calendar.HOUR_OF_DAY) * 60 + utc.get(Calendar.MINUTE);
        // The offset makes 15:00 local. For example, at 09:30 UTC minutes is 570 and the offset is
        // (900 - 570) * 60000 = 19,800,000 ms, or +5:30; at 20:00 UTC it is -300 minutes, or
        // -5:00. A SimpleTimeZone built this way has no daylight saving.
        TimeZone.setDefault(new SimpleTimeZone((15 * 60 - minutes) * 60000, "afternoon"));
    }

    @After
    public void restoreTimeZone() {
        // Other tests in the same JVM would otherwise run in the shifted zone.
        TimeZone.setDefault(timeZone);
    }

    private SettingsFragment openSettings() {
        // Kept in a field so settings() can reach the activity again after a recreate.
        home = Robolectric.buildActivity(Main2Activity.class).setup();
        // Goes through the drawer listener exactly as a tap would.
        Main2Activity.navigationView.getMenu().performIdentifierAction(R.id.nav_settings, 0);
        return settings();
    }

    private SettingsFragment settings() {
        // The fragment commit is asynchronous, so the main looper must run before the fragment
        // sits in main_container.
        shadowOf(Looper.getMainLooper()).idle();
        // After home.recreate(), home.get() returns the new activity, so this finds the fragment
        // rebuilt there.
        return (SettingsFragment) home.get().getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    private int hourOf(ScheduledAlarm alarm) {
        // Uses the default zone, which is the shifted one, so the hour is local.
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(alarm.getTriggerAtMs());
        return time.get(Calendar.HOUR_OF_DAY);
    }

    private ScheduledAlarm alarm(String action) {
        // Cancelled alarms drop out of this list, so an absent action means its alarm is
        // cancelled.
        for (ScheduledAlarm alarm : shadowOf(alarmManager).getScheduledAlarms()) {
            // Calling equals on the argument keeps a saved intent with no action from throwing.
            if (action.equals(shadowOf(alarm.operation).getSavedIntent().getAction())) {
                return alarm;
            }
        }
        // No alarm carries this action; callers must check for null before reading the interval.
        return null;
    }

    @Test
    public void reminderCheckboxesSetAndCancelTheirAlarms() throws InterruptedException {
        openSettings();
        // A turn of the screen builds a new SettingsFragment; the old one must no longer listen.
        home.recreate();
        // Fetches the fragment built after the recreate, not the one from openSettings.
        SettingsFragment settings = settings();
        Preference daily = settings.findPreference("pref_key_notif_daily");
        Preference weekly = settings.findPreference("pref_key_notif_weekly");

        // The first click checks the box.
        daily.performClick();
        // Repeats every 86,400,000 ms.
        assertEquals(AlarmManager.INTERVAL_DAY, alarm(AlarmReceiver.Daily_ACTION).getIntervalMs());
        // Hour 21 read with HOUR_OF_DAY means 9 PM local. With the clock at 15:00, a trigger hour
        // read from a 12-hour field would not match.
        assertEquals(21, hourOf(alarm(AlarmReceiver.Daily_ACTION)));
        // The logged hit's event action is the daily event name followed by "ON".
        assertTrue(AppHost.gaHitRequested("ea=" + AnalyticSingalton.DAILY_NOTIFICATION_EVENT + "ON"));
        weekly.performClick();
        // Seven days: 604,800,000 ms.
        assertEquals(AlarmManager.INTERVAL_DAY * 7, alarm(AlarmReceiver.Weekly_ACTION).getIntervalMs());
        assertEquals(7, hourOf(alarm(AlarmReceiver.Weekly_ACTION)));

        // The second click unchecks the box, which must remove the daily alarm.
        daily.performClick();
        assertNull(alarm(AlarmReceiver.Daily_ACTION));
        // Cancelling one reminder must leave the other's alarm in place.
        assertNotNull(alarm(AlarmReceiver.Weekly_ACTION));
        weekly.performClick();
        assertNull(alarm(AlarmReceiver.Weekly_ACTION));
    }

    @Test
    public void firedReminderPostsTheNotificationThatOpensHome() {
        openSettings().findPreference("pref_key_notif_weekly").performClick();
        // Sends the alarm's PendingIntent; the idle that follows lets the receiver run on the main
        // looper.
        shadowOf(alarmManager).fireAlarm(alarm(AlarmReceiver.Weekly_ACTION));
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Expects at least one notification; get(0) throws if none was posted.
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals(app.getString(R.string.notification_msg), notification.extras.getString(Notification.EXTRA_TITLE));
        // Tapping the notification must open Main2Activity.
        assertEquals(Main2Activity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void bootReArmsOnlyTheCheckedRemindersAtTheirIntervals() {
        Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED);
        // With no stored reminder flags, boot must schedule nothing.
        app.sendBroadcast(boot);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(alarmManager).getScheduledAlarms().isEmpty());

        // commit writes before returning, so the next broadcast sees both flags.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean("pref_key_notif_daily", true).putBoolean("pref_key_notif_weekly", true).commit();
        app.sendBroadcast(boot);
        shadowOf(Looper.getMainLooper()).idle();
        // Boot must arm the same intervals and hours as clicking the checkboxes.
        assertEquals(AlarmManager.INTERVAL_DAY, alarm(AlarmReceiver.Daily_ACTION).getIntervalMs());
        assertEquals(21, hourOf(alarm(AlarmReceiver.Daily_ACTION)));
        assertEquals(AlarmManager.INTERVAL_DAY * 7, alarm(AlarmReceiver.Weekly_ACTION).getIntervalMs());
        assertEquals(7, hourOf(alarm(AlarmReceiver.Weekly_ACTION)));
    }
}
