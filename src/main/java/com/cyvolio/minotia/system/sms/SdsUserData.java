package com.cyvolio.minotia.system.sms;

import android.util.SparseIntArray;

/**
 * The 7-bit ASCII characters an SDS text may carry: printable ASCII plus line feed and carriage
 * return, each mapped to its code.
 */
public class SdsUserData {

    private static final int PRINTABLE_ASCII_MIN_INDEX = 0x20;
    private static final int PRINTABLE_ASCII_MAX_INDEX = 0x7E;
    private static final int ASCII_NL_INDEX = 0x0A;
    private static final int ASCII_CR_INDEX = 0x0D;

    public static final SparseIntArray charToAscii = new SparseIntArray();

    static {
        for (int i = PRINTABLE_ASCII_MIN_INDEX; i <= PRINTABLE_ASCII_MAX_INDEX; i++) {
            charToAscii.put(i, i);
        }
        charToAscii.put('\n', ASCII_NL_INDEX);
        charToAscii.put('\r', ASCII_CR_INDEX);
    }
}
