/*
 * Queries the device's external MediaStore audio on a worker thread and turns each row into an
 * AudioBean, newest first by date added. Nothing is returned to the caller. The whole list goes
 * out as one AudioLocalListEvent tagged with the caller's source, so subscribers can tell requests
 * apart by that tag.
 */
package com.tools.audioeditor.ui.viewmodel;

import static android.provider.MediaStore.Audio.Media.*;

import android.content.Context;
import android.database.Cursor;

import androidx.lifecycle.ViewModel;

import com.threshold.rxbus2.RxBus;
import com.tools.audioeditor.bean.AudioBean;
import com.tools.audioeditor.event.AudioLocalListEvent;
import com.tools.audioeditor.utils.*;
import com.tools.base.lib.utils.ThreadUtils;

import java.io.File;
import java.util.*;

public class SelectAudioViewModel extends ViewModel {
    /** The device's audio from MediaStore, read in the background, posted as AudioLocalListEvent. */
    public void getAudioList(Context context, String source) {
        ThreadUtils.startThread(() -> {
            List<AudioBean> list = new ArrayList<>();
            // The projection order fixes the column indexes read below: 0 is the file path, 1 the
            // size in bytes, 2 the duration in ms. Try-with-resources closes the cursor after the
            // loop and skips a null cursor.
            try (Cursor cursor = context.getContentResolver().query(EXTERNAL_CONTENT_URI, new String[]{DATA, SIZE, DURATION}, null, null, DATE_ADDED + " DESC")) {
                while (cursor != null && cursor.moveToNext()) {
                    AudioBean bean = new AudioBean();
                    bean.filePath = cursor.getString(0);
                    bean.fileName = new File(bean.filePath).getName();
                    bean.size = cursor.getLong(1);
                    // Extension without its dot, e.g. "/music/a.mp3" gives "mp3"; a name with no
                    // extension gives "".
                    bean.format = FileUtils.getFileSuffix(bean.filePath).replace(".", "");
                    bean.duration = DurationUtils.stringForTime(cursor.getLong(2));
                    list.add(bean);
                }
            }
            // Posted after the cursor is closed; an empty list is still posted when there are no
            // rows.
            RxBus.getDefault().post(new AudioLocalListEvent(source, list));
        });
    }
}
