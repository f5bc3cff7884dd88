/*
 * Runs as a keep-alive background work service that, once started, subscribes to GotaSystem
 * call-temp and call-status events and reacts to them through mHandler. startWork sets the running
 * flag and calls doWork, which registers mHandler at most once, under message codes 3 and 2.
 * Call-temp events are logged or shown as short toasts, chosen by event code. Call-status events
 * post RxBus events when a call connects or ends. A waiting call in mode 3 wakes the screen,
 * disables the keyguard and opens CallNumActivity with the call details. mKeyguardLock is shared:
 * wakeUpAndUnlock creates and disables it, and the non-call branch re-enables and clears it.
 */
package com.welmenix.lib_fuse_msg.service;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.PowerManager;

import com.welmenix.common.rxbus.EventBean;
import com.welmenix.lib_fuse_msg.FuseApp;
import com.welmenix.lib_fuse_msg.ui.call.CallNumActivity;
import com.welmenix.mvvm.bus.RxBus;
import com.welmenix.mvvm.utils.KLog;
import com.welmenix.mvvm.utils.ToastUtils;
import com.sdk.keepbackground.work.AbsWorkService;
import com.cyvolio.common.CallStatusChangeInfo;
import com.cyvolio.common.CallTempMessage;
import com.cyvolio.minotia.system.GotaSystem;
import com.cyvolio.minotia.system.foundation.AsyncResult;

public class FuseService extends AbsWorkService {

    /**
     * Only startWork sets this flag, and isWorkRunning reports it to the work framework.
     */
    private boolean mIsRunning = false;
    /**
     * Guards doWork so the two event registrations happen at most once per service instance, even
     * when startWork runs again.
     */
    private boolean isCreated;
    /**
     * Keyguard lock disabled for an incoming call; re-enabled when the call state returns to idle.
     */
    private KeyguardManager.KeyguardLock mKeyguardLock;

    //是否需要启动服务
    @Override
    public Boolean needStartWorkService() {
        // Returns true unconditionally, so the work is always requested regardless of state.
        return true;
    }

    //任务是否正在运行
    @Override
    public Boolean isWorkRunning() {
        return mIsRunning;
    }

    @Override
    public IBinder onBindService(Intent intent, Void alwaysNull) {
        // The Messenger wraps a fresh Handler with the default handleMessage, so messages that
        // bound clients send through this binder are received but not acted on.
        Messenger messenger = new Messenger(new Handler());
        return messenger.getBinder();
    }

    @Override
    public void onServiceKilled() {
        KLog.d("服务被kill");
    }

    @Override
    public void startWork() {
        // The flag is set before doWork, so isWorkRunning reports true even when GotaSystem is
        // unavailable and nothing gets registered.
        mIsRunning = true;
        //业务逻辑写这里.
        doWork();
    }

    @Override
    public void stopWork() {

    }

    private void doWork() {
        // When getInstance returns null, nothing is registered and isCreated stays false, so a
        // later startWork call tries again.
        GotaSystem gotaSystem = GotaSystem.getInstance();
        if (gotaSystem != null && !isCreated) {
            //注册callTemp
            gotaSystem.registerForCallTempEvent(mHandler, 3, null);
            //注册call
            gotaSystem.registerForCallStatusEvent(mHandler, 2, null);
            isCreated = true;
        }
    }

