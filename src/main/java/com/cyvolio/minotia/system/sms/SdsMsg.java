/*
 * Builds and parses a binary short-data packet. The first byte holds a transaction id in the high
 * nibble and the PDU type in the low nibble, followed by calling and called party blocks handled
 * by CallPartyPara. For acks a cause byte follows. For STATUS a mode byte and a 2-byte status
 * follow. For SHORT_MSG a mode byte, a protocol id and a length-prefixed user-data block from
 * ShortMsgData follow. encode and decode fill the same fields, and each getter checks the matching
 * finished flag before answering.
 */
package com.cyvolio.minotia.system.sms;

import android.util.Log;

public class SdsMsg {

	private static final String LOG_TAG = "SdsMsg";

	public static final int PTP_MODE = 0x00;
	public static final int PTM_MODE = 0x01;

	public static final int STATUS = 0x00;
	public static final int STATUS_ACK = 0x01;
	public static final int SHORT_MSG = 0x02;
	public static final int SHORT_MSG_ACK = 0x03;

	private static int msg_ref = 0;

	private boolean encFinished = false;
	private boolean decFinished = false;
	private byte[] encodeData;

	private int offsetOfMode;

	/**
	 * Reads two bytes as an unsigned big-endian value: 0x12,0x34 gives 4660 and 0xFF,0xFE gives
	 * 65534.
	 */
	public static int getInt(byte[] b, int off) {
		return ((b[off] << 8) & 0xff00 | (b[off + 1] & 0xff));
	}

	/**
	 * Writes the low 16 bits big-endian and drops higher bits: 0x12345 becomes 0x23,0x45.
	 */
	public static void putInt(byte[] b, int off, int value) {
		b[off] = (byte) (value >> 8);
		b[off + 1] = (byte) (value >> 0);

	}

	public int getTransId() {
		return transId;
	}

	/**
	 * These getters return sentinels (-1, null, 0xffff, -1) until decode has run. encode does not
	 * set decFinished, so they stay sentinels after encoding alone.
	 */
	public int getPDUtype() {
		if (decFinished != true)
			return -1;
		return pduType;
	}

	public String getCallingNum() {
		if (decFinished != true)
			return null;

		return callingPartyPara.getCallPartyNumber();
	}

	public int getPreStatus() {
		if (decFinished != true)
			return 0xffff;

		return preCodedStatus;
	}

	public String getMsgContent() {
		if (decFinished != true || null == shortmsgData)
			return null;

		return shortmsgData.getMsgContent();
	}

	public byte getCpCause() {
		if (decFinished != true)
			return -1;

		return cause;
	}

	private int transId;
	private int pduType;
	private CallPartyPara callingPartyPara;
	private CallPartyPara calledPartyPara;

	private byte mode;

	private int preCodedStatus;
	private byte cause;
	private byte protocolId;
	private ShortMsgData shortmsgData;

	/**
	 * Index of the mode byte in the last decoded packet. It is set only for STATUS and SHORT_MSG
	 * packets.
	 */
	public int getOffsetOfMode() {
		return offsetOfMode;
	}

	public byte[] getEncodeData() {
		if (encFinished != true)
			return null;
		return encodeData;
	}

