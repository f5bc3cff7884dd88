/*
 * Hosts the password sign-in screen. It inflates us_act_pwd_login and gets a PwdViewModel from the
 * shared factory. In initData it hands that view model this activity and the binding, so the view
 * model can watch the input fields and start the next screen.
 */
package com.welmenix.us.ui.login.pwd_login;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.welmenix.common.base.BaseActivity;
import com.welmenix.us.BR;
import com.welmenix.us.R;
import com.welmenix.us.api.ViewModelFactory;
import com.welmenix.us.databinding.UsActPwdLoginBinding;

/**
 * 描述：密码登录页面
 */
public class PwdLoginActivity extends BaseActivity<UsActPwdLoginBinding, PwdViewModel> {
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
    public PwdViewModel initViewModel() {

        ViewModelFactory factory = ViewModelFactory.getInstance(getApplication());
        // ViewModelProvider scoped to this activity returns the same PwdViewModel across
        // configuration changes, so the values held in its observable fields are kept.
        PwdViewModel viewModel = new ViewModelProvider(this, factory).get(PwdViewModel.class);
        return viewModel;
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.us_act_pwd_login;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initData() {
        // Must run before a login can succeed, because the success callback starts the next
        // activity from the reference stored here.
        viewModel.setActivity(this,binding);
    }
}
