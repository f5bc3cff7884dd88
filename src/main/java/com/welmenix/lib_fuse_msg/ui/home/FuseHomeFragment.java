/*
 * Home fragment that pages child fragments under a tab strip, holding a single contact-list page.
 * initData builds the page list and the adapter, then wires the tab strip and the ViewPager both
 * ways: choosing a tab moves the pager, and a page change selects the matching tab. mTitles
 * supplies the titles to both the adapter and the strip.
 */
package com.welmenix.lib_fuse_msg.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.welmenix.common.adapter.PagerFragmentAdapter;
import com.welmenix.common.base.BaseFragment;
import com.welmenix.lib_fuse_msg.BR;
import com.welmenix.lib_fuse_msg.R;
import com.welmenix.lib_fuse_msg.databinding.FrgFuseHomeBinding;
import com.welmenix.lib_fuse_msg.ui.home.contact.ContactFragment;
import com.welmenix.mvvm.base.BaseViewModel;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

public class FuseHomeFragment extends BaseFragment<FrgFuseHomeBinding, BaseViewModel> {
    /**
     * One title per page, kept in step with the fragments list built in initData.
     */
    private String[] mTitles = {"通讯录"};
    private PagerFragmentAdapter adapter;
    private List<Fragment> fragments = new ArrayList<>();

    public static Fragment newInstance() {
        Fragment fragment = new FuseHomeFragment();
        return fragment;
    }

    @Override
    public void initImmersionBar() {
        // White status and navigation bars with dark icons; keyboardEnable is also set on the bar.
        mImmersionBar.navigationBarColor(R.color.white)
                .statusBarColor(R.color.white)
                .navigationBarDarkIcon(true)
                .statusBarDarkFont(true)
                .keyboardEnable(true)
                .init();
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.frg_fuse_home;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initData() {
        super.initData();
        // Cleared first so that running initData again does not add a second contact page.
        fragments.clear();
        fragments.add(ContactFragment.newInstance());
        adapter = new PagerFragmentAdapter(getChildFragmentManager(), mTitles, fragments);
        binding.viewPager.setAdapter(adapter);

        binding.stlTab.setTabData(mTitles);
        binding.stlTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int index) {
                // Tab index maps directly to pager position, since titles and fragments share the
                // same order.
                binding.viewPager.setCurrentItem(index);
            }

            @Override
            public void onTabReselect(int index) {
            }
        });
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                binding.stlTab.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        binding.viewPager.setCurrentItem(0);
        // With one page the strip is hidden; the pager still shows page 0.
        binding.stlTab.setVisibility(View.GONE);
    }

}
