// Replaces the unserved FFmpegKit library: FFprobeKit result (null information: unreadable file).
package com.arthenica.ffmpegkit;

public class MediaInformationSession {
    private final MediaInformation information;

    MediaInformationSession(MediaInformation information) { this.information = information; }

    public MediaInformation getMediaInformation() { return information; }
}
