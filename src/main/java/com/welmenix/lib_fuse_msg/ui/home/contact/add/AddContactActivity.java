/*
 * Hosts the add-contact search screen. It creates AddContactViewModel through the module's
 * ViewModelFactory and binds act_add_contact with the view model as its viewModel variable. In
 * initData it passes itself and the binding to setBinding, which sets up all the listeners.
 */
package com.welmenix.lib_fuse_msg.ui.home.contact.add;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.welmenix.common.base.BaseActivity;
import com.welmenix.lib_fuse_msg.BR;
import com.welmenix.lib_fuse_msg.R;
import com.welmenix.lib_fuse_msg.api.ViewModelFactory;
import com.welmenix.lib_fuse_msg.databinding.ActAddContactBinding;

public class AddContactActivity extends BaseActivity<ActAddContactBinding, AddContactViewModel> {

    @Override
    public void initImmersionBar() {
        // Pads the title bar below the status bar, uses white status and navigation bars with dark
        // icons, and turns on the library's keyboard handling.
        mImmersionBar
                .titleBar(binding.llTitle)
                .navigationBarColor(R.color.white)
                .statusBarColor(R.color.white)
                .navigationBarDarkIcon(true)
                .statusBarDarkFont(true)
                .keyboardEnable(true)
                .init();
    }

    @Override
    public AddContactViewModel initViewModel() {
        ViewModelFactory factory = ViewModelFactory.getInstance(getApplication());
        return new ViewModelProvider(this, factory).get(AddContactViewModel.class);
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.act_add_contact;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initData() {
        super.initData();
        viewModel.setBinding(this, binding);
    }
}
