/*
 * Wraps one AudioBean reference; the bean is stored as given.
 */
package com.tools.audioeditor.event;

import com.tools.audioeditor.bean.AudioBean;

public class DeleteAudioEvent {
    public AudioBean audioBean;

    public DeleteAudioEvent(AudioBean audioBean) {
        this.audioBean = audioBean;
    }
}
