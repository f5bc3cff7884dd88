package com.sdk.keepbackground.work;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.sdk.keepbackground.watch.WatchDogConfig;
import com.sdk.keepbackground.watch.WatchDogService;

/**
 * A service that runs a subclass's work: each start or bind starts the work unless it is already
 * running, or stops it when the subclass no longer needs the service. When the service is killed
 * while it should keep running, it starts itself and the watchdog again.
 */
public abstract class AbsWorkService extends Service {

    public abstract Boolean needStartWorkService();

    public abstract void startWork();

    public abstract void stopWork();

    public abstract Boolean isWorkRunning();

    public abstract IBinder onBindService(Intent intent, Void alwaysNull);

    public abstract void onServiceKilled();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (needStartWorkService()) {
            if (!isWorkRunning()) {
                startWork();
            }
        } else {
            stopWork();
            // Cleared here and not only by the watchdog's shutdown, which the broadcast reaches
            // later, so onDestroy does not restart the service.
            WatchDogConfig.setKeepRunning(this, false);
            sendBroadcast(new Intent("com.sdk.CANCEL_JOB_ALARM_SUB"));
            stopSelf();
        }
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        onStartCommand(intent, 0, 0);
        return onBindService(intent, null);
    }

    private void onEnd() {
        onServiceKilled();
        if (WatchDogConfig.shouldKeepRunning(this)) {
            DaemonEnv.startServiceSafely(this, getClass());
            DaemonEnv.startServiceSafely(this, WatchDogService.class);
        }
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        onEnd();
    }

    @Override
    public void onDestroy() {
        onEnd();
    }
}
