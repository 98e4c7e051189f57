/*
 * Tests SurahRahmanActivity opened with the intent home's button issued. Tabs swap
 * AudioArabicFragment and TranslationFragment in fragment_container and bold the active label.
 * Settings opens over a tab, and back returns to that tab. The Arabic list numbers its verses, the
 * up button scrolls to the top, and the translation language follows two exclusive checkboxes
 * stored in the "pref_translation" file. Helpers idle the main looper before reading the shown
 * fragment, so committed transactions are applied.
 */
package com.renritix.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.preference.CheckBoxPreference;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.SurahRahman.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SurahRahmanActivityTest {
    private SurahRahmanActivity activity;
    private Resources resources;

    @Before
    public void openFromHome() {
        AppHost.start();
        Main2Activity home = Robolectric.buildActivity(Main2Activity.class).setup().get();
        home.findViewById(R.id.btn_surah_rahman).performClick();
        // Builds from the intent the home button actually produced, so the screen gets the same
        // extras.
        activity = Robolectric.buildActivity(SurahRahmanActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        resources = activity.getResources();
    }

    private Fragment shown() {
        // Fragment commits are asynchronous; this idle applies them first.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    /** Binds one row of a list through its own adapter, reusing the given row view when there is one. */
    private static RecyclerView.ViewHolder bind(RecyclerView list, RecyclerView.ViewHolder holder, int position) {
        // Uses the list's own adapter, so binding follows the same code as on screen.
        RecyclerView.Adapter adapter = list.getAdapter();
        if (holder == null) {
            // Passes view type 0 whatever the position.
            holder = adapter.createViewHolder(list, 0);
        }
        // Rebinding a reused holder checks that each bind overwrites the previous row's state,
        // such as visibility.
        adapter.bindViewHolder(holder, position);
        return holder;
    }

    private static TextView text(RecyclerView.ViewHolder holder, int id) {
        return (TextView) holder.itemView.findViewById(id);
    }

    private boolean isBold(int id) {
        TextView label = activity.findViewById(id);
        Typeface typeface = label.getTypeface();
        // A null typeface counts as not bold; otherwise the BOLD bit of the style decides.
        return typeface != null && (typeface.getStyle() & Typeface.BOLD) != 0;
    }

    @Test
    public void tabsAndSettingsFollowTheirBackRules() {
        // The audio and Arabic tab is shown first.
        assertTrue(shown() instanceof AudioArabicFragment);
        click(R.id.layout_tab2);
        assertTrue(shown() instanceof TranslationFragment);
        // The active tab's label is bold, and the other label is not.
        assertTrue(isBold(R.id.tv_translation));
        assertFalse(isBold(R.id.tv_qul_nm));

        click(R.id.img_setting);
        assertTrue(shown() instanceof SettingsFragment);
        // Back from settings must return to the tab, not close the screen.
        activity.onBackPressed();
        assertTrue(shown() instanceof TranslationFragment);
        assertFalse(activity.isFinishing());
        click(R.id.img_setting);
        // Idles so settings is actually in place before back is pressed.
        shown();
        activity.onBackPressed();
        // A second settings round behaves the same, so opening it again leaves no extra back
        // entries.
        assertTrue(shown() instanceof TranslationFragment);
        assertFalse(activity.isFinishing());

        click(R.id.layout_tab1);
        assertTrue(shown() instanceof AudioArabicFragment);
        // One back from the first tab finishes the activity, even after the earlier tab switch, so
        // tab switches leave nothing to pop.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void arabicListNumbersEveryVerseButTheBismillah() {
        String[] arabic = resources.getStringArray(R.array.surah_rahman_arabic);
        RecyclerView list = activity.findViewById(R.id.recyclerViewArabicText);
        // 79 rows: the bismillah at 0, then verses 1 to 78 at their own positions.
        assertEquals(79, list.getAdapter().getItemCount());

        RecyclerView.ViewHolder row = bind(list, null, 0);
        // Row 0 hides its number.
        assertEquals(View.GONE, text(row, R.id.tv_ayat_number).getVisibility());
        assertEquals(arabic[0], text(row, R.id.tv_arabic_text).getText().toString());

        // Reuses row 0's holder for position 78, so the number must turn visible again.
        bind(list, row, 78);
        assertEquals(View.VISIBLE, text(row, R.id.tv_ayat_number).getVisibility());
        // The label equals the position: row 78 shows "78".
        assertEquals("78", text(row, R.id.tv_ayat_number).getText().toString());
        assertEquals(arabic[78], text(row, R.id.tv_arabic_text).getText().toString());
        // Every Arabic row must share the single typeface instance from FontsSingleton.
        assertSame(FontsSingleton.getInstance(activity).getFaceSansationLight(), text(row, R.id.tv_arabic_text).getTypeface());
    }

    @Test
    public void upButtonScrollsToTheTopAndHidesWhileTheListIsDragged() {
        RecyclerView list = activity.findViewById(R.id.recyclerViewArabicText);
        View up = activity.findViewById(R.id.fav_up);
        list.scrollToPosition(70);
        // Gives the list time to lay out at position 70 before the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        up.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // After the up click and another 100 ms of scrolling, the first visible row is 0.
        assertEquals(0, ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());

        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 300, 0));
        // A 200-pixel upward drag, from y 300 to y 100, hides the up button while the finger is
        // down.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 100, 100, 0));
        assertEquals(View.GONE, up.getVisibility());
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 100, 100, 0));
        // Two seconds after release, the button must be shown again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, up.getVisibility());
    }

    private String translationOfVerse(int verse) {
        RecyclerView list = activity.findViewById(R.id.recyclerViewTranslation);
        RecyclerView.ViewHolder row = bind(list, null, verse);
        // Checks that the row's number matches its position before the text is read.
        assertEquals(String.valueOf(verse), text(row, R.id.tv_ayat_number_tran).getText().toString());
        return text(row, R.id.tv_urduEnglish_translation).getText().toString();
    }

    @Test
    public void translationIsUrduUntilEnglishIsCheckedInSettings() {
        click(R.id.layout_tab2);
        shown();
        // Urdu is shown until settings change, e.g. verse 13 shows urdu array entry 13.
        assertEquals(resources.getStringArray(R.array.surah_rahman_urdu_translation)[13], translationOfVerse(13));

        click(R.id.img_setting);
        SettingsFragment settings = (SettingsFragment) shown();
        ((CheckBoxPreference) settings.findPreference("pref_translation_english")).performClick();
        // Checking English must uncheck Urdu.
        assertFalse(((CheckBoxPreference) settings.findPreference("pref_translation_urdu")).isChecked());
        SharedPreferences translation = activity.getSharedPreferences("pref_translation", Context.MODE_PRIVATE);
        // The default false means a true result was written.
        assertTrue(translation.getBoolean("english_translation", false));
        // The default true means a false result was written.
        assertFalse(translation.getBoolean("urdu_translation", true));

        activity.onBackPressed();
        shown();
        // After back, the translation tab rebinds verse 13 in English.
        assertEquals(resources.getStringArray(R.array.surah_rahman_english_translation)[13], translationOfVerse(13));
    }
}
