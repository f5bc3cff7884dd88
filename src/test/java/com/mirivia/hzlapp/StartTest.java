package com.mirivia.hzlapp;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.mirivia.hzlapp.ui.MainActivity;
import com.welmenix.common.contants.UserComm;
import com.welmenix.us.ui.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The program's start: the manifest's launcher opens the login screen, or the main screen once logged in. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstRunShowsLoginWithAgreementThenMainOnceLoggedIn() throws Exception {
        Host.backend();
        UserComm.SetUserInfo(null, false); // a first run: nobody logged in (earlier tests share this static)
        assertTrue(new Host().launch(Host.launcher()) instanceof LoginActivity);
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(agreement.isShowing());

        Host.login("13800000000", "123456");
        assertTrue(new Host().launch(Host.launcher()) instanceof MainActivity);
    }
}
