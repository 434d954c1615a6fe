/*
 * Binds browse-history entries into a RecyclerView card for the user center, each showing a cover,
 * a column badge, a tag, a duration, an avatar, a title and a name line with a gender icon. The
 * constructor fixes one cover size that every row reuses. onBindViewHolder reads each item from
 * the base class's items list, shows or hides optional views, and wires three click targets: the
 * whole card opens the item's page, the avatar opens its catalog URL, and the cover goes to the
 * listener passed to setVideoPlayListener. The cover is only wired when the item is a "vod" entry
 * with a video URL.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.ListVideoBean;
import com.zenbefen.android.factory.bean.NewsDetailBrowseHistoryBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modusercenterstyle14.R;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.MXUTimeFormatUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.CenterAlignImageSpan;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.SizeUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.HashMap;
import java.util.Map;

public class UserCenter14VideoHistoryAdapter extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {
    private Context mContext;
    private String sign;
    private int width = 0, height = 0;
    private OnClickEffectiveListener listener;
    /**
     * Of these four spaces, only the first two are later covered by the gender icon span, which
     * leaves two real spaces between the icon and the gender text.
     */
    private String barSplit = "  /  ";
    private String imageSplit = "    ";

    public UserCenter14VideoHistoryAdapter(Context context, String sign) {
        super(context);
        this.mContext = context;
        this.sign = sign;
        // The cover is full screen width minus 30dp, at 57% of that width. For example, a WIDTH of
        // 1080 with dip2px(30) returning 90 gives 990 by 564.
        width = Variable.WIDTH - Util.dip2px(30);
        height = (int) (width * 0.57);
    }

    /**
     * The field is read on every bind, so it should be set before rows are bound. Rows already
     * bound keep whichever listener they were given.
     */
    public void setVideoPlayListener(OnClickEffectiveListener listener) {
        this.listener = listener;
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.usercenter14_video_item_layout, parent, false);
        return new RVBaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int position, boolean isItem) {
        super.onBindViewHolder(holder, position, isItem);

        // Every entry in items must be a NewsDetailBrowseHistoryBean, or this cast throws.
        final NewsDetailBrowseHistoryBean itemBean = (NewsDetailBrowseHistoryBean) items.get(position);
        RoundedImageView usercenter14_video_img = holder.retrieveView(R.id.usercenter14_video_img);
        ViewGroup.LayoutParams layoutParams = usercenter14_video_img.getLayoutParams();
        // The cover size is only forced when the inflated view already has layout params.
        if (layoutParams != null) {
            layoutParams.width = width;
            layoutParams.height = height;
            usercenter14_video_img.setLayoutParams(layoutParams);
        }

        ImageLoaderUtil.loadingImg(mContext, itemBean.getIndexpic(), usercenter14_video_img, width, height);
        // Both the badge background and its container are hidden together, so no empty badge is
        // drawn for items without a column.
        if (!Util.isEmpty(itemBean.getColumn_name())) {
            holder.setVisibility(R.id.usercenter14_video_column_bg, View.VISIBLE);
            holder.setVisibility(R.id.usercenter14_video_column_view, View.VISIBLE);
            holder.setTextView(R.id.usercenter14_video_column_tv, "#" + itemBean.getColumn_name());
            holder.setTextView(R.id.usercenter14_video_column_name, Variable.APP_NAME);
        } else {
            holder.setVisibility(R.id.usercenter14_video_column_bg, View.GONE);
            holder.setVisibility(R.id.usercenter14_video_column_view, View.GONE);
        }

        if (!Util.isEmpty(itemBean.getTag())) {
            holder.setVisibility(R.id.usercenter14_video_translation, View.VISIBLE);
            holder.setTextView(R.id.usercenter14_video_translation, itemBean.getTag());
        } else {
            holder.setVisibility(R.id.usercenter14_video_translation, View.GONE);
        }

        // The duration shows only when the raw value is non-empty and MXUTimeFormatUtil also turns
        // it into a non-empty string. Otherwise it is hidden.
        if (!Util.isEmpty(itemBean.getDuration())) {
            String videoDuration = MXUTimeFormatUtil.getDuration(itemBean.getDuration());
            if (!Util.isEmpty(videoDuration)) {
                holder.setVisibility(R.id.usercenter14_video_duration, View.VISIBLE);
                holder.setTextView(R.id.usercenter14_video_duration, videoDuration);

            } else {
                holder.setVisibility(R.id.usercenter14_video_duration, View.GONE);
            }
        } else {
            holder.setVisibility(R.id.usercenter14_video_duration, View.GONE);
        }

        CircleImageView usercenter14_video_header_img = holder.retrieveView(R.id.usercenter14_video_header_img);
        // The avatar falls back to the default user icon and is requested at the cover's size.
        ImageLoaderUtil.loadingImg(mContext, itemBean.getAvatar(), usercenter14_video_header_img, R.drawable.user_default_icon, width, height);
        if (!Util.isEmpty(itemBean.getTitle())) {
            holder.setTextView(R.id.usercenter14_video_title, itemBean.getTitle());
        } else {
            // Setting an empty title clears text left by a recycled row.
            holder.setTextView(R.id.usercenter14_video_title, "");
        }

        String user_name = itemBean.getCreate_user();
        String org_name = itemBean.getOrg_name();
        String sex;
        Drawable drawable;
        // Any value other than "2", including null, takes the male branch.
        if (TextUtils.equals(itemBean.getGender(), "2")) {
            sex = ResourceUtils.getString(R.string.usercenter14_personal_identity);
            drawable = mContext.getResources().getDrawable(R.drawable.usercenter14_sex_woman_sign);
        } else {//0 和 1 都排到男的
            sex = ResourceUtils.getString(R.string.usercenter14_personal_identity0);
            drawable = mContext.getResources().getDrawable(R.drawable.usercenter14_sex_man_sign);
        }
        StringBuilder stringBuilder = new StringBuilder();
        if (!Util.isEmpty(user_name)) {
            stringBuilder.append(user_name);
        }
        if (!Util.isEmpty(org_name)) {
            stringBuilder.append(barSplit + org_name);
        }
        // The builder always ends with bar, four spaces, then the gender text, even when the name
        // and org are both empty. The span offsets below count back from that fixed tail.
        stringBuilder.append(barSplit + imageSplit + sex);

        try {
            SpannableString spannableString = new SpannableString(stringBuilder);
            drawable.setBounds(0, 0, SizeUtils.dp2px(13), SizeUtils.dp2px(12));
            CenterAlignImageSpan imageSpan = new CenterAlignImageSpan(drawable);
            // The span covers the first two of the four spaces. For example, "Ann" + "  /  " + "
            // " + a 2-char gender gives length 14, so the span is 14-2-4=8 to 14-2-2=10, which is
            // the first two characters of imageSplit.
            spannableString.setSpan(imageSpan, stringBuilder.length() - sex.length() - imageSplit.length(), stringBuilder.length() - sex.length() - 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            TextView usercenter14_translator_name = holder.retrieveView(R.id.usercenter14_translator_name);
            usercenter14_translator_name.setText(spannableString);
        } catch (Exception e) {
            e.printStackTrace();
        }

        holder.itemView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // The id, title and content_fromid are packed into the route that Go2Util.join
                // builds from module_id. outlink is passed as well.
                Map<String, String> map = new HashMap<>();
                map.put("id", itemBean.getId());
                map.put("title", itemBean.getTitle());
                map.put("content_fromid", itemBean.getContent_fromid());
                Go2Util.goTo(mContext, Go2Util.join(itemBean.getModule_id(), "", map), itemBean.getOutlink(), "", null);
            }
        });

        holder.retrieveView(R.id.usercenter14_video_header_img).setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                Go2Util.goTo(mContext, "", itemBean.getCatlog_content_url(), "", null);
            }
        });

        // Only this branch attaches the play listener. The ListVideoBean tag carries the URL and
        // adapter position, so the shared listener can tell which row was tapped.
        if (!TextUtils.isEmpty(itemBean.getVideo_url()) && TextUtils.equals("vod", itemBean.getModule_id())) {
            holder.setVisibility(R.id.usercenter14_video_play_img, View.VISIBLE);
            ListVideoBean bean = new ListVideoBean();
            bean.setUrl(itemBean.getVideo_url());
            bean.setPosition(position);
            holder.retrieveView(R.id.usercenter14_video_img).setTag(bean);
            holder.retrieveView(R.id.usercenter14_video_img).setOnClickListener(listener);
        } else {
            holder.setVisibility(R.id.usercenter14_video_play_img, View.GONE);
            View img = holder.retrieveView(R.id.usercenter14_video_img);
            // Recycled rows may still hold a previous item's listener and tag, so both are cleared
            // here.
            img.setOnClickListener(null);
            // This must come after setOnClickListener, because setting a click listener, even
            // null, marks the view clickable again.
            img.setClickable(false);
            img.setTag(null);
        }
    }
}
