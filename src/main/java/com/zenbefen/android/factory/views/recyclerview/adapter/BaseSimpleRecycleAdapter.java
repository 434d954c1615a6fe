package com.zenbefen.android.factory.views.recyclerview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Base adapter of the RecyclerViewLayout lists: holds the items and an optional header row above
 * them. Subclasses work with item positions (the header not counted) through the hooks
 * getAdapterItemViewType, onCreateViewHolder(parent, type, isItem) and
 * onBindViewHolder(holder, position, isItem); getViewHolder wraps the header row.
 */
public abstract class BaseSimpleRecycleAdapter<VH extends RVBaseViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * getAdapterItemViewType must never return this value. An item of this type would be made as
     * an empty header row.
     */
    private static final int TYPE_HEADER = Integer.MIN_VALUE;

    protected Context mContext;
    /**
     * getItems casts this to ArrayList, so it must stay an ArrayList.
     */
    protected List items = new ArrayList();
    protected LayoutInflater inflater;
    private View headerView;

    public BaseSimpleRecycleAdapter(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * A holder for a row that is not an item (the header row).
     */
    public abstract VH getViewHolder(View view);

    /**
     * The view type of the item at the item position.
     */
    public int getAdapterItemViewType(int position) {
        return 0;
    }

    public abstract VH onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem);

    /**
     * Binds the item at the item position.
     */
    public void onBindViewHolder(VH holder, int position, boolean isItem) {
    }

    /**
     * Shows view as the first row; null removes the header row.
     */
    public void setHeaderView(View view) {
        // Setting the same view again does nothing. Any change, null included, rebinds every row.
        if (headerView != view) {
            headerView = view;
            notifyDataSetChanged();
        }
    }

    public void appendData(List data) {
        // A null list is ignored; an empty list still notifies.
        if (data != null) {
            items.addAll(data);
            notifyDataSetChanged();
        }
    }

    public void clearData() {
        items.clear();
        notifyDataSetChanged();
    }

    public ArrayList getItems() {
        return (ArrayList) items;
    }

    public int getAdapterItemCount() {
        return items.size();
    }

    public boolean isEmpty() {
        return getAdapterItemCount() == 0;
    }

    @Override
    public int getItemCount() {
        // The header adds at most 1: 3 items plus a header make 4 rows, with row 0 the header.
        return getAdapterItemCount() + getHeaderCount();
    }

    @Override
    public int getItemViewType(int position) {
        // With a header, row 2 is item position 1.
        return position < getHeaderCount() ? TYPE_HEADER : getAdapterItemViewType(position - getHeaderCount());
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            // A header row starts as an empty full-width holder; the header view is moved in when
            // it is bound.
            FrameLayout row = new FrameLayout(parent.getContext());
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return getViewHolder(row);
        }
        return onCreateViewHolder(parent, viewType, true);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        if (position >= getHeaderCount()) {
            onBindViewHolder(holder, position - getHeaderCount(), true);
            return;
        }
        // The header view moves into this row, whichever row held it before.
        ViewGroup row = (ViewGroup) holder.itemView;
        // A view can have only one parent. The header leaves whichever row or parent held it
        // before being added here, or addView would throw.
        if (headerView.getParent() != row) {
            row.removeAllViews();
            if (headerView.getParent() instanceof ViewGroup) {
                ((ViewGroup) headerView.getParent()).removeView(headerView);
            }
            ViewGroup.LayoutParams lp = headerView.getLayoutParams();
            // Keeps the header's own layout params if it has any.
            row.addView(headerView, lp != null ? lp : new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    private int getHeaderCount() {
        return headerView == null ? 0 : 1;
    }
}
