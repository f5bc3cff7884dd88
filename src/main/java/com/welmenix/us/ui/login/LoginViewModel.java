/*
 * Drives the phone-number login screen. setActivity must be called once the binding exists: it
 * stores the activity and binding, shows the user agreement popup on first run, and mirrors the
 * phone EditText into et_phone and btn_enable. The login button checks the number and the
 * agreement checkbox, then requests a login SMS code through the Repository. On success it opens
 * CodeLoginActivity with the phone number. The register and password-login commands simply open
 * their screens.
 */
package com.welmenix.us.ui.login;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;

import androidx.databinding.ObservableField;

import com.welmenix.common.base.AppManager;
import com.welmenix.common.contants.AppConfig;
import com.welmenix.common.http.ApiDisposableObserver;
import com.welmenix.common.utils.StringUtils;
import com.welmenix.common.web.WebActivity;
import com.welmenix.common.widget.popup.AgrPopupView;
import com.welmenix.mvvm.base.BaseViewModel;
import com.welmenix.mvvm.binding.command.BindingAction;
import com.welmenix.mvvm.binding.command.BindingCommand;
import com.welmenix.mvvm.binding.command.BindingConsumer;
import com.welmenix.mvvm.utils.RxUtils;
import com.welmenix.mvvm.utils.SpUtils;
import com.welmenix.mvvm.utils.ToastUtils;
import com.welmenix.us.api.Repository;
import com.welmenix.us.databinding.UsActivityLoginBinding;
import com.welmenix.us.ui.login.code_login.CodeLoginActivity;
import com.welmenix.us.ui.login.pwd_login.PwdLoginActivity;
import com.welmenix.us.ui.register.RegisterActivity;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;

public class LoginViewModel extends BaseViewModel<Repository> {

    public LoginViewModel(Application application, Repository model) {
        super(application, model);
    }

    /**
     * True once the phone field holds at least one character; only the text watcher in setActivity
     * sets it.
     */
    public ObservableField<Boolean> btn_enable = new ObservableField<>(false);
    public ObservableField<String> et_phone = new ObservableField<>("");

    //双击退出
    private long mPressedTime;
    /**
     * Window in milliseconds for the double-press exit in the agreement popup; mPressedTime holds
     * the last press and starts at 0, so the first press always shows the hint.
     */
    private long mIntervalTime = 2000;
    private UsActivityLoginBinding binding;
    private Activity mActivity;


