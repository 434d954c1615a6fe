/*
 * Lists translator users, each with a circular 42dp avatar and one styled name line. The line is
 * built from the user name, the organisation and a gender-dependent identity string, with a small
 * gender icon drawn inside it. The icon is placed with a CenterAlignImageSpan over part of a run
 * of spaces reserved for it. Tapping a row starts the ModUserCenterStyle14Personal detail screen
 * with the user's id in a Bundle, under the sign passed to the constructor.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.UserCenter14VideoBean;
import com.zenbefen.android.factory.modusercenterstyle14.R;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.views.CenterAlignImageSpan;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.SizeUtils;

public class UserCenter14TranslatorAdapter extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {

    private String sign;
    /**
     * Five-character separator placed before the organisation and before the icon gap.
     */
    private String barSplit = "  /  ";
    /**
     * Four spaces reserved for the gender icon; the span index math below depends on this length.
     */
    private String imageSplit = "    ";

    public UserCenter14TranslatorAdapter(Context mContext, String sign) {
        super(mContext);
        this.sign = sign;
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.usercenter14_translator_item_layout, parent, false);
        return new RVBaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, final int position, boolean isItem) {
        super.onBindViewHolder(holder, position, isItem);
        final UserCenter14VideoBean itemBean = (UserCenter14VideoBean) items.get(position);

        CircleImageView usercenter14_translator_img = (CircleImageView) holder.retrieveView(R.id.usercenter14_translator_img);
        ImageLoaderUtil.loadingImg(mContext, itemBean.getAvatar(), usercenter14_translator_img, R.drawable.user_default_icon, Util.dip2px(42f), Util.dip2px(42f));

        String userName = itemBean.getUser_name();
        String orgName = itemBean.getOrg_name();
        String identity;
        Drawable drawable;
        // Gender "2" selects the woman icon and its identity string; any other value, including
        // null, selects the man variants.
        if (TextUtils.equals("2", itemBean.getGender())) {
            identity = ResourceUtils.getString(R.string.usercenter14_personal_identity);
            drawable = mContext.getResources().getDrawable(R.drawable.usercenter14_sex_woman_sign);
        } else {
            identity = ResourceUtils.getString(R.string.usercenter14_personal_identity0);
            drawable = mContext.getResources().getDrawable(R.drawable.usercenter14_sex_man_sign);
        }
        StringBuilder sb = new StringBuilder();

        if (!Util.isEmpty(userName)) {
            sb.append(userName);
        }
        if (!Util.isEmpty(orgName)) {
            sb.append(barSplit + orgName);
        }
        // The separator, icon gap and identity are always appended, so the line starts with "  /
        // " when both the user name and the organisation are empty.
        sb.append(barSplit + imageSplit + identity);
        try {
            SpannableString spannableString = new SpannableString(sb);
            drawable.setBounds(0, 0, SizeUtils.dp2px(13), SizeUtils.dp2px(12));
            CenterAlignImageSpan imageSpan = new CenterAlignImageSpan(drawable);
            // The span covers the first two of the four reserved spaces: start = length - identity
            // - 4 and end = length - identity - 2. For example, "Ann" with no organisation and a
            // 2-character identity gives a length of 3+5+4+2 = 14, so the icon spans indices 8 to
            // 10, leaving two spaces before the identity.
            spannableString.setSpan(imageSpan, sb.length() - identity.length() - imageSplit.length(), sb.length() - identity.length() - 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            TextView usercenter14_translator_name = (TextView) holder.retrieveView(R.id.usercenter14_translator_name);
            usercenter14_translator_name.setText(spannableString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("id", itemBean.getUser_id());
                // The row opens the personal page by user_id rather than by the item's own id.
                Go2Util.startDetailActivity(mContext, sign, "ModUserCenterStyle14Personal", null, bundle);
            }
        });
    }
}
