package org.valvotor;

/**
 * A file receive handed to the native client.
 */
public class RecvFileInfo {
    String strToJid;
    String strFromJid;
    String strFileName;
    String strSaveFilePath;
    String strUserName;
    String strChatType;
    String strMsgId;
    String strFileId;

    public RecvFileInfo(String toJid, String fromJid, String fileName, String saveFilePath, String userName,
                        String chatType, String msgId, String fileId) {
        this.strToJid = toJid;
        this.strFromJid = fromJid;
        this.strFileName = fileName;
        this.strSaveFilePath = saveFilePath;
        this.strUserName = userName;
        this.strChatType = chatType;
        this.strMsgId = msgId;
        this.strFileId = fileId;
    }
}
