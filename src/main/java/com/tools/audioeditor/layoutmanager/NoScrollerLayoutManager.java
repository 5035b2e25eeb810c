package com.tools.audioeditor.layoutmanager;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/** A grid that does not scroll by itself; it sits in a scrolling page. */
public class NoScrollerLayoutManager extends GridLayoutManager {
    public NoScrollerLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
