package com.sdk.keepbackground.watch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Looper;


import com.mirivia.hzlapp.service.SubmitLocalService;
import com.mirivia.hzlapp.ui.MainActivity;
import com.welmenix.lib_fuse_msg.service.FuseService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class KeepAliveTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowApplication shadowApp = shadowOf(app);

    private List<String> startedServices() {
        List<String> names = new ArrayList<>();
        for (Intent i; (i = shadowApp.getNextStartedService()) != null; ) {
            names.add(i.getComponent().getClassName());
        }
        return names;
    }

    @Test
    public void mainActivityStartsLocationAndFuseWorkThroughDaemon() {
        Robolectric.buildActivity(MainActivity.class).setup();

        List<String> started = startedServices();
        assertTrue(started.contains(SubmitLocalService.class.getName()));
        assertTrue(started.contains(FuseService.class.getName()));
        assertTrue(started.contains(WatchDogService.class.getName()));
        assertTrue(WatchDogConfig.shouldKeepRunning(app));

        // The started service runs its work; a second start leaves it running.
        ServiceController<FuseService> fuse = Robolectric.buildService(FuseService.class).create().startCommand(0, 1);
        assertTrue(fuse.get().isWorkRunning());
        fuse.startCommand(0, 2);
        assertTrue(fuse.get().isWorkRunning());
    }

    @Test
    public void watchDogRestartsKilledWorkServiceUntilCancelled() {
        WatchDogConfig.serviceClass = SubmitLocalService.class;
        WatchDogConfig.setKeepRunning(app, true);
        ServiceController<WatchDogService> dog = Robolectric.buildService(WatchDogService.class).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        ServiceConnection connection = null;
        for (ServiceConnection c : shadowApp.getBoundServiceConnections()) {
            if (c instanceof DaemonConnection) {
                connection = c;
            }
        }
        ComponentName work = new ComponentName(app, SubmitLocalService.class);
        startedServices();

        connection.onServiceDisconnected(work);
        assertEquals(SubmitLocalService.class.getName(), startedServices().get(0));

        // The cancel broadcast is remembered: a killed service is no longer restarted.
        app.sendBroadcast(new Intent("com.sdk.CANCEL_JOB_ALARM_SUB"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(WatchDogConfig.shouldKeepRunning(app));
        startedServices();
        connection.onServiceDisconnected(work);
        dog.destroy();
        assertTrue(startedServices().isEmpty());
    }
}
