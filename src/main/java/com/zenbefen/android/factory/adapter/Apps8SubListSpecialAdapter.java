/*
 * Shows a list of NewsVideoBean items as picture cards, with each card sized from the screen width
 * at a 346:195 ratio. Data comes in through appendData and is removed by clearData, and each call
 * triggers a full refresh. Row inflation, binding and click handling are passed to one shared
 * Apps8SubListAdapterHelper, which receives the view, the position and count, the precomputed size
 * and the bean.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.NewsVideoBean;
import com.zenbefen.android.factory.help.Apps8SubListAdapterHelper;
import com.zenbefen.android.factory.modappsstyle8.R;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.util.SizeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 专栏图集栏目适配器
 */

public class Apps8SubListSpecialAdapter extends RecyclerView.Adapter<RVBaseViewHolder> {
    private Context context;
    /**
     * Computed once in the constructor and passed to the helper for every row, so a later change
     * to Variable.WIDTH does not resize cards.
     */
    private int width;
    private int height;
    /**
     * Starts empty. It only grows through appendData and only shrinks through clearData.
     */
    private List<NewsVideoBean> newsVideoBeans = new ArrayList<>();
    private Apps8SubListAdapterHelper adapterHelper = new Apps8SubListAdapterHelper();

    public Apps8SubListSpecialAdapter(Context context) {
        this.context = context;

        // Card width is the screen width minus 30dp. With WIDTH 1080 and 30dp = 90px, width is 990
        // and height is 990*195/346 = 555 after integer division.
        width = Variable.WIDTH - SizeUtils.dp2px(30);
        //346:195=1.7：1
        height = (width * 195) / 346;
    }

    /**
     * A null list is ignored. Items are added after the existing ones, duplicates included, and
     * the whole list is redrawn.
     */
    public void appendData(List<NewsVideoBean> newsVideoBeans) {
        if (newsVideoBeans != null) {
            this.newsVideoBeans.addAll(newsVideoBeans);
            notifyDataSetChanged();
        }
    }

    public void clearData() {
        newsVideoBeans.clear();
        notifyDataSetChanged();
    }

    /**
     * Defers to the base adapter, so every row shares one view type and one recycling pool.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return getViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int position) {
        // The helper gets the position and total count before the bean is read, so it can treat a
        // row by where it sits in the list.
        adapterHelper.onBindViewHolder(holder.itemView, position, getItemCount());

        // Throws if the position is outside the backing list.
        NewsVideoBean newsVideoBean = newsVideoBeans.get(position);
        adapterHelper.onSubListSpecialRankingBindViewHolder(holder, width, height, newsVideoBean);
        adapterHelper.setSpecialListener(context, holder, newsVideoBean);

    }

    @Override
    public int getItemCount() {
        return newsVideoBeans != null ? newsVideoBeans.size() : 0;
    }

    public RVBaseViewHolder getViewHolder(ViewGroup parent) {
        // Inflates with attachToRoot false because RecyclerView attaches the row itself. The
        // helper adjusts the fresh view before the holder wraps it.
        View view = LayoutInflater.from(context).inflate(R.layout.apps8_sub_list_special_ranking_item, parent, false);
        adapterHelper.onCreateViewHolder(view);

        return new RVBaseViewHolder(view);
    }
}
