// Stand-in for org.linphone.core.OnlineStatus of the linphone SIP/PTT stack (not available).
package org.linphone.core;

public class OnlineStatus {
    public static final OnlineStatus Online = new OnlineStatus();
}
