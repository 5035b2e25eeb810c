/*
 * Serializable record of one audio file, so screens can pass it through Bundle extras with
 * putSerializable.
 */
package com.tools.audioeditor.bean;

import java.io.Serializable;

/**
 * 音频文件信息；duration为"mm:ss.f"形式的时长，format为不带点的扩展名
 */
public class AudioBean implements Serializable {
    public String filePath;
    public String fileName;
    public String duration;
    public long size;
    public String fileSize;
    public String format;
    public boolean isChecked;
    public boolean isAppFile;
}
