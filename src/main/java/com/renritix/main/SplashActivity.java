/*
 * Shows a splash layout, then opens Main2Activity and finishes itself. onCreate posts one delayed
 * runnable, which waits less when there is no network. onPause cancels that runnable, and any
 * later onResume goes straight to the next screen, so leaving the splash early never leaves the
 * user stuck there.
 */
package com.renritix.main;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.SurahRahman.R;

public class SplashActivity extends AppCompatActivity {
    Context context = this;
    private final int SPLASH_TIME_LONG = 4000;
    private final int SPLASH_TIME_SHORT = 1000;
    private Handler myHandler = new Handler();
    private int index = 0;
    boolean isShowInterstitial = true;
    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            startNextActivity();
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_layout);
        index = 0;

        if (!isNetworkConnected()) {
            myHandler.postDelayed(mRunnable, SPLASH_TIME_SHORT);
        } else {
            myHandler.postDelayed(mRunnable, SPLASH_TIME_LONG);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // index is set to 0 in onCreate, and the first onResume only raises it to 1. A later
        // resume means onPause has cancelled the delayed launch, so it is done at once.
        if (index > 0) {
            startNextActivity();
        } else
            index++;
        isShowInterstitial = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isShowInterstitial = false;
        myHandler.removeCallbacks(mRunnable);
    }

    /**
     * Left empty so that back cannot close the splash before it moves on.
     */
    @Override
    public void onBackPressed() {
    }

    private boolean isNetworkConnected() {
        ConnectivityManager conn =
                (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
        // This is null when there is no active network, and the check then treats the device as
        // offline.
        NetworkInfo networkInfo = conn.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected() && networkInfo.isAvailable()) {
            return true;
        }
        return false;
    }

    private void startNextActivity() {
        isShowInterstitial = false;
        // Removing the pending runnable stops the timer from launching a second time after a
        // launch from onResume. finish then takes the splash off the back stack.
        myHandler.removeCallbacks(mRunnable);

        startActivity(new Intent(context, Main2Activity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
