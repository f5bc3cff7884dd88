// Stand-in for org.linphone.core.LinphoneChatMessage of the linphone SIP/PTT stack (not available).
package org.linphone.core;

public class LinphoneChatMessage {
    private final String message;
    private final String externalBodyUrl;

    public LinphoneChatMessage(String message, String externalBodyUrl) {
        this.message = message;
        this.externalBodyUrl = externalBodyUrl;
    }

    public String getMessage() {
        return message;
    }

    public String getExternalBodyUrl() {
        return externalBodyUrl;
    }

    public static class State {
    }

    public interface StateListener {
        void onLinphoneChatMessageStateChanged(LinphoneChatMessage msg, State state);
    }
}
