/*
 * Binds NewsVideoBean items to a mixed list. An item's cssid picks its view type, but every type
 * is built as the same MixListStyle9ViewHolder1. Module data is read once, and its "_listStyleSet"
 * attribute is parsed into a map that each holder receives on bind. Each bind resets the holder,
 * configures it with the cssid, module maps and image size, then fills data and the video
 * listener, and finishes with resetView.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.NewsVideoBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.views.MixListStyle9BaseHolder;
import com.zenbefen.android.factory.views.MixListStyle9ViewHolder1;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;

import java.util.Map;

public class ModMixListStyle9Adapter extends BaseSimpleRecycleAdapter<MixListStyle9BaseHolder> {

    private OnClickEffectiveListener listener;
    private Map<String, String> module_data;
    private Map<String, String> list_styledata;

    public ModMixListStyle9Adapter(Context mContext, Map<String, String> module_data) {
        super(mContext);
        this.module_data = module_data;
        // An empty default means a module without this attribute passes the parse result of an
        // empty string to every holder.
        String list_style = ConfigureUtils.getMultiValue(module_data, "attrs/_listStyleSet", "");
        list_styledata = ConfigureUtils.toMap(list_style);
    }

    /**
     * Stored here and given to each holder together with its position during bind.
     */
    public void setVideoPlayListener(OnClickEffectiveListener listener) {
        this.listener = listener;
    }

    @Override
    public MixListStyle9BaseHolder getViewHolder(View view) {
        return new MixListStyle9BaseHolder(mContext, view);
    }

    /**
     * 获取新闻列表的类型
     */
    @Override
    public int getAdapterItemViewType(int position) {
        // An empty or null cssid gives type 1, while a cssid such as "3" gives 3. A non-numeric
        // cssid throws NumberFormatException.
        NewsVideoBean newsVideoBean = (NewsVideoBean) items.get(position);
        int type = 1;
        if (!TextUtils.isEmpty(newsVideoBean.getCssid())) {
            type = Integer.parseInt(newsVideoBean.getCssid());
        }
        return type;
    }

    @Override
    public MixListStyle9BaseHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        // viewType is ignored, so different cssid values only split holders into separate
        // recycling pools.
        return new MixListStyle9ViewHolder1(mContext, parent);
    }

    @Override
    public void onBindViewHolder(final MixListStyle9BaseHolder holder, final int position, boolean isItem) {
        super.onBindViewHolder(holder, position, isItem);
        NewsVideoBean newsVideoBean = (NewsVideoBean) items.get(position);
        holder.initView();//摧毁复用，同一个布局
        // The cssid and module maps are set before setImageSize and setData, so those calls see
        // this item's configuration rather than the previous one's.
        holder.setCssid(newsVideoBean.getCssid());
        holder.setModuleData(module_data, list_styledata);
        holder.setImageSize();
        holder.setData(newsVideoBean);
        holder.setVideoListener(listener, position);
        holder.resetView();
    }
}
