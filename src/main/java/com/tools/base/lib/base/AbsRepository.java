/*
 * Base repository that collects Rx subscriptions in one CompositeDisposable, so a single
 * unDisposable call disposes all of them.
 */
package com.tools.base.lib.base;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * 数据仓库基类，持有请求的订阅
 */
public abstract class AbsRepository {
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    protected void addDisposable(Disposable disposable) {
        mCompositeDisposable.add(disposable);
    }

    public void unDisposable() {
        // clear() disposes the held subscriptions but leaves the container usable, so new ones can
        // still be added afterwards.
        mCompositeDisposable.clear();
    }
}
