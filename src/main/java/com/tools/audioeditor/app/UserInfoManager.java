/*
 * Keeps the logged-in user and membership records as Gson JSON strings in a private
 * SharedPreferences file. Each getter rereads and parses the stored string, and the id, openid,
 * platform and VIP checks are built on those getters.
 */
package com.tools.audioeditor.app;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.tools.base.lib.bean.MemberInfoBean;
import com.tools.base.lib.bean.UserInfoBean;

/**
 * 登录用户和会员信息，以JSON保存
 */
public class UserInfoManager {
    private static final String KEY_USER = "user_info";
    private static final String KEY_VIP = "vip_info";
    private final SharedPreferences mSp;
    private final Gson mGson = new Gson();

    public UserInfoManager(Context context) {
        mSp = context.getSharedPreferences("user", Context.MODE_PRIVATE);
    }

    public UserInfoBean getUserInfo() {
        // With nothing stored, getString yields null and Gson's fromJson returns null for a null
        // string, so callers must expect a null user.
        return mGson.fromJson(mSp.getString(KEY_USER, null), UserInfoBean.class);
    }

    public void setUserInfo(UserInfoBean userInfo) {
        // apply writes to disk asynchronously, but a later getUserInfo in the same process already
        // sees the new value in memory.
        mSp.edit().putString(KEY_USER, mGson.toJson(userInfo)).apply();
    }

    public MemberInfoBean getVipInfo() {
        return mGson.fromJson(mSp.getString(KEY_VIP, null), MemberInfoBean.class);
    }

    public void setVipInfo(MemberInfoBean vipInfo) {
        mSp.edit().putString(KEY_VIP, mGson.toJson(vipInfo)).apply();
    }

    public String getUserId() {
        UserInfoBean user = getUserInfo();
        return user == null ? null : user.userid;
    }

    public String getOpenId() {
        UserInfoBean user = getUserInfo();
        return user == null ? null : user.openid;
    }

    public String getLoginPlatform() {
        UserInfoBean user = getUserInfo();
        return user == null ? null : user.loginplatform;
    }

    public boolean isVip() {
        MemberInfoBean vipInfo = getVipInfo();
        return vipInfo != null && vipInfo.isVip();
    }

    /**
     * Paid functions (saving, exporting, extracting) are for members only.
     */
    public boolean canUse() {
        // Membership alone decides access, so a missing or non-VIP record returns false.
        return isVip();
    }
}
