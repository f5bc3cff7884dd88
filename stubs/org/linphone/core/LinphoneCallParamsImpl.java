// Stand-in for org.linphone.core.LinphoneCallParamsImpl of the linphone SIP/PTT stack (not available); the long is the native pointer.
package org.linphone.core;

public class LinphoneCallParamsImpl extends LinphoneCallParams {
    public LinphoneCallParamsImpl(long nativePtr) {
    }
}
