/*
 * Turns JSON text from the server into UserCenter14VideoBean objects: one bean for a user profile
 * or a daily picture, and lists of beans for followed users, videos and liked videos. Each method
 * reads fields through JsonUtil.parseJsonBykey and builds image and video URLs by joining a nested
 * object's host, dir, filepath and filename strings. Nested parts are parsed in their own try
 * blocks, so a bad picture, video or catalog object only leaves that field unset, except in
 * getLikeVideoList, where a catalog failure drops the whole result. Failures on the outer text
 * give null or a partly filled result rather than an exception. The methods are static and share
 * no state.
 */
package com.zenbefen.android.factory.util;

import android.text.TextUtils;

import com.zenbefen.android.factory.bean.UserCenter14VideoBean;
import com.zenbefen.android.factory.util.json.JsonUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Static parsers with no fields; each call works only on the string passed in.
 */
public class UserCenter14JsonUtil {

    /**
     * Parses one user profile object. Invalid JSON makes the JSONObject constructor throw before
     * the bean exists, so null is returned. A failure after that returns the bean with only the
     * fields set so far.
     */
    public static UserCenter14VideoBean getUserInfo(String result) {
        UserCenter14VideoBean bean = null;
        try {
            JSONObject obj = new JSONObject(result);
            if (obj == null) {
                return null;
            }
            bean = new UserCenter14VideoBean();
            // The profile's "id" goes into user_id, while getVideoList puts a video's "id" into id
            // and its uploader into user_id, so keep the two apart when changing keys.
            bean.setUser_id(JsonUtil.parseJsonBykey(obj, "id"));
            bean.setGender(JsonUtil.parseJsonBykey(obj, "gender"));
            bean.setConcern_num(JsonUtil.parseJsonBykey(obj, "concern_num"));
            bean.setBe_concern_num(JsonUtil.parseJsonBykey(obj, "be_concern_num"));
            bean.setIs_bind_card(JsonUtil.parseJsonBykey(obj, "is_bind_card"));
            bean.setAdmin_role_id(JsonUtil.parseJsonBykey(obj, "admin_role_id"));
            bean.setOrg_id(JsonUtil.parseJsonBykey(obj, "org_id"));
            bean.setUser_name(JsonUtil.parseJsonBykey(obj, "user_name"));
            bean.setBrief(JsonUtil.parseJsonBykey(obj, "brief"));
            bean.setOrg_name(JsonUtil.parseJsonBykey(obj, "org_name"));
            bean.setIs_open_card(JsonUtil.parseJsonBykey(obj, "is_open_card"));
            bean.setIs_auth(JsonUtil.parseJsonBykey(obj, "is_auth"));
            bean.setWork_num(JsonUtil.parseJsonBykey(obj, "work_num"));
            bean.setUp_num(JsonUtil.parseJsonBykey(obj, "up_num"));
            bean.setIs_con(JsonUtil.parseJsonBykey(obj, "is_con"));

            // The share link comes from the camel-case "contentUrl" key, not a snake-case key like
            // the other fields.
            bean.setShare_url(JsonUtil.parseJsonBykey(obj, "contentUrl"));

            // Inner try: if "avatar" is present but is not a JSON object, getJSONObject throws.
            // Only the avatar is then left unset instead of losing the whole profile.
            try {
                if (!Util.isEmpty(JsonUtil.parseJsonBykey(obj, "avatar"))) {
                    JSONObject indexPicObj = obj.getJSONObject("avatar");
                    if (indexPicObj != null) {
                        StringBuilder avatar = new StringBuilder();
                        // The URL is a plain join with no separators. For example, host "A/", dir
                        // "b/", filepath "c/" and filename "d.jpg" give "A/b/c/d.jpg", so the
                        // server's parts must carry their own slashes.
                        avatar.append(JsonUtil.parseJsonBykey(indexPicObj, "host"));
                        avatar.append(JsonUtil.parseJsonBykey(indexPicObj, "dir"));
                        avatar.append(JsonUtil.parseJsonBykey(indexPicObj, "filepath"));
                        avatar.append(JsonUtil.parseJsonBykey(indexPicObj, "filename"));
                        bean.setAvatar(avatar.toString());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bean;
    }

    /**
     * Parses the followed-users array into beans holding id, gender, name, follow flag,
     * organisation and avatar. An empty array returns null, not an empty list, so callers must
     * treat null as "no results".
     */
    public static ArrayList<UserCenter14VideoBean> getConcernList(String result) {
        ArrayList<UserCenter14VideoBean> list = null;
        try {
            JSONArray array = new JSONArray(result);
            if (array == null || array.length() <= 0) {
                return null;
            }

            list = new ArrayList<>();
            int len = array.length();
            // A non-object element makes getJSONObject throw, which ends the loop. The outer catch
            // then leaves the list holding only the entries before it.
            for (int i = 0; i < len; i++) {
                UserCenter14VideoBean bean = new UserCenter14VideoBean();
                JSONObject obj = array.getJSONObject(i);
                bean.setUser_id(JsonUtil.parseJsonBykey(obj, "id"));
                bean.setGender(JsonUtil.parseJsonBykey(obj, "gender"));
                bean.setUser_name(JsonUtil.parseJsonBykey(obj, "user_name"));
                bean.setIs_con(JsonUtil.parseJsonBykey(obj, "is_con"));
                bean.setOrg_name(JsonUtil.parseJsonBykey(obj, "org_name"));
                try {
                    if (!Util.isEmpty(JsonUtil.parseJsonBykey(obj, "avatar"))) {
                        JSONObject indexPicObj = obj.getJSONObject("avatar");
                        if (indexPicObj != null) {
                            StringBuilder avatar = new StringBuilder();
                            avatar.append(JsonUtil.parseJsonBykey(indexPicObj, "host"));
                            avatar.append(JsonUtil.parseJsonBykey(indexPicObj, "dir"));
                            avatar.append(JsonUtil.parseJsonBykey(indexPicObj, "filepath"));
                            avatar.append(JsonUtil.parseJsonBykey(indexPicObj, "filename"));
                            bean.setAvatar(avatar.toString());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The bean is added even when its avatar failed, so every element read yields one
                // entry.
                list.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Null when the string is not a JSON array or the array is empty.
        return list;
    }

    /**
     * Parses a video array: the top-level fields, a cover image from "indexpic", a playback URL
     * from "video", and duration, praise count, label and author details from the nested "catalog"
     * object and its "auth_info".
     */
    public static ArrayList<UserCenter14VideoBean> getVideoList(String result) {

        ArrayList<UserCenter14VideoBean> list = null;
        try {
            JSONArray array = new JSONArray(result);
            if (array == null || array.length() <= 0) {
                return null;
            }

            list = new ArrayList<>();
            int len = array.length();
            for (int i = 0; i < len; i++) {
                UserCenter14VideoBean bean = new UserCenter14VideoBean();
                JSONObject obj = array.getJSONObject(i);
                // Here "id" is the video's own id and "user_id" its uploader, unlike getUserInfo,
                // where "id" is the user.
                bean.setId(JsonUtil.parseJsonBykey(obj, "id"));
                bean.setTitle(JsonUtil.parseJsonBykey(obj, "title"));
                bean.setColumn_name(JsonUtil.parseJsonBykey(obj, "column_name"));
                bean.setCreate_user(JsonUtil.parseJsonBykey(obj, "create_user"));
                bean.setBrief(JsonUtil.parseJsonBykey(obj, "brief"));
                bean.setUser_id(JsonUtil.parseJsonBykey(obj, "user_id"));
                bean.setCreate_time(JsonUtil.parseJsonBykey(obj, "create_time"));
                bean.setModule_id(JsonUtil.parseJsonBykey(obj, "module_id"));
                bean.setOutlink(JsonUtil.parseJsonBykey(obj, "outlink"));
                try {
                    if (!Util.isEmpty(JsonUtil.parseJsonBykey(obj, "indexpic"))) {
                        JSONObject indexPicObj = obj.getJSONObject("indexpic");
                        if (indexPicObj != null) {
                            StringBuilder indexPic = new StringBuilder();
                            indexPic.append(JsonUtil.parseJsonBykey(indexPicObj, "host"));
                            indexPic.append(JsonUtil.parseJsonBykey(indexPicObj, "dir"));
                            indexPic.append(JsonUtil.parseJsonBykey(indexPicObj, "filepath"));
                            indexPic.append(JsonUtil.parseJsonBykey(indexPicObj, "filename"));
                            bean.setIndexpic(indexPic.toString());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // the video field holds a JSON object serialized as a string
                    if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj, "video"))) {
                        JSONObject img_obj = new JSONObject(JsonUtil.parseJsonBykey(obj, "video"));
                        StringBuilder indexPic = new StringBuilder();
                        indexPic.append(JsonUtil.parseJsonBykey(img_obj, "host"));
                        indexPic.append(JsonUtil.parseJsonBykey(img_obj, "dir"));
                        // Unlike the image URLs, a "/" is inserted after dir. For example, host
                        // "A", dir "b", filepath "c/" and filename "v.mp4" give "Ab/c/v.mp4".
                        indexPic.append("/");
                        indexPic.append(JsonUtil.parseJsonBykey(img_obj, "filepath"));
                        indexPic.append(JsonUtil.parseJsonBykey(img_obj, "filename"));
                        bean.setVideo_url(indexPic.toString());
                    }
                } catch (Exception t) {
                    t.printStackTrace();
                }
                // Author details sit under catalog.auth_info. The org_name, org_id, gender and
                // avatar set below are the author's, reusing fields that getUserInfo fills from
                // the profile itself.
                try {
                    if (!Util.isEmpty(JsonUtil.parseJsonBykey(obj, "catalog"))) {
                        JSONObject catalogObj = obj.getJSONObject("catalog");
                        if (catalogObj != null) {
                            bean.setDuration(JsonUtil.parseJsonBykey(catalogObj, "duration"));
                            bean.setTotal_praise(JsonUtil.parseJsonBykey(catalogObj, "total_praise"));
                            bean.setLabel(JsonUtil.parseJsonBykey(catalogObj, "label"));

                            // A missing or non-object auth_info leaves the author fields unset but
                            // keeps the duration, praise and label already set above, since the
                            // catch only logs.
                            if (!Util.isEmpty(JsonUtil.parseJsonBykey(catalogObj, "auth_info"))) {
                                JSONObject authInfoObj = catalogObj.getJSONObject("auth_info");
                                if (authInfoObj != null) {
                                    bean.setOrg_name(JsonUtil.parseJsonBykey(authInfoObj, "org_name"));
                                    bean.setOrg_id(JsonUtil.parseJsonBykey(authInfoObj, "org_id"));
                                    bean.setGender(JsonUtil.parseJsonBykey(authInfoObj, "gender"));

                                    if (!Util.isEmpty(JsonUtil.parseJsonBykey(authInfoObj, "avatar"))) {
                                        JSONObject avatarObj = authInfoObj.getJSONObject("avatar");
                                        if (avatarObj != null) {
                                            StringBuilder avatar = new StringBuilder();
                                            avatar.append(JsonUtil.parseJsonBykey(avatarObj, "host"));
                                            avatar.append(JsonUtil.parseJsonBykey(avatarObj, "dir"));
                                            avatar.append(JsonUtil.parseJsonBykey(avatarObj, "filepath"));
                                            avatar.append(JsonUtil.parseJsonBykey(avatarObj, "filename"));
                                            bean.setAvatar(avatar.toString());
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Each array element yields one bean, whatever failed in the picture, video or
                // catalog blocks.
                list.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * Parses the liked-videos array, where each element wraps the video under "list". Unlike
     * getVideoList, the catalog carries org_name, gender, avatar and content_url directly, with no
     * auth_info level, and neither create_time nor total_praise is read.
     */
    public static ArrayList<UserCenter14VideoBean> getLikeVideoList(String result) {
        try {
            JSONArray array = new JSONArray(result);
            if (array == null || array.length() <= 0) {
                return null;
            }

            ArrayList<UserCenter14VideoBean> list = new ArrayList<>();
            for (int i = 0, len = array.length(); i < len; i++) {
                // optJSONObject returns null for non-object elements, which are skipped, so the
                // result can be shorter than the array.
                JSONObject jsonObject = array.optJSONObject(i);
                if (jsonObject == null) {
                    continue;
                }
                // each entry wraps the liked video under "list"
                JSONObject obj = jsonObject.optJSONObject("list");
                UserCenter14VideoBean bean = new UserCenter14VideoBean();
                bean.setId(JsonUtil.parseJsonBykey(obj, "id"));
                bean.setTitle(JsonUtil.parseJsonBykey(obj, "title"));
                bean.setColumn_name(JsonUtil.parseJsonBykey(obj, "column_name"));
                bean.setCreate_user(JsonUtil.parseJsonBykey(obj, "create_user"));
                bean.setBrief(JsonUtil.parseJsonBykey(obj, "brief"));
                bean.setUser_id(JsonUtil.parseJsonBykey(obj, "user_id"));
                bean.setModule_id(JsonUtil.parseJsonBykey(obj, "module_id"));
                bean.setOutlink(JsonUtil.parseJsonBykey(obj, "outlink"));
                try {
                    if (!Util.isEmpty(JsonUtil.parseJsonBykey(obj, "indexpic"))) {
                        // optJSONObject returns null instead of throwing when indexpic is not an
                        // object, so this null check is what guards the URL join.
                        JSONObject indexPicObj = obj.optJSONObject("indexpic");
                        if (indexPicObj != null) {
                            StringBuilder indexPic = new StringBuilder();
                            indexPic.append(JsonUtil.parseJsonBykey(indexPicObj, "host"));
                            indexPic.append(JsonUtil.parseJsonBykey(indexPicObj, "dir"));
                            indexPic.append(JsonUtil.parseJsonBykey(indexPicObj, "filepath"));
                            indexPic.append(JsonUtil.parseJsonBykey(indexPicObj, "filename"));
                            bean.setIndexpic(indexPic.toString());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj, "video"))) {
                        JSONObject img_obj = new JSONObject(JsonUtil.parseJsonBykey(obj, "video"));
                        StringBuilder indexPic = new StringBuilder();
                        indexPic.append(JsonUtil.parseJsonBykey(img_obj, "host"));
                        indexPic.append(JsonUtil.parseJsonBykey(img_obj, "dir"));
                        indexPic.append("/");
                        indexPic.append(JsonUtil.parseJsonBykey(img_obj, "filepath"));
                        indexPic.append(JsonUtil.parseJsonBykey(img_obj, "filename"));
                        bean.setVideo_url(indexPic.toString());
                    }
                } catch (Exception t) {
                    t.printStackTrace();
                }
                try {
                    if (!Util.isEmpty(JsonUtil.parseJsonBykey(obj, "catalog"))) {
                        JSONObject catalogObj = obj.optJSONObject("catalog");
                        if (catalogObj != null) {
                            bean.setDuration(JsonUtil.parseJsonBykey(catalogObj, "duration"));
                            bean.setLabel(JsonUtil.parseJsonBykey(catalogObj, "label"));
                            bean.setOrg_name(JsonUtil.parseJsonBykey(catalogObj, "org_name"));
                            bean.setGender(JsonUtil.parseJsonBykey(catalogObj, "gender"));
                            // The catalog's content_url is stored separately from the share URL,
                            // which the other parsers take from "contentUrl".
                            bean.setCatlog_content_url(JsonUtil.parseJsonBykey(catalogObj, "content_url"));
                            if (!Util.isEmpty(JsonUtil.parseJsonBykey(catalogObj, "avatar"))) {
                                JSONObject avatarObj = catalogObj.optJSONObject("avatar");
                                if (avatarObj != null) {
                                    StringBuilder avatar = new StringBuilder();
                                    avatar.append(JsonUtil.parseJsonBykey(avatarObj, "host"));
                                    avatar.append(JsonUtil.parseJsonBykey(avatarObj, "dir"));
                                    avatar.append(JsonUtil.parseJsonBykey(avatarObj, "filepath"));
                                    avatar.append(JsonUtil.parseJsonBykey(avatarObj, "filename"));
                                    bean.setAvatar(avatar.toString());
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any exception in the catalog block returns null for the whole call,
                    // discarding entries already parsed, while the image and video blocks above
                    // only log.
                    return null;
                }
                list.add(bean);
            }
            return list;
        } catch (Exception e) {
            // Null also covers text that is not a JSON array; an empty array returns null earlier.
            return null;
        }
    }

    /**
     * Parses a single daily-picture object into id, title, content, share URL and cover image.
     * Invalid JSON returns null, while a bad indexpic only leaves the picture unset.
     */
    public static UserCenter14VideoBean getDailyPictureBean(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject == null) {
                return null;
            }
            UserCenter14VideoBean bean = new UserCenter14VideoBean();
            try {
                bean.setId(JsonUtil.parseJsonBykey(jsonObject, "id"));
                bean.setTitle(JsonUtil.parseJsonBykey(jsonObject, "title"));
                bean.setContent(JsonUtil.parseJsonBykey(jsonObject, "content"));
                bean.setShare_url(JsonUtil.parseJsonBykey(jsonObject, "contentUrl"));
                try {
                    if (!Util.isEmpty(JsonUtil.parseJsonBykey(jsonObject, "indexpic"))) {
                        JSONObject indexPicObj = jsonObject.optJSONObject("indexpic");
                        if (indexPicObj != null) {
                            StringBuilder indexPic = new StringBuilder();
                            indexPic.append(JsonUtil.parseJsonBykey(indexPicObj, "host"));
                            indexPic.append(JsonUtil.parseJsonBykey(indexPicObj, "dir"));
                            indexPic.append(JsonUtil.parseJsonBykey(indexPicObj, "filepath"));
                            indexPic.append(JsonUtil.parseJsonBykey(indexPicObj, "filename"));
                            bean.setIndexpic(indexPic.toString());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                // A failure in the plain field reads returns null rather than a partly filled
                // bean, unlike getUserInfo.
                return null;
            }
            return bean;
        } catch (Exception e) {
            return null;
        }
    }
}
