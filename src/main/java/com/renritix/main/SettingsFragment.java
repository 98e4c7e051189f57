/*
 * Shows the preferences screen and reacts to its changes. The notification toggles log an
 * analytics event and then schedule or cancel the repeating alarms. The two translation checkboxes
 * are kept mutually exclusive and copied into a separate private preferences file. onCreate
 * inflates the XML, finds both checkboxes and registers one listener on the default
 * SharedPreferences, which onDestroy removes. The alarm methods build the same actions and request
 * codes as AlarmReset, so a cancel here matches an alarm set there. The host must implement
 * OnFragmentInteractionListener.
 */
package com.renritix.main;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.preference.CheckBoxPreference;
import androidx.preference.PreferenceFragmentCompat;

import com.SurahRahman.R;

import java.util.Calendar;

public class SettingsFragment extends PreferenceFragmentCompat {

    private OnFragmentInteractionListener mListener;
    SharedPreferences myPreference;
    CheckBoxPreference checkBoxUrduTranslation,checkBoxEnglishTranslation;
    SharedPreferences.OnSharedPreferenceChangeListener listener;

    public SettingsFragment() {

    }

    public static SettingsFragment newInstance() {
        SettingsFragment fragment = new SettingsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
        // The screen is inflated here in onCreate, which is why onCreatePreferences is left empty.
        addPreferencesFromResource(R.xml.preferences);
        checkBoxUrduTranslation = findPreference("pref_translation_urdu");
        checkBoxEnglishTranslation = findPreference("pref_translation_english");
        // This file is separate from the default preferences the listener watches. The listener
        // copies translation choices into it under urdu_translation and english_translation.
        myPreference = getContext().getSharedPreferences("pref_translation", Context.MODE_PRIVATE);
        // One editor is shared by every callback. Each commit writes whatever puts are pending,
        // synchronously.
        final SharedPreferences.Editor prefsEditor = myPreference.edit();
        listener = new SharedPreferences.OnSharedPreferenceChangeListener() {
            @Override
            public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

                if(key.equalsIgnoreCase("pref_key_notif_daily")){
                    if(sharedPreferences.getBoolean(key,false)){
                        // The action becomes, for example, "Daily Notification ON"; the OFF branch
                        // sends "Daily Notification OFF".
                        AnalyticSingalton.getInstance(getContext()).sendEventAnalytics(AnalyticSingalton.SETTINGS_CATEGORY, AnalyticSingalton.DAILY_NOTIFICATION_EVENT+"ON");
                        setDailyNotification();
                    }else{
                        AnalyticSingalton.getInstance(getContext()).sendEventAnalytics(AnalyticSingalton.SETTINGS_CATEGORY, AnalyticSingalton.DAILY_NOTIFICATION_EVENT+"OFF");
                        cancelDailyNotification();
                    }
                }else if(key.equalsIgnoreCase("pref_key_notif_weekly")){
                    if(sharedPreferences.getBoolean(key,false)){
                        AnalyticSingalton.getInstance(getContext()).sendEventAnalytics(AnalyticSingalton.SETTINGS_CATEGORY, AnalyticSingalton.WEEKLY_NOTIFICATION_EVENT+"ON");
                        setWeeklyNotification();
                    }else{
                        AnalyticSingalton.getInstance(getContext()).sendEventAnalytics(AnalyticSingalton.SETTINGS_CATEGORY, AnalyticSingalton.WEEKLY_NOTIFICATION_EVENT+"OFF");
                        cancelWeeklyNotification();
                    }
                }
                if(key.equalsIgnoreCase("pref_translation_urdu")){
                    if(sharedPreferences.getBoolean(key,false)){
                        prefsEditor.putBoolean("urdu_translation",true);
                        // Checking one language unchecks the other, and unchecking one checks the
                        // other, so exactly one stays on. Each setChecked persists the other key,
                        // which can call this listener again for that key; that call asks only for
                        // the states already set, so the pair settles.
                        checkBoxEnglishTranslation.setChecked(false);
                        checkBoxUrduTranslation.setChecked(true);
                    }else{
                        prefsEditor.putBoolean("urdu_translation",false);
                        checkBoxEnglishTranslation.setChecked(true);
                        checkBoxUrduTranslation.setChecked(false);
                    }
                    // Commit writes to disk before returning, so readers of that file see the
                    // choice at once.
                    prefsEditor.commit();
                }else if(key.equalsIgnoreCase("pref_translation_english")){
                    if(sharedPreferences.getBoolean(key,false)){
                        prefsEditor.putBoolean("english_translation",true);
                        checkBoxUrduTranslation.setChecked(false);
                        checkBoxEnglishTranslation.setChecked(true);
                    }else{
                        prefsEditor.putBoolean("english_translation",false);
                        checkBoxUrduTranslation.setChecked(true);
                        checkBoxEnglishTranslation.setChecked(false);
                    }
                    prefsEditor.commit();
                }
            }
        };
        PreferenceManager.getDefaultSharedPreferences(getContext()).registerOnSharedPreferenceChangeListener(listener);
    }

    @Override
    public void onDestroy() {
        // Must pass the same listener object that onCreate registered, or it stays registered.
        PreferenceManager.getDefaultSharedPreferences(getContext()).unregisterOnSharedPreferenceChangeListener(listener);
        super.onDestroy();
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throwing here makes a host without the interface fail as soon as the fragment attaches.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {

    }

    public void cancelDailyNotification(){
        Intent notificationIntent = new Intent("com.renteren.dailyAlarm");
        // The action and request code 0 must match the ones used when scheduling, or cancel finds
        // no alarm to remove. If none was set, FLAG_UPDATE_CURRENT just creates a PendingIntent
        // and the cancel has nothing to remove.
        PendingIntent sender = PendingIntent.getBroadcast(getContext(), 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager am = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
        am.cancel(sender);
    }

    public void cancelWeeklyNotification(){
        Intent notificationIntent = new Intent("com.renteren.weeklyAlarm");
        // Request code 1 keeps this apart from the daily alarm, which shares the same scheduling
        // pattern.
        PendingIntent sender = PendingIntent.getBroadcast(getContext(), 1, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager am = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
        am.cancel(sender);
    }

    public void setDailyNotification() {
        AlarmManager am = (AlarmManager) getActivity()
                .getSystemService(Context.ALARM_SERVICE);
        Intent notificationIntent = new Intent("com.renteren.dailyAlarm");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getContext(), 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.SECOND,0);
        cal.set(Calendar.MINUTE,0);
        cal.set(Calendar.HOUR_OF_DAY,21);
        // Example: if 21:00 has passed today the first trigger is 21:00 tomorrow; otherwise it is
        // today.
        if(cal.before(Calendar.getInstance())){
            cal.add(Calendar.DAY_OF_YEAR,1);
        }
        am.setInexactRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(),
                AlarmManager.INTERVAL_DAY, pendingIntent);
    }

    public void setWeeklyNotification() {
        AlarmManager am = (AlarmManager) getActivity()
                .getSystemService(Context.ALARM_SERVICE);
        Intent notificationIntent = new Intent("com.renteren.weeklyAlarm");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getContext(), 1, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.SECOND,0);
        cal.set(Calendar.MINUTE,0);
        cal.set(Calendar.HOUR_OF_DAY,7);
        cal.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        // DAY_OF_WEEK moves within the current locale week, so Sunday may already be past; it then
        // moves one week ahead, keeping 07:00.
        if(cal.before(Calendar.getInstance())){
            cal.add(Calendar.WEEK_OF_YEAR,1);
        }
        am.setInexactRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(),
                AlarmManager.INTERVAL_DAY*7, pendingIntent);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Main2Activity's static navigationView must already be set when this fragment resumes.
        Main2Activity.idDrawerSelected = R.id.nav_settings;
        Main2Activity.navigationView.setCheckedItem(Main2Activity.idDrawerSelected);
    }

}
