package com.mirivia.hzlapp;

import android.os.Bundle;

import com.welmenix.common.base.BaseActivity;
import com.welmenix.mvvm.base.BaseViewModel;
import com.welmenix.us.ui.login.LoginActivity;
import com.mirivia.hzlapp.databinding.ActivitySplashBinding;
import com.mirivia.hzlapp.ui.MainActivity;

/**
 * <p>描述：启动页，已登录进主页，否则进登录页</p>
 */
public class SplashActivity extends BaseActivity<ActivitySplashBinding, BaseViewModel> {

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_splash;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initData() {
        if (App.isLogin()) {
            startActivity(MainActivity.class);
        } else {
            startActivity(LoginActivity.class);
        }
        finish();
    }
}
