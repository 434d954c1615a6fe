/*
 * Parses the video detail, related-list and author-profile responses into NewsDetailStyle8Bean
 * objects. Each method reads flat string fields through JsonUtil.parseJsonBykey. Image URLs are
 * built in getImgUrl by joining the host, dir, filepath and filename parts of a picture object.
 * getNewsDetailContent lets parse errors reach its caller, while getAboutBeanList and
 * getMemberInfo catch them and return what they have built so far.
 */
package com.zenbefen.android.factory.util;

import android.text.TextUtils;

import com.zenbefen.android.factory.bean.NewsDetailStyle8Bean;
import com.zenbefen.android.factory.util.json.BaseJsonUtil;
import com.zenbefen.android.factory.util.json.JsonUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsDetail8JsonUtil extends BaseJsonUtil {

    /**
     * Throws if data is not valid JSON. Only a string whose very first character is '[' takes the
     * array branch, and then only the first element is used.
     */
    public static NewsDetailStyle8Bean getNewsDetailContent(String data) throws Exception{
        NewsDetailStyle8Bean newsDetailStyle8Bean = new NewsDetailStyle8Bean();
        JSONObject jsonObject;
        // 去掉数据中的换行符
        data = data.replaceAll("\n", "");
        if (data.startsWith("[")) {
            JSONArray jsonArray = new JSONArray(data);
            // An empty array gives a null object here.
            jsonObject = jsonArray.optJSONObject(0);
        } else {
            jsonObject = new JSONObject(data);
        }

        newsDetailStyle8Bean.setId(JsonUtil.parseJsonBykey(jsonObject, "id"));
        newsDetailStyle8Bean.setTitle(JsonUtil.parseJsonBykey(jsonObject,"title"));
        newsDetailStyle8Bean.setBrief(JsonUtil.parseJsonBykey(jsonObject, "brief"));
        newsDetailStyle8Bean.setColumn_name(JsonUtil.parseJsonBykey(jsonObject,"column_name"));
        newsDetailStyle8Bean.setColumn_id(JsonUtil.parseJsonBykey(jsonObject,"column_id"));
        newsDetailStyle8Bean.setContent_fromid(JsonUtil.parseJsonBykey(jsonObject,"content_fromid"));
        newsDetailStyle8Bean.setContent_id(JsonUtil.parseJsonBykey(jsonObject,"content_id"));
        newsDetailStyle8Bean.setBundle_id(JsonUtil.parseJsonBykey(jsonObject,"bundle_id"));
        newsDetailStyle8Bean.setModule_id(JsonUtil.parseJsonBykey(jsonObject,"module_id"));
        newsDetailStyle8Bean.setContent_url(JsonUtil.parseJsonBykey(jsonObject,"content_url"));

        // The indexpic URL is built only when the key yields a non-empty string.
        if(!TextUtils.isEmpty(JsonUtil.parseJsonBykey(jsonObject,"indexpic"))){
            JSONObject indexpicObj=jsonObject.optJSONObject("indexpic");
            newsDetailStyle8Bean.setIndexpic(getImgUrl(indexpicObj));//视频封面
        }

        // publish_user is stored in create_user.
        newsDetailStyle8Bean.setCreate_user(JsonUtil.parseJsonBykey(jsonObject,"publish_user"));
        newsDetailStyle8Bean.setIs_concerned(JsonUtil.parseJsonBykey(jsonObject,"is_concerned"));//是否关注大V

        if(!Util.isEmpty(JsonUtil.parseJsonBykey(jsonObject,"catalog"))){
            JSONObject catalogObj=jsonObject.optJSONObject("catalog");
            newsDetailStyle8Bean.setPerson_outlink(JsonUtil.parseJsonBykey(catalogObj,"content_url"));//大V身份跳转
            newsDetailStyle8Bean.setTag(JsonUtil.parseJsonBykey(catalogObj,"label"));//视频分类
            newsDetailStyle8Bean.setDuration(JsonUtil.parseJsonBykey(catalogObj,"duration"));//视频时长
        }

        newsDetailStyle8Bean.setUser_id(JsonUtil.parseJsonBykey(jsonObject,"user_id"));//视频大V userId

        // Any exception in the video block is swallowed, and the bean is still returned with the
        // fields set so far.
        try {
            JSONObject vObj = jsonObject.optJSONObject("video");
            newsDetailStyle8Bean.setVideo_id(JsonUtil.parseJsonBykey(vObj,"id"));
            // Unlike the image URLs, a "/" is put between host and dir: host "h", dir "d/",
            // filepath "p/" and filename "v.mp4" give "h/d/p/v.mp4".
            String videoUrl=JsonUtil.parseJsonBykey(vObj,"host")+"/"+JsonUtil.parseJsonBykey(vObj,"dir")+JsonUtil.parseJsonBykey(vObj,"filepath")+JsonUtil.parseJsonBykey(vObj,"filename");
            newsDetailStyle8Bean.setVideo_url(videoUrl);//视频播放地址
            newsDetailStyle8Bean.setIs_audio(JsonUtil.parseJsonBykey(vObj,"is_audio"));
            // A non-empty video duration overrides the catalog duration set above, so the catalog
            // block must stay before this one.
            if (!Util.isEmpty(JsonUtil.parseJsonBykey(vObj,"duration"))) {
                newsDetailStyle8Bean.setDuration(JsonUtil.parseJsonBykey(vObj,"duration"));
            }

            //视频宽高比，默认 4:3

            try{
                // aspect is expected as "width:height". "16:9" gives 16 and 9, and a zero or
                // negative part falls back to 4 or 3 for that side alone.
                String[] aspect=JsonUtil.parseJsonBykey(vObj,"aspect").split(":");
                if(Integer.parseInt(aspect[0])<=0){
                    //没有设置视频比例
                    newsDetailStyle8Bean.setRatio_width(4);
                }else{
                    newsDetailStyle8Bean.setRatio_width(Integer.parseInt(aspect[0]));
                }

                if(Integer.parseInt(aspect[1])<=0){
                    newsDetailStyle8Bean.setRatio_height(3);
                }else{
                    newsDetailStyle8Bean.setRatio_height(Integer.parseInt(aspect[1]));
                }
            }catch (Exception e){
                // Any parse failure resets both sides. With "16", width 16 is set, then aspect[1]
                // throws and the catch replaces both with 4:3; a value that is not a number does
                // the same.
                newsDetailStyle8Bean.setRatio_width(4);
                newsDetailStyle8Bean.setRatio_height(3);
            }

        }catch (Exception e){

        }

        return newsDetailStyle8Bean;
    }



    /**
     * data must be a JSON array; on a parse error the trace is printed and an empty list is
     * returned. Each element becomes one bean, which stores outlink rather than content_url.
     */
    public static ArrayList<NewsDetailStyle8Bean> getAboutBeanList(String data) {
        ArrayList<NewsDetailStyle8Bean> list = new ArrayList<>();
        try {
            JSONArray dataArr = new JSONArray(data);

            JSONObject jsonObject;
            int l = dataArr.length();
            for(int i=0;i<l;i++){

                jsonObject = dataArr.optJSONObject(i);

                NewsDetailStyle8Bean newsDetailStyle8Bean = new NewsDetailStyle8Bean();
                newsDetailStyle8Bean.setId(JsonUtil.parseJsonBykey(jsonObject, "id"));
                newsDetailStyle8Bean.setTitle(JsonUtil.parseJsonBykey(jsonObject,"title"));
                newsDetailStyle8Bean.setColumn_name(JsonUtil.parseJsonBykey(jsonObject,"column_name"));
                newsDetailStyle8Bean.setContent_fromid(JsonUtil.parseJsonBykey(jsonObject,"content_fromid"));
                newsDetailStyle8Bean.setContent_id(JsonUtil.parseJsonBykey(jsonObject,"content_id"));
                newsDetailStyle8Bean.setBundle_id(JsonUtil.parseJsonBykey(jsonObject,"bundle_id"));
                newsDetailStyle8Bean.setModule_id(JsonUtil.parseJsonBykey(jsonObject,"module_id"));
                newsDetailStyle8Bean.setOutlink(JsonUtil.parseJsonBykey(jsonObject,"outlink"));

                if(!TextUtils.isEmpty(JsonUtil.parseJsonBykey(jsonObject,"indexpic"))){
                    JSONObject indexpicObj=jsonObject.optJSONObject("indexpic");
                    newsDetailStyle8Bean.setIndexpic(getImgUrl(indexpicObj));//视频封面
                }

                // A catalog failure is printed and skipped for that element only, and its tag and
                // duration then stay unset.
                try {
                    JSONObject catalogObj=jsonObject.optJSONObject("catalog");
                    newsDetailStyle8Bean.setTag(JsonUtil.parseJsonBykey(catalogObj,"label"));//视频分类
                    newsDetailStyle8Bean.setDuration(JsonUtil.parseJsonBykey(catalogObj,"duration"));//视频时长
                }catch (Exception e){
                    e.printStackTrace();
                }

                list.add(newsDetailStyle8Bean);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return list;
    }


    /**
     * 获取大v信息
     */
    public static NewsDetailStyle8Bean getMemberInfo(String data) {

        // The bean is returned even when parsing fails, holding only the fields set before the
        // failure. user_name is stored in create_user.
        NewsDetailStyle8Bean info = new NewsDetailStyle8Bean();
        try {
            JSONObject memberObj = new JSONObject(data);
            info.setCreate_user(JsonUtil.parseJsonBykey(memberObj, "user_name"));
            info.setOrg_name(JsonUtil.parseJsonBykey(memberObj, "org_name"));
            info.setGender(JsonUtil.parseJsonBykey(memberObj, "gender"));

            if(!TextUtils.isEmpty(JsonUtil.parseJsonBykey(memberObj,"avatar"))){
                JSONObject avatarObj=memberObj.optJSONObject("avatar");
                String avatar_url=getImgUrl(avatarObj);
                info.setAvatar(avatar_url);
            }

            info.setUser_id(JsonUtil.parseJsonBykey(memberObj, "user_id"));
            info.setIs_con(JsonUtil.parseJsonBykey(memberObj, "is_con"));


        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }

    /**
     * Joins the four parts with no separator, so each part must carry its own slashes.
     */
    private static String getImgUrl(JSONObject indexpicObj) {
        StringBuilder appendIndexpic = new StringBuilder();
        appendIndexpic.append(JsonUtil.parseJsonBykey(indexpicObj,"host"));
        appendIndexpic.append(JsonUtil.parseJsonBykey(indexpicObj,"dir"));
        appendIndexpic.append(JsonUtil.parseJsonBykey(indexpicObj,"filepath"));
        appendIndexpic.append(JsonUtil.parseJsonBykey(indexpicObj,"filename"));

        return appendIndexpic.toString();
    }

}
