package com.tools.base.lib.advert.interstitial;

public class InterstitialAdManager {

    public void destoryInterstitialAd() {
    }
}
