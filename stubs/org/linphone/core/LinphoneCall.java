// Stand-in for org.linphone.core.LinphoneCall of the linphone SIP/PTT stack (not available): a call the stand-in core made, holding its params and what was set on it.
package org.linphone.core;

public class LinphoneCall {
    private final LinphoneCallParams params;
    private final CallDirection direction;
    public int callCause;
    public int videoOrientation;

    public LinphoneCall(LinphoneCallParams params, CallDirection direction) {
        this.params = params;
        this.direction = direction;
    }

    public LinphoneCallParams getParamsCopy() {
        return params;
    }

    public CallDirection getDirection() {
        return direction;
    }

    public int getRemotePort() {
        return 0;
    }

    public void setCallCause(int cause) {
        callCause = cause;
    }

    public void setVideoOrientation(int degree) {
        videoOrientation = degree;
    }

    public static class CallDirection {
        public static final CallDirection Outgoing = new CallDirection("CallOutgoing");
        public static final CallDirection Incoming = new CallDirection("Callincoming");
        private final String name;

        private CallDirection(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    public static class State {
        public static final State IncomingReceived = new State("IncomingReceived");
        public static final State OutgoingInit = new State("OutgoingInit");
        public static final State OutgoingProgress = new State("OutgoingProgress");
        public static final State OutgoingRinging = new State("OutgoingRinging");
        public static final State Connected = new State("Connected");
        public static final State StreamsRunning = new State("StreamsRunning");
        public static final State Error = new State("Error");
        public static final State CallEnd = new State("CallEnd");
        public static final State CallUpdatedByRemote = new State("CallUpdatedByRemote");
        public static final State CallUpdated = new State("CallUpdated");
        public static final State CallReleased = new State("CallReleased");
        private final String name;

        private State(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
