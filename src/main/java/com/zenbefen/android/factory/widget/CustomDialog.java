/*
 * Builds a titleless dialog in code: a centred title over a fixed-height row, where each addButton
 * call appends an equal-width button. setTitle and addButton return the dialog so calls can chain,
 * and buttons appear left to right in call order.
 */
package com.zenbefen.android.factory.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.util.SizeUtils;

/**
 * A small dialog with a title and a row of buttons. A button runs its listener (none: it only
 * closes) and closes the dialog.
 */
public class CustomDialog extends Dialog {
    private final TextView titleView;
    private final LinearLayout buttons;

    public CustomDialog(Context context) {
        super(context);
        // Must come before setContentView, because a window feature cannot be requested after the
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setMinimumWidth(SizeUtils.dp2px(260));
        titleView = new TextView(context);
        titleView.setTextSize(16);
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(0, SizeUtils.dp2px(20), 0, SizeUtils.dp2px(20));
        root.addView(titleView);
        buttons = new LinearLayout(context);
        root.addView(buttons, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(44)));
        setContentView(root);
    }

    public CustomDialog setTitle(String title) {
        titleView.setText(title);
        return this;
    }

    public CustomDialog addButton(String text, final View.OnClickListener listener) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        // The caller's listener runs before dismiss, so it can still read the dialog's views; a
        // null listener only closes the dialog.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dismiss();
            }
        });
        // Width 0 with weight 1 splits the row evenly, so three buttons each take a third of the
        // row's width.
        buttons.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        return this;
    }
}
