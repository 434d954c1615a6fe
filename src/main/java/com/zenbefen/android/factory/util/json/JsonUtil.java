package com.zenbefen.android.factory.util.json;

import com.zenbefen.android.factory.bean.BindPlatBean;
import com.zenbefen.android.factory.bean.ModuleBean;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.util.navigator.bean.NavBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Reads values out of the server's JSON replies.
 */
public class JsonUtil {

    /**
     * The value under key as text: "" for a null object or a missing key, "null" for a JSON null,
     * and the JSON text of a nested object or array.
     */
    public static String parseJsonBykey(JSONObject obj, String key) {
        // A null key also gives "".
        if (obj == null || key == null) {
            return "";
        }
        return obj.optString(key, "");
    }

    /**
     * The map as a JSON object's text.
     */
    public static String map2json(Map<String, String> map) {
        return new JSONObject(map).toString();
    }

    /**
     * The users of a member reply (one object or an array of them), each with the platforms in
     * its "bind_plats".
     */
    public static ArrayList<UserBean> getSettingList(String json) throws JSONException {
        // A lone object is wrapped in an array so both reply shapes go through one loop. A top
        // value that is not an object makes getJSONObject throw.
        Object value = new JSONTokener(json).nextValue();
        JSONArray array = value instanceof JSONArray ? (JSONArray) value : new JSONArray().put(value);
        ArrayList<UserBean> users = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.getJSONObject(i);
            UserBean user = toBean(obj, UserBean.class);
            // A missing or non-array bind_plats leaves the user's platforms as the bean made them.
            if (obj.optJSONArray("bind_plats") != null) {
                user.setBindPlats(toBeanList(obj.getJSONArray("bind_plats"), BindPlatBean.class));
            }
            users.add(user);
        }
        return users;
    }

    /**
     * A new bean whose String fields hold the values under the keys of the same name.
     */
    public static <T> T toBean(JSONObject obj, Class<T> beanClass) {
        try {
            // This needs an accessible no-arg constructor. The failure is rethrown unchecked, and
            // parseModule's catch turns it into an empty list.
            T bean = beanClass.newInstance();
            // Only the class's own fields are filled, not inherited ones. A field whose key is
            // absent keeps its initial value and is not set to "".
            for (Field field : beanClass.getDeclaredFields()) {
                if (field.getType() == String.class && !Modifier.isStatic(field.getModifiers()) && obj.has(field.getName())) {
                    field.setAccessible(true);
                    // A JSON null becomes the text "null", and a number becomes its text.
                    field.set(bean, parseJsonBykey(obj, field.getName()));
                }
            }
            return bean;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(beanClass + " needs a public no-arg constructor", e);
        }
    }

    public static <T> ArrayList<T> toBeanList(JSONArray array, Class<T> beanClass) throws JSONException {
        ArrayList<T> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            // A non-object element throws, so the whole list fails rather than skipping it.
            list.add(toBean(array.getJSONObject(i), beanClass));
        }
        return list;
    }

    /**
     * The menu items of a menu reply, an array of {module_id, name, icon, url, status, is_space};
     * an empty list for a bad reply.
     */
    public static List<ModuleBean> parseModule(String json) {
        try {
            // Any failure gives an empty list rather than the items read before it.
            return toBeanList(new JSONArray(json), ModuleBean.class);
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    /**
     * The column tabs of a column reply, an array of {id, name, keyword, outlink}; an empty list
     * for a bad reply.
     */
    public static ArrayList<TagBean> getTagBeanList(String json) {
        ArrayList<TagBean> list = new ArrayList<>();
        try {
            // Unlike parseModule, a failure part-way keeps the tabs already read.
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
