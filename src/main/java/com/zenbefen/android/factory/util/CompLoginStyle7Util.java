/*
 * Keeps a submit button enabled only while every given text field has content, and gives it a
 * rounded solid background when its state changes. listenEditView attaches watchers that call
 * enableButton, and enableButton builds the background through getDrawableOfSolide.
 */
package com.zenbefen.android.factory.util;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zenbefen.android.factory.comploginstyle7.R;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.util.ResourceUtils;

public class CompLoginStyle7Util {

    /**
     * The button state is first set only after an edit, so until then the button keeps the enabled
     * state the caller gave it. With no EditTexts passed, no watcher is attached.
     */
    public static void listenEditView(final Button view, final int color, final int coner, final EditText... editTexts) {
        for (int i = 0; i < editTexts.length; i++) {
            editTexts[i].addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {


                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Every field is rechecked on each change, not just the edited one. The
                    // non-short-circuit & still gives true only if all fields are non-empty.
                    boolean clickable = !TextUtils.isEmpty(editTexts[0].getText()
                            .toString());
                    for (int i = 1; i < editTexts.length; i++) {

                        clickable = clickable
                                & !TextUtils.isEmpty(editTexts[i].getText()
                                .toString());
                    }

                    enableButton(view, color, coner, clickable);
                }
            });
        }
    }

    public static void enableButton(View view, int color, int coner, boolean isClickable) {
        // Does nothing when the requested state matches the current one, so repeated keystrokes do
        // not rebuild the background.
        if (isClickable != view.isEnabled()) {
            // A zero color or a zero corner keeps the existing background; only the enabled flag
            // and the alpha change.
            if (color != 0 && coner != 0) {
                view.setBackgroundDrawable(getDrawableOfSolide(color, coner));
            }
            view.setEnabled(isClickable);
            if (isClickable) {
                view.setAlpha(1.0f);
            } else {
                // Disabled buttons are drawn at 60 percent opacity, enabled ones at full opacity.
                view.setAlpha((float) 0.6);
            }
        }
    }

    public static Drawable getDrawableOfSolide(int color, int corner) {
        GradientDrawable normal_drawable = new GradientDrawable();
        normal_drawable.setColor(color);
        // The eight values are the x and y radii of the four corners, so every corner gets the
        // same radius.
        normal_drawable.setCornerRadii(new float[]{corner, corner, corner, corner, corner, corner, corner, corner});

        GradientDrawable button_gd_pre = new GradientDrawable();
        button_gd_pre.setColor(ResourceUtils.getColor(R.color.color_1affffff));
        button_gd_pre.setCornerRadii(new float[]{corner, corner, corner, corner, corner, corner, corner, corner});

        // The pressed drawable is passed first and the normal one second.
        return ThemeUtil.getButtonSelector(button_gd_pre, normal_drawable);
    }

}
