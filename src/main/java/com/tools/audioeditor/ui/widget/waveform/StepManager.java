package com.tools.audioeditor.ui.widget.waveform;

import com.tools.audioeditor.ffmpeg.*;
import com.tools.audioeditor.utils.FileUtils;
import com.tools.base.lib.utils.SDCardUtils;

import java.util.Stack;

/** The cutter's steps: the source, then a temp file per edit; the last, sCurrent, is what export reads. */
public class StepManager {
    public static String sCurrent;
    private final Stack<String> mSteps = new Stack<>();

    void add(String path) { mSteps.push(sCurrent = path); }

    public boolean showExitDialog() { return mSteps.size() > 1; }

    boolean undo() {
        if (!showExitDialog()) return false;
        mSteps.pop();
        sCurrent = mSteps.peek();
        return true;
    }

    /** Cuts sCurrent into the next step's file (returned); FFmpegProgressEvent reports. */
    String cut(boolean keep, long from, long to, long duration) {
        String out = SDCardUtils.getAudioTempPath() + "/" + FileUtils.getFileNameWithoutSuffix(mSteps.get(0)) + "_" + mSteps.size()
                + FileUtils.getFileSuffix(sCurrent);
        FFmpegKitInvoke.asyncCommand(keep ? FFmpegKitUtils.getKeepCut(sCurrent, from, to, out) : FFmpegKitUtils.getDeleteCut(sCurrent, from, to, out),
                keep ? to - from : duration - to + from, out);
        return out;
    }
}
