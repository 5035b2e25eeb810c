/*
 * Creates an HMS interstitial ad for the activity, starts loading it with default parameters and
 * wraps it in an InterstitialAdManager.
 */
package com.tools.base.lib.advert;

import androidx.appcompat.app.AppCompatActivity;

import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.InterstitialAd;
import com.tools.base.lib.advert.interstitial.InterstitialAdManager;

public class AdvertUtils {

    public static InterstitialAdManager loadInterstitialAd(AppCompatActivity activity) {
        InterstitialAd ad = new InterstitialAd(activity);
        // Loading is asynchronous, so the ad may not be ready when the manager is returned.
        ad.loadAd(new AdParam.Builder().build());
        return new InterstitialAdManager(ad);
    }
}
