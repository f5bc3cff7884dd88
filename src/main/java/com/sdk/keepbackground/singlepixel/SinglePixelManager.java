/*
 * A singleton that starts SinglePixelActivity and later finishes it. The activity is expected to
 * register itself through setActivity. Only a weak reference is kept, so finishActivity does
 * nothing if no activity was set or it has been garbage-collected.
 */
package com.sdk.keepbackground.singlepixel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.lang.ref.WeakReference;

public class SinglePixelManager {
    private static SinglePixelManager instance;
    private static final String TAG = SinglePixelManager.class.getSimpleName();
    private Context context;
    private WeakReference<Activity> activityRef;

    private SinglePixelManager(Context context) {
        this.context = context;
    }

    /**
     * Only the context from the first call is kept; contexts passed in later calls are ignored.
     */
    public static SinglePixelManager getInstance(Context context) {
        if(instance == null){
            instance = new SinglePixelManager(context);
        }
        return instance;
    }

    /**
     * 保存1像素Activity的实例
     */
    public void setActivity(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    public void launchPixelActivity() {
        Intent intent = new Intent(context, SinglePixelActivity.class);
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    /**
     * 销毁1像素的Activity
     */
    public void finishActivity() {
        if (activityRef != null) {
            Activity activity = activityRef.get();
            if (activity != null) {
                activity.finish();
            }
        }
    }
}