    /**
     * The no-argument constructor binds this Handler to the looper of the thread that constructs
     * the service, and callbacks run there. Both branches cast msg.obj to AsyncResult and its
     * result to the expected event type, so a message of any other shape throws
     * ClassCastException.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 3:
                    AsyncResult result1 = (AsyncResult) msg.obj;
                    CallTempMessage message = (CallTempMessage) result1.result;
                    // Each mEvent code maps to one fixed message. Codes 3, 4, 20, 22 and 37 are
                    // shown to the user as short toasts, the rest are only logged, and codes
                    // outside 0 to 37 fall through silently.
                    switch (message.mEvent) {
                        case 0:
                            KLog.d("正常释放");
                            break;
                        case 1:
                            KLog.d("PTI 不匹配");
                            break;
                        case 2:
                            KLog.d("无效 PTI");
                            break;
                        case 3:
                            ToastUtils.showShort("网络失败");
                            break;
                        case 4:
                            ToastUtils.showShort("拥塞");
                            break;
                        case 5:
                            KLog.d("资源不足");
                            break;
                        case 6:
                            KLog.d("鉴权拒绝");
                            break;
                        case 7:
                            KLog.d("未定义原因");
                            break;
                        case 8:
                            KLog.d("承载建立失败");
                            break;
                        case 9:
                            KLog.d("定时器超时");
                            break;
                        case 10:
                            KLog.d("PTI 已经被使用");
                            break;
                        case 11:
                            KLog.d("UE 和网络侧流程冲突");
                            break;
                        case 12:
                            KLog.d("消息语意错误");
                            break;
                        case 13:
                            KLog.d("无效的必须 IE");
                            break;
                        case 14:
                            KLog.d("IE 不存在");
                            break;
                        case 15:
                            KLog.d("条件可选 IE 错误");
                            break;
                        case 16:
                            KLog.d("消息和协议状态冲突");
                            break;
                        case 17:
                            KLog.d("不允许漫游");
                            break;
                        case 18:
                            KLog.d("关机注销");
                            break;
                        case 19:
                            KLog.d("标准注销");
                            break;
                        case 20:
                            ToastUtils.showShort("组成员无效");
                            break;
                        case 21:
                            KLog.d("被叫方无呼叫权限");
                            break;
                        case 22:
                            ToastUtils.showShort("被叫方关机");
                            break;
                        case 23:
                            KLog.d("被叫方无响应");
                            break;
                        case 24:
                            KLog.d("UE 或调度台正常释放呼叫");
                            break;
                        case 25:
                            KLog.d("调度台强制释放呼叫");
                            break;
                        case 26:
                            KLog.d("异常呼叫释放");
                            break;
                        case 27:
                            KLog.d("用户正忙");
                            break;
                        case 28:
                            KLog.d("被叫已经振铃，用户未接听");
                            break;
                        case 29:
                            KLog.d("被叫拒绝接听");
                            break;
                        case 30:
                            KLog.d("话权被抢占");
                            break;
                        case 31:
                            KLog.d("讲话定时器即将超时");
                            break;
                        case 32:
                            KLog.d("需要新增的群组在 UE 已存在");
                            break;
                        case 33:
                            KLog.d("需要删除的群组在 UE 不存在");
                            break;
                        case 34:
                            KLog.d("需要修改的群组在 UE 不存在");
                            break;
                        case 35:
                            KLog.d("超过 UE 可以存储的最大群组数");
                            break;
                        case 36:
                            KLog.d("欠费");
                            break;
                        case 37:
                            ToastUtils.showShort("呼叫不存在");
                            break;
                    }
                    break;
                case 2:
                    AsyncResult result = (AsyncResult) msg.obj;
                    CallStatusChangeInfo bean = (CallStatusChangeInfo) result.result;
                    // getCallInfo() is dereferenced here and again in the waiting branch without a
                    // null check.
                    KLog.d("被呼叫状态：" + bean.getCallInfo().mCallNum + "呼叫状态：" + bean.mNewCallStatus);

                    switch (bean.mNewCallStatus) {
                        case LTEDEFAULT:   //非通话状态
                            KLog.d("非通话状态");
                            // Code 13 on the RxBus tells subscribers the call has ended. The
                            // keyguard lock taken for an incoming call is then re-enabled and
                            // nulled, so the next waiting call creates a fresh lock.
                            RxBus.getDefault().post(new EventBean(13, null));
                            if (mKeyguardLock != null) {
                                mKeyguardLock.reenableKeyguard();
                                mKeyguardLock = null;
                            }
                            break;
                        case LTECONNECT: //接通
                            KLog.d("接通");
                            // Code 12 on the RxBus tells subscribers the call is connected.
                            RxBus.getDefault().post(new EventBean(12, null));
                            break;
                        case LTEWAITING: //等待(呼叫)
                            // Only mode 3 leads to any UI. Modes 0 and 1 are only logged, and any
                            // other mode does nothing.
                            if (bean.getCallInfo().mCallMode == 0) {
                                KLog.d("半双工单呼，起呼或来电的等待接通状态");

                            } else if (bean.getCallInfo().mCallMode == 1) {
                                KLog.d("组呼，起呼或来电的等待接通状态");

                            } else if (bean.getCallInfo().mCallMode == 3) {
                                // The activity is started from the application context, which is
                                // why FLAG_ACTIVITY_NEW_TASK is set. CLEAR_TOP brings back an
                                // existing CallNumActivity in that task instead of stacking a
                                // second one.
                                Intent intent = new Intent(FuseApp.getInstance(), CallNumActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.putExtra("mCallNum", bean.getCallInfo().mCallNum);
                                intent.putExtra("mCallMode", bean.getCallInfo().mCallMode);
                                intent.putExtra("mIsTempGroupCall", bean.getCallInfo().mIsTempGroupCall);
                                intent.putExtra("mCallDe", bean.getCallInfo().mCallDe);
                                intent.putExtra("mSpeakNum", bean.getCallInfo().mSpeakNum);
                                // The screen is woken and the keyguard disabled before
                                // startActivity, so the call screen can appear over a locked
                                // device.
                                wakeUpAndUnlock(FuseApp.getInstance());
                                FuseApp.getInstance().startActivity(intent);
                            }
                            break;
                        case LTEIDLE: //空闲(呼叫)
                            KLog.d("半双工空闲状态");
                            break;
                        case LTELISTEN: //听(呼叫)
                            KLog.d("半双工听状态");
                            break;
                        case LTESPEAK: //讲（呼叫)
                            KLog.d("半双工讲状态");
                            break;
                    }
                    break;
            }
        }
    };

    /**
     * The keyguard stays disabled until the call returns to the non-call state. The wake lock
     * is released right after it is acquired; ACQUIRE_CAUSES_WAKEUP has already turned the screen
     * on, and the release leaves the normal screen timeout in charge.
     */
    public void wakeUpAndUnlock(Context context) {
        // An existing lock is reused, because mKeyguardLock can hold only one lock and the
        // non-call branch re-enables only that one.
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        //创建KeyguardLock对象
        if (mKeyguardLock == null) {
            mKeyguardLock = km.newKeyguardLock("unLock");
        }
        //禁用Keyguard锁定
        mKeyguardLock.disableKeyguard();

        //获取电源管理器对象
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // With ACQUIRE_CAUSES_WAKEUP, the acquire call itself turns the screen on. The tag string
        // only identifies the lock in system diagnostics.
        PowerManager.WakeLock wl = pm.newWakeLock(
                PowerManager.ACQUIRE_CAUSES_WAKEUP |
                        PowerManager.SCREEN_DIM_WAKE_LOCK, "com.example.app:bright");
        //点亮屏幕
        wl.acquire();
        //释放
        wl.release();
    }
}
