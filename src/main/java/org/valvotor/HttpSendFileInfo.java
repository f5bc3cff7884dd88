package org.valvotor;

public class HttpSendFileInfo extends SendFileInfo {
    String strFileId;//: "1534507802282_0838fb64-b92c-df11-843c-10604b9675ce_url"
    String strUrl;
    String strReserved;

    /**
     * The first six arguments go unchanged to the SendFileInfo constructor; only fileId, url and
     * reserved are stored here.
     */
    public HttpSendFileInfo(String toJid, String desJid, String fileName, String fromName, String strDesUType, String msgid, String fileId, String url, String reserved) {
        super(toJid, desJid, fileName, fromName, strDesUType, msgid);
        this.strFileId = fileId;
        this.strUrl = url;
        this.strReserved = reserved;
    }

    public String getStrFileId() {
        return strFileId;
    }

    public void setStrFileId(String strFileId) {
        this.strFileId = strFileId;
    }

    public String getStrUrl() {
        return strUrl;
    }

    public void setStrUrl(String strUrl) {
        this.strUrl = strUrl;
    }

    public String getStrReserved() {
        return strReserved;
    }

    public void setStrReserved(String strReserved) {
        this.strReserved = strReserved;
    }

    @Override
    public String toString() {
        // Keeps the parent's text first and appends the three added fields after a "--" separator,
        // so logs show the inherited fields followed by the file id, URL and reserved value.
        return super.toString()+
                "--strFileId:"+strFileId+
                ",strUrl:"+strUrl
                +",strReserved:"+strReserved;
    }
}
