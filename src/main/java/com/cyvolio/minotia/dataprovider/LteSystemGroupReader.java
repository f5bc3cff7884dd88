/*
 * Rebuilds the stored talk-group list from a group list read from the system, then reports the
 * chosen scan groups to GotaSystem. ReadAndStore snapshots the old rows and the fast group and
 * clears the store through the content resolver. Then, depending on the saved scan mode, it
 * carries scan priority and flags over from old rows with the same number, renumbers priorities,
 * swaps the fast group into slot 0, inserts the rows and fills a GotaScanGroupInfo. The private
 * helpers work on the incoming PttReadGroupInfo, which is reordered in place, so the caller's list
 * ends in the new order. ReadAllGroupInfo maps stored rows back to SYSTEM_GROUP_Info, and both
 * public methods are static synchronized on the class.
 */
package com.cyvolio.minotia.dataprovider;

import android.content.ContentResolver;
import android.content.Context;
import android.util.Log;

import com.cyvolio.common.GotaScanGroupInfo;
import com.cyvolio.common.PubDefine;
import com.cyvolio.common.SystemGroupInfo;
import com.cyvolio.minotia.system.GotaSystem;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

public class LteSystemGroupReader
{
    private static final String TAG = "LteSystemGroupReader";
    /**
     * Priority that the renumbering in ReadAndStore leaves as it is: groups holding 19 keep it
     * while the others get 0, 1, 2 and so on.
     */
    private final static int PRIORITY_MAX = 19;

    /**
     * Linear search of the first count entries for the number; true means it is absent. E.g. fast
     * group 1001 with list [1002, 1003] gives true.
     */
    private static boolean IsFastGroupDeleted(final String fastgroupnum, final PubDefine.PttReadGroupInfo groupInfoUnsol) {
        boolean bIsfind = false;

        for (int i = 0; i < groupInfoUnsol.count; ++i) {
            if (groupInfoUnsol.systemGroupList.get(i).szGroupNum.equals(fastgroupnum)) {
                bIsfind = true;
                break;
            }
        }

        return !bIsfind;
    }

    /**
     * Ascending in-place sort of the first count entries by scanPriority. Only strictly greater
     * neighbours swap, so equal priorities keep their order; e.g. priorities [3, 1, 3, 0] become
     * [0, 1, 3, 3].
     */
    private static void bubbleSort(final PubDefine.PttReadGroupInfo groupInfo)
    {
        PubDefine.SYSTEM_GROUP_Info temp;
        if (groupInfo.count > 1) {
            for (int i = 0; i < groupInfo.count - 1; ++i) {
                for (int j = 0; j < groupInfo.count - 1 - i; ++j) {
                    if (groupInfo.systemGroupList.get(j).scanPriority > groupInfo.systemGroupList.get(j+1).scanPriority) {
                        temp = groupInfo.systemGroupList.get(j);
                        groupInfo.systemGroupList.set(j, groupInfo.systemGroupList.get(j + 1));
                        groupInfo.systemGroupList.set(j + 1, temp);
                    }
                }
            }
        }
    }

    /**
     * Returns null only when the helper returns null; otherwise one SYSTEM_GROUP_Info per stored
     * group, in the helper's order. The constructor receives no scan priority or scan flag.
     */
    public synchronized static CopyOnWriteArrayList<PubDefine.SYSTEM_GROUP_Info> ReadAllGroupInfo(Context context)
    {
        GotaGroupHelper grouphelper = GotaGroupHelper.getInstance();

        ArrayList<SystemGroupInfo> allGroups = grouphelper.getAllGroups();
        CopyOnWriteArrayList<PubDefine.SYSTEM_GROUP_Info> allReturnGroup = new CopyOnWriteArrayList<PubDefine.SYSTEM_GROUP_Info>();

        if (allGroups != null) {

            if (allGroups.size() == 0) {
                Log.i(TAG, "empty groups");
            }

            for (SystemGroupInfo e : allGroups) {
                PubDefine.SYSTEM_GROUP_Info tempinfo = new PubDefine.SYSTEM_GROUP_Info(e.getGroupId(), e.getName(), e.getNumber(), e.getShortNumber(), e.getGroupType(),
                        e.getGrpUeCreate(), e.getGPWD(), e.getIsCreater());
                allReturnGroup.add(tempinfo);
            }

            return allReturnGroup;
        }

        return null;
    }


