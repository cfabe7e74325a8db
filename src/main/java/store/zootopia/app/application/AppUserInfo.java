/*
 * Keeps the signed-in session in one shared instance, created up front, whose public token and
 * userInfo fields other code sets directly; clearInfo resets both.
 */
package store.zootopia.app.application;

import android.text.TextUtils;

import store.zootopia.app.bean.UserInfo;

public class AppUserInfo {

    private static AppUserInfo mUserInfo = new AppUserInfo();
    public static AppUserInfo getInstance() {
        return mUserInfo;
    }
    private AppUserInfo() {

    }

    public String token;
    public UserInfo userInfo;

    public void clearInfo() {
        token = "";
        userInfo = null;
    }

    /**
     * Logged in needs all three of these: a non-empty token, a userInfo object, and a non-empty
     * beeUserId on it, so the state left by clearInfo fails at the first check.
     */
    public boolean isLogin() {
        if (TextUtils.isEmpty(token)) {
            return false;
        }
        if (userInfo == null) {
            return false;
        }
        if (TextUtils.isEmpty(userInfo.beeUserId)) {
            return false;
        }
        return true;
    }

}
