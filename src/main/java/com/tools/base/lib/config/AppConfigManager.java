/*
 * Runs one-time application setup. The analytics pre-init always runs. The ad, crash-report and
 * full analytics SDKs run only when requested. Then the RxBus main scheduler, the cache directory
 * and the shape utility are set up. A lazily created singleton gives access, and initApp is the
 * one public entry, calling the private helpers in a fixed order.
 */
package com.tools.base.lib.config;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.huawei.hms.ads.HwAds;
import com.luliang.shapeutils.DevShapeUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.threshold.rxbus2.RxBus;
import com.tools.base.lib.utils.ChannelUtils;
import com.tools.base.lib.utils.LogerUtils;
import com.tools.base.lib.utils.SDCardUtils;
import com.umeng.commonsdk.UMConfigure;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 应用配置管理器
 */
public class AppConfigManager {
    public static final String UMENG_APPKEY = "YOUR_UMENG_APPKEY";
    public static final String UMENG_PUSH_SECRET = "YOUR_UMENG_PUSH_SECRET";
    public static final String BUGLY_APP_ID = "YOUR_BUGLY_APP_ID";
    private static AppConfigManager instance;

    private AppConfigManager() {
    }

    public static AppConfigManager getInstance() {
        // The outer null check skips locking once the instance exists; the inner one stops two
        // threads that both passed it from creating two instances.
        if (instance == null) {
            synchronized (AppConfigManager.class) {
                if (instance == null) {
                    instance = new AppConfigManager();
                }
            }
        }
        return instance;
    }

    public void initApp(Context context, boolean isInitUmeng) {
        // An activity passed in is swapped for its application context before any SDK receives it.
        if (!(context instanceof Application)) {
            context = context.getApplicationContext();
        }
        try {
            String channel = ChannelUtils.getChannel();
            // With no channel value, the package name is reported as the channel.
            if (TextUtils.isEmpty(channel)) {
                channel = context.getPackageName();
            }
            // preInit runs whether or not isInitUmeng is set; full analytics init follows only
            // when it is.
            UMConfigure.preInit(context, UMENG_APPKEY, channel);//友盟统计初始化
            if (isInitUmeng) {
                // Order when enabled: ad SDK, then crash reporting, then full analytics init.
                initAd(context);
                initBugly(context, channel);
                initUmeng(context, channel);
                LogerUtils.d("===========================================init Umeng and bugly");
            }
            initRxBus();
            SDCardUtils.createCacheDirectory();
            DevShapeUtils.init((Application) context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initAd(Context context) {
        LogerUtils.d("============================================init advert sdk");
        HwAds.init(context);
    }

    private void initRxBus() {
        RxBus.setMainScheduler(AndroidSchedulers.mainThread());
    }

    private void initUmeng(Context application, String channel) {
        // IMEI, IMSI and ICCID collection are turned off before init is called.
        UMConfigure.enableImeiCollection(false);
        UMConfigure.enableImsiCollection(false);
        UMConfigure.enableIccidCollection(false);
        UMConfigure.init(application, AppConfigManager.UMENG_APPKEY, channel, UMConfigure.DEVICE_TYPE_PHONE, "");

    }

    private void initBugly(Context context, String channel) {
        // Repeats the application-context conversion so this helper does not depend on initApp
        // having done it already.
        if (!(context instanceof Application)) {
            context = context.getApplicationContext();
        }
        // The false argument turns off Bugly's debug mode.
        CrashReport.initCrashReport(context, AppConfigManager.BUGLY_APP_ID, false);
    }
}
