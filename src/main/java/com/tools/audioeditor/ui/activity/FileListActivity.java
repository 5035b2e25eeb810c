/*
 * Lets the user walk the folder tree under a root and copy one file into the folder on screen.
 * mDir tracks the folder shown, and open() refills the list with that folder's subfolders. Tapping
 * a row goes down one level, back goes up one level until the root, and the save button copies the
 * file there under its own name.
 */
package com.tools.audioeditor.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.*;

import com.tools.audioeditor.R;
import com.tools.audioeditor.utils.FileUtils;
import com.tools.base.lib.ui.activity.BaseActivity;
import com.tools.base.lib.utils.IntentUtils;
import com.tools.base.lib.utils.ToastUtils;

import java.io.File;
import java.util.Arrays;

/** Browses the folders under rootDir and copies filePath into the one shown. */
public class FileListActivity extends BaseActivity {
    /**
     * mRoot bounds back navigation; mDir is both the folder whose subfolders are listed and the
     * copy target.
     */
    private File mRoot, mDir;
    private ArrayAdapter<String> mAdapter;

    public static void startFileListActivity(Context context, String rootDir, String filePath) {
        Bundle bundle = new Bundle();
        bundle.putString("rootDir", rootDir);
        bundle.putString("filePath", filePath);
        IntentUtils.startActivity(context, FileListActivity.class, bundle, "key_bundle");
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_file_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getBundleExtra("key_bundle");
        String root = bundle.getString("rootDir"), filePath = bundle.getString("filePath");
        if (root == null) { // storage not mounted
            ToastUtils.showShort(this, R.string.no_sdcard);
            finish();
            return;
        }
        ListView listView = findViewById(R.id.listView);
        listView.setAdapter(mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1));
        // Rows hold bare folder names, so the tapped one is resolved against the folder currently
        // shown.
        listView.setOnItemClickListener((parent, view, position, id) -> open(new File(mDir, mAdapter.getItem(position))));
        View back = findViewById(R.id.back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(v -> onBackPressed());
        findViewById(R.id.savebtn).setOnClickListener(v -> {
            // Keeps the source file name: ".../a.mp3" saved while showing "Music" goes to
            // "Music/a.mp3".
            String target = new File(mDir, new File(filePath).getName()).getPath();
            // An existing file is never overwritten; the toast is shown and nothing is copied.
            if (new File(target).exists()) {
                ToastUtils.showShort(this, R.string.file_exists);
            } else if (TextUtils.isEmpty(com.tools.base.lib.utils.FileUtils.copyFileTo(filePath, target))) {
                ToastUtils.showShort(this, R.string.save_error);
            } else {
                // Only after a successful copy is the new file passed to updataAudio and the
                // screen closed.
                FileUtils.updataAudio(this, target);
                ToastUtils.showShort(this, getString(R.string.save_to, target));
                finish();
            }
        });
        open(mRoot = new File(root));
    }

    private void open(File dir) {
        ((TextView) findViewById(R.id.titleName)).setText((mDir = dir).getName());
        // Only directories are listed, so files stay hidden.
        String[] dirs = dir.list((parent, name) -> new File(parent, name).isDirectory());
        mAdapter.clear();
        // list returns null when the folder can't be read, and the list is then left empty.
        if (dirs != null) {
            // Sorting uses String order, so capitals come before lowercase letters.
            Arrays.sort(dirs);
            mAdapter.addAll(dirs);
        }
    }

    @Override
    public void onBackPressed() {
        // Climbs one level per press until the root. mDir stays null when initView left early, so
        // back then just closes.
        if (mDir != null && !mDir.equals(mRoot)) open(mDir.getParentFile());
        else super.onBackPressed();
    }
}
