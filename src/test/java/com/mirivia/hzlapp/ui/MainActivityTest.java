package com.mirivia.hzlapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.mirivia.hzlapp.Host;
import com.mirivia.hzlapp.R;
import com.mirivia.hzlapp.api.Injection;
import com.cyvolio.minotia.dataprovider.GotaSettingsHelper;
import com.welmenix.common.contants.UserComm;
import com.welmenix.lib_fuse_msg.ui.home.FuseHomeFragment;
import com.welmenix.common.http.ApiDisposableObserver;
import com.welmenix.common.utils.PermissionRequestManager;
import com.welmenix.mvvm.utils.RxUtils;
import com.welmenix.us.ui.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Host host = new Host();

    @Before
    public void setUp() throws Exception {
        Host.backend();
        shadowOf(Host.app()).grantPermissions(PermissionRequestManager.getInstance().mPermissions);
    }

    private MainActivity start(String phone) throws Exception {
        Host.login(phone, "123456");
        return (MainActivity) host.launch(new Intent(Host.app(), MainActivity.class));
    }

    private static List<String> tabs(MainActivity a) {
        return Host.texts(a.findViewById(R.id.pager_bottom_tab));
    }

    @Test
    public void tabsByUserTypeAndBackTwiceExits() throws Exception {
        MainActivity a = start("13800000000");
        assertEquals(Arrays.asList("工作台", "会话", "个人中心"), tabs(a));

        a.onBackPressed();
        Host.waitFor(() -> ShadowToast.showedToast("再按一次退出程序"));
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void homeShowsIconsOfTheUserTypeAndSwitchingTypeRebuildsTabs() throws Exception {
        MainActivity a = start("13800000000");
        Host.waitFor(() -> Host.texts(a.findViewById(R.id.mRecycler)).equals(Arrays.asList("E信", "事件上报", "巡逻签到")));
        // the E信 tile opens the 会话 tab
        Host.click(a.findViewById(R.id.mRecycler), "E信");
        Host.waitFor(() -> a.getSupportFragmentManager().findFragmentByTag("1") instanceof FuseHomeFragment
                && a.getSupportFragmentManager().findFragmentByTag("1").isVisible());

        a.findViewById(R.id.ll_popup).performClick();
        a.findViewById(R.id.ll_sm).performClick();
        host.settle();
        assertEquals(Arrays.asList("主页", "个人中心"), tabs(a));
        Host.waitFor(() -> Host.texts(a.findViewById(R.id.mRecycler)).equals(Arrays.asList("办事指南", "投诉建议")));
    }

    @Test
    public void updateCheckShowsThePopupAndDownloadsTheNewerVersion() throws Exception {
        BackendServer.publish(2, "2.0", "修复已知问题", new byte[16]);
        start("13800000001");
        Host.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && Host.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("修复已知问题"));
        // a download that fails leaves 立即更新 ready to be pressed again
        View sure = ShadowDialog.getLatestDialog().findViewById(com.welmenix.common.R.id.btn_update_sure);
        int port = BackendServer.port();
        BackendServer.stop();
        try {
            sure.performClick();
            for (int i = 0; i < 50 && !sure.isEnabled(); i++) {
                host.settle();
            }
        } finally {
            BackendServer.start(port);
        }
        assertTrue(sure.isEnabled());
        assertEquals("立即更新", ((TextView) sure).getText().toString());
        // 立即更新 downloads the new version, then hands it to the installer
        sure.performClick();
        for (int i = 0; i < 50 && host.outside.isEmpty(); i++) {
            host.settle();
        }
        assertEquals("application/vnd.android.package-archive", host.outside.get(0).getType());
    }

    @Test
    public void pttLoginGetsTheServerAddressThenStopsAtTheSdkExpiryCheck() throws Exception {
        start("13800000000");
        Host.waitFor(() -> "127.0.0.1".equals(GotaSettingsHelper.getInstance().getMINOTIAServiceIP(1)));
        Host.waitFor(() -> ShadowToast.showedToast("SDK Expired and cannot Login"));
    }

    @Test
    public void http401LogsOut() throws Exception {
        start("13800000001");
        Injection.provideDemoRepository().getUserInfo("expired")
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .subscribe(new ApiDisposableObserver<Object>(null, false) {
                    @Override
                    public void onResult(Object data) {
                    }

                    @Override
                    public void onFail(int code, String msg) {
                    }
                });
        Host.waitFor(() -> UserComm.user == null);
        assertTrue(host.settle() instanceof LoginActivity);
        assertNull(UserComm.accountBean);
    }
}
