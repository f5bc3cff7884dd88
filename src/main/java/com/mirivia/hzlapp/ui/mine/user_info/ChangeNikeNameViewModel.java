/*
 * Edits the current user's nickname: the bound field starts from UserComm.user's name, onSubmit
 * rejects an empty value, and updateUserInfo sends the change to the repository. After success it
 * posts two RxBus events, what 6 with no data and what 7 carrying the new name. UserInfoActivity
 * listens for 7 to copy the name into UserComm.user and rebind its view.
 */
package com.mirivia.hzlapp.ui.mine.user_info;

import android.app.Application;
import android.text.TextUtils;

import androidx.databinding.ObservableField;

import com.welmenix.common.contants.UserComm;
import com.welmenix.common.http.ApiDisposableObserver;
import com.welmenix.mvvm.base.BaseViewModel;
import com.welmenix.mvvm.binding.command.BindingAction;
import com.welmenix.mvvm.binding.command.BindingCommand;
import com.welmenix.mvvm.bus.RxBus;
import com.welmenix.mvvm.utils.RxUtils;
import com.welmenix.mvvm.utils.ToastUtils;
import com.mirivia.hzlapp.api.Repository;
import com.mirivia.hzlapp.rxbus.EventBean;

import java.util.HashMap;
import java.util.Map;

public class ChangeNikeNameViewModel  extends BaseViewModel<Repository> {

    public ObservableField<String> et_nike_name=new ObservableField<>("");

    public ChangeNikeNameViewModel(Application application, Repository model) {
        super(application, model);
        // Prefills the edit box so the user changes the existing name instead of typing it from
        // scratch.
        et_nike_name.set(UserComm.user.getName());
    }


    public BindingCommand onSubmit=new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (TextUtils.isEmpty(et_nike_name.get())){
                ToastUtils.showShort("请输入昵称");
                return;
            }

            updateUserInfo("",et_nike_name.get());
        }
    });

    /**
     * Only non-empty arguments become request fields, so the call from onSubmit,
     * updateUserInfo("", "abc"), sends just phone and name=abc with no imagePath.
     */
    public void updateUserInfo(String imgStr,String name){
        Map<String, String> params=new HashMap<>();
        params.put("phone", UserComm.user.getPhone());
        if (!TextUtils.isEmpty(imgStr))
            params.put("imagePath", imgStr);
        if (!TextUtils.isEmpty(name))
            params.put("name", name);

        model.updateUserInfo(params)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(this)
                .subscribe(new ApiDisposableObserver<Object>(this,true) {
                    @Override
                    public void onResult(Object bean) {
                        ToastUtils.showShort("修改成功！");
                        et_nike_name.set(name);
                        RxBus.getDefault().post(new EventBean(6, null));
                        finish();
                        RxBus.getDefault().post(new EventBean(7,name));

                    }

                    @Override
                    public void onFail(int code, String i) {

                    }
                });
    }
}
