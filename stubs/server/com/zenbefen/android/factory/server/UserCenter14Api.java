package com.zenbefen.android.factory.server;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The API server stand-in's user centre (ModUserCenterStyle14): the menu rows, the logged-in
 * member's data, an author's profile and videos, the authors a member follows (ApiServer.follows)
 * and the day's quotation. The menu, the accounts that are authors, the sex texts and the
 * quotations come from uc14.json; authors from users.json, videos from items.json (user_id = the
 * author).
 */
class UserCenter14Api implements ApiServer.Api {
    private final ApiServer server;
    private final JSONObject data;
    private final JSONArray users;
    private final List<JSONObject> items = new ArrayList<>();

    UserCenter14Api(ApiServer server) throws Exception {
        this.server = server;
        data = new JSONObject(server.data("uc14.json"));
        users = new JSONArray(server.data("users.json"));
        JSONArray all = new JSONArray(server.data("items.json"));
        for (int i = 0; i < all.length(); i++) {
            items.add(all.getJSONObject(i));
        }
        items.sort((a, b) -> Long.compare(b.optLong("publish_time_stamp"), a.optLong("publish_time_stamp")));
    }

    @Override
    public String reply(String path, Map<String, String> params) throws Exception {
        switch (path) {
            case "userInfo/rmenu":
                return data.getJSONArray("rmenu").toString();
            case "userInfo/m_member":
                return new JSONArray().put(member(server.login.session(params))).toString();
            case "userInfo/get_member_by_id":
                return profile(author(params.get("noticer_id")), params.get("id")).toString();
            case "userInfo/get_news_list":
                return ApiServer.page(videos(params.get("user_id")), params).toString();
            case "userInfo/get_concern_list":
                return ApiServer.page(followed(params.get("id")), params).toString();
            case "userInfo/quotations":
                JSONArray quotations = data.getJSONArray("quotations");
                JSONObject quotation = quotations.getJSONObject((int) (LocalDate.now().toEpochDay() % quotations.length()));
                return new JSONObject(quotation.toString())
                        .put("contentUrl", server.baseUrl() + "share/quote/" + quotation.getString("id")).toString();
            default:
                return null;
        }
    }

    /** The member without the password; an author account adds auth_id, org_name and sex. */
    private JSONObject member(JSONObject user) throws Exception {
        JSONObject member = new JSONObject(user.toString());
        member.remove("password");
        String authId = data.getJSONObject("authors").optString(user.getString("member_id"));
        if (!authId.isEmpty()) {
            JSONObject author = author(authId);
            member.put("auth_id", authId).put("org_name", author.optString("org_name"))
                    .put("sex", data.getJSONObject("sexes").optString(author.optString("gender")));
        }
        return member;
    }

    /** The author's profile as member memberId sees it: counts, follow state, share link. */
    private JSONObject profile(JSONObject author, String memberId) throws Exception {
        String id = author.getString("id");
        int fans = 0;
        for (Set<String> followed : server.follows.values()) {
            fans += followed.contains(id) ? 1 : 0;
        }
        return new JSONObject(author.toString())
                .put("work_num", String.valueOf(videos(id).length()))
                .put("be_concern_num", String.valueOf(fans))
                .put("is_con", follows(memberId, id) ? "1" : "0")
                .put("contentUrl", server.baseUrl() + "share/user/" + id);
    }

    /** The author's videos, newest first, with create_time. */
    private JSONArray videos(String userId) throws Exception {
        JSONArray list = new JSONArray();
        for (JSONObject item : items) {
            if (item.getString("user_id").equals(userId)) {
                list.put(new JSONObject(item.toString()).put("create_time", item.getString("publish_time") + ":00"));
            }
        }
        return list;
    }

    /** The authors member memberId follows, in users.json order. */
    private JSONArray followed(String memberId) throws Exception {
        JSONArray list = new JSONArray();
        for (int i = 0; i < users.length(); i++) {
            JSONObject user = users.getJSONObject(i);
            if (follows(memberId, user.getString("id"))) {
                list.put(new JSONObject(user.toString()).put("is_con", "1"));
            }
        }
        return list;
    }

    private boolean follows(String memberId, String authorId) {
        Set<String> followed = memberId == null ? null : server.follows.get(memberId);
        return followed != null && followed.contains(authorId);
    }

    private JSONObject author(String id) throws Exception {
        for (int i = 0; i < users.length(); i++) {
            if (users.getJSONObject(i).getString("id").equals(id)) {
                return users.getJSONObject(i);
            }
        }
        throw new ApiServer.ApiError("no_user", "No such user");
    }
}
