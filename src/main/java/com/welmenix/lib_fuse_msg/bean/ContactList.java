package com.welmenix.lib_fuse_msg.bean;

/**
 * 通讯录联系人
 */
public class ContactList {
    private String id;
    private String phone;
    private String image;
    private String commandAccount;
    //别名
    private String note;
    //1-已是联系人
    private int flag;
    //拼音首字母
    private String letters;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getCommandAccount() {
        return commandAccount;
    }

    public void setCommandAccount(String commandAccount) {
        this.commandAccount = commandAccount;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public int getFlag() {
        return flag;
    }

    public String getLetters() {
        return letters;
    }

    public void setLetters(String letters) {
        this.letters = letters;
    }
}
