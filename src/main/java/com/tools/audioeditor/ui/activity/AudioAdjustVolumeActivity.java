/*
 * Lets the user shift an audio file's volume by a step from -25 to +25, run that change through
 * FFmpeg into a temporary file, preview the source, and save the result under a chosen name. The
 * seek bar drives setVolume, which keeps mAddVolume up to date, and the adjust button passes that
 * offset to executeCmd. Only a completed run sets mOutPath. The save button, the back button and
 * the system back key all read mOutPath: with no result the page closes or asks for an adjustment
 * first, and with one the save dialog copies the temp file into the audio folder and opens the
 * player. The temp folder is emptied when the page opens and when it is destroyed, so an unsaved
 * result does not outlive the page.
 */
package com.tools.audioeditor.ui.activity;

import android.content.Context;
import android.graphics.PorterDuff;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.util.DialogSettings;
import com.kongzue.dialog.v3.InputDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.threshold.rxbus2.RxBus;
import com.threshold.rxbus2.annotation.RxSubscribe;
import com.threshold.rxbus2.util.EventThread;
import com.tools.audioeditor.R;
import com.tools.audioeditor.app.AppApplication;
import com.tools.audioeditor.bean.AudioBean;
import com.tools.audioeditor.event.PlayTime;
import com.tools.audioeditor.ffmpeg.FFmpegKitInvoke;
import com.tools.audioeditor.ffmpeg.FFmpegKitListener;
import com.tools.audioeditor.ffmpeg.FFmpegKitUtils;
import com.tools.audioeditor.playaudio.AudioPlayer;
import com.tools.audioeditor.ui.dialog.BuyVipDialog;
import com.tools.audioeditor.ui.dialog.FFmpegExecuteProgressDialog;
import com.tools.audioeditor.ui.viewmodel.AudioAdjustVolumeViewModel;
import com.tools.audioeditor.utils.AudioBeanUtils;
import com.tools.audioeditor.utils.ConvertMp3Utils;
import com.tools.audioeditor.utils.DialogUtils;
import com.tools.audioeditor.utils.FileUtils;
import com.tools.audioeditor.utils.StringUtils;
import com.tools.audioeditor.utils.TimeUtils;
import com.tools.audioeditor.utils.ViewUtils;
import com.tools.base.lib.base.AbsLifecycleActivity;
import com.tools.base.lib.utils.HandlerUtils;
import com.tools.base.lib.utils.IntentUtils;
import com.tools.base.lib.utils.LogerUtils;
import com.tools.base.lib.utils.SDCardUtils;
import com.tools.base.lib.utils.SelectorUtils;
import com.tools.base.lib.utils.SettingUtils;
import com.tools.base.lib.utils.ThreadUtils;
import com.tools.base.lib.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * @description:音量调整
 */
public class AudioAdjustVolumeActivity extends AbsLifecycleActivity<AudioAdjustVolumeViewModel> implements View.OnClickListener {
    /**
     * Seek bar maximum; the midpoint 25 means no change, so the offset runs from -25 at progress 0
     * to +25 at progress 50.
     */
    public static final int MAX_VOLUME = 50;
    ImageView mBack;
    TextView mTitleName;
    TextView mFileName;
    TextView mPlayCurrTime;
    TextView mPlayTotalTime;
    SeekBar mSeekBar;
    ImageView mVolumeAdd;
    ImageView mVolumereduce;
    ImageView mPlayBtn;
    TextView mAdjust;
    ProgressBar mProgressBar;
    TextView mSaveBtn;
    TextView mVolume;
    private AudioBean mAudioBean;
    private long mAudioTotalTime;
    private AudioPlayer mAudioPlayer;
    private boolean isStop = false;
    private Thread mThread = null;
    private boolean isPlaying = false;
    //加减多少
    private int mAddVolume = 0;
    /**
     * Path of the last finished adjustment in the temp folder, and later of the saved copy; null
     * or empty means there is nothing to save, which decides what the save and back actions do.
     */
    private String mOutPath;

