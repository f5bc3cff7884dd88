// Stand-in for org.linphone.core.LinphoneAddress of the linphone SIP/PTT stack (not available).
package org.linphone.core;

public class LinphoneAddress {
    private final String uri;

    public LinphoneAddress(String uri) {
        this.uri = uri;
    }

    @Override
    public String toString() {
        return uri;
    }
}
