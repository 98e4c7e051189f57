/*
 * Tests splash and home timing with Robolectric's paused main looper, advancing the clock from the
 * uptime recorded at creation. Without a network the splash moves to home after 1000 ms, and with
 * one after 4000 ms. If the delay ran out while the splash was stopped, it moves on as soon as it
 * resumes. Home's button and drawer are tested, along with the analytics hits that reach the
 * Google Analytics log.
 */
package com.renritix.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;

import com.SurahRahman.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashAndHomeTest {

    @Before
    public void startHost() {
        AppHost.start();
    }

    private static String nextStarted(Activity activity) {
        // Robolectric removes the intent from its queue, so a second call returns the next one, or
        // null.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private static void idleUntil(long uptimeMillis) {
        // Advances the clock by the gap to the target. For example, with now at 1000 and target
        // 1999, it runs 999 ms of tasks. Callers pass a target that is not in the past.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(uptimeMillis - SystemClock.uptimeMillis()));
    }

    @Test
    public void splashWithoutNetworkOpensHomeAfterOneSecondAndIgnoresBack() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the splash see no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        // Taken before build so both delays are measured from creation.
        long created = SystemClock.uptimeMillis();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Back during the splash must not finish it or start anything.
        splash.onBackPressed();
        // One millisecond short of the delay, nothing may happen yet.
        idleUntil(created + 999);
        assertFalse(splash.isFinishing());
        assertNull(nextStarted(splash));
        // At exactly 1000 ms home starts and the splash finishes.
        idleUntil(created + 1000);
        assertEquals(Main2Activity.class.getName(), nextStarted(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashWithNetworkWaitsFourSeconds() {
        // The connectivity shadow is left at its default, so the splash sees a network.
        long created = SystemClock.uptimeMillis();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idleUntil(created + 3999);
        assertNull(nextStarted(splash));
        idleUntil(created + 4000);
        assertEquals(Main2Activity.class.getName(), nextStarted(splash));
    }

    @Test
    public void splashMovesOnAtOnceWhenResumedLater() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        // Stopped before any delay passes; five seconds of idling must start nothing.
        controller.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(nextStarted(controller.get()));
        // Resuming must start home at once, with no further idling.
        controller.restart().resume();
        assertEquals(Main2Activity.class.getName(), nextStarted(controller.get()));
    }

    @Test
    public void homeOpensSurahScreenAndSettingsFromDrawer() {
        Main2Activity home = Robolectric.buildActivity(Main2Activity.class).setup().get();
        home.findViewById(R.id.btn_surah_rahman).performClick();
        assertEquals(SurahRahmanActivity.class.getName(), nextStarted(home));

        Main2Activity.navigationView.getMenu().performIdentifierAction(R.id.nav_settings, 0);
        // Applies the committed fragment transaction.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof SettingsFragment);
        assertEquals(R.id.nav_settings, Main2Activity.navigationView.getCheckedItem().getItemId());

        // Back pops the settings entry and leaves main_container empty.
        home.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(home.getSupportFragmentManager().findFragmentById(R.id.main_container));
    }

    @Test
    public void analyticsHitsReachGoogleAnalytics() throws InterruptedException {
        Main2Activity home = Robolectric.buildActivity(Main2Activity.class).setup().get();
        // Creating home reports its screen name as the cd field of the hit.
        assertTrue(AppHost.gaHitRequested("cd=" + AnalyticSingalton.INDEX_SCREEN));
        AnalyticSingalton.getInstance(home).sendEventAnalytics(AnalyticSingalton.DRAWER_CATEGORY, AnalyticSingalton.SETTINGS_EVENT);
        // The logged hit text must show the event action, then the category, in this order.
        assertTrue(AppHost.gaHitRequested("ea=" + AnalyticSingalton.SETTINGS_EVENT + ", ec=" + AnalyticSingalton.DRAWER_CATEGORY));
    }
}
