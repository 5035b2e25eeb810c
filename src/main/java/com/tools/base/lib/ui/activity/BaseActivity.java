/*
 * Provides a shared base for screens. onCreate stores the context and runs a fixed setup: it
 * inflates the subclass layout, builds the LoadManager, registers the activity with ViewManager,
 * creates the disposable container, optionally registers with RxBus and styles the system bars,
 * and only then calls the subclass initView. onDestroy undoes the same steps in release.
 * Subclasses supply the layout and initView, and may override the boolean hooks. Because
 * registerRxBus is read both at registration and at unregistration, it must return the same value
 * for the whole lifetime.
 */
package com.tools.base.lib.ui.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.threshold.rxbus2.RxBus;
import com.tools.base.lib.R;
import com.tools.base.lib.app.ViewManager;
import com.tqzhang.stateview.core.LoadManager;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Built in init before initView runs, so subclasses can call it from initView, or right after
     * super.onCreate as the splash screen does.
     */
    protected LoadManager loadManager;
    /**
     * Null before onCreate and again after release.
     */
    private CompositeDisposable mCompositeDisposable;
    //上下文
    public Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned before init so that initView and listeners created there can already use it.
        mContext = this;
        init(savedInstanceState);
    }

    /**
     * 初始化
     */
    private void init(Bundle savedInstanceState) {
        //设置布局
        setContentView(getLayoutView());
        //初始化加载管理
        loadManager = new LoadManager.Builder()
                .setViewParams(this)
                .setListener(view -> onStateRefresh())
                .build();
        //添加Activity到堆栈
        ViewManager.getInstance().addActivity(this);
        // Created before initView, so disposables a subclass adds during initView are kept and
        // cleared on destroy.
        mCompositeDisposable = new CompositeDisposable();

        setRegisterRxBus();
        //初始化沉浸栏
        initImmersionBar();
        //初始化控件数据和一系列操作
        initView(savedInstanceState);
    }

    /**
     * 添加订阅
     */
    protected void addDisposable(Disposable disposable) {
        // Calls made before onCreate or after onDestroy are ignored, and the caller stays
        // responsible for that disposable.
        if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
            mCompositeDisposable.add(disposable);
        }
    }


    /**
     * 初始化沉浸栏
     */
    private void initImmersionBar() {
        //设置共同沉浸式样式
        if (isImmersionBarEnabled()) {
            // On API 35 and above only the navigation bar colour is set. Below that, ImmersionBar
            // fits the system windows with a status bar colour and light status icons.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                // Android 15+ 直接设置导航栏颜色
                getWindow().setNavigationBarColor(getColor(R.color.color_0f1426));
            } else {
                // Android 14 及以下使用 ImmersionBar
                ImmersionBar.with(this)
                        .fitsSystemWindows(true, R.color.color_1F2435)
                        .statusBarDarkFont(false)
                        .init();
            }
        }
    }


    /**
     * 设置注册事件
     */
    private void setRegisterRxBus() {
        if (registerRxBus()) {
            RxBus.getDefault().register(this);
        }
    }

    /**
     * 注销事件
     */
    private void unregisterRxBus() {
        // Uses the same hook as registration, so a subclass's answer must not change between
        // onCreate and onDestroy.
        if (registerRxBus()) {
            RxBus.getDefault().unregister(this);
        }
    }

    /**
     * 获取根视图
     */
    protected FrameLayout getRootView() {
        // The window's decor view, cast to FrameLayout, which sits above the layout from
        // getLayoutView.
        return (FrameLayout) getWindow().getDecorView();
    }


    /**
     * 获取布局id
     */
    protected abstract int getLayoutView();

    /**
     * 初始化控件
     */
    protected abstract void initView(Bundle savedInstanceState);

    /**
     * 是否绑定黄油刀，默认开启
     *
     * @return bool
     */
    protected boolean butterKnife() {
        return true;
    }

    /**
     * 是否需要注册RxBus，默认不注册
     *
     * @return bool
     */
    protected boolean registerRxBus() {
        // Subclasses returning true are registered in init and unregistered in release.
        return false;
    }

    /**
     * 是否启用沉浸栏，默认为true
     *
     * @return bool
     */
    protected boolean isImmersionBarEnabled() {
        // When false, initImmersionBar does nothing and the subclass must style the bars itself,
        // as BaseTabActivity does.
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleanup runs after the framework's own onDestroy.
        release();
    }

    /**
     * 释放
     */
    private void release() {
        if (mCompositeDisposable != null) {
            // clear disposes everything held. The null then makes later addDisposable calls
            // no-ops.
            mCompositeDisposable.clear();
            mCompositeDisposable = null;
        }
        //移除堆栈元素
        ViewManager.getInstance().removeActivity(this);
        if (isImmersionBarEnabled()) {

        }
        //注销事件
        unregisterRxBus();

    }

    /**
     * 状态视图刷新
     */
    protected void onStateRefresh() {

    }
}
