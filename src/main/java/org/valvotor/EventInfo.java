/*
 * Holds one incoming event's fields. The nested holders are created with the object, so they are
 * never null on a new instance. The two If… flags are strings, not booleans, and the
 * package-private constructor limits creation to this package.
 */
package org.valvotor;

public class EventInfo {
    public String uerJid;//: "568@203.0.113.10"
    public String chatType;//":"group"
    public String msgType;//":"txt"
    public String msgId;//: "6df01e10-a425-4a27-9e55-edf3d6",
    public String text;//": "aa",
    public String fromJid;// "6021@203.0.113.10"
    public String fromUType;// "normal"
    public int errCode;// 0 "错误码"
    public String IfNeedDecrypt;// true 是否需要解密，true需要，false不需要
    public String IfNeedReplyReadConfirm;// true
    public BackFileInfo fileInfo = new BackFileInfo();
    public BackBroadcastInfo broadcastInfo = new BackBroadcastInfo();
    public BackGatherTask gatherTask = new BackGatherTask();
    public BackDeleteUser deleteUser = new BackDeleteUser();
    EventInfo(){
    }
}