    /**
     * One progress dialog is reused for every adjustment run; executeCmd's callbacks update and
     * dismiss it.
     */
    private final FFmpegExecuteProgressDialog mProgressDialog = new FFmpegExecuteProgressDialog();

    public static void start(Context context) {
        IntentUtils.startActivity(context, AudioAdjustVolumeActivity.class);
    }

    /**
     * The bean travels as a Serializable under "audioBean" inside the extra "bundle", the same
     * keys initView reads back; the no-argument start leaves them out, so that page shows a toast
     * and closes.
     */
    public static void start(Context context, AudioBean audioBean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("audioBean", audioBean);
        IntentUtils.startActivity(context, AudioAdjustVolumeActivity.class, bundle, "bundle");
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_audio_adjust_volume;
    }

    @Override
    public void initView() {
        // Clears leftovers from an earlier session before any new output is written there.
        SDCardUtils.cleanDirectory(SDCardUtils.getAudioTempPath());

        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            mAudioBean = (AudioBean) bundle.getSerializable("audioBean");
        }

        // Without a bean there is no file to work on, so the page closes before any view is looked
        // up.
        if (mAudioBean == null) {
            ToastUtils.showShort(this, R.string.get_audio_fail);
            finish();
            return;
        }

        mBack = findViewById(R.id.back);
        mTitleName = findViewById(R.id.titleName);
        mSaveBtn = findViewById(R.id.savebtn);
        mSeekBar = findViewById(R.id.seekBar);
        mVolumeAdd = findViewById(R.id.speedadd);
        mVolumereduce = findViewById(R.id.speedreduce);

        mFileName = findViewById(R.id.filename);
        mPlayBtn = findViewById(R.id.play);
        mPlayCurrTime = findViewById(R.id.currTime);
        mPlayTotalTime = findViewById(R.id.totalTime);
        mProgressBar = findViewById(R.id.progressBar);
        mVolume = findViewById(R.id.speed);
        mAdjust = findViewById(R.id.adjust);

        mBack.setOnClickListener(this);
        mSaveBtn.setOnClickListener(this);
        mPlayBtn.setOnClickListener(this);
        mVolumeAdd.setOnClickListener(this);
        mVolumereduce.setOnClickListener(this);
        mAdjust.setOnClickListener(this);

        SelectorUtils.selectorBackground(R.color.color_27FCB5,
                R.color.color_24AD9D,
                R.color.white,
                R.color.white, 5, mAdjust);
        SelectorUtils.selectorBackground(R.color.color_27FCB5,
                R.color.color_24AD9D,
                R.color.white,
                R.color.white, 5, mSaveBtn);

        mSeekBar.getThumb().setColorFilter(getResources().getColor(R.color.color_27FCB5), PorterDuff.Mode.SRC_ATOP);

        mBack.setVisibility(View.VISIBLE);
        mTitleName.setText(R.string.audio_adjust_volume);
        mFileName.setText(getString(R.string.file_name, mAudioBean.fileName));

        // The player-based duration is divided by 1000 before formatting, e.g. 185000 becomes 185
        // for the total-time label.
        mAudioTotalTime = ConvertMp3Utils.getAudioDuratioRorMediaPlayer(mAudioBean.filePath);
        setDuration((int) (mAudioTotalTime / 1000));
        // Called directly because the seek bar listener is attached only further down, so setting
        // progress to 25 next does not fire it; this call sets the label to +0 and mAddVolume to
        // 0.
        setVolume(MAX_VOLUME / 2);

        mSeekBar.setMax(MAX_VOLUME);
        mSeekBar.setProgress(MAX_VOLUME / 2);
        // Every progress change, whether dragged or made by the plus and minus buttons, goes
        // through setVolume, so mAddVolume matches the bar.
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                setVolume(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            findViewById(R.id.rootView).setFitsSystemWindows(true);
        }

