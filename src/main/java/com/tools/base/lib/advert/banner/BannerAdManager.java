package com.tools.base.lib.advert.banner;

import android.content.Context;
import android.widget.FrameLayout;

public class BannerAdManager {

    public BannerAdManager(Context context) {
    }

    public int getAdType() {
        return 0;
    }

    public FrameLayout.LayoutParams getMarginBannerLayoutParams(int marginDp) {
        return null;
    }

    public void loadBannerAd(int adType, FrameLayout container, FrameLayout.LayoutParams params) {
    }

    public void release() {
    }
}
