package com.tools.audioeditor.ui.widget;

import android.content.Context;

import androidx.appcompat.app.AppCompatDialog;

import com.tools.audioeditor.bean.SeparateAudioFormatBean;

import java.util.List;

public class SeparateAudioFormatDialog extends AppCompatDialog {
    public interface OnItemClickListener {
        void onItemClick(SeparateAudioFormatBean data);
    }

    public SeparateAudioFormatDialog(Context context) {
        super(context);
    }

    public void setFormatList(List<SeparateAudioFormatBean> list) {
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
    }
}
