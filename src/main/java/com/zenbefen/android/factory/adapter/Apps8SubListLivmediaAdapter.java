/*
 * A standalone RecyclerView adapter that keeps its own list of NewsVideoBean video items and
 * refreshes every row whenever appendData or clearData changes it. Each new row goes through the
 * helper's onCreateViewHolder before wrapping. Each bind first passes position and item count to
 * the helper, then fills a full-width card and attaches the video listener.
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
import java.util.Map;

public class Apps8SubListLivmediaAdapter extends RecyclerView.Adapter<RVBaseViewHolder> {

    private Context context;
    /**
     * Owned by the adapter. Callers add to it only through appendData and empty it through
     * clearData.
     */
    private List<NewsVideoBean> newsVideoBeans = new ArrayList<>();
    private Apps8SubListAdapterHelper adapterHelper = new Apps8SubListAdapterHelper();
    private Map<String,String> module_data;
    private int width;
    private int height;

    public Apps8SubListLivmediaAdapter(final Context mContext, final Map<String,String> module_data) {
        this.context = mContext;
        this.module_data = module_data;

        // Screen width minus 30dp. For example, 1080 - 90 = 990 at 3px per dp.
        width = Variable.WIDTH - SizeUtils.dp2px(30);
        // Keeps a 346:195 ratio, so 990 wide gives 557 after integer division.
        height = width * 195 / 346;
    }

    /**
     * A null argument is a no-op. An empty list still triggers a full refresh.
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
        // The helper gets the position and the total count before content is bound.
        adapterHelper.onBindViewHolder(holder.itemView, position, getItemCount());
        NewsVideoBean newsVideoBean = newsVideoBeans.get(position);
        // Shares the livmedia bind with Apps8ListLivmediaAdapter, using this adapter's own width
        // and height.
        adapterHelper.onSubListLivmediaBindViewHolder(context, holder, width, height, newsVideoBean);

        adapterHelper.setVideoListener(context, holder, newsVideoBean);
    }

    @Override
    public int getItemCount() {
        // The list is created at construction, so in practice this is its size, with 0 after
        // clearData.
        return newsVideoBeans != null ? newsVideoBeans.size() : 0;
    }

    /**
     * Called from onCreateViewHolder. The helper sees the inflated view before it is wrapped in a
     * holder.
     */
    public RVBaseViewHolder getViewHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.apps8_sub_list_livmedia_item, parent, false);
        adapterHelper.onCreateViewHolder(itemView);
        return new RVBaseViewHolder(itemView);
    }
}
