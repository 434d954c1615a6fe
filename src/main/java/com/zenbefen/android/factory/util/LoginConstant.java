package com.zenbefen.android.factory.util;

import android.app.Activity;

import com.zenbefen.android.factory.RetrievePasswordNextStepStyle7Activity;
import com.zenbefen.android.factory.RetrievePasswordStyle7Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The screens of the login flow (login, register, retrieve password), so that a login or a
 * password reset closes them together.
 */
public class LoginConstant {
    /**
     * Entries stay until one of the clears below removes them.
     */
    public static List<Activity> login_activities = new ArrayList<>();

    public static void clearAll() {
        for (Activity activity : login_activities) {
            // finish() only asks the activity to close; it goes away after this returns.
            activity.finish();
        }
        login_activities.clear();
    }

    /**
     * Closes the password retrieval screens; the login page stays.
     */
    public static void clearRetrievePasswordActivities() {
        // An iterator, so entries can be removed while walking the list.
        Iterator<Activity> it = login_activities.iterator();
        while (it.hasNext()) {
            Activity activity = it.next();
            if (activity instanceof RetrievePasswordStyle7Activity || activity instanceof RetrievePasswordNextStepStyle7Activity) {
                activity.finish();
                it.remove();
            }
        }
    }
}
