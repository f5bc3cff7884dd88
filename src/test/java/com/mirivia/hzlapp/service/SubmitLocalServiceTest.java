package com.mirivia.hzlapp.service;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.mirivia.hzlapp.Host;
import com.mirivia.hzlapp.ui.MainActivity;
import com.tencent.map.geolocation.TencentLocation;
import com.welmenix.common.utils.PermissionRequestManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;

@RunWith(RobolectricTestRunner.class)
public class SubmitLocalServiceTest {

    @Test
    public void aType0UserReportsThePositionToSaveauther() throws Exception {
        Host.backend();
        shadowOf(Host.app()).grantPermissions(PermissionRequestManager.getInstance().mPermissions);
        Host.login("13800000000", "123456");
        MainActivity main = (MainActivity) new Host().launch(new Intent(Host.app(), MainActivity.class));
        SubmitLocalService service = ReflectionHelpers.getField(main, "sbLocalService");

        // a fix as the Tencent location SDK reports it (GCJ-02)
        TencentLocation fix = (TencentLocation) Proxy.newProxyInstance(TencentLocation.class.getClassLoader(),
                new Class<?>[]{TencentLocation.class},
                (proxy, method, args) -> method.getName().equals("getLatitude") ? 30.25 : 120.15);
        service.listener.onLocationChanged(fix, 0, "");

        // converted to GPS84 (here about 500 m off), then saved by the backend (governance/saveauther)
        assertTrue(logged("定位经纬度30.25232"));
        assertTrue(logged(",120.14529"));
        Host.waitFor(() -> logged("定位上传成功！"));
    }

    private static boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }
}
