package com.zenbefen.android.factory.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.zenbefen.android.factory.bean.ThirdBean;
import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;

/**
 * Stand-in for the QQ, Sina Weibo and WeChat sign-in SDKs, which can't be had; it replaces the
 * app's ThirdPlatUtil, which signs in through them. A sign-in here succeeds at once and hands the
 * IThirdPlat callback an open id (one per app user), a name and an avatar for the platform asked
 * for. WeChat answers as its SDK does: an auth code posted as EventBean ("weixin",
 * "weixin_entry_action"), which the screen passes to getCode(). There is no SDK state to keep, so
 * onActivityResultAction and the unbind calls do nothing.
 */
public class ThirdPlatUtil {

    public interface IThirdPlat {
        void callBack(String name, String avatarUrl, UserBean user, String plat, ThirdBean thirdDto);

        void callBack(String name, String avatarUrl, String type, String openId, ThirdBean thirdDto);
    }

    private final IThirdPlat callBack;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public ThirdPlatUtil(Activity activity, IThirdPlat callBack) {
        this.callBack = callBack;
    }

    public void getQQData() {
        signIn("qq", "QQ user");
    }

    public void getSinaData() {
        signIn("sina", "Weibo user");
    }

    public void bindOfWeixin() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                EventUtil.getInstance().post(new EventBean("weixin", "weixin_entry_action", "weixin-code"));
            }
        });
    }

    public void getCode(String code) {
        signIn("weixin", "WeChat user");
    }

    public void onActivityResultAction(int requestCode, int resultCode, Intent data) {
    }

    public void unBindSina() {
    }

    public void unBindTencent() {
    }

    public void unBindQQ() {
    }

    private void signIn(final String plat, final String name) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callBack.callBack(name, ConfigureUtils.api_base + "img/" + plat + "_avatar.png", plat,
                        plat + "-" + Variable.SETTING_USER_ID, new ThirdBean());
            }
        });
    }
}
