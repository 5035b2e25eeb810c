package com.tools.base.lib.advert;

public class AdvertHelper {
    private static final AdvertHelper INSTANCE = new AdvertHelper();

    public static AdvertHelper getInstance() {
        return INSTANCE;
    }

    /** Ads are on; callers show them to non-members only. */
    public boolean isShowAd() {
        return true;
    }
}
