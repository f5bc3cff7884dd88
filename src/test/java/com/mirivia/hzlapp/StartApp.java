package com.mirivia.hzlapp;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import com.welmenix.us.ui.login.pwd_login.PwdLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command: starts the backend replacement, then runs the app in its host Robolectric
 * (the manifest's Application, then its launcher activity) and prints what the screen shows.
 * With -Dlogin=PHONE:PASSWORD the user then logs in on the login screens (agreement, 密码登录).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        int port = Host.backend();
        System.out.println("[start] backend replacement on http://127.0.0.1:" + port + "/");
        Host host = new Host();
        Activity screen = show(host.launch(Host.launcher()));

        String login = System.getProperty("login", "");
        if (!login.isEmpty()) {
            String[] user = login.split(":", 2);
            Dialog agreement = ShadowDialog.getLatestDialog();
            if (agreement != null && agreement.isShowing()) {
                Host.click(agreement.getWindow().getDecorView(), "同意并继续");
            }
            Host.click(screen.getWindow().getDecorView(), screen.getString(R.string.us_pwd_login));
            Activity form = show(host.settle());
            ((EditText) form.findViewById(R.id.et_phone)).setText(user[0]);
            ((EditText) form.findViewById(R.id.et_pwd)).setText(user[1]);
            Host.click(form.getWindow().getDecorView(), form.getString(R.string.us_login));
            Host.waitFor(() -> {
                try {
                    return !(host.settle() instanceof PwdLoginActivity);
                } catch (ClassNotFoundException e) {
                    throw new RuntimeException(e);
                }
            });
            show(host.settle());
        }
    }

    private static Activity show(Activity screen) {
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
        return screen;
    }
}
