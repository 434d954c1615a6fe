package com.zenbefen.android.factory.server;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The API server stand-in's search module (ModSearchStyle5): the hot words (search5.json), and the
 * users (users.json: name, nick name, organisation, brief) and videos (items.json: title, column,
 * author) whose texts hold the search_text, in any case. Video titles come with the matches in
 * &lt;em&gt; tags. A result page opens with up to FIRST_USERS users, then the videos, 20 a page;
 * the offset of a later page counts those users too.
 */
class Search5Api implements ApiServer.Api {
    private static final int FIRST_USERS = 3;

    private final ApiServer server;
    private final JSONArray users;
    private final JSONArray items;
    private final String hot;

    Search5Api(ApiServer server) throws Exception {
        this.server = server;
        users = new JSONArray(server.data("users.json"));
        items = new JSONArray(server.data("items.json"));
        hot = server.data("search5.json");
    }

    @Override
    public String reply(String path, Map<String, String> params) throws Exception {
        switch (path) {
            case "search/textsearch":
                return hot;
            case "search/search_list":
                return searchList(params).toString();
            case "search/all_interpreter":
                return ApiServer.page(users(keyword(params), params), params).toString();
            default:
                return null;
        }
    }

    private JSONObject searchList(Map<String, String> params) throws Exception {
        String keyword = keyword(params);
        JSONArray found = users(keyword, params);
        int first = Math.min(FIRST_USERS, found.length());
        int offset = Integer.parseInt(params.getOrDefault("offset", "0"));
        Map<String, String> userPage = new HashMap<>();
        userPage.put("count", String.valueOf(offset == 0 ? first : 0));
        Map<String, String> videoPage = new HashMap<>(params);
        videoPage.put("offset", String.valueOf(offset == 0 ? 0 : offset - first));
        return new JSONObject()
                .put("interpreter", ApiServer.page(found, userPage))
                .put("video", ApiServer.page(videos(keyword), videoPage));
    }

    private static String keyword(Map<String, String> params) {
        String keyword = params.get("search_text");
        if (keyword == null || keyword.isEmpty()) {
            throw new ApiServer.ApiError("NO_KEYWORD", "No search text");
        }
        return keyword;
    }

    /**
     * The matching users, with is_con: whether the asking user follows them.
     */
    private JSONArray users(String keyword, Map<String, String> params) throws Exception {
        JSONArray list = new JSONArray();
        for (int i = 0; i < users.length(); i++) {
            JSONObject user = users.getJSONObject(i);
            if (matches(user, keyword, "user_name", "nick_name", "org_name", "brief")) {
                list.put(new JSONObject(user.toString()).put("is_con", server.isConcern(server.viewer(params), user.getString("id"))));
            }
        }
        return list;
    }

    private JSONArray videos(String keyword) throws Exception {
        JSONArray list = new JSONArray();
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            if (matches(item, keyword, "title", "column_name", "create_user")) {
                String title = item.getString("title").replaceAll("(?i)" + Pattern.quote(keyword), "<em>$0</em>");
                list.put(new JSONObject(item.toString()).put("title", title));
            }
        }
        return list;
    }

    private static boolean matches(JSONObject obj, String keyword, String... keys) {
        for (String key : keys) {
            if (obj.optString(key).toLowerCase(Locale.ROOT).contains(keyword.toLowerCase(Locale.ROOT))) {
                return true;
            }
        }
        return false;
    }
}
