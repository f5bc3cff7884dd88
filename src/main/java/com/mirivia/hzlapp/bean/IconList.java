package com.mirivia.hzlapp.bean;

/**
 * <p>描述：主页图标（userIcons/mpList）</p>
 */
public class IconList {
    private String id;
    private String name;
    private String icon;
    private String url;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getUrl() {
        return url;
    }
}
