package com.mirivia.hzlapp.service;

import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;

import com.welmenix.mvvm.bus.RxBus;
import com.welmenix.mvvm.utils.KLog;
import com.mirivia.hzlapp.App;
import com.mirivia.hzlapp.bean.SubmitLocalBean;
import com.mirivia.hzlapp.rxbus.EventBean;
import com.mirivia.hzlapp.utils.LngLonUtil;
import com.sdk.keepbackground.work.AbsWorkService;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;

import java.text.SimpleDateFormat;

/**
 * <p>描述：提交坐标服务</p>
 */
public class SubmitLocalService extends AbsWorkService {
    private SimpleDateFormat mSimpleDateFormat =
            new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
    //任务是否正在运行
    private boolean mIsRunning;
    //定位管理
    private TencentLocationManager mLocationManager;
    //监听
    TencentLocationListener listener = new TencentLocationListener() {
        @Override
        public void onLocationChanged(TencentLocation bean, int errorNo, String reason) {
            // Tencent reports GCJ-02 coordinates, and these are converted to GPS84 before upload.
            // Index 0 of the result is latitude and index 1 is longitude.
            double lat = LngLonUtil.gcj02_To_Gps84(bean.getLatitude(), bean.getLongitude())[0];
            double lon = LngLonUtil.gcj02_To_Gps84(bean.getLatitude(), bean.getLongitude())[1];
            KLog.d("定位经纬度" + lat + "," + lon);
            // Every fix is posted on the bus. MainActivity forwards it to the server only for a
            // logged-in type 0 user.
            RxBus.getDefault().post(new EventBean<>(EventBean.SEND_LOCATION, new SubmitLocalBean(lat, lon)));
        }
        @Override
        public void onStatusUpdate(String name, int status, String desc) {
            KLog.d("定位返回：" + name);
        }
    };


    @Override
    public Boolean needStartWorkService() {
        return true;
    }

    @Override
    public void startWork() {
        /**
         * 开始执行后台任务
         */
        if (mLocationManager == null) {
            // The manager is created once from the application context and kept, so later
            // startWork calls and stopWork use the same manager.
            mLocationManager = TencentLocationManager.getInstance(App.getInstance());
        }
        doWork();
    }

    private void doWork() {
        // isWorkRunning reports this flag. It is set before location updates are requested.
        mIsRunning = true;
        sendDelayMeg();

    }

    /**
     * This registers the same listener each time it is called, with a 30 000 ms callback interval.
     */
    public void sendDelayMeg() {
        TencentLocationRequest request = TencentLocationRequest.create();
        //设置定位周期（位置监听器回调周期）为30s
        request.setInterval(1000 * 30);
        //设置定位级别
        request.setRequestLevel(3);
        request.setAllowGPS(true);
        request.setAllowDirection(true);
        request.setIndoorLocationMode(false);
        //启动定位
        mLocationManager.requestLocationUpdates(request, listener);
    }

    @Override
    public void stopWork() {
        /**
         * 停止服务
         * 关闭一切正在执行的任务操作
         */
        if (mLocationManager != null) {
            // Removing the listener stops the callbacks. The manager itself is kept, so a later
            // startWork can request updates again.
            mLocationManager.removeUpdates(listener);
        }
    }

    @Override
    public Boolean isWorkRunning() {
        /**
         * 任务是否正在运行?
         */
        return mIsRunning;
    }

    @Override
    public IBinder onBindService(Intent intent, Void o) {
        /**
         * 绑定服务时才会调用
         * 必须要实现的方法
         */
        return (new Messenger(new Handler())).getBinder();
    }

    @Override
    public void onServiceKilled() {
        /**
         * 服务被
         * 结束时的回调
         */
        KLog.d("服务被kill");
    }


    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            RxBus.getDefault().post(new SubmitLocalBean(0, 0));
            sendDelayMeg();
        }
    };

}
