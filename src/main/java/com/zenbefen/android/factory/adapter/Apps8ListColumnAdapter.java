/*
 * Shows NewsVideoBean items as square tiles, each sized to half the screen width minus a 3dp gap.
 * Binding sets the image, an optional "#" column label and a translucent dark overlay, then wires
 * clicks through the shared helper's column listener. Padding alternates by position so that
 * neighbouring tiles together leave exactly the gap subtracted in the constructor. Items come from
 * the base adapter's items list and are cast to NewsVideoBean.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.bean.NewsVideoBean;
import com.zenbefen.android.factory.help.Apps8SubListAdapterHelper;
import com.zenbefen.android.factory.modappsstyle8.R;
import com.zenbefen.android.factory.util.ColorUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.util.ShapeUtil;
import com.zenbefen.android.util.SizeUtils;

public class Apps8ListColumnAdapter extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {

    /**
     * Holds the binding and click logic shared by the Apps8 list adapters.
     */
    private Apps8SubListAdapterHelper adapterHelper = new Apps8SubListAdapterHelper();
    private int width;
    private int height;
    private Context context;

    public Apps8ListColumnAdapter(final Context mContext) {
        super(mContext);
        this.context = mContext;
        //条目宽度
        width = (Variable.WIDTH - SizeUtils.dp2px(3)) / 2;
        // Height equals width, so image and overlay are square.
        height = width;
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
        View view = LayoutInflater.from(context).inflate(R.layout.apps8_column_list_item, parent, false);
        return new RVBaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int position, boolean isItem) {
        super.onBindViewHolder(holder, position, isItem);
        if (items == null || items.size() <= position) {
            return;
        }
        NewsVideoBean newsVideoBean = (NewsVideoBean) items.get(position);
        // Even positions get 1.5dp right padding and odd positions 1.5dp left, so two neighbouring
        // tiles leave a 3dp gap. Each view also gets 3dp top padding.
        if (position % 2 == 0) {
            holder.itemView.setPadding(0, SizeUtils.dp2px(3), SizeUtils.dp2px(1.5f), 0);
        } else {
            holder.itemView.setPadding(SizeUtils.dp2px(1.5f), SizeUtils.dp2px(3), 0, 0);
        }
        // Each view is looked up and null-checked first, so a layout without that id is skipped
        // instead of failing.
        if (holder.retrieveView(R.id.apps8_sub_list_riv) != null) {
            // The params are changed in place, and the cast requires the view's parent to be a
            // RelativeLayout.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.retrieveView(R.id.apps8_sub_list_riv).getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
            holder.setImageView(R.id.apps8_sub_list_riv, newsVideoBean.getImgUrl(), width, height, ImageLoaderUtil.loading_50);
        }
        if(holder.retrieveView(R.id.apps8_sub_list_column_name_tv) != null){
            // A null or empty column name hides the label, so a recycled holder does not keep the
            // previous item's text.
            if(!Util.isEmpty(newsVideoBean.getColumn_name())){
                holder.setVisibility(R.id.apps8_sub_list_column_name_tv,true);
                holder.setTextView(R.id.apps8_sub_list_column_name_tv,"#"+newsVideoBean.getColumn_name());
            }else{
                holder.setVisibility(R.id.apps8_sub_list_column_name_tv,false);
            }
        }
        if (holder.retrieveView(R.id.apps8_sub_list_bg) != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.retrieveView(R.id.apps8_sub_list_bg).getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
            // The overlay uses ARGB "#80000000", which is black at about half opacity. It is sized
            // like the image so it covers it exactly.
            holder.retrieveView(R.id.apps8_sub_list_bg).setBackgroundDrawable(ShapeUtil.getDrawable(0, ColorUtil.getColor("#80000000")));
        }

        // Listeners are set on every bind because a recycled holder may now show a different bean.
        adapterHelper.setColumnListener(context, holder, newsVideoBean);
    }
}
