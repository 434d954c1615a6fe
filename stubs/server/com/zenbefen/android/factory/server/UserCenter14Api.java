package com.zenbefen.android.factory.server;

import java.io.ByteArrayInputStream;
import java.math.BigInteger;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The API server stand-in's user centre (ModUserCenterStyle14): the menu rows, the logged-in
 * member's data and its changes (profile fields, avatar upload, invite code), an author's profile
 * and videos, the authors a member follows (ApiServer.follows), the videos a member liked
 * (ApiServer.likes) and the day's quotation. The menu, the accounts that are authors, the sex
 * texts and the quotations come from uc14.json; authors from users.json, videos from items.json
 * (user_id = the author).
 */
class UserCenter14Api implements ApiServer.Api {
    /** The profile fields m_update_baseinfo stores. */
    private static final List<String> PROFILE = Arrays.asList("nick_name", "birthday", "sex", "name", "ID", "address", "brief", "unit");
    private final ApiServer server;
    private final JSONObject data;
    private final JSONArray users;
    private final List<JSONObject> items = new ArrayList<>();

    UserCenter14Api(ApiServer server) throws Exception {
        this.server = server;
        data = new JSONObject(server.data("uc14.json"));
        users = new JSONArray(server.data("users.json"));
        items.addAll(server.newestItems());
    }

    @Override
    public String reply(String path, Map<String, String> params) throws Exception {
        switch (path) {
            case "userInfo/rmenu":
                return data.getJSONArray("rmenu").toString();
            case "userInfo/m_member":
                return new JSONArray().put(member(server.login.session(params))).toString();
            case "userInfo/m_update_baseinfo":
                return new JSONArray().put(member(update(server.login.session(params), params))).toString();
            case "userInfo/upload_avatar":
                return upload(server.login.session(params), params).toString();
            case "userInfo/inviterUserUpdateUrl":
                return new JSONObject().put("invite_code", server.login.session(params).optString("invite_code")).toString();
            case "userInfo/my_like_video":
                return ApiServer.page(liked(params.get("id")), params).toString();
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

    /**
     * The member without the password, with is_bind_mobile; an author account adds auth_id,
     * org_name and the author's sex unless the member has set one.
     */
    private JSONObject member(JSONObject user) throws Exception {
        JSONObject member = new JSONObject(user.toString());
        member.remove("password");
        member.put("is_bind_mobile", user.optString("mobile").isEmpty() ? "0" : "1");
        String authId = data.getJSONObject("authors").optString(user.getString("member_id"));
        if (!authId.isEmpty()) {
            JSONObject author = author(authId);
            member.put("auth_id", authId).put("org_name", author.optString("org_name"))
                    .put("sex", user.optString("sex", data.getJSONObject("sexes").optString(author.optString("gender"))));
        }
        return member;
    }

    /**
     * Stores the profile fields sent: the nickname comes URL-encoded once more, the sex as its
     * code ("1", "2"; kept as its text) and the ID number as identification.
     */
    private JSONObject update(JSONObject user, Map<String, String> params) throws Exception {
        for (String field : PROFILE) {
            String value = params.get(field);
            if (value == null) {
                continue;
            }
            if ("nick_name".equals(field)) {
                value = URLDecoder.decode(value, "UTF-8");
            } else if ("sex".equals(field)) {
                value = data.getJSONObject("sexes").optString(value);
                if (value.isEmpty()) {
                    throw new ApiServer.ApiError("bad_sex", "Unknown sex");
                }
            }
            user.put("ID".equals(field) ? "identification" : field, value);
        }
        return user;
    }

    /**
     * Takes the picture (base64 "avatar", a PNG or JPEG) as the avatar, or as the profile field
     * "field"; its new URL names the member and the picture's MD5.
     */
    private JSONObject upload(JSONObject user, Map<String, String> params) throws Exception {
        byte[] picture = Base64.getDecoder().decode(params.containsKey("avatar") ? params.get("avatar") : "");
        if (ImageIO.read(new ByteArrayInputStream(picture)) == null) {
            throw new ApiServer.ApiError("bad_picture", "Not a picture");
        }
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(picture)));
        String field = params.containsKey("field") ? params.get("field") : "avatar";
        String url = server.baseUrl() + "img/avatar_" + user.getString("member_id") + "_" + md5 + ".png";
        user.put(field, url);
        return new JSONObject().put(field, url);
    }

    /**
     * The videos member memberId liked, the last liked first, each under "list" with its
     * catalog's author data (org_name, gender, avatar) at the catalog's top.
     */
    private JSONArray liked(String memberId) throws Exception {
        List<String> ids = new ArrayList<>(server.likes.getOrDefault(memberId == null ? "" : memberId, Collections.emptySet()));
        Collections.reverse(ids);
        JSONArray list = new JSONArray();
        for (String id : ids) {
            for (JSONObject item : items) {
                if (item.getString("id").equals(id)) {
                    JSONObject video = new JSONObject(item.toString());
                    JSONObject catalog = video.getJSONObject("catalog");
                    JSONObject author = (JSONObject) catalog.remove("auth_info");
                    catalog.put("org_name", author.optString("org_name")).put("gender", author.optString("gender"))
                            .put("avatar", author.opt("avatar"));
                    list.put(new JSONObject().put("list", video));
                }
            }
        }
        return list;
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
                .put("is_con", server.isConcern(memberId, id))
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
            if ("1".equals(server.isConcern(memberId, user.getString("id")))) {
                list.put(new JSONObject(user.toString()).put("is_con", "1"));
            }
        }
        return list;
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
