/*
 * Base fragment that creates its view model in onCreate, with the type resolved as for activities.
 */
package com.tools.base.lib.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.tools.base.lib.ui.fragment.BaseFragment;

/**
 * 带ViewModel的Fragment，mViewModel在initView(View)之前创建
 */
public abstract class AbsLifecycleFragment<T extends ViewModel> extends BaseFragment {

    protected T mViewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is the ViewModelStoreOwner, so the model is scoped to this fragment and not
        // shared with the host activity.
        mViewModel = new ViewModelProvider(this).get(AbsLifecycleActivity.<T>viewModelClass(getClass()));
    }
}
