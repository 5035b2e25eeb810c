// Replaces the unserved FFmpegKit library: one ffmpeg run (return code null while running).
package com.arthenica.ffmpegkit;

public class FFmpegSession {
    private final String command;
    final StringBuffer logs = new StringBuffer();
    volatile ReturnCode returnCode;
    Process process;
    boolean cancelled;

    FFmpegSession(String command) { this.command = command; }

    public String getCommand() { return command; }

    public ReturnCode getReturnCode() { return returnCode; }

    public String getAllLogsAsString() { return logs.toString(); }
}
