package com.welmenix.lib_fuse_msg;

import static com.welmenix.lib_fuse_msg.FuseContactsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.cyvolio.minotia.dataprovider.GotaSettingsHelper;
import com.cyvolio.minotia.system.GotaSystem;
import com.cyvolio.minotia.system.lte.call.LTEMedia;
import com.cyvolio.minotia.system.lte.sip.LTERIL;
import com.cyvolio.minotia.system.lte.update.UpdateManager2;
import com.minotia.main.call.CallReceiverBase;
import com.welmenix.lib_fuse_msg.service.FuseService;
import com.welmenix.lib_fuse_msg.ui.FuseLoginActivity;
import com.welmenix.lib_fuse_msg.ui.call.CallNumActivity;
import com.welmenix.lib_fuse_msg.ui.home.contact.detail.ContactDetailActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.linphone.LinphoneManager;
import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneCallParams;
import org.linphone.core.LinphoneCore;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;

/**
 * Calls with the app started as the manifest starts it (FuseApp starts the SDK) and the linphone
 * stand-in in place of the native stack, which reports the SDK expired: a contact's call from its
 * detail, FuseService opening the call screen on an incoming call, and FuseLoginActivity's login.
 */
@RunWith(RobolectricTestRunner.class)
public class FuseCallTest {
    private Application app;
    private LinphoneCore lc;
    /** held as the system holds a started service: the SDK keeps its handler only weakly */
    private FuseService fuseService;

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
        fuseService = Robolectric.buildService(FuseService.class).create().startCommand(0, 1).get();
    }

    /** Registration through the stand-in (its reply grants no licence); OTA points here. */
    private void register() throws Exception {
        GotaSystem gs = GotaSystem.getInstance();
        UpdateManager2.getInstance(app).setOtaAddrAndPort("127.0.0.1", "1");
        gs.attach();
        waitFor(() -> gs.isRegistered() && gs.getCurrentServiceState() == 0);
        // a call is refused within a second of boot
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
    }

    private CallNumActivity callScreen() throws Exception {
        ArrayList<Intent> started = new ArrayList<>();
        waitFor(() -> {
            Intent i = shadowOf(app).getNextStartedActivity();
            if (i != null && CallNumActivity.class.getName().equals(i.getComponent().getClassName())) {
                started.add(i);
            }
            return !started.isEmpty();
        });
        return Robolectric.buildActivity(CallNumActivity.class, started.get(0)).setup().get();
    }

    private static void click(View root, String description) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, description, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        for (View v : found) {
            if (v.isShown()) {
                v.performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void callContactFromDetailAndHangUp() throws Exception {
        register();
        Intent intent = FuseContactsTest.openContact(FuseContactsTest.openContactsTab(), "张三");
        ContactDetailActivity detail = Robolectric.buildActivity(ContactDetailActivity.class, intent).setup().get();
        FuseContactsTest.clickText(detail.getWindow().getDecorView(), app.getString(R.string.fuse_all_call));
        waitFor(() -> lc.calls.toString().matches(".*inviteAddressWithParams [^,]*10002.*"));

        CallNumActivity call = callScreen();
        click(call.getWindow().getDecorView(), app.getString(R.string.fuse_call_refuse));
        assertTrue(call.isFinishing());
        waitFor(() -> lc.calls.contains("terminateCall"));
    }

    @Test
    public void incomingCallOpensCallScreenToAnswerMuteSpeakerHangUp() throws Exception {
        register();
        AudioManager audio = (AudioManager) app.getSystemService(Application.AUDIO_SERVICE);
        audio.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        // the data connection (media address) and the incoming call, as the network reports them
        LTERIL.getInstance().notifyECMDataConnect("127.0.0.1");
        LinphoneCallParams params = new LinphoneCallParams();
        params.setCallType(1);
        params.callerMDN = "10002";
        params.sipCallID = "incoming-1";
        params.onlineCallID = 1;
        LinphoneCall incoming = new LinphoneCall(params, LinphoneCall.CallDirection.Incoming);
        LTEMedia.getInstance().onCallStateChanged(incoming, LinphoneCall.State.IncomingReceived, "");

        CallNumActivity call = callScreen();
        View root = call.getWindow().getDecorView();
        click(root, app.getString(R.string.fuse_call_answer));
        waitFor(() -> LinphoneManager.getInstance().calls.contains("acceptCallWithParams"));
        LTEMedia.getInstance().onCallStateChanged(incoming, LinphoneCall.State.Connected, "");
        waitFor(() -> call.findViewById(R.id.chronometer).isShown());

        click(root, app.getString(R.string.fuse_call_mute));
        assertTrue(audio.isMicrophoneMute());
        assertEquals(R.drawable.ic_call_jy_true, shadowOf(((ImageView) call.findViewById(R.id.iv_mute)).getDrawable()).getCreatedFromResId());
        click(root, app.getString(R.string.fuse_call_hf));
        assertTrue(audio.isSpeakerphoneOn());

        click(root, app.getString(R.string.fuse_call_refuse));
        assertTrue(call.isFinishing());
        waitFor(() -> lc.calls.contains("terminateCall"));
    }

    @Test
    public void testLoginUsesLocalServerAndStopsAtExpiryCheck() throws Exception {
        Robolectric.buildActivity(FuseLoginActivity.class).setup();
        assertEquals("127.0.0.1", GotaSettingsHelper.getInstance().getMINOTIAServiceIP(0));
        waitFor(() -> "SDK Expired and cannot Login".equals(ShadowToast.getTextOfLatestToast()));
    }
}
