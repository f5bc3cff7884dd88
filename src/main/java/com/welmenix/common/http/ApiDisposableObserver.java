/*
 * Base RxJava observer for API calls that turns responses and errors into two callbacks, onResult
 * and onFail, while driving a view model's loading dialog and showing toasts. onStart shows the
 * dialog, and onNext, onComplete and onError each dismiss it, but only when a view model was given
 * and dialogs are enabled. onNext expects each item to be a BaseResponse and switches on its code:
 * 200 and 220 deliver the result, and every other code goes to onFail with a per-code toast or
 * log. A 401, whether it arrives as a response code or as a ResponseThrowable, also posts a logout
 * event on the RxBus.
 */
package com.welmenix.common.http;

import com.welmenix.common.base.AppManager;
import com.welmenix.mvvm.base.BaseViewModel;
import com.welmenix.mvvm.bean.LoginOutBean;
import com.welmenix.mvvm.bus.RxBus;
import com.welmenix.mvvm.http.BaseResponse;
import com.welmenix.mvvm.http.NetworkUtil;
import com.welmenix.mvvm.http.ResponseThrowable;
import com.welmenix.mvvm.utils.KLog;
import com.welmenix.mvvm.utils.ToastUtils;
import com.welmenix.mvvm.utils.Utils;

import io.reactivex.observers.DisposableObserver;

/**
 * @Description: DisposableObserver基类
 */
public abstract class ApiDisposableObserver<T> extends DisposableObserver<T> {
    /**
     * May be null. A null view model skips all dialog handling, but the toasts, logs and callbacks
     * still run.
     */
    private BaseViewModel vm;
    /**
     * Defaults to true; the two-argument constructor can turn both the dialog show and the dismiss
     * off.
     */
    private boolean showDialogEnable = true;

    public ApiDisposableObserver(BaseViewModel vm) {
        this.vm = vm;
    }

    public ApiDisposableObserver(BaseViewModel vm, boolean enable) {
        this.vm = vm;
        this.showDialogEnable = enable;
    }


    @Override
    public void onComplete() {
        if (vm != null && showDialogEnable) {
            vm.dismissDialog();
        }
    }

    @Override
    public void onError(Throwable e) {
        if (vm != null && showDialogEnable) {
            vm.dismissDialog();
        }
        e.printStackTrace();
        // A ResponseThrowable supplies the code and message for onFail and the toast. Any other
        // throwable is reported as code 0 with a fixed network-error text.
        if (e instanceof ResponseThrowable) {
            ResponseThrowable rError = (ResponseThrowable) e;
            // A 401 here posts the same logout event as a 401 response code does in onNext, before
            // onFail runs.
            if (rError.code == 401) {
                RxBus.getDefault().post(new LoginOutBean(true));
            }
            onFail(rError.code, rError.message);
            ToastUtils.showShort(rError.message);
        } else {
            ToastUtils.showShort("网络异常");
            onFail(0, "网络异常");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Without a network, onComplete is called directly, which dismisses the dialog, and the
        // show step below still runs afterwards. The subscription is not disposed here.
        if (!NetworkUtil.isNetworkAvailable(Utils.getContext())) {
            KLog.d("无网络，读取缓存数据");
            onComplete();
        }
        if (vm != null && showDialogEnable) {
            vm.showDialog();
        }
    }

    @Override
    public void onNext(Object obj) {
        if (vm != null && showDialogEnable) {
            vm.dismissDialog();
        }
        // The item is cast to BaseResponse whatever T is, so the upstream must emit BaseResponse
        // instances. The cast of getResult to T is unchecked at runtime, so a mismatched type only
        // fails where onResult uses the value.
        BaseResponse bean = (BaseResponse) obj;
        switch (bean.getCode()) {
            case CodeRule.CODE_200://请求成功
                onResult((T) bean.getResult());
                break;
            case CodeRule.CODE_300:
                onFail(bean.getCode(), bean.getMessage());
                KLog.e("请求失败");
                ToastUtils.showShort("错误代码:", bean.getCode());
                break;
            case CodeRule.CODE_404:
                onFail(bean.getCode(), bean.getMessage());
                ToastUtils.showShort(bean.getMessage());
                break;
            case CodeRule.CODE_502:
                onFail(bean.getCode(), bean.getMessage());
                KLog.e("没有数据");
                break;
            case CodeRule.CODE_503:
                onFail(bean.getCode(), bean.getMessage());
                KLog.e("参数为空");
                break;
            case CodeRule.CODE_500:
                onFail(bean.getCode(), bean.getMessage());
                ToastUtils.showShort(bean.getMessage());
                break;
            case CodeRule.CODE_530:
                onFail(bean.getCode(), bean.getMessage());
                ToastUtils.showShort("请先登录");
                break;
            case CodeRule.CODE_510:
                onFail(bean.getCode(), bean.getMessage());
                ToastUtils.showShort("token已过期，请重新登录");
                // After onFail and the toast, code 510 calls AppManager's finishAllActivity.
                AppManager.getAppManager().finishAllActivity();
                break;
            case CodeRule.CODE_330:
                onFail(bean.getCode(), bean.getMessage());
                ToastUtils.showShort(bean.getMessage());
                break;
            case CodeRule.CODE_401:
                onFail(bean.getCode(), bean.getMessage());
                ToastUtils.showShort(bean.getMessage());
                // Unlike 530, a 401 also posts a LoginOutBean(true) event on the default RxBus.
                RxBus.getDefault().post(new LoginOutBean(true));
                break;
            // Code 220 is treated exactly like 200: the result goes to onResult and there is no
            // toast.
            case CodeRule.CODE_220:
                onResult((T) bean.getResult());
                break;
            case CodeRule.CODE_551:
                onFail(bean.getCode(), bean.getMessage());
                ToastUtils.showShort("错误代码:", bean.getCode());
                break;
            // Any code not listed above, for example 201, goes to onFail and to a toast carrying
            // the code.
            default:
                onFail(bean.getCode(), bean.getMessage());
                ToastUtils.showShort("错误代码:", bean.getCode());
                break;
        }
    }

    /**
     * Called on every non-success response code and on every error. The code is 0 when the error
     * was not a ResponseThrowable.
     */
    public abstract void onFail(int code, String msg);

    public abstract void onResult(T data);

    /**
     * The constants are package-private, so only code in this package can refer to them by name.
     */
    public static final class CodeRule {
        /**
         * 成功请求码
         */
        static final int CODE_200 = 200;
        /**
         * 请求失败
         */
        static final int CODE_300 = 300;
        static final int CODE_220 = 220;
        /**
         * 无此接口
         */
        static final int CODE_404 = 404;
        /**
         * 没有数据
         */
        static final int CODE_502 = 502;
        /**
         * 逻辑错误，请求参数为空
         */
        static final int CODE_503 = 503;
        static final int CODE_500 = 500;
        /**
         * 请先登录；
         */
        static final int CODE_530 = 530;
        /**
         * token已过期，请重新登录
         */
        static final int CODE_510 = 510;
        static final int CODE_330 = 330;
        /**
         * 需要登录
         */
        static final int CODE_401 = 401;
        static final int CODE_551 = 551;
    }
}
