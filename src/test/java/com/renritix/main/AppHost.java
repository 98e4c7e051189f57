package com.renritix.main;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;
import android.util.Log;

import com.SurahRahman.R;
import com.renritix.main.service.BoundService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The part Android's system plays for the app under Robolectric: grants the manifest's
 * permissions, gives the recitation a duration, and starts BoundService for bindService.
 */
public final class AppHost {
    private AppHost() {
    }

    public static BoundService start() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
        ShadowLog.setLoggable("GAv4", Log.VERBOSE);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + R.raw.surah_rahman),
                new ShadowMediaPlayer.MediaInfo(2000, 0));
        BoundService service = Robolectric.setupService(BoundService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BoundService.class), service.onBind(null));
        return service;
    }

    /** Waits up to ten seconds for Google Analytics to log a hit request that holds this text. */
    public static boolean gaHitRequested(String text) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GAv4")) {
                if (item.msg.startsWith("Hit delivery requested") && item.msg.contains(text)) {
                    return true;
                }
            }
            Thread.sleep(100);
        }
        return false;
    }
}
