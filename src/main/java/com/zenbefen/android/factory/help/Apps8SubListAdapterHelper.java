/*
 * Sizes and fills the cards of RecyclerView sub-lists from NewsVideoBean data, and wires their
 * click navigation. onCreateViewHolder fixes each card's width once. onBindViewHolder then sets
 * inner padding and outer margins by position, going through setViewMargin so that layout params
 * are reassigned only when a margin actually changes. Each onSubList...BindViewHolder method fills
 * one card style and null-checks every view lookup, so one helper can serve layouts that contain
 * only some of the ids. The set...Listener methods attach click handlers that put item fields into
 * a map and pass it to Go2Util.goTo. The only state is four fields fixed at construction: two
 * sizes and the two separators used to build information text.
 */
package com.zenbefen.android.factory.help;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.NewsVideoBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modappsstyle8.R;
import com.zenbefen.android.factory.util.ColorUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.MXUTimeFormatUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ShapeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.CenterAlignImageSpan;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.SizeUtils;

import java.util.HashMap;
import java.util.Map;

public class Apps8SubListAdapterHelper {

    /**
     * Field initializers run when an instance is created, so these two sizes are copied from
     * Apps8SubListScaleHelper at that moment; later changes to those static fields do not reach an
     * existing helper.
     */
    private int mPagePadding = Apps8SubListScaleHelper.mPagePadding;
    private int mShowLeftCardWidth = Apps8SubListScaleHelper.mShowLeftCardWidth;
    /**
     * Five characters long. Joins name, organisation and gender in the information line.
     */
    private String barSplit = "  /  ";
    /**
     * Four spaces that reserve room for the gender icon. Its length enters the span range
     * arithmetic below, so changing it moves the icon.
     */
    private String imageSplit = "    ";

    /**
     * 需要考虑到页面之间的间隙、距离宽度
     */
    public void onCreateViewHolder(View itemView) {
        if (itemView != null) {
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            // Two margin-plus-padding strips are subtracted, one per side. For example,
            // Variable.WIDTH 1080, mPagePadding 20 and mShowLeftCardWidth 40 give 1080 - (20 + 40)
            // * 2 = 960. The cast requires the item's params to be RecyclerView.LayoutParams.
            lp.width = Variable.WIDTH - (mPagePadding + mShowLeftCardWidth) * 2;
            itemView.setLayoutParams(lp);
        }
    }

    public void onBindViewHolder(View itemView, int position, int itemCount) {
        if (itemView != null) {
            int padding = mPagePadding;
            // Every card gets the same inner padding on both sides, so two neighbouring cards are
            // separated by twice mPagePadding.
            itemView.setPadding(padding, 0, padding, 0);
            //设置ViewPagerItem的左右间距
            int leftMarin = 0;
            // Only the first card gets an outer left margin, which pushes it in from the edge.
            // With padding 20 and width 40 that margin is 60.
            if (position == 0) {
                leftMarin = padding + mShowLeftCardWidth;
            }
            int rightMargin = 0;
            // Only the last card gets an outer right margin. When itemCount is 1 the single card
            // matches both tests and gets both margins. Middle cards get zero on both sides.
            if (position == itemCount - 1) {
                rightMargin = padding + mShowLeftCardWidth;
            }
            setViewMargin(itemView, leftMarin, 0, rightMargin, 0);
        }
    }

    public void setViewMargin(View view, int left, int top, int right, int bottom) {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // Skipping the assignment when all four margins already match avoids calling
        // setLayoutParams, and so a layout request, on every rebind of a recycled view.
        if (lp.leftMargin != left || lp.topMargin != top || lp.rightMargin != right || lp.bottomMargin != bottom) {
            lp.setMargins(left, top, right, bottom);
            view.setLayoutParams(lp);
        }
    }

