/*
 * Feeds the translation list: each row shows the Arabic text and the translation at the same
 * index, with a verse number, all in one typeface. The row count comes from the Arabic list, and
 * each bind reads both lists at that position.
 */
package com.renritix.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.SurahRahman.R;
import com.renritix.main.FontsSingleton;

import java.util.ArrayList;

public class ArabicTranslationAdapter extends RecyclerView.Adapter<ArabicTranslationAdapter.MyTranslationViewHolder> {
    ArrayList<String> arrayListArabicText;
    ArrayList<String> arrayListTranslation;
    int counter = 0;
    Context context;

    public ArabicTranslationAdapter(Context context, ArrayList<String> arrayListArabicText, ArrayList<String> arrayListTranslation) {
        this.arrayListArabicText = arrayListArabicText;
        this.arrayListTranslation = arrayListTranslation;
        this.context = context;
    }

    @Override
    public MyTranslationViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rahman_single_translation_row, viewGroup, false);
        return new MyTranslationViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ArabicTranslationAdapter.MyTranslationViewHolder myTranslationViewHolder, final int position) {
        myTranslationViewHolder.textViewArabicText.setText(arrayListArabicText.get(position));
        myTranslationViewHolder.textViewTranslation.setText(arrayListTranslation.get(position));
        // Row 0 gets no number and row n shows n, so position 3 displays "3". Visibility is set in
        // both branches because a recycled holder may keep the other state.
        if (position == 0) {
            myTranslationViewHolder.textViewAyatNum.setVisibility(View.GONE);
        } else {
            myTranslationViewHolder.textViewAyatNum.setVisibility(View.VISIBLE);
            myTranslationViewHolder.textViewAyatNum.setText(String.valueOf(position));
        }

        // The typeface is applied again on every bind from FontsSingleton.getInstance(context).
        myTranslationViewHolder.textViewAyatNum.setTypeface(FontsSingleton.getInstance(context).getFaceSansationLight());
        myTranslationViewHolder.textViewArabicText.setTypeface(FontsSingleton.getInstance(context).getFaceSansationLight());
        myTranslationViewHolder.textViewTranslation.setTypeface(FontsSingleton.getInstance(context).getFaceSansationLight());

    }

    @Override
    public int getItemCount() {
        // If the translation list is shorter than this, get(position) throws
        // IndexOutOfBoundsException for the extra rows.
        return arrayListArabicText.size();
    }

    public class MyTranslationViewHolder extends RecyclerView.ViewHolder {
        TextView textViewArabicText, textViewTranslation, textViewAyatNum;

        public MyTranslationViewHolder(View itemView) {
            super(itemView);
            // The views are looked up once per holder, so binding only sets text, typeface and
            // visibility.
            textViewArabicText = itemView.findViewById(R.id.tv_rahman_arabic_text_trans);
            textViewTranslation = itemView.findViewById(R.id.tv_urduEnglish_translation);
            textViewAyatNum = itemView.findViewById(R.id.tv_ayat_number_tran);
        }
    }
}
