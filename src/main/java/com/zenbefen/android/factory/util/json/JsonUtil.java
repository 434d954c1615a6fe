package com.zenbefen.android.factory.util.json;

import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.util.navigator.bean.NavBean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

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

    /**
     * The column tabs of a column reply, an array of {id, name, keyword, outlink}; an empty list
     * for a bad reply.
     */
    public static ArrayList<TagBean> getTagBeanList(String json) {
        ArrayList<TagBean> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                TagBean bean = new TagBean();
                bean.setId(parseJsonBykey(obj, "id"));
                bean.setName(parseJsonBykey(obj, "name"));
                bean.setKeyword(parseJsonBykey(obj, "keyword"));
                bean.setLinkUrl(parseJsonBykey(obj, "outlink"));
                list.add(bean);
            }
        } catch (Exception e) {
            // no columns
        }
        return list;
    }

    /**
     * The column tabs of a navigator's columns. NavBean carries none in this app (see NavBean).
     */
    public static ArrayList<TagBean> convertNavList2TagList(NavBean bean) {
        return new ArrayList<>();
    }
}
