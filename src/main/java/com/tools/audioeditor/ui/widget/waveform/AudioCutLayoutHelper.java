package com.tools.audioeditor.ui.widget.waveform;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.huawei.hms.audioeditor.sdk.bean.HAEAudioVolumeObject;
import com.tools.audioeditor.bean.AudioBean;
import com.tools.audioeditor.ui.activity.AudioClipActivity;

import java.util.concurrent.CopyOnWriteArrayList;

public class AudioCutLayoutHelper extends FrameLayout {
    public StepManager mStepManager = new StepManager();

    public AudioCutLayoutHelper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initAudioCutLayout(AudioClipActivity activity, AudioBean audioBean) {
    }

    public void setActivity(AudioClipActivity activity) {
    }

    public void setWaveData(CopyOnWriteArrayList<HAEAudioVolumeObject> data) {
    }

    public void releaseView() {
    }
}
