package com.tools.audioeditor.ui.viewmodel;

import android.content.Context;

import androidx.lifecycle.ViewModel;

public class SelectAudioViewModel extends ViewModel {
    public void getAudioList(Context context, String source) {
    }
}
