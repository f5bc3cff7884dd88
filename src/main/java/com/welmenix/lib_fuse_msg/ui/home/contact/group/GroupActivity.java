/*
 * Hosts the group list screen. It styles the status and navigation bars from the title bar and
 * gets GroupViewModel from the application-wide factory. In initData it hands the binding to the
 * view model, which builds the list and starts the first load, and then makes the back button
 * close the screen.
 */
package com.welmenix.lib_fuse_msg.ui.home.contact.group;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.welmenix.common.base.BaseActivity;
import com.welmenix.lib_fuse_msg.BR;
import com.welmenix.lib_fuse_msg.R;
import com.welmenix.lib_fuse_msg.api.ViewModelFactory;
import com.welmenix.lib_fuse_msg.databinding.ActGroupBinding;

public class GroupActivity extends BaseActivity<ActGroupBinding, GroupViewModel> {

    @Override
    public void initImmersionBar() {
        mImmersionBar.titleBar(binding.titlebar)
                .navigationBarColor(R.color.white)
                .statusBarColor(R.color.white)
                .navigationBarDarkIcon(true)
                .statusBarDarkFont(true)
                .keyboardEnable(true)
                .init();
    }

    @Override
    public GroupViewModel initViewModel() {
        //使用application进行初始化
        ViewModelFactory factory = ViewModelFactory.getInstance(getApplication());
        // Activity-scoped, so the same GroupViewModel instance is returned while this activity's
        // ViewModelStore lives.
        return new ViewModelProvider(this, factory).get(GroupViewModel.class);
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.act_group;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initData() {
        super.initData();
        // Sets up the recycler view and refresh layout and fires the first request, so the binding
        // must be inflated by this point.
        viewModel.setBinding(this, binding);

        binding.titlebar.getLeftImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
