/*
 * Data for one settings row: a type code, an icon resource id and a title, all set at
 * construction.
 */
package com.tools.audioeditor.bean;

public class SettingItemBean {
    public int type;
    public int iconRes;
    public String title;

    public SettingItemBean(int type, int iconRes, String title) {
        this.type = type;
        this.iconRes = iconRes;
        this.title = title;
    }
}
