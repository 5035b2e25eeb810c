// Replaces the unserved FFmpegKit library: exit status (255 = cancelled).
package com.arthenica.ffmpegkit;

public class ReturnCode {
    static final int CANCEL = 255;
    private final int value;

    /**
     * Package-private here, unlike FFmpegKit, whose ReturnCode constructor is public.
     */
    ReturnCode(int value) { this.value = value; }

    public static boolean isSuccess(ReturnCode code) { return code != null && code.value == 0; }

    public static boolean isCancel(ReturnCode code) { return code != null && code.value == CANCEL; }

    public int getValue() { return value; }
}
