package com.zenbefen.android.factory.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The API server stand-in's follows module (ModFanAttentionStyle1), for the logged-in user: the
 * official messages (fan1.json, per member id, newest first) and the feed of the works (items.json)
 * of the authors the user follows (ApiServer.follows), newest first. Both are paged by offset and
 * count, their entries carry is_read, and "total" is the count of unread entries (messages only
 * with is_total=1). official_message_detail marks one message or feed entry ("v" + item id) read.
 */
class Fan1Api implements ApiServer.Api {
    private final ApiServer server;
    private final JSONObject messages;
    private final Map<String, JSONObject> users = new HashMap<>();
    private final List<JSONObject> items = new ArrayList<>();
    /** Member id → ids of the messages and feed entries that member has read. */
    private final Map<String, Set<String>> read = new ConcurrentHashMap<>();

    Fan1Api(ApiServer server) throws Exception {
        this.server = server;
        messages = new JSONObject(server.data("fan1.json")).getJSONObject("messages");
        for (Iterator<String> members = messages.keys(); members.hasNext(); ) {
            String member = members.next();
            JSONArray list = messages.getJSONArray(member);
            for (int i = 0; i < list.length(); i++) {
                if ("1".equals(list.getJSONObject(i).getString("is_read"))) {
                    read(member).add(list.getJSONObject(i).getString("id"));
                }
            }
        }
        JSONArray all = new JSONArray(server.data("users.json"));
        for (int i = 0; i < all.length(); i++) {
            users.put(all.getJSONObject(i).getString("id"), all.getJSONObject(i));
        }
        items.addAll(server.newestItems());
    }

    @Override
    public String reply(String path, Map<String, String> params) throws Exception {
        switch (path) {
            case "fan/official_message":
                String member = server.login.session(params).getString("member_id");
                JSONArray list = new JSONArray();
                JSONArray own = messages.optJSONArray(member);
                for (int i = 0; own != null && i < own.length(); i++) {
                    list.put(entry(member, own.getJSONObject(i)));
                }
                JSONObject res = new JSONObject().put("data", ApiServer.page(list, params));
                return ("1".equals(params.get("is_total")) ? res.put("total", unread(list)) : res).toString();
            case "fan/official_message_detail":
                String id = params.get("id");
                if (id == null || id.isEmpty()) {
                    throw new ApiServer.ApiError("no_id", "No message id");
                }
                read(server.login.session(params).getString("member_id")).add(id);
                return new JSONObject().put("id", id).put("is_read", "1").toString();
            case "fan/getConcernList":
                return feed(server.login.session(params).getString("member_id"), params).toString();
            default:
                return null;
        }
    }

    /** The works of the followed authors, each with its author and its video as vod_info. */
    private JSONObject feed(String member, Map<String, String> params) throws Exception {
        Set<String> followed = server.follows.getOrDefault(member, ConcurrentHashMap.newKeySet());
        JSONArray list = new JSONArray();
        for (JSONObject item : items) {
            if (!followed.contains(item.getString("user_id"))) {
                continue;
            }
            JSONObject author = users.get(item.getString("user_id"));
            JSONObject catalog = item.getJSONObject("catalog");
            JSONObject vod = new JSONObject().put("title", item.getString("title"))
                    .put("column_name", item.getString("column_name")).put("module_id", item.getString("module_id"))
                    .put("create_time", item.getString("publish_time_stamp"))
                    .put("indexpic", new JSONObject(item.getJSONObject("indexpic").toString())
                            .put("imgwidth", "690").put("imgheight", "388"))
                    .put("video", item.getJSONObject("video")).put("label", catalog.optString("label"))
                    .put("duration", catalog.optString("duration"));
            list.put(entry(member, new JSONObject().put("id", "v" + item.getString("id")).put("rid", item.getString("id"))
                    .put("user_name", author.getString("user_name")).put("gender", author.getString("gender"))
                    .put("org_name", author.getString("org_name")).put("avatar", author.getJSONObject("avatar"))
                    .put("content_url", catalog.getString("content_url")).put("vod_info", vod)));
        }
        return new JSONObject().put("total", unread(list)).put("data", ApiServer.page(list, params));
    }

    /** A copy of the entry with the member's read state. */
    private JSONObject entry(String member, JSONObject entry) throws Exception {
        return new JSONObject(entry.toString()).put("is_read", read(member).contains(entry.getString("id")) ? "1" : "0");
    }

    private static int unread(JSONArray list) {
        int unread = 0;
        for (int i = 0; i < list.length(); i++) {
            if ("0".equals(list.optJSONObject(i).optString("is_read"))) {
                unread++;
            }
        }
        return unread;
    }

    private Set<String> read(String member) {
        return read.computeIfAbsent(member, k -> ConcurrentHashMap.newKeySet());
    }
}
