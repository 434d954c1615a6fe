/*
 * Lists official-account messages (OfficicalBean) with avatar, name, formatted time and content.
 * Read items are drawn in grey (#cccccc) and unread ones in white. The first tap on an unread item
 * sets its is_read to "1", re-binds that row so it turns grey, and reports the item's id through
 * the ColumnClickFornum callback, which must already be set via setColumnClickFornum. Every tap
 * then opens the item through Go2Util using its rid, module id and content_url.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.OfficicalBean;
import com.zenbefen.android.factory.modfanattentionstyle1.R;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.MXUTimeFormatUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;

import java.util.HashMap;
import java.util.Map;

public class OfficialAdapter extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {
    private Context mContext;
    private Map<String, String> module_data;
    private String sign;
    private ColumnClickFornum mColumnClickFornum;


    /**
     * Receives the id of a message when a tap first marks it read; it is not called for items that
     * are already read.
     */
    public interface ColumnClickFornum {
        public void onListen(String id);
    }

    public OfficialAdapter(Context mContext, Map<String, String> module_data) {
        super(mContext);
        this.mContext = mContext;
        this.module_data = module_data;
        // module_data must not be null, because its "uniqueid" entry is read here and kept as
        // sign.
        this.sign = module_data.get("uniqueid");


    }

    public void setColumnClickFornum(ColumnClickFornum mColumnClickFornum) {
        this.mColumnClickFornum = mColumnClickFornum;
    }


    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }


    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View view = inflater.inflate(R.layout.fan_official_item_layout, null);
        return new RVBaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, final int position, boolean isItem) {
        super.onBindViewHolder(holder, position, isItem);
        final OfficicalBean bean = (OfficicalBean) items.get(position);
        holder.setImageView(R.id.official_item_pic, bean.getAvatar(), Util.toDip(29.0F), Util.toDip(29.0F), R.drawable.fan_attention_default_pic);
        holder.setTextView(R.id.official_item_name, bean.getOfficial_name());
        holder.setTextView(R.id.official_item_time, getFormatTime(bean.getTime()));
        holder.setTextView(R.id.official_item_content, bean.getContent());
        // Only the exact string "1" counts as read; null or any other value is styled as unread,
        // since TextUtils.equals accepts null.
        if (TextUtils.equals("1", bean.getIs_read())) {
            holder.setTexColor(R.id.official_item_content, Color.parseColor("#cccccc"));
            holder.setTexColor(R.id.official_item_name, Color.parseColor("#cccccc"));
            holder.setTexColor(R.id.official_item_time, Color.parseColor("#cccccc"));
        } else {
            holder.setTexColor(R.id.official_item_content, Color.parseColor("#ffffff"));
            holder.setTexColor(R.id.official_item_name, Color.parseColor("#ffffff"));
            holder.setTexColor(R.id.official_item_time, Color.parseColor("#ffffff"));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The read flag is written onto the bean itself, so notifyItemChanged re-runs this
                // bind for the position captured at bind time and the row repaints grey. Later
                // taps skip this block and the callback.
                if (!TextUtils.equals("1", bean.getIs_read())) {
                    bean.setIs_read("1");
                    notifyItemChanged(position);
                    mColumnClickFornum.onListen(bean.getId());

                }
                Map<String, String> map = new HashMap<>();
                // Navigation uses rid, not the id reported to the callback.
                map.put("id", bean.getRid());
                Go2Util.goTo(mContext, Go2Util.join(bean.getModule_id(), "", map), bean.getContent_url(), "", null);
            }
        });
    }


    /**
     * Formats the raw time with the "yyyy-MM-dd HH:mm" pattern via MXUTimeFormatUtil. If that
     * throws NumberFormatException, the unformatted string is returned instead, so a malformed
     * timestamp still shows something.
     */
    protected String getFormatTime(String createTime) {
        try {
            return MXUTimeFormatUtil.getRefrshOfficeTime(createTime, "yyyy-MM-dd HH:mm");
        } catch (NumberFormatException e) {
            return createTime;
        }
    }

}
