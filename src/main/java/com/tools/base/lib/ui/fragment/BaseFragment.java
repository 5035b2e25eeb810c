/*
 * Base for fragments. onCreateView inflates the subclass layout and wraps it in a LoadManager
 * whose refresh action calls onStateRefresh. It then registers with RxBus if getRegisterRxBus
 * allows, and finally hands the root to initView. onDestroyView consults getRegisterRxBus again to
 * unregister, so the subscription lasts as long as the view.
 */
package com.tools.base.lib.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.threshold.rxbus2.RxBus;
import com.tqzhang.stateview.core.LoadManager;

/**
 * Fragment基类：加载getLayoutRes()布局后调用initView，按getRegisterRxBus()注册事件
 */
public abstract class BaseFragment extends Fragment {

    protected Context mContext;
    protected LoadManager loadManager;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Set in onAttach, which runs before onCreateView, so it is available in initView.
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(getLayoutRes(), container, false);
        loadManager = new LoadManager.Builder().setViewParams(rootView).setListener(view -> onStateRefresh()).build();
        if (getRegisterRxBus()) {
            RxBus.getDefault().register(this);
        }
        initView(rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // getRegisterRxBus must return the same value here as in onCreateView, or registration and
        // unregistration won't pair up.
        if (getRegisterRxBus()) {
            RxBus.getDefault().unregister(this);
        }
    }

    public abstract int getLayoutRes();

    protected abstract void initView(View rootView);

    /**
     * Override to return true to receive RxBus events while the view exists.
     */
    protected boolean getRegisterRxBus() {
        return false;
    }

    protected void onStateRefresh() {
    }
}
