package com.mirivia.hzlapp.bean;

/**
 * <p>描述：切换用户身份（0：工柜 1：市民 2：企业）</p>
 */
public class ChangeUserBean {
    private int type;

    public ChangeUserBean(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
