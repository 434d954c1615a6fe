package com.zenbefen.android.factory.util;

import android.content.Context;
import android.net.Uri;

import com.zenbefen.android.factory.bean.ModuleBean;
import com.zenbefen.android.factory.variable.Variable;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The app config (assets/config.json) as flat maps with "/"-joined keys: the global values
 * (config_map), the global API table (api_map), and per module sign its data and its API table.
 * The API base comes from the config's "api_base", unless the system property "api.base" sets it.
 */
public class ConfigureUtils {
    public static final String CONFIG_FILE = "config.json";

    public static Map<String, String> config_map = new HashMap<>();
    public static Map<String, String> api_map = new HashMap<>();
    /**
     * The config's "list_style": list-row settings under "<cssid>/<name>".
     */
    public static Map<String, String> list_style_map = new HashMap<>();
    public static String api_base = "";
    private static final Map<String, Map<String, String>> module_map = new HashMap<>();
    private static final Map<String, Map<String, String>> module_api_map = new HashMap<>();

    /**
     * Reads the config from the assets and returns its modules, in config order.
     */
    public static ArrayList<ModuleBean> loadConfig(Context context) throws Exception {
        JSONObject root = new JSONObject(new String(Util.readAll(context.getAssets().open(CONFIG_FILE)), "UTF-8"));
        // New maps rather than clear(), so a map taken from an earlier load keeps its values.
        config_map = new HashMap<>();
        api_map = new HashMap<>();
        list_style_map = new HashMap<>();
        module_map.clear();
        module_api_map.clear();
        // A copy, so removing the sections leaves root whole for the reads below.
        JSONObject global = new JSONObject(root.toString());
        // These sections go into their own maps; every other top-level key is global config.
        global.remove("api");
        global.remove("modules");
        global.remove("list_style");
        flatten(global, "", config_map);
        flatten(root.optJSONObject("api"), "", api_map);
        flatten(root.optJSONObject("list_style"), "", list_style_map);
        // A set "api.base" system property wins over the config value.
        api_base = System.getProperty("api.base", config_map.get("api_base"));
        ArrayList<ModuleBean> modules = new ArrayList<>();
        JSONArray array = root.optJSONArray("modules");
        for (int i = 0; array != null && i < array.length(); i++) {
            // Copied so that removing "api" below leaves root's array untouched.
            JSONObject module = new JSONObject(array.getJSONObject(i).toString());
            // getString throws for a module with no sign, which fails the whole load.
            String sign = module.getString("sign");
            Map<String, String> api = new HashMap<>();
            flatten(module.optJSONObject("api"), "", api);
            module.remove("api");
            Map<String, String> data = new HashMap<>();
            // Flattened after "api" is removed, so API paths don't land in the module data.
            flatten(module, "", data);
            // Every module's data carries its sign as "uniqueid", replacing any uniqueid the
            // config gives.
            data.put("uniqueid", sign);
            // A later module with the same sign replaces the earlier one's maps, yet both stay in
            // the returned list.
            module_map.put(sign, data);
            module_api_map.put(sign, api);
            ModuleBean bean = new ModuleBean();
            bean.setSign(sign);
            bean.setName(data.get("name"));
            bean.setUi(data.get("ui"));
            bean.setIs_open(data.get("is_open"));
            modules.add(bean);
        }
        return modules;
    }

