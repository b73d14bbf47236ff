/*
 * Renders SearchRecord rows for Last_Bakhshnameh. getView inflates result_item_list, caches its
 * four TextViews in a ResultViewHolder and fills them from the record at that position. add and
 * addItem only log the record id and append to the private copy. A record therefore becomes a
 * visible row only by being in listActivity.resultList.
 */
package com.minovex.bakhshnameh_application;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * ArrayAdapter whose rows come from listActivity.resultList. The private items list is a separate
 * copy that getView never reads.
 */
class LastBakhshnamehAdapter extends ArrayAdapter {

    private ArrayList items;
    final Last_Bakhshnameh listActivity;

    /**
     * items is a copy, so later changes to the caller's list do not reach it. A null items
     * argument throws in addAll.
     */
    public LastBakhshnamehAdapter(Last_Bakhshnameh listActivity,Context context, int textViewResourceId, ArrayList items) {
        // resultList, not the items argument, becomes the backing list, so getCount follows
        // resultList.
        super(context, textViewResourceId, listActivity.resultList);
        this.listActivity = listActivity;
        this.items = new ArrayList();
        this.items.addAll(items);
    }

    public void addItem(SearchRecord it) {
        Log.v("AddView", ""+it.getRecordId());
        items.add(it);
    }

    /**
     * Because add is overridden, ArrayAdapter.add never appends to resultList through this
     * adapter. An argument that is not a SearchRecord throws ClassCastException.
     */
    @Override
    public void add(Object it) {
        addItem((SearchRecord) it);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Log.v("ConvertView", String.valueOf(position));
        ResultViewHolder holder;
        // Recycled rows keep their holder in the tag, so the lookups run once per inflated row.
        if (convertView == null) {
            LayoutInflater vi = (LayoutInflater)listActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = vi.inflate(R.layout.result_item_list, null);
            holder = new ResultViewHolder(this);
            holder.titleView =  (TextView) convertView.findViewById(R.id.Result_list_item_Title);
            holder.descriptionView =  (TextView) convertView.findViewById(R.id.Result_list_item_Description);
            holder.numberView =  (TextView) convertView.findViewById(R.id.Result_list_item_Number);
            holder.dateView =  (TextView) convertView.findViewById(R.id.Result_list_item_Date);
            convertView.setTag(holder);
        }
        else {
            holder = (ResultViewHolder) convertView.getTag();
        }
        // position indexes resultList, the same list given to the superclass, so it stays within
        // getCount.
        SearchRecord recordItem = listActivity.resultList.get(position);
        holder.titleView.setText(recordItem.getTitle());
        holder.descriptionView.setText(recordItem.getDescription());
        // Number and date get fixed Persian labels in front of them; a null field shows as the
        // text null.
        holder.numberView.setText("شماره : "+recordItem.getNumber());
        holder.dateView.setText("تاریخ : "+recordItem.getDate());
        return convertView;
    }
}
