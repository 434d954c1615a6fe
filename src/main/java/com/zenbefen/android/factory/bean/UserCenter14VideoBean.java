/*
 * Holds one user-centre row as thirty-one private String fields, each with a plain getter and
 * setter that only read or assign, so every value starts null and reads back exactly as last set.
 * The same type carries video, user and picture rows, and nothing enforces which fields a kind
 * fills. Each reader must therefore check the fields it needs for null. No equals or hashCode
 * override exists, so instances compare by identity.
 */
package com.zenbefen.android.factory.bean;

/**
 * A row of the user centre: a video (id, title, texts, column, link fields, picture, video URL,
 * catalog values), a user (id as user_id, name, avatar, gender, organisation, auth and follow
 * flags, counts, share link) or the daily picture (title, content, picture, share link).
 */
public class UserCenter14VideoBean {
    /**
     * id and user_id are independent; setId never touches user_id, so a row filled through one
     * setter reports null from the other getter.
     */
    private String id;
    private String title;
    private String brief;
    private String content;
    private String create_user;
    /**
     * Kept as text with no format check; any date parsing and its failure handling belong to the
     * reader.
     */
    private String create_time;
    private String column_name;
    private String module_id;
    private String outlink;
    private String indexpic;
    private String video_url;
    private String duration;
    /**
     * Counts such as total_praise here, and concern_num, be_concern_num, work_num and up_num
     * below, are text. Integer.parseInt on null or on a value like "1.2k" throws
     * NumberFormatException, while "1200" parses to 1200.
     */
    private String total_praise;
    private String label;
    private String catlog_content_url;
    /**
     * Stored as given, with no trimming, encoding or validation; an empty string and null are both
     * accepted.
     */
    private String share_url;
    private String user_id;
    /**
     * user_name and create_user are distinct fields; setting one does not fill the other.
     */
    private String user_name;
    private String avatar;
    private String gender;
    /**
     * org_id and org_name are set separately, so nothing keeps them consistent; changing one
     * leaves the other as it was.
     */
    private String org_id;
    private String org_name;
    private String admin_role_id;
    /**
     * Flags are text, not booleans. A constant-first comparison such as "1".equals(getIs_auth())
     * is false for null, while getIs_auth().equals("1") throws NullPointerException before the
     * setter runs. The same holds for is_bind_card, is_open_card and is_con.
     */
    private String is_auth;
    private String is_bind_card;
    private String is_open_card;
    private String is_con;
    private String concern_num;
    private String be_concern_num;
    private String work_num;
    private String up_num;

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreate_user() {
        return create_user;
    }

    public void setCreate_user(String create_user) {
        this.create_user = create_user;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getColumn_name() {
        return column_name;
    }

    public void setColumn_name(String column_name) {
        this.column_name = column_name;
    }

    public String getModule_id() {
        return module_id;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    public String getOutlink() {
        return outlink;
    }

    public void setOutlink(String outlink) {
        this.outlink = outlink;
    }

    public String getIndexpic() {
        return indexpic;
    }

    public void setIndexpic(String indexpic) {
        this.indexpic = indexpic;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getTotal_praise() {
        return total_praise;
    }

    public void setTotal_praise(String total_praise) {
        this.total_praise = total_praise;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getCatlog_content_url() {
        return catlog_content_url;
    }

    public void setCatlog_content_url(String catlog_content_url) {
        this.catlog_content_url = catlog_content_url;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getOrg_id() {
        return org_id;
    }

    public void setOrg_id(String org_id) {
        this.org_id = org_id;
    }

    public String getOrg_name() {
        return org_name;
    }

    public void setOrg_name(String org_name) {
        this.org_name = org_name;
    }

    public String getAdmin_role_id() {
        return admin_role_id;
    }

    public void setAdmin_role_id(String admin_role_id) {
        this.admin_role_id = admin_role_id;
    }

    public String getIs_auth() {
        return is_auth;
    }

    public void setIs_auth(String is_auth) {
        this.is_auth = is_auth;
    }

    public String getIs_bind_card() {
        return is_bind_card;
    }

    public void setIs_bind_card(String is_bind_card) {
        this.is_bind_card = is_bind_card;
    }

    public String getIs_open_card() {
        return is_open_card;
    }

    public void setIs_open_card(String is_open_card) {
        this.is_open_card = is_open_card;
    }

    public String getIs_con() {
        return is_con;
    }

    /**
     * Sets is_con only and no count field changes with it, so a caller that keeps the counts in
     * step must update them separately.
     */
    public void setIs_con(String is_con) {
        this.is_con = is_con;
    }

    public String getConcern_num() {
        return concern_num;
    }

    public void setConcern_num(String concern_num) {
        this.concern_num = concern_num;
    }

    public String getBe_concern_num() {
        return be_concern_num;
    }

    public void setBe_concern_num(String be_concern_num) {
        this.be_concern_num = be_concern_num;
    }

    public String getWork_num() {
        return work_num;
    }

    public void setWork_num(String work_num) {
        this.work_num = work_num;
    }

    public String getUp_num() {
        return up_num;
    }

    /**
     * Like every setter here, it accepts null and empty text without complaint, so a later numeric
     * read must guard against both.
     */
    public void setUp_num(String up_num) {
        this.up_num = up_num;
    }
}
