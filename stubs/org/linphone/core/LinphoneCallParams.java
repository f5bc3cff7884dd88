// Stand-in for org.linphone.core.LinphoneCallParams of the linphone SIP/PTT stack (not available): holds the values set on it.
package org.linphone.core;

public class LinphoneCallParams {
    public String xml;
    public String contentType;
    public int callType;
    public int foaoroacsu;
    public int e2ee;
    public int prioAttribute;
    public boolean videoEnabled;
    public long onlineCallID;
    public String sipCallID;
    public String callerMDN;
    public String name;
    public int priority;
    public int hangUpFlag;

    public void setXml(String xml) {
        this.xml = xml;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setCallType(int callType) {
        this.callType = callType;
    }

    public void setFoaoroacsu(int foaoroacsu) {
        this.foaoroacsu = foaoroacsu;
    }

    public void setE2ee(int e2ee) {
        this.e2ee = e2ee;
    }

    public void setPrioAttribute(int prioAttribute) {
        this.prioAttribute = prioAttribute;
    }

    public void setVideoEnabled(boolean videoEnabled) {
        this.videoEnabled = videoEnabled;
    }

    public int getE2ee() {
        return e2ee;
    }

    public int getCallType() {
        return callType;
    }

    public int getPrioAttribute() {
        return prioAttribute;
    }

    public long getOnlineCallID() {
        return onlineCallID;
    }

    public String getSipCallID() {
        return sipCallID;
    }

    public String getCallerMDN() {
        return callerMDN;
    }

    public String getName() {
        return name;
    }

    public int getpriority() {
        return priority;
    }

    public int getHangUpFlag() {
        return hangUpFlag;
    }
}
