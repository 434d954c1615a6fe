package com.zenbefen.android.factory.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The API server stand-in's news articles (news8.json) for the web news detail page: an article
 * with its comment count, its praise and digg (up/down) with the logged-in user's own, related
 * news (the other articles of its column), hot comments (most praised first) and their praise,
 * and the user's column subscriptions. Praising, digging and subscribing need a logged-in user;
 * "repeat" is the error of a subscription asked for the state it already has.
 */
class News8Api implements ApiServer.Api {
    private final ApiServer server;
    private final Map<String, JSONObject> news = new LinkedHashMap<>();
    private final List<JSONObject> comments = new ArrayList<>();
    /** Article id → members who praised it. */
    private final Map<String, Set<String>> praise = new ConcurrentHashMap<>();
    /** Article id → member → "up" or "down". */
    private final Map<String, Map<String, String>> digg = new ConcurrentHashMap<>();
    /** Comment id → members who praised it. */
    private final Map<String, Set<String>> commentPraise = new ConcurrentHashMap<>();
    /** Member → ids of the columns the member subscribes to. */
    private final Map<String, Set<String>> subscriptions = new ConcurrentHashMap<>();

    News8Api(ApiServer server) throws Exception {
        this.server = server;
        JSONObject data = new JSONObject(server.data("news8.json"));
        JSONArray list = data.getJSONArray("news");
        for (int i = 0; i < list.length(); i++) {
            news.put(list.getJSONObject(i).getString("id"), list.getJSONObject(i));
        }
        list = data.getJSONArray("comments");
        for (int i = 0; i < list.length(); i++) {
            comments.add(list.getJSONObject(i));
        }
    }

    @Override
    public String reply(String path, Map<String, String> params) throws Exception {
        switch (path) {
            case "news/detail":
                JSONObject article = new JSONObject(article(params).toString());
                return article.put("comment_num", String.valueOf(comments(article.getString("id")).size())).toString();
            case "news/praise":
                members(praise, article(params).getString("id")).add(member(params));
                return praiseInfo(params);
            case "news/praise_info":
                return praiseInfo(params);
            case "news/digg":
                String type = params.get("type");
                if (!"up".equals(type) && !"down".equals(type)) {
                    throw new ApiServer.ApiError("bad_type", "Digg up or down");
                }
                diggs(article(params).getString("id")).put(member(params), type);
                return diggInfo(params);
            case "news/digg_info":
                return diggInfo(params);
            case "news/related":
                JSONObject of = article(params);
                JSONArray related = new JSONArray();
                for (JSONObject other : news.values()) {
                    if (other != of && other.getString("column_id").equals(of.getString("column_id"))) {
                        JSONObject entry = new JSONObject(other.toString());
                        entry.remove("content");
                        related.put(entry);
                    }
                }
                return related.toString();
            case "news/hot_comments":
                List<JSONObject> hot = comments(article(params).getString("id"));
                hot.sort((a, b) -> b.optInt("praise_num") - a.optInt("praise_num"));
                return new JSONArray(hot).toString();
            case "news/comment_praise":
                JSONObject comment = comments.stream().filter(c -> c.optString("id").equals(params.get("id"))).findFirst()
                        .orElseThrow(() -> new ApiServer.ApiError("no_comment", "No such comment"));
                members(commentPraise, comment.getString("id")).add(member(params));
                return view(comment).toString();
            case "subscribe/info":
                return subscription(member(params), params.get("column_id")).toString();
            case "subscribe/set":
                String member = member(params);
                String column = params.get("column_id");
                if (column == null || column.isEmpty()) {
                    throw new ApiServer.ApiError("no_column", "No column");
                }
                Set<String> columns = members(subscriptions, member);
                if ("1".equals(params.get("delete")) ? !columns.remove(column) : !columns.add(column)) {
                    throw new ApiServer.ApiError("repeat", "Already so");
                }
                return subscription(member, column).toString();
            default:
                return null;
        }
    }

    /** The article of params' id; an error when there is none. */
    private JSONObject article(Map<String, String> params) {
        JSONObject article = news.get(params.get("id"));
        if (article == null) {
            throw new ApiServer.ApiError("no_news", "No such article");
        }
        return article;
    }

    /** The comments of the article, each with its praise count now. */
    private List<JSONObject> comments(String id) throws Exception {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject comment : comments) {
            if (comment.getString("contentid").equals(id)) {
                list.add(view(comment));
            }
        }
        return list;
    }

    private JSONObject view(JSONObject comment) throws Exception {
        int praised = members(commentPraise, comment.getString("id")).size();
        return new JSONObject(comment.toString()).put("praise_num", String.valueOf(comment.optInt("praise_num") + praised));
    }

    private String praiseInfo(Map<String, String> params) throws Exception {
        Set<String> members = members(praise, article(params).getString("id"));
        return new JSONObject().put("total", String.valueOf(members.size()))
                .put("is_praise", members.contains(memberOrNone(params)) ? "1" : "0").toString();
    }

    private String diggInfo(Map<String, String> params) throws Exception {
        Map<String, String> diggs = diggs(article(params).getString("id"));
        int up = (int) diggs.values().stream().filter("up"::equals).count();
        String own = diggs.get(memberOrNone(params));
        return new JSONObject().put("up", String.valueOf(up)).put("down", String.valueOf(diggs.size() - up))
                .put("digg", own == null ? "" : own).toString();
    }

    private JSONObject subscription(String member, String column) throws Exception {
        return new JSONObject().put("is_subscribe", members(subscriptions, member).contains(column) ? "1" : "0");
    }

    private String member(Map<String, String> params) throws Exception {
        return server.login.session(params).getString("member_id");
    }

    /** The logged-in member, or "" when nobody is. */
    private String memberOrNone(Map<String, String> params) throws Exception {
        try {
            return member(params);
        } catch (ApiServer.ApiError e) {
            return "";
        }
    }

    private static Set<String> members(Map<String, Set<String>> map, String key) {
        return map.computeIfAbsent(key, k -> ConcurrentHashMap.newKeySet());
    }

    private Map<String, String> diggs(String id) {
        return digg.computeIfAbsent(id, k -> new ConcurrentHashMap<>());
    }
}
