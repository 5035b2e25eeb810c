/*
 * Runs ffmpeg commands asynchronously through FFmpegKit, reporting either to a listener or as
 * FFmpegProgressEvent posts on RxBus; stopCommand cancels running sessions.
 */
package com.tools.audioeditor.ffmpeg;

import com.arthenica.ffmpegkit.FFmpegKit;
import com.arthenica.ffmpegkit.ReturnCode;
import com.threshold.rxbus2.RxBus;
import com.tools.audioeditor.event.FFmpegProgressEvent;

public class FFmpegKitInvoke {
    public static void asyncCommand(String cmd, FFmpegKitListener listener) {
        FFmpegKit.executeAsync(cmd, s -> {
            // One of onComplete, onCancel or onError fires per run, picked by the session's return
            // code.
            if (ReturnCode.isSuccess(s.getReturnCode())) listener.onComplete();
            else if (ReturnCode.isCancel(s.getReturnCode())) listener.onCancel();
            else listener.onError(s.getAllLogsAsString());
        }, null, st -> listener.onProgress((int) st.getTime()));
    }

    /** Runs cmd, posting FFmpegProgressEvent (progress of total ms, then the outcome) on RxBus. */
    public static void asyncCommand(String cmd, long total, String outPath) {
        // Outcome types are 1 for success, 3 for cancel and 2 otherwise; progress posts use type 0
        // with the statistics time in ms, e.g. 12000 of a total of 60000.
        FFmpegKit.executeAsync(cmd, s -> post(ReturnCode.isSuccess(s.getReturnCode()) ? 1 : ReturnCode.isCancel(s.getReturnCode()) ? 3 : 2,
                0, total, outPath), null, st -> post(0, (long) st.getTime(), total, outPath));
    }

    private static void post(int type, long progress, long total, String outPath) {
        FFmpegProgressEvent e = new FFmpegProgressEvent();
        e.type = type;
        e.progress = progress;
        e.total = total;
        e.outPath = outPath;
        RxBus.getDefault().post(e);
    }

    public static void stopCommand() {
        FFmpegKit.cancel();
    }
}
