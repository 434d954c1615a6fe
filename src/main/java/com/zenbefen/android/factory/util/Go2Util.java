package com.zenbefen.android.factory.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;

import com.zenbefen.android.factory.R;
import com.zenbefen.android.factory.utils.ShareUtils;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.CustomToast;

import java.io.File;
import java.util.Map;

/**
 * Routing. A page is named by its class stem: "ModAppsStyle8Column" opens
 * com.zenbefen.android.factory.ModAppsStyle8ColumnActivity with the module's sign, the params as
 * String extras and the given Bundle. In-app links have the form "mxuinner://sign/Stem?k=v"; an
 * empty stem names the module's detail page ("detail" in its config). A stem with no page in the
 * app shows a short toast.
 */
public class Go2Util {
    public static final String INNER_LINK = "mxuinner://";

    public static String join(String sign, String className, Map<String, String> params) {
        Uri.Builder builder = Uri.parse(INNER_LINK + sign + "/" + (className == null ? "" : className)).buildUpon();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return builder.build().toString();
    }

    /**
     * Opens outlink when it is not empty, else link: an in-app link opens its page, a web link the
     * browser.
     */
    public static void goTo(Context context, String link, String outlink, String unused, Bundle extras) {
        // outlink wins over link when both are set.
        String target = Util.isEmpty(outlink) ? link : outlink;
        if (Util.isEmpty(target)) {
            return;
        }
        Uri uri = Uri.parse(target);
        // Anything without the inner prefix, a web link or any other scheme, goes to the system as
        // ACTION_VIEW.
        if (!target.startsWith(INNER_LINK)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // Starting an activity from a context that is not an Activity needs a new task.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                CustomToast.showToast(context, context.getString(R.string.go2_no_page));
            }
            return;
        }
        String sign = uri.getHost();
        // Every slash is removed, so "/a/b" gives the stem "ab".
        String stem = uri.getPath() == null ? "" : uri.getPath().replace("/", "");
        if (Util.isEmpty(stem)) {
            // With no "detail" value either, startDetailActivity shows the toast.
            stem = ConfigureUtils.getMultiValue(ConfigureUtils.getModuleData(sign), "detail", "");
        }
        // A Bundle the caller passes in is filled in place.
        Bundle bundle = extras == null ? new Bundle() : extras;
        for (String name : uri.getQueryParameterNames()) {
            // Query values go as String extras, and a query name equal to an extras key overwrites
            // that key.
            bundle.putString(name, uri.getQueryParameter(name));
        }
        startDetailActivity(context, sign, stem, null, bundle);
    }

    /**
     * Opens the binding form (MobileBindStyle7). The Bundle's int "opration_type" names the
     * operation: 4 bind a mobile number, 9 change it, 5 bind an e-mail, 10 change it.
     */
    public static void goBindActivity(Context context, String sign, Bundle extras) {
        startDetailActivity(context, sign, "MobileBindStyle7", null, extras);
    }

    /**
     * Opens the comment composer (CompComment) for the Bundle's content (content_id, app_uniqueid,
     * mod_uniqueid; a reply adds int is_reply 1, uid_reply and fid).
     */
    public static void goToComment(Context context, String sign, boolean unused, Bundle extras) {
        startDetailActivity(context, sign, "CompComment", null, extras);
    }

    /**
     * Shares through Android's chooser (ACTION_SEND): the Bundle's "title" and "content_url" as
     * text, or, when it has "pic_path", that PNG file (through the app's FileProvider). The last
     * argument is not needed.
     */
    public static void goShareActivity(Context context, String sign, Bundle shareData, Object unused) {
        Intent send = ShareUtils.getSendIntent(shareData);
        String picPath = shareData.getString("pic_path");
        // With pic_path the text intent is replaced, so the title and link are not sent along with
        // the picture.
        if (!Util.isEmpty(picPath)) {
            send = new Intent(Intent.ACTION_SEND).setType("image/png");
            send.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context,
                    context.getPackageName() + ".fileprovider", new File(picPath)));
            // Lets the receiving app read the file through the content URI.
            send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        // A null title leaves the chooser its default heading.
        Intent chooser = Intent.createChooser(send, null);
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }

    public static void startDetailActivity(Context context, String sign, String className,
                                           Map<String, String> params, Bundle extras) {
        Class<?> page = null;
        try {
            // GENERAL_PACKAGE_NAME must end with "." for the stem to join into a class name. A
            // null or empty stem ends in the toast below.
            page = Class.forName(Variable.GENERAL_PACKAGE_NAME + className + "Activity");
        } catch (ClassNotFoundException e) {
            // no such page in the app
        }
        // Also rejects a class that exists but is not an Activity.
        if (Util.isEmpty(className) || page == null || !Activity.class.isAssignableFrom(page)) {
            CustomToast.showToast(context, context.getString(R.string.go2_no_page));
            return;
        }
        Intent intent = new Intent(context, page);
        intent.putExtra("sign", sign);
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                intent.putExtra(entry.getKey(), entry.getValue());
            }
        }
        if (extras != null) {
            // Extras are put after the params, so a Bundle key wins over a param of the same name,
            // and "sign" can be overridden the same way.
            intent.putExtras(extras);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
