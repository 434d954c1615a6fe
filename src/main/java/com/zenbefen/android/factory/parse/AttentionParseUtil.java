/*
 * Turns JSON reply strings into beans for two lists: entries with user details, an avatar URL and
 * optional video info, and official news items. Each parsing method creates its result bean first.
 * It fills a total from "total" and a list from the "data" array, and returns the bean even when
 * parsing stops partway, logging the exception. Nested try blocks let one bad field or sub-object
 * drop only that part of an item rather than the whole reply. generateTime formats the millisecond
 * "duration" of a video for display.
 */
package com.zenbefen.android.factory.parse;

import android.text.TextUtils;

import com.zenbefen.android.factory.bean.IndexPicBean;
import com.zenbefen.android.factory.bean.InterpreterBean;
import com.zenbefen.android.factory.bean.InterpreterDataBean;
import com.zenbefen.android.factory.bean.OfficicalBean;
import com.zenbefen.android.factory.bean.OfficicalNewsBean;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.util.ConvertUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AttentionParseUtil {

    /**
     * Parses a reply into an InterpreterBean. Malformed JSON leaves the bean empty, and a missing
     * or empty "data" returns it with only the total set. Otherwise each array element becomes one
     * InterpreterDataBean, added in array order. The list is set on the bean only after the loop
     * ends, so an exception escaping the loop leaves the list unset while the total stays.
     */
    public static InterpreterBean getInterpreter(String data) {
        InterpreterBean interpreterBean = new InterpreterBean();
        try {
            JSONObject dataobj = new JSONObject(data);
            // Reading the total has its own try, so an exception here is logged and the list is
            // still parsed.
            try {
                if (!Util.isEmpty(JsonUtil.parseJsonBykey(dataobj,
                        "total"))) {
                    interpreterBean
                            .setTotal(ConvertUtils.toInt(JsonUtil
                                    .parseJsonBykey(dataobj, "total")));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (Util.isEmpty(JsonUtil.parseJsonBykey(dataobj,
                    "data"))) {
                return interpreterBean;
            }
            ArrayList<InterpreterDataBean> list = new ArrayList<InterpreterDataBean>();
            // optJSONArray gives null when "data" is not an array. array.length() then throws into
            // the outer catch, so the bean keeps only the total.
            JSONArray array = dataobj.optJSONArray("data");
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.optJSONObject(i);
                InterpreterDataBean bean = new InterpreterDataBean();
                bean.setId(JsonUtil.parseJsonBykey(obj, "id"));
                bean.setRid(JsonUtil.parseJsonBykey(obj, "rid"));
                bean.setName(JsonUtil
                        .parseJsonBykey(obj, "user_name"));
                bean.setUser_lable(JsonUtil
                        .parseJsonBykey(obj, "gender"));
                bean.setUser_level(JsonUtil
                        .parseJsonBykey(obj, "org_name"));
                bean.setCatlog_content_url(JsonUtil
                        .parseJsonBykey(obj, "content_url"));
                bean.setIs_read(JsonUtil.parseJsonBykey(obj, "is_read"));
                // The avatar URL is host, dir, filepath and filename joined with no separator.
                // Without an avatar object the avatar stays unset.
                try{
                    JSONObject avatar = obj.optJSONObject("avatar");
                    if(avatar!=null){
                        bean.setAvater(JsonUtil
                                .parseJsonBykey(avatar, "host")
                                + JsonUtil.parseJsonBykey(avatar, "dir")
                                + JsonUtil.parseJsonBykey(avatar, "filepath")
                                + JsonUtil.parseJsonBykey(avatar, "filename"));
                    }
                }catch (Exception e ){
                    e.printStackTrace();
                }


                // All video fields come from the nested "vod_info" object and are filled only when
                // that key has a non-empty value. Any exception inside is logged, and the item is
                // still added with its top-level fields.
                try {
                    if (!Util.isEmpty(JsonUtil.parseJsonBykey(obj,
                            "vod_info"))) {
                        JSONObject vodobj = obj.optJSONObject("vod_info");
                        bean.setContent(JsonUtil.parseJsonBykey(vodobj,
                                "title"));
                        bean.setVideo_category(JsonUtil.parseJsonBykey(vodobj,
                                "column_name"));
                        bean.setModule_id(JsonUtil.parseJsonBykey(vodobj,
                                "module_id"));
                        bean.setCreate_time(JsonUtil.parseJsonBykey(vodobj,
                                "create_time"));
                        // The index picture and the video URL share one try, so an exception while
                        // building the picture also skips the video URL. The label and duration
                        // below are still read.
                        try {
                            JSONObject indexobj = vodobj
                                    .optJSONObject("indexpic");
                            IndexPicBean indexPicBean = new IndexPicBean();
                            indexPicBean
                                    .setImgwidth(JsonUtil.parseJsonBykey(
                                            indexobj, "imgwidth"));
                            indexPicBean.setImgheight(JsonUtil.parseJsonBykey(
                                    indexobj, "imgheight"));
                            StringBuffer url = new StringBuffer();
                            url.append(
                                    JsonUtil.parseJsonBykey(
                                            indexobj, "host")).append(
                                    JsonUtil.parseJsonBykey(
                                            indexobj, "dir")).append(
                                    JsonUtil.parseJsonBykey(
                                            indexobj, "filepath")).append(
                                    JsonUtil.parseJsonBykey(
                                            indexobj,"filename"));
                            indexPicBean.setUrl(url.toString());
                            bean.setIndexPicBean(indexPicBean);

                            // Unlike the avatar and picture URLs, the video URL puts a slash
                            // between dir and filepath.
                            if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(vodobj,
                                    "video"))) {
                                JSONObject img_obj = vodobj.optJSONObject("video");
                                StringBuffer video_url_sb = new StringBuffer();
                                video_url_sb.append(JsonUtil.parseJsonBykey(img_obj, "host"))
                                        .append(JsonUtil.parseJsonBykey(img_obj, "dir")).append("/")
                                        .append(JsonUtil.parseJsonBykey(img_obj, "filepath"))
                                        .append(JsonUtil.parseJsonBykey(img_obj, "filename"));
                                bean.setVideo_url(video_url_sb.toString());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        bean.setVideo_lable(JsonUtil.parseJsonBykey(vodobj,
                                "label"));

                        // The duration is read as milliseconds and formatted by generateTime. An
                        // exception from converting or formatting is logged and leaves videotime
                        // unset.
                        try{
                            bean.setVideotime(generateTime(ConvertUtils.toLong(JsonUtil.parseJsonBykey(
                                    vodobj, "duration"))));
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Each element yields one bean, even when its nested parts failed.
                list.add(bean);
            }
            interpreterBean.setInterpreterDataBeans(list);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return interpreterBean;

    }

    /**
     * Formats a millisecond duration as minutes and seconds with two-digit fields, adding an hour
     * field only when it is non-zero; any remainder under a second is dropped. Example: 3723000
     * gives 3723 s, so 1 hour, 62 % 60 = 2 minutes and 3 seconds, shown as "1:02:03". 125000 gives
     * "02:05". Zero returns an empty string, so no time is shown.
     */
    public static String generateTime(long time) {

        if(time == 0){
            return "";
        }
        int totalSeconds = (int)(time/1000);
        int seconds = totalSeconds % 60;
        int minutes = totalSeconds / 60 % 60;
        // Hours are not wrapped, so 90000 s shows as "25:00:00".
        int hours = totalSeconds / 3600;

        return hours > 0 ? String.format("%d:%02d:%02d", hours, minutes, seconds) : String.format("%02d:%02d", minutes, seconds);
    }

    /**
     * Parses an official news reply into an OfficicalNewsBean in the same way as getInterpreter.
     * The total goes into news_num, and each "data" element becomes an OfficicalBean read directly
     * from the element, with its avatar URL joined from parts. getJSONArray throws when "data" is
     * not an array, so that case, like a failure inside the loop, ends in the outer catch with no
     * list set.
     */
    public static OfficicalNewsBean getOfficicalList(String data) {

        OfficicalNewsBean bean = new OfficicalNewsBean();
        try {
            JSONObject obj = new JSONObject(data);
            try {
                if (!Util.isEmpty(JsonUtil.parseJsonBykey(obj,
                        "total"))) {
                    bean.setNews_num(ConvertUtils.toInt(JsonUtil.parseJsonBykey(obj,
                            "total")));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!Util.isEmpty(JsonUtil.parseJsonBykey(obj,
                    "data"))) {
                ArrayList<OfficicalBean> list = new ArrayList<OfficicalBean>();
                JSONArray dataArr = obj.getJSONArray("data");
                for (int i = 0; i < dataArr.length(); i++) {
                    JSONObject dataobj = dataArr.optJSONObject(i);
                    OfficicalBean officicalBean = new OfficicalBean();
                    officicalBean.setId(JsonUtil.parseJsonBykey(dataobj, "id"));
                    officicalBean.setRid(JsonUtil.parseJsonBykey(dataobj, "rid"));
                    officicalBean.setContent(JsonUtil.parseJsonBykey(dataobj, "content"));
                    officicalBean.setOfficial_name(JsonUtil.parseJsonBykey(dataobj, "title"));
                    officicalBean.setTime(JsonUtil.parseJsonBykey(dataobj, "timestamp"));
                    officicalBean.setIs_read(JsonUtil.parseJsonBykey(dataobj, "is_read"));
                    officicalBean.setContent_url(JsonUtil.parseJsonBykey(dataobj, "content_url"));
                    officicalBean.setModule_id(JsonUtil.parseJsonBykey(dataobj, "module_id"));
                    // A missing avatar object leaves the avatar unset. Errors while building it
                    // are logged and the item is kept.
                    try{
                        JSONObject avatar = dataobj.optJSONObject("avatar");
                        if(avatar!=null){
                            officicalBean.setAvatar(JsonUtil.parseJsonBykey(avatar, "host") +
                                    JsonUtil.parseJsonBykey(avatar, "dir")+JsonUtil.parseJsonBykey(avatar, "filepath")+
                                    JsonUtil.parseJsonBykey(avatar, "filename"));
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    list.add(officicalBean);
                }
                bean.setOfficicallist(list);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }

}
