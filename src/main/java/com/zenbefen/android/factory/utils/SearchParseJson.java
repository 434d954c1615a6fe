/*
 * getStyle5NewsResultBeanList builds one mixed list, with user rows from getUsers first and then
 * video rows from getVideo. On a first page it stores the user count in a static field, shared by
 * every caller and read back through getInterpreterCount. Missing keys become "" through
 * JsonUtil.parseJsonBykey, and getImageUrl joins an image object's parts.
 */
package com.zenbefen.android.factory.utils;

import com.zenbefen.android.factory.bean.SearchHotBean;
import com.zenbefen.android.factory.bean.SearchResultBean;
import com.zenbefen.android.factory.util.MXUTimeFormatUtil;
import com.zenbefen.android.factory.util.json.JsonUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Parses the search module's replies: the hot words ([{name}]), a result page
 * ({interpreter: [user], video: [item]}, users first) and the full user list ([user]). A user
 * gives a row of view type 0, a video one of view type 1. Text that does not parse gives an empty
 * list.
 */
public class SearchParseJson {
    /**
     * The number of user rows of the last first page parsed.
     */
    private static int interpreterCount;

    public static ArrayList<SearchHotBean> getHotList(String json) {
        ArrayList<SearchHotBean> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                SearchHotBean bean = new SearchHotBean();
                // An element that is not an object gives null, and parseJsonBykey turns that into
                // an empty name, so the row is still added.
                bean.setName(JsonUtil.parseJsonBykey(array.optJSONObject(i), "name"));
                list.add(bean);
            }
        } catch (Exception e) {
            // If parsing fails partway, the words read so far are still returned.
            e.printStackTrace();
        }
        return list;
    }

    /**
     * The users, then the videos of a result page; a first page (isRefresh) also sets
     * getInterpreterCount().
     */
    public static ArrayList<SearchResultBean> getStyle5NewsResultBeanList(String json, boolean isRefresh) {
        ArrayList<SearchResultBean> list = new ArrayList<>();
        // Users are counted before any video is added: 2 interpreters and 5 videos give a list of
        // 7 and a count of 2.
        int users = 0;
        try {
            JSONObject obj = new JSONObject(json);
            list.addAll(getUsers(obj.optJSONArray("interpreter")));
            users = list.size();
            JSONArray videos = obj.optJSONArray("video");
            for (int i = 0; videos != null && i < videos.length(); i++) {
                list.add(getVideo(videos.getJSONObject(i)));
            }
        } catch (Exception e) {
            // A bad video element stops the loop, but the users and earlier videos are kept. If
            // the JSON does not parse at all, users stays 0.
            e.printStackTrace();
        }
        // A later page leaves the first page's count unchanged, so the user rows at the top of the
        // list stay counted.
        if (isRefresh) {
            interpreterCount = users;
        }
        return list;
    }

    /**
     * Stays 0 until a first page has been parsed.
     */
    public static int getInterpreterCount() {
        return interpreterCount;
    }

    public static ArrayList<SearchResultBean> getStyle5AllInterpreter(String json) {
        try {
            return getUsers(new JSONArray(json));
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    private static ArrayList<SearchResultBean> getUsers(JSONArray array) {
        ArrayList<SearchResultBean> list = new ArrayList<>();
        // A missing "interpreter" array gives an empty list.
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject obj = array.optJSONObject(i);
            SearchResultBean bean = new SearchResultBean();
            bean.setViewType(0);
            bean.setId(JsonUtil.parseJsonBykey(obj, "id"));
            bean.setUser_name(JsonUtil.parseJsonBykey(obj, "user_name"));
            bean.setIs_con(JsonUtil.parseJsonBykey(obj, "is_con"));
            bean.setOrg_name(JsonUtil.parseJsonBykey(obj, "org_name"));
            bean.setGender(JsonUtil.parseJsonBykey(obj, "gender"));
            // The guard is needed because a non-object element leaves obj null, and calling
            // optJSONObject on it would throw.
            bean.setAvatar(getImageUrl(obj == null ? null : obj.optJSONObject("avatar")));
            list.add(bean);
        }
        return list;
    }

    private static SearchResultBean getVideo(JSONObject obj) {
        SearchResultBean bean = new SearchResultBean();
        bean.setViewType(1);
        bean.setRelation_id(JsonUtil.parseJsonBykey(obj, "id"));
        bean.setTitle(JsonUtil.parseJsonBykey(obj, "title"));
        bean.setColumn_name(JsonUtil.parseJsonBykey(obj, "column_name"));
        bean.setModule_id(JsonUtil.parseJsonBykey(obj, "module_id"));
        bean.setContent_fromid(JsonUtil.parseJsonBykey(obj, "content_fromid"));
        bean.setOutlink(JsonUtil.parseJsonBykey(obj, "outlink"));
        bean.setUser_name(JsonUtil.parseJsonBykey(obj, "create_user"));
        // obj is never null here, because getJSONObject throws on non-objects before getVideo is
        // called.
        bean.setImg_url(getImageUrl(obj.optJSONObject("indexpic")));
        JSONObject catalog = obj.optJSONObject("catalog");
        bean.setLabel(JsonUtil.parseJsonBykey(catalog, "label"));
        // Without a catalog the formatter receives "".
        bean.setDuration(MXUTimeFormatUtil.getDuration(JsonUtil.parseJsonBykey(catalog, "duration")));
        bean.setCatlog_content_url(JsonUtil.parseJsonBykey(catalog, "content_url"));
        // The author's details sit inside the catalog; if either object is missing, org name,
        // gender and avatar are empty.
        JSONObject auth = catalog == null ? null : catalog.optJSONObject("auth_info");
        bean.setOrg_name(JsonUtil.parseJsonBykey(auth, "org_name"));
        bean.setGender(JsonUtil.parseJsonBykey(auth, "gender"));
        bean.setAvatar(getImageUrl(auth == null ? null : auth.optJSONObject("avatar")));
        return bean;
    }

    /**
     * host + dir + filepath + filename of an image object; "" for none.
     */
    private static String getImageUrl(JSONObject img) {
        // The parts are joined with no separators added: "h/", "d/", "p/" and "f.jpg" give
        // "h/d/p/f.jpg". A null object gives "".
        return JsonUtil.parseJsonBykey(img, "host") + JsonUtil.parseJsonBykey(img, "dir")
                + JsonUtil.parseJsonBykey(img, "filepath") + JsonUtil.parseJsonBykey(img, "filename");
    }
}
