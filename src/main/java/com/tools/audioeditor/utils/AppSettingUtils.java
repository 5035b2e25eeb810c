/*
 * Reads the saved output format for separated audio from the private "app_setting" preferences,
 * falling back to "wav" when none is stored.
 */
package com.tools.audioeditor.utils;

import android.content.Context;

import com.tools.base.lib.app.BaseApplication;

public class AppSettingUtils {
    public static String getSeparateAudioFormat() {
        return BaseApplication.getContext().getSharedPreferences("app_setting", Context.MODE_PRIVATE)
                .getString("separate_audio_format", "wav");
    }
}
