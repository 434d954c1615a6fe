/*
 * Turns a JSON response into a list of LifeModuleBean sections, each holding a title, bundle id,
 * link and a list of NewsVideoBean items. getLifeModuleBeanList looks up four fixed keys and hands
 * each sub-object to getLifeModuleBean. That method reads the section's rowattr header and picks
 * one of four item parsers by the key name. The item parsers share one pattern: they copy flat
 * string fields through JsonUtil.parseJsonBykey, then build an image URL by joining the indexpic
 * parts, and they differ only in which fields they read. No state is held, so the methods can be
 * called in any order.
 */
package com.zenbefen.android.factory.util;

import com.zenbefen.android.factory.bean.LifeModuleBean;
import com.zenbefen.android.factory.bean.NewsVideoBean;
import com.zenbefen.android.factory.util.json.JsonUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Apps8Util {
    /**
     * The four constants are both the JSON keys looked up in the response and the type tags that
     * getLifeModuleBean switches on, so renaming one changes both the lookup and the choice of
     * parser.
     */
    public static final String SPECIAL = "special";
    public static final String LIVMEDIA = "livmedia";
    public static final String RANKING = "ranking";
    public static final String COLUMN = "column";

    /**
     * Returns zero to four modules, always in the order special, livmedia, ranking, column,
     * whatever the key order in the JSON. If data cannot be parsed as a JSON object, the outer
     * catch leaves the list empty.
     */
    public static ArrayList<LifeModuleBean> getLifeModuleBeanList(String data){
        ArrayList<LifeModuleBean> lifeModuleBeanList = new ArrayList<>();
        try {
            JSONObject dataObj = new JSONObject(data);

            // Each module has its own try, so one missing or malformed section is dropped alone. A
            // missing key gives a null object, getLifeModuleBean throws on it, and nothing is
            // added for that key while the later keys are still read.
            try {
                JSONObject specialObj = dataObj.optJSONObject(SPECIAL);
                lifeModuleBeanList.add(getLifeModuleBean(specialObj, SPECIAL));
            }catch (Exception e) {
                e.printStackTrace();
            }

            try {
                JSONObject livmediaObj = dataObj.optJSONObject(LIVMEDIA);
                lifeModuleBeanList.add(getLifeModuleBean(livmediaObj, LIVMEDIA));
            }catch (Exception e) {
                e.printStackTrace();
            }

            try {
                JSONObject rankingObj = dataObj.optJSONObject(RANKING);
                lifeModuleBeanList.add(getLifeModuleBean(rankingObj, RANKING));
            }catch (Exception e) {
                e.printStackTrace();
            }

            try {
                JSONObject columnObj = dataObj.optJSONObject(COLUMN);
                lifeModuleBeanList.add(getLifeModuleBean(columnObj, COLUMN));
            }catch (Exception e) {
                e.printStackTrace();
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        return lifeModuleBeanList;
    }

    /**
     * Builds one bean per array element, so a null or empty array yields an empty list. It reads
     * id, title, column_name, publish_time, column_id, module_id, content_fromid and outlink, plus
     * the image URL.
     */
    public static ArrayList<NewsVideoBean> getSpecialVideoBeanList(JSONArray jsonArray) {
        ArrayList<NewsVideoBean> newsVideoBeanList = new ArrayList<>();
        if (null != jsonArray && 0 < jsonArray.length()) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                NewsVideoBean newsVideoBean = new NewsVideoBean();
                newsVideoBean.setId(JsonUtil.parseJsonBykey(jsonObject, "id"));
                newsVideoBean.setTitle(JsonUtil.parseJsonBykey(jsonObject, "title"));
                newsVideoBean.setColumn_name(JsonUtil.parseJsonBykey(jsonObject, "column_name"));
                newsVideoBean.setPublish_time(JsonUtil.parseJsonBykey(jsonObject, "publish_time"));
                newsVideoBean.setColumn_id(JsonUtil.parseJsonBykey(jsonObject, "column_id"));
                newsVideoBean.setModule_id(JsonUtil.parseJsonBykey(jsonObject, "module_id"));
                newsVideoBean.setContent_fromid(JsonUtil.parseJsonBykey(jsonObject, "content_fromid"));
                newsVideoBean.setOutlink(JsonUtil.parseJsonBykey(jsonObject, "outlink"));

                try {
                    // indexpic is read as a string and then parsed again as an object. If that
                    // parse fails, the catch leaves imgUrl unset, but the bean is still added
                    // below.
                    JSONObject img_obj = new JSONObject(JsonUtil.parseJsonBykey(jsonObject, "indexpic"));
                    StringBuilder appendIndexpic = new StringBuilder();
                    // The four parts are joined with no separator, so each must carry its own
                    // slashes: host "h/", dir "d/", filepath "p/" and filename "f.jpg" give
                    // "h/d/p/f.jpg".
                    appendIndexpic.append(JsonUtil.parseJsonBykey(img_obj, "host"));
                    appendIndexpic.append(JsonUtil.parseJsonBykey(img_obj, "dir"));
                    appendIndexpic.append(JsonUtil.parseJsonBykey(img_obj, "filepath"));
                    appendIndexpic.append(JsonUtil.parseJsonBykey(img_obj, "filename"));
                    newsVideoBean.setImgUrl(appendIndexpic.toString());
                } catch (Exception ignored) {
                }

                newsVideoBeanList.add(newsVideoBean);
            }
        }
        return newsVideoBeanList;
    }

    /**
     * Reads the same fields and handles the image the same way as getSpecialVideoBeanList, so
     * changing one parser without the other makes the two module types differ.
     */
    public static ArrayList<NewsVideoBean> getRankingVideoBeanList(JSONArray jsonArray) {
        ArrayList<NewsVideoBean> newsVideoBeanList = new ArrayList<>();
        if (null != jsonArray && 0 < jsonArray.length()) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                NewsVideoBean newsVideoBean = new NewsVideoBean();
                newsVideoBean.setId(JsonUtil.parseJsonBykey(jsonObject, "id"));
                newsVideoBean.setTitle(JsonUtil.parseJsonBykey(jsonObject, "title"));
                newsVideoBean.setColumn_name(JsonUtil.parseJsonBykey(jsonObject, "column_name"));
                newsVideoBean.setPublish_time(JsonUtil.parseJsonBykey(jsonObject, "publish_time"));
                newsVideoBean.setColumn_id(JsonUtil.parseJsonBykey(jsonObject, "column_id"));
                newsVideoBean.setModule_id(JsonUtil.parseJsonBykey(jsonObject, "module_id"));
                newsVideoBean.setContent_fromid(JsonUtil.parseJsonBykey(jsonObject, "content_fromid"));
                newsVideoBean.setOutlink(JsonUtil.parseJsonBykey(jsonObject, "outlink"));

                try {
                    JSONObject img_obj = new JSONObject(JsonUtil.parseJsonBykey(jsonObject, "indexpic"));
                    StringBuilder appendIndexpic = new StringBuilder();
                    appendIndexpic.append(JsonUtil.parseJsonBykey(img_obj, "host"));
                    appendIndexpic.append(JsonUtil.parseJsonBykey(img_obj, "dir"));
                    appendIndexpic.append(JsonUtil.parseJsonBykey(img_obj, "filepath"));
                    appendIndexpic.append(JsonUtil.parseJsonBykey(img_obj, "filename"));
                    newsVideoBean.setImgUrl(appendIndexpic.toString());
                } catch (Exception ignored) {
                }

                newsVideoBeanList.add(newsVideoBean);
            }
        }
        return newsVideoBeanList;
    }

    /**
     * Unlike the special and ranking parsers, this one reads brief and never sets title,
     * publish_time or content_fromid. The image is handled the same way.
     */
    public static ArrayList<NewsVideoBean> getColumnVideoBeanList(JSONArray jsonArray) {
        ArrayList<NewsVideoBean> newsVideoBeanList = new ArrayList<>();
        if (null != jsonArray && 0 < jsonArray.length()) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                NewsVideoBean newsVideoBean = new NewsVideoBean();
                newsVideoBean.setId(JsonUtil.parseJsonBykey(jsonObject, "id"));
                newsVideoBean.setColumn_name(JsonUtil.parseJsonBykey(jsonObject, "column_name"));
                newsVideoBean.setBrief(JsonUtil.parseJsonBykey(jsonObject, "brief"));
                newsVideoBean.setColumn_id(JsonUtil.parseJsonBykey(jsonObject, "column_id"));
                newsVideoBean.setModule_id(JsonUtil.parseJsonBykey(jsonObject, "module_id"));
                newsVideoBean.setOutlink(JsonUtil.parseJsonBykey(jsonObject, "outlink"));

                try {
                    JSONObject img_obj = new JSONObject(JsonUtil.parseJsonBykey(jsonObject, "indexpic"));
                    StringBuilder appendIndexpic = new StringBuilder();
                    appendIndexpic.append(JsonUtil.parseJsonBykey(img_obj, "host"));
                    appendIndexpic.append(JsonUtil.parseJsonBykey(img_obj, "dir"));
                    appendIndexpic.append(JsonUtil.parseJsonBykey(img_obj, "filepath"));
                    appendIndexpic.append(JsonUtil.parseJsonBykey(img_obj, "filename"));
                    newsVideoBean.setImgUrl(appendIndexpic.toString());
                } catch (Exception ignored) {
                }

                newsVideoBeanList.add(newsVideoBean);
            }
        }
        return newsVideoBeanList;
    }

    /**
     * Reads the same base fields and image as the special parser, then adds the author fields and
     * the nested catalog data.
     */
    public static ArrayList<NewsVideoBean> getLivmediaVideoBeanList(JSONArray jsonArray) {
        ArrayList<NewsVideoBean> newsVideoBeanList = new ArrayList<>();
        if (null != jsonArray && 0 < jsonArray.length()) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                NewsVideoBean newsVideoBean = new NewsVideoBean();
                newsVideoBean.setId(JsonUtil.parseJsonBykey(jsonObject, "id"));
                newsVideoBean.setTitle(JsonUtil.parseJsonBykey(jsonObject, "title"));
                newsVideoBean.setColumn_name(JsonUtil.parseJsonBykey(jsonObject, "column_name"));
                newsVideoBean.setPublish_time(JsonUtil.parseJsonBykey(jsonObject, "publish_time"));
                newsVideoBean.setColumn_id(JsonUtil.parseJsonBykey(jsonObject, "column_id"));
                newsVideoBean.setModule_id(JsonUtil.parseJsonBykey(jsonObject, "module_id"));
                newsVideoBean.setContent_fromid(JsonUtil.parseJsonBykey(jsonObject, "content_fromid"));
                newsVideoBean.setOutlink(JsonUtil.parseJsonBykey(jsonObject, "outlink"));

                try {
                    JSONObject img_obj = new JSONObject(JsonUtil.parseJsonBykey(jsonObject, "indexpic"));
                    StringBuilder appendIndexpic = new StringBuilder();
                    appendIndexpic.append(JsonUtil.parseJsonBykey(img_obj, "host"));
                    appendIndexpic.append(JsonUtil.parseJsonBykey(img_obj, "dir"));
                    appendIndexpic.append(JsonUtil.parseJsonBykey(img_obj, "filepath"));
                    appendIndexpic.append(JsonUtil.parseJsonBykey(img_obj, "filename"));
                    newsVideoBean.setImgUrl(appendIndexpic.toString());
                } catch (Exception ignored) {
                }

                newsVideoBean.setCreate_user(JsonUtil.parseJsonBykey(jsonObject, "create_user"));
                newsVideoBean.setBrief(JsonUtil.parseJsonBykey(jsonObject, "brief"));
                newsVideoBean.setUser_id(JsonUtil.parseJsonBykey(jsonObject, "user_id"));
                // catalog and its auth_info child are read in one try. If either is absent, the
                // null object throws at the latest when its optJSONObject is called; the trace is
                // printed, fields from later lines in the block stay unset, and the bean is still
                // added.
                try {
                    JSONObject catalogObj = jsonObject.optJSONObject("catalog");
                    newsVideoBean.setDuration(JsonUtil.parseJsonBykey(catalogObj, "duration"));

                    JSONObject authInfoObj = catalogObj.optJSONObject("auth_info");
                    newsVideoBean.setOrg_name(JsonUtil.parseJsonBykey(authInfoObj, "org_name"));
                    newsVideoBean.setGender(JsonUtil.parseJsonBykey(authInfoObj, "gender"));

                    // label is stored as the tag and content_url as the catalog link. Both are set
                    // before the avatar lookup, so they are kept when the avatar is missing.
                    newsVideoBean.setTag(JsonUtil.parseJsonBykey(catalogObj, "label"));
                    newsVideoBean.setCatlog_content_url(JsonUtil.parseJsonBykey(catalogObj, "content_url"));

                    JSONObject avatarObj = authInfoObj.optJSONObject("avatar");//大V头像
                    // The avatar URL is built like imgUrl, joining host, dir, filepath and
                    // filename with no separator.
                    String avatar = (JsonUtil.parseJsonBykey(avatarObj, "host")) + (JsonUtil.parseJsonBykey(avatarObj, "dir")) + (JsonUtil.parseJsonBykey(avatarObj, "filepath")) + (JsonUtil.parseJsonBykey(avatarObj, "filename"));
                    newsVideoBean.setAvatar(avatar);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                newsVideoBeanList.add(newsVideoBean);
            }
        }
        return newsVideoBeanList;
    }

    /**
     * jsonObject must be non-null, because a null one throws at the rowattr lookup;
     * getLifeModuleBeanList relies on that throw to skip missing sections. type must also be
     * non-null for the switch.
     */
    public static LifeModuleBean getLifeModuleBean(JSONObject jsonObject, String type){
        LifeModuleBean lifeModuleBean = new LifeModuleBean();
        JSONObject rowattrObj = jsonObject.optJSONObject("rowattr");
        lifeModuleBean.setName(JsonUtil.parseJsonBykey(rowattrObj, "title"));
        lifeModuleBean.setBundle_id(JsonUtil.parseJsonBykey(rowattrObj, "bundle_id"));
        lifeModuleBean.setUrl(JsonUtil.parseJsonBykey(rowattrObj, "url"));
        switch (type) {
            case SPECIAL:
                lifeModuleBean.setNewsVideoBeans(getSpecialVideoBeanList(jsonObject.optJSONArray("data")));
                break;
            case RANKING:
                lifeModuleBean.setNewsVideoBeans(getRankingVideoBeanList(jsonObject.optJSONArray("data")));
                break;
            case COLUMN:
                lifeModuleBean.setNewsVideoBeans(getColumnVideoBeanList(jsonObject.optJSONArray("data")));
                break;
            case LIVMEDIA:
                lifeModuleBean.setNewsVideoBeans(getLivmediaVideoBeanList(jsonObject.optJSONArray("data")));
                break;
            // Any type other than the four known keys falls back to the special parser.
            default:
                lifeModuleBean.setNewsVideoBeans(getSpecialVideoBeanList(jsonObject.optJSONArray("data")));
                break;
        }

        return lifeModuleBean;
    }
}
