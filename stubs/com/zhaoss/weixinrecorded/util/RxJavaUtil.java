// Replacement for the unserved WeiXinRecorded library: work on io(), result on the main thread.
package com.zhaoss.weixinrecorded.util;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxJavaUtil {
    public interface OnRxAndroidListener<T> {
        T doInBackground() throws Throwable;

        void onFinish(T result);

        void onError(Throwable e);
    }

    public static <T> void run(OnRxAndroidListener<T> listener) {
        Schedulers.io().scheduleDirect(() -> {
            try {
                T result = listener.doInBackground();
                AndroidSchedulers.mainThread().scheduleDirect(() -> listener.onFinish(result));
            } catch (Throwable e) {
                AndroidSchedulers.mainThread().scheduleDirect(() -> listener.onError(e));
            }
        });
    }
}
