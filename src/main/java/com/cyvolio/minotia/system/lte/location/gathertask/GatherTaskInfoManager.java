/*
 * Looks up the current user number from GotaSettingsHelper, using an empty string when that helper
 * has no instance. It passes that number to GatherTaskHelper to count or delete the user's gather
 * tasks. Deleting by defense id skips the user lookup and calls GatherTaskHelper directly.
 */
package com.cyvolio.minotia.system.lte.location.gathertask;

import com.cyvolio.minotia.dataprovider.GatherTaskHelper;
import com.cyvolio.minotia.dataprovider.GotaSettingsHelper;

import java.util.ArrayList;

/**
 * Lazily created singleton that works on gather tasks for the current MINOTIA user through
 * GatherTaskHelper.
 */
public class GatherTaskInfoManager {
    private static final String TAG = "GatherTaskInfoManager";
    /**
     * volatile makes the double-checked locking in getInstance work: no thread can see a partly
     * constructed instance.
     */
    private volatile static GatherTaskInfoManager instance;

    public static GatherTaskInfoManager getInstance() {
        if (instance == null) {
            synchronized (GatherTaskInfoManager.class) {
                if (instance == null) {
                    instance = new GatherTaskInfoManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the size of the list the helper returns for this user, or 0 when that list is null.
     */
    public int getGatherTaskCount() {
        String user = "";
        if(GotaSettingsHelper.getInstance() != null) {
            user = GotaSettingsHelper.getInstance().getMINOTIAUserNumber();
        }
        ArrayList<GatherTaskInfo> gatherTasks = GatherTaskHelper.getInstance().getGatherTasksByUserNumber(user);
        if (gatherTasks != null) {
            return gatherTasks.size();
        }
        return 0;
    }

    public boolean deleteGatherTaskByDefenseId(String defenseId) {
        // 删除数据库的业务
        return GatherTaskHelper.getInstance().deleteGatherTaskByDefenseId(defenseId);
    }

    /**
     * 清除当前用户的所有采集业务
     */
    public boolean deleteGatherTaskByUser() {
        // Without a settings instance, the delete runs with user "" instead of failing.
        String user = "";
        if(GotaSettingsHelper.getInstance() != null) {
            user = GotaSettingsHelper.getInstance().getMINOTIAUserNumber();
        }

        return GatherTaskHelper.getInstance().deleteGatherTaskByUserNumber(user);

    }
}
