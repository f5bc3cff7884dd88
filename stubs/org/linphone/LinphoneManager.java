// Stand-in for org.linphone.LinphoneManager of the linphone SIP/PTT stack (native library and PTT server, not available).
// It starts a stand-in LinphoneCore, records what it is asked in `calls` and reports state to its listeners.
// It grants no licence: when its core starts it reports the SDK expired through onDisplayStatus, as the
// native library does, and it then refuses every registration (RegistrationFailed).
package org.linphone;

import android.content.Context;

import org.linphone.LinphoneSimpleListener.LinphoneServiceListener;
import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneCallParams;
import org.linphone.core.LinphoneCore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LinphoneManager {
    /** The status text the native library reports when its SDK licence has run out. */
    public static final String SDK_EXPIRED = "Caltta SDK Expired";

    private static LinphoneManager instance;
    private static final List<LinphoneServiceListener> listeners = new ArrayList<>();

    public final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
    private final LinphoneCore mLc = new LinphoneCore(listeners);

    public static class LinphoneConfigException extends Exception {
    }

    public static synchronized void createAndStart(Context c, LinphoneServiceListener listener) {
        if (instance != null) {
            return;
        }
        instance = new LinphoneManager();
        listener.onGlobalStateChanged(LinphoneCore.GlobalState.GlobalOn, "Ready");
        listener.onDisplayStatus(SDK_EXPIRED);
    }

    public static synchronized void destroy() {
        instance = null;
    }

    public static synchronized LinphoneManager getInstance() {
        return instance;
    }

    public static synchronized boolean isInstanciated() {
        return instance != null;
    }

    public static synchronized LinphoneCore getLc() {
        return instance.mLc;
    }

    public static synchronized LinphoneCore getLcIfManagerNotDestroyedOrNull() {
        return instance == null ? null : instance.mLc;
    }

    public static void addListener(LinphoneServiceListener listener) {
        synchronized (listeners) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public static void removeListener(LinphoneServiceListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    private void reportRegistration(LinphoneCore.RegistrationState state, String message) {
        List<LinphoneServiceListener> copy;
        synchronized (listeners) {
            copy = new ArrayList<>(listeners);
        }
        for (LinphoneServiceListener l : copy) {
            l.onRegistrationStateChanged(state, message);
        }
    }

    public void initFromConf() throws LinphoneConfigException {
        calls.add("initFromConf");
    }

    public void login() {
        calls.add("login");
        reportRegistration(LinphoneCore.RegistrationState.RegistrationProgress, "");
        reportRegistration(LinphoneCore.RegistrationState.RegistrationFailed, SDK_EXPIRED);
    }

    public void logout() {
        calls.add("logout");
        reportRegistration(LinphoneCore.RegistrationState.RegistrationCleared, "Cause:0");
    }

    /** The stand-in's media would run on this machine. */
    public String getLocalIpAddress() {
        return "127.0.0.1";
    }

    public void acceptCallWithParams(LinphoneCall call, LinphoneCallParams params) {
        calls.add("acceptCallWithParams");
    }

    public void enableVideo(boolean enable) {
        calls.add("enableVideo " + enable);
    }

    public void startRecord(String path) {
        calls.add("startRecord " + path);
    }

    public void stopRecord() {
        calls.add("stopRecord");
    }

    public void startConfRecord(String path) {
        calls.add("startConfRecord " + path);
    }

    public void stopConfRecord() {
        calls.add("stopConfRecord");
    }

    public void takePicture(String localPath, String remotePath) {
        calls.add("takePicture " + localPath + " " + remotePath);
    }
}
