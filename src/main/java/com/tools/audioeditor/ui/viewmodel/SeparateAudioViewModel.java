/*
 * An empty view model with no state or behaviour of its own.
 */
package com.tools.audioeditor.ui.viewmodel;

import androidx.lifecycle.ViewModel;

public class SeparateAudioViewModel extends ViewModel {
}