    /*
    * 专题下视频的两列显示
    * */
    public void onSubListColumnBindViewHolder(final RVBaseViewHolder holder, int w, int h, NewsVideoBean newsVideoBean, boolean isItem) {
        if (holder.retrieveView(R.id.apps8_sub_list_riv) != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.retrieveView(R.id.apps8_sub_list_riv).getLayoutParams();
            params.width = w;
            params.height = h;
            holder.setImageView(R.id.apps8_sub_list_riv, newsVideoBean.getImgUrl(), w, h, ImageLoaderUtil.loading_50);
        }
        if (holder.retrieveView(R.id.apps8_sub_list_column_name_tv) != null) {
            // A non-empty column name is shown with a leading "#", e.g. "News" becomes "#News". An
            // empty one hides the label, so a recycled view does not keep an old name.
            if (!Util.isEmpty(newsVideoBean.getColumn_name())) {
                holder.setVisibility(R.id.apps8_sub_list_column_name_tv, true);
                holder.setTextView(R.id.apps8_sub_list_column_name_tv, "#" + newsVideoBean.getColumn_name());
            } else {
                holder.setVisibility(R.id.apps8_sub_list_column_name_tv, false);
            }
        }
        if (holder.retrieveView(R.id.apps8_sub_list_brief_tv) != null) {
            if (!Util.isEmpty(newsVideoBean.getBrief())) {
                holder.setVisibility(R.id.apps8_sub_list_brief_tv, true);
                holder.setTextView(R.id.apps8_sub_list_brief_tv, newsVideoBean.getBrief());
            } else {
                holder.setVisibility(R.id.apps8_sub_list_brief_tv, false);
            }
        }

        if (holder.retrieveView(R.id.apps8_sub_list_bg) != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.retrieveView(R.id.apps8_sub_list_bg).getLayoutParams();
            params.width = w;
            params.height = h;
            // The overlay is sized like the image. Its corners are rounded by 4dp only when isItem
            // is true, otherwise they are square. The fill colour has alpha 0x80, which is about
            // half opaque.
            holder.retrieveView(R.id.apps8_sub_list_bg).setBackgroundDrawable(ShapeUtil.getDrawable(isItem ? SizeUtils.dp2px(4) : 0, ColorUtil.getColor("#80000000")));
        }
    }

