/*
 * Holds process-wide state as public static fields that other code reads and assigns directly:
 * keys and ids, app and device settings, the signed-in user, location, splash ads, share settings
 * and the custom module list. Nothing here loads or saves these values; each starts at its
 * initializer and keeps whatever was last written, for the whole process. Fields whose
 * initializers read other fields copy that value once, at class initialization. The single method,
 * initDefaultModule, builds the default module order from mCusAppList and, as it does, rewrites
 * MODULE_FIXED.
 */
package com.zenbefen.android.factory.variable;

import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.CustomAdBean;
import com.zenbefen.android.factory.bean.ModuleBean;
import com.zenbefen.android.factory.bean.YoudaoAdBean;
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Variable {
    /**
     * Starts false and is never set in this class; code that writes it decides when initialization
     * counts as done.
     */
    public static boolean initSuccess = false;
    public static String UNIQUEID = "";
    public static String OPENSHOWQUICKENTRY = "";
    public static String API_KEY = "";
    public static String APP_SECRIET = "";
    public static String APP_ID = "";
    public static String ANDROID_ID = "";
    public static String ANDROID_KEY = "";
    public static String MODULE_API_KEY = "";

    public static String MainModuleSign = "";
    public static String MULTI_APP_ID = "";
    public static String DEVICE_TOKEN = "";

    public static String DATABASE_NAME = "";
    /**
     * Starts at 1; a value assigned later replaces it for the rest of the process.
     */
    public static int DATABASE_VERSION = 1;

    public static int SDK_VERSION = 0;
    public static boolean IS_DEBUG = true;                // 是否需要记录Log信息
    public static boolean IS_MXU_DEBUG = false;        // 是否需要记录Mxulog信息
    public static boolean IS_APK_CONFIG = true;            // 是否需要切换到debug环境
    public static boolean CRASH_2_FILE = true;            // 是否需要记录Crash信息
    public static boolean CLEAR_CACHE = false;            // 是否要清除缓存
    public static boolean CLEAR_DB = false;                // 是否要清空数据库
    public static String RELEASE_CONFIGURE_URL = "";    // 获取线上环境配置信息URL
    public static String DEFAULT_LOG_TAG = "appplant";    // Log信息TAG
    public static String APP_NAME = "";                    // APP名称
    public static String APP_VERSION_NAME = "0.0.0";

    //用于Splash配置版本号与实际的版本号不符的情况下处理
    public static String APP_CONFIG_VERSION_NAME = APP_VERSION_NAME;

    public static String APP_PROPERT = "";
    public static String APP_USER_AGENT = "";
    public static String APP_NAME_EN = "";                // APP名称英文名
    public static String CUSTOMER_ID = "";    //为了区分客户
    public static String CHILD_CUSTOMER_ID = "";    //为了区分APP分支
    public static String YOUZAN_USER_AGENT = "";
    public static String YOUZAN_APPID = "";
    public static String YOUZAN_APPSECRET = "";
    public static String YOUZAN_ACCESS_TOKEN = "";
    public static String YOUZAN_COOKIE_VALUE = "";
    public static String YOUZAN_OPEN_USER_ID = "";
    public static String YOUZAN_COOKIE_KEY = "";
    public static String MAGENT_SPOT_TAG = "";
    public static String MAGENT_RECOMMENT_ID = "";
    public static String APP_VERSION_CODE = "0";
    public static String FILE_PATH = "";
    public static String LOG_PATH = "";
    public static String LOG_PATH_DEBUG = "";
    /**
     * 0xE5 is 229 of a possible 255, so an alpha of about 90 percent opacity.
     */
    public static int ACTIONBAR_ALPHA = 0xE5;
    public static String PACKAGE_NAME = "";
    public static int MAIN_TYPE = 1;// 1:多应用; 2:单一应用
    public static int OPEN_TIME = 0;
    public static float DESITY = 1f;
    public static int WIDTH = 0;
    public static int HEIGHT = 0;
    public static int VIRTUAL_HEIGHT = 0;
    public static int SCROLL_HEIGHT = 0;

    /**
     * user_name and pwd have no initializer and start as null, unlike the empty-string user fields
     * below, so readers must check for null.
     */
    public static String user_name;
    public static String pwd;
    public static String SETTING_USER_NAME = "";
    public static String REGIST_PASSWORD = ""; // 用户输入的原始密码，用于单点登录。
    public static String SETTING_USER_TOKEN = "";
    public static String SETTING_USER_TYPE = "";
    public static String SETTING_USER_ID = "";
    public static String SETTING_USER_AVATAR = "";
    public static String SETTING_USER_MOBILE = "";
    public static String SETTING_USER_EMAIL = "";
    public static String SOCKETSTATISTICURL = "";
    public static String CLOUDSTATISTICURL = "";
    public static String GID = ""; //腾讯短视频版sdk对应的app_id
    public static String IDENTITY_VERIFICATION_ISVERIFY = ""; //0:打开app根据云后台配置的开关，设置verify值(默认)；1:用户提交身份验证资料之前isverify值不能为2；2:用户提交身份验证资料之后isverify值只能为2
    public static String GOLD_OR_JIFEN = "0"; //记录登录时用户类型
    public static String MEMBER_GOLD = "0";
    public static String ANONYMITY_SETTING_USER_ID = "0";

    public static boolean HAS_INVITATIONCODE = false;
    public static int CONTENT_TEXT_SIZE_LEVEL = 1; //内容事字体大小等级
    public static int DEFAULT_COUNT = 20;//默认请求数量

    public static String CITY_NAME = "";
    public static String LOCATION_COUNTRY = "";
    public static String LOCATION_PROVINCE_NAME = "";
    public static String LOCATION_CITY_NAME = "";
    public static String LOCATION_DISTRICT_NAME = "";
    public static String LOCATION_STREET = "";
    public static String LOCATION_SHORT_ADDRESS = "";
    public static String LOCATION_ADDRESS = "";
    public static String LAT = "";// 纬度
    public static String LNG = "";// 经度

    // splash
    public static boolean IS_FIRST_OPEN = true;    // 应用第一次打开
    public static boolean IS_FIRST_INSTAL = false;
    public static String adimg = "";            //解析后的广告图片url地址
    public static String adforce = "";            //广告页链接
    public static String adtime = "";            //广告页显示时间
    public static String is_over = "";            //是否有新的广告页需要展示
    public static String forceShowAdImage = "";
    public static CustomAdBean adBean = null;            //定制型广告页数据
    public static String AD_NAME = "ad.png";            //定制型广告页存储文件名
    public static String PULL_DOWN_AD = "";

    //首页（内容）
    public static boolean HAS_REFRESH_AD = false;    // 第一次打开，刷新广告位
    public static boolean IS_RECEIVE_NOTIFY = true;    // 是否接收通知
    /**
     * A HashSet, so adding an id that is already present keeps a single entry; it is not
     * synchronized.
     */
    public static Set<String> READED_ITEM_IDS = new HashSet<String>(); // 已经阅读的itemId，用于变灰处理
    /**
     * These three capture fields start empty (null and 0) and hold whatever was last assigned to
     * them.
     */
    public static Intent CAPTUREINTENT;
    public static MediaProjectionManager mMediaProjectionManager;
    public static int CAPTURERESULT;

    /**
     * INDEX and MARKET_ID are the only final fields here; every other field can be reassigned
     * anywhere.
     */
    public static final String INDEX = "index";                // 首页推荐信息
    //首页 recommendapp
    public static boolean RECOMMENDAPPS_OPEN = false;

    public static boolean LOADIMG_BY_M2OPLUS = false; //是否为开启m2oplus流量直播功能的app

    public static boolean COMMENT_RESULT = false; //用于评论之后返回列表页刷新逻辑

    /**
     * Starts null, not empty, so a check with isEmpty alone would throw before the field is set.
     */
    public static String IS_EXIST_PASSWORD = null; //注册时的日志上传需要

    public static String SHARE_URL_DEFAULT = "";        //原创分享默认URL
    public static String SHARE_Default_Link = "";    // 分享链接
    public static final String MARKET_ID = "4";    //安智市场id
    public static String RECOMMEND_USER_URL = "";

    public static String ERRORCODE = "ErrorCode";
    public static String ERRORTEXT = "ErrorText";
    public static int LEFT_RIGHT_DISTANCE = 200;
    public static String MODULE_DATE = "moduledata";

    public static String BOOKSTACK_BOOKCARDID = "";    //书架推送id
    public static boolean HAS_BOOKSTACK_BOOKCARDID = false;

    /**
     * Each of these lines declares several String fields that share one type and start empty.
     */
    public static String SINA_SUNSUMER_KEY = "", SINA_REDIRECT_URL = "", SINA_APP_SECRET = "";
    public static String TENCENT_SUNSUMER_KEY = "", TENCENT_REDIRECT_URL = "", TENCENT_APP_SECRET = "";
    public static String WEIXIN_APP_ID = "", WEIXIN_SECRET = "";
    public static String TENCENT_ZONE_APP_ID = "", TENCENT_ZONE_APP_KEY = "", DINGTALK_APP_ID = "";
    public static String ADHUB_APPID = "";//广告准入的app_id
    public static String ADHUB_AD_ID_SETS = "";//广告id
    public static boolean IS_OPEN_ADHUB = false;//是否开启广告准入

    /**
     * The three prefixes below append to this value once, at class load: BEAN_PACKAGE_NAME becomes
     * "com.zenbefen.android.factory.bean.", and reassigning GENERAL_PACKAGE_NAME later does not
     * change them.
     */
    public static String GENERAL_PACKAGE_NAME = "com.zenbefen.android.factory.";
    public static String BEAN_PACKAGE_NAME = GENERAL_PACKAGE_NAME + "bean.";
    public static String COMP_PACKAGE_NAME = GENERAL_PACKAGE_NAME + "comp.";
    public static String PLAYER_PACKAGE_NAME = GENERAL_PACKAGE_NAME + "player.";

    public static boolean BROWSEHISTORY_SHOW_CURRENTTIME = false;//浏览历史是否显示当前时间
    public static List<String> SERVICE_NAMES = new ArrayList<String>();

    //tools
    public static boolean NO_WIFI_NO_PIC = false;
    public static boolean VIDEO_CAN_GESTURE = true;
    public static boolean STATUSBAR_ALLOCHROMASIA = false;

    public static boolean NEWS_CAN_CHECKREFRESH = false;
    /**
     * 1800000 ms is 30 minutes (1800000 / 1000 / 60).
     */
    public static int NEWS_CHECKREFRESH_TIME = 1800000;//毫秒

    //子模块界面边界配置相关的,cardshow
    public static int Card_Vertical_Space = 10;
    public static int Card_Horizontal_Space = 0;
    public static String Card_Color = "#ffffff";
    public static String DividerColor = "#cbcbcb";

    //处理APISecret问题
    public static boolean APISECRET = false;

    public static String GETUI_INSTALLATIONID = "";
    //multifunction
    public static ArrayList<ModuleBean> mCusAppList = new ArrayList<ModuleBean>();
    public static Map<String, ModuleBean> mCusAppMap = new HashMap<String, ModuleBean>();
    public static ArrayList<String> mFixedAppIconList = new ArrayList<String>();
    /**
     * Starts at 4, but each call to initDefaultModule with a non-null mCusAppList replaces it with
     * the number of open modules.
     */
    public static int MODULE_FIXED = 4;

    //使用fonts文件下的字体
    public static boolean HAS_NEW_FONT = false;
    public static String APP_LANGUAGE = "Chinese";
    /**
     * Starts null, like IS_EXIST_PASSWORD, so it needs a null check before use.
     */
    public static String PUSH_TYPE = null;
    public static int DYNAMIC_TAB_DELAY = 500;
    //beecloud
    public static String BEECLOUD_APPID = "";
    public static String BEECLOUD_APPSECRET = "";

    public static YoudaoAdBean YD_AD_BEAN = null;    //有道云广告
    public static int HASDANMU = 0;
    public static int DANMUDEFAULTSTATE = 0;

    public static boolean VIDEOCACHE = false;
    public static int REQUEST_MEDIA_PROJECTION = 1234;//屏幕录制

    public static boolean IS_BIND_MOBILE = false; //是否绑定手机号

    public static String TUWENOL_SORT_ID = "";
    public static String IS_FORCE_MOBILE_BIND = "0";   //是否强制绑定手机号
    public static boolean EMU_MAC = false;            //在虚拟机下获取mac地址
    public static boolean EMU_SIZE = false;            //在虚拟机下获取屏幕大小

    /**
     * One static list of slider views, shared by every screen that uses it; entries stay until
     * code removes them.
     */
    public static List<SliderImageViewBase> COMP_SLIDE_LAYOUT_LIST = new ArrayList<SliderImageViewBase>();    //多个comp_slide_layout滚动同步

    // 编辑处理后的图片
    public static String IMAGE_EDIT = "";
    //编辑处理后的视频
    public static String VIDEO_EDIT = "";

    public static String MOD_XX_USER_NAME = "";
    public static String MOD_XX_USER_ID = "";
    public static String MOD_XX_USER_AVATAR = "";
    public static String MOD_XX_USER_MOBILE = "";

    public static String MOD_XX_IM_TOKEN = "";
    public static int MOD_XX_USER_SEX = 0;
    public static int MOD_XX_USER_RECEIVE = 0;
    public static boolean MOD_XX_IS_LOGIN = false;
    public static String MOD_XX_SECRET = "";//私信秘钥
    public static String MOD_XX_SALT = "";//加密秘钥
    public static String MOD_XX_CURRENCY_NAME = "";
    public static String MOD_XX_CURRENCY_ICON = "";

    public static boolean SharePrefixforContent = true;
    public static boolean IsSingleUploading = false;
    public static boolean UploadOpen = false;
    public static String HGRefreshStyle = "0";

    public static ViewGroup VIEW_PARENT = null;
    /**
     * NAV_IDS and DIY_IDS have no initializer and are null until assigned, unlike the list fields
     * above.
     */
    public static ArrayList<String> NAV_IDS;
    public static ArrayList<String> DIY_IDS;
    public static String SETTING_AUTH_ID = "";
    public static boolean InterceptSystemBackAction = false;//是否拦截返回事件
    public static String InterceptSystemBackSign = "";
    /**
     * Both start at -1, outside any 0-based index, until a position is assigned.
     */
    public static int selectedPosition = -1;
    //大文娱默认首页
    public static int currentHomePosition = -1;

    /**
     * Returns a new list with modules whose is_open is "1" first, then those with "2"; any other
     * value, or null, is left out. For is_open values A="2", B="1", C="0", D="1" the result is B,
     * D, A and MODULE_FIXED becomes 2. If mCusAppList is null it returns an empty list and leaves
     * MODULE_FIXED as it was. Elements must be non-null, since getIs_open is called on each one.
     */
    public static ArrayList<ModuleBean> initDefaultModule() {
        ArrayList<ModuleBean> modulelist = new ArrayList<ModuleBean>();
        //先加入可见的模块并记录其数量，再追加选中的模块
        if (mCusAppList != null) {
            for (ModuleBean moduleBean : mCusAppList) {
                // "1".equals(...) rather than the reverse, so a null is_open simply fails the
                // test.
                if ("1".equals(moduleBean.getIs_open())) {
                    modulelist.add(moduleBean);
                }
            }
            // Set between the two passes, so it counts only the open modules and not the ones
            // appended afterwards.
            MODULE_FIXED = modulelist.size();
            // A second full pass over the list keeps the source order within each group.
            for (ModuleBean moduleBean : mCusAppList) {
                if ("2".equals(moduleBean.getIs_open())) {
                    modulelist.add(moduleBean);
                }
            }
        }
        return modulelist;
    }
}
