/*
 * A foreground service that keeps WatchDogConfig.serviceClass running. On creation it checks the
 * stored keep-running flag, registers a receiver for the cancel broadcast and shows the foreground
 * notification. Each start schedules a periodic wake-up (JobScheduler on Lollipop and later,
 * AlarmManager before) and binds the target service, rebinding whenever that connection drops.
 * When the service is destroyed or its task is removed, it restarts both services if the flag
 * still allows it. The cancel broadcast clears the flag, cancels the wake-up, unbinds and stops
 * the service two seconds later.
 */
package com.sdk.keepbackground.watch;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Messenger;
import android.util.Log;

import com.sdk.keepbackground.notify.NotificationHelper;
import com.sdk.keepbackground.work.DaemonEnv;

public class WatchDogService extends Service {
    /**
     * This is static, so it is shared by every instance, and it guards scheduleWakeUp. It is
     * assigned only on the pre-Lollipop path, so on newer versions the scheduling block runs on
     * every start.
     */
    protected static PendingIntent alarmIntent;
    private CancelReceiver cancelReceiver;

    private boolean keepRunning;
    private DaemonConnection connection = new DaemonConnection()  {
        @Override
        public void onDisconnected(ComponentName name) {
            // A dropped binding starts and binds the target service again, and also starts
            // PlayMusicService.
            rebindServices();
        }
    };

    private void rebindServices() {
        // Nothing happens when no target class is configured, or after shutdown has cleared
        // keepRunning.
        if (WatchDogConfig.serviceClass != null && keepRunning) {
                DaemonEnv.startServiceMayBind(WatchDogService.this, WatchDogConfig.serviceClass, connection);
                DaemonEnv.startServiceSafely(WatchDogService.this, PlayMusicService.class);
        }
    }


    @Override
    public void onCreate() {
        super.onCreate();

        keepRunning = WatchDogConfig.shouldKeepRunning(this);
        if (!keepRunning) {
            // stopSelf only asks for a stop, so the lines below still run and onDestroy later
            // unregisters the receiver.
            this.stopSelf();
        }

        registerCancelReceiver();
        NotificationHelper.showForeground(this);
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        scheduleWakeUp();
        // START_STICKY asks the system to recreate the service after it is killed, which calls
        // onStartCommand and schedules the wake-up again.
        return START_STICKY;
    }

    /**
     * 定时唤醒
     */
    protected final void scheduleWakeUp() {

        if (alarmIntent == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // cancelWakeUp uses the same id 11222. Scheduling a job with an id that already
                // exists replaces the old job.
                int JOB_ID = 11222;
                JobInfo.Builder builder = new JobInfo.Builder(JOB_ID,
                        new ComponentName(this, JobSchedulerService.class));
                builder.setPeriodic(DaemonEnv.getWakeUpInterval(60 * 1000));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // On N and later this replaces the interval set just above with the platform's
                    // minimum period and flex.
                    builder.setPeriodic(JobInfo.getMinPeriodMillis(), JobInfo.getMinFlexMillis());
                }
                // A persisted job survives reboots, and this requires the RECEIVE_BOOT_COMPLETED
                // permission.
                builder.setPersisted(true);
                JobScheduler scheduler = (JobScheduler) getSystemService(Context.JOB_SCHEDULER_SERVICE);
                scheduler.schedule(builder.build());
            } else if(WatchDogConfig.serviceClass != null) {
                AlarmManager manager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                Intent i = new Intent(WatchDogService.this, WatchDogConfig.serviceClass);
                // FLAG_UPDATE_CURRENT reuses any existing PendingIntent with request code 11222
                // and updates its extras.
                alarmIntent = PendingIntent.getService(this, 11222, i, PendingIntent.FLAG_UPDATE_CURRENT);
                long triggerAtTime = System.currentTimeMillis();
                // The first alarm fires one interval from now and then repeats every interval.
                // RTC_WAKEUP wakes the device for it.
                manager.setRepeating(AlarmManager.RTC_WAKEUP, triggerAtTime + DaemonEnv.getWakeUpInterval(60 * 1000),
                        DaemonEnv.getWakeUpInterval(60 * 1000), alarmIntent);
            }
            rebindServices();

            if (WatchDogConfig.serviceClass != null) {
                PackageManager pm = getPackageManager();
                ComponentName componentName = new ComponentName(getPackageName(), WatchDogConfig.serviceClass.getName());
                // Forces the target service component to enabled. DONT_KILL_APP keeps the app from
                // being killed by this change.
                pm.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
            }

        }
    }

    @Override
    public final IBinder onBind(Intent intent) {
        // The Handler has no message handling, so messages sent through this Messenger are
        // ignored. The binder mainly gives binding clients a live IBinder.
        Messenger messenger = new Messenger(new Handler());
        return messenger.getBinder();
    }

    private void restartServices() {
        Log.d("sj_keep","onEnd ---- + IsShouldStopSelf  ："+keepRunning);
        if (keepRunning) {
           // Starts the target service and this service again.
           DaemonEnv.startServiceSafely(WatchDogService.this, WatchDogConfig.serviceClass);
           DaemonEnv.startServiceSafely(WatchDogService.this, WatchDogService.class);
        }
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        restartServices();
    }

    @Override
    public void onDestroy() {
        restartServices();
        unregisterCancelReceiver();
    }

    private void shutdown() {
        // The flag is cleared first, so the disconnect and destroy that this method triggers do
        // not restart anything.
        keepRunning = false;
        WatchDogConfig.setKeepRunning(this,false);

        cancelWakeUp();

        // Only unbinds when connected, because unbindService throws IllegalArgumentException for a
        // connection that is not bound.
        if (connection.mConnectedState) {
            unbindService(connection);
        }

        stopSelfDelayed();
    }

    private void stopSelfDelayed() {
        // The Handler uses the current thread's looper, which is the main thread here because
        // registered receivers run there.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                stopSelf();
            }
        }, 2000);
    }

    private void registerCancelReceiver() {
        if (cancelReceiver == null) {
            cancelReceiver = new CancelReceiver();
            IntentFilter filter = new IntentFilter();
            // Any broadcast with this action that reaches the receiver triggers shutdown.
            filter.addAction("com.sdk.CANCEL_JOB_ALARM_SUB");
            registerReceiver(cancelReceiver, filter);
        }
    }

    private void unregisterCancelReceiver() {
        if (cancelReceiver != null) {
            unregisterReceiver(cancelReceiver);
            cancelReceiver = null;
        }
    }

    public void cancelWakeUp() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            JobScheduler scheduler = (JobScheduler) getSystemService(Context.JOB_SCHEDULER_SERVICE);
            // Cancels the job by the same id 11222 that scheduleWakeUp uses.
            scheduler.cancel(11222);
        } else {
            AlarmManager alarm = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            if (alarmIntent != null) {
                alarm.cancel(alarmIntent);
            }
        }
    }

    class CancelReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
           shutdown();
        }
    }
}
