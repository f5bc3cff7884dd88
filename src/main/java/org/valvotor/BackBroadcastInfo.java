package org.valvotor;

public class BackBroadcastInfo {
    public String heading;
    public String broadcastText;
    public String broadcastTime;

    BackBroadcastInfo() {
    }
}
