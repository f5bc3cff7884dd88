package com.minotia.map.vo;

/**
 * One group or user id in a location request.
 */
public class Equipment {
    public String id;

    public Equipment(String id) {
        this.id = id;
    }
}
