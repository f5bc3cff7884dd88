/*
 * Hosts the SMS code entry screen. It takes the phone number passed under the phone extra and
 * inflates us_act_code_login. It then hands the number, followed by itself and its binding, to
 * CodeLoginViewModel, which starts the resend countdown and tracks the code field.
 */
package com.welmenix.us.ui.login.code_login;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.welmenix.common.base.BaseActivity;
import com.welmenix.us.BR;
import com.welmenix.us.R;
import com.welmenix.us.api.ViewModelFactory;
import com.welmenix.us.databinding.UsActCodeLoginBinding;

public class CodeLoginActivity extends BaseActivity<UsActCodeLoginBinding, CodeLoginViewModel> {

    private String phone;

    @Override
    public void initImmersionBar() {
        mImmersionBar.titleBar(binding.rlTitle)
                .navigationBarColor(android.R.color.transparent)
                .statusBarColor(android.R.color.transparent)
                .navigationBarDarkIcon(true).keyboardEnable(true)
                .init();
    }

    @Override
    public void initParam() {
        // With no extras, phone stays null; setPhone then ignores it, so no countdown starts.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            phone = bundle.getString("phone");
        }
    }

    @Override
    public CodeLoginViewModel initViewModel() {
        ViewModelFactory factory = ViewModelFactory.getInstance(this.getApplication());
        return new ViewModelProvider(this, factory).get(CodeLoginViewModel.class);
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.us_act_code_login;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initData() {
        // setPhone runs before setActivity and relies on initParam having already read the extra.
        viewModel.setPhone(phone);
        viewModel.setActivity(this, binding);
    }

}
