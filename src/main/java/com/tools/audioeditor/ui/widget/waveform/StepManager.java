package com.tools.audioeditor.ui.widget.waveform;

public class StepManager {
    public boolean showExitDialog() {
        return false;
    }
}
