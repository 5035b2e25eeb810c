// Stand-in for the HMS ads SDK: loads nothing; the banner size constant.
package com.huawei.hms.ads;

public class BannerAdSize {
    public static final BannerAdSize BANNER_SIZE_320_50 = new BannerAdSize();
}
