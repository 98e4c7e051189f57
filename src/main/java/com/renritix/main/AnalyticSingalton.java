/*
 * Wraps Google Analytics behind one lazily created instance and holds the category, event and
 * screen-name strings the app sends through it. Only the application context of the first caller
 * is kept. Each send asks getTracker for a tracker and sends one hit. A screen hit sets the screen
 * name first; an event hit carries a category and an action.
 */
package com.renritix.main;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class AnalyticSingalton {

    private static AnalyticSingalton mAnalyticsSingaltonClass = null;
    private Context mContext = null;
    private static final String PROPERTY_ID = "UA-XXXXXXXX-X";

    /**
     * The first call creates the instance from its Context; later calls ignore their argument and
     * return the same object.
     */
    public static AnalyticSingalton getInstance(Context aContext){
        if(mAnalyticsSingaltonClass == null){
            mAnalyticsSingaltonClass = new AnalyticSingalton(aContext);
        }
        return mAnalyticsSingaltonClass;
    }

    private AnalyticSingalton(Context aContext){
        // Keeping the application context rather than the caller's lets the instance outlive
        // whichever Activity or receiver first asked for it.
        mContext = aContext.getApplicationContext();
    }

    synchronized private Tracker getTracker() {
        // Runs on every send, so each hit goes through newTracker with the same property id. The
        // synchronized keyword serializes these calls on this instance.
        return GoogleAnalytics.getInstance(mContext).newTracker(PROPERTY_ID);
    }

    public void sendScreenAnalytics(String UIScreenName) {
        Tracker tracker = getTracker();
        // The name is set on the tracker before sending, so the view hit is reported under it.
        tracker.setScreenName(UIScreenName);
        tracker.send(new HitBuilders.AppViewBuilder().build());
    }

    public void sendEventAnalytics(String UICategory, String UIEvent) {
        getTracker().send(new HitBuilders.EventBuilder().setCategory(UICategory).setAction(UIEvent).build());
    }

    public final static String ALL_VIDEOS_EVENT = "All Video Clicked";
    public final static String TRENDING_EVENT = "Trending Clicked";
    public final static String MORE_APPS_EVENT = "More Apps Clicked";
    public final static String INDEX_TRENDING_EVENT = "Index Trending Clicked";
    public final static String INDEX_HOME_EVENT = "Index All Video Clicked";
    public final static String INDEX_MORE_APPS_EVENT = "Index More Apps Clicked";
    public final static String INDEX_ABOUT_US_EVENT = "Index About Us Clicked";
    public final static String INDEX_FAVORITES_EVENT = "Index Favorites Clicked";
    /**
     * Categories and events are passed together as category and action to sendEventAnalytics. For
     * example, AlarmReceiver sends NOTIFICATION_CATEGORY with NOTIFICATION_SHOWN_EVENT.
     */
    public final static String INDEX_CATEGORY = "Index Items";
    public final static String FAVORITES_EVENT = "Favorites Clicked";
    public final static String HOME_EVENT = "Index Home Clicked";
    public final static String INDEX_SCREEN = "Index Screen";
    /**
     * Screen names are meant for sendScreenAnalytics, which sets them on the tracker.
     */
    public final static String VIDEO_LIST_SCREEN_RECITATION = "Surah Rahman with Translation";
    public final static String VIDEO_LIST_TRENDING_SCREEN = "Trending Videos List";
    public final static String VIDEO_LIST_SCREEN_TAJWEED = "Surah Rahman Recitation";
    public final static String VIDEO_PLAYER_SCREEN = "Video Playing Screen";
    public final static String SETTINGS_EVENT = "Settings Clicked";
    public final static String UPADTES_EVENT = "Update Check Clicked";
    public final static String SHARE_APP_EVENT = "Share App Clicked";
    public final static String RATE_US_EVENT = "Rate Us Clicked";
    public final static String ABOUT_US_EVENT = "About Us Clicked";
    public final static String DISCLAIMER_EVENT = "Disclaimer Clicked";
    public final static String DRAWER_CATEGORY = "Drawer Menu";
    public final static String NOTIFICATION_CATEGORY = "Notification";
    public final static String NOTIFICATION_CLICK_EVENT = "Notification Clicked";
    public final static String NOTIFICATION_SHOWN_EVENT = "Notification Shown";
    /**
     * Ends in a space because SettingsFragment appends ON or OFF to build the action, giving for
     * example "Daily Notification ON".
     */
    public final static String DAILY_NOTIFICATION_EVENT= "Daily Notification ";
    public final static String WEEKLY_NOTIFICATION_EVENT = "Weekly Notification ";
    /**
     * The category SettingsFragment uses for both notification toggles.
     */
    public final static String SETTINGS_CATEGORY = "Setting Notification";

}
