package org.valvotor;

public class BackFileInfo {
    public String fileId;
    public String desJid;
    public String sendFileName;
    public String saveFileName;
    public long fileSize;
    public long progressSize;

    BackFileInfo() {
    }
}
