/*
 * Collects a list of audio files, lets the user add more through the picker or tap a row to remove
 * it, then runs one ffmpeg merge over them in list order and offers the result for saving. The
 * picker answers with an RxBus post of an ArrayList, which onAudioSelected takes. The title index,
 * the picker source and the file cap come from the constructor, so subclasses reuse the whole flow
 * and override run or onDone. Progress events drive a shared dialog, and completion hands the
 * output path to onDone.
 */
package com.tools.audioeditor.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.*;
import com.threshold.rxbus2.annotation.RxSubscribe;
import com.threshold.rxbus2.util.EventThread;
import com.tools.audioeditor.R;
import com.tools.audioeditor.bean.AudioBean;
import com.tools.audioeditor.event.FFmpegProgressEvent;
import com.tools.audioeditor.ffmpeg.*;
import com.tools.audioeditor.ui.dialog.FFmpegExecuteProgressDialog;
import com.tools.audioeditor.ui.fragment.SelectAudioFragment;
import com.tools.audioeditor.ui.widget.DialogHelper;
import com.tools.audioeditor.utils.TimeUtils;
import com.tools.base.lib.ui.activity.BaseActivity;
import com.tools.base.lib.utils.*;
import java.io.File;
import java.util.*;

/** Merge; base of blend (2 files) and convert: files (a tap removes one), ffmpeg, save. */
public class AudioMergeActivity extends BaseActivity {
    /**
     * mTitle indexes R.array.function_titles, mFrom is passed to the picker, and mMax caps the
     * list; a cap of 2 also shows the blend view and requires two files.
     */
    private final int mTitle, mFrom, mMax;
    ArrayList<AudioBean> mList;
    private final FFmpegExecuteProgressDialog mProgressDialog = new FFmpegExecuteProgressDialog();

    public static void start(Context context, List<AudioBean> list) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("list", new ArrayList<>(list));
        IntentUtils.startActivity(context, AudioMergeActivity.class, bundle, "key_bundle");
    }

    public AudioMergeActivity() {
        // Title index 3, the merge-input picker source, and a cap of 999 files.
        this(3, SelectAudioFragment.FROM_AUDIO_MERGE_INPUT, 999);
    }

    AudioMergeActivity(int title, int from, int max) {
        mTitle = title;
        mFrom = from;
        mMax = max;
    }

    @Override
    protected int getLayoutView() { return R.layout.activity_audio_files; }

    @Override
    protected boolean registerRxBus() { return true; }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The starting list arrives whole in the intent bundle; later additions come through
        // onAudioSelected.
        mList = (ArrayList<AudioBean>) getIntent().getBundleExtra("key_bundle").getSerializable("list");
        ((TextView) findViewById(R.id.adjust)).setText(title());
        ((TextView) findViewById(R.id.titleName)).setText(title());
        findViewById(R.id.back).setVisibility(View.VISIBLE);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        findViewById(R.id.blend).setVisibility(mMax == 2 ? View.VISIBLE : View.GONE);
        findViewById(R.id.add).setOnClickListener(v -> SelectAudioTabActivity.start(this, mFrom));
        findViewById(R.id.adjust).setOnClickListener(v -> {
            // With a cap of 2 both files are needed; otherwise one is enough to start.
            if (mList.size() < (mMax == 2 ? 2 : 1)) ToastUtils.showShort(this, R.string.select_merge_list);
            else run();
        });
        ((ListView) findViewById(R.id.files)).setOnItemClickListener((p, v, i, id) -> {
            // Removes the tapped row, then refreshes through onAudioSelected with an empty list,
            // which adds nothing and rebuilds the rows.
            mList.remove(i);
            onAudioSelected(new ArrayList<>());
        });
        // The same empty-list call draws the starting rows.
        onAudioSelected(new ArrayList<>());
    }

    @RxSubscribe(observeOnThread = EventThread.MAIN)
    public void onAudioSelected(ArrayList<AudioBean> list) {
        // All or nothing: with 2 files and a cap of 2, adding 1 more shows the toast and adds
        // none.
        if (mList.size() + list.size() <= mMax) mList.addAll(list);
        else ToastUtils.showShort(this, R.string.blend_audio_2);
        ListView files = findViewById(R.id.files);
        ArrayAdapter<String> rows = new ArrayAdapter<>(files.getContext(), android.R.layout.simple_list_item_1);
        // Each row is the name, two spaces and the duration text, rebuilt from mList on every
        // call.
        for (AudioBean b : mList) rows.add(b.fileName + "  " + b.duration);
        files.setAdapter(rows);
    }

    /**
     * Converts duration text to milliseconds for progress totals.
     */
    static long ms(AudioBean b) { return TimeUtils.getMsFromTime(b.duration); }

    private String title() { return getResources().getStringArray(R.array.function_titles)[mTitle]; }

    String tempPath(String format) {
        // The name comes from the screen title and the given extension, so each run of one screen
        // with one format writes the same temp path.
        return SDCardUtils.getAudioTempPath() + "/" + title() + "." + format;
    }

    void execute(String cmd, long total, String outPath) {
        mProgressDialog.showEditing(this);
        // The dialog is shown before the command starts; progress comes back as
        // FFmpegProgressEvent posts.
        FFmpegKitInvoke.asyncCommand(cmd, total, outPath);
    }

    /**
     * The progress total is the sum of the input lengths, so 60000 ms and 30000 ms give 90000 ms.
     * The output takes the first file's format, and the adjust check makes sure there is one.
     */
    void run() {
        List<String> paths = new ArrayList<>();
        long total = 0;
        for (AudioBean b : mList) {
            paths.add(b.filePath);
            total += ms(b);
        }
        String out = tempPath(mList.get(0).format);
        execute(FFmpegKitUtils.getMergeAudio(paths, out), total, out);
    }

    void onDone(String outPath) {
        // The single merged file goes to the save dialog, and the callback after saving does
        // nothing.
        DialogHelper.getInstance().saveResults(this, Collections.singletonList(outPath), () -> {});
    }

    @RxSubscribe(observeOnThread = EventThread.MAIN)
    public void onFFmpegProgress(FFmpegProgressEvent e) {
        // The dialog reports whether the event means finished. If it does not and the type is
        // above 1, the file at outPath is deleted.
        if (mProgressDialog.onProgress(this, e)) {
            onDone(e.outPath);
        } else if (e.type > 1) {
            new File(e.outPath).delete();
        }
    }
}
