/*
 * Checks a group's member count before letting a caller go on. checkGroupMember registers a
 * handler with GotaSystem, shows a loading dialog, requests page 1 with page size 1 and arms a
 * 15-second timeout. Whichever comes first, the response or the timeout, dismisses the dialog and
 * ends the check. The response stores the group type in GotaGroupHelper by page count and, unless
 * the result type or the count rules it out, calls the listener's onAvailable. Listener, flags and
 * group number are single fields of a process-wide singleton, so a new check overwrites those of
 * one in progress.
 */
package com.minotia.map;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.minotia.common.LoadingDialog;
import com.cyvolio.common.PubDefine;
import com.cyvolio.common.SystemGroupInfo;
import com.cyvolio.common.utils.ResouceUtils;
import com.cyvolio.minotia.dataprovider.GotaGroupHelper;
import com.cyvolio.minotia.system.GotaSystem;
import com.cyvolio.minotia.system.foundation.AsyncResult;

import java.util.ArrayList;

public class GroupMemberManager {

    private static final String TAG = "GroupMemberManager";
    private static final int EVENT_CHECK_BIG_CAPACITY_GROUP = 100;
    private static final int EVENT_CHECKING_TIMEOUT = 101;
    private static final int TIMEOUT_FOR_CHECKING = 15 * 1000; // 15s
    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance.
     */
    private static volatile GroupMemberManager instance = null;
    private GotaSystem gotaSystem;
    private GroupMemberListener listener;
    private PubDefine.GroupMemberStatusInfo mGroupMeberListForResult = null;
    /**
     * Set when the timeout fires first, so a late response is dropped.
     */
    private boolean isTimeout;
    /**
     * Chooses the location wording of the unsupported-group toasts and stops onAvailable for large
     * groups.
     */
    private boolean isForLocationToast;
    /**
     * Groups reporting more than this many pages are stored as type 2, others as type 1.
     */
    private static final int CHECK_BIGCAPACITY_TOTALPAGE = 8;
    private String mGroupNumber;

    private GroupMemberManager() {
    }

    public static GroupMemberManager getInstance() {
        if (instance == null) {
            synchronized (GroupMemberManager.class) {
                if (instance == null) {
                    instance = new GroupMemberManager();
                }
            }
        }
        return instance;
    }

    /**
     * Fetches GotaSystem lazily; it stays null while GotaSystem.getInstance() returns null.
     */
    void assertGotaSystem() {
        if (gotaSystem == null) {
            gotaSystem = GotaSystem.getInstance();
        }
    }

    private void register() {
        assertGotaSystem();
        if (gotaSystem != null) {
            Log.d(TAG, "register");
            gotaSystem.registerForGroupMemberInfoResponse(handler, EVENT_CHECK_BIG_CAPACITY_GROUP, null);
        }
    }

    /**
     * Also clears the listener and the timeout flag, so a later response finds no callback.
     */
    private void unregister() {
        assertGotaSystem();
        if (gotaSystem != null) {
            Log.d(TAG, "unregister");
            gotaSystem.unregisterForGroupMemberInfoResponse(handler);
        }
        listener = null;
        isTimeout = false;
    }

    /**
     * A null activity skips the loading dialog. With page size 1, only the total page count of the
     * reply is used. When no GotaSystem is available the user gets a toast and the state is reset.
     */
    public void checkGroupMember(Context activity, String groupNumber, boolean forlocation, GroupMemberListener l) {
        Log.d(TAG, "checkGroupMember " + groupNumber + ", " + l);
        listener = l;
        isTimeout = false;
        isForLocationToast = forlocation;
        mGroupNumber = groupNumber;
        register();
        assertGotaSystem();
        if (gotaSystem != null) {
            int pageNo = 1;
            int pageSize = 1;
            Log.d(TAG, "queryGroupMemberInfo");
            if (activity != null) {
                LoadingDialog.get().show(activity);
            }
            gotaSystem.queryGroupMemberInfo(groupNumber, pageNo, pageSize);
            // If no response is handled within 15000 ms, EVENT_CHECKING_TIMEOUT ends the check.
            handler.sendEmptyMessageDelayed(EVENT_CHECKING_TIMEOUT, TIMEOUT_FOR_CHECKING);
        } else {
            Log.d(TAG, "service not register");
            Toast.makeText(GotaSystem.getGlobalContext(), ResouceUtils.getStringId("service_not_regist"), Toast.LENGTH_SHORT).show();
            unregister();
        }
    }

