package com.cyvolio.minotia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.cyvolio.common.CallStatusDefine;
import com.cyvolio.common.DeviceInfo;
import com.cyvolio.common.LTECallInfo;
import com.cyvolio.common.PubFunction;
import com.cyvolio.common.utils.SharedPreferencesUtils;
import com.cyvolio.httpclient.download.DownloadManager;
import com.cyvolio.httpclient.download.DownloadTask;
import com.cyvolio.httpclient.download.DownloadTaskListener;
import com.cyvolio.minotia.system.GotaSystem;
import com.cyvolio.minotia.system.lte.call.LTECallManager;
import com.cyvolio.minotia.system.lte.call.LTEMedia;
import com.cyvolio.minotia.system.lte.location.GotaLocationManager;
import com.cyvolio.minotia.system.lte.location.LocationBean;
import com.cyvolio.minotia.system.lte.login.LoginManager;
import com.cyvolio.minotia.system.lte.mms.MMSManager;
import com.cyvolio.minotia.system.lte.sip.LTERIL;
import com.cyvolio.minotia.system.lte.update.UpdateManager2;
import com.cyvolio.test.TestDefine;
import com.cyvolio.test.logcat.FTPData;
import com.cyvolio.test.logcat.LogcatPullManager;
import com.minotia.main.call.CallReceiverBase;
import com.mirivia.hzlapp.Host;
import com.sun.net.httpserver.HttpServer;
import com.welmenix.lib_fuse_msg.FuseApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.linphone.LinphoneManager;
import org.linphone.core.LinphoneCore;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The SDK jobs, each from its public call, with the app started as the manifest starts it and the
 * linphone stand-in in place of the native SIP/PTT stack.
 */
@RunWith(RobolectricTestRunner.class)
public class GotaSdkTest {
    private GotaSystem gs;
    private LinphoneCore lc;

    @Before
    public void start() throws Exception {
        // Each test has a new application while the process singletons stay: point them at it.
        Field appContext = GotaSystem.class.getDeclaredField("appContext");
        appContext.setAccessible(true);
        appContext.set(null, Host.app());
        CallReceiverBase.sMe = null;
        CallReceiverBase.getInstance().init(Host.app());
        shadowOf(Looper.getMainLooper()).idle();
        gs = GotaSystem.getInstance();
        lc = LinphoneManager.getLc();
        // the stand-in is a process singleton: forget what earlier tests asked of it
        LinphoneManager.getInstance().calls.clear();
        lc.calls.clear();
    }

    /** The registration reply of the stand-in; the OTA address is a setting pointing here. */
    private void register(int otaPort) {
        UpdateManager2.getInstance(Host.app()).setOtaAddrAndPort("127.0.0.1", String.valueOf(otaPort));
        gs.attach();
        Host.waitFor(() -> gs.isRegistered() && gs.getCurrentServiceState() == 0);
    }

    private void waitForCall(String prefix) {
        Host.waitFor(() -> {
            for (String c : new ArrayList<>(lc.calls)) {
                if (c.startsWith(prefix)) {
                    return true;
                }
            }
            return false;
        });
    }

    @Test
    public void appStartCreatesAndBindsGotaSystem() {
        assertNotNull(gs);
        assertTrue(GotaSystem.isReady());
        assertTrue(((FuseApp) Host.app()).mServiceHasBinded);
        assertEquals(0, gs.getActivedPhone());
        assertNotNull(LTERIL.getInstance());
        assertNotNull(LTECallManager.sMe);
        assertNotNull(GotaLocationManager.instance);
        assertNotNull(MMSManager.getInstance());
        assertTrue(gs.getCurrentServiceState() != 0);
        // the stand-in core reported the SDK expired as it started
        assertEquals(LTEMedia.SDK_STATE_EXPIRED, LTEMedia.getInstance().getSDKExpiredState());
    }

