package com.tools.base.lib.advert;

public class AdvertHelper {
    private static final AdvertHelper INSTANCE = new AdvertHelper();

    public static AdvertHelper getInstance() {
        return INSTANCE;
    }

    public boolean isShowAd() {
        return false;
    }
}
