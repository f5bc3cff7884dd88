/*
 * Loads the icon list for a user type, links the account to a chat service and hands off to an
 * external app. getData runs the repository call through scheduler and exception transformers and
 * sends the outcome through the SingleLiveEvent fields in uc. bindEChat calls toEChat straight
 * away when the account already has a userId; otherwise it binds the account first and continues
 * only on success. toEChat installs the first missing bundled app, or, when both apps are present,
 * posts event 3 and launches one with auto-login extras. It uses the context passed in through
 * setmContext.
 */
package com.mirivia.hzlapp.ui.home;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;

import com.welmenix.common.contants.UserComm;
import com.welmenix.common.http.ApiDisposableObserver;
import com.welmenix.mvvm.base.BaseViewModel;
import com.welmenix.mvvm.bus.RxBus;
import com.welmenix.mvvm.bus.event.SingleLiveEvent;
import com.welmenix.mvvm.utils.KLog;
import com.welmenix.mvvm.utils.RxUtils;
import com.mirivia.hzlapp.api.Repository;
import com.mirivia.hzlapp.bean.IconList;
import com.mirivia.hzlapp.rxbus.EventBean;
import com.mirivia.hzlapp.utils.InstallUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeViewModel extends BaseViewModel<Repository> {
    public HomeViewModel(Application application, Repository model) {
        super(application, model);
    }

    /**
     * Set only through setmContext; toEChat uses it to check packages, copy assets and start the
     * activity.
     */
    private Context mContext;
    private View mView;

    public void setmContext(Context context, View view) {
        this.mContext = context;
        this.mView = view;
    }


    public UIChangeObservable uc = new UIChangeObservable();

    /**
     * Single-delivery events that the fragment observes to update its list.
     */
    public class UIChangeObservable {
        public SingleLiveEvent<List<IconList>> resultEvent = new SingleLiveEvent<>();
        public SingleLiveEvent finishRefreshing = new SingleLiveEvent<>();
        public SingleLiveEvent finishLoadmore = new SingleLiveEvent<>();
    }

    /**
     * typeId is sent as a string, for example 2 becomes "2". isShow goes to ApiDisposableObserver,
     * and the fragment passes false.
     */
    public void getData(int typeId, boolean isShow) {
        model.getIconList("YOUR_APP_KEY", String.valueOf(typeId))
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(this)
                .subscribe(new ApiDisposableObserver<List<IconList>>(
                        this,isShow
                ) {
                    @Override
                    public void onResult(List<IconList> data) {
                        // Both callbacks fire finishRefreshing and publish to resultEvent, so an
                        // observer always hears back; on failure the list is null.
                        uc.finishRefreshing.call();
                        uc.resultEvent.setValue(data);
                    }

                    @Override
                    public void onFail(int code, String message) {
                        uc.finishRefreshing.call();
                        uc.resultEvent.setValue(null);
                    }
                });
    }


    public void bindEChat() {
        // A non-empty userId is taken to mean the account is already bound, so no request is made.
        if (!TextUtils.isEmpty(UserComm.accountBean.getUserId())) {
            toEChat();
        } else {
            Map<String, String> params = new HashMap<>();
            // Built from the cached account; in this branch userId is empty or null.
            params.put("id", UserComm.accountBean.getId());
            params.put("userId", UserComm.accountBean.getUserId());
            params.put("username", UserComm.accountBean.getUsername());
            params.put("password", UserComm.accountBean.getPassword());
            params.put("createBy", UserComm.accountBean.getCreateBy());

            model.bindEChat(params)
                    .compose(RxUtils.schedulersTransformer())
                    .compose(RxUtils.exceptionTransformer())
                    .doOnSubscribe(this)
                    .subscribe(new ApiDisposableObserver<Object>(
                            HomeViewModel.this, false
                    ) {
                        @Override
                        public void onResult(Object bean) {
                            // Launches only after the bind succeeds; on failure the result is only
                            // logged.
                            KLog.d("绑定成功");
                            toEChat();
                        }

                        @Override
                        public void onFail(int code, String message) {
                            KLog.d("绑定失败");
                        }
                    });
        }
    }


    public void toEChat() {
        // Checked in order: the first app is installed before the second is looked at, and at most
        // one install happens per call. Install runs only if the asset copy reports success, and
        // it reads the file at external storage plus "/newApk/" plus the file name.
        if (!InstallUtils.isAvilible(mContext, "com.minotia")) {
            if (InstallUtils.copyFileFromAssets(mContext, "eChat.apk")) {
                String filepath = Environment.getExternalStorageDirectory().getAbsolutePath()
                        + "/newApk/eChat.apk";
                File apkFile = new File(filepath);
                InstallUtils.install(mContext, apkFile);
            }
        } else if (!InstallUtils.isAvilible(mContext, "com.zxts")) {
            if (InstallUtils.copyFileFromAssets(mContext, "MDSV.apk")) {
                String filepath = Environment.getExternalStorageDirectory().getAbsolutePath()
                        + "/newApk/MDSV.apk";
                File apkFile = new File(filepath);
                InstallUtils.install(mContext, apkFile);
            }
        } else {
            // Event 3 is posted before the launch.
            RxBus.getDefault().post(new EventBean(3, null));
            Intent _intent = new Intent();
            _intent.setAction("com.minotia.start");
            _intent.setPackage("com.minotia");
            // Lets startActivity work even when the context is not an Activity.
            _intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            _intent.putExtra("key_login_auto", true);
            _intent.putExtra("minotia_usernumber", UserComm.accountBean.getUsername());  //登录名  username
            _intent.putExtra("minotia_password", UserComm.accountBean.getPassword());    //密码  password
            _intent.putExtra("key_login_type", 1);
            _intent.putExtra("minotia_service_ip", "203.0.113.10");

            mContext.startActivity(_intent);

            // The password is written as "***" so it does not reach the log.
            KLog.d(
                    "调用数据："
                            + "key_login_auto:true"
                            + ",minotia_usernumber:" + UserComm.accountBean.getUsername()
                            + ",mcptt_password:***"
                            + ",key_login_type:1"
                            + ",minotia_service_ip:203.0.113.10");
        }
    }
}
