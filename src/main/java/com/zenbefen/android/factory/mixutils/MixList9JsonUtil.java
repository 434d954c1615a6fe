/*
 * Turns JSON text from the mixed list into NewsVideoBean objects. getVideoBeanList takes either an
 * object holding a "list" array or a bare array, and maps each entry's flat fields, cover image,
 * catalog, author avatar, video address and row title onto a bean. getSlideList reads the "slide"
 * array of an already parsed object, including each slide's extra images. Both build image and
 * video addresses by joining host, dir, filepath and filename pieces. Both catch parse errors, so
 * callers get a list back, possibly empty, rather than an exception.
 */
package com.zenbefen.android.factory.mixutils;

import android.text.TextUtils;

import com.zenbefen.android.factory.bean.NewsVideoBean;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.json.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MixList9JsonUtil {

    /**
     * Returns a non-null list. A null data string makes trim throw, and that exception, like any
     * parse failure, is caught below, leaving an empty list.
     */
    public static ArrayList<NewsVideoBean> getVideoBeanList(String data) {
        ArrayList<NewsVideoBean> videoBeanList = new ArrayList<NewsVideoBean>();
        JSONArray videoArray = null;
        try {
            // A leading brace after trimming means the array is wrapped in an object under "list";
            // anything else is parsed as a bare array. If the object has no "list", getJSONArray
            // throws and videoArray stays null.
            if (data.trim().startsWith("{")) {
                JSONObject obj = new JSONObject(data);
                videoArray = obj.getJSONArray("list");
            } else {
                videoArray = new JSONArray(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // A null or empty array ends here with the empty list, so the loop never runs on
            // missing data.
            if (videoArray == null || videoArray.length() <= 0)
                return videoBeanList;
            // An exception that escapes the inner try blocks lands in the outer catch, which stops
            // the loop but still returns the beans added before it.
            for (int i = 0; i < videoArray.length(); i++) {
                JSONObject videoObj = videoArray.optJSONObject(i);
                NewsVideoBean videoBean = new NewsVideoBean();
                videoBean.setId(JsonUtil.parseJsonBykey(videoObj, "id"));
                videoBean.setContent_id(JsonUtil.parseJsonBykey(videoObj, "content_id"));
                videoBean.setTitle(JsonUtil.parseJsonBykey(videoObj, "title"));
                videoBean.setBrief(JsonUtil.parseJsonBykey(videoObj, "brief"));
                videoBean.setModule_id(JsonUtil.parseJsonBykey(videoObj, "module_id"));
                videoBean.setContent_id(JsonUtil.parseJsonBykey(videoObj, "content_id"));
                videoBean.setOutlink(JsonUtil.parseJsonBykey(videoObj, "outlink"));
                videoBean.setPublish_time(JsonUtil.parseJsonBykey(videoObj, "publish_time"));
                videoBean.setSource(JsonUtil.parseJsonBykey(videoObj, "source"));
                videoBean.setCssid(JsonUtil.parseJsonBykey(videoObj, "cssid"));
                videoBean.setContent_fromid(JsonUtil.parseJsonBykey(videoObj, "content_fromid"));
                videoBean.setColumn_name(JsonUtil.parseJsonBykey(videoObj, "column_name"));
                videoBean.setColumn_id(JsonUtil.parseJsonBykey(videoObj, "column_id"));
                videoBean.setBundle_id(JsonUtil.parseJsonBykey(videoObj, "bundle_id"));
                videoBean.setAuthor(JsonUtil.parseJsonBykey(videoObj, "author"));
                videoBean.setComment_num(JsonUtil.parseJsonBykey(videoObj, "comment_num"));
                videoBean.setClick_num(JsonUtil.parseJsonBykey(videoObj, "click_num"));
                videoBean.setTime_bar(JsonUtil.parseJsonBykey(videoObj, "time_bar"));
                videoBean.setPublish_time_stamp(JsonUtil.parseJsonBykey(videoObj, "publish_time_stamp"));
                try {
                    JSONObject indexObj = videoObj.optJSONObject("indexpic");
                    String indexpic = JsonUtil.parseJsonBykey(indexObj, "host") + JsonUtil.parseJsonBykey(indexObj, "dir") + JsonUtil.parseJsonBykey(indexObj, "filepath") + JsonUtil.parseJsonBykey(indexObj, "filename");
                    videoBean.setImgUrl(indexpic);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                videoBean.setCreate_user(JsonUtil.parseJsonBykey(videoObj, "create_user"));
                videoBean.setBrief(JsonUtil.parseJsonBykey(videoObj, "brief"));
                videoBean.setUser_id(JsonUtil.parseJsonBykey(videoObj, "user_id"));
                // catalog and auth_info come from optJSONObject, which returns null when the key
                // is absent. Calling optJSONObject on that null throws, and the catch skips the
                // rest of this block, so the bean keeps only the fields set before the failure.
                try {
                    JSONObject catalogObj = videoObj.optJSONObject("catalog");
                    videoBean.setDuration(JsonUtil.parseJsonBykey(catalogObj, "duration"));
                    JSONObject authInfoObj = catalogObj.optJSONObject("auth_info");

                    videoBean.setOrg_name(JsonUtil.parseJsonBykey(authInfoObj, "org_name"));
                    videoBean.setGender(JsonUtil.parseJsonBykey(authInfoObj, "gender"));
                    videoBean.setTag(JsonUtil.parseJsonBykey(catalogObj, "label"));
                    videoBean.setCatlog_content_url(JsonUtil.parseJsonBykey(catalogObj, "content_url"));
                    JSONObject avatarObj = authInfoObj.optJSONObject("avatar");

                    String avatar = JsonUtil.parseJsonBykey(avatarObj, "host") + JsonUtil.parseJsonBykey(avatarObj, "dir") + JsonUtil.parseJsonBykey(avatarObj, "filepath") + JsonUtil.parseJsonBykey(avatarObj, "filename");
                    videoBean.setAvatar(avatar);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // Unlike indexpic, the video value is read as text and reparsed into an
                    // object. An empty value leaves video unset, and a malformed one is ignored
                    // without a trace.
                    if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(videoObj, "video"))) {
                        JSONObject img_obj = new JSONObject(JsonUtil.parseJsonBykey(videoObj, "video"));
                        videoBean.setVideo(JsonUtil.parseJsonBykey(img_obj, "host") + JsonUtil.parseJsonBykey(img_obj, "dir") + "/" + JsonUtil.parseJsonBykey(img_obj, "filepath") + JsonUtil.parseJsonBykey(img_obj, "filename"));
                    }
                } catch (Exception e) {
                }

                try {
                    JSONObject rowattrObj = videoObj.optJSONObject("rowattr");
                    videoBean.setRowattr_title(JsonUtil.parseJsonBykey(rowattrObj, "title"));
                    // The add is inside this try, so a bean whose rowattr read throws is left out
                    // of the result. Failures in the earlier blocks keep the bean.
                    videoBeanList.add(videoBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return videoBeanList;
    }
    /**
     * Expects an already parsed object and reads the slides from its "slide" value. Nothing is
     * added when that value is empty.
     */
    public static ArrayList<NewsVideoBean> getSlideList(JSONObject obj) {
        ArrayList<NewsVideoBean> list = new ArrayList<>();

        try {
            if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj, "slide"))) {

                // optJSONArray returns null when "slide" is present but is not an array. The
                // length call then throws, and the outer catch returns an empty list.
                JSONArray array = obj.optJSONArray("slide");

                int size = array.length();

                for (int i = 0; i < size; i++) {


                    NewsVideoBean item = new NewsVideoBean();
                    JSONObject data_obj = array.optJSONObject(i);

                    item.setId(JsonUtil.parseJsonBykey(data_obj, "id"));
                    item.setTitle(JsonUtil.parseJsonBykey(data_obj, "title"));
                    item.setBrief(JsonUtil.parseJsonBykey(data_obj, "brief"));
                    item.setModule_id(JsonUtil.parseJsonBykey(data_obj, "module_id"));
                    item.setContent_id(JsonUtil.parseJsonBykey(data_obj, "content_id"));
                    item.setOutlink(JsonUtil.parseJsonBykey(data_obj, "outlink"));
                    item.setPublish_time(JsonUtil.parseJsonBykey(data_obj, "publish_time"));
                    item.setSource(JsonUtil.parseJsonBykey(data_obj, "source"));
                    item.setCssid(JsonUtil.parseJsonBykey(data_obj, "cssid"));
                    item.setContent_fromid(JsonUtil.parseJsonBykey(data_obj, "content_fromid"));
                    item.setColumn_name(JsonUtil.parseJsonBykey(data_obj, "column_name"));
                    item.setColumn_id(JsonUtil.parseJsonBykey(data_obj, "column_id"));
                    item.setBundle_id(JsonUtil.parseJsonBykey(data_obj, "bundle_id"));
                    item.setAuthor(JsonUtil.parseJsonBykey(data_obj, "author"));
                    item.setComment_num(JsonUtil.parseJsonBykey(data_obj, "comment_num"));
                    item.setClick_num(JsonUtil.parseJsonBykey(data_obj, "click_num"));
                    try {
                        // indexpic is taken as text and reparsed here, so a missing or malformed
                        // cover only leaves imgUrl unset.
                        JSONObject img_obj = new JSONObject(JsonUtil.parseJsonBykey(data_obj, "indexpic"));
                        item.setImgUrl(JsonUtil.parseJsonBykey(img_obj, "host") + JsonUtil.parseJsonBykey(img_obj, "dir") + JsonUtil.parseJsonBykey(img_obj, "filepath") + JsonUtil.parseJsonBykey(img_obj, "filename"));
                    } catch (Exception e) {

                    }
                    try {
                        if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(data_obj, "video"))) {
                            JSONObject img_obj = new JSONObject(JsonUtil.parseJsonBykey(data_obj, "video"));
                            // Same address rule as in getVideoBeanList, with a slash added between
                            // dir and filepath.
                            item.setVideo(JsonUtil.parseJsonBykey(img_obj, "host") + JsonUtil.parseJsonBykey(img_obj, "dir") + "/" + JsonUtil.parseJsonBykey(img_obj, "filepath") + JsonUtil.parseJsonBykey(img_obj, "filename"));

                        }
                    } catch (Exception e) {

                    }

                    // slide多图
                    try {
                        List<String> child_datas = new ArrayList<String>();
                        // childs_data is reparsed as an array. Each child with an empty host is
                        // skipped, so three children where the middle one has no host give two
                        // addresses.
                        if (!Util.isEmpty(JsonUtil.parseJsonBykey(data_obj, "childs_data"))) {
                            JSONArray child_array = new JSONArray(JsonUtil.parseJsonBykey(data_obj, "childs_data"));
                            int size2 = child_array.length();
                            for (int j = 0; j < size2; j++) {
                                // getJSONObject throws on a non-object entry. That abandons the
                                // whole child loop, and setChild_datas is not called for this
                                // slide.
                                JSONObject child_obj = child_array.getJSONObject(j);
                                String imgurl;
                                String host = JsonUtil.parseJsonBykey(child_obj, "host");
                                if (TextUtils.isEmpty(host)) {
                                    continue;
                                } else {
                                    imgurl = JsonUtil.parseJsonBykey(child_obj, "host") + JsonUtil.parseJsonBykey(child_obj, "dir") + JsonUtil.parseJsonBykey(child_obj, "filepath") + JsonUtil.parseJsonBykey(child_obj, "filename");
                                    child_datas.add(imgurl);
                                }
                            }
                            item.setChild_datas(child_datas);
                        }
                    } catch (Exception e) {

                    }
                    // Every slide element yields a bean, because the add sits outside the inner
                    // try blocks that may fail.
                    list.add(item);

                }
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
        return list;
    }

}
