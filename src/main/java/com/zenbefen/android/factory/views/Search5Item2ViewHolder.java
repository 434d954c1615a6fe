/*
 * Binds one search result to a card: it sizes and loads a cover image and an avatar, fills the
 * title, column, optional label and duration, and builds an info line of user, organisation and
 * gender with a gender icon set into the text. The cover size is computed once in the constructor
 * from the screen width and reused on every bind. setData fills the views and setListener wires
 * clicks from the same bean: the card opens the content through Go2Util, and the avatar opens the
 * bean's catalog URL.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.SearchResultBean;
import com.zenbefen.android.factory.modsearchstyle5.R;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.ResourceUtils;

import java.util.HashMap;
import java.util.Map;

public class Search5Item2ViewHolder extends Search5BaseViewHolder {
    private int imgHeight, imgWidth;

    public Search5Item2ViewHolder(Context mContext, ViewGroup vg) {
        // Inflates with attachToRoot false, so the parent only supplies layout params and the
        // holder's view is not added to it here.
        super(mContext, LayoutInflater.from(mContext).inflate(R.layout.search5_item2, vg, false));
        // The width is the screen width minus Util.toDip(28), and the height keeps a 345:195
        // ratio. For example, 690 px wide gives 690*195/345 = 390 px; the multiplication comes
        // first so integer division does not lose the ratio.
        imgWidth = Variable.WIDTH - Util.toDip(7 * 4);
        imgHeight = imgWidth * 195 / 345;
    }


    @Override
    public void setData(final SearchResultBean bean) {
        // Sets the layout size before loading, so the view and the image request use the same
        // dimensions.
        retrieveView(R.id.indexpic_img).getLayoutParams().width = imgWidth;
        retrieveView(R.id.indexpic_img).getLayoutParams().height = imgHeight;
        setImageView(R.id.indexpic_img, bean.getImg_url(), imgWidth, imgHeight,
                ImageLoaderUtil.loading_400);
        setImageView(R.id.avatar_civ, bean.getAvatar(), Util.toDip(42),
                Util.toDip(42), R.drawable.user_default_icon);

        setTextView(R.id.title_tv, getFilterEmText(bean.getTitle()));
        setTextView(R.id.tag_name, Variable.APP_NAME);
        // The label stays empty when there is no column name.
        setTextView(R.id.column_tv, TextUtils.isEmpty(bean.getColumn_name()) ? "" : "#" + bean.getColumn_name());
        if (!TextUtils.isEmpty(bean.getLabel())) {
            setTextView(R.id.tag_tv, bean.getLabel());
            setVisibiity(R.id.tag_tv,true);
        } else {
            setVisibiity(R.id.tag_tv,false);
        }
        if (!TextUtils.isEmpty(bean.getDuration())) {
            setTextView(R.id.time_tv, bean.getDuration());
            setVisibiity(R.id.time_tv,true);
        } else {
            setVisibiity(R.id.time_tv,false);
        }
        StringBuilder stb = new StringBuilder();
        // Each non-empty name is followed by the five-character separator "  /  ", so a missing
        // user or organisation leaves no empty slot.
        if (!TextUtils.isEmpty(bean.getUser_name())) {
            stb.append(bean.getUser_name()).append("  /  ");
        }
        if (!TextUtils.isEmpty(bean.getOrg_name())) {
            stb.append(bean.getOrg_name()).append("  /  ");
        }
        Drawable imgDrawable = null;
        // Only the string "2" selects the female text and icon; any other value, including null,
        // gets the male ones, and calling equals on the literal keeps a null gender from throwing.
        if ("2".equals(bean.getGender())) {
            stb.append("     ").append(ResourceUtils.getString(R.string.search5_female));
            imgDrawable = mContext.getResources().getDrawable(R.drawable.search5_female);
        } else {
            stb.append("     ").append(ResourceUtils.getString(R.string.search5_male));
            imgDrawable = mContext.getResources().getDrawable(R.drawable.search5_male);
        }
        // The icon covers the two characters from length-8 up to length-6, counted back from the
        // end of the text. Where it lands therefore depends on how long the gender string is; for
        // a 20-character text it covers indices 12 and 13.
        int start = stb.length() - 6;
        // Without this check a span start below zero would throw. When the check fails,
        // information_tv gets the plain text.
        if (start >= 2) {
            // Gives the icon a fixed size of 13 by 12 dip before it is wrapped in the span.
            imgDrawable.setBounds(0, 0, Util.toDip(13), Util.toDip(12));
            SpannableString spannableString = new SpannableString(stb.toString());
            CenterAlignImageSpan span = new CenterAlignImageSpan(imgDrawable);
            // With INCLUSIVE_EXCLUSIVE, text inserted at the span's start joins the span, but text
            // inserted at its end does not.
            spannableString.setSpan(span, start - 2, start, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            TextView textView = (TextView) retrieveView(R.id.information_tv);
            textView.setText(spannableString);
        } else {
            ((TextView) retrieveView(R.id.information_tv)).setText(stb);
        }

    }

    @Override
    public void setListener(final SearchResultBean bean) {
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> params = new HashMap<String, String>();
                // The click target is built from the module id and these three parameters, and the
                // bean's outlink is passed alongside it.
                params.put("id", bean.getRelation_id());
                params.put("title", bean.getTitle());
                params.put("content_fromid", bean.getContent_fromid());
                Go2Util.goTo(mContext, Go2Util.join(bean.getModule_id(), "", params), bean.getOutlink(), "", null);
            }
        });
        retrieveView(R.id.avatar_civ).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Go2Util.goTo(mContext, "", bean.getCatlog_content_url(), "", null);
            }
        });
    }

    /**
     * Strips em highlight markers, so "a <em>b</em>" becomes "a b". An empty title gives "", and a
     * title without markers is returned unchanged.
     */
    public String getFilterEmText(String title) {
        if (Util.isEmpty(title)) {
            return "";
        }
        if (title.contains("</em>") || title.contains("<em>")) {
            return title.replace("</em>", "").replace("<em>", "");
        }
        return title;
    }
}
