package com.welmenix.common.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.welmenix.mvvm.bean.LoginOutBean;
import com.welmenix.mvvm.bus.RxBus;
import com.welmenix.mvvm.http.BaseResponse;
import com.welmenix.mvvm.utils.RxUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import io.reactivex.Observable;

/**
 * ApiDisposableObserver's code rules through RetrofitClient: 200 (backend replacement) delivers the
 * result, 401 (backend: bad token) posts a logout; 220, 510 and an HTTP 401 status, which the
 * backend replacement never sends, come from a canned local server.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiDisposableObserverTest {
    private final String defaultBaseUrl = RetrofitClient.getBaseUrl();
    private final List<String> calls = new ArrayList<>();
    private final List<LoginOutBean> logouts = new ArrayList<>();
    private HttpServer canned;

    @After
    public void tearDown() {
        BackendServer.stop();
        if (canned != null) canned.stop(0);
        RetrofitClient.setBaseUrl(defaultBaseUrl);
    }

    private void request(Observable<? extends BaseResponse<?>> call) throws InterruptedException {
        calls.clear();
        call.compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .subscribe(new ApiDisposableObserver<Object>(null) {
                    @Override
                    public void onResult(Object data) {
                        calls.add("result:" + data);
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        calls.add("fail:" + code);
                    }
                });
        for (int i = 0; i < 500 && calls.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private com.welmenix.us.api.ApiService us() {
        return RetrofitClient.getInstance().create(com.welmenix.us.api.ApiService.class);
    }

    private void cannedReply(int status, String body) throws Exception {
        if (canned != null) canned.stop(0);
        canned = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        canned.createContext("/", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(bytes);
            }
        });
        canned.start();
        RetrofitClient.setBaseUrl("http://127.0.0.1:" + canned.getAddress().getPort() + "/");
    }

    @Test
    public void codeRules() throws Exception {
        RxBus.getDefault().toObservable(LoginOutBean.class).subscribe(logouts::add);

        RetrofitClient.setBaseUrl("http://127.0.0.1:" + BackendServer.start(0) + "/");
        request(us().sendSms("13800000000", "1"));
        assertEquals("[result:null]", calls.toString());
        assertTrue(logouts.isEmpty());
        request(RetrofitClient.getInstance().create(com.mirivia.hzlapp.api.ApiService.class).getUserInfo("stale-token"));
        assertEquals("[fail:401]", calls.toString());
        assertEquals(1, logouts.size());

        cannedReply(200, "{\"code\":220,\"message\":\"ok\",\"result\":\"again\"}");
        request(us().sendSms("13800000000", "1"));
        assertEquals("[result:again]", calls.toString());

        cannedReply(401, "unauthorized");
        request(us().sendSms("13800000000", "1"));
        assertEquals("[fail:401]", calls.toString());
        assertEquals(2, logouts.size());

        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        cannedReply(200, "{\"code\":510,\"message\":\"token expired\"}");
        request(us().sendSms("13800000000", "1"));
        assertEquals("[fail:510]", calls.toString());
        assertTrue(screen.isFinishing());
        assertEquals(2, logouts.size());
    }
}
