/*
 * Extracts audio tracks from videos picked in the gallery by running FFmpeg commands, in one of
 * two modes chosen by how many videos arrive in the launch bundle. With one video it shows a
 * player and a thumbnail strip whose draggable borders set a start and end time. It then asks for
 * an output name and runs a single extraction, trimmed if the range was narrowed, before opening
 * the result in PlayMusicActivity. With several videos it lists them, lets more be added from the
 * gallery, and extracts each whole file through a queue that starts the next command only after
 * the previous one completes or fails. All commands report to one shared progress dialog; for a
 * batch, progress is mapped onto the summed duration of the listed videos.
 */
package com.tools.audioeditor.ui.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kongzue.dialog.interfaces.OnInputDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.threshold.rxbus2.RxBus;
import com.threshold.rxbus2.annotation.RxSubscribe;
import com.threshold.rxbus2.util.EventThread;
import com.tools.audioeditor.R;
import com.tools.audioeditor.app.AppApplication;
import com.tools.audioeditor.bean.AudioBean;
import com.tools.audioeditor.bean.SeparateAudioFormatBean;
import com.tools.audioeditor.ffmpeg.FFmpegKitExecuteCompleteUtils;
import com.tools.audioeditor.ffmpeg.FFmpegKitInvoke;
import com.tools.audioeditor.ffmpeg.FFmpegKitListener;
import com.tools.audioeditor.ffmpeg.FFmpegKitUtils;
import com.tools.audioeditor.glide.GlideEngine;
import com.tools.audioeditor.playvideo.VideoPlayerView;
import com.tools.audioeditor.ui.adapter.SeparateAudioAdapter;
import com.tools.audioeditor.ui.dialog.BuyVipDialog;
import com.tools.audioeditor.ui.dialog.FFmpegExecuteProgressDialog;
import com.tools.audioeditor.ui.viewmodel.SeparateAudioViewModel;
import com.tools.audioeditor.ui.widget.DialogHelper;
import com.tools.audioeditor.ui.widget.SeparateAudioFormatDialog;
import com.tools.audioeditor.utils.AppSettingUtils;
import com.tools.audioeditor.utils.AudioBeanUtils;
import com.tools.audioeditor.utils.ConvertMp3Utils;
import com.tools.audioeditor.utils.DialogUtils;
import com.tools.audioeditor.utils.DurationUtils;
import com.tools.audioeditor.utils.FileNameUtils;
import com.tools.audioeditor.utils.MultiClickUtils;
import com.tools.audioeditor.utils.StringUtils;
import com.tools.base.lib.base.AbsLifecycleActivity;
import com.tools.base.lib.bean.UserInfoBean;
import com.tools.base.lib.utils.DensityUtil;
import com.tools.base.lib.utils.FileUtils;
import com.tools.base.lib.utils.IntentUtils;
import com.tools.base.lib.utils.LogerUtils;
import com.tools.base.lib.utils.SDCardUtils;
import com.tools.base.lib.utils.ScreenUtils;
import com.tools.base.lib.utils.SelectorUtils;
import com.tools.base.lib.utils.SettingUtils;
import com.tools.base.lib.utils.ShapeUtils;
import com.tools.base.lib.utils.ToastUtils;
import com.zhaoss.weixinrecorded.util.RxJavaUtil;
import com.zhaoss.weixinrecorded.view.ThumbnailView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SeparateAudioActivity extends AbsLifecycleActivity<SeparateAudioViewModel> implements View.OnClickListener , ThumbnailView.OnProgressChangeListener {

    /**
     * Bundle keys shared by start() and initView(): the video list is stored under
     * INTENT_KEY_VIDEO inside a bundle that travels under INTENT_KEY_BUNDLE.
     */
    public static final String INTENT_KEY_BUNDLE = "key_bundle";
    public static final String INTENT_KEY_VIDEO = "key_video";

    ImageView mBack;
    TextView mTitleNmae;
    TextView mSeparateBtn;

    VideoPlayerView mVideoView;

    LinearLayout mThumbnail;

    ThumbnailView mThumbnailView;

    RelativeLayout mThumbnailLayout;
    FrameLayout mTimeLayout;
    FrameLayout mInPutVideo;

    TextView mStartTime;
    TextView mEndTime;

    /**
     * Despite the names, these hold the formatted time strings produced by setTime, and they are
     * passed directly as the command's start and end values.
     */
    private String mStartTimeSecond;
    private String mEndTimeSecond;

    /**
     * Formatted full duration of the single video; compared with mEndTimeSecond to tell whether
     * the user narrowed the range.
     */
    private String mTotalTime;

    RecyclerView mRecyclerView;

    LinearLayout mVideoLayout;
    private SeparateAudioAdapter mAdapter;
    /**
     * Overwritten in initView by the saved setting; the format dialog can change it later, and it
     * picks the output file extension for both modes.
     */
    private String mFormat = "wav";
    private String frameDir;

    /**
     * Sum of the durations of all batch videos, rebuilt by getTotalProgress before each batch run
     * and used as the progress dialog's maximum.
     */
    private long mTotalProgress = 0L;


    private ArrayList<LocalMedia> mVideoInfoList;
    /**
     * One dialog instance serves both the single and the batch paths, so only one extraction
     * should be running at a time.
     */
    private final FFmpegExecuteProgressDialog mProgressDialog = new FFmpegExecuteProgressDialog();


    /**
     * A null context makes this a silent no-op; otherwise the list is wrapped in a Bundle and
     * launched under INTENT_KEY_BUNDLE, which is where initView looks for it.
     */
    public static void start(Context context, ArrayList<LocalMedia> selectList) {
        if (context == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(INTENT_KEY_VIDEO, selectList);
        IntentUtils.startActivity(context, SeparateAudioActivity.class, bundle, INTENT_KEY_BUNDLE);
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_separate;
    }

    @Override
    public void initView() {
        mFormat = AppSettingUtils.getSeparateAudioFormat();

        // The temporary image directory is emptied here and again in onDestroy, so frames left by
        // an earlier screen do not pile up.
        frameDir = SDCardUtils.getImageTempPath();
        //清空缓存文件
        SDCardUtils.cleanDirectory(frameDir);
        mBack = findViewById(R.id.back);
        mBack.setVisibility(View.VISIBLE);
        mTitleNmae = findViewById(R.id.titleName);
        mSeparateBtn = findViewById(R.id.btnText);
        mVideoView = findViewById(R.id.videoView);
        mThumbnail = findViewById(R.id.ll_thumbnail);
        mThumbnailView = findViewById(R.id.thumbnailView);
        mThumbnailLayout = findViewById(R.id.thumbnailLayout);
        mTimeLayout = findViewById(R.id.timeLayout);
        mInPutVideo = findViewById(R.id.inputVideo);
        mStartTime = findViewById(R.id.startTime);
        mEndTime = findViewById(R.id.endTime);
        mRecyclerView = findViewById(R.id.recyclerview);
        mVideoLayout = findViewById(R.id.videoLayout);
        mSeparateBtn.setOnClickListener(this);
        mBack.setOnClickListener(this);
        mInPutVideo.setOnClickListener(this);
        findViewById(R.id.setting).setOnClickListener(this);
        mTitleNmae.setText(R.string.audio_separate);

        setSeparateTextStyle();

        Bundle bundle = getIntent().getBundleExtra(INTENT_KEY_BUNDLE);
        mVideoInfoList = bundle.getParcelableArrayList(INTENT_KEY_VIDEO);
        // Without at least one video there is nothing to separate, so the screen reports the
        // failure and closes; the early return skips the mode setup below.
        if (mVideoInfoList == null || mVideoInfoList.isEmpty()) {
            ToastUtils.showShort(this, R.string.get_audio_fail);
            finish();
            return;
        }

        // More than one video switches to list mode, hiding the player, trimming strip and time
        // labels. A single video uses the trimming UI instead.
        if (mVideoInfoList.size() > 1) {
            mVideoView.setVisibility(View.GONE);
            mThumbnailLayout.setVisibility(View.GONE);
            mTimeLayout.setVisibility(View.GONE);
            mVideoLayout.setVisibility(View.VISIBLE);
            //显示多个视频选项
            initVideoList();
        } else {
            mVideoView.setVisibility(View.VISIBLE);
            mThumbnailLayout.setVisibility(View.VISIBLE);
            mTimeLayout.setVisibility(View.VISIBLE);
            mVideoLayout.setVisibility(View.GONE);

            LocalMedia videoInfo = mVideoInfoList.get(0);
            //设置视频播放信息
            mVideoView.initVideoPlayer(videoInfo);

            mThumbnailView.setProgressListener(this);

            mThumbnailView.setOnScrollBorderListener(new ThumbnailView.OnScrollBorderListener() {
                @Override
                public void OnScrollBorder(float leftInterval, float rightInterval) {
                    // Border offsets are turned into times in proportion to the strip width. For
                    // example, with a duration of 60000, a strip 1000 px wide and a left border at
                    // 250 px, leftPercent is 0.25 and startTime is 15000; the end time is computed
                    // the same way from the right border.
                    float leftPercent = mThumbnailView.getLeftInterval() / mThumbnail.getWidth();
                    int startTime = (int) (videoInfo.getDuration() * leftPercent);

                    float rightPercent = mThumbnailView.getRightInterval() / mThumbnail.getWidth();
                    int endTime = (int) (videoInfo.getDuration() * rightPercent);

                    setTime(startTime, endTime);

                }

                @Override
                public void onScrollStateChange() {

                }
            });

            // The initial range covers the whole video, so mStartTimeSecond and mEndTimeSecond
            // start as the formatted 0 and full duration; mTotalTime must be set first for the
            // untrimmed check in onClick to work.
            mTotalTime = DurationUtils.stringForTime(videoInfo.getDuration());
            setTime(0, (int) videoInfo.getDuration());

            initThumbs(videoInfo);
        }

        // On API 35 and later the root view is told to fit system windows, so the content is
        // padded for the system bars instead of drawing under them.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            findViewById(R.id.rootView).setFitsSystemWindows(true);
        }
    }

    private void initVideoList() {
        mAdapter = new SeparateAudioAdapter(mVideoInfoList);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * Stores and displays both ends of the range as formatted strings. The stored strings are what
     * executeCmd receives, so any change to the formatting also changes the command input.
     */
    public void setTime(long start, long end) {

        mStartTimeSecond = DurationUtils.stringForTime(start);
        mEndTimeSecond = DurationUtils.stringForTime(end);

        mStartTime.setText(mStartTimeSecond);
        mEndTime.setText(mEndTimeSecond);
        Log.d("appdev", "setTime========startTime====="+mStartTimeSecond+", endTime=========="+mEndTimeSecond);
    }


    @RxSubscribe(observeOnThread = EventThread.MAIN)
    public void subscriberLoginResult(UserInfoBean info) {
       if (info != null) {
           info.isVip();
       }
    }

    /**
     * Fills the strip with ten grey placeholders, each (screen width − 20 dp) / 10 wide, then
     * loads one frame off the main thread. A wait dialog covers the load and is dismissed on both
     * success and error.
     */
    private void initThumbs(LocalMedia videoInfo) {

        WaitDialog.show(this, R.string.loading_video);
        int videoWidth = videoInfo.getWidth();
        int videoHeight = videoInfo.getHeight();
        Log.d("appdev", "videoWidth=============" + videoWidth + ", height==========" + videoHeight);

        //获取10张封面图
        int thumbCount = 10;
        //长度
        long duration = videoInfo.getDuration();
        //获取时间间隔
        long space = duration / 1000 / thumbCount;
        int thumbW = (ScreenUtils.getScreenWidth(this) - DensityUtil.dip2px(this, 20)) / thumbCount;
        for (int i = 0; i < thumbCount; i++) {
            ImageView imageView = new ImageView(this);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(thumbW, ViewGroup.LayoutParams.MATCH_PARENT);
            imageView.setLayoutParams(params);
            imageView.setBackgroundColor(Color.parseColor("#666666"));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            mThumbnail.addView(imageView);
        }

        RxJavaUtil.run(new RxJavaUtil.OnRxAndroidListener<Bitmap>() {
            @Override
            public Bitmap doInBackground() throws Throwable {
                // A single bitmap sized to one slot (thumbW by 50 dp) is fetched from the video
                // path through Glide.
                return GlideEngine.createGlideEngine().getBitmap(mContext, videoInfo.getPath(), thumbW, DensityUtil.dip2px(50.0F));
            }

            @Override
            public void onFinish(Bitmap result) {
                WaitDialog.dismiss();
                // The same bitmap is set on every placeholder, so all ten slots show one identical
                // frame; the null check skips any child that is missing.
                for (int i = 0; i < mThumbnail.getChildCount(); i++) {
                    ImageView childAt = (ImageView) mThumbnail.getChildAt(i);
                    if (childAt != null) {
                        childAt.setImageBitmap(result);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                WaitDialog.dismiss();
            }
        });

    }


    /**
     * Turns the title bar's text button into the separate action, with a rounded outline, a
     * pressed-colour selector and 8 dp by 4 dp padding.
     */
    public void setSeparateTextStyle() {
        mSeparateBtn.setVisibility(View.VISIBLE);
        mSeparateBtn.setText(R.string.separate_audio);
        ShapeUtils.setRectangleShape(R.color.color_27FCB5, 1, 5, mSeparateBtn);
        SelectorUtils.setTextSelector(mSeparateBtn, R.color.color_27FCB5, R.color.color_499c54);

        int padding_hor = DensityUtil.dip2px(this, 8);
        int padding_ver = DensityUtil.dip2px(this, 4);
        mSeparateBtn.setPadding(padding_hor, padding_ver, padding_hor, padding_ver);
    }

    /**
     * Builds the five selectable formats and marks the entry equal to mFormat as checked. If
     * mFormat matches none of them, nothing is checked.
     */
    public void showFormatDialog(){
        List<SeparateAudioFormatBean> formatList = new ArrayList<>();
        formatList.add( new SeparateAudioFormatBean("wav") );
        formatList.add( new SeparateAudioFormatBean("mp3") );
        formatList.add( new SeparateAudioFormatBean("flac") );
        formatList.add( new SeparateAudioFormatBean("aac") );
        formatList.add( new SeparateAudioFormatBean("m4a") );

        for(SeparateAudioFormatBean item : formatList){
            if(TextUtils.equals(item.format, mFormat)){
                item.isChecked = true;
            }
        }

        SeparateAudioFormatDialog dialog = new SeparateAudioFormatDialog(mContext);
        dialog.show();
        dialog.setFormatList(formatList);
        // Picking an entry only changes mFormat for the next separation on this screen and
        // confirms it with a toast.
        dialog.setOnItemClickListener(data -> {
            mFormat = data.format;
            ToastUtils.showLong(mContext, getString(R.string.set_audio_format, mFormat));
        });
    }



    @Override
    public void onClick(View v)
    {
        int viewId = v.getId();

        if(viewId == R.id.setting){
            // 选择音频格式
            showFormatDialog();
            return;
        }

        if (viewId == R.id.inputVideo) {
            // The multi-click guard stops repeated taps from opening the gallery more than once.
            if (MultiClickUtils.isMultiClick(v)) {
                return;
            }
            // Opens the video gallery without a camera entry and allows up to 50 picks. Results
            // only take effect in list mode, because mAdapter is created only by initVideoList.
            PictureSelector.create(this)
                    .openGallery(SelectMimeType.ofVideo())
                    .isDisplayCamera(false)
                    .setMaxSelectNum(50)
                    .setImageEngine(GlideEngine.createGlideEngine())
                    .forResult(new OnResultCallbackListener<LocalMedia>() {
                        @Override
                        public void onResult(ArrayList<LocalMedia> result) {
                            if (result != null && !result.isEmpty() && mAdapter != null) {
                                ArrayList<LocalMedia> oldData = (ArrayList<LocalMedia>) mAdapter.getData();
                                if (oldData.isEmpty()) {
                                    mAdapter.addData(result);
                                } else {
                                    // New picks are de-duplicated against the current list by real
                                    // path. For example, with A and B already listed and B and C
                                    // picked, only C is added. Duplicates inside the new pick
                                    // itself are not filtered out.
                                    List<LocalMedia> targetList = new ArrayList<>();
                                    for (LocalMedia media : result) {
                                        boolean exists = false;
                                        for (LocalMedia media1 : oldData) {
                                            if (TextUtils.equals(media.getRealPath(), media1.getRealPath())) {
                                                exists = true;
                                            }
                                        }
                                        if (!exists) {
                                            targetList.add(media);
                                        }
                                    }

                                    if (!targetList.isEmpty()) {
                                        mAdapter.addData(targetList);
                                    }

                                }
                                //刷新下
                                mAdapter.notifyDataSetChanged();

                            }


                        }

                        @Override
                        public void onCancel() {

                        }
                    });
            return;
        }

        if (viewId == R.id.back) {
            finish();
            return;
        }
        if (viewId == R.id.btnText) {
            LogerUtils.d("音频格式为======================="+mFormat);
            // The guard comes before the usage check, so a rapid second tap cannot open the
            // upgrade dialog or start a second job.
            if (MultiClickUtils.isMultiClick(v)) {
                return;
            }
            // When the user info manager refuses use, the purchase dialog is shown and nothing
            // runs.
            if(!AppApplication.getUserInfoManager().canUse()){
                BuyVipDialog.showDialog(mContext);
                return;
            }
            //执行分离命令
            if (mVideoInfoList != null && mVideoInfoList.size() == 1) {
                LocalMedia videoInfo = mVideoInfoList.get(0);

                // The name dialog is pre-filled with the video's file name. In this dialog
                // library, returning true from the callback keeps the dialog open, so each name
                // error returns true to let the user edit the name; returning false lets the
                // dialog close.
                DialogHelper.getInstance().showSeparateDialog(this, videoInfo.getFileName(),
                        new OnInputDialogButtonClickListener() {
                            @Override
                            public boolean onClick(BaseDialog baseDialog, View v, String inputStr) {
                                // A video with no audio track closes the dialog with a message,
                                // because no name can fix that.
                                if(!ConvertMp3Utils.hasAudio(videoInfo.getRealPath())){
                                    ToastUtils.showLong(mContext, R.string.has_not_audio, 2, 0, 0);
                                    return false;
                                }

                                if (TextUtils.isEmpty(inputStr)) {
                                    ToastUtils.showShort(mContext, R.string.file_name_not_null, 2, 0, 0);
                                    return true;
                                }

                                if(!FileUtils.correctNameWithoutSuff(inputStr)){
                                    ToastUtils.showShort(mContext, R.string.lllegal_file_name);
                                    return true;
                                }

                                // The output path is built from the audio folder, the typed name
                                // and the current format, for example ".../clip.mp3" for "clip"
                                // with mp3. An existing file is rejected rather than overwritten.
                                File file = new File(SDCardUtils.getAduioPath() + "/" + inputStr + "." + mFormat);
                                if (file.exists()) {
                                    ToastUtils.showShort(mContext, R.string.file_name_exists, 2, 0, 0);
                                    return true;
                                }

                                String startTime = null;
                                String endTime = null;

                                // Null start and end are passed only when the range is exactly the
                                // full video (start "00:00.0" and end equal to mTotalTime); any
                                // narrowed range sends the formatted times.
                                if (!(TextUtils.equals(mStartTimeSecond, "00:00.0") && TextUtils.equals(mEndTimeSecond, mTotalTime))) {
                                    startTime = mStartTimeSecond;
                                    endTime = mEndTimeSecond;
                                }

                                showProgressDialog();
                                executeCmd(videoInfo.getRealPath(), startTime, endTime, file.getAbsolutePath());
                                return false;
                            }
                        });

            } else {
                showProgressDialog();

                // The total must be computed before the queue starts, because updateProgress
                // divides progress against it from the first callback onward.
                getTotalProgress(mVideoInfoList);

                //多个视频，无线段裁切 针对每个视频各自执行
                executeListCmd(new ArrayList<>(mVideoInfoList), mFormat);
            }
        }
    }


    public void showProgressDialog() {

        // The dialog's cancel action first asks for confirmation; only after that is the dialog
        // dismissed and the running FFmpeg command stopped.
        mProgressDialog.showProgressDialog(this, getString(R.string.separateing), () -> {
            DialogUtils.showCancelDialog(this, () -> {
                mProgressDialog.dismiss();

                FFmpegKitInvoke.stopCommand();
            });
        });
    }

    /**
     * Builds the extraction command and runs it asynchronously. Every callback switches to the UI
     * thread with runOnUiThread before touching views or dialogs.
     */
    public void executeCmd(String videoPath, String startTime, String endTime, String outPath) {

        String cmd = FFmpegKitUtils.getAudioFromVideo(videoPath, startTime, endTime, outPath);

        LogerUtils.d("cmd========提取音频====================="+cmd);

        FFmpegKitInvoke.asyncCommand(cmd, new FFmpegKitListener() {
            @Override
            public void onComplete() {
                LogerUtils.d("提取音频=============================完成");
                // On success the new file is wrapped as a single AudioBean and opened for
                // playback. The audio list is asked to refresh over RxBus, the use count is
                // raised, and this screen closes.
                runOnUiThread(()-> {
                    mProgressDialog.dismiss();
                    File dst = new File(outPath);
                    AudioBean audioBean = AudioBeanUtils.createAudioBean(dst, true);
                    List<AudioBean> items = new ArrayList<>();
                    items.add(audioBean);
                    PlayMusicActivity.start(SeparateAudioActivity.this, items, audioBean, false, "separate");

                    //刷新音频录制列表
                    RxBus.getDefault().post("get_audio_list");
                    SettingUtils.addUseCount();

                    finish();
                });
            }

            @Override
            public void onProgress(int progress) {
                runOnUiThread(() -> {
                    if (mVideoInfoList != null && !mVideoInfoList.isEmpty()) {
                        LogerUtils.d("提取音频====progress======="+progress+", total====="+mVideoInfoList.get(0).getDuration());
                        // Progress is measured against the first video's full duration, whatever
                        // range was chosen.
                        mProgressDialog.updateProgress(progress, mVideoInfoList.get(0).getDuration());
                    }
                });
            }

            @Override
            public void onCancel() {
                // Cancelling only closes the dialog and shows a toast; the screen stays open so
                // the user can try again.
                runOnUiThread(() -> {
                    LogerUtils.d("提取音频==========已取消===================");
                    mProgressDialog.dismiss();
                    ToastUtils.showShort(AppApplication.getInstance(), "已取消");
                });

            }

            @Override
            public void onError(String errorLog) {
                runOnUiThread(() -> {
                    LogerUtils.d("提取音频==========失败===================");
                    mProgressDialog.dismiss();
                    ToastUtils.showShort(AppApplication.getInstance(), StringUtils.getString(R.string.separate_error));
                });

            }
        });
    }



    /**
     * Processes the list as a queue, one command at a time. It takes and removes the head,
     * extracts the whole file to a name derived from the source plus the format, and continues
     * from the completion or error callback. An empty list does nothing.
     */
    public void executeListCmd(List<LocalMedia> videoInfos, String format) {
        if (!videoInfos.isEmpty()) {
            LocalMedia videoInfo = videoInfos.get(0);
            //移除队列数据
            videoInfos.remove(videoInfo);

            String fileNameWithoutSuffix = com.tools.audioeditor.utils.FileUtils
                    .getFileNameWithoutSuffix(videoInfo.getRealPath());

            // The candidate path, for example ".../movie.aac" for movie.mp4 with aac, is passed
            // through availableFileName before it is used as the output.
            String finalOutPath = FileNameUtils.availableFileName(
                    SDCardUtils.getAduioPath() + "/" + fileNameWithoutSuffix + "." + format);

            String cmd = FFmpegKitUtils.getAudioFromVideo(videoInfo.getRealPath(), null, null, finalOutPath);

            LogerUtils.d("cmd========批量提取音频====================="+cmd);

            FFmpegKitInvoke.asyncCommand(cmd, new FFmpegKitListener() {
                @Override
                public void onComplete() {

                    LogerUtils.d("批量提取音频=============================完成");

                    runOnUiThread(() -> {
                        // When the queue is empty, the file just written (the last one in the
                        // batch) is opened for playback; otherwise the next video starts from this
                        // callback on the UI thread.
                        if (videoInfos.isEmpty()) {
                            FFmpegKitExecuteCompleteUtils.toPlayMusicActivity(mContext, finalOutPath);
                        } else {
                            executeListCmd(videoInfos, format);
                        }
                    });

                }

                @Override
                public void onProgress(int progress) {
                    // The raw progress of this file is passed along with its path so
                    // updateProgress can add the durations of the videos before it.
                    runOnUiThread(() -> updateProgress(videoInfo.getRealPath(), progress));
                }

                @Override
                public void onCancel() {
                    // Cancelling does not continue the chain, so the rest of the queue is dropped
                    // and nothing further is extracted.
                    runOnUiThread(() -> {
                        LogerUtils.d("批量提取音频==========已取消===================");
                        mProgressDialog.dismiss();
                        ToastUtils.showShort(AppApplication.getInstance(), "已取消");
                    });
                }

                @Override
                public void onError(String errorLog) {
                    runOnUiThread(() -> {
                        LogerUtils.d("批量提取音频==========失败===================");

                        // A failed file does not stop the batch: the remaining videos still run,
                        // and the toast names the file that failed. The dialog is closed only when
                        // the failure was the last item.
                        if (videoInfos.isEmpty()) {
                            mProgressDialog.dismiss();
                        } else {
                            executeListCmd(videoInfos, format);
                        }
                        ToastUtils.showShort(AppApplication.getInstance(), videoInfo.getFileName() + StringUtils.getString(R.string.separate_error));
                    });

                }
            });

        }

    }

    //更新当前进度
    private void updateProgress(String videoPath, int progress) {
        // Finds the video by real path in the full list and adds the durations of every entry
        // before it. For example, with durations 30000, 45000 and 20000 (total 95000), a progress
        // of 10000 on the second video gives 30000 + 10000 = 40000 out of 95000. If two entries
        // share a path, the first match wins.
        if (mVideoInfoList == null || mVideoInfoList.isEmpty()) {
            return;
        }

        long duration = 0L;

        for(LocalMedia media : mVideoInfoList){
            if(TextUtils.equals(media.getRealPath(), videoPath)){
                long currentTime = duration + progress;
                mProgressDialog.updateProgress(currentTime, mTotalProgress);
                LogerUtils.d("批量提取进度====name===="+media.getFileName()+", 当前视频进度===="+progress+", 总进度===="+currentTime+", mTotalProgress======"+mTotalProgress);
                break;
            }
            duration += media.getDuration();
        }

    }

    //算出总长度
    private void getTotalProgress(List<LocalMedia> videoInfos) {

        if (videoInfos == null || videoInfos.isEmpty()) {
            return;
        }

        // The total is reset before summing so that repeated batch runs do not keep adding to the
        // old value.
        mTotalProgress = 0L;
        for (LocalMedia mediaInfo : videoInfos) {
            mTotalProgress += mediaInfo.getDuration();
        }
    }



    @Override
    protected boolean registerRxBus() {
        // Returns true so the activity takes part in RxBus, which subscriberLoginResult needs in
        // order to receive user info on the main thread.
        return true;
    }

    @Override
    protected void onDestroy() {
        // The player is released and the temporary frame directory is emptied when the screen is
        // destroyed.
        super.onDestroy();
        if (mVideoView != null) {
            mVideoView.releasePlayer();
        }
        //清空缓存图片
        SDCardUtils.cleanDirectory(frameDir);
    }

    @Override
    public void finish() {
        // The player is released as soon as finish is called, including after a successful
        // extraction, so playback stops before the next screen appears.
        super.finish();
        if (mVideoView != null) {
            mVideoView.releasePlayer();
        }
    }

    @Override
    public void onChange(float startPosition, float endPosition) {

        FrameLayout.LayoutParams startParams = (FrameLayout.LayoutParams) mStartTime.getLayoutParams();
        FrameLayout.LayoutParams endParams = (FrameLayout.LayoutParams) mEndTime.getLayoutParams();

        startParams.setMargins((int) startPosition, 0, 0, 0);
        endParams.setMargins(0, 0, (int) (mThumbnailView.getWidth() - endPosition), 0);

        mStartTime.setLayoutParams(startParams);
        mEndTime.setLayoutParams(endParams);

    }
}