        initAudioPlayer();
        mProgressBar.setProgress(0);
        // The bar's maximum comes from the bean's duration converted by getMsFromTime, and
        // updateTime uses PlayTime.currentTime as progress, so both must be in the same unit for
        // the bar to fill.
        mProgressBar.setMax((int) TimeUtils.getMsFromTime(mAudioBean.duration));
    }

    private void initAudioPlayer() {
        // Created once and pointed at the source file, so playback previews the original, not the
        // adjusted output.
        if (mAudioPlayer == null) {
            mAudioPlayer = new AudioPlayer();
            mAudioPlayer.setTarget(new File(mAudioBean.filePath));
            mAudioPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // When playback reaches the end, the button returns to the play icon and the
                    // progress bar resets to zero.
                    setPlayState(false);
                    mProgressBar.setProgress(0);
                    mProgressBar.setMax((int) TimeUtils.getMsFromTime(mAudioBean.duration));
                }
            });
        }
    }

    /**
     * 设置播放ui状态
     *
     * @param playState true为播放， false为暂停
     */
    public void setPlayState(boolean playState) {
        mPlayBtn.setImageResource(playState ? R.drawable.icon_pause : R.drawable.icon_play_app);
    }

    /**
     * Prefills the name input with path's file name without its suffix; the inflated layout is
     * shown as the dialog's custom view, and the OK button hands the text to
     * onInputDialogButtonClick.
     */
    public void showSaveDialog(AppCompatActivity appCompatActivity, String path) {
        String fileName = FileUtils.getFileNameWithoutSuffix(path);
        View view = ViewUtils.inflateView(appCompatActivity, R.layout.dialog_separate);
        LinearLayout.LayoutParams layoutParams = ViewUtils.getLinearLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);
        InputDialog.build(appCompatActivity).setInputText(fileName)
                .setMessage(null)
                .setTheme(DialogSettings.THEME.LIGHT)
                .setCancelable(false)
                .setStyle(DialogSettings.STYLE.STYLE_IOS)
                .setCustomView(view)
                .setOkButton(R.string.ok, this::onInputDialogButtonClick)
                .setCancelButton(R.string.cancel).show();
    }

    /**
     * Returns true for each rejected name and false once saving has started. The name must be
     * non-empty, pass the name check, and not clash with an existing file of the same format in
     * the audio folder; e.g. input song with format mp3 is checked as song.mp3 there.
     */
    public boolean onInputDialogButtonClick(BaseDialog baseDialog, View v, String inputText) {
        LogerUtils.d("音频文件名======================" + inputText);
        if (TextUtils.isEmpty(inputText)) {
            ToastUtils.showShort(this, R.string.file_name_not_null, 2, 0, 0);
            return true;
        }
        // 文件名正则表达式验证
        if (!com.tools.base.lib.utils.FileUtils.correctNameWithoutSuff(inputText)) {
            ToastUtils.showShort(this, R.string.lllegal_file_name, 2, 0, 0);
            return true;
        }
        //判断文件是否存在
        File outFile = new File(SDCardUtils.getAduioPath() + "/" + inputText + "." + mAudioBean.format);
        if (outFile.exists()) {
            ToastUtils.showShort(this, R.string.file_name_exists, 2, 0, 0);
            return true;
        }
        // The copy runs on a worker thread behind a wait dialog, and its result is handled back on
        // the main thread through HandlerUtils.post.
        WaitDialog.show((AppCompatActivity) mContext, R.string.saveing);
        ThreadUtils.startThread(() -> {
            // An empty returned path is treated as a failed copy below.
            String filePath = com.tools.base.lib.utils.FileUtils.copyFile(mOutPath, outFile.getAbsolutePath());
            HandlerUtils.post(() -> {
                // Playback is paused and released before the page hands over to the player.
                if (mAudioPlayer != null && mAudioPlayer.isPlaying()) {
                    mAudioPlayer.pause();
                    mAudioPlayer.release();
                }

                if (TextUtils.isEmpty(filePath)) {
                    WaitDialog.dismiss();
                    ToastUtils.showLong(mContext, R.string.save_error);
                } else {
                    // On success the saved copy becomes mOutPath and opens as a one-item list in
                    // PlayMusicActivity; the "get_audio_list" event lets other subscribers
                    // refresh, then this page closes.
                    mOutPath = filePath;
                    AudioBean bean = AudioBeanUtils.createAudioBean(new File(mOutPath), true);
                    List<AudioBean> list = new ArrayList<>();
                    list.add(bean);
                    PlayMusicActivity.start(this, list, bean, false);
                    WaitDialog.dismiss();
                    RxBus.getDefault().post("get_audio_list");
                    SettingUtils.addUseCount();
                    finish();
                }
            });
        });
        return false;
    }

    /**
     * Turns bar progress into a signed offset from the midpoint and shows it with its sign, e.g.
     * 30 gives "+5" and mAddVolume 5, 20 gives "-5" and -5, and 25 gives "+0". Integer.parseInt
     * accepts the leading plus, so the text and the stored number agree.
     */
    public void setVolume(int progress) {
        int i = progress - MAX_VOLUME / 2;
        String addVolume;

        if (i >= 0) {
            addVolume = "+" + i;
        } else {
            addVolume = String.valueOf(i);
        }

        mAddVolume = Integer.parseInt(addVolume);

        LogerUtils.d("addVolume===========================" + mAddVolume);

        mVolume.setText(String.format(getString(R.string.volume_db), addVolume));
    }

    /**
     * 执行cmd命令
     */
    public void executeCmd(AudioBean audioBean, int addVolume, String outFilePath) {
        // Builds the FFmpeg command from the source path, the offset and the temp output path,
        // then runs it asynchronously; each callback switches to the UI thread before touching the
        // dialog or fields.
        String cmd = FFmpegKitUtils.getAddVolume(audioBean.filePath, addVolume, outFilePath);
        LogerUtils.d("cmd========音量调整=====================" + cmd);
        FFmpegKitInvoke.asyncCommand(cmd, new FFmpegKitListener() {
            @Override
            public void onComplete() {
                LogerUtils.d("音量调整=============================完成");
                runOnUiThread(() -> {
                    mProgressDialog.dismiss();
                    // mOutPath is set only on success. It is cleared when a run starts, as the run
                    // overwrites an earlier result.
                    mOutPath = outFilePath;
                    ToastUtils.showShort(AppApplication.getInstance(), StringUtils.getString(R.string.add_volume_complete));
                });
            }

            @Override
            public void onProgress(int time) {
                runOnUiThread(() -> {
                    // Progress is reported against the bean's duration converted by getMsFromTime.
                    mProgressDialog.updateProgress(time, TimeUtils.getMsFromTime(audioBean.duration));
                });
            }

            @Override
            public void onCancel() {
                runOnUiThread(() -> {
                    LogerUtils.d("音量调整==========已取消===================");
                    // A cancelled or failed run leaves mOutPath as cleared at the start of the
                    // run, so the save button still asks for an adjustment.
                    mProgressDialog.dismiss();
                    ToastUtils.showShort(AppApplication.getInstance(), "已取消");
                });
            }

            @Override
            public void onError(String s) {
                runOnUiThread(() -> {
                    LogerUtils.d("音量调整==========失败===================");
                    mProgressDialog.dismiss();
                    ToastUtils.showShort(AppApplication.getInstance(), StringUtils.getString(R.string.add_volume_error));
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.adjust) {
            // The preview is paused and released before processing, but only when it is playing.
            if (mAudioPlayer != null && mAudioPlayer.isPlaying()) {
                mAudioPlayer.pause();
                mAudioPlayer.release();
            }
            // Output goes to the temp folder as 音量_ plus the source name and the source format, so
            // repeated runs on the same file write to the same path.
            String name = "音量_" + FileUtils.getFileNameWithoutSuffix(mAudioBean.filePath);
            String outFilePath = SDCardUtils.getAudioTempPath() + "/" + name + "." + mAudioBean.format;
            // The dialog's cancel action asks for confirmation first; confirming dismisses the
            // dialog and stops the FFmpeg command.
            mProgressDialog.showProgressDialog(this, getString(R.string.volume_adding),
                    () -> DialogUtils.showCancelDialog(this, () -> {
                        mProgressDialog.dismiss();
                        FFmpegKitInvoke.stopCommand();
                    }));
            mOutPath = null;
            executeCmd(mAudioBean, mAddVolume, outFilePath);
        } else if (id == R.id.speedadd) {
            int progress = mSeekBar.getProgress();
            // SeekBar clamps progress to 0..50, so pressing plus at 50 or minus at 0 changes
            // nothing; otherwise onProgressChanged updates the offset.
            mSeekBar.setProgress(++progress);
        } else if (id == R.id.speedreduce) {
            int progress = mSeekBar.getProgress();
            mSeekBar.setProgress(--progress);
        } else if (id == R.id.savebtn) {
            // The membership check comes before the result check, so a user who cannot use the
            // feature sees the purchase dialog even when there is no result yet.
            if (!AppApplication.getUserInfoManager().canUse()) {
                BuyVipDialog.showDialog(mContext);
                return;
            }
            if (TextUtils.isEmpty(mOutPath)) {
                ToastUtils.showLong(mContext, R.string.please_adjust_volume_first);
                return;
            }
            showSaveDialog(this, mOutPath);
        } else if (id == R.id.back) {
            // Leaving with an unsaved result asks first; with no result the page closes directly,
            // the same as onBackPressed.
            if (!TextUtils.isEmpty(mOutPath))
                showExitDialog();
            else
                finish();
        } else if (id == R.id.play) {
            if (mAudioPlayer != null) {
                if (mAudioPlayer.isPlaying()) {
                    mAudioPlayer.pause();
                } else {
                    // Not playing but running is treated as paused and resumed; otherwise playback
                    // starts from position 0.
                    if (mAudioPlayer.isRunning()) {
                        mAudioPlayer.resume();
                    } else {
                        mAudioPlayer.start(0);
                    }
                }
                // The icon follows the player's state after the call rather than the branch taken.
                setPlayState(mAudioPlayer.isPlaying());
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (!TextUtils.isEmpty(mOutPath))
            showExitDialog();
        else
            finish();
    }

    public void showExitDialog() {
        MessageDialog.build(this).setTitle(R.string.notice)
                .setMessage(R.string.not_save)
                .setTheme(DialogSettings.THEME.LIGHT)
                .setCancelable(true)
                .setStyle(DialogSettings.STYLE.STYLE_IOS)
                .setOkButton(R.string.yes_save, (baseDialog, v) -> {
                    // Saving from here needs the same membership check as the save button; true is
                    // returned when the purchase dialog is shown, and false once the name dialog
                    // opens.
                    if (!AppApplication.getUserInfoManager().canUse()) {
                        BuyVipDialog.showDialog(mContext);
                        return true;
                    }
                    showSaveDialog(this, mOutPath);
                    return false;
                })
                .setButtonOrientation(LinearLayout.VERTICAL)
                .setCancelButton(R.string.no_save).setOnCancelButtonClickListener((baseDialog, v) -> {
                    // Choosing not to save closes the page, and onDestroy then removes the temp
                    // result.
                    finish();
                    return false;
                }).setOtherButton(R.string.cancel)
                .show();
    }

    private void setDuration(int duration) {
        String formatTime = TimeUtils.formatTime(duration);
        mPlayTotalTime.setText(formatTime);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mAudioPlayer != null) {
            mAudioPlayer.stop();
            mAudioPlayer.release();
        }
        isStop = true;
        // Deletes the temp output, including any unsaved adjustment.
        SDCardUtils.cleanDirectory(SDCardUtils.getAudioTempPath());
    }

    @Override
    protected boolean registerRxBus() {
        // Turns on delivery of RxBus events to the @RxSubscribe method below.
        return true;
    }

    @RxSubscribe(observeOnThread = EventThread.MAIN)
    public void updateTime(PlayTime event) {
        // Moves the elapsed-time label and the progress bar forward with each PlayTime event, on
        // the main thread.
        if (event != null) {
            mPlayCurrTime.setText(TimeUtils.formatTimeRorLong((int) event.currentTime));
            mProgressBar.setProgress((int) event.currentTime);
        }
    }
}
