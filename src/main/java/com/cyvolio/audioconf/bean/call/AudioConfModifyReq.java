/*
 * Request to change a conference's members, carrying the conference id and a list of per-number
 * operations. Gson takes the JSON keys from the field names, so ConfID, UserOperList, MDN and type
 * must keep their exact spelling to match the protocol above.
 */
package com.cyvolio.audioconf.bean.call;

import com.google.gson.Gson;

import java.util.List;

/**
 * 协议说明：
 * {
 * "ConfID" : 1234567888,
 * "UserOperList" : [
 * {
 * "MDN" : "xxx",
 * "type" : "add"
 * }
 * ]
 * }
 * <p>
 * <p>
 * type的value:
 * ● add
 * ● reConn
 */

public class AudioConfModifyReq {
    private long ConfID;
    private List<UserOper> UserOperList;

    public AudioConfModifyReq(long confID, List<UserOper> userOperList) {
        ConfID = confID;
        UserOperList = userOperList;
    }

    public void setConfID(long confID) {
        ConfID = confID;
    }

    public void setUserOperList(List<UserOper> userOperList) {
        UserOperList = userOperList;
    }

    /**
     * One member operation; type is meant to hold TYPE_ADD or TYPE_RECONN.
     */
    public static class UserOper {

        /**
         * Static fields are skipped by Gson, so these constants never appear in the JSON.
         */
        public static String TYPE_ADD = "add";
        public static String TYPE_RECONN = "reConn";

        private String MDN;
        private String type;

        public UserOper(String MDN, String type) {
            this.MDN = MDN;
            this.type = type;
        }

        public void setMDN(String MDN) {
            this.MDN = MDN;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getMDN() {
            return MDN;
        }

        public String getType() {
            return type;
        }
    }

    public long getConfID() {
        return ConfID;
    }

    public List<UserOper> getUserOperList() {
        return UserOperList;
    }

    @Override
    public String toString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
