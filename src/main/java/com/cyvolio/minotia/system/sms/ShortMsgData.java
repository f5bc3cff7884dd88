/*
 * Handles the text payload of a short message. decode receives bytes starting at a coding byte:
 * its top bit flags a trailing six-byte timestamp, and its low seven bits pick ASCII, UTF-8,
 * UTF-16BE or UTF-16LE for the text. encode writes a length byte, a coding byte and the UTF-8
 * text, capped so the length still fits in one byte.
 */
package com.cyvolio.minotia.system.sms;

import android.util.Log;

import java.io.UnsupportedEncodingException;

public class ShortMsgData {

	private static String LOG_TAG = "ShortMsgData";
	private static final int SDS_DATA_CODING_ASCII = 0x01;
	private static final int SDS_DATA_CODING_UTF8 = 0x02;
	private static final int SDS_DATA_CODING_UTF16BE = 0x03;
	private static final int SDS_DATA_CODING_UTF16LE = 0x04;
	private static final int MAX_USERDATA_LEN = 0x200;

	private String msgContent;
	private boolean btimeStamp = false;

	public String getMsgContent() {
		return msgContent;
	}

	public void setMsgContent(String msgcont) {
		msgContent = msgcont;
	}

	public void decode(byte[] userData, int dataLength) {

		int nDecodeLen = 0;

		if (userData == null || dataLength < 1 || userData.length < 1) {
			Log.d(LOG_TAG, "ERROR decode empty user data");
			return;
		}

		// When the top bit is set, the last six bytes are left out of the text. For example, 20
		// bytes of user data give 13 text bytes.
		if (0x80 == (userData[nDecodeLen] & 0x80))
			btimeStamp = true;

		int textCodeScheme = (userData[nDecodeLen] & 0x7f);
		Log.d(LOG_TAG, " textCodeScheme=" + textCodeScheme);
		nDecodeLen++;

		int dataLen = (btimeStamp == true) ? (dataLength - 6 - 1) : (dataLength - 1);
		// Clamps the text length to zero and to the bytes actually present, so short input yields
		// a short or empty string instead of an index error.
		dataLen = Math.max(0, Math.min(dataLen, userData.length - nDecodeLen));
		byte[] msgContentData = new byte[dataLen];
		int i = 0;
		for (i = 0; i < dataLen; i++) {
			msgContentData[i] = userData[nDecodeLen];
			nDecodeLen++;
			Log.d(LOG_TAG, " msgContentData[" + i + "]=" + msgContentData[i]);
		}
		try {
			if (SDS_DATA_CODING_ASCII == textCodeScheme) {
				msgContent = new String(msgContentData, "US-ASCII");
			} else if (SDS_DATA_CODING_UTF8 == textCodeScheme) {
				msgContent = new String(msgContentData, "UTF-8");
			} else if (SDS_DATA_CODING_UTF16BE == textCodeScheme) {
				msgContent = new String(msgContentData, "UTF-16BE");
			} else if (SDS_DATA_CODING_UTF16LE == textCodeScheme) {
				msgContent = new String(msgContentData, "UTF-16LE");
			} else {
				// With an unknown coding, msgContent keeps its earlier value, which is null on a
				// fresh object.
				Log.d(LOG_TAG, "ERROR decode Coding =" + textCodeScheme);
			}

			Log.d(LOG_TAG, "decode msg content is " + msgContent);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Count the characters of the message if all of them map to ASCII.
	 * If any character has no mapping, return -1.
	 * 
	 * @param msg
	 *            message text
	 * @return message length, or -1 when a character has no mapping
	 */
	private static int countAsciiSeptets(CharSequence msg) {
		int msgLen = msg.length();
		for (int i = 0; i < msgLen; i++) {
			if (SdsUserData.charToAscii.get(msg.charAt(i), -1) == -1) {
				return -1;
			}
		}
		return msgLen;
	}

	/**
	 * Choose the coding for the given text; UTF-8 is always used.
	 * 
	 * @param msg
	 *            message text
	 * @return the coding to use
	 */
	public static int calcTextEncoding(CharSequence msg) {

		countAsciiSeptets(msg);
		int encoding = SDS_DATA_CODING_UTF8;
		Log.d(LOG_TAG, "encode encoding: " + encoding);
		return encoding;
	}

	/**
	 * Writes [length][coding][text] and returns the bytes written. "hi" gives 3, 0x02, 'h', 'i'
	 * and returns 4. Null content writes only a zero length byte and returns 1.
	 */
	int encode(byte[] data, int offset) {

		int indexOfdataLength = offset;
		int dataBytes = 0;
		int encodingScheme;
		// Saves the start position and reserves the length slot, which is filled in once the text
		// size is known.
		int startOffset = offset++;
		byte[] msgdata = null;
		if (null != msgContent) {
			encodingScheme = calcTextEncoding(msgContent);
			data[offset++] = (byte) encodingScheme;
			if (SDS_DATA_CODING_ASCII == encodingScheme) {
				msgdata = msgContent.getBytes();
			} else if (SDS_DATA_CODING_UTF8 == encodingScheme) {
				try {
					msgdata = msgContent.getBytes("UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
			if (null != msgdata) {
				int msgLen = msgdata.length;
				// Caps the text at 254 bytes, then steps back over UTF-8 continuation bytes
				// (10xxxxxx) so no character is split. If a three-byte character starts at index
				// 252, indices 254 and 253 are skipped and 252 bytes are copied.
				if (msgLen > 0xFF - 1) {
					msgLen = 0xFF - 1;
					while (msgLen > 0 && (msgdata[msgLen] & 0xC0) == 0x80) {
						msgLen--;
					}
				}
				for (int i = 0; i < msgLen; i++) {
					Log.d(LOG_TAG, "encode msgdata[" + i + "] = " + msgdata[i]);
					data[offset++] = msgdata[i];
				}
				// The length counts the coding byte plus the text, so it is at most 255.
				dataBytes = (int) (msgLen + 1);
			}
		}

		// Stored as a signed byte, and read back unsigned by SdsMsg: 255 is written as 0xFF.
		data[indexOfdataLength] = (byte) dataBytes;

		return offset - startOffset;
	}

}
