/*
 * Draws the rows of the search result list. Each row is inflated from result_item_list, with its
 * four TextViews cached in a ViewHolder tag and filled from the SearchRecord at that position in
 * searchResult.resultList.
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
 * The base ArrayAdapter is given searchResult.resultList, so its count and getView follow that
 * list. items is a separate copy that only addItem appends to.
 */
class ResultAdapter extends ArrayAdapter {
    final Search_Result searchResult;

    private ArrayList items;

    public ResultAdapter(Search_Result searchResult, Context context, int textViewResourceId, ArrayList<SearchRecord> objects) {
        super(context, textViewResourceId, searchResult.resultList);
        this.searchResult = searchResult;
        this.items = new ArrayList<SearchRecord>();
        this.items.addAll(objects);
    }

    public void addItem(SearchRecord it) {
        Log.v("AddView", "" + it.getRecordId());
        this.items.add(it);
    }

    @Override 
    public void add(Object object) {
        // Sends additions to items instead of the base add, so calling add does not change
        // resultList.
        addItem((SearchRecord) object);
    }

    @Override 
    public View getView(int position, View convertView, ViewGroup parent) {
        Log.v("ConvertView", String.valueOf(position));
        // A new row is inflated only when no recycled view is offered. The holder stored as the
        // tag lets a reused view be refilled without findViewById.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.searchResult.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.result_item_list, null);
            ViewHolder holder = new ViewHolder(this);
            holder.title = (TextView) convertView.findViewById(R.id.Result_list_item_Title);
            holder.description = (TextView) convertView.findViewById(R.id.Result_list_item_Description);
            holder.number = (TextView) convertView.findViewById(R.id.Result_list_item_Number);
            holder.date = (TextView) convertView.findViewById(R.id.Result_list_item_Date);
            convertView.setTag(holder);
        }
        ViewHolder holder2 = (ViewHolder) convertView.getTag();
        // position indexes resultList, the same list the base adapter counts, so it stays in
        // range.
        SearchRecord s = (SearchRecord) this.searchResult.resultList.get(position);
        holder2.title.setText(s.getTitle());
        holder2.description.setText(s.getDescription());
        // Number and date get fixed prefixes, while title and description are shown as they are.
        holder2.number.setText("شماره : " + s.getNumber());
        holder2.date.setText("تاریخ : " + s.getDate());
        return convertView;
    }
}
