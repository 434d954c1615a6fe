/*
 * Picks one of four item views for each LifeModuleBean by its bundle id, creates that view in
 * onCreateViewHolder, and passes the bean to it in onBindViewHolder. The module_data map from the
 * constructor is handed by reference to every item view this adapter creates. Items come from the
 * base adapter's items list. Both the type lookup and binding cast each entry to LifeModuleBean,
 * so the list must hold only that class.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.LifeModuleBean;
import com.zenbefen.android.factory.views.Apps8ListColumnItemView;
import com.zenbefen.android.factory.views.Apps8ListLivmediaItemView;
import com.zenbefen.android.factory.views.Apps8ListRankingItemView;
import com.zenbefen.android.factory.views.Apps8ListSpecialItemView;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;

import java.util.Map;

public class Apps8ListAdapter extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {

    /**
     * Shared with every item view built in onCreateViewHolder; the adapter keeps no copy of its
     * own.
     */
    private Map<String, String> module_data;

    public Apps8ListAdapter(final Context mContext, final Map<String, String> module_data) {
        super(mContext);
        this.module_data = module_data;
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    @Override
    public int getAdapterItemViewType(int position) {
        // A null bundle id makes the String switch throw NullPointerException.
        LifeModuleBean lifeModuleBean = (LifeModuleBean) items.get(position);
        // Starts at 1, so any bundle id not listed below, such as "news", is laid out as a special
        // item.
        int type = 1;
        switch (lifeModuleBean.getBundle_id()) {
            case "special":
                type = 1;
                break;
            case "livmedia":
                type = 2;
                break;
            case "ranking":
                type = 3;
                break;
            case "column":
                type = 4;
                break;
        }
        return type;
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View itemView = null;
        // These cases mirror the codes from getAdapterItemViewType: 1 special, 2 livmedia, 3
        // ranking, 4 column. Any other viewType leaves itemView null, and it is still wrapped in a
        // holder.
        switch (viewType) {
            case 1:
                //special (default)
                itemView = new Apps8ListSpecialItemView(mContext, module_data);
                break;
            case 2:
                //video
                itemView = new Apps8ListLivmediaItemView(mContext, module_data);
                break;
            case 3:
                //ranking
                itemView = new Apps8ListRankingItemView(mContext, module_data);
                break;
            case 4:
                //column
                itemView = new Apps8ListColumnItemView(mContext, module_data);
                break;
        }
        return new RVBaseViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int position, boolean isItem) {
        // The base class binds first. The guard then skips positions at or past the end of items,
        // which covers an empty or null list.
        super.onBindViewHolder(holder, position, isItem);
        if (items == null || items.size() <= position) {
            return;
        }
        LifeModuleBean lifeModuleBean = (LifeModuleBean) items.get(position);
        // Each holder's view is one concrete class, so at most one of the instanceof branches
        // below runs. Any exception from setLifeModuleBean is printed and swallowed, so one bad
        // bean does not abort binding.
        try {
            if (holder.itemView instanceof Apps8ListSpecialItemView) {
                Apps8ListSpecialItemView apps8ListSpecialItemView = (Apps8ListSpecialItemView) holder.itemView;
                apps8ListSpecialItemView.setLifeModuleBean(lifeModuleBean);
            }

            if (holder.itemView instanceof Apps8ListLivmediaItemView) {
                Apps8ListLivmediaItemView apps8ListLivmediaItemView = (Apps8ListLivmediaItemView) holder.itemView;
                apps8ListLivmediaItemView.setLifeModuleBean(lifeModuleBean);
            }

            if (holder.itemView instanceof Apps8ListRankingItemView) {
                Apps8ListRankingItemView apps8ListRankingItemView = (Apps8ListRankingItemView) holder.itemView;
                apps8ListRankingItemView.setLifeModuleBean(lifeModuleBean);
            }

            if (holder.itemView instanceof Apps8ListColumnItemView) {
                Apps8ListColumnItemView apps8ListColumnItemView = (Apps8ListColumnItemView) holder.itemView;
                apps8ListColumnItemView.setLifeModuleBean(lifeModuleBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
