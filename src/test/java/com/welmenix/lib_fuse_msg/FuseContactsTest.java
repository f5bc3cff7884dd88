package com.welmenix.lib_fuse_msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.welmenix.common.bean.UserBean;
import com.welmenix.common.contants.UserComm;
import com.welmenix.common.http.RetrofitClient;
import com.welmenix.lib_fuse_msg.api.Repository;
import com.welmenix.lib_fuse_msg.api.ViewModelFactory;
import com.welmenix.lib_fuse_msg.bean.ContactList;
import com.welmenix.lib_fuse_msg.bean.GroupList;
import com.welmenix.lib_fuse_msg.ui.home.FuseHomeFragment;
import com.welmenix.lib_fuse_msg.ui.home.contact.adapter.ContactAdapter;
import com.welmenix.lib_fuse_msg.ui.home.contact.add.AddContactActivity;
import com.welmenix.lib_fuse_msg.ui.home.contact.detail.ContactDetailActivity;
import com.welmenix.lib_fuse_msg.ui.home.contact.group.GroupActivity;
import com.welmenix.lib_fuse_msg.ui.home.contact.group.member.GroupMemberActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * The contacts tab (FuseHomeFragment) against the backend replacement: the list sorted by pinyin
 * with its letter index, adding a contact, groups and their members.
 */
@RunWith(RobolectricTestRunner.class)
public class FuseContactsTest {
    private AppCompatActivity host;

    @Before
    public void setUp() throws Exception {
        host = openContactsTab();
    }

    /** The contacts tab in a bare activity, against the backend replacement, with its first page. */
    static AppCompatActivity openContactsTab() throws Exception {
        RetrofitClient.setBaseUrl("http://127.0.0.1:" + BackendServer.start(0) + "/");
        Repository.destroyInstance();
        ViewModelFactory.destroyInstance();
        UserComm.SetUserInfo(new Gson().fromJson("{\"customizeUserId\":\"cu1\"}", UserBean.UserInfoBean.class), false);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, FuseHomeFragment.newInstance()).commitNow();
        waitFor(() -> host.findViewById(R.id.m_recycler) != null && contacts(host).getData().size() >= 2);
        return host;
    }

    /** Taps the contact's row; returns the screen it asks for. */
    static Intent openContact(AppCompatActivity host, String name) {
        RecyclerView list = host.findViewById(R.id.m_recycler);
        list.findViewHolderForAdapterPosition(names(host).indexOf(name)).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(host).getNextStartedActivity();
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private static ContactAdapter contacts(AppCompatActivity host) {
        return (ContactAdapter) ((RecyclerView) host.findViewById(R.id.m_recycler)).getAdapter();
    }

    static void clickText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        ((View) found.get(0).getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> names(AppCompatActivity host) {
        List<String> names = new ArrayList<>();
        for (ContactList c : contacts(host).getData()) {
            names.add(c.getNote());
        }
        return names;
    }

    @Test
    public void contactListSortedByPinyinOpensDetail() throws Exception {
        List<ContactList> data = contacts(host).getData();
        for (int i = 1; i < data.size(); i++) {
            String a = data.get(i - 1).getLetters(), b = data.get(i).getLetters();
            assertTrue(a + " before " + b, b.equals("#") || (!a.equals("#") && a.compareTo(b) <= 0));
        }
        // 张三 is served before 李四, the list shows them by pinyin: L before Z.
        assertTrue(names(host).indexOf("李四") < names(host).indexOf("张三"));
        assertEquals("Z", data.get(names(host).indexOf("张三")).getLetters());

        View sideBar = host.findViewById(R.id.sidrbar);
        long t = SystemClock.uptimeMillis();
        sideBar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, sideBar.getHeight() * 25.5f / 27, 0));
        assertEquals("Z", ((TextView) host.findViewById(R.id.dialog)).getText().toString());

        Intent detail = openContact(host, "张三");
        assertEquals(ContactDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("张三", detail.getStringExtra("name"));
        assertEquals("10002", detail.getStringExtra("commandAccount"));
    }

    /** Drags the list down by 400 px and lets go. */
    private static void pull(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 30; y <= 410; y += 20) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 420, MotionEvent.ACTION_UP, 100, 410, 0));
    }

    @Test
    public void pullingTheListTwiceReloadsItTwice() throws Exception {
        SmartRefreshLayout refresh = host.findViewById(R.id.m_refresh);
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        PrintStream out = System.out;
        System.setOut(new PrintStream(log, true));
        try {
            for (int pulls = 1; pulls <= 2; pulls++) {
                pull(refresh);
                int asked = pulls;
                waitFor(() -> {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                    return log.toString().split("selectContactList \\[", -1).length - 1 == asked
                            && refresh.getState() == RefreshState.None;
                });
            }
        } finally {
            System.setOut(out);
        }
    }

    @Test
    public void aFailedReloadEndsThePullAndKeepsTheList() throws Exception {
        SmartRefreshLayout refresh = host.findViewById(R.id.m_refresh);
        BackendServer.stop();
        pull(refresh);
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return refresh.getState() == RefreshState.None;
        });
        assertTrue(names(host).contains("张三"));
    }

    @Test
    public void searchAndAddContactRefreshesList() throws Exception {
        clickText(host.getWindow().getDecorView(), host.getString(R.string.fuse_add_contact));
        Intent intent = shadowOf(host).getNextStartedActivity();
        AddContactActivity add = Robolectric.buildActivity(AddContactActivity.class, intent).setup().get();
        EditText search = add.findViewById(R.id.et_search);
        search.setText("13800000000");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView results = add.findViewById(R.id.m_recycler);
        waitFor(() -> results.getAdapter().getItemCount() == 1 && results.getChildCount() == 1);
        results.getChildAt(0).findViewById(R.id.ll_add).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();

        waitFor(() -> add.isFinishing() && names(host).contains("测试用户"));
    }

    @Test
    public void searchRefusesAWrongNumber() throws Exception {
        AddContactActivity add = Robolectric.buildActivity(AddContactActivity.class).setup().get();
        EditText search = add.findViewById(R.id.et_search);
        search.setText("1380000");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, add.findViewById(R.id.m_recycler).getVisibility());
    }

    @Test
    public void groupsAndTheirMembers() throws Exception {
        clickText(host.getWindow().getDecorView(), host.getString(R.string.fuse_group));
        GroupActivity groups = Robolectric.buildActivity(GroupActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        RecyclerView list = groups.findViewById(R.id.m_recycler);
        waitFor(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2);

        list.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(groups).getNextStartedActivity();
        assertEquals("巡逻二组", intent.getStringExtra("mGroupName"));
        GroupMemberActivity members = Robolectric.buildActivity(GroupMemberActivity.class, intent).setup().get();
        RecyclerView memberList = members.findViewById(R.id.m_recycler);
        assertEquals(2, memberList.getAdapter().getItemCount());
        List<GroupList> served = (List<GroupList>) intent.getSerializableExtra("memberList");
        assertEquals("李四", served.get(1).getName());
    }
}
