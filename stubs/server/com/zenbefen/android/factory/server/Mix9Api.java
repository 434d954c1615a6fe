package com.zenbefen.android.factory.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The API server stand-in's mixed list module (ModMixListStyle9): its columns, each column's items
 * newest first with the column's slides, the items' video files, and the add to the cloud browse
 * history. Items come from items.json, the columns and each column's slide ids from mix9.json.
 */
class Mix9Api implements ApiServer.Api {
    private final List<JSONObject> items = new ArrayList<>();
    private final JSONObject mix;

    Mix9Api(ApiServer server) throws Exception {
        items.addAll(server.newestItems());
        mix = new JSONObject(server.data("mix9.json"));
    }

    @Override
    public String reply(String path, Map<String, String> params) throws Exception {
        if (path.startsWith("video/") && path.endsWith(".mp4")) {
            return "video " + path;
        }
        switch (path) {
            case "mix/column_url":
                return mix.getJSONArray("columns").toString();
            case "mix/content_url":
                return content(params).toString();
            case "cloudHistory/m_myHistory_add":
                if (isEmpty(params.get("module_id")) || isEmpty(params.get("content_id"))) {
                    throw new ApiServer.ApiError("NO_CONTENT", "module_id and content_id are needed");
                }
                return new JSONArray().put(new JSONObject().put("status", "1")).toString();
            default:
                return null;
        }
    }

    /**
     * The column's items (all items with no column_id), newest first: a page of "count" from
     * "offset", or, with "publish_time_stamp", the "count" items published before it (offset is
     * then not needed). The first page also carries the column's "slide" items.
     */
    private JSONObject content(Map<String, String> params) throws Exception {
        String column = params.containsKey("column_id") ? params.get("column_id") : "";
        String before = params.get("publish_time_stamp");
        JSONArray list = new JSONArray();
        for (JSONObject item : items) {
            if ((column.isEmpty() || column.equals(item.getString("column_id")))
                    && (isEmpty(before) || item.getLong("publish_time_stamp") < Long.parseLong(before))) {
                list.put(item);
            }
        }
        if (!isEmpty(before)) {
            params.remove("offset");
        }
        JSONObject res = new JSONObject().put("list", ApiServer.page(list, params));
        if (isEmpty(before) && "0".equals(params.getOrDefault("offset", "0"))) {
            res.put("slide", slides(column));
        }
        return res;
    }

    private JSONArray slides(String column) throws Exception {
        JSONArray ids = mix.getJSONObject("slides").optJSONArray(column);
        JSONArray slides = new JSONArray();
        for (int i = 0; ids != null && i < ids.length(); i++) {
            for (JSONObject item : items) {
                if (item.getString("id").equals(ids.getString(i))) {
                    slides.put(item);
                }
            }
        }
        return slides;
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
