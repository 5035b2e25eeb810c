/*
 * A plain holder for a membership request. All fields are public and mutable, and the single
 * constructor sets each one in the order of its parameters.
 */
package com.tools.base.lib.bean;

public class MemberRequest {
    public String appname;
    public String packagename;
    public String openid;
    public int loginplatform;
    public String userid;
    public int type;

    public MemberRequest(String appname, String packagename, String openid, int loginplatform, String userid, int type) {
        this.appname = appname;
        this.packagename = packagename;
        this.openid = openid;
        this.loginplatform = loginplatform;
        this.userid = userid;
        this.type = type;
    }
}
