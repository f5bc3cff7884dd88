package com.cyvolio.minotia.system.lte.sip;

import java.io.InputStream;

import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneCore;

/**
 * Holder for the callback interface through which SIP/Linphone events reach the system layer.
 */
public class LinphoneStatusObserver {
	public interface LinPhoneStatusChange {
		/**
		 * notify system when call state changed
		 */
		void onCallStateChanged(LinphoneCall call, LinphoneCall.State state,
				String message);

		/**
		 * notify system when network state changed
		 */
		void onNetworkStateChanged(boolean isConnected, String message);

		/**
		 * notify system when registration state changed
		 */
		void onRegistrationStateChanged(LinphoneCore.RegistrationState state, String message);

		/**
		 * notify system when receive mediaStatus msg
		 */
		void onMediaStatus(int audioStatus, String message);

		/**
		 * notify system when receive location request msg
		 */
		void onLocationRequestReceived(String type, String mdn);

		/**
		 * notify system when receive result of SIP_REQ_ZTE_PTT_CREATE_UE_GROUP
		 */
		void onCreateUeGroupResponse(int result, int groupId, String groupName,
				String gbCode);

		/**
		 * notify system when receive emergency alarm result event
		 */
		void onSendEmergAlarmResponse(int result);

		/**
		 * notify system when receive alarm message
		 */
		void onAlarmMessageReceived(InputStream src, int size);

		/**
		 * notify system when receive alarm
		 */
		void onAlarmReceived();

		/**
		 * notify system when receive User info message
		 */
		void onUserInfoReceived(String userId, String type);

		/**
		 * notify system when receive gps info message
		 */
		void onGpsInfoReceived(String type, String userId);

		/**
		 * notify system when receive tcp message
		 */
		void tcpMsgReceived(short seq, String localIp, int localPort);

		/**
		 * Key material from key management arrives as raw byte arrays together with an integrity
		 * algorithm id.
		 */
		void onCryptoInfoSync(byte[] pucEkms, String kmsId, byte[] pucMuk,
							  byte[] pucMikEnc, byte[] pucMikInt, int algInt);

		void onCryptoModeRspSync(String msg);

		/**
		 * The stream carries the group list payload, and result holds the outcome code of the
		 * read.
		 */
		void onGroupInfoChanged(InputStream inputStream, int result);

		void onEndPkgSendedNotify(String msg);

		void onGroupMemberInfoReceived(String type, String groupName);

		/**
		 * Same form as onGroupInfoChanged, but for the address book.
		 */
		void onAddrBookInfoChanged(InputStream inputStream, int result);

		void onLogcatInfoReceived(String type, String mdn);
	}
}
