/*
 * Holds the state and actions of the forgotten-password screen. setBinding attaches a text watcher
 * to each of the four inputs. Each watcher copies its text into an ObservableField, updates a
 * nonempty flag, and enables submit only when all four flags are true. The SMS command checks the
 * phone number, requests a code through the repository and, on success, runs a 60-step countdown
 * that disables the send button and changes its text and colour. Submit checks password length and
 * match, sends the four fields to forgetPwd and closes the screen on success.
 */
package com.welmenix.us.ui.forget;

import android.app.Application;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;

import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.welmenix.common.http.ApiDisposableObserver;
import com.welmenix.common.utils.RxHelper;
import com.welmenix.common.utils.StringUtils;
import com.welmenix.mvvm.base.BaseViewModel;
import com.welmenix.mvvm.binding.command.BindingAction;
import com.welmenix.mvvm.binding.command.BindingCommand;
import com.welmenix.mvvm.utils.RxUtils;
import com.welmenix.mvvm.utils.ToastUtils;
import com.welmenix.us.R;
import com.welmenix.us.api.Repository;
import com.welmenix.us.databinding.UsActForgetPwdBinding;

import java.util.HashMap;
import java.util.Map;

public class ForgetPwdViewModel extends BaseViewModel<Repository> {
    private UsActForgetPwdBinding binding;
    private Context mContext;

    /**
     * Each flag records whether its input is nonempty. All start false and btn_enable starts
     * false, so submit stays disabled until every field has received text.
     */
    private boolean inputPhone = false;
    private boolean inputCode = false;
    private boolean inputNewPwd = false;
    private boolean inputNewPwdTwo = false;
    //输入的手机号
    public ObservableField<String> et_phone = new ObservableField<>("");
    //输入的验证码
    public ObservableField<String> et_code = new ObservableField<>("");
    //输入的密码
    public ObservableField<String> et_new_pwd = new ObservableField<>("");
    //再次输入的密码
    public ObservableField<String> et_new_pwd_two = new ObservableField<>("");
    //按钮是否可点击
    public ObservableField<Boolean> btn_enable = new ObservableField<>(false);

    //获取验证码按钮是否可点击
    public ObservableField<Boolean> send_sms_enable = new ObservableField<>(true);
    //获取验证码按钮文字颜色
    public ObservableInt send_sms_color = new ObservableInt();
    //获取验证码按钮文字
    public ObservableField<String> text_send_code = new ObservableField<>("获取验证码");

    //返回
    public BindingCommand onBack = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });
    //提交
    public BindingCommand onBtnSubmit = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            onSubmit();
        }
    });
    //获取验证码
    public BindingCommand onSendSMS = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // When isMobileNO rejects the current phone text, a toast is shown and no request is
            // made.
            if (!StringUtils.isMobileNO(et_phone.get())) {
                ToastUtils.showShort("请输入正确的手机号");
                return;
            }
            sendSmsCode();
        }
    });
    public ForgetPwdViewModel(Application application, Repository model) {
        super(application, model);
        // send_sms_color holds a colour resource id, not a resolved colour; it starts at the same
        // id that the countdown's onFinish restores.
        send_sms_color.set(R.color.color_FA7E34);
    }

    /**
     * Must be called once the binding exists and before the user types; each call adds another
     * watcher to every field.
     */
    public void setBinding(Context context,final UsActForgetPwdBinding binding) {
        this.mContext=context;
        this.binding = binding;
        binding.etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The field is written before the length check, so get() returns the text just
                // stored and not null.
                et_phone.set(editable.toString());
                if (et_phone.get().length() >= 1) {
                    inputPhone = true;
                } else {
                    inputPhone = false;
                }
                // Example: phone "138", code "1234", new password "abc" and an empty repeat give
                // false, so the button stays disabled until the repeat field gets a character.
                if (inputPhone && inputCode && inputNewPwd && inputNewPwdTwo) {
                    btn_enable.set(true);
                } else {
                    btn_enable.set(false);
                }
            }
        });
        // The remaining three watchers repeat the phone watcher's steps, each for its own field
        // and flag.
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
                if (et_code.get().length() >= 1) {
                    inputCode = true;
                } else {
                    inputCode = false;
                }
                if (inputPhone && inputCode && inputNewPwd && inputNewPwdTwo) {
                    btn_enable.set(true);
                } else {
                    btn_enable.set(false);
                }
            }
        });
        binding.etNewPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                et_new_pwd.set(editable.toString());
                if (et_new_pwd.get().length() >= 1) {
                    inputNewPwd = true;
                } else {
                    inputNewPwd = false;
                }
                if (inputPhone && inputCode && inputNewPwd && inputNewPwdTwo) {
                    btn_enable.set(true);
                } else {
                    btn_enable.set(false);
                }
            }
        });
        binding.etNewPwdTwo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                et_new_pwd_two.set(editable.toString());
                if (et_new_pwd_two.get().length() >= 1) {
                    inputNewPwdTwo = true;
                } else {
                    inputNewPwdTwo = false;
                }
                if (inputPhone && inputCode && inputNewPwd && inputNewPwdTwo) {
                    btn_enable.set(true);
                } else {
                    btn_enable.set(false);
                }
            }
        });
    }

    public void sendSmsCode() {
        // The request uses RxUtils' scheduler and exception transformers, and doOnSubscribe hands
        // the subscription to this view model; "2" is passed through unchanged.
        model.sendSms(et_phone.get(),"2")
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(this)
                .subscribe(new ApiDisposableObserver<String>(this, true) {
                    @Override
                    public void onResult(String code) {
                        ToastUtils.showShort("验证码发送成功！");
                        // The countdown starts only after a successful send, so a failed request
                        // leaves the send button enabled.
                        sendCodeResult();
                    }

                    @Override
                    public void onFail(int code, String message) {

                    }
                });
    }

    public void sendCodeResult() {
        // Counts from 60. Each tick keeps the button disabled and shows the received time value
        // followed by a fixed suffix, and onFinish restores the original enabled state, text and
        // colour.
        RxHelper.countdown((long) (60), new RxHelper.onCountdownOnClickListener() {
            @Override
            public void onCountdown(long time) {
                send_sms_enable.set(false);
                text_send_code.set(time + "s后重新获取");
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

    public void onSubmit() {
        // Any length below 6 is rejected: a 5-character password gets a toast, while one of
        // exactly 6 characters passes.
        if (et_new_pwd.get().length()<6){
            ToastUtils.showShort("请输入6位以上新密码");
            return;
        }
        // The comparison is exact and case-sensitive, so "abcdef" and "abcdeF" count as different.
        if (!et_new_pwd.get().equals(et_new_pwd_two.get())) {
            ToastUtils.showShort("两次输入的密码不一致");
            return;
        }
        // The keys are the request field names sent to forgetPwd. Phone and code go as typed, with
        // no further format check in this method.
        Map<String, String> params = new HashMap<>();
        params.put("phone", et_phone.get());
        params.put("captcha", et_code.get());
        params.put("newPwd", et_new_pwd.get());
        params.put("confirmPwd", et_new_pwd_two.get());
        model.forgetPwd(params)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(this)
                .subscribe(new ApiDisposableObserver<Object>(this, true) {
                    @Override
                    public void onResult(Object code) {
                        ToastUtils.showShort("密码设置成功，请去登录！");
                        // The screen closes only after the server reports success; both checks
                        // above stop earlier without any request.
                        finish();
                    }

                    @Override
                    public void onFail(int code, String message) {

                    }
                });
    }


}
