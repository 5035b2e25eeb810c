/*
 * App-wide singleton holding the play queue as a mutable list that callers share directly through
 * getQueue.
 */
package com.tools.audioeditor.playaudio.mediasession;

import com.tools.audioeditor.bean.AudioBean;

import java.util.*;

/** The player's queue. */
public class MediaPlayerControllerManager {
    private static final MediaPlayerControllerManager INSTANCE = new MediaPlayerControllerManager();
    private final List<AudioBean> mQueue = new ArrayList<>();

    public static MediaPlayerControllerManager getInstance() {
        return INSTANCE;
    }

    public List<AudioBean> getQueue() {
        return mQueue;
    }

    public void setQueue(List<AudioBean> list) {
        mQueue.clear();
        // Copies the elements, so later changes to the passed list do not affect the queue.
        mQueue.addAll(list);
    }

    public void removeMediaItem(String filePath) {
        // Removes every entry with that path.
        for (Iterator<AudioBean> it = mQueue.iterator(); it.hasNext(); )
            if (it.next().filePath.equals(filePath)) it.remove();
    }
}
