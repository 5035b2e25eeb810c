/*
 * A self-drawn audio cutter: it paints the waveform from volume samples, lets touch drag a start
 * or end marker, and offers play, keep, delete, undo and export buttons. Keep and delete start a
 * cut through StepManager. The matching FFmpegProgressEvent then pushes the new file as the
 * current step and reloads the waveform through the activity's view model; undo pops a step and
 * reloads the same way. It listens on RxBus from initAudioCutLayout to releaseView, and
 * setActivity must run before any button or event needs the activity.
 */
package com.tools.audioeditor.ui.widget.waveform;

import android.content.Context;
import android.graphics.*;
import android.util.AttributeSet;
import android.view.*;
import android.widget.*;

import com.huawei.hms.audioeditor.sdk.bean.HAEAudioVolumeObject;
import com.threshold.rxbus2.RxBus;
import com.threshold.rxbus2.annotation.RxSubscribe;
import com.tools.audioeditor.R;
import com.tools.audioeditor.app.AppApplication;
import com.tools.audioeditor.bean.AudioBean;
import com.tools.audioeditor.event.*;
import com.tools.audioeditor.playaudio.AudioPlayer;
import com.tools.audioeditor.ui.activity.*;
import com.tools.audioeditor.ui.dialog.*;
import com.tools.audioeditor.ui.viewmodel.AudioClipViewModel;

import java.io.File;
import java.util.*;

import static com.tools.audioeditor.utils.DurationUtils.stringForTime;

/** Waveform with a start and an end marker (a touch moves the nearer one) over the buttons. */
public class AudioCutLayoutHelper extends FrameLayout implements View.OnClickListener {
    /**
     * IDS and TEXTS are parallel arrays: IDS[i] is a button's id and TEXTS[i] its label, so both
     * need the same length and order.
     */
    private static final int[] IDS = {R.id.play, R.id.keep, R.id.delete, R.id.undo, R.id.savebtn};
    private static final int[] TEXTS = {R.string.play, R.string.keep_selection, R.string.delete_selection, R.string.undo, R.string.export};
    public StepManager mStepManager = new StepManager();
    private final Paint mPaint = new Paint();
    private final TextView mTime = new TextView(getContext());
    private final LinearLayout mBar = new LinearLayout(getContext());
    private final AudioPlayer mPlayer = new AudioPlayer();
    private final FFmpegExecuteProgressDialog mProgressDialog = new FFmpegExecuteProgressDialog();
    private AudioClipActivity mActivity;
    private List<HAEAudioVolumeObject> mData = new ArrayList<>();
    /**
     * All three are in milliseconds. mDuration starts at 1 so x() and onTouchEvent don't divide by
     * zero before wave data arrives.
     */
    private long mDuration = 1, mStart, mEnd;
    /**
     * Which marker the current gesture moves, decided at ACTION_DOWN.
     */
    private boolean mMoveStart;
    /**
     * Output path of the cut in progress; progress events for any other path are ignored.
     */
    private String mPending;

    public AudioCutLayoutHelper(Context context, AttributeSet attrs) {
        super(context, attrs);
        // FrameLayout skips onDraw by default; this turns drawing on so the waveform and markers
        // are painted.
        setWillNotDraw(false);
        addView(mTime);
        for (int i = 0; i < IDS.length; i++) {
            TextView b = new TextView(context);
            b.setId(IDS[i]);
            b.setText(TEXTS[i]);
            b.setGravity(Gravity.CENTER);
            b.setPadding(0, 40, 0, 40);
            b.setOnClickListener(this);
            mBar.addView(b, new LinearLayout.LayoutParams(0, -2, 1));
        }
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT. The bar sits at the bottom, and onDraw
        // keeps the waveform above its height.
        addView(mBar, new LayoutParams(-1, -2, Gravity.BOTTOM));
    }

    public void initAudioCutLayout(AudioClipActivity activity, AudioBean audioBean) {
        // The source file becomes the first step and StepManager.sCurrent.
        mStepManager.add(audioBean.filePath);
        RxBus.getDefault().register(this);
    }

    public void setActivity(AudioClipActivity activity) {
        mActivity = activity;
    }

    public void setWaveData(List<HAEAudioVolumeObject> data) {
        mData = data;
        // Each sample covers AudioClipViewModel.WINDOW_MS, so the length is the sample count times
        // that window; with a 100 ms window, 300 samples give 30000 ms. The selection resets to
        // the whole file.
        mEnd = mDuration = data.size() * AudioClipViewModel.WINDOW_MS;
        mStart = 0;
        showTime(0);
    }

