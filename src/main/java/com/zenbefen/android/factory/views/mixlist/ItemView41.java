/*
 * Draws one video entry in a mixed list: a 2:1 cover with a duration badge, a share button, a view
 * count and a comment marker. The constructor inflates the layout and overrides inherited
 * defaults, then the list drives the item through its overridden steps. initView looks up the
 * extra views, setImageSize computes the cover size, setData fills text and the share action, and
 * resetView applies the size, the cover overlay and the comment icon. setVideoListener either
 * prepares a ListVideoBean for the shared play listener or falls back to the normal item click.
 * getTimeByLong formats milliseconds as a clock string.
 */
package com.zenbefen.android.factory.views.mixlist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.bean.ListVideoBean;
import com.zenbefen.android.factory.modmixlist.R;
import com.zenbefen.android.factory.util.ColorUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ShapeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.BaseItemView;
import com.zenbefen.android.factory.views.ListViewHolder;

import net.tsz.afinal.db.FinalDb;

/**
 * 视频列表 带标题，分享，播放量
 */
public class ItemView41 extends BaseItemView {
    private ImageView iv_share;
    private TextView tv_duration;
    private RelativeLayout rl_image_layout;
    private ImageView image_bg;
    private String hgOutlinkvod = "vod/VideoDetail";
    private String hgOutlinknews = "news/NewsDetail";
    private String hgOutlinktuji = "tuji/PhotosDetail";

    public ItemView41(Context context) {
        super(context);
        init();
    }

    @SuppressLint("InflateParams")
    private void init() {
        // The content is inflated without a parent and then added, and the divider line is added
        // after it so it follows the content.
        View view = LayoutInflater.from(context).inflate(R.layout.view_41, null);
        this.addView(view);
        View line = LayoutInflater.from(context).inflate(R.layout.h_line_e0, null);
        this.addView(line);
        // Sets the inherited placeholder image, corner position 3, comment mode 1 and zero side
        // and top spacing. Comment mode 1 is tested later in setData and resetView.
        placeIndexpic = R.drawable.default_logo_loading_400;
        cornerPicLocationInt = 3;
        commentNumDisplayMode = 1;

        default_sideDistance = 0;
        default_topDistance = 0;
    }

    public static ItemView41 getInstance(Context context) {
        return new ItemView41(context);
    }

    @Override
    public void initView(ListViewHolder holder, View convertView, FinalDb fdb) {
        super.initView(holder, convertView, fdb);
        // These views exist only in this layout, so they are looked up here after the base class
        // binds the shared holder views.
        iv_share = (ImageView) convertView.findViewById(R.id.iv_share);
        tv_duration = (TextView) convertView.findViewById(R.id.tv_duration);
        rl_image_layout = (RelativeLayout) convertView.findViewById(R.id.rl_image_layout);
        image_bg = (ImageView) convertView.findViewById(R.id.image_bg);
    }

    @Override
    public void setImageSize() {
        // The base class runs first, and its size values are then replaced.
        super.setImageSize();
        // Example: a screen width of 1080 with outSideDistance 20 and sideDistance 0 gives a 1040
        // by 520 cover.
        index_pic_width = Variable.WIDTH - (outSideDistance + sideDistance) * 2;
        index_pic_height = index_pic_width / 2;
    }

