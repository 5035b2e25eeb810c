/*
 * Carries the fields of an order-creation request: HttpRequestManager.getOrderInfo posts it to
 * order/create as a Gson JSON body, so each public field name becomes a JSON key.
 */
package com.tools.base.lib.bean;

public class OrderInfoRequestBean {
    public String userid;
    public String openid;
    public String productid;
    public String productname;
    public String productprice;
    public int paytype;
    public String extinfo;

    public OrderInfoRequestBean(String userid, String openid, String productid, String productname,
                                String productprice, int paytype, String extinfo) {
        this.userid = userid;
        this.openid = openid;
        this.productid = productid;
        this.productname = productname;
        this.productprice = productprice;
        this.paytype = paytype;
        this.extinfo = extinfo;
    }
}
