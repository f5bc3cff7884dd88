package com.mirivia.hzlapp.ui.mine.auth;

import android.app.Application;
import android.text.TextUtils;

import androidx.databinding.ObservableField;

import com.welmenix.common.contants.UserComm;
import com.welmenix.common.http.ApiDisposableObserver;
import com.welmenix.mvvm.base.BaseViewModel;
import com.welmenix.mvvm.binding.command.BindingAction;
import com.welmenix.mvvm.binding.command.BindingCommand;
import com.welmenix.mvvm.binding.command.BindingConsumer;
import com.welmenix.mvvm.bus.RxBus;
import com.welmenix.mvvm.bus.event.SingleLiveEvent;
import com.welmenix.mvvm.utils.RxUtils;
import com.welmenix.mvvm.utils.ToastUtils;
import com.mirivia.hzlapp.api.Repository;
import com.mirivia.hzlapp.rxbus.EventBean;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>描述：实名认证（姓名、身份证号、识别方式：1 反光识别 2 读数识别）</p>
 */
public class AuthViewModel extends BaseViewModel<Repository> {

    public ObservableField<String> user_name = new ObservableField<>("");
    public ObservableField<String> id_card = new ObservableField<>("");
    public ObservableField<Boolean> cb_check = new ObservableField<>(false);
    //识别方式
    private int type = 1;

    public UIChangeObservable uc = new UIChangeObservable();

    public class UIChangeObservable {
        public SingleLiveEvent<Integer> typeEvent = new SingleLiveEvent<>();
    }

    public AuthViewModel(Application application, Repository model) {
        super(application, model);
    }

    public BindingCommand<Boolean> onCheckChangeCommand = new BindingCommand<>(new BindingConsumer<Boolean>() {
        @Override
        public void call(Boolean isChecked) {
            cb_check.set(isChecked);
        }
    });

    public BindingCommand onChooseFGSB = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            type = 1;
            uc.typeEvent.setValue(type);
        }
    });

    public BindingCommand onChooseDSSB = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            type = 2;
            uc.typeEvent.setValue(type);
        }
    });

    public void submit() {
        if (TextUtils.isEmpty(user_name.get())) {
            ToastUtils.showShort("请输入姓名");
            return;
        }
        if (TextUtils.isEmpty(id_card.get())) {
            ToastUtils.showShort("请输入身份证号");
            return;
        }
        if (!cb_check.get()) {
            ToastUtils.showShort("请先同意人脸信息采集");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("phone", UserComm.user.getPhone());
        params.put("name", user_name.get());
        params.put("idCard", id_card.get());
        params.put("type", String.valueOf(type));
        model.authentication(params)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(this)
                .subscribe(new ApiDisposableObserver<Object>(this, true) {
                    @Override
                    public void onResult(Object bean) {
                        ToastUtils.showShort("认证成功");
                        RxBus.getDefault().post(new EventBean(EventBean.REFRESH_USER_INFO, null));
                        finish();
                    }

                    @Override
                    public void onFail(int code, String msg) {

                    }
                });
    }
}
