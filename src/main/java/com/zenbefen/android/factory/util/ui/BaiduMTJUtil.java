/*
 * Forwards analytics lifecycle and event calls by reflection to a static class that may be absent
 * from the classpath. Each call looks up the class and method by name again and swallows any
 * exception, so a missing class, a missing method or a failing invocation has no visible effect.
 * Event reporting looks up a display name inside a Runnable posted to the handler from
 * Util.getHandler before it invokes.
 */
package com.zenbefen.android.factory.util.ui;

import android.content.Context;

import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;

import java.lang.reflect.Method;

/**
 * Forwards calls to the optional BaiduMTJUtils class via reflection; does nothing if it is absent.
 */
public class BaiduMTJUtil {
    public static final String EVENT_START_MODULE = "start_module";

    public static void initBaiduMTJ(Context context) {
        try {
            Class<?> cls = Class.forName("com.zenbefen.android.factory.BaiduMTJUtils");
            Method baiduddMTJ = cls.getMethod("initBaiduMTJ", new Class[]{Context.class});
            // A null receiver only works if the target method is static; otherwise the exception
            // is swallowed.
            baiduddMTJ.invoke(null, new Object[]{context});
        } catch (Exception ex) {
        }
    }

    public static void onResumeBaiduMTJ(Context context) {
        try {
            Class<?> cls = Class.forName("com.zenbefen.android.factory.BaiduMTJUtils");
            Method baiduddMTJ = cls.getMethod("onResumeBaiduMTJ", new Class[]{Context.class});


            baiduddMTJ.invoke(null, new Object[]{context});
        } catch (Exception ex) {
        }
    }

    public static void onPauseBaiduMTJ(final Context context) {
        try {
            Class<?> cls = Class.forName("com.zenbefen.android.factory.BaiduMTJUtils");
            final Method baiduddMTJ = cls.getMethod("onPauseBaiduMTJ", new Class[]{Context.class});
            baiduddMTJ.invoke(null, new Object[]{context});
        } catch (Exception ex) {

        }
    }

    public static void onEventBaiduMTJ(final Context context, final String event, final String sign) {
        try {
            Class<?> cls = Class.forName("com.zenbefen.android.factory.BaiduMTJUtils");
            final Method baiduddMTJ = cls.getMethod("onEventBaiduMTJ", new Class[]{Context.class, String.class, String.class});
            // The method lookup happens before posting, so if the method is missing, nothing is
            // posted.
            Util.getHandler(context).post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The name is looked up when the Runnable runs, not when it is posted, so
                        // it reflects the configuration at that later time.
                        String name = ConfigureUtils.getMultiValue(ConfigureUtils.getModuleData(sign), "name", sign);
                        baiduddMTJ.invoke(null, new Object[]{context, event, name});
                    } catch (Exception ex) {
                    }
                }
            });
        } catch (Exception ex) {

        }
    }
}
