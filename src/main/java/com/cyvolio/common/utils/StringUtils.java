/*
 * Holds shared string and int constants for directories, file extensions, contact account names
 * and types, broadcast actions, SIM content URIs and bundle keys, and converts between hex strings
 * and byte arrays. toByte and toHex round-trip even-length hex strings up to letter case, because
 * toHex always writes uppercase digits.
 */
package com.cyvolio.common.utils;

public class StringUtils {

    public static final String PHOTO_DIR = "DCIM";
    public static final String PHOTO_TEMP_DIR = "Camera";
    public static final String VOICE_DIR = "Gota4G";
    public static final String VOICE_TEMP_DIR = "PttVoice";
    public static final String VIDEO_TEMP_DIR = "PttVideo";
    public static final String JPG = ".jpg";
    public static final String MP3 = ".mp3";
    public static final String MP4 = ".mp4";
    public static final String LTEPTT_DIR = "LTEPTT";
    public static final String LETPTT_VOICE_DIR = "PTTVoice";
    public static final String LETPTT_PICTRUE_DIR = "Capture";
    public static final String LETPTT_VIDEO_DIR = "PTTVideo";
    public static final String ACCOUNT_LOCAL_NAME = "GOTA";
    public static final String ACCOUNT_LOCAL_TYPE = "com.android.localphone";
    public static final String ACCOUNT_SIM_NAME = "SIM";
    public static final String ACCOUNT_SIM_1_NAME = "SIM1";
    public static final String ACCOUNT_SIM_2_NAME = "SIM2";
    public static final String ACCOUNT_SIM_TYPE = "com.android.sim";
    public static final String ACCOUNT_NAME = "account_phonename";
    public static final String ACCOUNT_NUMBER = "account_phonenumber";
    public static final String GROUP_CHANGE_ACTION = "intent.minotia.action.GROUP_CHANGE";
    public static final String CONTACT_CHANGE_ACTION = "intent.minotia.action.CONTACT_CHANGE";
    public static final String CONTACT_CHANGE_CALLLOG_ACTION = "intent.action.CONTACT_CHANGE_CALLLOG";
    public static final String NAME = "name";
    public static final String NUM = "number";
    public final static String ACCOUNT_SIM_URI = "content://icc/adn";
    public final static String ACCOUNT_SIM_1_URI = "content://iccmsim/adn";
    public final static String ACCOUNT_SIM_2_URI = "content://iccmsim/adn_sub2";

    public static final String ID = "id";

    /**
     * These fragments begin with a space so they can be appended directly after preceding text
     * without a separator.
     */
    public static final String UPPDATE = " update";
    public static final String ADD = " add";
    public static final String ASC = " asc";

    public static final String CARD_TAG = "tag";
    /**
     * CARD_NUM has the same value as NUM, so either constant addresses the same key.
     */
    public static final String CARD_NUM = "number";
    public static final String CARD_NEW_TAG = "newTag";
    public static final String CARD_NEW_NUM = "newNumber";

    public static final String PERSON_BEAN = "personBean";
    public static final String SEARCH_CODE = "searchCode";

    public static final String PHOTOID = "photoId";

    public static final String ICON = "icon";
    public static final String TYPE = "type";

    /**
     * SIM slot indexes start at 0, and LOCAL uses -1 to stay outside that range.
     */
    public static final int SIM1 = 0;
    public static final int SIM2 = 1;

    public static final int LOCAL = -1;

    /**
     * Reads two hex digits per byte, and an odd trailing digit is ignored, so "1a2" gives one byte
     * 0x1A. Values over 127 wrap to negative bytes, e.g. "ff" gives -1. A non-hex digit makes the
     * whole call return null, and a null string throws because that case is not caught.
     */
    public static byte[] toByte(String hexString) {
        try {
            int len = hexString.length() / 2;
            byte[] result = new byte[len];
            for (int i = 0; i < len; i++)
                result[i] = Integer.valueOf(hexString.substring(2 * i, 2 * i + 2), 16).byteValue();
            return result;
        }catch (NumberFormatException e){
            e.printStackTrace();
            return null;
        }
    }

    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    public static String toHex(byte[] buf) {
        // A null array gives an empty string rather than null.
        if(buf == null){
            return "";
        }

        StringBuffer result = new StringBuffer(2*buf.length);
        for (int i = 0; i < buf.length; i++) {
            appendHex(result, buf[i]);
        }
        return result.toString();
    }

    private static void appendHex(StringBuffer sb, byte b){
        // Masking after the shift removes sign extension: for b = -1, b >> 4 is -1 and & 0x0f
        // turns it into 15, giving "FF".
        sb.append(HEX[(b >> 4) & 0x0f]).append(HEX[b & 0x0f]);
    }
}
