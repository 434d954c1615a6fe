/*
 * Shows NewsVideoBean items as full-width cards with 15dp padding. Filling each card and wiring
 * its clicks are left to Apps8SubListAdapterHelper's livmedia bind and video listener. The target
 * image size is computed once in the constructor and passed on every bind. Items come from the
 * base adapter's items list and are cast to NewsVideoBean.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.NewsVideoBean;
import com.zenbefen.android.factory.help.Apps8SubListAdapterHelper;
import com.zenbefen.android.factory.modappsstyle8.R;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.util.SizeUtils;

import java.util.Map;

public class Apps8ListLivmediaAdapter extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {

    private Apps8SubListAdapterHelper adapterHelper = new Apps8SubListAdapterHelper();
    private Map<String,String> module_data;
    private int width;
    private int height;
    private Context context;

    public Apps8ListLivmediaAdapter(final Context mContext, final Map<String,String> module_data) {
        super(mContext);
        this.context = mContext;
        this.module_data = module_data;

        // The 30dp taken off matches the 15dp left and right padding set in onBindViewHolder.
        width = Variable.WIDTH - SizeUtils.dp2px(30);
        // Keeps a 346:195 ratio, multiplying before dividing so integer division does not drop
        // precision. For example, 990px wide gives 990 * 195 / 346 = 557.
        height = width * 195 / 346;
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    @Override
    public int getAdapterItemViewType(int position) {
        return super.getAdapterItemViewType(position);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View view = LayoutInflater.from(context).inflate(R.layout.apps8_sub_list_livmedia_item, parent, false);
        return new RVBaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int position, boolean isItem) {
        super.onBindViewHolder(holder, position, isItem);
        if (items == null || items.size() <= position) {
            return;
        }
        NewsVideoBean newsVideoBean = (NewsVideoBean) items.get(position);
        // Bottom padding is 0, so the next card's 15dp top padding alone separates two cards.
        holder.itemView.setPadding(SizeUtils.dp2px(15), SizeUtils.dp2px(15), SizeUtils.dp2px(15), 0);
        // Content is bound first, then the click listener for this bean is attached.
        adapterHelper.onSubListLivmediaBindViewHolder(context, holder, width, height, newsVideoBean);
        adapterHelper.setVideoListener(context, holder, newsVideoBean);
    }
}
