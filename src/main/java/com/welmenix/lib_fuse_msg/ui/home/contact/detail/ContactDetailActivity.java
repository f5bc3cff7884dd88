/*
 * Shows the detail screen for one contact. initParam reads four string extras from the launching
 * intent into fields. initViewModel gets the view model from the application-wide
 * ViewModelFactory. initData wires the title bar's back button and hands the binding and those
 * extras to the view model. Because the extras are only passed on in initData, they reach the view
 * model only if initParam has run before it.
 */
package com.welmenix.lib_fuse_msg.ui.home.contact.detail;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.welmenix.common.base.BaseActivity;
import com.welmenix.lib_fuse_msg.BR;
import com.welmenix.lib_fuse_msg.R;
import com.welmenix.lib_fuse_msg.api.ViewModelFactory;
import com.welmenix.lib_fuse_msg.databinding.ActContactDetailBinding;

public class ContactDetailActivity extends BaseActivity<ActContactDetailBinding, ContactDetailViewModel> {
    /**
     * Each of these holds a null when the intent has no extras or lacks that key. That null is
     * passed unchanged to the view model.
     */
    private String image, name, commandAccount, customizeUserId;

    @Override
    public void initParam() {
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            image = bundle.getString("image");
            name = bundle.getString("name");
            commandAccount = bundle.getString("commandAccount");
            customizeUserId = bundle.getString("customizeUserId");
        }
    }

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
    public ContactDetailViewModel initViewModel() {
        //使用application进行初始化
        ViewModelFactory factory = ViewModelFactory.getInstance(getApplication());
        // Scoped to this activity, so the provider returns the same view model instance for as
        // long as the activity's ViewModelStore lives.
        return new ViewModelProvider(this, factory).get(ContactDetailViewModel.class);
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.act_contact_detail;
    }

    @Override
    public int initVariableId() {
        // Id of the layout's viewModel variable, which the binding is given so the layout can read
        // the view model's observable fields and commands.
        return BR.viewModel;
    }

    @Override
    public void initData() {
        super.initData();
        binding.titlebar.getLeftImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Must run after binding and viewModel exist, because setBinding writes straight into the
        // layout.
        viewModel.setBinding(this, binding, image, name, commandAccount, customizeUserId);
    }
}
