/*
 * Hosts the audio cutting page: it reads the AudioBean from the intent, hands it to the
 * AudioCutLayoutHelper view, and makes sure the file is in the app's temp folder before asking the
 * view model for waveform data. Loading progress and the finished waveform arrive as RxBus events
 * on the main thread; they drive the loading dialog and feed the helper. Leaving asks for
 * confirmation when the helper's step manager says so. The view model is released whenever the
 * page finishes, and the temp folder is cleared before loading and again on destroy.
 */
package com.tools.audioeditor.ui.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.gyf.immersionbar.ImmersionBar;
import com.huawei.hms.audioeditor.sdk.bean.HAEAudioVolumeObject;
import com.threshold.rxbus2.annotation.RxSubscribe;
import com.threshold.rxbus2.util.EventThread;
import com.tools.audioeditor.R;
import com.tools.audioeditor.app.AppApplication;
import com.tools.audioeditor.bean.AudioBean;
import com.tools.audioeditor.bean.FinishCutEvent;
import com.tools.audioeditor.event.WaveformLoadingEvent;
import com.tools.audioeditor.ui.dialog.BuyVipDialog;
import com.tools.audioeditor.ui.dialog.LoadingProgressDialog;
import com.tools.audioeditor.ui.viewmodel.AudioClipViewModel;
import com.tools.audioeditor.ui.widget.BackWarnDialog;
import com.tools.audioeditor.ui.widget.waveform.AudioCutLayoutHelper;
import com.tools.audioeditor.utils.AudioBeanUtils;
import com.tools.audioeditor.utils.AudioCatchUtils;
import com.tools.base.lib.base.AbsLifecycleActivity;
import com.tools.base.lib.utils.FileUtils;
import com.tools.base.lib.utils.IntentUtils;
import com.tools.base.lib.utils.LogerUtils;
import com.tools.base.lib.utils.SDCardUtils;
import com.tools.base.lib.utils.ThreadUtils;
import com.tools.base.lib.utils.ToastUtils;

import java.io.File;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * @description: 音频裁剪页面
 */
public class AudioClipActivity extends AbsLifecycleActivity<AudioClipViewModel> {
    AudioCutLayoutHelper mCutLayoutHelper;
    private AudioBean mAudioBean;
    private LoadingProgressDialog mProgressDialog;

    public static void start(Context context) {
        IntentUtils.startActivity(context, AudioClipActivity.class);
    }

    /**
     * The bean is stored under the key "file_path" inside the extra "key_bundle", the keys
     * initView reads back.
     */
    public static void start(Context context, AudioBean audioBean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("file_path", audioBean);
        IntentUtils.startActivity(context, AudioClipActivity.class, bundle, "key_bundle");
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_audio_clip;
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    public void initView() {
        Bundle bundle = getIntent().getBundleExtra("key_bundle");
        if (bundle != null) {
            mAudioBean = (AudioBean) bundle.getSerializable("file_path");
        }

        // Without a bean the page closes before any view is set up, which is why onDestroy checks
        // the helper and the dialog for null.
        if (mAudioBean == null) {
            ToastUtils.showLong(this, R.string.get_audio_fail);
            finish();
            return;
        }
        mCutLayoutHelper = findViewById(R.id.cutLayout);
        mCutLayoutHelper.initAudioCutLayout(this, mAudioBean);
        mCutLayoutHelper.setActivity(this);

        // Loading starts here, after the helper already holds the bean.
        copyFileToTemp();

        // On API 35 and above the root view handles system insets and the navigation bar is set to
        // black; older versions use ImmersionBar with a light status bar font.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            getWindow().setNavigationBarColor(getColor(com.tools.base.lib.R.color.black));
            findViewById(R.id.rootView).setFitsSystemWindows(true);
        } else {
            ImmersionBar.with(this)
                    .fitsSystemWindows(true, R.color.color_0f1426)
                    .statusBarDarkFont(false)
                    .init();
        }
    }

