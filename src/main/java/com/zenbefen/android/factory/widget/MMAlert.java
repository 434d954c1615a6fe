package com.zenbefen.android.factory.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.R;
import com.zenbefen.android.util.SizeUtils;

/**
 * The app's small dialogs: a text input with Cancel and OK, and a dialog around a given view.
 */
public class MMAlert {

    /**
     * What the input dialog tells its caller: the text on OK, the input before it is shown (to
     * fill it or set a hint), and the input on Cancel.
     */
    public interface OnDialogClick {
        void onOkListener(String content);

        void onClickPreListener(EditText et);

        void onCancelListener(EditText et);
    }

    /**
     * Shows the title, an input and the buttons (in btnColor); either button closes the dialog.
     */
    public static Dialog showInputDialog(Context context, String title, int btnColor, final OnDialogClick click) {
        final Dialog dialog = new Dialog(context);
        // Must precede setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(SizeUtils.dp2px(20), SizeUtils.dp2px(16), SizeUtils.dp2px(20), 0);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextSize(16);
        root.addView(titleView);
        final EditText input = new EditText(context);
        input.setSingleLine();
        root.addView(input);
        LinearLayout buttons = new LinearLayout(context);
        // Cancel comes before OK, grouped at the end of the row.
        buttons.setGravity(Gravity.END);
        buttons.addView(button(context, R.string.app_cancel, btnColor, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the callback runs, so the callback may open another
                // dialog.
                dialog.dismiss();
                click.onCancelListener(input);
            }
        }));
        buttons.addView(button(context, R.string.app_ok, btnColor, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                click.onOkListener(input.getText().toString());
            }
        }));
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(48)));
        // Runs after the views are built and before show, so text or a hint set here is in place
        // when the dialog appears. A null click throws here, before anything is shown.
        click.onClickPreListener(input);
        // The dialog is 280 dp wide.
        dialog.setContentView(root, new ViewGroup.LayoutParams(SizeUtils.dp2px(280), ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.show();
        return dialog;
    }

    /**
     * Shows content in a dialog width x height px; the caller closes it.
     */
    public static Dialog showAlert(Activity activity, View content, boolean cancelable, int width, int height) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        // When false, neither back nor a touch outside closes the dialog. Only the caller's
        // dismiss does.
        dialog.setCancelable(cancelable);
        dialog.show();
        // Sizes are in px. MATCH_PARENT and WRAP_CONTENT are also accepted.
        dialog.getWindow().setLayout(width, height);
        return dialog;
    }

    private static TextView button(Context context, int textRes, int color, View.OnClickListener listener) {
        TextView button = new TextView(context);
        button.setText(textRes);
        button.setTextColor(color);
        button.setGravity(Gravity.CENTER);
        button.setPadding(SizeUtils.dp2px(16), 0, SizeUtils.dp2px(16), 0);
        button.setOnClickListener(listener);
        // These params apply when the row adds the button with addView(view).
        button.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return button;
    }
}
