package com.tools.audioeditor.ui.viewmodel;

import androidx.lifecycle.ViewModel;

/** Shared by the single-file editors that need no model of their own. */
public class AudioEditViewModel extends ViewModel {
}
