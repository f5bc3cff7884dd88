package com.welmenix.lib_fuse_msg;

import static com.welmenix.lib_fuse_msg.FuseContactsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.cyvolio.minotia.dataprovider.GotaSettingsHelper;
import com.cyvolio.minotia.system.GotaSystem;
import com.minotia.main.call.CallReceiverBase;
import com.welmenix.lib_fuse_msg.ui.FuseLoginActivity;
import com.welmenix.lib_fuse_msg.ui.home.contact.detail.ContactDetailActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.linphone.LinphoneManager;
import org.linphone.core.LinphoneCore;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/**
 * Calls with the app started as the manifest starts it (FuseApp starts the SDK) and the linphone
 * stand-in in place of the native stack, which reports the SDK expired and refuses registration: a
 * contact's call from its detail is refused, and FuseLoginActivity's login stops at the expiry check.
 */
@RunWith(RobolectricTestRunner.class)
public class FuseCallTest {
    private Application app;
    private LinphoneCore lc;

    @BeforeClass
    public static void bindRealServices() {
        System.setProperty("robolectric.bindRealServices", "true");
    }

    @Before
    public void start() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // the SDK's process singletons outlive each test's application
        Field appContext = GotaSystem.class.getDeclaredField("appContext");
        appContext.setAccessible(true);
        appContext.set(null, app);
        CallReceiverBase.sMe = null;
        CallReceiverBase.getInstance().init(app);
        shadowOf(Looper.getMainLooper()).idle();
        lc = LinphoneManager.getLc();
        lc.calls.clear();
    }

    @Test
    public void callFromContactDetailIsRefusedUnregistered() throws Exception {
        Intent intent = FuseContactsTest.openContact(FuseContactsTest.openContactsTab(), "张三");
        ContactDetailActivity detail = Robolectric.buildActivity(ContactDetailActivity.class, intent).setup().get();
        FuseContactsTest.clickText(detail.getWindow().getDecorView(), app.getString(R.string.fuse_all_call));
        waitFor(() -> "PTT未注册，无法发起呼叫".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(lc.calls.toString().contains("inviteAddressWithParams"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void testLoginUsesLocalServerAndStopsAtExpiryCheck() throws Exception {
        Robolectric.buildActivity(FuseLoginActivity.class).setup();
        assertEquals("127.0.0.1", GotaSettingsHelper.getInstance().getMINOTIAServiceIP(0));
        waitFor(() -> "SDK Expired and cannot Login".equals(ShadowToast.getTextOfLatestToast()));
    }
}