    @Test
    public void pttLoginStopsAtExpiryCheckAndLogoutDetaches() {
        new LoginManager(null).login("1001", "pw");
        Host.waitFor(() -> "SDK Expired and cannot Login".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(LinphoneManager.getInstance().calls.contains("login"));

        register(1);
        new LoginManager(null).logout();
        Host.waitFor(() -> LinphoneManager.getInstance().calls.contains("logout"));
    }

    @Test
    public void registrationReplyCarriesNoLicence() {
        register(1);
        assertFalse(DeviceInfo.getInstance().isMdsAuthorized());
        assertFalse(DeviceInfo.getInstance().isMessageAuthorized());
        // messages: the XMPP login is refused for want of the licence
        assertFalse(gs.isMmsLoginReady());
    }

    @Test
    public void privateCallInvitesThroughTheCore() {
        register(1);
        // a call is refused within a second of the previous one (or of boot)
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        gs.makeLTECall("2002", 0, 0);
        waitForCall("inviteAddressWithParams");
    }

    @Test
    public void groupCallWaitsForTheServerBeforeAFloorRequest() {
        register(1);
        LTECallInfo ci = new LTECallInfo();
        ci.mCallNum = "3003";
        ci.mCallMode = 1;
        gs.makeLTECall(ci);
        waitForCall("inviteAddressWithParams");
        // no PTT server answers the stand-in's invite: the call stays waiting and the floor
        // request is not sent on
        gs.requestFloor();
        Host.waitFor(() -> gs.getCurrentCallState() == CallStatusDefine.CallStatusIDEnum.LTEWAITING.ordinal());
        assertFalse(lc.calls.toString().contains("pttFloor"));
    }

    @Test
    public void tempGroupCall() {
        register(1);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        gs.makeTempLTECall(new ArrayList<>(Arrays.asList("2002", "2003")), 1);
        waitForCall("inviteAddressWithParams");
    }

    @Test
    public void audioConferenceWaitsWithoutTheConferenceLink() {
        register(1);
        LTECallInfo ci = new LTECallInfo();
        ci.mCallNum = "2002,2003";
        gs.makeAudioConfCall(ci);
        // the registration reply named no conference TCP port, so the setup is not sent
        Host.waitFor(() -> gs.getCurrentACCallState() == CallStatusDefine.CallStatusIDEnum.CONFWAITING.ordinal());
        assertFalse(lc.calls.toString().contains("sendTCPMsg"));
    }

    @Test
    public void emergencyAlarm() {
        register(1);
        gs.startEmergAlarm("9000");
        waitForCall("startEmergAlarm");
    }

    @Test
    public void configReceiverSetsCoreParameters() {
        Intent debug = new Intent(TestDefine.ACTION_DEBUG_PARAM)
                .putExtra(TestDefine.DEBUG_PARAM_PTIME, 60).putExtra(TestDefine.DEBUG_PARAM_DELAY, 120)
                .putExtra(TestDefine.DEBUG_PARAM_MIC_GAIN_DB, 200f);
        Host.app().sendBroadcast(debug);
        Host.app().sendBroadcast(new Intent(TestDefine.ACTION_SET_AUDIORECORD_SOURCE).putExtra(TestDefine.KEY_AUDIO_SOURCE, 7));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(60, lc.getPtime());
        assertEquals(120, lc.getJitterComp());
        assertTrue(lc.calls.contains("setAudioRecordingSource 7"));
        // a gain beyond 120 dB is not applied
        assertFalse(lc.calls.toString().contains("setMicrophoneGain"));
    }

    @Test
    public void gpsReportGoesToTheCore() {
        register(1);
        LocationBean.GpsInfo info = new LocationBean.GpsInfo();
        info.dispatchName = "9000";
        info.latitude = "3123456.700";
        info.longitude = "12145678.100";
        gs.reportGpsInfo(info);
        waitForCall("reportGpsInfo");
    }

    @Test
    public void otaCheckAsksTheConfiguredServer() throws Exception {
        List<String> asked = Collections.synchronizedList(new ArrayList<>());
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            asked.add(ex.getRequestURI().getPath());
            ex.sendResponseHeaders(404, -1);
            ex.close();
        });
        server.start();
        try {
            register(server.getAddress().getPort());
            asked.clear();
            gs.checkNewVersion();
            Host.waitFor(() -> !asked.isEmpty());
            assertTrue(asked.get(0).startsWith("/ota/verCompare/"));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void mdsDownloadSavesTheFileAndDropsItsRow() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            byte[] body = "mds file".getBytes();
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        try {
            File dir = new File(Host.app().getFilesDir(), "mds");
            dir.mkdirs();
            ShadowStatFs.registerStats(dir, 1000, 1000, 1000);
            DownloadTask task = new DownloadTask.Builder().setFileId("f1").setFileName("a.txt")
                    .setUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/f1")
                    .setSavePath(dir.getPath() + "/").setSenderId("2002").build();
            CountDownLatch done = new CountDownLatch(1);
            DownloadManager manager = DownloadManager.getInstance(Host.app());
            manager.addDownloadTask(task, (DownloadTaskListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                    new Class<?>[]{DownloadTaskListener.class}, (proxy, method, args) -> {
                        if (method.getName().equals("onCompleted")) {
                            done.countDown();
                        }
                        return null;
                    }));
            assertTrue(done.await(10, TimeUnit.SECONDS));
            assertEquals("mds file", new String(Files.readAllBytes(new File(dir, task.getFileName()).toPath())));
            assertNull(manager.getDBTaskById("f1"));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void logZipUploadsToConfiguredSftpAddress() throws Exception {
        try (ServerSocket sftp = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"))) {
            FTPData data = new FTPData();
            data.ftpIp = "127.0.0.1";
            data.ftpPort = sftp.getLocalPort();
            data.ftpUser = "log";
            data.ftpPwd = "pw";
            data.ftpPath = "/logs";
            data.logType = 2;
            data.logTime = 600;
            data.startTime = System.currentTimeMillis();
            PubFunction.setFTPDataToSp("log_ftp_info", data, SharedPreferencesUtils.getInstance(Host.app()));
            LogcatPullManager manager = LogcatPullManager.getInstance();
            File logs = new File(manager.getLogcatPath());
            logs.mkdirs();
            try (FileWriter w = new FileWriter(new File(logs, "logcat.txt"))) {
                w.write("log line");
            }
            manager.pullLog();
            sftp.setSoTimeout(10000);
            try (Socket s = sftp.accept()) {
                assertNotNull(s);
            }
            File zips = new File(logs.getParentFile(), "pullLogZip");
            assertTrue(zips.listFiles()[0].getName().endsWith(".zip"));
        }
    }
}
