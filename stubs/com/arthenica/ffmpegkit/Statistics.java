// Replaces the unserved FFmpegKit library: progress; getTime() is the media time reached, in ms.
package com.arthenica.ffmpegkit;

public class Statistics {
    private final double time;

    Statistics(double time) { this.time = time; }

    public double getTime() { return time; }
}
