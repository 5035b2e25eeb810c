/*
 * One selectable output format; isChecked stays false until a caller sets it.
 */
package com.tools.audioeditor.bean;

public class SeparateAudioFormatBean {
    public String format;
    public boolean isChecked;

    public SeparateAudioFormatBean(String format) {
        this.format = format;
    }
}
