// Stand-in for org.linphone.LinphoneSimpleListener of the linphone SIP/PTT stack (native, not available): the listener interfaces the SDK implements.
package org.linphone;

import android.media.MediaPlayer;

import org.linphone.core.LinphoneAddress;
import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneChatMessage;
import org.linphone.core.LinphoneCore;

public interface LinphoneSimpleListener {

    interface LinphoneServiceListener extends LinphoneSimpleListener {
        void onGlobalStateChanged(LinphoneCore.GlobalState state, String message);

        void onCallStateChanged(LinphoneCall call, LinphoneCall.State state, String message);

        void onCallEncryptionChanged(LinphoneCall call, boolean encrypted, String authenticationToken);

        void tryingNewOutgoingCallButCannotGetCallParameters();

        void tryingNewOutgoingCallButWrongDestinationAddress();

        void tryingNewOutgoingCallButAlreadyInCall();

        void onRegistrationStateChanged(LinphoneCore.RegistrationState state, String message);

        void onRingerPlayerCreated(MediaPlayer ringerPlayer);

        void onDisplayStatus(String message);

        void onNotifyReceived(String message);

        void onMediaStatus(int status, String callID);

        void onEndPkgSendedNotify(String callID);

        void tcpMsgReceived(short packId, String data, int dataLen);

        void onCryptoInfoSync(byte[] sessionID, String cryptoCalleeMDN, byte[] mediaKey, byte[] mediaIV,
                              byte[] mediaMACKey, int bSessionidUpdate);

        void onCryptoModeRspSync(String callID);
    }

    interface LinphoneOnMessageReceivedListener extends LinphoneSimpleListener {
        void onMessageReceived(LinphoneAddress from, LinphoneChatMessage message, int result);
    }

    interface LinphoneOnRegistrationStateChangedListener extends LinphoneSimpleListener {
        void onRegistrationStateChanged(LinphoneCore.RegistrationState state);
    }
}
