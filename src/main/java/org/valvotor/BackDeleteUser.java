/*
 * Holder for a group number and a user id, nested inside EventInfo.
 */
package org.valvotor;

public class BackDeleteUser {
    public String gNum; //: "gid1"
    public String uId; //": "111"

    BackDeleteUser() {
    }
}
