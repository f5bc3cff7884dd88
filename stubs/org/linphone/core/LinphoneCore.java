// Stand-in for org.linphone.core.LinphoneCore of the linphone SIP/PTT stack (native, not available).
// It holds the settings it is given, records every request in `calls` ("name arg1 arg2 ...") and reports
// call states to the listeners. It does no cryptography: the AES calls answer with the native error status.
package org.linphone.core;

import org.linphone.LinphoneSimpleListener.LinphoneServiceListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LinphoneCore {
    public final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
    private final List<LinphoneServiceListener> listeners;
    private int jitterComp = 60;
    private int ptime = 20;
    private int videoDevice = 0;

    public LinphoneCore(List<LinphoneServiceListener> listeners) {
        this.listeners = listeners;
    }

    private void record(String name, Object... args) {
        StringBuilder sb = new StringBuilder(name);
        for (Object a : args) {
            sb.append(' ').append(a);
        }
        calls.add(sb.toString());
    }

    private void reportCallState(LinphoneCall call, LinphoneCall.State state) {
        for (LinphoneServiceListener l : new ArrayList<>(listeners)) {
            l.onCallStateChanged(call, state, "");
        }
    }

    public static class GlobalState {
        public static final GlobalState GlobalOff = new GlobalState("GlobalOff");
        public static final GlobalState GlobalOn = new GlobalState("GlobalOn");
        public static final GlobalState GlobalNetworkup = new GlobalState("GlobalNetworkup");
        public static final GlobalState GlobalNetworkdown = new GlobalState("GlobalNetworkdown");
        private final String name;

        private GlobalState(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    public static class RegistrationState {
        public static final RegistrationState RegistrationNone = new RegistrationState(0, "RegistrationNone");
        public static final RegistrationState RegistrationProgress = new RegistrationState(1, "RegistrationProgress");
        public static final RegistrationState RegistrationOk = new RegistrationState(2, "RegistrationOk");
        public static final RegistrationState RegistrationCleared = new RegistrationState(3, "RegistrationCleared");
        public static final RegistrationState RegistrationFailed = new RegistrationState(4, "RegistrationFailed");
        public static final RegistrationState HeartbeatOk = new RegistrationState(5, "HeartbeatOk");
        public static final RegistrationState HeartbeatFailed = new RegistrationState(6, "HeartbeatFailed");
        private final int value;
        private final String name;

        private RegistrationState(int value, String name) {
            this.value = value;
            this.name = name;
        }

        public int getValue() {
            return value;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    public void setPresenceInfo(int minutesAway, String alternativeContact, OnlineStatus status) {
        record("setPresenceInfo", minutesAway, alternativeContact);
    }

    public LinphoneCallParams createDefaultCallParameters() {
        return new LinphoneCallParams();
    }

    public LinphoneAddress interpretUrl(String destination) throws LinphoneCoreException {
        if (destination == null || destination.isEmpty()) {
            throw new LinphoneCoreException("Cannot interpret [" + destination + "]");
        }
        return new LinphoneAddress(destination);
    }

    public LinphoneCall inviteAddressWithParams(LinphoneAddress to, LinphoneCallParams params) throws LinphoneCoreException {
        record("inviteAddressWithParams", to, params.getCallType());
        LinphoneCall call = new LinphoneCall(params, LinphoneCall.CallDirection.Outgoing);
        reportCallState(call, LinphoneCall.State.OutgoingInit);
        return call;
    }

    public void terminateCall(LinphoneCall call) {
        record("terminateCall");
        reportCallState(call, LinphoneCall.State.CallEnd);
    }

    public void declineCall(LinphoneCall call) {
        record("declineCall");
        reportCallState(call, LinphoneCall.State.CallEnd);
    }

    public LinphoneCall setPttCall(int callType, int de) {
        record("setPttCall", callType, de);
        LinphoneCallParams params = new LinphoneCallParams();
        params.setCallType(callType);
        return new LinphoneCall(params, LinphoneCall.CallDirection.Outgoing);
    }

    public void pttFloor(LinphoneCall call, int floor) {
        record("pttFloor", floor);
    }

    public LinphoneChatRoom createChatRoom(String to) {
        return new LinphoneChatRoom(to);
    }

    public byte[] aesWithCbc(byte[] data, int type, byte[] iv, boolean first, boolean last) {
        record("aesWithCbc", type);
        return new byte[]{0x31};
    }

    public int aesWithCbcForFile(String input, String output, byte[] iv, int type) {
        record("aesWithCbcForFile", input, output, type);
        return -1;
    }

    public int setAesKey(String key) {
        record("setAesKey");
        return -1;
    }

    public void queryEncMode(byte[] sessionId, String mdn, String ip, int port) {
        record("queryEncMode", mdn, ip, port);
    }

    public void queryEncMode01(String mdn, String ip, int port) {
        record("queryEncMode01", mdn, ip, port);
    }

    public void syncCryptoInfo2c(byte[] sessionId, String cipher, byte[] key, byte[] iv, byte[] macKey) {
        record("syncCryptoInfo2c", cipher);
    }

    public void syncCryptoModeStatu(int mode) {
        record("syncCryptoModeStatu", mode);
    }

    public void doDTLS(String ip, int port, int sessionIdUpdate) {
        record("doDTLS", ip, port, sessionIdUpdate);
    }

    public void setCurrentCallE2ee(int e2ee) {
        record("setCurrentCallE2ee", e2ee);
    }

    public void connectTCP(int ipType, String localIp, int localPort, String serverIp, int serverPort) {
        record("connectTCP", ipType, localIp, localPort, serverIp, serverPort);
    }

    public void reConnectTCP() {
        record("reConnectTCP");
    }

    public void disConnectTCP() {
        record("disConnectTCP");
    }

    public void disposeTCP() {
        record("disposeTCP");
    }

    public void sendTCPMsg(String msg, int len) {
        record("sendTCPMsg", msg, len);
    }

    public void refreshRegisters() {
        record("refreshRegisters");
    }

    public void keepAlive(String from, String to) {
        record("keepAlive", from, to);
    }

    public void setKeepAlivePeriod(long period) {
        record("setKeepAlivePeriod", period);
    }

    public void setVarHeartBeatLifeTime(int percentage) {
        record("setVarHeartBeatLifeTime", percentage);
    }

    public void setIsSupportVarHeartBeatLifeTime(int support) {
        record("setIsSupportVarHeartBeatLifeTime", support);
    }

    public void setWorkGroupMDN(String mdn) {
        record("setWorkGroupMDN", mdn);
    }

    public void modifyUserName(String name) {
        record("modifyUserName", name);
    }

    public void modifyUserPwd(String oldPwd, String newPwd) {
        record("modifyUserPwd");
    }

    public void queryGroupMemberInfo(String groupNum, int queryType, int onlineType) {
        record("queryGroupMemberInfo", groupNum, queryType, onlineType);
    }

    public void sendGBCode(String mdn, String gbCode) {
        record("sendGBCode", mdn, gbCode);
    }

    public void sendPrivacy(String mdn, String ip, int port) {
        record("sendPrivacy", mdn, ip, port);
    }

    public void startEmergAlarm(String dispatcher) {
        record("startEmergAlarm", dispatcher);
    }

    public void createUeGroup(int oprType, String grpName, String gpwd, String mdn) {
        record("createUeGroup", oprType, grpName, mdn);
    }

    public void reportGpsInfo(String body) {
        record("reportGpsInfo", body);
    }

    public void reportPullGps(String dispNumber, String a, int b, int c, String d, int e, String f) {
        record("reportPullGps", dispNumber, a, b, c, d, e, f);
    }

    public void setNetinfo(int type, String ip, int audioPort, int videoPort) {
        record("setNetinfo", type, ip, audioPort, videoPort);
    }

    public void setMediaConsultInfo(long callId, String mdn) {
        record("setMediaConsultInfo", callId, mdn);
    }

    public void setRtpEnable(int mode) {
        record("setRtpEnable", mode);
    }

    public void setAmrParam(int a, int b, int c) {
        record("setAmrParam", a, b, c);
    }

    public void setTetraParam(int interConnect, int minV) {
        record("setTetraParam", interConnect, minV);
    }

    public void muteMic(boolean mute) {
        record("muteMic", mute);
    }

    public void restartAudioStream() {
        record("restartAudioStream");
    }

    public void initCapture() {
        record("initCapture");
    }

    public void setSampleRate(int rate) {
        record("setSampleRate", rate);
    }

    public void setAudioSampleRate(int recordRate, int trackRate) {
        record("setAudioSampleRate", recordRate, trackRate);
    }

    public void setAudioRecordingSource(int source) {
        record("setAudioRecordingSource", source);
    }

    public void setAudioTrackStreamType(int streamType) {
        record("setAudioTrackStreamType", streamType);
    }

    public void setMicrophoneGain(float gain) {
        record("setMicrophoneGain", gain);
    }

    public void setPlaybackGain(float gain) {
        record("setPlaybackGain", gain);
    }

    public void setEqualizerGain(int frequency, float gain) {
        record("setEqualizerGain", frequency, gain);
    }

    public void setJitterComp(int value) {
        record("setJitterComp", value);
        jitterComp = value;
    }

    public int getJitterComp() {
        return jitterComp;
    }

    public void setEvrcPtime(int value) {
        record("setEvrcPtime", value);
        ptime = value;
    }

    public int getPtime() {
        return ptime;
    }

    public void setVideoDevice(int id) {
        record("setVideoDevice", id);
        videoDevice = id;
    }

    public int getVideoDevice() {
        return videoDevice;
    }

    public void setDisplaySize(int w, int h, int pw, int ph) {
        record("setDisplaySize", w, h, pw, ph);
    }

    public void setVideoWindow(Object window) {
        record("setVideoWindow");
    }

    public void setPreviewWindow(Object window) {
        record("setPreviewWindow");
    }
}
