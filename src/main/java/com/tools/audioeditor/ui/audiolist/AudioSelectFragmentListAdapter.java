/*
 * Binds each audio item to a picker row; the mode flag given at construction fixes for the
 * adapter's whole life whether rows show a check box.
 */
package com.tools.audioeditor.ui.audiolist;

import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tools.audioeditor.R;
import com.tools.audioeditor.bean.AudioBean;
import com.tools.audioeditor.ui.fragment.SelectAudioFragment;

import java.util.List;

/** The picker's rows; the multi-select modes show a check mark. */
public class AudioSelectFragmentListAdapter extends BaseQuickAdapter<AudioBean, BaseViewHolder> {
    private final boolean isMulti;

    public AudioSelectFragmentListAdapter(SelectAudioFragment fragment, List<AudioBean> data, boolean isMulti) {
        super(R.layout.item_select_audio, data);
        this.isMulti = isMulti;
    }

    @Override
    protected void convert(BaseViewHolder helper, AudioBean item) {
        // The duration value goes through the duration string resource instead of being shown raw.
        helper.setText(R.id.filename, item.fileName).setText(R.id.duration, mContext.getString(R.string.duration, item.duration));
        CheckBox check = helper.getView(R.id.check);
        check.setVisibility(isMulti ? View.VISIBLE : View.GONE);
        // Checked state is set on every bind, even while hidden, because a recycled row would
        // otherwise keep the previous item's state.
        check.setChecked(item.isChecked);
    }
}
