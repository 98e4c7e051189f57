/*
 * Tests playback through BoundService as AudioArabicFragment binds it. The play icon's drawable
 * and the isPlaying extra of "com.rahman.player" broadcasts must follow play and pause. Stop must
 * end the current MediaPlayer and leave a prepared one behind. A "com.rahman.goBack" broadcast
 * must drop the player and unbind. The second test blocks binding and checks that play and stop
 * leave the icon at play.
 */
package com.renritix.main.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.ImageView;

import com.SurahRahman.R;
import com.renritix.main.AppHost;
import com.renritix.main.AudioArabicFragment;
import com.renritix.main.SurahRahmanActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RecitationTest {
    private BoundService service;
    private SurahRahmanActivity activity;
    private ImageView play;

    private void assertPlaying(boolean playing) {
        assertEquals(playing, service.mediaPlayer.isPlaying());
        // Checks the service's player and the icon together, since each can follow its own path.
        assertEquals(playing ? R.drawable.pause : R.drawable.play, shadowOf(play.getDrawable()).getCreatedFromResId());
    }

    private boolean lastBroadcastIsPlaying() {
        List<Intent> sent = shadowOf(activity.getApplication()).getBroadcastIntents();
        Intent last = null;
        for (Intent intent : sent) {
            if ("com.rahman.player".equals(intent.getAction())) {
                last = intent;
            }
        }
        // The last matching broadcast wins; at least one must have been sent, or last is null.
        return last.getBooleanExtra("isPlaying", false);
    }

    @Test
    public void playPausesAndStopKeepsAPreparedPlayerUntilGoBack() {
        service = AppHost.start();
        activity = Robolectric.buildActivity(SurahRahmanActivity.class).setup().get();
        // Lets the bind connection reach the fragment.
        shadowOf(Looper.getMainLooper()).idle();
        // The fragment holds the bound service in a static field.
        assertSame(service, AudioArabicFragment.mBoundService);
        play = activity.findViewById(R.id.imageView_play);

        play.performClick();
        assertPlaying(true);
        assertTrue(lastBroadcastIsPlaying());
        play.performClick();
        assertPlaying(false);
        assertFalse(lastBroadcastIsPlaying());

        play.performClick();
        // Captured before stop so the old player's state can be checked after it is replaced.
        MediaPlayer stopped = service.mediaPlayer;
        activity.findViewById(R.id.imageView_stop).performClick();
        // END is the shadow state of a released player.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(stopped).getState());
        // service.mediaPlayer is read again here, so it must be a new, non-null player that is not
        // playing.
        assertPlaying(false);
        play.performClick();
        // Play works right after stop without any further setup.
        assertPlaying(true);

        activity.sendBroadcast(new Intent("com.rahman.goBack"));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(service.mediaPlayer);
        // goBack clears the service's player and the fragment's bound flag.
        assertFalse(AudioArabicFragment.isBound);
    }

    @Test
    public void playAndStopWaitForTheServiceOnFirstOpen() {
        AppHost.start();
        Application app = RuntimeEnvironment.getApplication();
        // bindService now fails for BoundService, so no connection ever arrives.
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, BoundService.class));
        // Clears the static left by an earlier test, so the fragment starts with no service.
        AudioArabicFragment.mBoundService = null;
        activity = Robolectric.buildActivity(SurahRahmanActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        play = activity.findViewById(R.id.imageView_play);

        play.performClick();
        activity.findViewById(R.id.imageView_stop).performClick();
        // With no service, the clicks must not throw and must leave the icon at play.
        assertEquals(R.drawable.play, shadowOf(play.getDrawable()).getCreatedFromResId());
    }
}
