// Stand-in for org.linphone.core.LinphoneCoreException of the linphone SIP/PTT stack (not available).
package org.linphone.core;

public class LinphoneCoreException extends Exception {
    public LinphoneCoreException(String message) {
        super(message);
    }
}
