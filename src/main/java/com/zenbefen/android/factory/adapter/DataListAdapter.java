package com.zenbefen.android.factory.adapter;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A ListView adapter over a list of items that grows with appendData; subclasses write getView.
 */
public abstract class DataListAdapter extends BaseAdapter {
    protected ArrayList<Object> items = new ArrayList<>();

    public void appendData(List<?> data) {
        // Items are only ever appended, and each append redraws the list.
        items.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Since items are only appended, a position keeps its item and so its id.
        return position;
    }
}
