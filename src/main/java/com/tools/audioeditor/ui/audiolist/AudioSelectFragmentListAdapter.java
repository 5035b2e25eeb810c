package com.tools.audioeditor.ui.audiolist;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tools.audioeditor.R;
import com.tools.audioeditor.bean.AudioBean;
import com.tools.audioeditor.ui.fragment.SelectAudioFragment;

import java.util.List;

public class AudioSelectFragmentListAdapter extends BaseQuickAdapter<AudioBean, BaseViewHolder> {
    public AudioSelectFragmentListAdapter(SelectAudioFragment fragment, List<AudioBean> data, boolean isMulti) {
        super(R.layout.item_select_audio, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AudioBean item) {
    }
}
