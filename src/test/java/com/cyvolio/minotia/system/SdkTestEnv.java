package com.cyvolio.minotia.system;

import android.content.Context;

import com.cyvolio.common.DeviceInfo;
import com.cyvolio.minotia.dataprovider.GatherHistoryHelper;
import com.cyvolio.minotia.dataprovider.GatherTaskHelper;
import com.cyvolio.minotia.dataprovider.GoTaDBHelper;
import com.cyvolio.minotia.dataprovider.GotaAddrBookHelper;
import com.cyvolio.minotia.dataprovider.GotaCallLogHelper;
import com.cyvolio.minotia.dataprovider.GotaContactsHelper;
import com.cyvolio.minotia.dataprovider.GotaGroupHelper;
import com.cyvolio.minotia.dataprovider.GotaSettingsHelper;
import com.cyvolio.minotia.dataprovider.SignInRecordHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * The SDK's data helpers and database are process singletons, while Robolectric gives each test a
 * new application: drop them and hand the SDK this test's context.
 */
public class SdkTestEnv {
    public static void reset(Context context) throws Exception {
        for (Class<?> c : new Class<?>[]{GoTaDBHelper.class, GotaSettingsHelper.class, GotaContactsHelper.class,
                GotaCallLogHelper.class, GotaGroupHelper.class, GotaAddrBookHelper.class, SignInRecordHelper.class,
                GatherTaskHelper.class, GatherHistoryHelper.class}) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) && !Modifier.isFinal(m) && !f.getType().isPrimitive()) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
        Field app = GotaSystem.class.getDeclaredField("appContext");
        app.setAccessible(true);
        app.set(null, null);
        // as GotaSDK.init does
        DeviceInfo.setContext(context);
        GotaSystem.setGloablContext(context);
    }
}
