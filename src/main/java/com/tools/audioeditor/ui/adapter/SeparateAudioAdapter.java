/*
 * List adapter for picked media: each row shows the item's file name and its duration formatted by
 * DurationUtils.stringForTime, bound in convert for every row shown.
 */
package com.tools.audioeditor.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.entity.LocalMedia;
import com.tools.audioeditor.R;
import com.tools.audioeditor.utils.DurationUtils;

import java.util.List;

public class SeparateAudioAdapter extends BaseQuickAdapter<LocalMedia, BaseViewHolder> {
    public SeparateAudioAdapter(List<LocalMedia> data) {
        super(R.layout.item_separate_video, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LocalMedia item) {
        helper.setText(R.id.filename, item.getFileName()).setText(R.id.duration, DurationUtils.stringForTime(item.getDuration()));
    }
}
