package com.cyvolio.minotia.dataprovider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.cyvolio.common.GotaCallLogInfo;
import com.cyvolio.common.GotaContactInfo;
import com.cyvolio.common.GotaPhoneDetail;
import com.cyvolio.common.Person;
import com.cyvolio.common.PubDefine;
import com.cyvolio.common.SystemGroupInfo;
import com.cyvolio.common.utils.DateUtil;
import com.cyvolio.minotia.system.SdkTestEnv;
import com.cyvolio.minotia.system.lte.location.gathertask.GatherHistoryInfo;
import com.cyvolio.minotia.system.lte.location.gathertask.GatherTaskInfoManager;
import com.cyvolio.minotia.system.lte.location.signin.SignInInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

/** The eight SDK ContentProviders, each through its helper's public calls. */
@RunWith(RobolectricTestRunner.class)
public class DataProviderTest {
    private static final String USER = "1001";
    private Context ctx;

    @Before
    public void setUp() throws Exception {
        ctx = RuntimeEnvironment.getApplication();
        SdkTestEnv.reset(ctx);
        GotaSettingsHelper.getInstance().updateGotaSettings(GotaSettingsHelper.RET_MINOTIA_USERNUMBER, USER);
    }

    @Test
    public void settings() {
        GotaSettingsHelper settings = GotaSettingsHelper.getInstance();
        assertEquals(USER, settings.getMINOTIAUserNumber());
        assertEquals(2, settings.getScanMode());
        settings.updateGotaSettings(GotaSettingsHelper.RET_SCAN_TYPE, "1");
        // a new helper keeps the single stored row
        assertEquals(1, new GotaSettingsHelper(ctx).getScanMode());

        // a write from another process stands after this one updates a different column
        ContentValues other = new ContentValues();
        other.put("scan_type", "0");
        ctx.getContentResolver().update(GotaSettings.GotaSettingsImpl.SETTING_CONTENT_URI, other, null, null);
        settings.setMCPTTMDSHttpPort("8080");
        assertEquals(8080, settings.getMCPTTMDSHttpPort());
        assertEquals(0, settings.getScanMode());
    }

    @Test
    public void contacts() {
        GotaContactsHelper helper = GotaContactsHelper.getInstance();
        GotaContactInfo person = new GotaContactInfo();
        person.setName("张三");
        GotaPhoneDetail phone = new GotaPhoneDetail();
        phone.setNumber("13800000001");
        phone.setType(2);
        person.setNumber(new ArrayList<>(Collections.singletonList(phone)));
        assertTrue(helper.addPerson(person));

        ArrayList<Person> found = helper.findPerson("zs");
        assertEquals(1, found.size());
        assertEquals("zs", found.get(0).getSortKey());
        assertEquals(person.getId(), helper.getPersonByPhoneNumber("13800000001").getId());
        assertEquals("张三", helper.getPersonByIdOrNum("13800000001", person.getId()).getName());

        person.setName("李四");
        assertTrue(helper.modifyPerson(person, null, null));
        assertEquals("李四", helper.getPersonById(person.getId()).getName());
        assertEquals(0, helper.findPerson("zs").size());

        // one contact updated through its item URI
        ContentValues name = new ContentValues();
        name.put(GotaContacts.Contacts.NAME, "王五");
        assertEquals(1, ctx.getContentResolver().update(ContentUris.withAppendedId(GotaContacts.Contacts.ID_CONTENT_URI, person.getId()), name, null, null));
        assertEquals("王五", helper.getPersonById(person.getId()).getName());

        assertEquals(1, helper.deletePerson(person.getId()));
        assertEquals(0, helper.GetAllPersonCount());
    }

    @Test
    public void callLog() {
        GotaCallLogHelper helper = GotaCallLogHelper.getInstance();
        GotaCallLogInfo log = new GotaCallLogInfo();
        log.setPhoneNumber("1002");
        log.setCallType(PubDefine.CallType.MISSED);
        log.setCallTime(new Date());
        long id = helper.addCallLog(log);

        assertEquals(1, helper.getAllCallLog(PubDefine.CallType.MISSED).size());
        assertEquals(0, helper.getAllCallLog(PubDefine.CallType.INCOMING).size());
        assertTrue(helper.UpdateCallDuration(id, 30));
        assertEquals(30, helper.getAllCallLog(PubDefine.CallType.ALL).get(0).getCallDuration());
        assertTrue(helper.deleteCallLogById(String.valueOf(id)));
        assertEquals(0, helper.getAllLogsCount(PubDefine.CallType.ALL));
    }

