/*
 * Base screen for single-file edits. It loads the AudioBean from the intent, previews it with
 * AudioPlayer, lets the seek bar pick a setting, and on adjust runs the subclass's job into the
 * temp folder. Progress arrives as FFmpegProgressEvent on the main thread; once the dialog reports
 * completion, the outputs become mResults and the preview switches to the first one. Saving hands
 * the results to DialogHelper, and leaving with results asks first. The temp folder is emptied on
 * entry and on destroy.
 */
package com.tools.audioeditor.ui.activity;

import android.view.View;
import android.widget.*;
import androidx.lifecycle.ViewModel;
import com.kongzue.dialog.v3.MessageDialog;
import com.threshold.rxbus2.annotation.RxSubscribe;
import com.threshold.rxbus2.util.EventThread;
import com.tools.audioeditor.R;
import com.tools.audioeditor.bean.AudioBean;
import com.tools.audioeditor.event.FFmpegProgressEvent;
import com.tools.audioeditor.ffmpeg.*;
import com.tools.audioeditor.playaudio.AudioPlayer;
import com.tools.audioeditor.ui.dialog.*;
import com.tools.audioeditor.ui.widget.DialogHelper;
import com.tools.audioeditor.utils.*;
import com.tools.base.lib.base.AbsLifecycleActivity;
import com.tools.base.lib.utils.SDCardUtils;
import com.tools.base.lib.utils.ToastUtils;
import java.io.File;
import java.util.*;

/**
 * Single-file editor flow. A subclass passes title, seek bar max and default to the constructor, gives getLabel and
 * getCommand (ffmpeg from the source to outPath) or startEdit (work posting FFmpegProgressEvent); getOutFormat and
 * getResults serve another extension or several output files.
 */
public abstract class AudioEditActivity<VM extends ViewModel> extends AbsLifecycleActivity<VM> implements View.OnClickListener {
    /**
     * Each subclass fixes these through the constructor: the title string, the seek bar max and
     * the starting progress.
     */
    private final int mTitle, mMax, mDefault;
    protected AudioBean mAudioBean;
    private SeekBar mSeekBar;
    /**
     * Null until an edit completes; while it is set, the preview plays its first entry and leaving
     * asks whether to save.
     */
    private List<String> mResults;
    private final AudioPlayer mPlayer = new AudioPlayer();
    private final FFmpegExecuteProgressDialog mProgressDialog = new FFmpegExecuteProgressDialog();

    protected AudioEditActivity(int titleRes, int max, int defaultProgress) {
        mTitle = titleRes;
        mMax = max;
        mDefault = defaultProgress;
    }

    protected abstract String getLabel(int progress);

    /**
     * Subclasses that keep the default startEdit must override this, because its return value is
     * passed straight to FFmpegKit.
     */
    protected String getCommand(int progress, String outPath) { return null; }

    protected void startEdit(int progress, String outPath) {
        // The source duration in ms is the progress total, e.g. a duration of 01:30.0 gives 90000.
        FFmpegKitInvoke.asyncCommand(getCommand(progress, outPath), TimeUtils.getMsFromTime(mAudioBean.duration), outPath);
    }

    protected String getOutFormat() { return mAudioBean.format; }

    protected List<String> getResults(String outPath) { return Collections.singletonList(outPath); }

    @Override
    protected int getLayoutView() { return R.layout.activity_audio_adjust_volume; }

    @Override
    protected boolean registerRxBus() { return true; }

