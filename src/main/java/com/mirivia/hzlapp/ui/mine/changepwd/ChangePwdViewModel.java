/*
 * Checks the three password fields bound from the change-password form and, when they pass, sends
 * them with the logged-in user's phone to the repository's updatePwd call. onSubmit only forwards
 * to submit. The checks run in a fixed order and stop at the first failure with a toast, so only
 * one message shows at a time. On success the user is logged out and sent to the login screen to
 * sign in with the new password.
 */
package com.mirivia.hzlapp.ui.mine.changepwd;

import android.app.Application;
import android.text.TextUtils;

import androidx.databinding.ObservableField;

import com.welmenix.common.base.AppManager;
import com.welmenix.common.contants.UserComm;
import com.welmenix.common.http.ApiDisposableObserver;
import com.welmenix.mvvm.base.BaseViewModel;
import com.welmenix.mvvm.binding.command.BindingAction;
import com.welmenix.mvvm.binding.command.BindingCommand;
import com.welmenix.mvvm.utils.RxUtils;
import com.welmenix.mvvm.utils.ToastUtils;
import com.welmenix.us.ui.login.LoginActivity;
import com.mirivia.hzlapp.api.Repository;

import java.util.HashMap;
import java.util.Map;

public class ChangePwdViewModel extends BaseViewModel<Repository> {

    public ObservableField<String> et_old_pwd=new ObservableField<>("");
    public ObservableField<String> et_new_pwd=new ObservableField<>("");
    public ObservableField<String> et_new_pwd_two=new ObservableField<>("");
    public ChangePwdViewModel(Application application, Repository model) {
        super(application, model);
    }

    public BindingCommand onSubmit=new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            submit();
        }
    });

    public void submit(){
        // Each field is tested for emptiness before its length, because TextUtils.isEmpty also
        // covers null and so guards the length() call after it; for example, an old password of 5
        // characters passes this check and stops at the next one.
        if (TextUtils.isEmpty(et_old_pwd.get())){
            ToastUtils.showShort("请输入当前密码");
            return;
        }if (et_old_pwd.get().length()<6){
            ToastUtils.showShort("请输入6位以上当前密码");
            return;
        }
        if (TextUtils.isEmpty(et_new_pwd.get())){
            ToastUtils.showShort("请输入新密码");
            return;
        }if (et_new_pwd.get().length()<6){
            ToastUtils.showShort("请输入6位以上新密码");
            return;
        }
        if (TextUtils.isEmpty(et_new_pwd_two.get())){
            ToastUtils.showShort("请再次输入新密码");
            return;
        }
        // Length is enforced on the new password only, so the confirmation just has to equal it
        // exactly; "abcdef" against "abcdeg" stops here even though both have 6 characters.
        if (!et_new_pwd.get().equals(et_new_pwd_two.get())){
            ToastUtils.showShort("两次输入的新密码不一致");
            return;
        }


        // All three entered values go to the server, including the confirmation that was already
        // compared here.
        Map<String, String> params=new HashMap<>();
        params.put("phone", UserComm.user.getPhone());
        params.put("oldPwd", et_old_pwd.get());
        params.put("newPwd", et_new_pwd.get());
        params.put("confirmPwd", et_new_pwd_two.get());


        model.updatePwd(params)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(this)
                .subscribe(new ApiDisposableObserver<Object>(this,true) {
                    @Override
                    public void onResult(Object bean) {
                        ToastUtils.showShort("密码修改成功，请去登录！");
                        // Logs out through UserComm.OutLogin, closes the activities tracked by
                        // AppManager and opens LoginActivity, so the user has to sign in again
                        // with the new password.
                        UserComm.OutLogin();
                        AppManager.getAppManager().finishAllActivity();
                        startActivity(LoginActivity.class);
                        finish();
                    }

                    @Override
                    public void onFail(int code, String i) {

                    }
                });
    }

}
