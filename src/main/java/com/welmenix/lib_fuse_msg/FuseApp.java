/*
 * Application start-up for the module. It builds a notification, sets the SDK protocol version,
 * initializes the GotaSDK singleton with that notification and a service connection, and then
 * starts the call receiver. The connection's callbacks keep mServiceHasBinded current, so other
 * code can read whether the service is bound.
 */
package com.welmenix.lib_fuse_msg;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;

import com.welmenix.common.base.BaseApplication;
import com.welmenix.mvvm.utils.KLog;
import com.minotia.main.call.CallReceiverBase;
import com.cyvolio.minotia.GotaSDK;
import com.cyvolio.minotia.system.GotaSystem;

/**
 * <pre>
 *     desc   : 融信子模块Application
 * </pre>
 */
public class FuseApp extends BaseApplication {
    public static String LOG_TAG = "FuseApp";
    private Notification mNotification;
    private NotificationManager mNotificationManager;
    //服务是否绑定成功
    public boolean mServiceHasBinded = false;
    /**
     * This object is passed to GotaSDK init. Its callbacks set mServiceHasBinded to true on
     * connect and back to false on disconnect.
     */
    private ServiceConnection mServicConn = new ServiceConnection() {

        public void onServiceConnected(ComponentName name, IBinder binder) {
            KLog.d("onServiceConnected: " + binder.toString());
            mServiceHasBinded = true;
        }


        public void onServiceDisconnected(ComponentName name) {
            mServiceHasBinded = false;
        }
    };
    @Override
    public void onCreate() {
        super.onCreate();
        // createNotification must run first, because mNotification is null until it does and is
        // passed to init two lines down.
        createNotification();
        GotaSystem.setProtoVersion("e850MCPTTV1.18.T4");
        GotaSDK.getInstance().init(this, mNotification, mServicConn);
        //监听通话广播
        CallReceiverBase.getInstance().init(getApplicationContext());
    }

    private void createNotification() {
        mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Notification.Builder builder = null;
        //Android 8.0以上需要设置NotificationChannel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String name = "Gota";
            // The builder below reuses this channel id, so both strings must stay identical on
            // Android 8.0 and later.
            NotificationChannel channel = new NotificationChannel("echat_notification", name, NotificationManager.IMPORTANCE_DEFAULT);
            mNotificationManager.createNotificationChannel(channel);
            builder = new Notification.Builder(this, "echat_notification");
        } else {
            builder = new Notification.Builder(this);
        }
        builder.setSmallIcon(R.drawable.ic_launcher_background);
        mNotification = builder.build();
    }
}
