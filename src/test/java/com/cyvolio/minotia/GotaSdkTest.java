package com.cyvolio.minotia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.cyvolio.common.PubFunction;
import com.cyvolio.common.utils.SharedPreferencesUtils;
import com.cyvolio.httpclient.download.DownloadManager;
import com.cyvolio.httpclient.download.DownloadTask;
import com.cyvolio.httpclient.download.DownloadTaskListener;
import com.cyvolio.httpclient.upload.UploadManager;
import com.cyvolio.httpclient.upload.UploadTask;
import com.cyvolio.httpclient.upload.UploadTaskListener;
import com.cyvolio.minotia.system.GotaSystem;
import com.cyvolio.minotia.system.lte.call.LTECallManager;
import com.cyvolio.minotia.system.lte.call.LTEMedia;
import com.cyvolio.minotia.system.lte.location.GotaLocationManager;
import com.cyvolio.minotia.system.lte.login.LoginManager;
import com.cyvolio.minotia.system.lte.mms.MMSManager;
import com.cyvolio.minotia.system.lte.sip.LTERIL;
import com.cyvolio.minotia.system.lte.update.UpdateManager2;
import com.cyvolio.test.TestDefine;
import com.cyvolio.test.logcat.FTPData;
import com.cyvolio.test.logcat.LogcatPullManager;
import com.minotia.main.call.CallReceiverBase;
import com.mirivia.hzlapp.Host;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.welmenix.lib_fuse_msg.FuseApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.linphone.LinphoneManager;
import org.linphone.core.LinphoneCore;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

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
    }

    @Test
    public void expiredSdkRefusesLoginRegistrationAndCalls() {
        // the stand-in core reported the SDK expired as it started
        assertEquals(LTEMedia.SDK_STATE_EXPIRED, LTEMedia.getInstance().getSDKExpiredState());
        new LoginManager(null).login("1001", "pw");
        Host.waitFor(() -> "SDK Expired and cannot Login".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(LinphoneManager.getInstance().calls.contains("login"));

        gs.attach();
        Host.waitFor(() -> LinphoneManager.getInstance().calls.contains("login"));
        // let the SDK's threads handle the stand-in's answer
        for (int i = 0; i < 3; i++) {
            for (Looper looper : ShadowLooper.getAllLoopers()) {
                shadowOf(looper).idleFor(Duration.ofSeconds(1));
            }
        }
        assertFalse(gs.isRegistered());
        assertTrue(gs.getCurrentServiceState() != 0);

        lc.calls.clear();
        gs.makeLTECall("2002", 0, 0);
        Host.waitFor(() -> "PTT未注册，无法发起呼叫".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(lc.calls.isEmpty());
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
            UpdateManager2.getInstance(Host.app()).setOtaAddrAndPort("127.0.0.1", String.valueOf(server.getAddress().getPort()));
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

    /** The fields of a form or multipart request, as ISO-8859-1 text so that file bytes stay whole. */
    private static Map<String, String> fields(HttpExchange ex) throws java.io.IOException {
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        Map<String, String> fields = new HashMap<>();
        if (type.startsWith("multipart/")) {
            for (String part : body.split(java.util.regex.Pattern.quote("--" + type.replaceAll(".*boundary=", "")))) {
                int head = part.indexOf("\r\n\r\n");
                if (head >= 0) {
                    fields.put(part.replaceAll("(?s).*?name=\"([^\"]*)\".*", "$1"), part.substring(head + 4, part.length() - 2));
                }
            }
        } else {
            for (String pair : body.split("&")) {
                String[] kv = pair.split("=", 2);
                fields.put(kv[0], URLDecoder.decode(kv[1], "UTF-8"));
            }
        }
        return fields;
    }

    @Test
    public void mdsUploadSendsEveryChunkThenMerges() throws Exception {
        // the MDS file server: keeps each chunk, confirms it by its size, joins them on merge
        Map<String, String> chunks = new ConcurrentHashMap<>();
        ByteArrayOutputStream merged = new ByteArrayOutputStream();
        AtomicBoolean mergeFails = new AtomicBoolean();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/mdcs/fileUploadController/", ex -> {
            Map<String, String> f = fields(ex);
            String path = ex.getRequestURI().getPath(), reply = "{}";
            if (path.endsWith("/mergeChunks") && mergeFails.get()) {
                ex.sendResponseHeaders(500, -1);
                ex.close();
                return;
            }
            if (path.endsWith("/receiveChunks")) {
                chunks.put(f.get("chunk"), f.get("file"));
            } else if (path.endsWith("/checkChunk")) {
                String chunk = chunks.get(f.get("chunk"));
                reply = "{\"isExist\":\"" + (chunk != null && chunk.length() == Integer.parseInt(f.get("chunkSize")) ? 1 : 0) + "\"}";
            } else if (path.endsWith("/mergeChunks")) {
                for (int i = 1; i <= Integer.parseInt(f.get("chunkNums")); i++) {
                    merged.write(chunks.get(String.valueOf(i)).getBytes(StandardCharsets.ISO_8859_1));
                }
                reply = "{\"result\":\"1\",\"url\":\"/files/" + f.get("fileName") + "\"}";
            }
            byte[] body = reply.getBytes();
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        try {
            byte[] data = new byte[900000];
            new Random(1).nextBytes(data);
            File file = new File(Host.app().getFilesDir(), "up.bin");
            Files.write(file.toPath(), data);
            List<Object> completed = Collections.synchronizedList(new ArrayList<>());
            UploadTaskListener listener = (UploadTaskListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                    new Class<?>[]{UploadTaskListener.class}, (proxy, method, args) -> {
                        if (method.getName().equals("onCompleted") || method.getName().equals("onError")) {
                            completed.add(args[1]);
                        }
                        return null;
                    });
            String url = "http://127.0.0.1:" + server.getAddress().getPort();
            UploadManager.getInstance(Host.app()).addUploadTask(new UploadTask.Builder().setId("u1").setFileAllPath(file.getPath())
                    .setUrl(url).setSenderId("1001").setReceiverId("2002").setListener(listener).build());
            Host.waitFor(() -> !completed.isEmpty());
            assertEquals("/files/up.bin", completed.get(0));
            assertEquals(3, chunks.size());
            assertTrue(Arrays.equals(data, merged.toByteArray()));

            // a merge that the server refuses is reported to the listener as error -4
            mergeFails.set(true);
            UploadManager.getInstance(Host.app()).addUploadTask(new UploadTask.Builder().setId("u2").setFileAllPath(file.getPath())
                    .setUrl(url).setSenderId("1001").setReceiverId("2002").setListener(listener).build());
            Host.waitFor(() -> completed.size() == 2);
            assertEquals(-4, completed.get(1));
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