    /*
     * 专题下的竖版视频
     * */
    public void onSubListLivmediaBindViewHolder(Context mContext, final RVBaseViewHolder holder, int w, int h, NewsVideoBean newsVideoBean) {
        if (holder.retrieveView(R.id.apps8_sub_list_riv) != null) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) holder.retrieveView(R.id.apps8_sub_list_riv).getLayoutParams();
            params.width = w;
            params.height = h;
            holder.setImageView(R.id.apps8_sub_list_riv, newsVideoBean.getImgUrl(), w, h, ImageLoaderUtil.loading_400);
        }
        if (holder.retrieveView(R.id.apps8_sub_list_tag_tv) != null) {
            // The tag label and its rounded background are applied only when a tag exists.
            // Otherwise the view is hidden.
            if (Util.isEmpty(newsVideoBean.getTag())) {
                holder.setVisibility(R.id.apps8_sub_list_tag_tv, false);
            } else {
                holder.setVisibility(R.id.apps8_sub_list_tag_tv, true);
                holder.setTextView(R.id.apps8_sub_list_tag_tv, newsVideoBean.getTag());
                holder.retrieveView(R.id.apps8_sub_list_tag_tv).setBackgroundDrawable(ShapeUtil.getDrawable(SizeUtils.dp2px(5), ColorUtil.getColor("#cc000000"), 1, ColorUtil.getColor("#32ffffff")));
            }
        }

        if (holder.retrieveView(R.id.apps8_sub_list_time_tv) != null) {
            if (Util.isEmpty(newsVideoBean.getDuration())) {
                holder.setVisibility(R.id.apps8_sub_list_time_tv, false);
            } else {
                holder.setVisibility(R.id.apps8_sub_list_time_tv, true);
                // The raw duration is not shown as is; it is converted by MXUTimeFormatUtil before
                // display.
                holder.setTextView(R.id.apps8_sub_list_time_tv, MXUTimeFormatUtil.getDuration(newsVideoBean.getDuration()));
                holder.retrieveView(R.id.apps8_sub_list_time_tv).setBackgroundDrawable(ShapeUtil.getDrawable(SizeUtils.dp2px(5), ColorUtil.getColor("#cc000000")));
            }
        }
        if (holder.retrieveView(R.id.apps8_sub_list_column_name_tv) != null) {
            // As in the two-column bind, the label is hidden when the column name is empty.
            if (!Util.isEmpty(newsVideoBean.getColumn_name())) {
                holder.setVisibility(R.id.apps8_sub_list_column_name_tv, true);
                holder.setTextView(R.id.apps8_sub_list_column_name_tv, "#" + newsVideoBean.getColumn_name());
            } else {
                holder.setVisibility(R.id.apps8_sub_list_column_name_tv, false);
            }
        }
        if (holder.retrieveView(R.id.apps8_sub_list_app_name_tv) != null) {
            // The text comes from the configuration map rather than the bean, so every card shows
            // the same value, with "" as the default.
            holder.setTextView(R.id.apps8_sub_list_app_name_tv, ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "app_name", ""));
        }
        if (holder.retrieveView(R.id.apps8_sub_list_avatar_civ) != null) {
            holder.setImageView(R.id.apps8_sub_list_avatar_civ, newsVideoBean.getAvatar(), SizeUtils.dp2px(42), SizeUtils.dp2px(42), ImageLoaderUtil.default_avatar);
        }
        if (holder.retrieveView(R.id.apps8_sub_list_title_tv) != null) {
            holder.setTextView(R.id.apps8_sub_list_title_tv, newsVideoBean.getTitle());
        }
        if (holder.retrieveView(R.id.apps8_sub_list_information_tv) != null) {
            String name = newsVideoBean.getCreate_user();
            String occupation = newsVideoBean.getOrg_name();
            String sex;
            Drawable drawable;
            // Only the exact string "1" selects the male text and icon. Any other value, null
            // included, falls to the female branch. Calling equals on the literal keeps a null
            // gender from throwing.
            if ("1".equals(newsVideoBean.getGender())) {
                sex = ResourceUtils.getString(R.string.apps_man);
                drawable = mContext.getResources().getDrawable(R.drawable.apps8_man_icon);
            } else {
                sex = ResourceUtils.getString(R.string.apps_woman);
                drawable = mContext.getResources().getDrawable(R.drawable.apps8_woman_icon);
            }

            // Builds "name  /  organisation  /      sex". Each part after the first is prefixed by
            // its separator, so an empty name leaves the string starting with barSplit.
            StringBuilder stringBuilder = new StringBuilder();
            if (!Util.isEmpty(name)) {
                stringBuilder.append(name);
            }

            if (!Util.isEmpty(occupation)) {
                stringBuilder.append(barSplit + occupation);
            }

            // The text is set and the icon span applied only inside this branch, when the gender
            // string is non-empty.
            if (!Util.isEmpty(sex)) {
                stringBuilder.append(barSplit + imageSplit + sex);
                try {
                    SpannableString spannableString = new SpannableString(stringBuilder);
                    // ImageSpan draws a drawable at its bounds, so the icon size is fixed here at
                    // 13 by 12 dp.
                    drawable.setBounds(0, 0, SizeUtils.dp2px(13), SizeUtils.dp2px(12));
                    CenterAlignImageSpan span = new CenterAlignImageSpan(drawable);
                    // The span covers the first two of imageSplit's four spaces. Take name "Li",
                    // no organisation and a one-character sex: the length is 2 + 5 + 4 + 1 = 12,
                    // start is 12 - 1 - 4 = 7 and end is 12 - 1 - 2 = 9. Indices 7 and 8 become
                    // the icon, leaving two spaces before the word.
                    spannableString.setSpan(span, stringBuilder.length() - sex.length() - imageSplit.length(), stringBuilder.length() - sex.length() - 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    ((TextView) holder.retrieveView(R.id.apps8_sub_list_information_tv)).setText(spannableString);
                } catch (Exception e) {
                    // A failure while building the span or casting the view is only printed, and
                    // the view's text stays as it was.
                    e.printStackTrace();
                }
            }
        }
    }

    /*
     * 特别策划的横版视频
     * */
    public void onSubListSpecialRankingBindViewHolder(final RVBaseViewHolder holder, int w, int h, NewsVideoBean newsVideoBean) {
        if (holder.retrieveView(R.id.apps8_sub_list_riv) != null) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.retrieveView(R.id.apps8_sub_list_riv).getLayoutParams();
            params.width = w;
            params.height = h;
            holder.setImageView(R.id.apps8_sub_list_riv, newsVideoBean.getImgUrl(), w, h, ImageLoaderUtil.loading_400);
        }

        if (holder.retrieveView(R.id.apps8_sub_list_information_tv) != null) {
            StringBuilder stringBuilder = new StringBuilder();
            if (!Util.isEmpty(newsVideoBean.getTitle())) {
                stringBuilder.append(newsVideoBean.getTitle());
            }
            if (!Util.isEmpty(newsVideoBean.getColumn_name())) {
                // The column name follows the title after five spaces and a "#", e.g. "Title
                // #News". With an empty title, the text starts with those spaces.
                stringBuilder.append("     #" + newsVideoBean.getColumn_name());
            }
            holder.setTextView(R.id.apps8_sub_list_information_tv, stringBuilder.toString());
        }
    }

    /*
    * 专题下的视频列表进入页面的监听
    * */
    public void setVideoListener(final Context context, RVBaseViewHolder holder, final NewsVideoBean newsVideoBean) {
        //头像详情跳转
        holder.retrieveView(R.id.apps8_sub_list_avatar_civ).setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                // The avatar lookup is used without a null check, so this method requires the
                // layout to contain the avatar view. The tap opens the bean's catalog content URL
                // with no module parameters.
                Go2Util.goTo(context, null, newsVideoBean.getCatlog_content_url(), null, null);
            }
        });
        // setOnClickListener replaces any earlier listener, so a recycled holder opens the bean
        // from its latest bind, which the anonymous class captures.
        holder.itemView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                // The map of id, title and content_fromid is joined with the module id, and the
                // outlink is passed alongside. The same three keys are built in setSpecialListener
                // and setRankingListener.
                Map<String, String> map = new HashMap<>();
                map.put("id", newsVideoBean.getId());
                map.put("title", newsVideoBean.getTitle());
                map.put("content_fromid", newsVideoBean.getContent_fromid());
                Go2Util.goTo(context, Go2Util.join(newsVideoBean.getModule_id(), "", map), newsVideoBean.getOutlink(), "", null);
            }
        });
    }

    /*
     * 专题下的特别策划列表进入页面的监听
     * */
    public void setSpecialListener(final Context context, RVBaseViewHolder holder, final NewsVideoBean newsVideoBean) {

        holder.itemView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                Map<String, String> map = new HashMap<>();
                map.put("id", newsVideoBean.getId());
                map.put("title", newsVideoBean.getTitle());
                map.put("content_fromid", newsVideoBean.getContent_fromid());
                Go2Util.goTo(context, Go2Util.join(newsVideoBean.getModule_id(), "", map), newsVideoBean.getOutlink(), "", null);
            }
        });
    }

    /*
     * 专题下视频点击榜的进入页面的监听
     * */
    public void setRankingListener(final Context context, RVBaseViewHolder holder, final NewsVideoBean newsVideoBean) {

        holder.itemView.setOnClickListener(new OnClickEffectiveListener() {

            @Override
            public void onClickEffective(View view) {
                Map<String, String> map = new HashMap<>();
                map.put("id", newsVideoBean.getId());
                map.put("title", newsVideoBean.getTitle());
                map.put("content_fromid", newsVideoBean.getContent_fromid());
                Go2Util.goTo(context, Go2Util.join(newsVideoBean.getModule_id(), "", map), newsVideoBean.getOutlink(), "", null);
            }
        });
    }

    /*
    * 栏目下专题的进入页面的监听
    * */
    public void setColumnListener(final Context context, RVBaseViewHolder holder, final NewsVideoBean newsVideoBean) {
        holder.itemView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                Map<String, String> map = new HashMap<>();
                // Unlike the other listeners, the map holds column_id and the column name under
                // "title", and carries no item id.
                map.put("column_id", newsVideoBean.getColumn_id());
                map.put("title", newsVideoBean.getColumn_name());
                Go2Util.goTo(context, Go2Util.join(newsVideoBean.getModule_id(), "", map), newsVideoBean.getOutlink(), "", null);
            }
        });

    }

}
