/*
 * Bundles the title, description, number and date TextViews of one list row with its
 * LastBakhshnamehAdapter.
 */
package com.minovex.bakhshnameh_application;

import android.widget.TextView;

class ResultViewHolder {
    final LastBakhshnamehAdapter adapter;
    TextView titleView;
    TextView descriptionView;
    TextView numberView;
    TextView dateView;

    ResultViewHolder(LastBakhshnamehAdapter adapter){
        this.adapter = adapter;
    }
}
