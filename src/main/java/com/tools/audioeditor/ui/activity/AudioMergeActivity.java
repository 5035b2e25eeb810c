package com.tools.audioeditor.ui.activity;

import android.content.Context;
import android.os.Bundle;

import com.tools.audioeditor.R;
import com.tools.audioeditor.bean.AudioBean;
import com.tools.base.lib.ui.activity.BaseActivity;
import com.tools.base.lib.utils.IntentUtils;

import java.util.ArrayList;
import java.util.List;

public class AudioMergeActivity extends BaseActivity {
    public static void start(Context context, List<AudioBean> list) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("list", new ArrayList<>(list));
        IntentUtils.startActivity(context, AudioMergeActivity.class, bundle, "key_bundle");
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_select_audio;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
    }
}
