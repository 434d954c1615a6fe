package com.zenbefen.android.core.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Shows the spinning "please wait" dialog of a running request.
 */
public class MMProgress {

    /**
     * Shows and returns a progress dialog with the title and the message text messageRes; the
     * caller dismisses it. A cancelable one can be closed with Back, which tells cancelListener.
     */
    public static ProgressDialog showProgressDlg(Context context, String title, int messageRes, boolean indeterminate,
                                                 boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        // getString throws Resources.NotFoundException if messageRes is not a string resource.
        // ProgressDialog.show builds the dialog and shows it at once.
        return ProgressDialog.show(context, title, context.getString(messageRes), indeterminate, cancelable,
                cancelListener);
    }
}
