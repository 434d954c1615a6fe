/*
 * Renders a user's content list as large rounded cover cards. Each card has a cover image, an
 * optional column badge with the app name, a label, a praise count, a duration, a title and a
 * date/column line. The card size is fixed in the constructor: screen width minus 30dp, with a
 * height of 57% of that. Tapping the card opens the item through Go2Util by id, module id and
 * outlink. Items whose module_id is "vod" and that have a video URL also get a play icon; tapping
 * their image goes to the listener from setVideoPlayListener, which should be set before binding
 * because each bind reads the field's current value.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.ListVideoBean;
import com.zenbefen.android.factory.bean.UserCenter14VideoBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modusercenterstyle14.R;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.MXUTimeFormatUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.util.DataConvertUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.HashMap;
import java.util.Map;

public class UserCenter14PersonalAdapter extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {

    private Context mContext;
    private int width = 0;
    private int height = 0;
    private String sign;
    private OnClickEffectiveListener listener;

    public UserCenter14PersonalAdapter(Context mContext, String sign) {
        super(mContext);
        this.mContext = mContext;
        this.sign = sign;
        // For example, on a 1080 px screen where 30dp is 90 px, width is 990 and height is
        // (int)(990*0.57) = 564.
        width = Variable.WIDTH - Util.dip2px(30f);
        height = (int) (width * 0.57);
    }

    public void setVideoPlayListener(OnClickEffectiveListener listener) {
        this.listener = listener;
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.usercenter14_personal_item_layout, parent, false);
        return new RVBaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int position, boolean isItem) {
        super.onBindViewHolder(holder, position, isItem);
        final UserCenter14VideoBean itemBean = (UserCenter14VideoBean) items.get(position);

        RoundedImageView usercenter14_personal_item_img = (RoundedImageView) holder.retrieveView(R.id.usercenter14_personal_item_img);
        ViewGroup.LayoutParams layoutParams = usercenter14_personal_item_img.getLayoutParams();
        // When the image has no layout params, the target size is passed only to the loader.
        if (layoutParams != null) {
            layoutParams.width = width;
            layoutParams.height = height;
            usercenter14_personal_item_img.setLayoutParams(layoutParams);
        }
        ImageLoaderUtil.loadingImg(mContext, itemBean.getIndexpic(), usercenter14_personal_item_img, width, height);

        // Every optional element is switched explicitly to VISIBLE or GONE in the two branches,
        // because rows are recycled and would otherwise keep the previous item's state.
        if (!Util.isEmpty(itemBean.getColumn_name())) {
            holder.setVisibility(R.id.usercenter14_video_column_bg, View.VISIBLE);
            holder.setVisibility(R.id.usercenter14_video_column_view, View.VISIBLE);
            holder.setTextView(R.id.usercenter14_video_column_tv, "#" + itemBean.getColumn_name());
            holder.setTextView(R.id.usercenter14_video_column_name, Variable.APP_NAME);
        } else {
            holder.setVisibility(R.id.usercenter14_video_column_bg, View.GONE);
            holder.setVisibility(R.id.usercenter14_video_column_view, View.GONE);
        }

        if (!Util.isEmpty(itemBean.getLabel())) {
            holder.setVisibility(R.id.usercenter14_personal_item_translation, View.VISIBLE);
            holder.setTextView(R.id.usercenter14_personal_item_translation, itemBean.getLabel());
        } else {
            holder.setVisibility(R.id.usercenter14_personal_item_translation, View.GONE);
        }

        if (!Util.isEmpty(itemBean.getTotal_praise())) {
            holder.setVisibility(R.id.usercenter14_personal_item_heart_view, View.VISIBLE);
            holder.setTextView(R.id.usercenter14_personal_item_heart_num, itemBean.getTotal_praise());
        } else {
            holder.setVisibility(R.id.usercenter14_personal_item_heart_view, View.GONE);
        }

        // The duration is hidden both when the raw value is empty and when formatting returns an
        // empty string.
        if (!Util.isEmpty(itemBean.getDuration())) {
            String videoDuration = MXUTimeFormatUtil.getDuration(itemBean.getDuration());
            if (!Util.isEmpty(videoDuration)) {
                holder.setVisibility(R.id.usercenter14_personal_item_duration, View.VISIBLE);
                holder.setTextView(R.id.usercenter14_personal_item_duration, videoDuration);
            } else {
                holder.setVisibility(R.id.usercenter14_personal_item_duration, View.GONE);
            }
        } else {
            holder.setVisibility(R.id.usercenter14_personal_item_duration, View.GONE);
        }

        // The title is blanked explicitly so a recycled row does not show the previous item's
        // title.
        if (!Util.isEmpty(itemBean.getTitle())) {
            holder.setTextView(R.id.usercenter14_personal_item_title, itemBean.getTitle());
        } else {
            holder.setTextView(R.id.usercenter14_personal_item_title, "");
        }

        // The brief line takes one of four shapes: "date / #column", the date alone, "#column"
        // alone, or empty. Which one depends on whether the standardized create_time and the
        // column name are present.
        String standardDate = DataConvertUtil.standard_MixList(itemBean.getCreate_time(), "yyyy-MM-dd HH:mm:ss");
        if (!Util.isEmpty(standardDate)) {
            if (!Util.isEmpty(itemBean.getColumn_name())) {
                holder.setTextView(R.id.usercenter14_personal_item_brief, standardDate + " / #" + itemBean.getColumn_name());
            } else {
                holder.setTextView(R.id.usercenter14_personal_item_brief, standardDate);
            }
        } else if (!Util.isEmpty(itemBean.getColumn_name())) {
            holder.setTextView(R.id.usercenter14_personal_item_brief, "#" + itemBean.getColumn_name());
        } else {
            holder.setTextView(R.id.usercenter14_personal_item_brief, "");
        }
        holder.itemView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                Map<String, String> map = new HashMap<>();
                map.put("id", itemBean.getId());
                Go2Util.goTo(mContext, Go2Util.join(itemBean.getModule_id(), "", map), itemBean.getOutlink(), "", null);
            }
        });
        // Only "vod" items with a non-empty video_url get the play overlay and the image click.
        // The image's own listener takes the tap, so it does not reach the row's navigation
        // listener.
        if (!TextUtils.isEmpty(itemBean.getVideo_url()) && TextUtils.equals("vod", itemBean.getModule_id())) {
            holder.setVisibility(R.id.usercenter14_personal_item_play_img, View.VISIBLE);
            final ListVideoBean bean = new ListVideoBean();
            bean.setUrl(itemBean.getVideo_url());
            // The bind position is stored with the URL in the tag, so the play listener can tell
            // which row's image was tapped.
            bean.setPosition(position);
            holder.retrieveView(R.id.usercenter14_personal_item_img).setTag(bean);
            holder.retrieveView(R.id.usercenter14_personal_item_img).setOnClickListener(listener);
        } else {
            holder.setVisibility(R.id.usercenter14_personal_item_play_img, View.GONE);
            View img = holder.retrieveView(R.id.usercenter14_personal_item_img);
            // setOnClickListener makes a view clickable even with a null listener, so clickable is
            // reset afterwards and the tag is cleared. Taps on the image then fall through to the
            // row listener, and no stale video bean stays on a recycled view.
            img.setOnClickListener(null);
            img.setClickable(false);
            img.setTag(null);
        }
    }

}
