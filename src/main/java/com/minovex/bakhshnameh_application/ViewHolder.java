/*
 * Caches the four TextViews of one inflated result row, so ResultAdapter.getView can refill them
 * on reuse without looking them up again.
 */
package com.minovex.bakhshnameh_application;

import android.widget.TextView;

// Holds the views of one row of ResultAdapter
class ViewHolder {
    final ResultAdapter adapter;

    TextView title, number, date, description;

    ViewHolder(ResultAdapter adapter) {
        this.adapter = adapter;
    }
}
