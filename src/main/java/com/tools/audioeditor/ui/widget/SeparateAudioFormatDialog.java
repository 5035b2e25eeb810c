/*
 * A single-choice list dialog of audio formats. choose() builds five fixed entries, shows the
 * dialog and hands the tapped bean to a listener, after which the dialog dismisses itself. The
 * list and the listener are set separately, so the listener must be in place before any row is
 * tapped.
 */
package com.tools.audioeditor.ui.widget;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatDialog;

import com.tools.audioeditor.R;
import com.tools.audioeditor.bean.SeparateAudioFormatBean;

import java.util.ArrayList;
import java.util.List;

public class SeparateAudioFormatDialog extends AppCompatDialog {
    private final ListView mList;
    private OnItemClickListener mListener;

    public interface OnItemClickListener {
        void onItemClick(SeparateAudioFormatBean data);
    }

    public SeparateAudioFormatDialog(Context context) {
        super(context);
        setTitle(R.string.audio_format);
        mList = new ListView(context);
        mList.setId(android.R.id.list);
        mList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        setContentView(mList);
    }

    /** Offers wav, mp3, flac, aac and m4a; the listener gets the pick. */
    public static void choose(Context context, OnItemClickListener listener) {
        List<SeparateAudioFormatBean> list = new ArrayList<>();
        for (String format : "wav mp3 flac aac m4a".split(" ")) list.add(new SeparateAudioFormatBean(format));
        SeparateAudioFormatDialog dialog = new SeparateAudioFormatDialog(context);
        dialog.show();
        dialog.setFormatList(list);
        dialog.setOnItemClickListener(listener);
    }

    public void setFormatList(List<SeparateAudioFormatBean> list) {
        // The adapter shows only the format strings. Its positions match the bean list, so a click
        // position indexes straight back into it.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_single_choice);
        for (SeparateAudioFormatBean bean : list) adapter.add(bean.format);
        mList.setAdapter(adapter);
        // Copies each bean's isChecked to its row. In single choice mode, checking a row clears
        // the others, so the last bean marked checked is the one shown.
        for (int i = 0; i < list.size(); i++) mList.setItemChecked(i, list.get(i).isChecked);
        mList.setOnItemClickListener((parent, view, position, id) -> {
            // mListener is read at click time, so it must be set before a row is tapped.
            mListener.onItemClick(list.get(position));
            dismiss();
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }
}
