/*
 * Feeds a RecyclerView of Arabic text rows: one row per string in the list, each with a verse
 * number, and a shared typeface from FontsSingleton applied on every bind.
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

public class AudioArabicAdapter extends RecyclerView.Adapter<AudioArabicAdapter.MyArabicViewHolder> {
    Context context;
    ArrayList<String> arrayList;
    int counter = 0;

    //custom constructor
    public AudioArabicAdapter(Context context, ArrayList<String> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @Override
    public MyArabicViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        //using layout single_arabic_row.xml to create view for recyclerview
        View v = LayoutInflater.from(context).inflate(R.layout.single_arabic_row, viewGroup, false);
        return new MyArabicViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyArabicViewHolder myArabicViewHolder, final int position) {
        counter++;
        //set text from ArrayList to TextView in layout
        if (position == 0) {
            myArabicViewHolder.textViewAyatNum.setVisibility(View.GONE);

        } else {
            myArabicViewHolder.textViewAyatNum.setVisibility(View.VISIBLE);
            myArabicViewHolder.textViewAyatNum.setText(String.valueOf(position));
        }
        myArabicViewHolder.textView.setText(arrayList.get(position));

        myArabicViewHolder.textViewAyatNum.setTypeface(FontsSingleton.getInstance(context).getFaceSansationLight());
        myArabicViewHolder.textView.setTypeface(FontsSingleton.getInstance(context).getFaceSansationLight());
    }

    @Override
    public int getItemCount() {
        // The list length alone decides how many rows exist, so an empty list shows none.
        return arrayList.size();
    }

    public class MyArabicViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        TextView textViewAyatNum;

        public MyArabicViewHolder(View itemView) {
            super(itemView);
            //initalizing textview from single_arabic_row.xml
            textView = itemView.findViewById(R.id.tv_arabic_text);
            textViewAyatNum = itemView.findViewById(R.id.tv_ayat_number);
        }
    }
}
