// Replaces the unserved FFmpegKit library: log lines.
package com.arthenica.ffmpegkit;

public interface LogCallback {
    void apply(Log log);
}
