/*
 * Base activity that creates its view model from the generic type argument, then hands over to the
 * subclass's no-argument initView. The type is found by reflection up the class hierarchy. The
 * instance comes from ViewModelProvider scoped to this activity, so it survives configuration
 * changes.
 */
package com.tools.base.lib.base;

import android.os.Bundle;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.tools.base.lib.ui.activity.BaseActivity;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 带ViewModel的页面，mViewModel在initView()之前创建
 */
public abstract class AbsLifecycleActivity<T extends ViewModel> extends BaseActivity {

    protected T mViewModel;

    @Override
    protected void initView(Bundle savedInstanceState) {
        mViewModel = new ViewModelProvider(this).get(AbsLifecycleActivity.<T>viewModelClass(getClass()));
        initView();
    }

    protected abstract void initView();

    /**
     * The first class argument found walking up the generic superclasses is the view model type.
     */
    @SuppressWarnings("unchecked")
    static <T extends ViewModel> Class<T> viewModelClass(Class<?> clazz) {
        // Walks up from the runtime class: for class A extends AbsLifecycleActivity<MyViewModel>,
        // MyViewModel is returned. An intermediate class parameterized with some other class first
        // would be returned instead.
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
                // A type variable, as in a still-generic subclass, is skipped and the search moves
                // up a level.
                if (arg instanceof Class) {
                    return (Class<T>) arg;
                }
            }
        }
        // Reached only when no class argument exists anywhere in the hierarchy.
        throw new IllegalStateException("no view model type: " + clazz);
    }
}
