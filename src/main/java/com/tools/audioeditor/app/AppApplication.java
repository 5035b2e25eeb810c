/*
 * Holds the application object and one UserInfoManager in static fields, set in onCreate, and
 * starts loading the audio list at launch.
 */
package com.tools.audioeditor.app;

import com.tools.audioeditor.ui.audiolist.AudioListLoader;
import com.tools.base.lib.app.BaseApplication;

public class AppApplication extends BaseApplication {
    private static AppApplication sInstance;
    private static UserInfoManager sUserInfoManager;

    @Override
    public void onCreate() {
        super.onCreate();
        // Both static getters return null until onCreate has run.
        sInstance = this;
        sUserInfoManager = new UserInfoManager(this);
        AudioListLoader.getInstance().loadAudioList(null);
    }

    public static AppApplication getInstance() {
        return sInstance;
    }

    public static UserInfoManager getUserInfoManager() {
        return sUserInfoManager;
    }
}
