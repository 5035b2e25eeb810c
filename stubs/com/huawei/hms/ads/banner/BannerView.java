// Stand-in for the HMS ads SDK: loads nothing, shows an empty view.
package com.huawei.hms.ads.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.BannerAdSize;

public class BannerView extends FrameLayout {
    public BannerView(Context context) { super(context); }
    public BannerView(Context context, AttributeSet attrs) { super(context, attrs); }
    public void setAdId(String adId) { }
    public void setBannerAdSize(BannerAdSize size) { }
    public void loadAd(AdParam param) { }
    public void destroy() { }
}
