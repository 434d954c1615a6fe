/*
 * A standalone RecyclerView adapter that owns its list of NewsVideoBean column items and grows it
 * through appendData. clearData empties the list. Each change refreshes the whole list. Every row
 * is inflated from the column item layout, filled by the shared helper at a fixed two-per-row
 * size, and given the column click listener.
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

public class Apps8SubListColumnAdapter extends RecyclerView.Adapter<RVBaseViewHolder> {

    private Context context;
    /**
     * Owned by the adapter. appendData copies entries into it rather than keeping the caller's
     * list.
     */
    private List<NewsVideoBean> newsVideoBeans = new ArrayList<>();
    private Apps8SubListAdapterHelper adapterHelper = new Apps8SubListAdapterHelper();
    private int width;
    private int height;

    public Apps8SubListColumnAdapter(final Context mContext) {
        this.context = mContext;

        // For example, WIDTH 1080 with 36dp = 108px gives (1080 - 108) / 2 = 486.
        width = (Variable.WIDTH - SizeUtils.dp2px(36)) / 2;
        // Keeps a 169:99 ratio, so 486 wide gives 486 * 99 / 169 = 284 after integer division.
        height = width*99/169;
    }

    /**
     * A null list is ignored. Otherwise items are added to the end and every row is redrawn, not
     * just the new ones.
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
        // Reads the adapter's own list, so positions must stay below getItemCount.
        NewsVideoBean newsVideoBean = newsVideoBeans.get(position);
        adapterHelper.onSubListColumnBindViewHolder(holder, width, height, newsVideoBean, true);
        // The click listener is attached after the content bind for the bean at this position.
        adapterHelper.setColumnListener(context, holder, newsVideoBean);
    }

    @Override
    public int getItemCount() {
        return newsVideoBeans != null ? newsVideoBeans.size() : 0;
    }

    /**
     * Inflates into parent without attaching, leaving that to the RecyclerView.
     */
    public RVBaseViewHolder getViewHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.apps8_sub_list_column_item, parent, false);
        return new RVBaseViewHolder(itemView);
    }
}
