/*
 * A standalone RecyclerView adapter that owns its list of NewsVideoBean ranking items, where
 * appendData adds to the list and clearData empties it. Both refresh every row. Rows use the
 * special/ranking layout and pass through the helper's onCreateViewHolder when created. On each
 * bind, the helper's onBindViewHolder gets the position and count first, then the special/ranking
 * bind and the ranking listener run.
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

public class Apps8SubListRankingAdpter extends RecyclerView.Adapter<RVBaseViewHolder> {

    private Context context;
    /**
     * Filled only by appendData and emptied by clearData. Both call notifyDataSetChanged.
     */
    private List<NewsVideoBean> newsVideoBeans = new ArrayList<>();
    private Apps8SubListAdapterHelper adapterHelper = new Apps8SubListAdapterHelper();
    private int width;
    private int height;

    public Apps8SubListRankingAdpter(final Context mContext) {
        this.context = mContext;

        // For example, 1080px with 30dp = 90px gives 990.
        width = Variable.WIDTH - SizeUtils.dp2px(30);
        // Keeps a 346:195 ratio, so 990 wide gives 990 * 195 / 346 = 557.
        height = width * 195 / 346;
    }

    /**
     * Null is ignored. Otherwise the new items are added after the existing ones and every row is
     * redrawn.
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
        // Runs before the content bind, with the position and the total from getItemCount.
        adapterHelper.onBindViewHolder(holder.itemView, position, getItemCount());
        NewsVideoBean newsVideoBean = newsVideoBeans.get(position);
        // Same content bind as the special lists, then clicks are wired through
        // setRankingListener.
        adapterHelper.onSubListSpecialRankingBindViewHolder(holder, width, height, newsVideoBean);
        adapterHelper.setRankingListener(context,holder, newsVideoBean);
    }

    @Override
    public int getItemCount() {
        return newsVideoBeans != null ? newsVideoBeans.size() : 0;
    }

    /**
     * Inflates the layout shared with the special adapters and lets the helper adjust the view
     * before wrapping it.
     */
    public RVBaseViewHolder getViewHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.apps8_sub_list_special_ranking_item, parent, false);
        adapterHelper.onCreateViewHolder(itemView);
        return new RVBaseViewHolder(itemView);
    }
}
