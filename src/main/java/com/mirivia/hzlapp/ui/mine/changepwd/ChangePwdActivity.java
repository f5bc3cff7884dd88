/*
 * Hosts the change-password screen: it inflates act_change_pwd, tints the status and navigation
 * bars white with dark icons, obtains ChangePwdViewModel through the shared ViewModelFactory, and
 * makes the title bar's left button close the screen, while the bound view model handles input
 * checks and submission.
 */
package com.mirivia.hzlapp.ui.mine.changepwd;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.welmenix.common.base.BaseActivity;
import com.mirivia.hzlapp.R;
import com.mirivia.hzlapp.api.ViewModelFactory;
import com.mirivia.hzlapp.databinding.ActChangePwdBinding;

public class ChangePwdActivity extends BaseActivity<ActChangePwdBinding, ChangePwdViewModel> {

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
    public ChangePwdViewModel initViewModel() {
        // The factory supplies the Repository that ChangePwdViewModel's two-argument constructor
        // requires, which the default ViewModelProvider factory could not pass in.
        ViewModelFactory factory = ViewModelFactory.getInstance(getApplication());
        return new ViewModelProvider(this, factory).get(ChangePwdViewModel.class);
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.act_change_pwd;
    }

    @Override
    public int initVariableId() {
        // data-binding variable id
        return 1;
    }

    @Override
    public void initData() {
        binding.titlebar.getLeftImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
