// Replacement for the unserved StateView library: the content always stays shown.
package com.tqzhang.stateview.core;

import android.view.View;

public class LoadManager {
    public interface OnRefreshListener { void onRefresh(View view); }

    public void showSuccess() { }

    public static class Builder {
        public Builder setViewParams(Object viewParams) { return this; }

        public Builder setListener(OnRefreshListener listener) { return this; }

        public LoadManager build() { return new LoadManager(); }
    }
}
