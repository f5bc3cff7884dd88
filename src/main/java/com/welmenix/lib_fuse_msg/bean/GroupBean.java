package com.welmenix.lib_fuse_msg.bean;

import java.util.List;

/**
 * 组织数据(group.json)
 */
public class GroupBean {
    private List<GroupList> data;

    public List<GroupList> getData() {
        return data;
    }
}
