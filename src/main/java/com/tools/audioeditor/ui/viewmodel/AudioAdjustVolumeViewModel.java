/*
 * Empty ViewModel with no state or methods of its own.
 */
package com.tools.audioeditor.ui.viewmodel;

import androidx.lifecycle.ViewModel;

public class AudioAdjustVolumeViewModel extends ViewModel {
}
