package com.mirivia.hzlapp.ui;

import android.app.Application;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.welmenix.common.bean.EChatIpBean;
import com.welmenix.common.contants.EChatIpComm;
import com.welmenix.common.contants.UserComm;
import com.welmenix.common.http.ApiDisposableObserver;
import com.welmenix.mvvm.base.BaseViewModel;
import com.welmenix.mvvm.utils.KLog;
import com.welmenix.mvvm.utils.RxUtils;
import com.welmenix.mvvm.utils.SpUtils;
import com.welmenix.mvvm.utils.ToastUtils;
import com.mirivia.hzlapp.App;
import com.mirivia.hzlapp.api.Repository;
import com.mirivia.hzlapp.bean.SubmitLocalBean;
import com.cyvolio.common.PubDefine;
import com.cyvolio.minotia.dataprovider.GotaSettingsHelper;
import com.cyvolio.minotia.system.GotaSystem;
import com.cyvolio.minotia.system.foundation.AsyncResult;
import com.cyvolio.minotia.system.lte.login.LoginManager;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>描述：主页的viewModel</p>
 */
public class MainViewModel extends BaseViewModel<Repository> {
    /**
     * E信消息监听handle
     */
    private Handler mHandler;
    /**
     * Ensures mHandler is registered for status events only once, however many times the address
     * fetch succeeds.
     */
    private boolean isCreated;
    /**
     * E信登录管理
     */
    private LoginManager mLoginManager;

    public MainViewModel(Application application, Repository model) {
        super(application, model);
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // What 1 is the code passed to registerForRegisterStatusEvent in getEChatIp.
                if (msg.what == 1) {
                    AsyncResult asyncResult = (AsyncResult) msg.obj;
                    PubDefine.RegisterInfo registerInfo = (PubDefine.RegisterInfo) asyncResult.result;
                    KLog.d("返回:" + registerInfo.cause + "::" + registerInfo.regState + "::" + registerInfo.causeType);
                    // Only cause 0 with a non-zero regState is treated as a failed registration.
                    // In that case isLogin is cleared and the user is told; every other
                    // combination is only logged.
                    if (registerInfo.cause == 0 && registerInfo.regState != 0) {
                        SpUtils.setParam("isLogin", false);
                        KLog.d("未注册");
                        ToastUtils.showShort("融合通讯登录失败，请联系管理员！");
                    }
                }
            }
        };
    }

    /**
     * <p>描述：提交当前坐标 </p>
     */
    public void submitLocation(SubmitLocalBean locationBean) {
        // Submits only when the user is logged in and of type 0. Any other user drops the location
        // silently.
        int type = (int) SpUtils.getParam("user_type", 0);
        //已登录且为工柜身份
        if (App.isLogin() && type == 0) {
            KLog.d("提交定位::" + UserComm.user.getPhone());
            //封装参数
            Map<String, String> params = new HashMap<>();
            // Reads UserComm.user, so a logged-in state must have set it.
            params.put("userId", UserComm.user.getUserId());
            params.put("longitude", String.valueOf(locationBean.getLon()));
            params.put("latitude", String.valueOf(locationBean.getLat()));
            params.put("name", UserComm.user.getName());
            params.put("mobile", UserComm.user.getPhone());
            params.put("type", "1");
            params.put("version", "v1");
            //定位上传
            model.saveauther(params)
                    .compose(RxUtils.schedulersTransformer())
                    .compose(RxUtils.exceptionTransformer())
                    .doOnSubscribe(this)
                    .subscribe(new ApiDisposableObserver<Object>(MainViewModel.this, false) {
                        @Override
                        public void onResult(Object bean) {
                            KLog.d("定位上传成功！");
                        }

                        @Override
                        public void onFail(int errCode, String errorMsg) {
                            KLog.d("定位上传失败！");

                        }
                    });
        }
    }

    /**
     * <p>描述：获取E信的ip地址 </p>
     */
    public void getEChatIp() {
        // Created once and reused by later calls, so the callback is not registered again.
        if (mLoginManager == null) {
            mLoginManager = new LoginManager(new LoginManager.RegisterCallback() {
                @Override
                public void startToReg() {


                }

                @Override
                public void processLmsFailed(int i) {
                    KLog.d("域名解析失败：" + i);
                }
            });
        }
        model.getEChatIp()
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(this)
                .subscribe(new ApiDisposableObserver<EChatIpBean>(MainViewModel.this, false) {
                    @Override
                    public void onResult(EChatIpBean bean) {
                        // This must run before EChatIpComm.ipBean is read below.
                        EChatIpComm.SetEChatIp(bean, true);
                        GotaSystem gotaSystem = GotaSystem.getInstance();
                        if (gotaSystem != null) {
                            if (!isCreated) {
                                gotaSystem.registerForRegisterStatusEvent(
                                        mHandler, 1, null);
                                isCreated = true;
                            }
                        }
                        LoginManager.saveLoginType(1);
                        // A server address and port are always set: from ipBean when present, or
                        // the fixed values otherwise.
                        if (EChatIpComm.ipBean!=null){
                            GotaSettingsHelper.getInstance().setMINOTIAServiceIP(EChatIpComm.ipBean.getIp(),1);
                            // Integer.valueOf throws NumberFormatException if the port text is not
                            // a plain integer.
                            GotaSettingsHelper.getInstance().setMINOTIAServicePort(Integer.valueOf(EChatIpComm.ipBean.getPort()),1);
                        }else {
                            GotaSettingsHelper.getInstance().setMINOTIAServiceIP("203.0.113.1", 1);
                            GotaSettingsHelper.getInstance().setMINOTIAServicePort(Integer.valueOf("13001"), 1);
                        }
                        if (UserComm.accountBean!=null){
                            String username=UserComm.accountBean.getUsername();
                            String password=UserComm.accountBean.getPassword();
                            // Login is skipped when the username is empty; the password is not
                            // checked.
                            if (!TextUtils.isEmpty(username)){
                                mLoginManager.login(username, password);
                            }
                        }

                    }

                    @Override
                    public void onFail(int errCode, String errorMsg) {

                    }
                });
    }

}
