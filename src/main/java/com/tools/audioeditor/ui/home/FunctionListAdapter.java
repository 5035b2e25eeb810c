/*
 * Binds each FunctionBean to an item_function cell, setting its title text and icon drawable; the
 * adapter adds no click handling of its own.
 */
package com.tools.audioeditor.ui.home;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tools.audioeditor.R;
import com.tools.audioeditor.bean.FunctionBean;

import java.util.List;

public class FunctionListAdapter extends BaseQuickAdapter<FunctionBean, BaseViewHolder> {
    public FunctionListAdapter(List<FunctionBean> data) {
        super(R.layout.item_function, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FunctionBean item) {
        helper.setText(R.id.title, item.title).setImageResource(R.id.icon, item.icon);
    }
}
