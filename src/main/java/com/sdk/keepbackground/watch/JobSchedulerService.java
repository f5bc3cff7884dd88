package com.sdk.keepbackground.watch;

import android.app.job.JobParameters;
import android.app.job.JobService;

import com.sdk.keepbackground.work.DaemonEnv;

/**
 * The periodic wake-up WatchDogService schedules: it starts the watchdog, which restarts and
 * rebinds the work service.
 */
public class JobSchedulerService extends JobService {

    @Override
    public boolean onStartJob(JobParameters params) {
        DaemonEnv.startServiceSafely(this, WatchDogService.class);
        // Nothing keeps running after this returns.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
