/*
 * Full-screen call screen for both outgoing and incoming calls. initParam reads the call number
 * and the direction from the intent extras. initContentView lets the window wake the display and
 * appear over the lock screen. initData then shows either the callout panel or the incoming panel,
 * and starts ringing for an incoming call. An RxBus subscription on the main thread handles two
 * event codes: 12 stops ringing and vibration, closes the microphone and starts the call timer; 13
 * stops them and closes the screen. The ringtone and vibrator sit in static fields shared by the
 * static helpers, so a stop call only reaches what the latest start stored.
 */
package com.welmenix.lib_fuse_msg.ui.call;

import android.content.Context;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.View;
import android.view.WindowManager;

import androidx.lifecycle.ViewModelProvider;

import com.welmenix.common.base.BaseActivity;
import com.welmenix.common.rxbus.EventBean;
import com.welmenix.lib_fuse_msg.BR;
import com.welmenix.lib_fuse_msg.FuseApp;
import com.welmenix.lib_fuse_msg.R;
import com.welmenix.lib_fuse_msg.api.ViewModelFactory;
import com.welmenix.lib_fuse_msg.databinding.ActCallBinding;
import com.welmenix.lib_fuse_msg.utils.Microphone;
import com.welmenix.mvvm.bus.RxBus;
import com.welmenix.mvvm.bus.RxSubscriptions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class CallNumActivity extends BaseActivity<ActCallBinding, CallNumViewModel> {
    private String mCallNum, mSpeakNum;
    private int mCallDe, mCallMode;
    private boolean mIsTempGroupCall;
    /**
     * Static so the static helpers can stop a ringtone that an earlier start began; every stop
     * path sets it back to null, so a repeated stop skips.
     */
    private static Ringtone ringtone;
    /**
     * Shared by startVibrate and startLongVibrate, so cancel only reaches the vibrator stored by
     * whichever of them ran last.
     */
    private static Vibrator vibrator;
    private Disposable mSubscription;

    /**
     * Set to the newest instance in initData and not cleared in onDestroy.
     */
    public static CallNumActivity instance;

    @Override
    public void initParam() {
        super.initParam();
        //参数是上个界面传递过来
        mCallNum = getIntent().getExtras().getString("mCallNum", "");
        mCallMode = getIntent().getExtras().getInt("mCallMode", 0);
        mIsTempGroupCall = getIntent().getExtras().getBoolean("mIsTempGroupCall", false);
        //0-主动呼叫 1-被动呼叫
        mCallDe = getIntent().getExtras().getInt("mCallDe", 0);
        //发送方呼号
        mSpeakNum = getIntent().getExtras().getString("mSpeakNum", "");
    }

    @Override
    public CallNumViewModel initViewModel() {
        ViewModelFactory factory = ViewModelFactory.getInstance(getApplication());
        return new ViewModelProvider(this, factory).get(CallNumViewModel.class);
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        //锁屏时也能亮屏显示来电
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
        );
        if (Build.VERSION.SDK_INT <= 27) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // LOW_PROFILE dims the status and navigation bars while the call screen shows.
        params.systemUiVisibility = View.SYSTEM_UI_FLAG_LOW_PROFILE;
        getWindow().setAttributes(params);

        return R.layout.act_call;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initData() {
        super.initData();
        instance = this;
        viewModel.tel.set(mCallNum);
        // setBinding must run before any mute or speaker tap, because those commands use the
        // context, binding and AudioManager that it stores.
        viewModel.setBinding(this,binding);
        // mCallDe 0 shows the callout panel with no ring; any other value is treated as an
        // incoming call and rings.
        if (mCallDe == 0) {
            viewModel.incomingVisible.set(false);
            viewModel.calloutVisible.set(true);
            viewModel.connectVisible.set(false);
        } else {
            //响铃和震动
            showSystemDefaultRing(true);
            viewModel.incomingVisible.set(true);
            viewModel.calloutVisible.set(false);
            viewModel.connectVisible.set(false);
        }
        // Events are delivered on the main thread because the handler changes the binding's views
        // and chronometer.
        RxSubscriptions.add(mSubscription = RxBus.getDefault().toObservable(EventBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<EventBean>() {
                    @Override
                    public void accept(EventBean event) throws Exception {
                        if (event.what == 12) {
                            //振铃停止，关闭麦克风，计时器出现
                            if (ringtone != null && ringtone.isPlaying()){
                                // Stopping here and again inside startSystemLongRing(false) is
                                // harmless: the field is already null after this stop, so the
                                // second call does nothing.
                                ringtone.stop();
                                ringtone = null;
                            }
                            // The microphone is left closed when the call connects; the view
                            // model's mute toggle starts in the muted state to match.
                            Microphone.closeMicrophone(CallNumActivity.this);
                            //停止铃声和震动
                            startSystemLongRing(false);
                            startLongVibrate(false);

                            // With the base set to now, the chronometer counts from 00:00, and the
                            // "%s" format shows only the elapsed time.
                            binding.chronometer.setBase(SystemClock.elapsedRealtime());//计时器清零
                            binding.chronometer.setFormat("%s");
                            binding.chronometer.start();
                            viewModel.incomingVisible.set(false);
                            viewModel.calloutVisible.set(false);
                            viewModel.connectVisible.set(true);
                            viewModel.timeVisible.set(true);
                        }else if (event.what == 13) {
                            //关闭页面
                            if (ringtone != null && ringtone.isPlaying()){
                                ringtone.stop();
                                ringtone = null;
                            }
                            //停止铃声和震动
                            startSystemLongRing(false);
                            startLongVibrate(false);
                            // The subscription was added to RxSubscriptions and is not removed
                            // here; onDestroy removes it.
                            finish();
                        }
                    }
                }));
    }

    @Override
    protected void onDestroy() {
        // Removed before super.onDestroy so that a late event cannot reach the views of a
        // destroyed screen.
        RxSubscriptions.remove(mSubscription);
        super.onDestroy();
    }

    //禁止返回键
    @Override
    public void onBackPressed() {
    }

    /**
     * 按系统铃声模式响铃或震动
     */
    public static void showSystemDefaultRing(boolean isD) {
        // Uses the application instance, so this static helper needs no live activity.
        AudioManager audioManager = (AudioManager) FuseApp.getInstance().getSystemService(Context.AUDIO_SERVICE);
        int ringerMode = audioManager.getRingerMode();
        // Silent and vibrate modes only vibrate, normal mode rings and vibrates, and any other
        // mode does nothing. With false, each case stops only what that mode starts, so in silent
        // mode a ringtone would not be stopped here.
        switch (ringerMode) {
            case AudioManager.RINGER_MODE_SILENT:
                //静音
                startLongVibrate(isD);
                break;
            case AudioManager.RINGER_MODE_VIBRATE:
                 //震动模式
                startLongVibrate(isD);
                break;
            case AudioManager.RINGER_MODE_NORMAL:
                //响铃
                  //正常长铃声
                startSystemLongRing(isD);
                startLongVibrate(isD);
                break;
        }
    }

    /**
     * 手机的正常的铃声
     */
    public static void startSystemLongRing(boolean isS) {
        if (isS){
            // Takes the default ringtone URI; the loaded ringtone is kept in the static field so
            // that a later false call can stop it.
            Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
            if (Build.VERSION.SDK_INT >= 23){
                ringtone = RingtoneManager.getRingtone(FuseApp.getInstance(), uri);
            }else {
                ringtone = RingtoneManager.getRingtone(FuseApp.getInstance(), uri);
            }
            // getRingtone can return null when no default ringtone can be loaded, so play() is
            // only called on a loaded ringtone.
            if (ringtone != null) {
                ringtone.play();
            }
        }else {
            if (ringtone != null){
                ringtone.stop();
                ringtone = null;
            }
        }
    }

    /**
     * 手机震动
     */
    public static void startVibrate(boolean isStart) {
        if (isStart){
            //获取震动服务
            vibrator = (Vibrator) FuseApp.getInstance().getSystemService(Context.VIBRATOR_SERVICE);
            // hasVibrator guards devices without vibration hardware; the field is still set, so a
            // later stop call still reaches cancel.
            if (vibrator.hasVibrator()) {
                //第一个参数是震动模式，第二个参数代表重复震动的索引，-1不循环
                long[] pattern = {0, 1400};
                vibrator.vibrate(pattern, -1);
            }
        }else {
            if (vibrator != null){
                vibrator.cancel();
                vibrator = null;
            }
        }
    }

    /**
     * 手机长时间震动
     */
    public static void startLongVibrate(boolean isStart) {
        if (isStart){
            //获取震动服务
            vibrator = (Vibrator) FuseApp.getInstance().getSystemService(Context.VIBRATOR_SERVICE);
            // The same hardware guard as startVibrate; a stop call cancels whichever pattern was
            // started last.
            if (vibrator.hasVibrator()) {
                //第一个参数是震动模式，第二个参数代表重复震动的索引，-1不循环
                long[] pattern = {1000, 1400, 1000, 1400, 1000, 1400, 1000, 1400, 1000, 1400, 1000, 1400, 1000, 1400, 1000, 1400, 1000, 1400, 1000, 1400, 1000, 1400, 1000, 1400, 1000, 1400, 1000, 1400, 1000, 1400};
                vibrator.vibrate(pattern, -1);
            }
        }else {
            if (vibrator != null){
                vibrator.cancel();
                vibrator = null;
            }
        }
    }
}
