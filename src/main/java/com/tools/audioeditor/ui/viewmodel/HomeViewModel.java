/*
 * Feeds the home screen: builds the two function lists from a title array and an icon table, and
 * opens the video picker, whose result starts either the separate-audio screen or the blend
 * screen. While a picker is open its fragments are tracked, so a full selection can be handed to
 * the home screen over RxBus.
 */
package com.tools.audioeditor.ui.viewmodel;

import static com.tools.audioeditor.R.drawable.*;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;

import com.luck.picture.lib.basic.*;
import com.luck.picture.lib.config.*;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.threshold.rxbus2.RxBus;
import com.tools.audioeditor.R;
import com.tools.audioeditor.app.AppApplication;
import com.tools.audioeditor.bean.FunctionBean;
import com.tools.audioeditor.glide.GlideEngine;
import com.tools.audioeditor.ui.activity.*;
import com.tools.audioeditor.utils.AudioBeanUtils;

import java.io.File;
import java.util.*;

public class HomeViewModel extends ViewModel {
    /**
     * Indexed by functionType - 2, so the entry order must match the title array shifted by one.
     */
    private static final int[] ICONS = {ic_menu_audiocut, ic_menu_audiocovert, ic_fun_merge, ic_menu_audioadjustvolume, ic_menu_audiospeed,
            ic_menu_denoise, ic_menu_audio_fade, ic_menu_blend, ic_fun_video, ic_menu_background_audio, ic_fun_record,
            ic_menu_audio_space_render, ic_fun_voice, ic_menu_audio_segment}; // functionType 2..15

    public void startVideoSelectActivity(Context context, int functionType) {
        // Each call gets its own stack of live picker fragments, with the newest created on top.
        Deque<Fragment> pickers = new ArrayDeque<>();
        // Members may pick up to 100 videos, others only 1.
        PictureSelector.create(context).openGallery(SelectMimeType.ofVideo()).isDisplayCamera(false)
                .setMaxSelectNum(AppApplication.getUserInfoManager().isVip() ? 100 : 1)
                .setImageEngine(GlideEngine.createGlideEngine())
                .setAttachViewLifecycle(new IBridgeViewLifecycle() {
                    public void onViewCreated(Fragment f, View v, Bundle b) { pickers.push(f); }

                    public void onDestroy(Fragment f) { pickers.remove(f); }
                })
                // the home screen answers a full selection on the picker showing now
                .setSelectLimitTipsListener((c, media, config, type) -> {
                    // && binds tighter, so this returns false when no picker is tracked or the
                    // type is neither max-select limit; for example, a max-video limit with one
                    // picker open posts that picker.
                    if (pickers.isEmpty() || type != SelectLimitType.SELECT_MAX_SELECT_LIMIT && type != SelectLimitType.SELECT_MAX_VIDEO_SELECT_LIMIT)
                        return false;
                    RxBus.getDefault().post(pickers.peek());
                    // True reports the limit as handled here.
                    return true;
                })
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    public void onResult(ArrayList<LocalMedia> result) {
                        // Type 1 passes every picked video; any other type passes only the first
                        // one's file, converted to an AudioBean.
                        if (functionType == 1) SeparateAudioActivity.start(context, result);
                        else AudioBlendActivity.start(context, Collections.singletonList(
                                AudioBeanUtils.createAudioBean(new File(result.get(0).getRealPath()), false)));
                    }

                    public void onCancel() {
                    }
                });
    }

    public List<FunctionBean> getHotFunctionList() {
        return functions(2, 7);
    }

    public List<FunctionBean> getCommFunctionList() {
        return functions(8, 15);
    }

    private List<FunctionBean> functions(int type, int last) {
        // The titles array is indexed by type - 1, so it needs at least 15 entries for type 15.
        String[] titles = AppApplication.getInstance().getResources().getStringArray(R.array.function_titles);
        List<FunctionBean> list = new ArrayList<>();
        for (; type <= last; type++) {
            FunctionBean bean = new FunctionBean();
            bean.functionType = type;
            bean.itemType = 1;
            bean.title = titles[type - 1];
            // For example, type 8 takes titles[7] and ICONS[6], ic_menu_audio_fade; the hot list
            // covers types 2..7 (6 entries) and the common list 8..15 (8).
            bean.icon = ICONS[type - 2];
            list.add(bean);
        }
        return list;
    }
}
