package com.cyvolio.adaptation.configure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.cyvolio.adaptation.FunctionConfigUtil;
import com.cyvolio.adaptation.LEDConfigUtil;
import com.cyvolio.adaptation.ServerInfoConfigUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.robolectric.Shadows.shadowOf;

/** The device INI config is kept encrypted and not shipped: loading fails and the defaults stand. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReadIniFileTest {

    @Test
    public void readConfig_assetMissing_defaultsStand() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        assertFalse(IniUtils.getInstance().loadFile(ctx));
        assertFalse(IniUtils.getInstance().isLoadSucess());

        ReadIniFile.getInstance().readConfig();
        assertNull(ReadIniFile.mServerInfo);
        assertNull(ReadIniFile.mGpsInfo);
        assertNull(ReadIniFile.mOtaInfo);

        assertFalse(new ServerInfoConfigUtil(ctx).getIsUserIniServerInfo());
        FunctionConfigUtil functions = new FunctionConfigUtil();
        assertTrue(functions.getIsSupportMM());
        assertEquals(7, functions.getRecordingSource());
        new LEDConfigUtil(ctx).speakLedNotification();
        assertTrue(shadowOf((Application) ctx).getBroadcastIntents().isEmpty());
    }
}
