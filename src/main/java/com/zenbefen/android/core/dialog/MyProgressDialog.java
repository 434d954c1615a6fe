package com.zenbefen.android.core.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * A dialog that shows only a spinning progress wheel while the app works.
 */
public class MyProgressDialog extends Dialog {

    /**
     * themeRes styles the dialog window; cancelOnTouchOutside closes it on a tap outside.
     */
    public MyProgressDialog(Context context, int themeRes, boolean cancelOnTouchOutside) {
        super(context, themeRes);
        // The bare ProgressBar is the whole content, with no message text, so themeRes alone
        // decides how the window around it looks.
        setContentView(new ProgressBar(context));
        setCanceledOnTouchOutside(cancelOnTouchOutside);
    }
}