    public void releaseView() {
        mPlayer.release();
        RxBus.getDefault().unregister(this);
    }

    private void showTime(long position) {
        // Shows the position and both marker times, then redraws so the markers follow.
        mTime.setText(getContext().getString(R.string.cut_time, stringForTime(position), stringForTime(mStart), stringForTime(mEnd)));
        invalidate();
    }

    private float x(long ms) {
        // Maps milliseconds to pixels across the full width: at width 1000 and duration 30000,
        // 15000 ms lands at x 500.
        return (float) ms * getWidth() / mDuration;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The waveform area is the view height minus the button bar, and mid is its centre line.
        float h = getHeight() - mBar.getHeight(), mid = h / 2;
        mPaint.setColor(0xFF24AD9D);
        // Each sample is a vertical line centred on mid whose half-height is volume times mid, so
        // volume 1 spans the whole area and 0 draws a dot.
        for (HAEAudioVolumeObject o : mData) canvas.drawLine(x(o.getTime()), mid * (1 - o.getVolume()), x(o.getTime()), mid * (1 + o.getVolume()), mPaint);
        mPaint.setColor(Color.WHITE);
        canvas.drawLine(x(mStart), 0, x(mStart), h, mPaint);
        canvas.drawLine(x(mEnd), 0, x(mEnd), h, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Touch x becomes ms, clamped to 0..mDuration: at width 1000 and duration 30000, x 250
        // gives 7500.
        long ms = Math.max(0, Math.min(mDuration, (long) (e.getX() * mDuration / getWidth())));
        // The marker nearer the touch-down point is picked; a tie goes to the end marker.
        if (e.getAction() == MotionEvent.ACTION_DOWN) mMoveStart = Math.abs(ms - mStart) < Math.abs(ms - mEnd);
        // The moved marker is held at the other one, so start never passes end.
        if (mMoveStart) mStart = Math.min(ms, mEnd);
        else mEnd = Math.max(ms, mStart);
        // While dragging, the label's position shows the start marker.
        showTime(mStart);
        return true;
    }

    /** Plays the selection from its start, or pauses. */
    private void play() {
        if (mPlayer.isPlaying()) mPlayer.pause();
        else {
            // Plays whichever step is current, so after a cut or undo the newest file is heard.
            mPlayer.setTarget(new File(StepManager.sCurrent));
            mPlayer.start((int) mStart);
        }
        ((TextView) findViewById(R.id.play)).setText(mPlayer.isPlaying() ? R.string.pause : R.string.play);
    }

    private void load() {
        // Asks the activity's view model to read the waveform of the current step.
        mActivity.getViewModel().getWaveformData(mActivity, StepManager.sCurrent);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // A click on play toggles playback. Any other click while playing pauses first through
        // play(), which also updates the button label.
        if (id == R.id.play || mPlayer.isPlaying()) play();
        // Reloads only when a step was actually removed; with just the source left, undo does
        // nothing.
        if (id == R.id.undo && mStepManager.undo()) load();
        else if (id == R.id.savebtn) {
            // Export opens only when canUse() passes; otherwise the purchase dialog appears.
            if (AppApplication.getUserInfoManager().canUse()) ExportAudioActivity.start(mActivity);
            else BuyVipDialog.showDialog(mActivity);
        } else if (id == R.id.keep || id == R.id.delete) {
            mProgressDialog.showEditing(mActivity);
            // Keep retains mStart..mEnd and delete removes it. The returned output path is stored
            // so onCut can match its progress events.
            mPending = mStepManager.cut(id == R.id.keep, mStart, mEnd, mDuration);
        }
    }

    @RxSubscribe
    public void onCut(FFmpegProgressEvent e) {
        // Only events for the pending output count. The new step is added and reloaded once the
        // progress dialog's onProgress returns true.
        if (e.outPath.equals(mPending) && mProgressDialog.onProgress(mActivity, e)) {
            mStepManager.add(e.outPath);
            load();
        }
    }

    @RxSubscribe
    public void onPlayTime(PlayTime t) {
        // Playback reaching the end marker is paused through play(), which also resets the play
        // label.
        if (t.currentTime >= mEnd && mPlayer.isPlaying()) play();
        showTime(t.currentTime);
    }
}
