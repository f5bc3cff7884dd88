package com.cyvolio.audioconf.bean.call;

import com.google.gson.Gson;

import java.util.List;

/**
 * {
 *   "ConfID" : 1234567888,
 *   "UserStatList" : [
 *   {
 *       “MDN" : "xxx",
 *       "stat" : "adding",
 *       "name" : "xxx"
 *   },
 *   {
 *       “MDN" : "xxx",
 *       "stat" : "conn",
 *       "name" : "xxx"
 *   },
 *   {
 *       “MDN" : "xxx",
 *       "stat" : "add_failed",
 *       "name" : "xxx"
 *   },
 *   {
 *       “MDN" : "xxx",
 *       "stat" : "release",
 *       "name" : "xxx"
 *   },
 *   {
 *       “MDN" : "xxx",
 *       "stat" : "calling",
 *       "name" : "xxx"
 *   }
 *   ]
 * }
 */
public class AudioConfInfoNotify {

    /**
     * Field names match the JSON keys in the protocol comment exactly, because Gson uses them as
     * they stand. Renaming a field changes the wire format.
     */
    private long ConfID;
    private List<UserStat> UserStatList;

    /**
     * stat holds the raw protocol string, such as "adding", "conn", "add_failed", "release" or
     * "calling".
     */
    public static class UserStat{
        private String MDN;
        private String stat;
        private String name;

        public String getMDN() {
            return MDN;
        }

        public String getStat() {
            return stat;
        }

        public String getName() {
            return name;
        }

        public UserStat(String MDN, String stat, String name) {
            this.MDN = MDN;
            this.stat = stat;
            this.name = name;
        }
    }

    /**
     * The list is kept as passed in, not copied.
     */
    public AudioConfInfoNotify(long confID, List<UserStat> userStatList) {
        ConfID = confID;
        UserStatList = userStatList;
    }

    public long getConfID() {
        return ConfID;
    }

    public List<UserStat> getUserStatList() {
        return UserStatList;
    }

    @Override
    public String toString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
