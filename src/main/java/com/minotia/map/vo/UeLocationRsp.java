package com.minotia.map.vo;

import java.util.List;

/**
 * Reply to a UeLocationReq: the last known location of each user asked for.
 */
public class UeLocationRsp {
    public List<UeLocation> uelist;
}
