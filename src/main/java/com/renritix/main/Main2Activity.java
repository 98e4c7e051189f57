/*
 * Sets up the home screen: a toolbar whose navigation icon opens the drawer, a screen-view report
 * to analytics on every create, and two listeners. The static navigationView is reassigned in each
 * onCreate, so code reading it from elsewhere sees the drawer of the most recently created
 * activity. The drawer listener records the chosen item in the static idDrawerSelected. Only the
 * settings item changes content, through a fragment transaction.
 */
package com.renritix.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.SurahRahman.R;
import com.google.android.material.navigation.NavigationView;

/**
 * Home screen: its button opens SurahRahmanActivity and its drawer shows SettingsFragment in
 * main_container. SettingsFragment marks its drawer item through the static navigationView.
 */
public class Main2Activity extends AppCompatActivity implements SettingsFragment.OnFragmentInteractionListener {
    /**
     * Static and overwritten on each onCreate, so after a recreate it refers to the new activity's
     * drawer, not the old one.
     */
    public static NavigationView navigationView;
    /**
     * Holds the id of the last drawer item tapped, whichever it was. It is 0 until the first
     * selection and keeps its value across activity instances because it is static.
     */
    public static int idDrawerSelected;
    Toolbar toolbar;
    DrawerLayout drawerLayout;
    Button buttonSurahRahman;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below, or those lookups return null.
        setContentView(R.layout.activity_main2);
        // Runs on every onCreate, so a screen rotation reports the screen again.
        AnalyticSingalton.getInstance(this).sendScreenAnalytics(AnalyticSingalton.INDEX_SCREEN);

        //Toolbar and drawer
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        drawerLayout = findViewById(R.id.drawer_layout);
        // The toggle turns the toolbar's navigation icon into the drawer button; the two strings
        // are the accessibility descriptions for opening and closing.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
        drawerLayout.addDrawerListener(toggle);
        // Makes the icon match the drawer's current open or closed state; without it the icon may
        // not reflect the drawer at start.
        toggle.syncState();

        buttonSurahRahman = findViewById(R.id.btn_surah_rahman);
        buttonSurahRahman.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Main2Activity is not finished here, so back from the surah screen returns to
                // home.
                startActivity(new Intent(Main2Activity.this, SurahRahmanActivity.class));
            }
        });

        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                idDrawerSelected = item.getItemId();
                // Every other item only closes the drawer below.
                if (idDrawerSelected == R.id.nav_settings) {
                    // On the back stack, so back returns to the home content.
                    getSupportFragmentManager().beginTransaction().replace(R.id.main_container, new SettingsFragment()).addToBackStack(null).commit();
                }
                drawerLayout.closeDrawer(GravityCompat.START);
                // Returning true lets NavigationView show the tapped item as selected.
                return true;
            }
        });
    }

    /**
     * The settings fragment's callbacks reach here and have no effect.
     */
    @Override
    public void onFragmentInteraction(Uri uri) {

    }
}
