/*
 * Plays a queue of audio files handed over in the intent. The queue is stored in
 * MediaPlayerControllerManager, the entry whose path matches the chosen file starts playing, and
 * previous and next move by one within the queue. The seek bar's max is the track length in ms.
 * Its position is both what the screen shows and where playback restarts after a drag, and
 * PlayTime events on RxBus move it while playing.
 */
package com.tools.audioeditor.ui.activity;

import static com.tools.audioeditor.utils.TimeUtils.*;

import android.content.Context;
import android.os.Bundle;
import android.widget.*;

import com.threshold.rxbus2.annotation.RxSubscribe;
import com.tools.audioeditor.R;
import com.tools.audioeditor.bean.AudioBean;
import com.tools.audioeditor.event.PlayTime;
import com.tools.audioeditor.playaudio.AudioPlayer;
import com.tools.audioeditor.playaudio.mediasession.MediaPlayerControllerManager;
import com.tools.base.lib.ui.activity.BaseActivity;
import com.tools.base.lib.utils.IntentUtils;

import java.io.File;
import java.util.*;

public class PlayMusicActivity extends BaseActivity {
    private final AudioPlayer mPlayer = new AudioPlayer();
    private final List<AudioBean> mQueue = MediaPlayerControllerManager.getInstance().getQueue();
    /**
     * The track now loaded; it stays null until a queue entry matches the start path.
     */
    private AudioBean mBean;
    private SeekBar mSeekBar;

    public static void start(Context context, List<AudioBean> list, AudioBean audioBean, boolean flag) {
        start(context, list, audioBean, flag, null);
    }

    public static void start(Context context, List<AudioBean> list, AudioBean audioBean, boolean flag, String from) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("list", new ArrayList<>(list));
        bundle.putSerializable("audioBean", audioBean);
        bundle.putBoolean("flag", flag);
        bundle.putString("from", from);
        IntentUtils.startActivity(context, PlayMusicActivity.class, bundle, "key_bundle");
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_play_music;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getBundleExtra("key_bundle");
        MediaPlayerControllerManager.getInstance().setQueue((List<AudioBean>) bundle.getSerializable("list"));
        String path = ((AudioBean) bundle.getSerializable("audioBean")).filePath;
        mSeekBar = findViewById(R.id.seekBar);
        findViewById(R.id.play).setOnClickListener(v -> {
            // Three cases: a playing track pauses, a paused one resumes, and anything else starts
            // from the seek bar position.
            if (mPlayer.isPlaying()) mPlayer.pause();
            else if (mPlayer.isRunning()) mPlayer.resume();
            else mPlayer.start(mSeekBar.getProgress());
            showState();
        });
        // indexOf gives -1 when mBean is missing, so next then plays entry 0. play ignores
        // out-of-range indexes, so nothing happens at either end.
        findViewById(R.id.previous).setOnClickListener(v -> play(mQueue.indexOf(mBean) - 1));
        findViewById(R.id.next).setOnClickListener(v -> play(mQueue.indexOf(mBean) + 1));
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Keeps the time text in step with every change, whether it comes from a drag or
                // from PlayTime updates.
                showState();
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
                // Releasing the bar restarts playback at that position in ms.
                mPlayer.start(seekBar.getProgress());
                showState();
            }
        });
        // At the end of a track the listener only resets the bar to 0.
        mPlayer.setOnCompletionListener(mp -> mSeekBar.setProgress(0));
        // Calls play for each entry whose path matches the chosen file; nothing starts when none
        // does.
        for (AudioBean bean : mQueue)
            if (bean.filePath.equals(path)) play(mQueue.indexOf(bean));
    }

    private void play(int index) {
        // Guards both ends of the queue.
        if (index < 0 || index >= mQueue.size()) return;
        mBean = mQueue.get(index);
        ((TextView) findViewById(R.id.titleName)).setText(mBean.fileName);
        // The bar works in milliseconds, the same unit that start and PlayTime use.
        mSeekBar.setMax((int) getMsFromTime(mBean.duration));
        mSeekBar.setProgress(0);
        mPlayer.setTarget(new File(mBean.filePath));
        mPlayer.start(0);
        showState();
    }

    /**
     * Shows the position and length from the seek bar as text, and picks the pause icon only while
     * playing.
     */
    private void showState() {
        ((TextView) findViewById(R.id.currTime)).setText(formatTimeRorLong(mSeekBar.getProgress()) + " / " + formatTimeRorLong(mSeekBar.getMax()));
        ((ImageView) findViewById(R.id.play)).setImageResource(mPlayer.isPlaying() ? R.drawable.icon_pause : R.drawable.icon_play_app);
    }

    @Override
    protected boolean registerRxBus() {
        return true;
    }

    @RxSubscribe
    public void updateTime(PlayTime event) {
        // Ignored while paused or stopped, so the bar stays where it was left.
        if (mPlayer.isPlaying()) mSeekBar.setProgress((int) event.currentTime);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player when the screen is destroyed.
        mPlayer.release();
    }
}