    /**
     * 跳转到注册
     */
    public BindingCommand OnClickRegister = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            startActivity(RegisterActivity.class);
        }
    });

    /**
     * 跳转到 切换登录方式
     */
    public BindingCommand onChangeLoginType = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            startActivity(PwdLoginActivity.class);
        }
    });


    /**
     * Kept in a field so the popup callbacks, which run after show(), can dismiss it.
     */
    private BasePopupView popup;

    public void setActivity(Activity mActivity, UsActivityLoginBinding binding) {
        this.mActivity = mActivity;
        this.binding = binding;
        protocol(mActivity);
        binding.etPhone.addTextChangedListener(new TextWatcher() {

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

                // et_phone is refreshed on every edit; onBtnLogin and the SMS success handler read
                // it from here.
                et_phone.set(edt.toString());

                // Any non-empty text enables the button, e.g. a single digit; the full number
                // format is checked only when the button is pressed.
                if (edt.toString().length() >= 1) {
                    btn_enable.set(true);
                } else {
                    btn_enable.set(false);
                }
            }
        });
    }

    //添加用户协议弹窗
    public void protocol(Activity mActivity) {
        // An unset IsFirst reads as true, so the popup shows on every launch until the user
        // accepts; only isOk stores false.
        boolean isFirst = (boolean) SpUtils.getParam("IsFirst", true);

        if (isFirst) {
            // Back and outside touches cannot dismiss the popup, so it closes only through isOk or
            // the second press in onExit.
            popup = new XPopup.Builder(mActivity).dismissOnBackPressed(false).dismissOnTouchOutside(false).asCustom(new AgrPopupView(mActivity, new AgrPopupView.OnCall() {
                @Override
                public void isOk() {
                    SpUtils.setParam("IsFirst", false);
                    popup.dismiss();
                }

                @Override
                public void toAgr() {
                    // Passes the address under url and the heading under title; toPri and the
                    // checkbox link commands use the same keys.
                    Bundle bundle = new Bundle();
                    bundle.putString("url", AppConfig.agr_url);
                    bundle.putString("title", "用户服务协议");
                    startActivity(WebActivity.class, bundle);
                }

                @Override
                public void toPri() {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", AppConfig.pri_url);
                    bundle.putString("title", "隐私政策");
                    startActivity(WebActivity.class, bundle);
                }

                @Override
                public void onExit() {
                    // Example: a press at 10000 ms shows the hint and records 10000; a second
                    // press at 11500 ms is 1500 ms later, within 2000, so all activities finish; a
                    // press at 12500 ms would instead show the hint again and record 12500.
                    long mNowTime = System.currentTimeMillis();//获取本次按键时间
                    if ((mNowTime - mPressedTime) > mIntervalTime) {
                        ToastUtils.showShort("再按一次退出");
                        mPressedTime = mNowTime;
                    } else {
                        popup.dismiss();
                        AppManager.getAppManager().finishAllActivity();
                    }
                }
            })).show();
        }
    }

    /**
     * 隐私协议是否选中
     */

    public ObservableField<Boolean> cb_check = new ObservableField<>(true);


    //使用标准的Command
    /**
     * 选中、不选中隐私协议
     */

    public BindingCommand<Boolean> onCheckChangeCommand = new BindingCommand<>(new BindingConsumer<Boolean>() {
        @Override
        public void call(Boolean hasFocus) {
            // Keeps cb_check in step with the checkbox; the hasFocus argument carries the checked
            // state.
            cb_check.set(hasFocus);
        }
    });

    /**
     * 跳转到用户服务协议
     */
    public BindingCommand onClickSAgr = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Opening either agreement also ticks the checkbox, so reading a document counts as
            // agreeing.
            cb_check.set(true);
            Bundle bundle = new Bundle();
            bundle.putString("url", AppConfig.agr_url);
            bundle.putString("title", "用户服务协议");
            startActivity(WebActivity.class, bundle);
        }
    });

    /**
     * 跳转到隐私政策
     */
    public BindingCommand onClickPAgr = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            cb_check.set(true);
            Bundle bundle = new Bundle();
            bundle.putString("url", AppConfig.pri_url);
            bundle.putString("title", "隐私政策");
            startActivity(WebActivity.class, bundle);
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

    /**
     * 登录
     */
    public BindingCommand onBtnLogin = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Number format is checked before the agreement, so an invalid number is reported
            // first; the SMS request goes out only when both checks pass.
            if (!StringUtils.isMobileNO(et_phone.get())) {
                ToastUtils.showShort("请输入正确的手机号");
                return;
            }
            if (!cb_check.get()) {
                ToastUtils.showShort("请先阅读勾选下方协议");
                return;
            }
            sendSmsCode(et_phone.get());
        }
    });

    public void sendSmsCode(String phone) {
        // Type "1" asks for a login code. On success the code screen opens with the phone read
        // from et_phone at that moment, not from the phone argument. That screen starts its resend
        // countdown on arrival because a code was just sent.
        model.sendSms(phone,"1")  //手机号 type（1：登录）
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(LoginViewModel.this)
                .subscribe(new ApiDisposableObserver<String>(LoginViewModel.this, true) {
                    @Override
                    public void onResult(String code) {
                        ToastUtils.showShort("验证码发送成功！");
                        Bundle bundle = new Bundle();
                        bundle.putString("phone",et_phone.get());
                        startActivity(CodeLoginActivity.class, bundle);
                    }

                    @Override
                    public void onFail(int code, String message) {

                    }
                });
    }

}
