/*
 * Holds a source string and an AudioBean list, both stored by reference as given.
 */
package com.tools.audioeditor.event;

import com.tools.audioeditor.bean.AudioBean;

import java.util.List;

public class AudioLocalListEvent {
    public String source;
    public List<AudioBean> list;

    public AudioLocalListEvent(String source, List<AudioBean> list) {
        this.source = source;
        this.list = list;
    }
}
