package com.zenbefen.android.factory.util.json;

import org.json.JSONObject;

/**
 * Reads values out of the server's JSON replies.
 */
public class JsonUtil {

    /**
     * The value under key as text: "" for a null object or a missing key, "null" for a JSON null,
     * and the JSON text of a nested object or array.
     */
    public static String parseJsonBykey(JSONObject obj, String key) {
        if (obj == null || key == null) {
            return "";
        }
        return obj.optString(key, "");
    }
}
