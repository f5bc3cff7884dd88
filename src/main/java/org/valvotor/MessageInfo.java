package org.valvotor;

/**
 * A text message handed to the native client.
 */
public class MessageInfo {
    String strFromJid;
    String strToJid;
    String strChatType;
    String strText;
    String strUType;
    String strMsgId;

    public MessageInfo(String fromJid, String toJid, String chatType, String text, String uType, String msgId) {
        this.strFromJid = fromJid;
        this.strToJid = toJid;
        this.strChatType = chatType;
        this.strText = text;
        this.strUType = uType;
        this.strMsgId = msgId;
    }
}
