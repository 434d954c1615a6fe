/*
 * Carries the fields of one video, a related item or an author as twenty-eight private fields with
 * plain accessors that only read or assign. Most fields have both a getter and a setter, but some
 * have only one. is_concerned, video_id, is_audio, ratio_width and ratio_height can be set but not
 * read back through this class, and keywords can be read but not set. All String fields start null
 * and the two int fields start at 0.
 */
package com.zenbefen.android.factory.bean;

/**
 * A video of the detail page (compnewsdetailstyle8): the detail itself with its video, an item of
 * its related list, or its author (create_user, org_name, gender, avatar, user_id, is_con = "1"
 * while the user follows the author). Pictures and the video are whole URLs; duration is in ms;
 * ratio_width:ratio_height is the video's aspect.
 */
public class NewsDetailStyle8Bean {
    /**
     * Kept as text and never parsed here; instances compare by identity, since equals and hashCode
     * are not overridden.
     */
    private String id;
    private String title;
    private String brief;
    private String column_name;
    private String column_id;
    private String content_fromid;
    private String content_id;
    private String bundle_id;
    private String module_id;
    /**
     * Stored as given; no setter in this class trims, validates or resolves a URL, so a relative
     * or empty value passes through unchanged.
     */
    private String content_url;
    private String indexpic;
    private String create_user;
    /**
     * Separate from is_con: setIs_concerned writes only this field and getIs_con reads only
     * is_con, so setting one never changes what the other reports.
     */
    private String is_concerned;
    private String person_outlink;
    private String tag;
    /**
     * Text, not a number; under the millisecond unit noted above, "95000" parses to 95000 / 1000 =
     * 95 seconds, shown as 1:35. A null or non-numeric value must be handled before parsing.
     */
    private String duration;
    private String user_id;
    private String video_id;
    private String video_url;
    private String is_audio;
    private String outlink;
    private String org_name;
    private String gender;
    private String avatar;
    /**
     * Compared as text: "1".equals(getIs_con()) is false for null rather than throwing, while
     * getIs_con().equals("1") throws NullPointerException when the field was never set.
     */
    private String is_con;
    /**
     * Nothing in this class assigns it, so getKeywords returns null unless the object is filled by
     * some means other than its setters.
     */
    private String keywords;
    /**
     * Both start at 0 and take any int without a check, zero and negatives included.
     */
    private int ratio_width;
    private int ratio_height;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getColumn_name() {
        return column_name;
    }

    public void setColumn_name(String column_name) {
        this.column_name = column_name;
    }

    public String getColumn_id() {
        return column_id;
    }

    public void setColumn_id(String column_id) {
        this.column_id = column_id;
    }

    public String getContent_fromid() {
        return content_fromid;
    }

    public void setContent_fromid(String content_fromid) {
        this.content_fromid = content_fromid;
    }

    public String getContent_id() {
        return content_id;
    }

    public void setContent_id(String content_id) {
        this.content_id = content_id;
    }

    public String getBundle_id() {
        return bundle_id;
    }

    public void setBundle_id(String bundle_id) {
        this.bundle_id = bundle_id;
    }

    public String getModule_id() {
        return module_id;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    public String getContent_url() {
        return content_url;
    }

    public void setContent_url(String content_url) {
        this.content_url = content_url;
    }

    public String getIndexpic() {
        return indexpic;
    }

    public void setIndexpic(String indexpic) {
        this.indexpic = indexpic;
    }

    public String getCreate_user() {
        return create_user;
    }

    public void setCreate_user(String create_user) {
        this.create_user = create_user;
    }

    public void setIs_concerned(String is_concerned) {
        this.is_concerned = is_concerned;
    }

    public String getPerson_outlink() {
        return person_outlink;
    }

    public void setPerson_outlink(String person_outlink) {
        this.person_outlink = person_outlink;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public void setIs_audio(String is_audio) {
        this.is_audio = is_audio;
    }

    public String getOutlink() {
        return outlink;
    }

    public void setOutlink(String outlink) {
        this.outlink = outlink;
    }

    public String getOrg_name() {
        return org_name;
    }

    public void setOrg_name(String org_name) {
        this.org_name = org_name;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getIs_con() {
        return is_con;
    }

    public void setIs_con(String is_con) {
        this.is_con = is_con;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setRatio_width(int ratio_width) {
        this.ratio_width = ratio_width;
    }

    public void setRatio_height(int ratio_height) {
        this.ratio_height = ratio_height;
    }
}
