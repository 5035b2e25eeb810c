/*
 * One shared instance holds the last scan: loadAudioList clears the done flag, rebuilds the list
 * off the main thread and publishes it, and getAudioList and isLoadComplete read that published
 * state from any thread.
 */
package com.tools.audioeditor.ui.audiolist;

import com.tools.audioeditor.bean.AudioBean;
import com.tools.audioeditor.utils.AudioBeanUtils;
import com.tools.base.lib.utils.HandlerUtils;
import com.tools.base.lib.utils.SDCardUtils;
import com.tools.base.lib.utils.ThreadUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The audio files of the app's folder, newest first, read in the background.
 */
public class AudioListLoader {
    private static final AudioListLoader INSTANCE = new AudioListLoader();
    private volatile boolean mLoadComplete;
    private volatile List<AudioBean> mAudioList = new ArrayList<>();

    public static AudioListLoader getInstance() {
        return INSTANCE;
    }

    public boolean isLoadComplete() {
        return mLoadComplete;
    }

    public List<AudioBean> getAudioList() {
        return mAudioList;
    }

    /**
     * Reads the folder again; onLoaded, when given, then runs on the main thread.
     */
    public void loadAudioList(Runnable onLoaded) {
        mLoadComplete = false;
        ThreadUtils.startThread(() -> {
            // Only regular files are kept; listFiles returns null when the folder is missing or
            // unreadable, which leaves the list empty.
            File[] files = new File(SDCardUtils.getAduioPath()).listFiles(File::isFile);
            List<AudioBean> list = new ArrayList<>();
            if (files != null) {
                // Comparing b to a puts newer times first: files modified at 100, 300 and 200 sort
                // to 300, 200, 100.
                Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
                for (File file : files) {
                    list.add(AudioBeanUtils.createAudioBean(file, true));
                }
            }
            // A fresh list replaces the old one instead of being edited, and it is set before the
            // flag, so a reader that sees true gets the new list.
            mAudioList = list;
            mLoadComplete = true;
            if (onLoaded != null) {
                HandlerUtils.post(onLoaded);
            }
        });
    }
}
