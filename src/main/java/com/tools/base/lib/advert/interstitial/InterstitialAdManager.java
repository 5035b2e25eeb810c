/*
 * Holds one HMS interstitial ad; destoryInterstitialAd only drops that reference.
 */
package com.tools.base.lib.advert.interstitial;

import com.huawei.hms.ads.InterstitialAd;

public class InterstitialAdManager {
    private InterstitialAd mAd;

    public InterstitialAdManager(InterstitialAd ad) {
        mAd = ad;
    }

    public void destoryInterstitialAd() {
        mAd = null;
    }
}
