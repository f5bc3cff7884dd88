/*
 * Hosts the forgotten-password screen. It gives BaseActivity the layout and the binding variable
 * id, builds ForgetPwdViewModel through the shared ViewModelFactory, and in initData hands the
 * view model this activity and the binding so it can watch the input fields.
 */
package com.welmenix.us.ui.forget;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.welmenix.common.base.BaseActivity;
import com.welmenix.us.BR;
import com.welmenix.us.R;
import com.welmenix.us.api.ViewModelFactory;
import com.welmenix.us.databinding.UsActForgetPwdBinding;

/**
 * Description: 忘记密码页面
 */
public class ForgetPwdActivity extends BaseActivity<UsActForgetPwdBinding, ForgetPwdViewModel> {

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
    public ForgetPwdViewModel initViewModel() {
        ViewModelFactory factory=ViewModelFactory.getInstance(getApplication());
        // A ViewModelProvider scoped to this activity returns the existing instance across
        // configuration changes, so the factory creates one only when none exists yet.
        ViewModelProvider provider = new ViewModelProvider(this, factory);
        return provider.get(ForgetPwdViewModel.class);
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.us_act_forget_pwd;
    }



    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initData() {
        super.initData();
        viewModel.setBinding(this,binding);
    }


}
