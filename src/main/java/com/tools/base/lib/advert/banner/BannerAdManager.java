/*
 * Builds and loads an HMS banner into a container the caller supplies, and destroys it on release.
 */
package com.tools.base.lib.advert.banner;

import android.content.Context;
import android.widget.FrameLayout;

import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.banner.BannerView;
import com.tools.base.lib.utils.DensityUtil;

public class BannerAdManager {
    private final Context mContext;
    private BannerView mBannerView;

    public BannerAdManager(Context context) {
        mContext = context;
    }

    /** Only the HMS banner. */
    public int getAdType() {
        return 0;
    }

    public FrameLayout.LayoutParams getMarginBannerLayoutParams(int marginDp) {
        // The dp margin is converted to pixels and applied to all four sides.
        int margin = DensityUtil.dip2px(mContext, marginDp);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(margin, margin, margin, margin);
        return params;
    }

    public void loadBannerAd(int adType, FrameLayout container, FrameLayout.LayoutParams params) {
        // Each call adds a new BannerView and replaces the one that release() will destroy.
        mBannerView = new BannerView(mContext);
        container.addView(mBannerView, params);
        mBannerView.loadAd(new AdParam.Builder().build());
    }

    public void release() {
        // Does nothing if no banner was loaded; the view is destroyed but not removed from its
        // container here.
        if (mBannerView != null) {
            mBannerView.destroy();
        }
    }
}
