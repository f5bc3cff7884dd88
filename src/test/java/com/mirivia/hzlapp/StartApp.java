package com.mirivia.hzlapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * The start command: starts the backend replacement, then runs the app in its host Robolectric
 * (the manifest's Application, then its launcher activity) and prints what the screen shows.
 * With -Dlogin=PHONE:PASSWORD it first logs that user in, as the login screen does.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        int port = Host.backend();
        System.out.println("[start] backend replacement on http://127.0.0.1:" + port + "/");
        String login = System.getProperty("login", "");
        if (!login.isEmpty()) {
            String[] user = login.split(":", 2);
            Host.login(user[0], user[1]);
            System.out.println("[start] logged in as " + user[0]);
        }
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(Host.app().getPackageName());
        List<ResolveInfo> launchers = Host.app().getPackageManager().queryIntentActivities(main, 0);
        main.setClassName(Host.app(), launchers.get(0).activityInfo.name);
        Host host = new Host();
        Activity screen = host.launch(main);
        System.out.println("[start] screen: " + screen.getClass().getName());
        for (String text : Host.texts(screen.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                System.out.println("[start] popup:");
                for (String text : Host.texts(dialog.getWindow().getDecorView())) {
                    System.out.println("  " + text);
                }
            }
        }
    }
}
