// Stand-in for the HMS audio-editor SDK waveform sample: time (ms), peak volume 0..1.
package com.huawei.hms.audioeditor.sdk.bean;

public class HAEAudioVolumeObject {
    private long time;
    private float volume;

    public HAEAudioVolumeObject() { }
    public HAEAudioVolumeObject(long time, float volume) { this.time = time; this.volume = volume; }
    public long getTime() { return time; }
    public void setTime(long time) { this.time = time; }
    public float getVolume() { return volume; }
    public void setVolume(float volume) { this.volume = volume; }
}
