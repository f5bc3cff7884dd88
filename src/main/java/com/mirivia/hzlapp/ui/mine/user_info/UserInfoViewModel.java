/*
 * Backs the profile screen: it exposes UserComm.user through an observable field for binding,
 * uploads a chosen avatar, and then records the returned path on the profile. In this file
 * updateUserInfo is called only from uploadImg's success callback, so the profile update runs with
 * the path the upload returned. resultEvent tells the activity which local file to display.
 */
package com.mirivia.hzlapp.ui.mine.user_info;

import android.app.Application;
import android.text.TextUtils;

import androidx.databinding.ObservableField;

import com.welmenix.common.bean.UserBean;
import com.welmenix.common.contants.UserComm;
import com.welmenix.common.http.ApiDisposableObserver;
import com.welmenix.common.http.RetrofitUtil;
import com.welmenix.mvvm.base.BaseViewModel;
import com.welmenix.mvvm.bus.RxBus;
import com.welmenix.mvvm.bus.event.SingleLiveEvent;
import com.welmenix.mvvm.utils.RxUtils;
import com.mirivia.hzlapp.api.Repository;
import com.mirivia.hzlapp.rxbus.EventBean;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class UserInfoViewModel extends BaseViewModel<Repository> {

    public  ObservableField<UserBean.UserInfoBean> user=new ObservableField<>();

    public UserInfoViewModel(Application application, Repository model) {
        super(application, model);
    }


    /**
     * ObservableField.set does not notify when it gets the reference it already holds, and
     * UserComm.user may be that same object changed in place, so notifyChange forces the bound
     * views to refresh.
     */
    public void setUserData(){
        user.set(UserComm.user);
        user.notifyChange();
    }


    public UIChangeObservable uc=new UIChangeObservable();
    public class UIChangeObservable{
        public SingleLiveEvent<File> resultEvent=new SingleLiveEvent<>();
    }

    /**
     * Re-reads UserComm.user each time onResume runs, so changes made on other screens show up
     * when the user returns.
     */
    @Override
    public void onResume() {
        super.onResume();
        setUserData();
    }

    public void uploadImg(File file){
        // The file is sent as a multipart part named file, and the returned string is used as the
        // image path.
        model.uploadImage(RetrofitUtil.filesToMultipartBodyParts(file,"file"))
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(this)
                .subscribe(new ApiDisposableObserver<String>(this,true) {
                    @Override
                    public void onResult(String imgStr) {
                        uc.resultEvent.setValue(file);
                        updateUserInfo(imgStr,"");
                    }

                    @Override
                    public void onFail(int code, String i) {

                    }
                });
    }

    /**
     * Called here with an empty name, so the request holds only phone and imagePath. On success it
     * posts event 6 with no data and changes no local state.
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
                        RxBus.getDefault().post(new EventBean(6, null));
                    }

                    @Override
                    public void onFail(int code, String i) {

                    }
                });
    }

}
