/*
 * Base row for search results: it keeps the Context and offers empty setData and setListener hooks
 * that each result type overrides to bind a SearchResultBean.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.view.View;

import com.zenbefen.android.factory.bean.SearchResultBean;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;

public class Search5BaseViewHolder extends RVBaseViewHolder {
    protected Context mContext;

    public Search5BaseViewHolder(Context mContext, View itemView) {
        super(itemView);
        this.mContext = mContext;
    }

    public void setData(SearchResultBean bean) {
    }

    public void setListener(SearchResultBean bean) {
    }
}
