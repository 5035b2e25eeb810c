package com.tools.audioeditor.ui.activity;

import android.content.Context;
import android.os.Bundle;

import com.tools.audioeditor.R;
import com.tools.base.lib.ui.activity.BaseActivity;
import com.tools.base.lib.utils.IntentUtils;

public class FileListActivity extends BaseActivity {
    public static void startFileListActivity(Context context, String rootDir, String filePath) {
        Bundle bundle = new Bundle();
        bundle.putString("rootDir", rootDir);
        bundle.putString("filePath", filePath);
        IntentUtils.startActivity(context, FileListActivity.class, bundle, "key_bundle");
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_select_audio;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
    }
}
