/*
 * Builds the translation tab: a list that pairs each Arabic verse from resources with its Urdu or
 * English translation, plus a button that scrolls back to the top. The language is read from the
 * pref_translation shared preferences each time the view is created, so a change made in settings
 * shows once this view is rebuilt. The button hides while the user drags the list and reappears
 * when scrolling stops.
 */
package com.renritix.main;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.SurahRahman.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.renritix.main.adapter.ArabicTranslationAdapter;

import java.util.ArrayList;
import java.util.Arrays;

public class TranslationFragment extends Fragment {
    RecyclerView recyclerView;
    FloatingActionButton mScrollUp;
    private String[] rahmanArabicArray, rahmanUrduOrEnglishTranslation;

    ArabicTranslationAdapter adapter;
    SharedPreferences preferences;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_translation, container, false);

        //initalize FloatActionButton
        mScrollUp = view.findViewById(R.id.fav_up_translation);

        // initalize recyclerview
        recyclerView = view.findViewById(R.id.recyclerViewTranslation);
        // Tells RecyclerView that adapter changes do not alter its own size.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        preferences = getContext().getSharedPreferences("pref_translation", Context.MODE_PRIVATE);
        // Urdu is used when urdu_translation is set, and English when only english_translation is
        // set. When neither is set, the check below falls back to Urdu, so the array is never left
        // null.
        if (preferences.getBoolean("urdu_translation", false)) {
            rahmanUrduOrEnglishTranslation = getResources().getStringArray(R.array.surah_rahman_urdu_translation);
        } else if (preferences.getBoolean("english_translation", false)) {
            rahmanUrduOrEnglishTranslation = getResources().getStringArray(R.array.surah_rahman_english_translation);
        }
        if (!preferences.getBoolean("urdu_translation", false) && !preferences.getBoolean("english_translation", false)) {
            rahmanUrduOrEnglishTranslation = getResources().getStringArray(R.array.surah_rahman_urdu_translation);
        }
        rahmanArabicArray = getResources().getStringArray(R.array.surah_rahman_arabic);

        //Convert array to ArrayList
        ArrayList<String> arabicTextArrayList = new ArrayList<>(Arrays.asList(rahmanArabicArray));
        // The adapter reads both lists at the same position and takes its row count from the
        // Arabic list, so the translation array needs at least as many entries.
        ArrayList<String> translationArrayList = new ArrayList<>(Arrays.asList(rahmanUrduOrEnglishTranslation));

        // specify an adapter
        adapter = new ArabicTranslationAdapter(getContext(), arabicTextArrayList, translationArrayList);
        recyclerView.setAdapter(adapter);


        //OnClick Listener
        mScrollUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recyclerView.scrollToPosition(0);
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // SCROLL_STATE_SETTLING is not handled, so during a fling the button keeps
                // whatever visibility dragging gave it.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        mScrollUp.setVisibility(View.VISIBLE);
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        mScrollUp.setVisibility(View.GONE);
                        break;
                }
            }

        });

        return view;
    }

}
