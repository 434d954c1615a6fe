/*
 * Shows NewsVideoBean items as full-width special cards through the helper's special/ranking bind,
 * which it shares with the ranking adapter. Clicks go through setSpecialListener. The image size
 * is fixed in the constructor from the screen width. Items come from the base adapter's items list
 * and are cast to NewsVideoBean.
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

public class Apps8ListSpecialAdapter extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {

    private Apps8SubListAdapterHelper adapterHelper = new Apps8SubListAdapterHelper();
    private int width;
    private int height;
    private Context context;

    public Apps8ListSpecialAdapter(final Context mContext) {
        super(mContext);
        this.context = mContext;

        // Screen width minus 30dp, matching the 15dp side padding applied in onBindViewHolder.
        width = Variable.WIDTH - SizeUtils.dp2px(30);
        // Height follows a 346:195 ratio. For example, 990px wide gives 557px after integer
        // division.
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
        // Inflates with the parent's context rather than the stored one. The layout is the same
        // one used for ranking items.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.apps8_sub_list_special_ranking_item, parent, false);
        return new RVBaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int position, boolean isItem) {
        super.onBindViewHolder(holder, position, isItem);
        if (items == null || items.size() <= position) {
            return;
        }
        NewsVideoBean newsVideoBean = (NewsVideoBean) items.get(position);
        // Padding is reset on every bind because holders are recycled between positions.
        holder.itemView.setPadding(SizeUtils.dp2px(15), SizeUtils.dp2px(15), SizeUtils.dp2px(15), 0);
        adapterHelper.onSubListSpecialRankingBindViewHolder(holder, width, height, newsVideoBean);
        // Attached after the content bind, so listeners refer to the bean now shown in this
        // holder.
        adapterHelper.setSpecialListener(context,holder, newsVideoBean);
    }

}
