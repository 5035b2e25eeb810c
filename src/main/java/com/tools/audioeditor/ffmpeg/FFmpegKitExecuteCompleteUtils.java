/*
 * Shared finishing step after an ffmpeg job succeeds. It turns the output paths into AudioBeans,
 * opens the player on them, posts a list refresh request over RxBus and counts one use.
 */
package com.tools.audioeditor.ffmpeg;

import android.app.Activity;
import android.content.Context;

import com.threshold.rxbus2.RxBus;
import com.tools.audioeditor.bean.AudioBean;
import com.tools.audioeditor.ui.activity.PlayMusicActivity;
import com.tools.audioeditor.utils.AudioBeanUtils;
import com.tools.base.lib.utils.SettingUtils;

import java.io.File;
import java.util.ArrayList;

public class FFmpegKitExecuteCompleteUtils {
    /** Plays the saved file(s), refreshes the audio lists and finishes the calling screen with its dialogs. */
    public static void toPlayMusicActivity(Context context, String... outPaths) {
        ArrayList<AudioBean> list = new ArrayList<>();
        for (String path : outPaths) list.add(AudioBeanUtils.createAudioBean(new File(path), true));
        // list.get(0) needs at least one path; called with none, it throws
        // IndexOutOfBoundsException before anything else happens.
        PlayMusicActivity.start(context, list, list.get(0), false);
        RxBus.getDefault().post("get_audio_list");
        SettingUtils.addUseCount();
        if (context instanceof Activity) ((Activity) context).finish();
    }
}
