// Stand-in for org.linphone.core.LinphoneChatRoom of the linphone SIP/PTT stack (not available): records what is sent.
package org.linphone.core;

import java.util.ArrayList;
import java.util.List;

public class LinphoneChatRoom {
    public final String peer;
    public final List<String> sent = new ArrayList<>();

    public LinphoneChatRoom(String peer) {
        this.peer = peer;
    }

    public void sendMessage(String message) {
        sent.add(message);
    }
}
