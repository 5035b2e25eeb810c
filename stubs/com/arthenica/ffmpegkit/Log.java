// Replaces the unserved FFmpegKit library: one log line.
package com.arthenica.ffmpegkit;

public class Log {
    private final String message;

    Log(String message) { this.message = message; }

    public String getMessage() { return message; }
}