    /**
     * 拷贝文件到temp目录下
     */
    private void copyFileToTemp() {
        // The loading dialog exists before any copy or waveform work starts, so progress events
        // have a dialog to update.
        mProgressDialog = new LoadingProgressDialog(this);
        mProgressDialog.showProgressDialog(getString(R.string.audio_loading));
        // Clears the temp folder first, so that only this file's copy sits there.
        AudioCatchUtils.cleanCatch(SDCardUtils.getAudioTempPath());

        // Files outside the app's own folders are copied into the temp folder and the waveform is
        // read from the copy; app files are read where they are.
        if (!mAudioBean.isAppFile) {
            LogerUtils.d("不是私有目录===================================path===" + mAudioBean.filePath);
            String newPath = SDCardUtils.getAudioTempPath() + File.separator + mAudioBean.fileName;
            LogerUtils.d("新文件目录  ===================================path===" + newPath);
            long starTime = System.currentTimeMillis();
            // The copy runs off the main thread, so a large file does not freeze the page.
            ThreadUtils.startThread(() -> {
                FileUtils.copyFileTo(mAudioBean.filePath, newPath);
                LogerUtils.d("自制文件耗时======================================" + (System.currentTimeMillis() - starTime));

                runOnUiThread(() -> {
                    // A new bean is built from the old one and pointed at the copy, so later
                    // editing works on the temp file rather than the source.
                    mAudioBean = AudioBeanUtils.createAudioBean(mAudioBean);
                    mAudioBean.filePath = newPath;
                    mViewModel.getWaveformData(mContext, mAudioBean.filePath);
                });
            });
        } else {
            mViewModel.getWaveformData(mContext, mAudioBean.filePath);
        }
    }

    /**
     * Save passes the membership check and then opens the export page while this page stays open;
     * discard dismisses the dialog and closes the page; close only dismisses the dialog.
     */
    public void showExitDialog() {
        BackWarnDialog backWarnDialog = new BackWarnDialog(AudioClipActivity.this);
        backWarnDialog.setOkClickListener(v -> {
            if (!AppApplication.getUserInfoManager().canUse()) {
                BuyVipDialog.showDialog(mContext);
                return;
            }
            ExportAudioActivity.start(mContext);
            backWarnDialog.dismiss();
        });

        backWarnDialog.setCancelClickListener(v -> {
            backWarnDialog.dismiss();
            finish();
        });
        backWarnDialog.setCloseClickListener(v -> backWarnDialog.dismiss());
        backWarnDialog.show();
    }

    public AudioClipViewModel getViewModel() {
        return mViewModel;
    }

    @RxSubscribe(observeOnThread = EventThread.MAIN)
    public void onLoadingWaveProgress(WaveformLoadingEvent event) {
        if (event != null) {
            // Type 0 carries progress and total for the dialog; types 1 and 2 both dismiss it;
            // other types are ignored.
            switch (event.type) {
                case 0:
                    mProgressDialog.updateProgress(event.progress, event.total);
                    break;

                case 1:
                    mProgressDialog.dismiss();
                    break;

                case 2:
                    mProgressDialog.dismiss();
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * RxBus dispatches by event type, so any posted CopyOnWriteArrayList of HAEAudioVolumeObject
     * arrives here and is handed to the helper as waveform data.
     */
    @RxSubscribe(observeOnThread = EventThread.MAIN)
    public void updateTime(CopyOnWriteArrayList<HAEAudioVolumeObject> event) {
        mCutLayoutHelper.setWaveData(event);
    }

    @Override
    public void onBackPressed() {
        // The step manager decides whether to warn before leaving; otherwise the view model is
        // released and the page closes.
        if (mCutLayoutHelper.mStepManager.showExitDialog()) showExitDialog();
        else {
            mViewModel.release();
            finish();
        }
    }

    @Override
    protected boolean registerRxBus() {
        return true;
    }

    @Override
    public void finish() {
        // Every close goes through here, so the view model is released whichever path calls
        // finish.
        mViewModel.release();
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Removes the temp copy made in copyFileToTemp.
        AudioCatchUtils.cleanCatch(SDCardUtils.getAudioTempPath());
        if (mCutLayoutHelper != null) {
            mCutLayoutHelper.releaseView();
        }
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        mViewModel.release();
        super.onDestroy();
    }

    @RxSubscribe(observeOnThread = EventThread.MAIN)
    public void doFinish(FinishCutEvent v) {
        if (v != null) {
            // A FinishCutEvent closes the page unless the page is already finishing.
            if (!isFinishing()) {
                LogerUtils.d("======================================剪辑页面已关闭");
                mViewModel.release();
                finish();
            }
        }
    }
}
