package com.welmenix.lib_fuse_msg.bean;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 把按 pid 关联的扁平节点列表组装成树：pid 为空的是根节点
 */
public class MenuTree {
    private List<GroupList> menuCommon;

    public List<Object> menuList(List<GroupList> menu) {
        this.menuCommon = menu;
        List<Object> list = new ArrayList<>();
        for (GroupList x : menu) {
            if (TextUtils.isEmpty(x.getPid())) {
                x.setChildren(menuChild(x.getId()));
                list.add(x);
            }
        }
        return list;
    }

    private List<GroupList> menuChild(String id) {
        List<GroupList> lists = new ArrayList<>();
        for (GroupList a : menuCommon) {
            if (id.equals(a.getPid())) {
                a.setChildren(menuChild(a.getId()));
                lists.add(a);
            }
        }
        return lists;
    }
}
