/*
 * Calls the three server endpoints through Retrofit with Gson and RxJava2. Each public method
 * builds a fresh Api from api() and passes the resulting Observable to request, which does the
 * network work off the main thread and delivers results to the observer on it. getVipInfo's reply
 * keeps its payload as a string for Decrypt, while the other two replies are parsed straight into
 * typed beans.
 */
package com.tools.base.lib.retrofit;

import com.tools.base.lib.R;
import com.tools.base.lib.app.BaseApplication;
import com.tools.base.lib.bean.MemberRequest;
import com.tools.base.lib.bean.OrderInfoRequestBean;
import com.tools.base.lib.bean.OrderInfoRespones;
import com.tools.base.lib.bean.VipInfoRespones;
import com.tools.base.lib.encrypt.ResponseBean;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class HttpRequestManager {
    /**
     * Paths are relative to the base URL. The two POST calls send their bean as a JSON body, and
     * the GET sends the app's identity as query parameters.
     */
    interface Api {
        @POST("member/info") Observable<ResponseBean> getVipInfo(@Body MemberRequest request);
        @POST("order/create") Observable<OrderInfoRespones> getOrderInfo(@Body OrderInfoRequestBean request);
        @GET("product/list") Observable<VipInfoRespones> getProductList(@Query("appname") String appName, @Query("packagename") String packageName,
                @Query("channel") String channel, @Query("versioncode") int versionCode, @Query("versionname") String versionName);
    }

    /** The server: string setting server_url, or the system property server.url. */
    private static Api api() {
        // A new Retrofit client and Api proxy are built on every call, so a changed server.url
        // property applies from the next request. Retrofit rejects a base URL whose path does not
        // end in "/".
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("server.url", BaseApplication.getContext().getString(R.string.server_url)))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build().create(Api.class);
    }

    private static <T> void request(Observable<T> observable, Observer<T> observer) {
        // Nothing is sent until subscribe. The network runs on the IO scheduler, and observer
        // callbacks arrive on the main thread, so observers may touch views.
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    /**
     * The ResponseBean's data is an unparsed string; Decrypt.decryptByLocalKey turns it into a
     * typed object.
     */
    public static void getVipInfo(MemberRequest request, Observer<ResponseBean> observer) {
        request(api().getVipInfo(request), observer);
    }

    public static void getOrderInfo(OrderInfoRequestBean request, Observer<OrderInfoRespones> observer) {
        request(api().getOrderInfo(request), observer);
    }

    public static void getProductList(String appName, String packageName, String channel, int versionCode,
                                      String versionName, Observer<VipInfoRespones> observer) {
        request(api().getProductList(appName, packageName, channel, versionCode, versionName), observer);
    }
}
