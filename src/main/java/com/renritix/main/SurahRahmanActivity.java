/*
 * Hosts the surah screen: a toolbar with a settings button, two tab headers, one fragment
 * container and a banner ad. The two tabs swap the fragment instances built in onCreate into the
 * container, and the settings button swaps in a SettingsFragment. fragmentStatus records what is
 * shown, and fragmentFlag remembers the screen behind settings so onBackPressed can restore it.
 * Back from any other screen leaves the activity, first calling
 * AudioArabicFragment.removeBoundService or sending a broadcast.
 */
package com.renritix.main;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import com.SurahRahman.R;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;

public class SurahRahmanActivity extends AppCompatActivity implements SettingsFragment.OnFragmentInteractionListener {
    Toolbar toolbar;
    ImageButton imageButtonSetting;
    AudioArabicFragment audioArabicFragment;
    TranslationFragment translationFragment;
    LinearLayout layout_tab1, layout_tab2;
    /**
     * fragmentStatus is "audio", "translation" or "setting". fragmentFlag keeps the screen that was
     * showing when settings was opened.
     */
    String fragmentFlag, fragmentStatus;
    TextView tvName, tvTranslationEnglishOrUrdu;
    AdView adView;
    /**
     * Counts back presses since the settings button was last clicked. It is reset only in that
     * click handler.
     */
    int onBackPressedCounter = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_surah_rahman);

        //Toolbar
        toolbar = findViewById(R.id.toolbar_single_qul);
        setSupportActionBar(toolbar);
        // Clears the title that the action bar takes from the toolbar.
        getSupportActionBar().setTitle(null);

        // The Audience Network SDK is initialised before showFb builds and loads the banner.
        AudienceNetworkAds.initialize(this);
        showFb();

        //Widgets
        imageButtonSetting = findViewById(R.id.img_setting);
        tvName = findViewById(R.id.tv_qul_nm);
        tvTranslationEnglishOrUrdu = findViewById(R.id.tv_translation);

        //Fragments
        audioArabicFragment = new AudioArabicFragment();
        translationFragment = new TranslationFragment();

        //Layout
        layout_tab1 = findViewById(R.id.layout_tab1);
        layout_tab2 = findViewById(R.id.layout_tab2);
        layout_tab1.setBackgroundColor(Color.parseColor("#001046"));
        layout_tab2.setBackgroundColor(Color.parseColor("#132d87"));

        //Bold TextView
        tvName.setTypeface(null, Typeface.BOLD);
        tvTranslationEnglishOrUrdu.setTypeface(null, Typeface.NORMAL);

        //Set AudioArabicFragment by default
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, audioArabicFragment).commit();
        fragmentStatus = "audio";

        imageButtonSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saves the current screen before marking settings as shown. Clicking settings
                // while settings is already shown copies "setting" into fragmentFlag, so a later
                // back press replaces nothing and the status stays "setting".
                fragmentFlag = fragmentStatus;
                fragmentStatus = "setting";
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new SettingsFragment()).commit();
                onBackPressedCounter = 0;
            }
        });
    }

    @Override
    public void onBackPressed() {
        onBackPressedCounter++;

        // From settings, back swaps in a new fragment for the saved screen rather than the
        // instances held in the fields, and the activity stays open.
        if (fragmentStatus.equalsIgnoreCase("setting") && fragmentFlag != null) {
            if (fragmentFlag.equalsIgnoreCase("audio")) {
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new AudioArabicFragment()).commit();
            } else if (fragmentFlag.equalsIgnoreCase("translation")) {
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new TranslationFragment()).commit();

            }
            fragmentStatus = fragmentFlag;

        } else {
            // Leaving from the translation tab calls removeBoundService on AudioArabicFragment.
            // Leaving from any other screen sends the com.rahman.goBack broadcast instead, and
            // then the default back handling runs.
            if (fragmentStatus.equalsIgnoreCase("translation")) {
                AudioArabicFragment.removeBoundService(SurahRahmanActivity.this, true);
            } else {
                sendBroadcast(new Intent("com.rahman.goBack"));
            }
            super.onBackPressed();
        }
        // Example: open settings (counter 0), press back once to restore the tab (counter 1), then
        // press back again (counter 2). The else branch runs super.onBackPressed, and this block
        // then also calls removeBoundService and super.onBackPressed.
        if (onBackPressedCounter == 2) {
            AudioArabicFragment.removeBoundService(SurahRahmanActivity.this, true);
            super.onBackPressed();
        }
    }

    //Tab header layout listener
    public void TabLayoutListiner(View view) {
        // Switches tabs by view id. It reuses the fragment instances built in onCreate and keeps
        // fragmentStatus in step for back handling.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        // The selected tab gets the first colour and a bold label; the other tab gets the second
        // colour and normal text.
        if (view.getId() == R.id.layout_tab1) {
            layout_tab1.setBackgroundColor(Color.parseColor("#001046"));
            layout_tab2.setBackgroundColor(Color.parseColor("#132d87"));
            //Bold TextView
            tvName.setTypeface(null, Typeface.BOLD);
            tvTranslationEnglishOrUrdu.setTypeface(null, Typeface.NORMAL);
            fragmentTransaction.replace(R.id.fragment_container, audioArabicFragment);
            fragmentStatus = "audio";

        } else if (view.getId() == R.id.layout_tab2) {
            layout_tab1.setBackgroundColor(Color.parseColor("#132d87"));
            layout_tab2.setBackgroundColor(Color.parseColor("#001046"));
            //Bold TextView
            tvName.setTypeface(null, Typeface.NORMAL);
            tvTranslationEnglishOrUrdu.setTypeface(null, Typeface.BOLD);
            fragmentTransaction.replace(R.id.fragment_container, translationFragment);
            fragmentStatus = "translation";
        }
        // If the view matches neither tab id, an empty transaction is committed and nothing
        // changes.
        fragmentTransaction.commit();
    }

    /**
     * Required by SettingsFragment.OnFragmentInteractionListener; it does nothing here.
     */
    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    public void showFb() {
        // The placement id comes from the fb_banner string resource. The view is added to
        // banner_container before loadAd requests the ad.
        adView = new AdView(this, getResources().getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();
    }
}
