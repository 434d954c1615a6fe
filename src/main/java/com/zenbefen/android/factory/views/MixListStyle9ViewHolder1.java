/*
 * Draws the first row style of the mixed list. It shows a full-width cover at a 346:195 ratio,
 * optional label, tag and duration badges, the column and app name, and an author line with
 * avatar, name, organization and a gender icon. It builds on the base holder, calling its setData
 * and setListener first, and fills each extra view only when the layout contains it. The cover
 * plays video through a shared listener that finds the clip in the view's tag, and the avatar
 * opens the author's catalog URL.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.ListVideoBean;
import com.zenbefen.android.factory.bean.NewsVideoBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.util.ColorUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.MXUTimeFormatUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ShapeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.modmixliststyle9.R;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.SizeUtils;

import java.util.Map;

public class MixListStyle9ViewHolder1 extends MixListStyle9BaseHolder {

    /**
     * Put before the organization and before the gender part of the information line.
     */
    private String barSplit = "  /  ";
    /**
     * Four spaces that reserve room for the gender icon. The image span covers the first two of
     * them.
     */
    private String imageSplit = "    ";

    public MixListStyle9ViewHolder1(Context context, ViewGroup parent) {
        super(context,R.layout.mix9_item1,parent);
    }

    @Override
    public void setImageSize() {
        // Screen width minus the inner and outer side distances on both sides, so call this after
        // setModuleData. Example: with WIDTH 1080, sideDistance 15, outSideDistance 0 and
        // Util.toDip(15) = 45, the width is 1080 − 90 = 990 and the height is 990 × 195 / 346 =
        // 557 after integer division.
        imgWidth = Variable.WIDTH - Util.toDip(sideDistance + outSideDistance) * 2;
        imgHeight = imgWidth * 195 / 346;
    }

    @Override
    public void setModuleData(Map<String, String> module_data, Map<String, String> listStyle_data) {
        super.setModuleData(module_data, listStyle_data);
    }

    /**
     * 设置videoBean
     *
     * @param videoListener
     * @param position
     */
    @Override
    public void setVideoListener(OnClickEffectiveListener videoListener, int position) {
        // Same vod test as the play icon in resetView. The tag carries the url and list position
        // for the shared listener to read.
        if (!TextUtils.isEmpty(itemBaseBean.getVideo()) && TextUtils.equals("vod", itemBaseBean.getModule_id())) {
            ListVideoBean list_video = new ListVideoBean();
            list_video.setUrl(itemBaseBean.getVideo());
            list_video.setPosition(position);
            retrieveView(R.id.indexpic_img).setTag(list_video);
            retrieveView(R.id.indexpic_img).setOnClickListener(videoListener);
        } else {
            // Listener, clickable flag and tag are all cleared because holders are reused. Without
            // this, a recycled cover would keep the previous item's video.
            retrieveView(R.id.indexpic_img).setOnClickListener(null);
            retrieveView(R.id.indexpic_img).setClickable(false);
            retrieveView(R.id.indexpic_img).setTag(null);
        }
    }

    @Override
    public void setListener() {
        super.setListener();
        retrieveView(R.id.avatar_civ).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the author's catalog content URL with no module link, map or bundle.
                Go2Util.goTo(mContext, null,itemBaseBean.getCatlog_content_url(),
                        null, null);
            }
        });
    }

    @Override
    public void setData(NewsVideoBean bean) {
        super.setData(bean);

        if(retrieveView(R.id.rowattr_title_tv) != null) {
            String title = "";
            // The row label falls back to time_bar when rowattr_title is empty, and the view is
            // hidden when both are empty.
            if (Util.isEmpty(bean.getRowattr_title())){
                title = bean.getTime_bar();
            }else{
                title = bean.getRowattr_title();
            }
            if(Util.isEmpty(title)) {
                setVisibiity(R.id.rowattr_title_tv,false);
            } else {
                setVisibiity(R.id.rowattr_title_tv,true);
                setTextView(R.id.rowattr_title_tv,title);
            }
        }

        if(retrieveView(R.id.tag_tv) != null) {
            if(Util.isEmpty(bean.getTag())) {
                setVisibiity(R.id.tag_tv,false);
            } else {
                setVisibiity(R.id.tag_tv,true);
                setTextView(R.id.tag_tv,bean.getTag());
                // The badge background is built in code from a 5dp radius and the given colors,
                // not from a layout drawable.
                retrieveView(R.id.tag_tv).setBackgroundDrawable(ShapeUtil.getDrawable(SizeUtils.dp2px(5), ColorUtil.getColor("#cc000000"),1,ColorUtil.getColor("#32ffffff")));
            }

        }

        if(retrieveView(R.id.time_tv) != null) {
            if(Util.isEmpty(bean.getDuration())) {
                setVisibiity(R.id.time_tv,false);
            } else {
                setVisibiity(R.id.time_tv,true);
                setTextView(R.id.time_tv,MXUTimeFormatUtil.getDuration(bean.getDuration()));
                retrieveView(R.id.time_tv).setBackgroundDrawable(ShapeUtil.getDrawable(SizeUtils.dp2px(5), ColorUtil.getColor("#cc000000")));
            }

        }

        if(retrieveView(R.id.column_tv) != null) { //设置栏目
            // The column name is shown with a "#" prefix.
            setTextView(R.id.column_tv,"#"+bean.getColumn_name());
        }

        if(retrieveView(R.id.app_name_tv) != null) {
            setTextView(R.id.app_name_tv, Variable.APP_NAME);
        }

        if(retrieveView(R.id.avatar_civ)!=null){
            setImageView(R.id.avatar_civ,bean.getAvatar(),SizeUtils.dp2px(42),SizeUtils.dp2px(42),ImageLoaderUtil.default_avatar);
        }

        if (retrieveView(R.id.information_tv) != null) {
            String name = bean.getCreate_user();
            String occupation = bean.getOrg_name();
            Drawable drawable;
            String sex;
            // Gender "1" selects the male label and icon. Any other value, including null, selects
            // the female ones.
            if ("1".equals(bean.getGender())) {
                sex = ResourceUtils.getString(R.string.mix_man);
                drawable = mContext.getResources().getDrawable(R.drawable.mix9_man_icon);
            } else {
                sex = ResourceUtils.getString(R.string.mix_woman);
                drawable = mContext.getResources().getDrawable(R.drawable.mix9_woman_icon);
            }
            StringBuilder stringBuilder = new StringBuilder();
            if (!Util.isEmpty(name)) {
                stringBuilder.append(name);
            }
            if (!Util.isEmpty(occupation)) {
                // Each part after the name starts with barSplit, so an empty name leaves the text
                // starting with the separator.
                stringBuilder.append(barSplit + occupation);
            }
            if (!Util.isEmpty(sex)) {
                stringBuilder.append(barSplit + imageSplit + sex);
                try {
                    SpannableString spannableString = new SpannableString(stringBuilder);
                    // Bounds are set before the span is built, because an ImageSpan draws its
                    // drawable at its bounds, and a fresh drawable's bounds are zero.
                    drawable.setBounds(0, 0, SizeUtils.dp2px(13), SizeUtils.dp2px(12));
                    CenterAlignImageSpan imageSpan = new CenterAlignImageSpan(drawable);
                    // The icon replaces the first two spaces of imageSplit. Example: name "Li", no
                    // organization and a one-character label give 2 + 5 + 4 + 1 = 12 characters.
                    // The span then runs from 12 − 1 − 4 = 7 to 12 − 1 − 2 = 9, covering
                    // characters 7 and 8.
                    spannableString.setSpan(imageSpan, stringBuilder.length() - sex.length() -
                                    imageSplit.length(),
                            stringBuilder.length() - sex.length() - 2, Spannable
                                    .SPAN_INCLUSIVE_EXCLUSIVE);
                    ((TextView) retrieveView(R.id.information_tv)).setText(spannableString);
                } catch (Exception e) {
                    // On failure information_tv is not updated and keeps its earlier text.
                    e.printStackTrace();
                }
            }
        }
    }


}
