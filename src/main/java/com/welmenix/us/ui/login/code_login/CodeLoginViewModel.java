/*
 * Runs the SMS code step of login. setPhone shows the number and starts a 60-second resend
 * countdown. setActivity stores the activity and binding and mirrors the code field into et_code
 * and btn_enable. The send command requests a login code again and restarts the countdown on
 * success. The login command posts phone and captcha to the Repository, saves the returned user
 * data and opens the main screen.
 */
package com.welmenix.us.ui.login.code_login;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.welmenix.common.bean.UserBean;
import com.welmenix.common.contants.UserComm;
import com.welmenix.common.http.ApiDisposableObserver;
import com.welmenix.common.utils.RxHelper;
import com.welmenix.mvvm.base.BaseViewModel;
import com.welmenix.mvvm.binding.command.BindingAction;
import com.welmenix.mvvm.binding.command.BindingCommand;
import com.welmenix.mvvm.utils.RxUtils;
import com.welmenix.mvvm.utils.SpUtils;
import com.welmenix.mvvm.utils.ToastUtils;
import com.welmenix.us.R;
import com.welmenix.us.api.Repository;
import com.welmenix.us.databinding.UsActCodeLoginBinding;

import java.util.HashMap;
import java.util.Map;

public class CodeLoginViewModel extends BaseViewModel<Repository> {

    public CodeLoginViewModel(Application application, Repository model) {
        super(application, model);
    }

    public ObservableField<Boolean> btn_enable = new ObservableField<>(false);
    /**
     * Starts false, so resending is blocked until a countdown finishes; if setPhone gets an empty
     * number, no countdown runs and it stays false.
     */
    public ObservableField<Boolean> send_sms_enable = new ObservableField<>(false);
    public ObservableField<String> tv_phone = new ObservableField<>("");
    public ObservableField<String> et_code = new ObservableField<>("");
    public ObservableField<String> text_send_code = new ObservableField<>("");
    /**
     * Holds a color resource id, not an ARGB value; the countdown switches it between the grey and
     * dark ids.
     */
    public ObservableInt send_sms_color = new ObservableInt(R.color.color_999999);

    private UsActCodeLoginBinding binding;


    /**
     * 返回
     */
    public BindingCommand onBack = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });


    public BindingCommand onBtnLogin = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            login();
        }
    });

    /**
     * 发送验证码
     */

    public BindingCommand onSendSMS = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Requests a new code for the number in tv_phone, which setPhone filled from the
            // previous screen.
            sendSmsCode(tv_phone.get());
        }
    });



    /**
     * 微信登录
     */
    public BindingCommand onWeChat = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            ToastUtils.showShort("微信登录");
        }
    });

    /**
     * QQ登录
     */
    public BindingCommand onQQ = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            ToastUtils.showShort("qq登录");
        }
    });

    Activity mActivity;

    public void setActivity(Activity mActivity, UsActCodeLoginBinding binding) {
        this.mActivity = mActivity;
        this.binding = binding;
        binding.etCode.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable edt) {

                et_code.set(edt.toString());

                // Any non-empty code enables login; login() checks for emptiness again before
                // sending.
                if (et_code.get().length() >= 1) {
                    btn_enable.set(true);
                } else {
                    btn_enable.set(false);
                }
            }
        });
    }

    public void setPhone(String phone) {
        // Null or empty numbers are ignored: tv_phone stays empty and no countdown starts.
        if (!TextUtils.isEmpty(phone)) {
            tv_phone.set(phone);
            // The previous screen opens this one only after a code was sent, so the countdown
            // starts at once.
            sendCodeResult();
        }
    }

    public void sendSmsCode(String phone) {
        // Type "1" requests a login code, as on the phone entry screen.
        model.sendSms(phone,"1")  //手机号 type（1：登录）
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(CodeLoginViewModel.this)
                .subscribe(new ApiDisposableObserver<String>(CodeLoginViewModel.this, true) {
                    @Override
                    public void onResult(String data) {
                        ToastUtils.showShort("验证码发送成功！");
                        sendCodeResult();
                    }


                    @Override
                    public void onFail(int code, String message) {

                    }
                });
    }

    public void sendCodeResult() {
        // Each call starts a new 60-tick countdown. Every tick disables resending and shows the
        // remaining seconds, e.g. number 45 gives "45s后重新获取". onFinish re-enables resending with
        // the default label.
        RxHelper.countdown(60, new RxHelper.onCountdownOnClickListener() {
            @Override
            public void onCountdown(long number) {
                send_sms_enable.set(false);
                text_send_code.set(number + "s后重新获取");
                send_sms_color.set(R.color.color_CED1D6);
            }

            @Override
            public void onFinish() {
                send_sms_enable.set(true);
                text_send_code.set("获取验证码");
                send_sms_color.set(R.color.color_333333);
            }
        });

    }


    public void login() {

        // A null or empty code stops here with a toast, and no request is made.
        if (TextUtils.isEmpty(et_code.get())) {
            ToastUtils.showShort("请输入验证码");
            return;
        }

        Map<String, String> param = new HashMap<>();

        // The number and code are sent under the keys phone and captcha.
        param.put("phone", tv_phone.get());
        param.put("captcha", et_code.get());
        model.login(param)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(CodeLoginViewModel.this)
                .subscribe(new ApiDisposableObserver<UserBean>(CodeLoginViewModel.this, true) {
                    @Override
                    public void onResult(UserBean data) {
                        // User info is always saved. The command account is saved only when the
                        // response carries one, and user_type is also stored in preferences.
                        UserComm.SetUserInfo(data.getUserInfo(), true);

                        if (data.getCommandAccount() != null){
                            UserComm.SetAccount(data.getCommandAccount(), true);
                        }

                        SpUtils.setParam("user_type", data.getUserInfo().getUserType());
                        //登录成功之后，关闭登录页面，跳转首页
                        ComponentName comp = new ComponentName(mActivity, "com.mirivia.hzlapp.ui.MainActivity");
                        Intent intent = new Intent();
                        intent.setComponent(comp);
                        intent.setAction("android.intent.action.VIEW");
                        mActivity.startActivity(intent);
                        finish();

                    }

                    @Override
                    public void onFail(int code, String message) {

                    }
                });

    }
}
