/*
 * Backs the password sign-in screen. setActivity attaches TextWatchers that copy each EditText
 * into et_phone and et_pwd and recompute btn_enable, so the fields and the button state follow
 * typing. The login command runs toLogin, which validates the copied values and posts phone and
 * password through the repository. On success it stores the returned user data, opens the main
 * screen and closes this one. The back and forget-password commands navigate, and the WeChat and
 * QQ commands only show a toast.
 */
package com.welmenix.us.ui.login.pwd_login;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import androidx.databinding.ObservableField;

import com.welmenix.common.bean.UserBean;
import com.welmenix.common.contants.UserComm;
import com.welmenix.common.http.ApiDisposableObserver;
import com.welmenix.mvvm.base.BaseViewModel;
import com.welmenix.mvvm.binding.command.BindingAction;
import com.welmenix.mvvm.binding.command.BindingCommand;
import com.welmenix.mvvm.utils.RxUtils;
import com.welmenix.mvvm.utils.SpUtils;
import com.welmenix.mvvm.utils.ToastUtils;
import com.welmenix.us.api.Repository;
import com.welmenix.us.databinding.UsActPwdLoginBinding;
import com.welmenix.us.ui.forget.ForgetPwdActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述：密码登录页面
 */
public class PwdViewModel extends BaseViewModel<Repository> {
    /**
     * Set by setActivity and used as the context for starting the next activity in the login
     * success callback, so setActivity has to be called before any login succeeds.
     */
    private Activity mActivity;
    private UsActPwdLoginBinding binding;
    /**
     * Each flag is true while its field holds at least one character. Each watcher updates its own
     * flag and then reads both, so btn_enable is true only while both fields are non-empty.
     */
    private boolean inputPhone=false;
    private boolean inputPwd=false;
    public ObservableField<String> et_phone=new ObservableField<>("");
    public ObservableField<String> et_pwd=new ObservableField<>("");
    public ObservableField<Boolean> btn_enable=new ObservableField<>(false);

    public BindingCommand onBack =new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    public BindingCommand onBtnLogin =new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            toLogin();
        }
    });

    public BindingCommand onForgetPwd =new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            startActivity(ForgetPwdActivity.class);
        }
    });

    public BindingCommand onWeChat =new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Both social-login commands show a toast saying the feature is under development and
            // do nothing else.
            ToastUtils.showShort("正在开发中");
        }
    });

    public BindingCommand onQQ =new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            ToastUtils.showShort("正在开发中");
        }
    });

    public PwdViewModel(Application application, Repository model) {
        super(application, model);
    }

    public void setActivity(Activity mActivity, UsActPwdLoginBinding binding) {
        this.mActivity=mActivity;
        this.binding=binding;

        binding.etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                et_phone.set(editable.toString());

                // For example, deleting the last digit leaves length 0, which clears inputPhone
                // and disables the button even if a password is present.
                if (et_phone.get().length()>=1){
                    inputPhone=true;
                }else {
                    inputPhone=false;
                }
                if (inputPhone && inputPwd){
                    btn_enable.set(true);
                }else {
                    btn_enable.set(false);
                }
            }
        });


        binding.etPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                et_pwd.set(editable.toString());

                if (et_pwd.get().length()>=1){
                    inputPwd=true;
                }else {
                    inputPwd=false;
                }
                if (inputPhone && inputPwd){
                    btn_enable.set(true);
                }else {
                    btn_enable.set(false);
                }
            }
        });
    }

    /**
     * 登录
     */
    public void toLogin() {
        // Checks run in order and stop at the first failure: empty phone, then empty password,
        // then a password shorter than six characters. So "12345" is rejected and "123456" passes.
        if (TextUtils.isEmpty(et_phone.get())) {
            ToastUtils.showShort("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(et_pwd.get())) {
            ToastUtils.showShort("请输入密码");
            return;
        }
        if (et_pwd.get().length()<6) {
            ToastUtils.showShort("请输入6位以上密码");
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put("phone", et_phone.get());
        map.put("password", et_pwd.get());
        // The view model is passed to doOnSubscribe, which in RxJava receives the request's
        // Disposable when the subscription starts.
        model.login(map)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(PwdViewModel.this)
                .subscribe(new ApiDisposableObserver<UserBean>(this, true) {
                    @Override
                    public void onResult(UserBean bean) {
                        // User info is always saved. The command account is saved only when the
                        // response includes one, and the user type is written through SpUtils
                        // under the key user_type.
                        UserComm.SetUserInfo(bean.getUserInfo(), true);
                        if (bean.getCommandAccount() != null) {
                            UserComm.SetAccount(bean.getCommandAccount(), true);
                        }
                        SpUtils.setParam("user_type", bean.getUserInfo().getUserType());

                        // The next screen is named by a class-name string in a ComponentName and
                        // given an explicit VIEW action, not by a class literal. finish()
                        // afterward closes this view model's screen.
                        ComponentName comp = new ComponentName(mActivity, "com.mirivia.hzlapp.ui.MainActivity");
                        Intent intent = new Intent();
                        intent.setComponent(comp);
                        intent.setAction("android.intent.action.VIEW");
                        mActivity.startActivity(intent);
                        finish();

                    }

                    @Override
                    public void onFail(int code, String msg) {
                    }
                });
    }
}