    @Test
    public void groups() {
        PubDefine.PttReadGroupInfo info = new PubDefine.PttReadGroupInfo();
        info.systemGroupList.add(new PubDefine.SYSTEM_GROUP_Info("g1", "One", "9001", null, 1, 0, "", 0));
        info.systemGroupList.add(new PubDefine.SYSTEM_GROUP_Info("g2", "Two", "9002", null, 1, 0, "", 0));
        info.count = 2;
        LteSystemGroupReader.ReadAndStore(ctx, info);

        GotaGroupHelper helper = GotaGroupHelper.getInstance();
        assertEquals(2, helper.getAllGroups().size());
        helper.setFastCallGroup("9002", 3);
        PubDefine.FastGroupInfo fast = helper.getFastGroup();
        assertEquals("Two", fast.getName());
        assertEquals("g2", fast.getGroupId());
        assertEquals(3, fast.getServiceType());

        SystemGroupInfo one = helper.getGroupByNumber("9001");
        one.setName("Renamed");
        assertTrue(helper.modifyGroup("9001", one));
        assertEquals("Renamed", helper.getGroupByNumber("9001").getName());

        helper.clearAllGroups();
        assertEquals(0, helper.getAllGroupsCount());
        assertNull(helper.getFastGroup());
    }

    @Test
    public void addressBook() {
        PubDefine.PttReadAddrBookInfo info = new PubDefine.PttReadAddrBookInfo();
        info.systemAddrBookList.add(new PubDefine.SYSTEM_AddrBook_Info("f1", "Ann", "2001", "imsi1", "01", null, "1"));
        info.systemAddrBookList.add(new PubDefine.SYSTEM_AddrBook_Info("f1", "Bob", "2002", "imsi2", "02", null, "1"));
        info.count = 2;
        LteSystemAddrBookReader.ReadAndStoreAddrBook(ctx, info);

        GotaAddrBookHelper helper = GotaAddrBookHelper.getInstance();
        assertEquals(2, helper.getAllAddrBookCount());
        assertEquals("imsi1", helper.findIMSIByNum("2001"));
        assertTrue(helper.isExistAddrBookByUserNum(USER));

        // a new list replaces the stored one
        info.systemAddrBookList.remove(1);
        info.count = 1;
        LteSystemAddrBookReader.ReadAndStoreAddrBook(ctx, info);
        assertEquals(1, helper.getAllAddrBookCount());

        helper.clearAllAddrBooks();
        assertEquals(0, helper.getAllAddrBookCount());
    }

    @Test
    public void signInRecords() {
        SignInRecordHelper helper = SignInRecordHelper.getInstance();
        long now = System.currentTimeMillis();
        helper.addRecord(signIn("m1", now));
        helper.addRecord(signIn("m2", now - 3 * 24 * 3600 * 1000L));

        SignInInfo today = helper.queryOneDayRecords(DateUtil.getDateFromMillis(now), USER).get(0);
        assertEquals(116.3, today.getmLongitude(), 0);
        assertEquals(39.9, today.getmLatitude(), 0);
        assertEquals(1, helper.queryOneDayRecords(DateUtil.getDateFromMillis(now), USER).size());
        assertEquals(2, helper.queryDaysAgoRecords(5, USER).size());
        assertTrue(helper.deleteNDaysAgoRecords(1));
        assertEquals(1, helper.queryDaysAgoRecords(5, USER).size());
    }

    private static SignInInfo signIn(String msgId, long date) {
        SignInInfo record = new SignInInfo();
        record.setmMsgid(msgId);
        record.setmDate(date);
        record.setUser(USER);
        record.setmLongitude(116.3);
        record.setmLatitude(39.9);
        return record;
    }

    @Test
    public void gatherTasks() {
        GatherTaskHelper helper = GatherTaskHelper.getInstance();
        helper.insertGatherTask("d1", "Gate", "08:00", "09:00");
        helper.insertGatherTask("d1", "Gate B", "10:00", "11:00");
        assertEquals(1, GatherTaskInfoManager.getInstance().getGatherTaskCount());
        Cursor c = ctx.getContentResolver().query(GatherTask.Task.ALL_CONTENT_URI, null, null, null, null);
        assertTrue(c.moveToFirst());
        assertEquals("Gate B", c.getString(GatherTask.Task.DEFENSENAME_COLUMN));
        assertEquals(USER, c.getString(GatherTask.Task.USER_NUMBER_COLUMN));
        c.close();

        assertTrue(GatherTaskInfoManager.getInstance().deleteGatherTaskByDefenseId("d1"));
        assertFalse(helper.queryDefenseIdIsExist("d1"));
    }

    @Test
    public void gatherHistory() {
        GatherHistoryHelper helper = GatherHistoryHelper.getInstance();
        GatherHistoryInfo info = new GatherHistoryInfo();
        info.setLocId("l1");
        info.setLocName("Gate");
        info.setIcon("1");
        info.setUserNumber(USER);
        helper.addGatherHistory(info);
        assertTrue(helper.queryHistoryById("l1"));

        info.setLocName("Gate B");
        helper.updateGatherHistory(info);
        assertEquals("Gate B", helper.getGatherHistorysByUserNumber(USER).get(0).getLocName());

        assertTrue(helper.deleteGatherHistoryByLocId("l1"));
        assertEquals(0, helper.getGatherHistorysByUserNumber(USER).size());

        // another user whose number contains this one keeps their history
        info.setUserNumber(USER + "1");
        helper.addGatherHistory(info);
        assertTrue(helper.deleteGatherHistoryByUserNumber(USER));
        assertEquals(1, helper.getGatherHistorysByUserNumber(USER + "1").size());
    }
}
