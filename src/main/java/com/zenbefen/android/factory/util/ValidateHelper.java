package com.zenbefen.android.factory.util;

import android.content.Context;

import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.CustomToast;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Checks the server's replies: a usable reply is JSON that is not an error object holding
 * ErrorCode and ErrorText.
 */
public class ValidateHelper {

    /**
     * True when the reply is JSON data; with showTip, a server error's ErrorText is shown.
     */
    public static boolean isValidData(Context context, String json, boolean showTip) {
        // JSONTokener is lenient: a bare word or number parses as a String or Number rather than
        // failing, and is turned away at the final check.
        Object value;
        try {
            value = new JSONTokener(json).nextValue();
        } catch (Exception e) {
            return false;
        }
        // This check must come before the type check, because an error reply is itself a
        // JSONObject and would otherwise pass.
        if (value instanceof JSONObject && ((JSONObject) value).has(Variable.ERRORCODE)) {
            if (showTip) {
                CustomToast.showToast(context, ((JSONObject) value).optString(Variable.ERRORTEXT), CustomToast.FAILURE);
            }
            return false;
        }
        // A lone string, number, boolean or JSON null parses but is not data.
        return value instanceof JSONObject || value instanceof org.json.JSONArray;
    }

    /**
     * True when the reply is JSON data; a server error's ErrorText is shown.
     */
    public static boolean isValidData(Context context, String json) {
        return isValidData(context, json, true);
    }

    /**
     * The same check as isValidData.
     */
    public static boolean isHogeValidData(Context context, String json, boolean showTip) {
        return isValidData(context, json, showTip);
    }

    /**
     * True when the reply is JSON and not a server error; an error's ErrorText is shown.
     */
    public static boolean isHogeValidData(Context context, String json) {
        return isValidData(context, json, true);
    }
}