    /**
     * Nested objects become "/"-joined keys: {"a":{"b":1}} gives "a/b" -> "1". Arrays and other
     * values are stored as their text, for example "[1,2]", and JSON null as "null".
     */
    private static void flatten(JSONObject obj, String prefix, Map<String, String> map) {
        if (obj == null) {
            return;
        }
        Iterator<String> keys = obj.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = obj.opt(key);
            if (value instanceof JSONObject) {
                flatten((JSONObject) value, prefix + key + "/", map);
            } else {
                map.put(prefix + key, String.valueOf(value));
            }
        }
    }

    /**
     * The JSON object text as a map of its top-level keys; nested objects stay as JSON text. An
     * empty or bad text gives an empty map.
     */
    public static Map<String, String> toMap(String json) {
        Map<String, String> map = new HashMap<>();
        try {
            JSONObject obj = new JSONObject(json);
            Iterator<String> keys = obj.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, obj.optString(key));
            }
        } catch (Exception e) {
            // empty map
        }
        return map;
    }

    /**
     * The module's data for a sign; an empty map for an unknown sign.
     */
    public static Map<String, String> getModuleData(String sign) {
        Map<String, String> data = module_map.get(sign);
        // A new empty map on each call, so writes to it are not kept.
        return data != null ? data : new HashMap<String, String>();
    }

    /**
     * The module's API table for a sign; an empty map for an unknown sign.
     */
    public static Map<String, String> getApiData(String sign) {
        Map<String, String> data = module_api_map.get(sign);
        return data != null ? data : new HashMap<String, String>();
    }

    /**
     * The API base, the path named by key, and the common parameters, so that callers can append
     * "&k=v". The session token goes along while a user is logged in.
     */
    public static String getUrl(Map<String, String> apiMap, String key) {
        // The base and the path are joined as they are, with no "/" added between them.
        StringBuilder url = new StringBuilder(api_base);
        url.append(getMultiValue(apiMap, key, ""));
        // The query starts here, so paths in the API table must hold no query of their own.
        url.append("?appid=").append(Variable.APP_ID).append("&appkey=").append(Variable.API_KEY);
        if (!Util.isEmpty(Variable.SETTING_USER_TOKEN)) {
            url.append("&access_token=").append(Variable.SETTING_USER_TOKEN);
        }
        return url.toString();
    }

    /**
     * The same URL with params appended as "&k=v", values encoded.
     */
    public static String getUrl(Map<String, String> apiMap, String key, Map<String, String> params) {
        StringBuilder url = new StringBuilder(getUrl(apiMap, key));
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Keys and values are encoded, and a null value goes as empty: {q: "a b"} adds
                // "&q=a%20b".
                url.append('&').append(Uri.encode(entry.getKey())).append('=')
                        .append(Uri.encode(entry.getValue() == null ? "" : entry.getValue()));
            }
        }
        return url.toString();
    }

    /**
     * The value under key, or def when the map is null or the value is missing or empty.
     */
    public static String getMultiValue(Map<String, String> map, String key, String def) {
        String value = map == null ? null : map.get(key);
        // An empty value counts as missing, so the config cannot set a key to "".
        return Util.isEmpty(value) ? def : value;
    }

    public static int getMultiNum(Map<String, String> map, String key, int def) {
        try {
            // Parsed as a float and then cut toward zero: "12.7" gives 12 and "-1.5" gives -1.
            // Values past the int range clamp to Integer.MAX_VALUE or MIN_VALUE, and text that is
            // not a number gives def.
            return (int) Float.parseFloat(getMultiValue(map, key, String.valueOf(def)));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static int getMultiColor(Map<String, String> map, String key, String defColor) {
        // A malformed value gives black, not defColor.
        return ColorUtil.getColor(getMultiValue(map, key, defColor));
    }

    /**
     * The module's colour, else the main config's, else the default.
     */
    public static int getMultiColorByMain(Map<String, String> module, Map<String, String> main,
                                          String moduleKey, String mainKey, String defColor) {
        // A malformed colour at any level gives black rather than falling through to the next one.
        return ColorUtil.getColor(getMultiValue(module, moduleKey, getMultiValue(main, mainKey, defColor)));
    }

    /**
     * The fixed feature ids of the module (its "solidify" array, e.g. SolidifyData.tuijian); an
     * empty list when it has none.
     */
    public static List<String> readModuleSolidify(Map<String, String> moduleData) {
        List<String> list = new ArrayList<>();
        try {
            // The array was flattened to its JSON text at load, so it is parsed back here; an
            // error midway keeps the items read so far.
            JSONArray array = new JSONArray(getMultiValue(moduleData, "solidify", "[]"));
            for (int i = 0; i < array.length(); i++) {
                list.add(array.getString(i));
            }
        } catch (Exception e) {
            // none
        }
        return list;
    }

    /**
     * True when the app shows several apps (Variable.MAIN_TYPE 1).
     */
    public static boolean isMultiAppModle() {
        return Variable.MAIN_TYPE == 1;
    }

    /**
     * True for a module that is not in the bottom menu.
     */
    public static boolean isMoreModule(String sign) {
        // Only the first Variable.MODULE_FIXED modules of the default list form the bottom menu,
        // so that list must hold at least that many.
        ArrayList<ModuleBean> modules = Variable.initDefaultModule();
        for (int i = 0; i < Variable.MODULE_FIXED; i++) {
            if (modules.get(i).getSign().equals(sign)) {
                return false;
            }
        }
        return true;
    }
}
