package com.welmenix.lib_fuse_msg.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 组织树节点：组织、群组(utype 2, id 含 subGid_)或成员
 */
public class GroupList implements Serializable {
    private String id;
    private String pid;
    private String name;
    private String utype;
    private String systemID;
    private String customizeSystemId;
    private String customizeUserId;
    private String gbid;
    private String subNumber;
    private String vid;
    private String ueStatus;
    private String systemType;
    private String status;
    private List<GroupList> children;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUtype() {
        return utype;
    }

    public void setUtype(String utype) {
        this.utype = utype;
    }

    public String getSystemID() {
        return systemID;
    }

    public void setSystemID(String systemID) {
        this.systemID = systemID;
    }

    public String getCustomizeSystemId() {
        return customizeSystemId;
    }

    public void setCustomizeSystemId(String customizeSystemId) {
        this.customizeSystemId = customizeSystemId;
    }

    public String getCustomizeUserId() {
        return customizeUserId;
    }

    public void setCustomizeUserId(String customizeUserId) {
        this.customizeUserId = customizeUserId;
    }

    public String getGbid() {
        return gbid;
    }

    public void setGbid(String gbid) {
        this.gbid = gbid;
    }

    public String getSubNumber() {
        return subNumber;
    }

    public void setSubNumber(String subNumber) {
        this.subNumber = subNumber;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getUeStatus() {
        return ueStatus;
    }

    public void setUeStatus(String ueStatus) {
        this.ueStatus = ueStatus;
    }

    public String getSystemType() {
        return systemType;
    }

    public void setSystemType(String systemType) {
        this.systemType = systemType;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<GroupList> getChildren() {
        return children;
    }

    public void setChildren(List<GroupList> children) {
        this.children = children;
    }
}