    /**
     * A null groupInfo clears the stored groups and returns. Otherwise its systemGroupList is
     * reordered in place, and in scan mode 1 its scanPriority and scanFlag fields are overwritten.
     */
    public synchronized static void ReadAndStore(Context context, PubDefine.PttReadGroupInfo groupInfo)
    {
    	PubDefine.SYSTEM_GROUP_Info group = null;
    	SystemGroupInfo sysGroup = null;
    	int savedScanStatus;
        int nScanCount = 0;
        int deleteNum = 0;
    	GotaSettingsHelper mGotaSettingsHelper = GotaSettingsHelper.getInstance();

        GotaScanGroupInfo scaninfo = new GotaScanGroupInfo();
    	ArrayList<SystemGroupInfo> allGroups = null;
    	GotaGroupHelper grouphelper = GotaGroupHelper.getInstance();
        // Old rows are held in allGroups before the delete, so their scan priority, scan flag and
        // watch flag can be carried over to incoming groups with the same number.
        allGroups = grouphelper.getAllGroups();
        if (allGroups != null) {
            // A null groupInfo falls through to the null check below.
            if (allGroups.size() == 0 && groupInfo != null && groupInfo.count == 0) {
                Log.i(TAG, "empty groups");
                return;
            }

            for (SystemGroupInfo e : allGroups) {
                Log.i(TAG, "old groups: " + e.toString());
            }
        }

        PubDefine.FastGroupInfo fastGroup = null;
        // The fast group is read before the rows are cleared; its number decides which group is
        // swapped into slot 0 and which group scan modes 1 and 2 report.
        fastGroup = grouphelper.getFastGroup();
        if (fastGroup != null) {
            Log.i(TAG, "fast group num: " + fastGroup.getNumber());
        }

    	ContentResolver resovler = context.getContentResolver();

        deleteNum = resovler.delete(GotaGroup.Group.ALL_CONTENT_URI,
                null, null);
        Log.v(TAG, "deleted raw = " + deleteNum);

        if (null == groupInfo) {
            return;
        }

        if (groupInfo.count != 0) {
            // Only modes 0, 1 and 2 are handled by the switch at the end; any other value still
            // stores the groups but sends no scan info.
            savedScanStatus = mGotaSettingsHelper.getScanMode();
            // scan mode 1: scan part of the groups
            if ( 1 == savedScanStatus ) {
                // Incoming groups whose number matches an old row take that row's scan priority
                // and scan flag; new groups keep whatever the caller set.
                for (int i = 0; i< groupInfo.count; i++) {
                    group = groupInfo.systemGroupList.get(i);

                    if (allGroups != null) {
                        for (SystemGroupInfo e : allGroups) {
                            if (group.szGroupNum.equals(e.getNumber()))
                            {
                                Log.i(TAG, "num:" + e.getNumber() + " scanPriority: " + e.getScanPriority());
                                group.scanPriority = e.getScanPriority();
                                group.scanFlag = e.getScanFlag();
                                break;
                            }
                        }
                    }
                }

                // After sorting, every priority except PRIORITY_MAX is renumbered from 0 in list
                // order, so gaps and ties disappear, e.g. [3, 8, 8, 19] becomes [0, 1, 2, 19].
                bubbleSort(groupInfo);
                int prior = 0;
                for (int i = 0; i < groupInfo.count; ++i) {
                    if (groupInfo.systemGroupList.get(i).scanPriority != PRIORITY_MAX) {
                        groupInfo.systemGroupList.get(i).scanPriority = prior++;
                    }
                }
            }

    	    /**if has fastgroup, put it to the head*/
            if (null != fastGroup) {
                // The move is a swap, not a shift: the fast group and the old slot-0 group trade
                // places, e.g. [A, B, F, C] becomes [F, B, A, C]. If no number matches, the order
                // stays as it is.
                for (int i = 0; i < groupInfo.count; ++i) {
                    group = groupInfo.systemGroupList.get(i);
                    if (fastGroup.getNumber().equals(group.szGroupNum)) {
                        if (0 != i) {
                            PubDefine.SYSTEM_GROUP_Info temp = groupInfo.systemGroupList.get(i);
                            groupInfo.systemGroupList.set(i, groupInfo.systemGroupList.get(0));
                            groupInfo.systemGroupList.set(0, temp);
                        }
                        break;
                    }
                }
            }

    	   /**store sorted group list into database.*/
            for (int i = 0; i< groupInfo.count; i++) {
                group = groupInfo.systemGroupList.get(i);

                sysGroup = new SystemGroupInfo();
                sysGroup.setNumber(group.szGroupNum);
                sysGroup.setName(group.szGroupName);
                sysGroup.setGroupId(group.szGroupID);
                sysGroup.setGroupType(group.szGroupType);
                sysGroup.setScanPriority(group.scanPriority);
                sysGroup.setGrpUeCreate(group.szGrpUeCreate);
                sysGroup.setGPWD(group.szGPWD);
                sysGroup.setIsCreater(group.szIsCreater);

                // Watch and scan flags come from the old row with the same number; a group with no
                // old row keeps the defaults of a new SystemGroupInfo.
                if (allGroups != null) {
                    for (SystemGroupInfo e : allGroups) {
                        if (group.szGroupNum != null && group.szGroupNum.equals(e.getNumber()))
                        {
                            sysGroup.setWatchFlag(e.getWatchFlag());
                            sysGroup.setScanFlag(e.getScanFlag());
                            break;
                        }
                    }
                }


                Log.i(TAG, "group[" + i + "] scanprio=" + sysGroup.getScanPriority());
                Log.i(TAG, "gpwd:" + group.szGPWD);

                SystemGroupInfo temp = grouphelper.getGroupByNumber(group.szGroupNum);
                if (temp == null) {
                    resovler.insert(GotaGroup.Group.ALL_CONTENT_URI, sysGroup.toContentValues());
                }

                // nScanCount counts stored groups whose carried-over scan flag is 1. It decides
                // below whether mode 1 sends the flagged list or a single group.
                if( sysGroup.getScanFlag() == 1 ) {
                    ++nScanCount;
                }
            }

            /**update scan group info*/
            switch ( savedScanStatus ) {
                // Mode 0 (logged as scan all) sends cause 0 with count 0, so no group numbers are
                // named.
                case 0:
                {
                    scaninfo.cause = 0;
                    scaninfo.count = 0;
                    Log.i(TAG, "scan all");
                    GotaSystem.getInstance().updateScanGroupInfo(scaninfo);
                    return;
                }

                case 1:
                {
                    Log.i(TAG, "scan partly");
                    scaninfo.cause = 1;

        		    /**The groups have been set*/
                    if (nScanCount > 0) {
                        String FastgroupNum = "";
                        if (fastGroup != null) {
                            // If the fast group is no longer in the list, slot 0 stands in for it;
                            // with no fast group, FastgroupNum stays empty and is not sent.
                            if (IsFastGroupDeleted(fastGroup.getNumber(), groupInfo)) {
                                FastgroupNum = groupInfo.systemGroupList.get(0).szGroupNum;
                            } else {
                                FastgroupNum = fastGroup.getNumber();
                            }
                        }

                        // Sorted again because the fast-group swap may have broken priority order,
                        // so flagged groups are sent in ascending priority.
                        bubbleSort(groupInfo);
                        boolean findFastGroup = false;

                        // If the fast-group number is itself among the flagged groups, it is not
                        // added a second time in front.
                        for (int i = 0; i < groupInfo.count; ++i) {
                            PubDefine.SYSTEM_GROUP_Info sysgroup = groupInfo.systemGroupList.get(i);
                            if (sysgroup.scanFlag == 1) {
                                if (sysgroup.szGroupNum.equals(FastgroupNum)) {
                                    findFastGroup = true;
                                    break;
                                }
                            }
                        }

                        // A fast group that exists but is not flagged takes scangroup[0], and
                        // flagged groups follow from index 1. E.g. unflagged fast 1001 and flagged
                        // 1002, 1003 give [1001, 1002, 1003] with count 3. scangroup must have
                        // room for nScanCount + 1 entries.
                        if (!findFastGroup && fastGroup != null) {
                            scaninfo.count = 1;
                            scaninfo.scangroup[0] = FastgroupNum;
                        } else {
                            scaninfo.count = 0;
                        }

                        for (int i = 0; i < groupInfo.count; ++i) {
                            PubDefine.SYSTEM_GROUP_Info sysgroup = groupInfo.systemGroupList.get(i);
                            if (sysgroup.scanFlag == 1) {
                                scaninfo.scangroup[scaninfo.count++] = sysgroup.szGroupNum;
                            }
                        }

                        GotaSystem.getInstance().updateScanGroupInfo(scaninfo);
                    } else {
                    /**haven't setted any group.*/
                        if (fastGroup != null) {
                            // With nothing flagged, one group is sent: the fast group, or the
                            // group in slot 0 when the fast group has left the list and slot 0 has
                            // a non-empty number.
                            if (groupInfo.count != 0) {
                                String FastgroupNum = fastGroup.getNumber();

                                if (IsFastGroupDeleted(fastGroup.getNumber(), groupInfo)) {
                                    if (!groupInfo.systemGroupList.get(0).szGroupNum.isEmpty()) {
                                        FastgroupNum = groupInfo.systemGroupList.get(0).szGroupNum;
                                    }
                                }
                                scaninfo.count = 1;
                                scaninfo.scangroup[0] = FastgroupNum;
                                GotaSystem.getInstance().updateScanGroupInfo(scaninfo);
                            }
                        }
                        else {
                            // Without a fast group, the group in slot 0 after the mode-1 sort is
                            // sent alone.
                            scaninfo.count = 1;
                            scaninfo.scangroup[0] = groupInfo.systemGroupList.get(0).szGroupNum;
                            GotaSystem.getInstance().updateScanGroupInfo(scaninfo);
                        }
                    }
                    return;
                }

                case 2:
                {
                    Log.i(TAG, "scan none");

                    // Mode 2 sends cause 2 with only the fast group, replaced by the slot-0 group
                    // when the fast group has left the list. With no fast group nothing is sent.
                    if (null != fastGroup) {
                        String FastgroupNum = fastGroup.getNumber();

                        if (IsFastGroupDeleted(fastGroup.getNumber(), groupInfo)) {
                            if(!groupInfo.systemGroupList.get(0).szGroupNum.isEmpty()) {
                                FastgroupNum = groupInfo.systemGroupList.get(0).szGroupNum;
                            }
                        }

                        scaninfo.cause = 2;
                        scaninfo.count = 1;
                        scaninfo.scangroup[0] = FastgroupNum;
                        GotaSystem.getInstance().updateScanGroupInfo(scaninfo);
                    }
                    break;
                }

                default:
                {
                    // Any other saved mode stores the groups but sends no scan update.
                    Log.i(TAG, "save status error");
                    break;
                }
            }
        }
    }
}
