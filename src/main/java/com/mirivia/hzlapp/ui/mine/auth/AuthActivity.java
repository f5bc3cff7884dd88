package com.mirivia.hzlapp.ui.mine.auth;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.welmenix.common.base.BaseActivity;
import com.mirivia.hzlapp.BR;
import com.mirivia.hzlapp.R;
import com.mirivia.hzlapp.api.ViewModelFactory;
import com.mirivia.hzlapp.databinding.ActAuthBinding;

/**
 * <p>描述：实名认证</p>
 */
public class AuthActivity extends BaseActivity<ActAuthBinding, AuthViewModel> {

    @Override
    public AuthViewModel initViewModel() {
        ViewModelFactory factory = ViewModelFactory.getInstance(getApplication());
        return new ViewModelProvider(this, factory).get(AuthViewModel.class);
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.act_auth;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initData() {
        binding.titlebar.getLeftImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.acbSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewModel.submit();
            }
        });
    }

    @Override
    public void initViewObservable() {
        viewModel.uc.typeEvent.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer type) {
                binding.ivFgsb.setVisibility(type == 1 ? View.VISIBLE : View.INVISIBLE);
                binding.ivDssb.setVisibility(type == 2 ? View.VISIBLE : View.INVISIBLE);
            }
        });
    }
}
