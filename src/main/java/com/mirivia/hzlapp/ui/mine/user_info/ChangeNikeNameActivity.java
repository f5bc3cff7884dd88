/*
 * Hosts the nickname-editing screen: it inflates act_change_nike_name, styles the system bars
 * white with dark icons, gets ChangeNikeNameViewModel from the shared ViewModelFactory so it
 * receives the Repository, and lets the title bar's left button close the screen. Editing and
 * saving live in the view model and are reached through data binding.
 */
package com.mirivia.hzlapp.ui.mine.user_info;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.welmenix.common.base.BaseActivity;
import com.mirivia.hzlapp.R;
import com.mirivia.hzlapp.api.ViewModelFactory;
import com.mirivia.hzlapp.databinding.ActChangeNikeNameBinding;

public class ChangeNikeNameActivity extends BaseActivity<ActChangeNikeNameBinding, ChangeNikeNameViewModel> {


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
    public ChangeNikeNameViewModel initViewModel() {
        // getInstance is given the Application, and the factory then builds
        // ChangeNikeNameViewModel with its (Application, Repository) constructor, which the
        // default provider could not call.
        ViewModelFactory factory = ViewModelFactory.getInstance(getApplication());
        return new ViewModelProvider(this, factory).get(ChangeNikeNameViewModel.class);
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.act_change_nike_name;
    }

    @Override
    public int initVariableId() {
        // data-binding variable id
        return 1;
    }

    @Override
    public void initData() {

        binding.titlebar.getLeftImageButton()
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });


    }
}
