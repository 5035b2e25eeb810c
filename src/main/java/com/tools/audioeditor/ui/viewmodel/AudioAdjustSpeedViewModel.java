/*
 * Passes a speed change straight to the repository; the input path, speed factor and output path
 * go through unchanged, and the model keeps no other state.
 */
package com.tools.audioeditor.ui.viewmodel;

import androidx.lifecycle.ViewModel;

import com.tools.audioeditor.ui.data.AuidoAdjustSpeedRepository;

public class AudioAdjustSpeedViewModel extends ViewModel {
    private final AuidoAdjustSpeedRepository mRepository = new AuidoAdjustSpeedRepository();

    public void adjustAudioSpeed(String input, double speed, String outPath) {
        mRepository.adjustAudioSpeed(input, speed, outPath);
    }
}
