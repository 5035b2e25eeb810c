/*
 * Hosts bottom tab navigation. A ViewPager2 shows the fragments from getFragments, and three menu
 * ids map to pages 0, 1 and 2. The sync runs both ways: a tab tap moves the pager, and a page
 * change checks the matching menu item. The base bar styling is switched off, and initView applies
 * its own after the views are found.
 */
package com.tools.base.lib.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.gyf.immersionbar.ImmersionBar;
import com.tools.base.lib.R;
import com.tools.base.lib.ui.fragment.BaseFragment;
import com.tools.base.lib.ui.fragment.adapter.FragmentAdapter;

import java.util.List;

public abstract class BaseTabActivity extends BaseActivity implements BottomNavigationView.OnNavigationItemSelectedListener {

    protected ViewPager2 mViewPager;
    protected BottomNavigationView mBottoNavigationView;
    private MenuItem mMenuItem;
    private FragmentAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the layout inflated in BaseActivity.init uses AppTheme.
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        loadManager.showSuccess();
        mViewPager = findViewById(R.id.container_pager);
        mBottoNavigationView = findViewById(R.id.navigation);
        // Keeps up to four pages on each side of the current one alive off screen.
        mViewPager.setOffscreenPageLimit(4);//预加载
        mAdapter = new FragmentAdapter(this, getFragments());
        mViewPager.setAdapter(mAdapter);
        // Only page changes update the menu checks, whether they come from a swipe or from
        // setCurrentItem.
        mViewPager.registerOnPageChangeCallback(pageChaneCallback);
        mBottoNavigationView.setOnNavigationItemSelectedListener(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            // Android 15+ 直接设置导航栏颜色，并让根布局适配系统窗口
            getWindow().setNavigationBarColor(getColor(R.color.color_1F2435));
            findViewById(R.id.rootView).setFitsSystemWindows(true);
        } else {
            // Android 14 及以下使用 ImmersionBar
            ImmersionBar.with(this)
                    .fitsSystemWindows(true, R.color.color_1F2435)
                    .statusBarDarkFont(false)
                    .init();
        }
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        // Returning false makes BaseActivity skip its styling. initView styles the bars instead,
        // using color_1F2435 for the navigation bar on API 35 and above and adding
        // fitsSystemWindows on rootView.
        return false;
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_base_tab;
    }

    /**
     * Initialized at construction, so it exists before initView registers it. On the first call
     * mMenuItem is null, so item 0 is unchecked, then the item at the page position is checked.
     * Each page position therefore needs a menu item at the same index.
     */
    private ViewPager2.OnPageChangeCallback pageChaneCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            if (mMenuItem != null) {
                mMenuItem.setChecked(false);
            } else {
                mBottoNavigationView.getMenu().getItem(0).setChecked(false);
            }
            mMenuItem = mBottoNavigationView.getMenu().getItem(position);
            mMenuItem.setChecked(true);
        }
    };

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Example: tapping tab_2 sets the pager to 1, whose callback then checks menu item 1. Any
        // other id returns false, so the view does not show it as selected.
        if (itemId == R.id.tab_1) {
            mViewPager.setCurrentItem(0);
            return true;
        } else if (itemId == R.id.tab_2) {
            mViewPager.setCurrentItem(1);
            return true;
        } else if (itemId == R.id.tab_3) {
            mViewPager.setCurrentItem(2);
            return true;
        }
        return false;
    }

    /**
     * 设置输出Fragment
     */
    public abstract List<BaseFragment> getFragments();

}
