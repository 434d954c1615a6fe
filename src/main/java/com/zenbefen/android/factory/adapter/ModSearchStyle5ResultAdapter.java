/*
 * Shows search results in two layouts chosen by each SearchResultBean's view type. Type 0 uses
 * Search5Item1ViewHolder and any other value uses Search5Item2ViewHolder. The base
 * Search5BaseViewHolder is used wherever the base adapter builds holders from a plain view. On
 * bind, the same bean is given to the holder for both its content and its click handling.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.SearchResultBean;
import com.zenbefen.android.factory.views.Search5BaseViewHolder;
import com.zenbefen.android.factory.views.Search5Item1ViewHolder;
import com.zenbefen.android.factory.views.Search5Item2ViewHolder;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;

public class ModSearchStyle5ResultAdapter extends BaseSimpleRecycleAdapter<Search5BaseViewHolder> {

    public ModSearchStyle5ResultAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public Search5BaseViewHolder getViewHolder(View view) {
        return new Search5BaseViewHolder(mContext, view);
    }

    @Override
    public int getAdapterItemViewType(int position) {
        // The bean decides the type directly, so a new type value needs a matching branch in
        // onCreateViewHolder.
        SearchResultBean item = (SearchResultBean) items.get(position);
        return item.getViewType();
    }

    @Override
    public Search5BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        return viewType == 0 ? new Search5Item1ViewHolder(mContext, parent) : new Search5Item2ViewHolder
                (mContext, parent);
    }

    @Override
    public void onBindViewHolder(Search5BaseViewHolder holder, int position, boolean isItem) {
        holder.setData((SearchResultBean) items.get(position));
        holder.setListener((SearchResultBean) items.get(position));
    }

}
