// Stand-in for the HMS ads SDK: loads nothing.
package com.huawei.hms.ads;

import android.content.Context;

public class HwAds {
    public static void init(Context context) { }
}
