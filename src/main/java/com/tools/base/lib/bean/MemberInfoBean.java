/*
 * Holds a member's login fields and VIP dates, and decides VIP status from the start and end date
 * strings.
 */
package com.tools.base.lib.bean;

import android.text.TextUtils;

import com.tools.base.lib.utils.SettingUtils;
import com.tools.base.lib.utils.TimeUtils;

public class MemberInfoBean {
    public int loginplatform;
    public String openid;
    public String userid;
    public String vipstarttime;
    public String vipendtime;
    public boolean isShowPaySuccess;


    /**
     * An empty start date means not VIP. An end date of exactly "9999-12-31" means VIP with no
     * date check. Otherwise the result is TimeUtils.after(vipendtime, date), using the stored
     * network date or, if that is empty, the device's current time.
     */
    public boolean isVip() {
        if (!TextUtils.isEmpty(vipstarttime)) {
            if (TextUtils.equals(vipendtime, "9999-12-31")) {
                return true;
            } else {
                String networkDate = SettingUtils.getNetworkDate();
                if (TextUtils.isEmpty(networkDate)) {
                    networkDate = TimeUtils.getCurrentTime();
                }
                return TimeUtils.after(vipendtime, networkDate);
            }
        }
        return false;
    }
}
