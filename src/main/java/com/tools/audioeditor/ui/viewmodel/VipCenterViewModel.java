/*
 * Owns one VipCenterRepository for its screen and clears that repository's pending Rx
 * subscriptions when the view model is cleared.
 */
package com.tools.audioeditor.ui.viewmodel;

import androidx.lifecycle.ViewModel;

import com.tools.audioeditor.ui.data.VipCenterRepository;

public class VipCenterViewModel extends ViewModel {
    public final VipCenterRepository mRepository = new VipCenterRepository();

    @Override
    protected void onCleared() {
        mRepository.unDisposable();
    }
}
