/*
 * Builds waveform data for an audio file. ffmpeg decodes the file to raw PCM in the cache folder,
 * the samples are read back through a memory map and reduced to one peak per window, and progress,
 * the peak list and the final status all go out on RxBus.
 */
package com.tools.audioeditor.ui.viewmodel;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import com.huawei.hms.audioeditor.sdk.bean.HAEAudioVolumeObject;
import com.threshold.rxbus2.RxBus;
import com.tools.audioeditor.event.WaveformLoadingEvent;
import com.tools.audioeditor.ffmpeg.*;
import com.tools.audioeditor.utils.AudioBeanUtils;

import java.io.*;
import java.nio.*;
import java.nio.channels.FileChannel;
import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;

public class AudioClipViewModel extends ViewModel {
    /** ms per waveform sample */
    public static final int WINDOW_MS = 50;

    /** Posts progress, the peak of each window, then type 1 (2 on failure). */
    public void getWaveformData(Context context, String filePath) {
        long total = AudioBeanUtils.getDurationMs(filePath);
        File pcm = new File(context.getCacheDir(), "wave.pcm");
        // Decodes to mono, 8000 Hz, signed 16-bit little-endian raw samples, so each millisecond
        // holds 8 samples.
        FFmpegKitInvoke.asyncCommand("-i \"" + filePath + "\" -ac 1 -ar 8000 -f s16le \"" + pcm + "\"", new FFmpegKitListener() {
            public void onComplete() {
                try (RandomAccessFile f = new RandomAccessFile(pcm, "r")) {
                    ShortBuffer b = f.getChannel().map(FileChannel.MapMode.READ_ONLY, 0, f.length()).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer();
                    List<HAEAudioVolumeObject> list = new ArrayList<>();
                    // n = 400 samples per 50 ms window; a 1 s file has 8000 samples and yields 20
                    // points at 0, 50, ..., 950 ms, and the last window may be shorter.
                    for (int i = 0, n = WINDOW_MS * 8; i < b.limit(); i += n) {
                        int peak = 0;
                        for (int j = i; j < Math.min(i + n, b.limit()); j++) peak = Math.max(peak, Math.abs(b.get(j)));
                        // i / 8 is the window start in ms, and peak / 32768 scales the peak to
                        // 0..1; a sample of -32768 becomes 32768 as an int, giving 1.0.
                        list.add(new HAEAudioVolumeObject(i / 8, peak / 32768f));
                    }
                    // The list is posted before status 1, so subscribers already hold the points
                    // when completion arrives.
                    RxBus.getDefault().post(new CopyOnWriteArrayList<>(list));
                    post(1);
                } catch (IOException e) {
                    post(2);
                }
            }

            public void onProgress(int progress) {
                RxBus.getDefault().post(new WaveformLoadingEvent(0, progress, total));
            }

            // A cancel posts nothing, so listeners receive no end status.
            public void onCancel() {
            }

            public void onError(String errorLog) {
                post(2);
            }

            private void post(int type) {
                RxBus.getDefault().post(new WaveformLoadingEvent(type, 0, total));
            }
        });
    }

    /** Stops a running decode. */
    public void release() {
        FFmpegKitInvoke.stopCommand();
    }
}
