package com.welmenix.common.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.XPopup;
import com.welmenix.common.bean.UpdateInfo;
import com.welmenix.common.http.RetrofitClient;
import com.welmenix.common.widget.popup.UpdataVersionPopupView;
import com.welmenix.mvvm.http.BaseResponse;
import com.welmenix.mvvm.utils.KLog;
import com.welmenix.mvvm.utils.ToastUtils;

import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 版本更新检查：向后台取最新版本，比当前versionCode新时弹出更新框
 */
public class AppUpdateManager {
    /**
     * 后台的版本检查接口（相对后台地址）
     */
    public static final String UPDATE_PATH = "sys/app/checkUpdate";

    private Activity mActivity;
    /**
     * 已是最新版本时是否提示
     */
    private boolean isShowToast;

    public AppUpdateManager(Activity activity, boolean isShowToast) {
        this.mActivity = activity;
        this.isShowToast = isShowToast;
    }

    public void checkUpdate() {
        final String url = RetrofitClient.getBaseUrl() + UPDATE_PATH;
        Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() {
                return new OkHttpTools().getDate(url);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String json) {
                        BaseResponse<UpdateInfo> response = null;
                        try {
                            response = new Gson().fromJson(json, new TypeToken<BaseResponse<UpdateInfo>>() {
                            }.getType());
                        } catch (Exception e) {
                            KLog.e("版本信息解析失败：" + json);
                        }
                        UpdateInfo info = response == null ? null : response.getResult();
                        if (info != null && info.getVersionCode() > getVersionCode()) {
                            showUpdate(info);
                        } else if (isShowToast) {
                            ToastUtils.showShort("已是最新版本");
                        }
                    }
                });
    }

    private void showUpdate(UpdateInfo info) {
        if (mActivity.isFinishing()) {
            return;
        }
        new XPopup.Builder(mActivity)
                .dismissOnBackPressed(!info.isForce())
                .dismissOnTouchOutside(false)
                .asCustom(new UpdataVersionPopupView(mActivity, info))
                .show();
    }

    private int getVersionCode() {
        try {
            return mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
