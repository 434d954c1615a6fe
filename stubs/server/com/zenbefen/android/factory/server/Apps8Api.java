package com.zenbefen.android.factory.server;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The API server stand-in's apps module (ModAppsStyle8): the recommended sections, the columns and
 * each section's items, paged. Items come from items.json, columns from columns.json, and the
 * sections (header row and item ids) and the lists by id from apps8.json.
 */
class Apps8Api implements ApiServer.Api {
    /** How many items or columns each home section shows. */
    private static final int HOME_COUNT = 6;

    private final Map<String, Object> items = new HashMap<>();
    private final JSONArray columns;
    private final JSONObject sections;

    Apps8Api(ApiServer server) throws Exception {
        JSONArray all = new JSONArray(server.data("items.json"));
        for (int i = 0; i < all.length(); i++) {
            items.put(all.getJSONObject(i).getString("id"), all.get(i));
        }
        columns = new JSONArray(server.data("columns.json"));
        sections = new JSONObject(server.data("apps8.json"));
    }

    @Override
    public String reply(String path, Map<String, String> params) throws Exception {
        switch (path) {
            case "apps/recomend_list":
                return recomendList().toString();
            case "apps/news_recomend_column":
                return ApiServer.page(columns, params).toString();
            case "apps/news_list":
                return ApiServer.page(section("livmedia"), params).toString();
            case "apps/ranking_list":
                return ApiServer.page(section("ranking"), params).toString();
            case "apps/news_slide":
                return ApiServer.page(section("special"), params).toString();
            case "apps/ranking_detail":
                JSONArray ids = sections.getJSONObject("lists").optJSONArray(String.valueOf(params.get("id")));
                if (ids == null) {
                    throw new ApiServer.ApiError("NO_LIST", "No ranking or special with id " + params.get("id"));
                }
                return ApiServer.page(itemsOf(ids), params).toString();
            default:
                return null;
        }
    }

    /** The four sections, each {rowattr, data} with its first HOME_COUNT entries. */
    private JSONObject recomendList() throws Exception {
        Map<String, String> first = new HashMap<>();
        first.put("count", String.valueOf(HOME_COUNT));
        JSONObject res = new JSONObject();
        for (String key : new String[]{"special", "livmedia", "ranking", "column"}) {
            JSONArray data = "column".equals(key) ? columns : section(key);
            res.put(key, new JSONObject()
                    .put("rowattr", sections.getJSONObject(key).getJSONObject("rowattr"))
                    .put("data", ApiServer.page(data, first)));
        }
        return res;
    }

    private JSONArray section(String key) throws Exception {
        return itemsOf(sections.getJSONObject(key).getJSONArray("items"));
    }

    private JSONArray itemsOf(JSONArray ids) throws Exception {
        JSONArray list = new JSONArray();
        for (int i = 0; i < ids.length(); i++) {
            list.put(items.get(ids.getString(i)));
        }
        return list;
    }
}
