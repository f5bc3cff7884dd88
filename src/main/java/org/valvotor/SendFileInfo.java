package org.valvotor;

/**
 * A file send handed to the native client.
 */
public class SendFileInfo {
    String strToJID;
    String strDesJID;
    String strFileName;
    String strFromName;
    String strDesUType;
    String strMsgid;

    public SendFileInfo(String toJid, String desJid, String fileName, String fromName, String desUType, String msgid) {
        this.strToJID = toJid;
        this.strDesJID = desJid;
        this.strFileName = fileName;
        this.strFromName = fromName;
        this.strDesUType = desUType;
        this.strMsgid = msgid;
    }

    public String getStrToJID() {
        return strToJID;
    }

    public String getStrDesJID() {
        return strDesJID;
    }

    public String getStrFileName() {
        return strFileName;
    }

    public String getStrFromName() {
        return strFromName;
    }

    public String getStrDesUType() {
        return strDesUType;
    }

    public String getStrMsgid() {
        return strMsgid;
    }

    @Override
    public String toString() {
        return "strToJID:" + strToJID + ",strDesJID:" + strDesJID + ",strFileName:" + strFileName
                + ",strFromName:" + strFromName + ",strDesUType:" + strDesUType + ",strMsgid:" + strMsgid;
    }
}
