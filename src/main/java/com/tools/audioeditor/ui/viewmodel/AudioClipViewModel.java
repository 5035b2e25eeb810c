package com.tools.audioeditor.ui.viewmodel;

import android.content.Context;

import androidx.lifecycle.ViewModel;

public class AudioClipViewModel extends ViewModel {
    public void getWaveformData(Context context, String filePath) {
    }

    public void release() {
    }
}
