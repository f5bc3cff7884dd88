/*
 * Builds the request that names which groups or which users to locate, wrapping each id in an
 * Equipment, and toString gives its Gson JSON. Each factory fills only one of the two lists and
 * leaves the other null.
 */
package com.minotia.map.vo;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于请求UE位置信息的类
 */

public class UeLocationReq {
    public List<Equipment> grouplist;
    public List<Equipment> uelist;

    public static UeLocationReq get(String groupId) {
        UeLocationReq req = new UeLocationReq();
        req.grouplist = new ArrayList<>();
        req.grouplist.add(new Equipment(groupId));
        return req;
    }

    public static UeLocationReq get(List<String> userIds) {
        UeLocationReq req = new UeLocationReq();
        // A null id list returns a request with both lists null.
        if (userIds == null) {
            return req;
        }
        req.uelist = new ArrayList<>(userIds.size());
        for (String userId : userIds) {
            req.uelist.add(new Equipment(userId));
        }
        return req;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