    private Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case EVENT_CHECK_BIG_CAPACITY_GROUP: {
                    Log.d(TAG, "EVENT_CHECK_BIG_CAPACITY_GROUP");

                    // A response arriving after the timeout is dropped once and the flag is reset.
                    if (isTimeout) {
                        isTimeout = false;
                        return false;
                    }
                    LoadingDialog.get().dismiss();
                    // Cancels the pending timeout so it cannot fire after this response.
                    handler.removeMessages(EVENT_CHECKING_TIMEOUT);

                    AsyncResult ar = (AsyncResult) msg.obj;
                    if (ar.userObj != null) {
                        // A userObj of 1 means the group cannot be queried; any other value
                        // carries the member result.
                        int resultType = (int) ar.userObj;
                        if (resultType == 1) {
                            Log.d(TAG, "not support big capacity group query");
                            Toast.makeText(GotaSystem.getGlobalContext(), isForLocationToast ?
                                    ResouceUtils.getStringId("nonsupport_big_capacity_group_location")
                                    : ResouceUtils.getStringId("nonsupport_big_capacity_group_query"), Toast.LENGTH_SHORT).show();
                        } else {
                            mGroupMeberListForResult = (PubDefine.GroupMemberStatusInfo) ar.result;

                            if (mGroupMeberListForResult == null) {
                                Log.d(TAG, "mGroupMeberListForResult is null");
                                break;
                            }

                            // E.g. 9 pages stores type 2 and, for a location check, ends with a
                            // toast and no onAvailable; 8 pages stores type 1 and goes on to the
                            // listener.
                            if (mGroupMeberListForResult.getTotalPage() > CHECK_BIGCAPACITY_TOTALPAGE) {
                                GotaGroupHelper.getInstance().updateGrpType(mGroupNumber, 2);
                                if (isForLocationToast) {
                                    Log.d(TAG, "not support big capacity group location");
                                    Toast.makeText(GotaSystem.getGlobalContext(), ResouceUtils.getStringId("nonsupport_big_capacity_group_location"), Toast.LENGTH_SHORT).show();
                                    break;
                                }
                            } else {
                                GotaGroupHelper.getInstance().updateGrpType(mGroupNumber, 1);
                            }

                            if (listener != null) {
                                Log.d(TAG, "onAvailable");
                                listener.onAvailable();
                            }
                        }
                    }
                    unregister();
                }
                break;
                case EVENT_CHECKING_TIMEOUT: {
                    Log.d(TAG, "EVENT_CHECKING_TIMEOUT");
                    LoadingDialog.get().dismiss();
                    Toast.makeText(GotaSystem.getGlobalContext(), ResouceUtils.getStringId("query_group_member_timeout"), Toast.LENGTH_SHORT).show();
                    // isTimeout is set after unregister, because unregister resets it to false.
                    unregister();
                    isTimeout = true;
                }
                break;
            }
            return false;
        }
    });

    public interface GroupMemberListener {
        void onAvailable();
    }

    /**
     * Returns false for a null or empty number; otherwise returns true only if a stored group has
     * exactly this number.
     */
    public boolean checkGroupHasExist(String groupnumber) {
        if (TextUtils.isEmpty(groupnumber)) {
            return false;
        }
        GotaGroupHelper helper = GotaGroupHelper.getInstance();
        ArrayList<SystemGroupInfo> groupList = helper.getAllGroups();
        if (groupList != null) {
            for (SystemGroupInfo group : groupList) {
                if (groupnumber.equals(group.getNumber())) {
                    return true;
                }
            }
        }
        return false;
    }
}
