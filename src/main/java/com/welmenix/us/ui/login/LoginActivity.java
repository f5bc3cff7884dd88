/*
 * Hosts the phone-entry login screen: it inflates us_activity_login, binds the view model under
 * the viewModel variable, and hands itself and its binding to LoginViewModel.setActivity, which
 * wires the phone field and the first-run agreement popup.
 */
package com.welmenix.us.ui.login;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.welmenix.common.base.BaseActivity;
import com.welmenix.us.BR;
import com.welmenix.us.R;
import com.welmenix.us.api.ViewModelFactory;
import com.welmenix.us.databinding.UsActivityLoginBinding;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity<UsActivityLoginBinding, LoginViewModel> {

    @Override
    public void initImmersionBar() {
        // keyboardEnable(true) lets the immersion bar adjust the layout when the soft keyboard
        // opens over the phone field.
        mImmersionBar.titleBar(binding.llTitle)
                .navigationBarColor(android.R.color.transparent)
                .statusBarColor(android.R.color.transparent)
                .navigationBarDarkIcon(true).keyboardEnable(true)
                .init();
    }

    @Override
    public LoginViewModel initViewModel() {
        // The factory supplies the Repository that the view model constructor needs.
        ViewModelFactory factory = ViewModelFactory.getInstance(this.getApplication());
        return new ViewModelProvider(this, factory).get(LoginViewModel.class);
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.us_activity_login;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initData() {
        viewModel.setActivity(this, binding);
    }


}
