package com.mirivia.hzlapp.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.mirivia.hzlapp.Host;
import com.mirivia.hzlapp.R;
import com.mirivia.hzlapp.ui.MainActivity;
import com.mirivia.hzlapp.ui.mine.changepwd.ChangePwdActivity;
import com.mirivia.hzlapp.ui.mine.set.SetActivity;
import com.mirivia.hzlapp.ui.mine.user_info.ChangeNikeNameActivity;
import com.mirivia.hzlapp.ui.mine.user_info.UserInfoActivity;
import com.welmenix.common.contants.UserComm;
import com.welmenix.common.utils.PermissionRequestManager;
import com.welmenix.us.ui.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class MineTest {
    private final Host host = new Host();

    @Before
    public void setUp() throws Exception {
        Host.backend();
        shadowOf(Host.app()).grantPermissions(PermissionRequestManager.getInstance().mPermissions);
    }

    /** Logs in, opens the main screen and its 个人中心 tab. */
    private Activity mine(String phone, String password) throws Exception {
        Host.login(phone, password);
        Activity main = host.launch(new Intent(Host.app(), MainActivity.class));
        Host.click(main.findViewById(R.id.pager_bottom_tab), "个人中心");
        host.settle();
        return main;
    }

    private Activity open(Activity from, String row) throws Exception {
        Host.click(from.getWindow().getDecorView(), row);
        return host.settle();
    }

    /** Lets the clock pass the 1 s click throttle of the bound buttons. */
    private static void later() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void mineShowsTheUserAndChangesTheNickname() throws Exception {
        Activity main = mine("13800000001", "123456");
        assertTrue(Host.texts(main.findViewById(R.id.frameLayout)).containsAll(java.util.Arrays.asList("张三", "13800000001")));

        Activity info = open(main, "个人信息");
        assertTrue(info instanceof UserInfoActivity);
        Activity nick = open(info, "昵称");
        assertTrue(nick instanceof ChangeNikeNameActivity);
        EditText name = findEdit(nick);
        name.setText("");
        Host.click(nick.getWindow().getDecorView(), "保存");
        Host.waitFor(() -> ShadowToast.showedToast("请输入昵称"));

        later();
        name.setText("王五");
        Host.click(nick.getWindow().getDecorView(), "保存");
        Host.waitFor(() -> nick.isFinishing());
        assertTrue(Host.texts(host.settle().getWindow().getDecorView()).contains("王五"));
        assertTrue(Host.texts(main.findViewById(R.id.frameLayout)).contains("王五"));
        Host.login("13800000001", "123456");
        assertEquals("王五", UserComm.user.getName());
    }

    private static EditText findEdit(Activity a) {
        return (EditText) ((android.view.ViewGroup) a.findViewById(R.id.titlebar).getParent()).getChildAt(1);
    }

    @Test
    public void changeAvatarUploadsTheImageThenUpdatesTheUser() throws Exception {
        Activity info = open(mine("13800000001", "123456"), "个人信息");
        info.findViewById(R.id.ll_photo).performClick();
        Intent picker = shadowOf(info).getNextStartedActivityForResult().intent;

        File png = new File(Host.app().getCacheDir(), "avatar.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        LocalMedia media = new LocalMedia();
        media.setCompressPath(png.getPath());
        shadowOf(info).receiveResult(picker, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));

        Host.waitFor(() -> {
            Host.login("13800000001", "123456");
            return UserComm.user.getImagePath().contains("avatar.png");
        });
    }

    @Test
    public void changePasswordLogsOutAndAWrongOldPasswordIsRefused() throws Exception {
        Activity set = open(mine("13800000002", "123456"), "设置");
        assertTrue(set instanceof SetActivity);
        Activity pwd = open(set, "修改密码");
        assertTrue(pwd instanceof ChangePwdActivity);
        android.view.ViewGroup form = (android.view.ViewGroup) pwd.findViewById(R.id.titlebar).getParent();
        ((EditText) form.getChildAt(1)).setText("000000");
        ((EditText) form.getChildAt(2)).setText("654321");
        ((EditText) form.getChildAt(3)).setText("654321");
        Host.click(form, "确定");
        Host.waitFor(() -> ShadowToast.showedToast("原密码错误"));

        later();
        ((EditText) form.getChildAt(1)).setText("123456");
        Host.click(form, "确定");
        Host.waitFor(() -> UserComm.user == null);
        assertTrue(host.settle() instanceof LoginActivity);
        Host.login("13800000002", "654321");
    }

    @Test
    public void clearCacheThenLogOut() throws Exception {
        Activity main = mine("13800000001", "123456");
        try (FileOutputStream out = new FileOutputStream(new File(Host.app().getCacheDir(), "cached.bin"))) {
            out.write(new byte[64 * 1024]);
        }
        Activity set = open(main, "设置");
        String before = ((android.widget.TextView) set.findViewById(R.id.tv_cache_size)).getText().toString();
        Host.click(set.getWindow().getDecorView(), "清除缓存");
        Host.waitFor(() -> !before.equals(((android.widget.TextView) set.findViewById(R.id.tv_cache_size)).getText().toString()));
        assertNotEquals(before, ((android.widget.TextView) set.findViewById(R.id.tv_cache_size)).getText().toString());

        Host.click(set.getWindow().getDecorView(), "退出登录");
        Host.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Host.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertNull(UserComm.user);
        assertTrue(host.settle() instanceof LoginActivity);
    }
}
