/*
 * Builds AudioBean records in two ways. One reads a file on disk for its size, a display size, its
 * extension and an ffprobe duration. The other copies an existing bean field by field.
 */
package com.tools.audioeditor.utils;

import com.arthenica.ffmpegkit.FFprobeKit;
import com.arthenica.ffmpegkit.MediaInformation;
import com.tools.audioeditor.bean.AudioBean;

import java.io.File;
import java.util.Locale;

public class AudioBeanUtils {

    public static AudioBean createAudioBean(File file, boolean isAppFile) {
        AudioBean bean = new AudioBean();
        bean.filePath = file.getAbsolutePath();
        bean.fileName = file.getName();
        bean.size = file.length();
        // Below 1 MiB the size is shown in KB with one decimal, otherwise in MB with two: 1536
        // bytes give "1.5KB" and 3145728 give "3.00MB".
        bean.fileSize = bean.size < 1024 * 1024
                ? String.format(Locale.US, "%.1fKB", bean.size / 1024f)
                : String.format(Locale.US, "%.2fMB", bean.size / 1024f / 1024f);
        int dot = bean.fileName.lastIndexOf('.');
        // Takes the text after the last dot: "a.tar.mp3" gives "mp3", no dot gives "". A name like
        // ".mp3" gives "mp3" here, where FileUtils.getFileSuffix would return "".
        bean.format = dot < 0 ? "" : bean.fileName.substring(dot + 1);
        // The ffprobe call blocks until the file has been probed.
        bean.duration = DurationUtils.stringForTime(getDurationMs(bean.filePath));
        bean.isAppFile = isAppFile;
        return bean;
    }

    /**
     * Copies eight fields; any AudioBean field not listed keeps its default.
     */
    public static AudioBean createAudioBean(AudioBean audioBean) {
        AudioBean bean = new AudioBean();
        bean.filePath = audioBean.filePath;
        bean.fileName = audioBean.fileName;
        bean.duration = audioBean.duration;
        bean.size = audioBean.size;
        bean.fileSize = audioBean.fileSize;
        bean.format = audioBean.format;
        bean.isChecked = audioBean.isChecked;
        bean.isAppFile = audioBean.isAppFile;
        return bean;
    }

    /**
     * The duration ffprobe reports, 0 when the file can't be read.
     */
    public static long getDurationMs(String path) {
        MediaInformation info = FFprobeKit.getMediaInformation(path).getMediaInformation();
        try {
            // ffprobe reports seconds as text, so "12.345" becomes 12345 ms; a missing or
            // unparsable value ends in the catch and gives 0.
            return info == null ? 0 : Math.round(Double.parseDouble(info.getDuration()) * 1000);
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }
}
