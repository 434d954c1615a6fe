package com.zenbefen.android.factory.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The API server stand-in's video detail endpoints (VideoDetailStyle8): a video's detail, its
 * praise count, its author card, praise and unpraise, and its related videos, paged. Videos come
 * from items.json and authors from users.json. Praises are kept per user in ApiServer.likes, and
 * the author card reads the follows in ApiServer.follows.
 */
class Detail8Api implements ApiServer.Api {
    private final ApiServer server;
    /** The videos, newest first. */
    private final List<JSONObject> items = new ArrayList<>();
    private final Map<String, JSONObject> users = new HashMap<>();

    Detail8Api(ApiServer server) throws Exception {
        this.server = server;
        items.addAll(server.newestItems());
        JSONArray authors = new JSONArray(server.data("users.json"));
        for (int i = 0; i < authors.length(); i++) {
            users.put(authors.getJSONObject(i).getString("id"), authors.getJSONObject(i));
        }
    }

    @Override
    public String reply(String path, Map<String, String> params) throws Exception {
        switch (path) {
            case "publish/detail_url":
                return detail(item(params.get("id")), server.viewer(params)).toString();
            case "publish/work_total_up_num":
                return praise(item(params.get("content_id")).getString("id"), server.viewer(params)).toString();
            case "publish/web_update":
            case "publish/cancel_up":
                String member = server.login.session(params).getString("member_id");
                String id = item(params.get("content_id")).getString("id");
                Set<String> liked = server.likes.computeIfAbsent(member, k -> Collections.synchronizedSet(new LinkedHashSet<>()));
                if ("publish/web_update".equals(path)) {
                    liked.add(id);
                } else {
                    liked.remove(id);
                }
                return praise(id, member).toString();
            case "publish/getMemberById":
                return member(params.get("noticer_id"), server.viewer(params)).toString();
            case "publish/related_content_url":
                return related(params).toString();
            default:
                return null;
        }
    }

    private JSONObject item(String id) {
        for (JSONObject item : items) {
            if (item.optString("id").equals(id)) {
                return item;
            }
        }
        throw new ApiServer.ApiError("NO_CONTENT", "No such video: " + id);
    }

    /**
     * The item with its ids, author, share link and video: {base}video/<id>.mp4, given as host,
     * dir, filepath and filename, which the app joins as host + "/" + dir + filepath + filename.
     */
    private JSONObject detail(JSONObject item, String viewer) throws Exception {
        String id = item.getString("id");
        String base = server.baseUrl();
        JSONObject video = new JSONObject().put("id", id).put("host", base.substring(0, base.length() - 1))
                .put("dir", "video/").put("filepath", "").put("filename", id + ".mp4")
                .put("duration", item.getJSONObject("catalog").optString("duration")).put("aspect", "16:9");
        return new JSONObject(item.toString()).put("content_id", id).put("bundle_id", "vod")
                .put("publish_user", item.optString("create_user")).put("content_url", base + "share/vod/" + id)
                .put("is_concerned", server.isConcern(viewer, item.getString("user_id"))).put("video", video);
    }

    /** The number of users who praised the item, and whether the viewer is one of them. */
    private JSONObject praise(String id, String viewer) throws Exception {
        int total = 0;
        for (Set<String> liked : server.likes.values()) {
            total += liked.contains(id) ? 1 : 0;
        }
        Set<String> own = viewer == null ? null : server.likes.get(viewer);
        return new JSONObject().put("total", String.valueOf(total)).put("is_up", own != null && own.contains(id) ? "1" : "0");
    }

    private JSONObject member(String userId, String viewer) throws Exception {
        JSONObject user = users.get(userId);
        if (user == null) {
            throw new ApiServer.ApiError("NO_USER", "No such user: " + userId);
        }
        return new JSONObject().put("user_id", userId).put("user_name", user.optString("user_name"))
                .put("org_name", user.optString("org_name")).put("gender", user.optString("gender"))
                .put("avatar", user.opt("avatar")).put("is_con", server.isConcern(viewer, userId));
    }

    /**
     * The other items, those of the same column (column_id) first, each part newest first, paged
     * by offset and count.
     */
    private JSONArray related(Map<String, String> params) throws Exception {
        String column = params.getOrDefault("column_id", "");
        JSONArray list = new JSONArray();
        for (int pass = 0; pass < 2; pass++) {
            for (JSONObject item : items) {
                if (!item.getString("id").equals(params.get("exclude_id")) && column.equals(item.getString("column_id")) == (pass == 0)) {
                    list.put(new JSONObject(item.toString()).put("content_id", item.getString("id")));
                }
            }
        }
        return ApiServer.page(list, params);
    }
}
