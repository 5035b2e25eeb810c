package com.tools.audioeditor.ui.activity;

import android.content.Context;
import android.os.Bundle;

import com.tools.audioeditor.R;
import com.tools.base.lib.ui.activity.BaseActivity;
import com.tools.base.lib.utils.IntentUtils;

public class RecorderAudioActivity extends BaseActivity {
    public static void start(Context context) {
        IntentUtils.startActivity(context, RecorderAudioActivity.class);
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_select_audio;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
    }
}
