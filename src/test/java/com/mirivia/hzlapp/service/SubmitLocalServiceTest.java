package com.mirivia.hzlapp.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.mirivia.hzlapp.Host;
import com.mirivia.hzlapp.ui.MainActivity;
import com.tencent.map.geolocation.TencentLocation;
import com.welmenix.common.utils.PermissionRequestManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Map;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class SubmitLocalServiceTest {

    @Test
    public void aType0UserReportsThePositionToSaveauther() throws Exception {
        Host.backend();
        shadowOf(Host.app()).grantPermissions(PermissionRequestManager.getInstance().mPermissions);
        Host.login("13800000000", "123456");
        MainActivity main = (MainActivity) new Host().launch(new Intent(Host.app(), MainActivity.class));
        SubmitLocalService service = ReflectionHelpers.getField(main, "sbLocalService");
        int before = BackendServer.locations().size();

        // a fix as the Tencent location SDK reports it (GCJ-02)
        TencentLocation fix = (TencentLocation) Proxy.newProxyInstance(TencentLocation.class.getClassLoader(),
                new Class<?>[]{TencentLocation.class}, (proxy, method, args) ->
                        method.getName().equals("getLatitude") ? 30.25 : method.getName().equals("getLongitude") ? 120.15
                                : method.getReturnType() == String.class ? "" : method.getReturnType().isPrimitive()
                                ? ReflectionHelpers.defaultValueForType(method.getReturnType().getName()) : null);
        service.listener.onLocationChanged(fix, 0, "");

        Host.waitFor(() -> BackendServer.locations().size() > before);
        List<Map<String, String>> saved = BackendServer.locations();
        Map<String, String> last = saved.get(saved.size() - 1);
        assertEquals("13800000000", last.get("mobile"));
        // the report is in GPS84: the GCJ-02 offset (here about 500 m) is taken off
        assertEquals(30.25232, Double.parseDouble(last.get("latitude")), 0.0001);
        assertEquals(120.14529, Double.parseDouble(last.get("longitude")), 0.0001);
    }
}