	public void decode(byte[] sdsMsgPacket) {
		int nDecodeLen = 0;

		nDecodeLen = 0;

		// The byte is sign-extended by the shift, so masking with 0x0f is needed. Example: 0x32
		// gives transId 3 and pduType 2 (SHORT_MSG).
		transId = ((sdsMsgPacket[nDecodeLen]) >> 4) & 0x0f;
		pduType = (sdsMsgPacket[nDecodeLen]) & 0x0f;
		Log.i(LOG_TAG, "decode ti=" + (transId));
		Log.i(LOG_TAG, "decode pduType=" + pduType);
		nDecodeLen++;

		callingPartyPara = new CallPartyPara();
		// Each party decode returns the bytes it consumed, which moves the read position past that
		// block.
		nDecodeLen += callingPartyPara.decode(sdsMsgPacket, nDecodeLen);

		calledPartyPara = new CallPartyPara();
		nDecodeLen += calledPartyPara.decode(sdsMsgPacket, nDecodeLen);

		Log.i(LOG_TAG, "decode callingnum=" + callingPartyPara.getCallPartyNumber());
		Log.i(LOG_TAG, "decode callednum=" + calledPartyPara.getCallPartyNumber());

		switch (pduType) {
		case STATUS_ACK:
			cause = sdsMsgPacket[nDecodeLen];
			nDecodeLen++;
			break;
		case STATUS:
			offsetOfMode = nDecodeLen;
			mode = sdsMsgPacket[nDecodeLen];
			nDecodeLen++;
			preCodedStatus = getInt(sdsMsgPacket, nDecodeLen);
			Log.i(LOG_TAG, "decode status code=" + preCodedStatus);
			break;
		case SHORT_MSG_ACK:
			cause = sdsMsgPacket[nDecodeLen];
			nDecodeLen++;
			break;
		case SHORT_MSG:
			offsetOfMode = nDecodeLen;
			mode = sdsMsgPacket[nDecodeLen];
			nDecodeLen++;
			protocolId = sdsMsgPacket[nDecodeLen];
			nDecodeLen++;

			// The length byte is read unsigned and clamped to what the packet still holds. A
			// length of 50 with 20 bytes left copies only 20.
			int userDataLen = (sdsMsgPacket[nDecodeLen] & 0xff);
			Log.i(LOG_TAG, "dataLength=" + userDataLen);
			nDecodeLen++;
			int remaining = Math.max(0, sdsMsgPacket.length - nDecodeLen);
			if (userDataLen > remaining) {
				Log.i(LOG_TAG, "dataLength exceeds packet, remaining=" + remaining);
				userDataLen = remaining;
			}
			byte[] userData = new byte[userDataLen];
			for (int i = 0; i < userDataLen; i++) {
				userData[i] = sdsMsgPacket[nDecodeLen];
				nDecodeLen++;
			}
			shortmsgData = new ShortMsgData();
			shortmsgData.decode(userData, userDataLen);
			Log.i(LOG_TAG, "decode msg content=" + shortmsgData.getMsgContent());
			break;
		default:
			Log.i(LOG_TAG, "pduType err shoud not be here");
			break;

		}
		// Set even for an unknown PDU type, so the getters then return whatever the party blocks
		// produced.
		decFinished = true;
	}

	public void encode(String callingNum, String calledNum, int pdutype, int preStatus, String strContent) {

		// The message takes the current counter, then the counter wraps modulo 16: after id 15
		// comes 0. The logged value is the next id, not the one used.
		transId = msg_ref++;
		msg_ref %= 16;
		Log.i(LOG_TAG, "encode msg_ref=" + msg_ref);
		pduType = pdutype;
		Log.i(LOG_TAG, "encode pduType=" + pduType);
		callingPartyPara = new CallPartyPara();
		calledPartyPara = new CallPartyPara();
		callingPartyPara.setCallPartyNumber(callingNum);
		calledPartyPara.setCallPartyNumber(calledNum);
		Log.i(LOG_TAG, "encode callingnum=" + callingNum);
		Log.i(LOG_TAG, "encode callednum=" + calledNum);
		mode = PTP_MODE;

		switch (pduType) {
		case STATUS:

			preCodedStatus = preStatus;
			Log.i(LOG_TAG, "encode preCodedStatus=" + preCodedStatus);
			break;
		case SHORT_MSG:
			Log.i(LOG_TAG, "encode msg content=" + strContent);
			// A fixed protocol id is used for every short message.
			protocolId = (byte) 0x82;
			shortmsgData = new ShortMsgData();

			shortmsgData.setMsgContent(strContent);

			break;
		default:
			break;
		}
		// encFinished is set only after the bytes are built, so getEncodeData returns null until
		// then.
		encodeProcessData();
		encFinished = true;

	}

	private void encodeProcessData() {

		int nEncodeLen = 0;
		// Bytes are assembled in a fixed 1024-byte scratch buffer, then copied into an array of
		// the exact written length.
		byte buffForEncode[] = new byte[1024];

		// Example: transId 3 with SHORT_MSG (2) gives the header byte 0x32.
		buffForEncode[nEncodeLen] = (byte) ((transId << 4) | pduType);
		nEncodeLen++;

		nEncodeLen += callingPartyPara.encode(buffForEncode, nEncodeLen);
		nEncodeLen += calledPartyPara.encode(buffForEncode, nEncodeLen);

		// The mode byte is written after the party blocks for every PDU type.
		buffForEncode[nEncodeLen] =  mode;
		nEncodeLen++;

		switch (pduType) {
		case STATUS:
			putInt(buffForEncode, nEncodeLen, preCodedStatus);
			nEncodeLen += 2;
			break;
		case SHORT_MSG:
			buffForEncode[nEncodeLen] = protocolId;
			nEncodeLen++;
			// ShortMsgData writes its own length byte and reports the total bytes it added.
			nEncodeLen += shortmsgData.encode(buffForEncode, nEncodeLen);
			break;
		default:
			break;
		}
		encodeData = new byte[nEncodeLen];

		System.arraycopy(buffForEncode, 0, encodeData, 0, nEncodeLen);

	}
}
