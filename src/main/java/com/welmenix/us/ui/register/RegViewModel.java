/*
 * Backs the registration screen. setmActivity attaches four TextWatchers that copy name, phone,
 * captcha and password into observable fields and recompute btn_enable from one flag per field.
 * The SMS command checks the phone format and asks the repository to send a code. On success it
 * starts a countdown from 60 that disables the send button and changes its label and color until
 * the countdown ends. The register command validates phone and password and posts the typed
 * values. On success it stores the user data, opens the main screen and closes this one.
 */
package com.welmenix.us.ui.register;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;

import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.welmenix.common.bean.UserBean;
import com.welmenix.common.contants.UserComm;
import com.welmenix.common.http.ApiDisposableObserver;
import com.welmenix.common.utils.RxHelper;
import com.welmenix.common.utils.StringUtils;
import com.welmenix.mvvm.base.BaseViewModel;
import com.welmenix.mvvm.binding.command.BindingAction;
import com.welmenix.mvvm.binding.command.BindingCommand;
import com.welmenix.mvvm.utils.RxUtils;
import com.welmenix.mvvm.utils.SpUtils;
import com.welmenix.mvvm.utils.ToastUtils;
import com.welmenix.us.R;
import com.welmenix.us.api.Repository;
import com.welmenix.us.databinding.UsActRegBinding;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述：注册ViewModel
 */
public class RegViewModel extends BaseViewModel<Repository> {
    /**
     * Assigned in setmActivity and used as the context for starting the next screen after
     * registration succeeds.
     */
    private Activity mActivity;
    private UsActRegBinding binding;
    /**
     * Each flag is true while its field holds at least one character. Any watcher sets btn_enable
     * to true only when all four flags are true, so clearing any single field disables it.
     */
    private boolean inputName=false;
    private boolean inputPhone=false;
    private boolean inputCode=false;
    private boolean inputPwd=false;
    public ObservableField<String> et_name=new ObservableField<>("");
    public ObservableField<String> et_phone=new ObservableField<>("");
    public ObservableField<String> et_code=new ObservableField<>("");
    public ObservableField<String> et_pwd=new ObservableField<>("");
    public ObservableField<Boolean> btn_enable=new ObservableField<>(false);
    /**
     * Toggled by the countdown: false while a code has recently been sent, and true again when the
     * countdown finishes.
     */
    public ObservableField<Boolean> send_sms_enable=new ObservableField<>(true);
    /**
     * Holds a color resource id, not a color value. The constructor sets the idle resource, and
     * the countdown switches between it and a second resource.
     */
    public ObservableInt send_sms_color=new ObservableInt();
    /**
     * Starts as the idle label and is rewritten on each countdown tick.
     */
    public ObservableField<String> text_send_code=new ObservableField<>("获取验证码");

    public BindingCommand onBack =new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    public BindingCommand onBtnLogin =new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            register();
        }
    });

    public BindingCommand onSendSMS =new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // The phone must pass StringUtils.isMobileNO before any request is made; otherwise a
            // toast asks for a correct number and nothing is sent.
            if (!StringUtils.isMobileNO(et_phone.get())) {
                ToastUtils.showShort("请输入正确的手机号");
                return;
            }
            sendSmsCode();
        }
    });

    /**
     * Leaves registration the same way onBack does, by finishing the screen.
     */
    public BindingCommand onBackLogin =new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    public RegViewModel(Application application, Repository model) {
        super(application, model);
        // This initial resource is the same one onFinish restores in sendCodeResult, so the button
        // looks the same before the first send and after each countdown.
        send_sms_color.set(R.color.color_FA7E34);
    }

    public void setmActivity(Activity mActivity, UsActRegBinding binding) {
        this.mActivity=mActivity;
        this.binding=binding;

        binding.etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                et_name.set(editable.toString());

                if (et_name.get().length()>=1){
                    inputName=true;
                }else {
                    inputName=false;
                }
                if (inputName && inputPhone && inputCode && inputPwd){
                    btn_enable.set(true);
                }else {
                    btn_enable.set(false);
                }
            }
        });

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

                // Only non-emptiness is tracked here; the phone format is checked later by
                // onSendSMS and register.
                if (et_phone.get().length()>=1){
                    inputPhone=true;
                }else {
                    inputPhone=false;
                }
                if (inputName && inputPhone && inputCode && inputPwd){
                    btn_enable.set(true);
                }else {
                    btn_enable.set(false);
                }
            }
        });

        binding.etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                et_code.set(editable.toString());

                if (et_code.get().length()>=1){
                    inputCode=true;
                }else {
                    inputCode=false;
                }
                if (inputName && inputPhone && inputCode && inputPwd){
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
                if (inputName && inputPhone && inputCode && inputPwd){
                    btn_enable.set(true);
                }else {
                    btn_enable.set(false);
                }
            }
        });
    }

    /**
     * 发送短信
     */
    public void sendSmsCode() {
        // The second argument is the fixed string "0". The countdown is started only from
        // onResult, so when the request fails the send button stays enabled.
        model.sendSms(et_phone.get(), "0")
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(this)
                .subscribe(new ApiDisposableObserver<String>(this, true) {
                    @Override
                    public void onResult(String code) {
                        ToastUtils.showShort("验证码发送成功！");
                        sendCodeResult();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                    }
                });
    }


    /**
     * 控制短信获取间隔
     */
    public void sendCodeResult() {
        // Counts down from 60 through RxHelper. Each onCountdown tick disables sending and shows
        // the remaining count; for example, 42 gives the label "42s后重新获取". onFinish restores the
        // enabled state, the original label and the idle color.
        RxHelper.countdown(60L, new RxHelper.onCountdownOnClickListener() {
            @Override
            public void onCountdown(long number) {
                send_sms_enable.set(false);
                text_send_code.set(number+"s"+"后重新获取");
                send_sms_color.set(R.color.color_CED1D6);
            }
            @Override
            public void onFinish() {
                send_sms_enable.set(true);
                text_send_code.set("获取验证码");
                send_sms_color.set(R.color.color_FA7E34);
            }
        });
    }

    /**
     * 注册
     */
    public void register() {
        // Phone format is checked first, then password length. A five-character password such as
        // "abcde" is rejected and six characters pass. Because et_pwd starts as "", an untouched
        // field gives length 0 rather than null. Name and captcha are sent as typed.
        if (!StringUtils.isMobileNO(et_phone.get())) {
            ToastUtils.showShort("请输入正确的手机号");
            return;
        }
        if (et_pwd.get().length()<6) {
            ToastUtils.showShort("请输入6位以上密码");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("name", et_name.get());
        params.put("phone", et_phone.get());
        params.put("captcha", et_code.get());
        params.put("password", et_pwd.get());
        // thirdAccountSource is always sent with the literal value app, alongside the four typed
        // fields.
        params.put("thirdAccountSource", "app");
        model.register(params)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(RegViewModel.this)
                .subscribe(new ApiDisposableObserver<UserBean>(this, true) {
                    @Override
                    public void onResult(UserBean bean) {
                        // Stores user info unconditionally, stores the command account only when
                        // the response includes one, and writes the user type under the key
                        // user_type before navigating.
                        UserComm.SetUserInfo(bean.getUserInfo(), true);
                        if (bean.getCommandAccount() != null) {
                            UserComm.SetAccount(bean.getCommandAccount(), true);
                        }
                        SpUtils.setParam("user_type", bean.getUserInfo().getUserType());

                        // Opens the main screen by a class-name string with a VIEW action, using
                        // mActivity as the package context, then finishes the registration screen.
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
