package com.tools.base.lib.advert;

import androidx.appcompat.app.AppCompatActivity;

import com.tools.base.lib.advert.interstitial.InterstitialAdManager;

public class AdvertUtils {

    public static InterstitialAdManager loadInterstitialAd(AppCompatActivity activity) {
        return new InterstitialAdManager();
    }
}
