// Stand-in for the HMS ads SDK: loads nothing, never shows an ad.
package com.huawei.hms.ads;

import android.app.Activity;
import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context) { }
    public void setAdId(String adId) { }
    public void loadAd(AdParam param) { }
    public boolean isLoaded() { return false; }
    public void show(Activity activity) { }
}
