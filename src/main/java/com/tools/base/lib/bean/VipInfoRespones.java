/*
 * Gson target for the product/list reply, whose data is a list of membership products.
 */
package com.tools.base.lib.bean;

import java.util.ArrayList;

public class VipInfoRespones {
    public int code;
    public String msg;
    public VipInfoList data;

    /**
     * 会员商品列表，通过RxBus发给会员中心
     */
    public static class VipInfoList extends ArrayList<VipInfo> {
    }

    public static class VipInfo {
        public String productid;
        public String productname;
        public String productprice;
        public String desc;

        @Override
        public String toString() {
            // Name and price joined by one space; a product named Month priced 9.9 prints as
            // "Month 9.9".
            return productname + " " + productprice;
        }
    }
}
