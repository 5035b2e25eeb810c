/*
 * Plain data for a signed-in user, with membership details nested in vipinfo.
 */
package com.tools.base.lib.bean;

/**
 * 登录用户信息，登录结果也以它作为事件发送
 */
public class UserInfoBean {
    public String userid;
    public String openid;
    public String loginplatform;
    public String nickname;
    public String headerurl;
    public MemberInfoBean vipinfo;

    /**
     * False when vipinfo is null; otherwise vipinfo decides.
     */
    public boolean isVip() {
        return vipinfo != null && vipinfo.isVip();
    }
}