    @Override
    public void setData(final ListViewHolder holder, final ItemBaseBean data) {
        super.setData(holder, data);
        String num = data.getClick_num();
        if (!TextUtils.isEmpty(num)) {
            // The count text is written only when a value exists; an empty count leaves
            // click_num_tv as it was.
            holder.click_num_tv.setText(num + "看过");
        }
        holder.click_tv.setVisibility(View.GONE);

        String durtion = "";
        // The duration is read as milliseconds. Non-numeric text makes parseLong throw, the
        // exception is caught, and the badge stays empty; for example "125000" becomes "02:05".
        if (!Util.isEmpty(data.getDuration())) {
            try {
                durtion = getTimeByLong(Long.parseLong(data.getDuration()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        tv_duration.setText(durtion);
        tv_duration.setBackgroundDrawable(ShapeUtil.getDrawable(Util.toDip(8), ColorUtil.getColor("#000000")));
        iv_share.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share screen is chosen by the module's "ename" from module_data, and the
                // bundle is built from this item.
                Go2Util.goShareActivity(context, ConfigureUtils
                        .getMultiValue(module_data, "ename", ""), getShareBundle(data, "", false), null);
            }
        });
        // With mode 1, comment_tv stays visible even when the count is empty or "0", because
        // resetView turns it into a plain icon.
        if(commentNumDisplayMode == 1 && (TextUtils.isEmpty(itemBaseBean.getComment_num()) || TextUtils.equals("0",itemBaseBean.getComment_num()))){
            setViewVisibility(holder.comment_tv, View.VISIBLE);
        }
    }


    @Override
    protected boolean isReaded() {
        // Returns false whatever the data, so the item is never reported as read.
        return false;
    }

    @Override
    protected void setVideoType(ListViewHolder holder) {
        String bundle_id = itemBaseBean.getModule_id();
        // The play icon is shown only when the module id is exactly "vod".
        if (!TextUtils.isEmpty(bundle_id) && bundle_id.equals("vod")) {
            setViewVisibility(holder.play_img, View.VISIBLE);
        } else {
            setViewVisibility(holder.play_img, View.GONE);
        }
    }


    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void resetView(ListViewHolder vholder, BaseItemView vBaseItemView) {
        super.resetView(vholder, vBaseItemView);
        // Applies the size from setImageSize to the container around the cover.
        rl_image_layout.getLayoutParams().width = index_pic_width;
        rl_image_layout.getLayoutParams().height = index_pic_height;
        if (indexPicRadian != 0) {
            // Only a non-zero corner radius adds the overlay, a translucent black shape with alpha
            // 0x66.
            image_bg.setImageDrawable(ShapeUtil.getDrawable(indexPicRadian, 0x66000000));
        }
        if (vholder.comment_tv != null && commentNumDisplayMode == 1) {
            vholder.comment_tv.setText("");
            // Mode 1 clears the count text and shows a fixed comment icon. The layout params are
            // cast to LinearLayout.LayoutParams, so comment_tv must sit inside a LinearLayout.
            vholder.comment_tv.setBackgroundResource(com.zenbefen.android.factory.compbase.R.drawable.mix1_icon_41_comment);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) vholder.comment_tv.getLayoutParams();
            if (lp != null) {
                lp.width = Util.toDip(13);
                lp.height = Util.toDip(13);
                vholder.comment_tv.setLayoutParams(lp);
            }
        }
    }

    @Override
    public void setVideoListener(final ListViewHolder holder, View.OnClickListener listener, final int postion) {
        // With a video URL, the data the shared listener needs is stored as the image's tag.
        // Without one, tapping the image opens the item like any other click.
        if (holder.index_img != null && !TextUtils.isEmpty(itemBaseBean.getVideo())) {
            ListVideoBean bean = new ListVideoBean();
            bean.setUrl(itemBaseBean.getVideo());
            bean.setPosition(postion);
            bean.setColumnName(itemBaseBean.getColumn_name());
            bean.setTitle(itemBaseBean.getTitle());
            bean.setVideoId(itemBaseBean.getId());
            holder.index_img.setTag(bean);
            holder.index_img.setOnClickListener(listener);
        }else {
            holder.index_img.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setListener(holder);
                }
            });
        }
    }

    /**
     * Truncates to whole seconds. Hours appear only when above zero, while minutes and seconds are
     * always two digits. For example, 3725000 ms becomes 3725 s, which is 1 h, 2 min and 5 s,
     * giving "01:02:05"; 59000 gives "00:59". Negative input ends as "00:00" because the seconds
     * step skips values below zero.
     */
    public static String getTimeByLong(long finishTime) {
        int totalTime = (int) (finishTime / 1000);//秒
        int hour = 0;
        int minute = 0;
        int second = 0;
        if (3600 <= totalTime) {
            hour = totalTime / 3600;
            totalTime = totalTime - 3600 * hour;
        }
        if (60 <= totalTime) {
            minute = totalTime / 60;
            totalTime = totalTime - 60 * minute;
        }
        if (0 <= totalTime) {
            second = totalTime;
        }
        StringBuilder sb = new StringBuilder();
        if (hour > 0) {
            if (hour < 10) {
                sb.append("0").append(hour).append(":");
            } else {
                sb.append(hour).append(":");
            }
        }
        if (minute < 10) {
            sb.append("0").append(minute).append(":");
        } else {
            sb.append(minute).append(":");
        }
        if (second < 10) {
            sb.append("0").append(second);
        } else {
            sb.append(second);
        }
        return sb.toString();
    }
}
