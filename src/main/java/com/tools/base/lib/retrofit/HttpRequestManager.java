package com.tools.base.lib.retrofit;

import com.tools.base.lib.bean.MemberRequest;
import com.tools.base.lib.bean.OrderInfoRequestBean;
import com.tools.base.lib.bean.OrderInfoRespones;
import com.tools.base.lib.bean.VipInfoRespones;
import com.tools.base.lib.encrypt.ResponseBean;

import io.reactivex.Observer;

public class HttpRequestManager {

    public static void getVipInfo(MemberRequest request, Observer<ResponseBean> observer) {
    }

    public static void getOrderInfo(OrderInfoRequestBean request, Observer<OrderInfoRespones> observer) {
    }

    public static void getProductList(String appName, String packageName, String channel, int versionCode,
                                      String versionName, Observer<VipInfoRespones> observer) {
    }
}
