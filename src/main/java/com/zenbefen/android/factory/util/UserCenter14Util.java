/*
 * Follows or unfollows another user for the signed-in user by posting to the userInfo/my_concern
 * endpoint, or sends the user to login when no token is stored. Results go to the optional
 * ConcernListener. Success gets the raw response, and an invalid response or a request error gets
 * a message chosen by whether the call was an unfollow.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;

import com.zenbefen.android.factory.listener.ConcernListener;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.modusercenterstyle14.R;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.ResourceUtils;

import java.util.HashMap;

public class UserCenter14Util {

    /**
     * isConcern is the current state: true means the user is already followed, and the call
     * removes the follow. sign is passed only to the login flow.
     */
    public static void handleConcern(Context mContext, String sign, String concernUserId, boolean isConcern, ConcernListener concernListener) {
        // With no token no request is made, and the empty login callback means the follow is not
        // retried after login, so the caller has to call again.
        if (Util.isEmpty(Variable.SETTING_USER_TOKEN)) {
            CustomToast.showToast(mContext, Util.getString(R.string.login_first), 100);
            LoginUtil.getInstance(mContext).goLogin(sign, new ILoginListener() {
                @Override
                public void onLoginSuccess(Context mContext) {

                }
            });
        } else {
            HashMap<String, Object> params = new HashMap<String, Object>();
            // id is the acting user and noticer_id is the user being followed or unfollowed.
            params.put("id", Variable.SETTING_USER_ID);
            params.put("noticer_id", concernUserId);
            // already following: ask the server to remove the follow, otherwise add it
            if (isConcern) {
                params.put("delete", 1);
            } else {
                params.put("delete", 0);
            }
            String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/my_concern");
            DataRequestUtil.getInstance(mContext).post(url, new DataRequestUtil.SuccessResponseListener() {
                @Override
                public void successResponse(String response) {
                    // A response that fails ValidateHelper is reported like a network error:
                    // remind1 for an unfollow, remind0 for a follow.
                    if (!ValidateHelper.isHogeValidData(mContext, response)) {
                        if (concernListener != null) {
                            if (isConcern) {
                                concernListener.error(ResourceUtils.getString(R.string.usercenter14_follow_remind1));
                            } else {
                                concernListener.error(ResourceUtils.getString(R.string.usercenter14_follow_remind0));
                            }
                        }
                        return;
                    }
                    if (concernListener != null) {
                        concernListener.success(response);
                    }
                }
            }, new DataRequestUtil.ErrorResponseListener() {
                @Override
                public void errorResponse(String error) {
                    if (concernListener != null) {
                        if (isConcern) {
                            concernListener.error(ResourceUtils.getString(R.string.usercenter14_follow_remind1));
                        } else {
                            concernListener.error(ResourceUtils.getString(R.string.usercenter14_follow_remind0));
                        }
                    }
                }
            }, params);
        }
    }

}
