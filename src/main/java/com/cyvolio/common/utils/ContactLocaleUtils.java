package com.cyvolio.common.utils;

import java.nio.charset.Charset;

/**
 * Pinyin initials of contact names, used as their sort key and for searching by initials.
 */
public class ContactLocaleUtils {

    private static final Charset GB2312 = Charset.forName("GB2312");

    // First GB2312 code (high byte * 256 + low byte) of each initial among the level-1 characters,
    // which are ordered by pinyin; "I", "U" and "V" start no syllable.
    private static final int[] AREA_CODES = {
            0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1, 0xB9FE, 0xBBF7, 0xBFA6,
            0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6, 0xCBFA, 0xCDDA,
            0xCEF4, 0xD1B9, 0xD4D1, 0xD7FA};
    private static final char[] INITIALS = {
            'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k',
            'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'w',
            'x', 'y', 'z'};

    /**
     * Each Chinese character is replaced by the initial of its pinyin; other characters are kept.
     * For example "张三abc" gives "zsabc". Null gives "".
     */
    public static String getPinYinHeadChar(String str) {
        if (str == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            sb.append(c < 0x80 ? c : getInitial(c));
        }
        return sb.toString();
    }

    private static char getInitial(char c) {
        byte[] bytes = String.valueOf(c).getBytes(GB2312);
        if (bytes.length < 2) {
            return c;
        }
        int code = (bytes[0] & 0xFF) * 256 + (bytes[1] & 0xFF);
        if (code < AREA_CODES[0] || code >= AREA_CODES[AREA_CODES.length - 1]) {
            return c;
        }
        for (int i = 0; i < INITIALS.length; i++) {
            if (code < AREA_CODES[i + 1]) {
                return INITIALS[i];
            }
        }
        return c;
    }
}
