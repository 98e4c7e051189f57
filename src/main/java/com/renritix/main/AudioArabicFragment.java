/*
 * Shows the Arabic text as a scrolling list and controls audio through a bound BoundService with
 * play and stop buttons. onCreateView fills the list from a string-array resource and creates the
 * ServiceConnection. It then binds unless a broadcast has already reported that audio is playing.
 * The connection stores the service and the bound flag in static fields, so the static
 * removeBoundService can reach them from a receiver. Two receivers live from onStart to onStop:
 * one records the playing state, the other releases the player and unbinds. onDestroy unbinds only
 * when audio is not playing.
 */
package com.renritix.main;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.SurahRahman.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.renritix.main.adapter.AudioArabicAdapter;
import com.renritix.main.service.BoundService;

import java.util.ArrayList;
import java.util.Arrays;

public class AudioArabicFragment extends Fragment {

    private String[] rahmanArabicArray;
    RecyclerView recyclerView;
    FloatingActionButton mScrollUp;
    AudioArabicAdapter adapter;
    /**
     * These are static, so they outlive one fragment view, and each onCreateView overwrites them
     * with the newest instance's views and connection.
     */
    public static ImageView imageViewPlayButton,imageViewStopButton;
    public static boolean isBound;
    public static ServiceConnection serviceConnection;
    public static BoundService mBoundService;
    /**
     * Only broadcastReceiver updates this, and that receiver is registered in onStart, which runs
     * after onCreateView. On a new fragment it is therefore still false when onCreateView checks
     * it, so the bind goes ahead.
     */
    boolean isPlaying = false;

    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without the extra counts as not playing.
            isPlaying = intent.getBooleanExtra("isPlaying", false);
        }
    };

    BroadcastReceiver broadcastReceiverRahman = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            removeBoundService(context, true);
        }
    };

    public static void removeBoundService(Context context, boolean unbind) {
        // The argument decides the branch. Passing false only clears the flag; passing true
        // removes the player and unbinds. Any exception is swallowed, including one from
        // mBoundService still being null before a connection; in that case the flag stays true.
        isBound = unbind;
        if (isBound) {
            try {
                mBoundService.removePlayer();
                context.unbindService(serviceConnection);
                isBound = false;
            } catch (Exception e) {

            }
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View view = inflater.inflate(R.layout.fragment_audio_arabic, container, false);
        rahmanArabicArray = getResources().getStringArray(R.array.surah_rahman_arabic);
        mScrollUp = view.findViewById(R.id.fav_up);
        recyclerView = view.findViewById(R.id.recyclerViewArabicText);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter takes an ArrayList, so the fixed-size list from Arrays.asList is copied into
        // one.
        ArrayList<String> arabic = new ArrayList<>(Arrays.asList(rahmanArabicArray));
        adapter = new AudioArabicAdapter(getContext(), arabic);
        recyclerView.setAdapter(adapter);

        mScrollUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerView.scrollToPosition(0);
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // The button hides while the user drags and shows again once scrolling stops. The
                // settling state leaves it as it is.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        mScrollUp.setVisibility(View.VISIBLE);
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        mScrollUp.setVisibility(View.GONE);
                        break;
                }
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // The cast expects the binder returned by BoundService to be its localService
                // type.
                mBoundService = ((BoundService.localService) service).getService();
                isBound = true;
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                isBound = false;
            }
        };
        imageViewPlayButton = view.findViewById(R.id.imageView_play);
        imageViewStopButton = view.findViewById(R.id.imageView_stop);

        if (!isPlaying) {
            // BIND_AUTO_CREATE creates the service if needed. The binding belongs to the Activity,
            // which is why the unbind calls go through a Context rather than the fragment.
            getActivity().bindService(new Intent(getContext(), BoundService.class), serviceConnection, Context.BIND_AUTO_CREATE);
        }

        imageViewPlayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mBoundService is set only after onServiceConnected, so a tap before the bind
                // completes is ignored.
                if (mBoundService != null) {
                    // mBoundService is set only in onServiceConnected, so a tap before the bind
                    // completes does nothing.
                    mBoundService.start();
                }
            }
        });

        imageViewStopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBoundService != null) {
                    mBoundService.stop();
                }
                // The play icon is reset even when no service is connected yet.
                imageViewPlayButton.setImageResource(R.drawable.play);
            }
        });

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The register calls here must stay paired with the unregister calls in onStop, because
        // unregistering a receiver that was never registered throws.
        getContext().registerReceiver(broadcastReceiver, new IntentFilter("com.rahman.player"));
        getContext().registerReceiver(broadcastReceiverRahman, new IntentFilter("com.rahman.goBack"));
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        getContext().unregisterReceiver(broadcastReceiver);
        getContext().unregisterReceiver(broadcastReceiverRahman);
    }

    @Override
    public void onDestroy() {
        // While audio is reported as playing, the binding is left in place so playback can go on
        // after this fragment is destroyed. Errors from unbinding are ignored.
        if (!isPlaying) {
            if (isBound) {
                try {
                    getContext().unbindService(serviceConnection);
                    isBound = false;
                } catch (Exception e) {

                }
            }
        }
        super.onDestroy();
    }
}