    @Override
    public void initView() {
        // Clears leftovers from an earlier session before any new output is written there.
        SDCardUtils.cleanDirectory(SDCardUtils.getAudioTempPath());
        mAudioBean = (AudioBean) getIntent().getBundleExtra("key_bundle").getSerializable("audioBean");
        for (int id : new int[]{R.id.back, R.id.savebtn, R.id.play, R.id.speedadd, R.id.speedreduce, R.id.adjust}) {
            findViewById(id).setOnClickListener(this);
        }
        ((TextView) findViewById(R.id.titleName)).setText(mTitle);
        ((TextView) findViewById(R.id.filename)).setText(getString(R.string.file_name, mAudioBean.fileName));
        ((TextView) findViewById(R.id.totalTime)).setText(mAudioBean.duration);
        TextView label = findViewById(R.id.speed);
        label.setText(getLabel(mDefault));
        mSeekBar = findViewById(R.id.seekBar);
        mSeekBar.setMax(mMax);
        mSeekBar.setProgress(mDefault);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar s, int progress, boolean user) { label.setText(getLabel(progress)); }

            public void onStartTrackingTouch(SeekBar s) {}

            public void onStopTrackingTouch(SeekBar s) {}
        });
        // At the end of playback only the button icon is refreshed, since the player has already
        // stopped itself.
        mPlayer.setOnCompletionListener(mp -> play(false));
        play(null);
    }

    /** Previews the source, then the result: null stops and loads the current file, true toggles, false shows the state. */
    private void play(Boolean toggle) {
        if (toggle == null) {
            mPlayer.stop();
            // The target is the first result if there is one, otherwise the source file.
            mPlayer.setTarget(new File(mResults == null ? mAudioBean.filePath : mResults.get(0)));
        } else if (toggle) {
            // Three states: a playing preview pauses, a paused one resumes, and a stopped one
            // starts from 0 ms.
            if (mPlayer.isPlaying()) mPlayer.pause();
            else if (mPlayer.isRunning()) mPlayer.resume();
            else mPlayer.start(0);
        }
        ((ImageView) findViewById(R.id.play)).setImageResource(mPlayer.isPlaying() ? R.drawable.icon_pause : R.drawable.icon_play_app);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.speedadd || id == R.id.speedreduce) {
            // Steps by one; SeekBar clamps the value to 0..max, so pressing minus at 0 changes
            // nothing.
            mSeekBar.setProgress(mSeekBar.getProgress() + (id == R.id.speedadd ? 1 : -1));
        } else if (id == R.id.play) {
            play(true);
        } else if (id == R.id.adjust) {
            mResults = null; // the run overwrites an earlier result
            play(null);
            mProgressDialog.showEditing(this);
            // Output name: title text, an underscore, the source base name and getOutFormat's
            // extension, e.g. title Speed and source song.mp3 give Speed_song.mp3 in the temp
            // folder.
            startEdit(mSeekBar.getProgress(), SDCardUtils.getAudioTempPath() + "/" + getString(mTitle) + "_"
                    + FileUtils.getFileNameWithoutSuffix(mAudioBean.filePath) + "." + getOutFormat());
        } else if (id == R.id.savebtn) {
            save();
        } else {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        if (mResults == null) {
            finish();
            return;
        }
        // Three choices: save, leave without saving, or stay on the screen.
        MessageDialog.build(this).setTitle(R.string.notice).setMessage(R.string.not_save)
                .setOkButton(R.string.yes_save, (d, v) -> save()).setCancelButton(R.string.no_save)
                .setOnCancelButtonClickListener((d, v) -> {
                    finish();
                    return false;
                }).setOtherButton(R.string.cancel).show();
    }

    private boolean save() {
        // Passes the player's stop as a callback for DialogHelper to run.
        return DialogHelper.getInstance().saveResults(this, mResults, mPlayer::stop);
    }

    @RxSubscribe(observeOnThread = EventThread.MAIN)
    public void onFFmpegProgress(FFmpegProgressEvent e) {
        // When onProgress returns true, the results are taken from the event's outPath and loaded
        // into the preview.
        if (mProgressDialog.onProgress(this, e)) {
            mResults = getResults(e.outPath);
            play(null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releasing first means no player still holds a temp file open while the folder is
        // deleted.
        mPlayer.release();
        SDCardUtils.cleanDirectory(SDCardUtils.getAudioTempPath());
    }
}
