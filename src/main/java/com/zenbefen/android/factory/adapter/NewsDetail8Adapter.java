/*
 * Binds each NewsDetailStyle8Bean in the adapter's items list into a news_detail8_list_item row.
 * Each row shows a fixed-size cover image, a title, a "#"-prefixed column name, and optional tag
 * and duration badges. The cover size is worked out once per adapter from the screen width, and
 * every bind reuses it for both the layout params and the image loader. Tapping a row puts the
 * item's id, title and content_fromid into a map and passes it, with the module id and outlink, to
 * Go2Util.goTo.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenbefen.android.factory.bean.NewsDetailStyle8Bean;
import com.zenbefen.android.factory.compnewsdetailstyle8.R;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.util.ColorUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.MXUTimeFormatUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ShapeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.util.SizeUtils;

import java.util.HashMap;
import java.util.Map;

public class NewsDetail8Adapter extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {


    /**
     * The cover width scales a 185-of-375 design width to Variable.WIDTH, which is read once when
     * the adapter is built; with integer math a 1080 px width gives 1080*185/375 = 532.
     */
    private int width = Variable.WIDTH * 185 / 375;
    /**
     * The height keeps the 185:100 aspect ratio of the computed width, so 532*100/185 gives 287
     * after truncation.
     */
    private int height = width * 100 / 185;

    public NewsDetail8Adapter(Context mContext) {
        super(mContext);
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
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_detail8_list_item, parent, false);
        return new RVBaseViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final RVBaseViewHolder holder, final int position, boolean isItem) {
        super.onBindViewHolder(holder, position, isItem);
        // A null list or a position past its end leaves the recycled row untouched, so items.get
        // is never called out of range.
        if (items == null || items.size() <= position) {
            return;
        }
        ImageView indexPic = (ImageView) holder.retrieveView(R.id.news_detail8_list_riv);
        // The layout params are changed in place before loading, so the view and the loader use
        // the same width and height.
        indexPic.getLayoutParams().width = width;
        indexPic.getLayoutParams().height = height;
        final NewsDetailStyle8Bean newsDetailBean = (NewsDetailStyle8Bean) items.get(position);

        ImageLoaderUtil.loadingImg(mContext, newsDetailBean.getIndexpic(), indexPic, ImageLoaderUtil.loading_50, width, height);
        holder.setImageView(R.id.news_detail8_list_riv, newsDetailBean.getIndexpic(), width, height);
        holder.setTextView(R.id.news_detail8_list_title_tv, newsDetailBean.getTitle());
        holder.setTextView(R.id.news_detail8_list_column_tv, "#" + newsDetailBean.getColumn_name());
        // The tag and time badges are handled only when the inflated layout contains them. Each
        // branch sets visibility explicitly so a recycled row never keeps the previous item's
        // badge.
        if (holder.retrieveView(R.id.news_detail8_list_tag_tv) != null) {

            if (Util.isEmpty(newsDetailBean.getTag())) {
                holder.setVisibiity(R.id.news_detail8_list_tag_tv, false);
            } else {
                holder.setVisibiity(R.id.news_detail8_list_tag_tv, true);
                holder.setTextView(R.id.news_detail8_list_tag_tv, newsDetailBean.getTag());
                // The tag backdrop is rebuilt on each bind from a 5dp radius, a translucent black
                // colour and a translucent white colour.
                holder.retrieveView(R.id.news_detail8_list_tag_tv).setBackgroundDrawable(ShapeUtil.getDrawable(SizeUtils.dp2px(5), ColorUtil.getColor("#cc000000"), 1, ColorUtil.getColor("#32ffffff")));

            }
        }
        if (holder.retrieveView(R.id.news_detail8_list_time_tv) != null) {

            if (Util.isEmpty(newsDetailBean.getDuration())) {
                holder.setVisibiity(R.id.news_detail8_list_time_tv, false);
            } else {
                holder.setVisibiity(R.id.news_detail8_list_time_tv, true);
                // The raw duration goes through MXUTimeFormatUtil.getDuration before display. Its
                // backdrop uses the same radius and black colour as the tag, without the second
                // colour.
                holder.setTextView(R.id.news_detail8_list_time_tv, MXUTimeFormatUtil.getDuration(newsDetailBean.getDuration()));
                holder.retrieveView(R.id.news_detail8_list_time_tv).setBackgroundDrawable(ShapeUtil.getDrawable(SizeUtils.dp2px(5), ColorUtil.getColor("#cc000000")));

            }
        }


        holder.itemView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {

                // The listener captures the bean bound here, so the tap navigates to the item
                // shown at bind time rather than to whatever later occupies that position.
                if (newsDetailBean != null) {
                    Map<String, String> map = new HashMap<>();
                    map.put("id", newsDetailBean.getId());
                    map.put("title", newsDetailBean.getTitle());
                    map.put("content_fromid", newsDetailBean.getContent_fromid());
                    Go2Util.goTo(mContext, Go2Util.join(newsDetailBean.getModule_id(), "", map), newsDetailBean.getOutlink(), "", null);
                }
            }
        });

    }
    
    
}
