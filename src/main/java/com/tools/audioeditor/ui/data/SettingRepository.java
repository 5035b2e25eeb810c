/*
 * Builds the settings-screen menu as a fresh list of items, each pairing an integer type id with
 * an icon resource and a localized label. Labels are resolved through the application instance, so
 * no activity context is needed to build the list.
 */
package com.tools.audioeditor.ui.data;

import android.content.Context;

import com.tools.audioeditor.R;
import com.tools.audioeditor.app.AppApplication;
import com.tools.audioeditor.bean.SettingItemBean;
import com.tools.base.lib.base.AbsRepository;

import java.util.ArrayList;
import java.util.List;

public class SettingRepository extends AbsRepository {


    /**
     * Type ids tag each settings row, so whoever handles a row can tell rows apart by number. Only
     * eight of these twelve ids are placed in the list below.
     */
    public static final int TYPE_ADVERT = 0;
    public static final int TYPE_ADD_QQ_GROUP = 1;
    public static final int TYPE_TO_SCORE = 2;
    public static final int TYPE_UPDATA = 3;
    public static final int TYPE_ABOUT = 4;
    public static final int TYPE_VIP = 5;
    public static final int TYPE_TASK = 6;
    public static final int TYPE_WX_ACCOUNT = 7;
    public static final int TYPE_QUESTION = 8;
    public static final int TYPE_SPECIAL = 9;
    public static final int TYPE_PERSONAL_INFORMATION_LIST = 10;
    public static final int TYPE_OTHER_INFORMATION_SHARE = 11;

    /**
     * Each call returns a new ArrayList, so callers may reorder or trim it without affecting later
     * calls. Rows appear in insertion order, not id order: VIP first (5), then question (8), then
     * QQ group (1).
     */
    public static List<SettingItemBean> getSettingList() {
        List<SettingItemBean> list = new ArrayList<>();
        // Labels come from the application instance, so this needs AppApplication to be created
        // and its instance set before it runs.
        Context context = AppApplication.getInstance();
        list.add(new SettingItemBean(TYPE_VIP, R.drawable.icon_vip_center, context.getString(R.string.vip_center)));
        list.add(new SettingItemBean(TYPE_QUESTION, R.drawable.icon_setting_question, context.getString(R.string.question)));
        list.add(new SettingItemBean(TYPE_ADD_QQ_GROUP, R.drawable.icon_add_qq, context.getString(R.string.add_qq_group)));
        list.add(new SettingItemBean(TYPE_WX_ACCOUNT, R.drawable.icon_wx_account, context.getString(R.string.add_wx_account)));
        list.add(new SettingItemBean(TYPE_TO_SCORE, R.drawable.icon_discuss_bg, context.getString(R.string.to_scroe)));
        list.add(new SettingItemBean(TYPE_ABOUT, R.drawable.icon_about, context.getString(R.string.about)));
        list.add(new SettingItemBean(TYPE_PERSONAL_INFORMATION_LIST, R.drawable.icon_setting_personal, context.getString(R.string.personal_information_list)));
        list.add(new SettingItemBean(TYPE_OTHER_INFORMATION_SHARE, R.drawable.icon_setting_share_list, context.getString(R.string.other_information_share)));
        return list;
    }


}
