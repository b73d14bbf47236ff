package com.minovex.bakhshnameh_application;

import android.widget.TextView;

/**
 * Caches the four row TextViews of a result row so a recycled view can skip findViewById.
 */
class ResultViewHolder {
    final ResultAdapter2 adapter;
    TextView titleView;
    TextView descriptionView;
    TextView numberView;
    TextView dateView;

    ResultViewHolder(ResultAdapter2 adapter){
        this.adapter = adapter;
    }
}
