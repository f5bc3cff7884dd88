/*
 * Hosts the registration screen. It inflates us_act_reg and gets a RegViewModel from the shared
 * factory, scoped to this activity. In initData it hands that view model the activity and binding
 * it needs for watching the fields and for navigation.
 */
package com.welmenix.us.ui.register;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.welmenix.common.base.BaseActivity;
import com.welmenix.us.BR;
import com.welmenix.us.R;
import com.welmenix.us.api.ViewModelFactory;
import com.welmenix.us.databinding.UsActRegBinding;

/**
 * 描述：注册页面
 */
public class RegisterActivity extends BaseActivity<UsActRegBinding, RegViewModel> {
    @Override
    public void initImmersionBar() {
        mImmersionBar.titleBar(binding.rlTitle)
                .navigationBarColor(android.R.color.transparent)
                .statusBarColor(android.R.color.transparent)
                .navigationBarDarkIcon(true)
                .keyboardEnable(true)
                .init();
    }

    @Override
    public RegViewModel initViewModel() {

        ViewModelFactory factory = ViewModelFactory.getInstance(getApplication());
        RegViewModel viewModel = new ViewModelProvider(this, factory).get(RegViewModel.class);
        return viewModel;
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.us_act_reg;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initData() {
        // The base initData runs first, then setmActivity. Without that call no watchers are
        // attached to the fields, and mActivity stays null for the registration success path.
        super.initData();
        viewModel.setmActivity(this,binding);
    }
}
