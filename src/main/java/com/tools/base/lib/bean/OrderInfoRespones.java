/*
 * Gson target for the order/create reply: a status code and message, with the created order in
 * data.
 */
package com.tools.base.lib.bean;

public class OrderInfoRespones {
    public int code;
    public String msg;
    public OrderInfo data;

    /**
     * 下单结果，通过RxBus发给支付页面
     */
    public static class OrderInfo {
        public String orderid;
        public String productid;
        public String productprice;
        public String payinfo;

        @Override
        public String toString() {
            // payinfo is left out of the printed form.
            return "OrderInfo{orderid=" + orderid + ", productid=" + productid + ", productprice=" + productprice + "}";
        }
    }
}
