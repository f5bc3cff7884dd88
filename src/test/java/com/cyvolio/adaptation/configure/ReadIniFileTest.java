package com.cyvolio.adaptation.configure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.cyvolio.adaptation.FunctionConfigUtil;
import com.cyvolio.adaptation.ServerInfoConfigUtil;
import com.cyvolio.minotia.system.SdkTestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The device INI config is kept encrypted and not shipped: loading fails and the defaults stand. */
@RunWith(RobolectricTestRunner.class)
public class ReadIniFileTest {

    @Test
    public void readConfig_assetMissing_defaultsStand() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        SdkTestEnv.reset(ctx);
        assertFalse(IniUtils.getInstance().loadFile(ctx));
        assertFalse(IniUtils.getInstance().isLoadSucess());

        ReadIniFile.getInstance().readConfig();
        assertNull(ReadIniFile.mServerInfo);
        assertNull(ReadIniFile.mGpsInfo);
        assertNull(ReadIniFile.mOtaInfo);
        assertNull(ReadIniFile.mledinfo);

        assertFalse(new ServerInfoConfigUtil(ctx).getIsUserIniServerInfo());
        FunctionConfigUtil functions = new FunctionConfigUtil();
        assertTrue(functions.getIsSupportMM());
        assertEquals(7, functions.getRecordingSource());
    }
}
