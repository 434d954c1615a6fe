/*
 * Builds a vertical list of 48dp rows in code: a grey title row without a click handler, then one
 * clickable row for each of the two strings, in that order.
 */
package com.zenbefen.android.factory.views;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.R;
import com.zenbefen.android.util.SizeUtils;

/**
 * The choice of sex for a dialog: the title and a row per sex (R.string.user_male, user_female),
 * the current one marked. A tap tells the listener the chosen text, then asks it to close.
 */
public class SelectSexView extends LinearLayout {
    private OnSexSelectListener listener;

    public interface OnSexSelectListener {
        void onSexSelect(String sexText);

        void goFinish();
    }

    public SelectSexView(Activity activity, String title, String currentSex) {
        super(activity);
        setOrientation(VERTICAL);
        addView(row(title, Color.GRAY));
        for (int res : new int[]{R.string.user_male, R.string.user_female}) {
            // Final so the click handler can capture the text it reports.
            final String sex = activity.getString(res);
            // TextUtils.equals accepts null, so a null or unmatched currentSex just leaves both
            // options black.
            TextView option = row(sex, TextUtils.equals(sex, currentSex) ? Color.parseColor("#007aff") : Color.BLACK);
            option.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The choice is reported before goFinish, so the listener has it before
                        // the dialog closes.
                        listener.onSexSelect(sex);
                        listener.goFinish();
                    }
                }
            });
            addView(option);
        }
    }

    public void setOnSexSelectListener(OnSexSelectListener listener) {
        this.listener = listener;
    }

    private TextView row(String text, int color) {
        TextView row = new TextView(getContext());
        row.setText(text);
        row.setTextColor(color);
        row.setTextSize(16);
        row.setGravity(Gravity.CENTER);
        // The height is converted from dp, so rows keep the same physical size on every screen
        // density.
        row.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, SizeUtils.dp2px(48)));
        return row;
    }
}
