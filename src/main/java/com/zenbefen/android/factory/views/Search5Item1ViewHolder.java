/*
 * Binds a user search result: name, follow state text, avatar, and an information line of
 * organization and gender with an icon placed just before the gender label. A click on the row
 * opens that user's personal page in the user center module, passing the result's id.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.SearchResultBean;
import com.zenbefen.android.factory.modsearchstyle5.R;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.util.ResourceUtils;

import java.util.HashMap;
import java.util.Map;

public class Search5Item1ViewHolder extends Search5BaseViewHolder {

    public Search5Item1ViewHolder(Context mContext, ViewGroup parent) {
        super(mContext, LayoutInflater.from(mContext).inflate(R.layout.search5_item1, parent,
                false));
    }

    @Override
    public void setData(SearchResultBean bean) {
        setTextView(R.id.title_tv, bean.getUser_name());
        TextView attentionTv = (TextView) retrieveView(R.id.attention_tv);
        // is_con "1" shows the followed text. Anything else, null included, shows the add-follow
        // text.
        if (TextUtils.equals(bean.getIs_con(), "1")) {
            attentionTv.setText(ResourceUtils.getString(R.string.search5_attentioned));
        } else {
            attentionTv.setText(ResourceUtils.getString(R.string.search5_add_attention));
        }
        setImageView(R.id.avatar_civ, bean.getAvatar(), Util.toDip(42), Util.toDip(42), R.drawable.user_default_icon);
        final StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(bean.getOrg_name())) {
            builder.append(bean.getOrg_name()).append("  /    ");
        }
        Drawable drawable;
        // Gender "2" picks the female label and icon, and every other value falls back to male.
        if ("2".equals(bean.getGender())) {
            builder.append("    ").append(ResourceUtils.getString(R.string.search5_female));
            drawable = mContext.getResources().getDrawable(R.drawable.search5_female);
        } else {
            builder.append("    ").append(ResourceUtils.getString(R.string.search5_male));
            drawable = mContext.getResources().getDrawable(R.drawable.search5_male);
        }
        // The offset 6 counts the gender label as two characters plus the four spaces before it.
        // Example: organization "Abc" gives 3 + 7 + 4 + 2 = 16 characters and end = 10, so the
        // icon covers characters 8 and 9, the last spaces of the separator.
        int end = builder.length() - 6;
        // With no organization name and a short label, end is below 2. No span is set in that
        // case, and information_tv gets the plain text.
        if (end >= 2) {
            // Bounds are set before the span so the icon draws at 13 by 12 dp instead of at zero
            // size.
            drawable.setBounds(0, 0, Util.toDip(13), Util.toDip(12));
            SpannableString informationStr = new SpannableString(builder.toString());
            CenterAlignImageSpan imageSpan = new CenterAlignImageSpan(drawable);
            informationStr.setSpan(imageSpan, end - 2, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            TextView inforTv = (TextView) retrieveView(R.id.information_tv);
            inforTv.setText(informationStr);
        } else {
            ((TextView) retrieveView(R.id.information_tv)).setText(builder);
        }
    }

    @Override
    public void setListener(final SearchResultBean bean) {
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> map = new HashMap<>();
                map.put("id", bean.getId());
                // Only the id is passed. The target page is named by the module "my" and the style
                // ModUserCenterStyle14Personal.
                Go2Util.startDetailActivity(mContext, "my", "ModUserCenterStyle14Personal", map,
                        null);
            }
        });
    }
}
