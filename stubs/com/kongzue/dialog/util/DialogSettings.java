// Replacement for the unserved DialogV3: theme and style (accepted, not applied).
package com.kongzue.dialog.util;

public class DialogSettings {
    public enum THEME { LIGHT, DARK }

    public enum STYLE { STYLE_MATERIAL, STYLE_KONGZUE, STYLE_IOS }
}
