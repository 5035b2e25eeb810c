/*
 * Feeds ViewPager2 from a list of ready-made fragments: position n gets the list's nth instance,
 * and the page count is the list size.
 */
package com.tools.base.lib.ui.fragment.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.tools.base.lib.ui.fragment.BaseFragment;

import java.util.List;

public class FragmentAdapter extends FragmentStateAdapter {
    private final List<BaseFragment> mFragments;

    public FragmentAdapter(@NonNull FragmentActivity activity, List<BaseFragment> fragments) {
        super(activity);
        mFragments = fragments;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Returns the stored instance rather than a new one, so each position must hold a distinct
        // fragment that has not already been added.
        return mFragments.get(position);
    }

    @Override
    public int getItemCount() {
        return mFragments.size();
    }
}
