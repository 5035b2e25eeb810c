/*
 * Binds each settings row to its title and icon resource; clicks are left to the owner's item
 * click listener, as SettingFragment sets.
 */
package com.tools.audioeditor.ui.setting;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tools.audioeditor.R;
import com.tools.audioeditor.bean.SettingItemBean;

import java.util.List;

public class SettingAdapter extends BaseQuickAdapter<SettingItemBean, BaseViewHolder> {

    public SettingAdapter(List<SettingItemBean> data) {
        super(R.layout.item_setting, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, SettingItemBean item) {
        holder.setText(R.id.title, item.title);
        holder.setImageResource(R.id.icon, item.iconRes);
    }
}
