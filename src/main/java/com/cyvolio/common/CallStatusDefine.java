/*
 * Lists the DMO, LTE and conference call states and converts between their ordinal numbers and the
 * constants or printable names. fromInt and mReadables both key on ordinal(), so inserting or
 * reordering constants changes what every stored number means.
 */
package com.cyvolio.common;

import android.util.SparseArray;

public class CallStatusDefine {
    public enum CallStatusIDEnum{
        UNDEFINE,
        DMOIDLE,
        DMOSPEAK,
        DMOLISTEN,
        LTEDEFAULT,
        LTEWAITING,
        LTECONNECT,
        LTEIDLE,
        LTESPEAK,
        LTELISTEN,
        CONFDEFAULT,
        CONFWAITING,
        CONFCONNECT;
        /**
         * Checks the constants in declaration order until one ordinal matches. Valid input is 0 to
         * 12: fromInt(6) returns LTECONNECT, while fromInt(13) or any negative value throws
         * IllegalArgumentException.
         */
        public static CallStatusIDEnum fromInt(int value) {
            if (UNDEFINE.ordinal() == value) {
                return UNDEFINE;
            } else if (DMOIDLE.ordinal() == value) {
                return DMOIDLE;
            } else if (DMOSPEAK.ordinal() == value) {
                return DMOSPEAK;
            } else if (DMOLISTEN.ordinal() == value) {
                return DMOLISTEN;
            } else if (LTEDEFAULT.ordinal() == value) {
                return LTEDEFAULT;
            } else if (LTEWAITING.ordinal() == value) {
                return LTEWAITING;
            } else if (LTECONNECT.ordinal() == value) {
                return LTECONNECT;
            } else if (LTEIDLE.ordinal() == value) {
                return LTEIDLE;
            } else if (LTESPEAK.ordinal() == value) {
                return LTESPEAK;
            } else if (LTELISTEN.ordinal() == value) {
                return LTELISTEN;
            } else if (CONFDEFAULT.ordinal() == value) {
                return CONFDEFAULT;
            } else if (CONFWAITING.ordinal() == value) {
                return CONFWAITING;
            } else if (CONFCONNECT.ordinal() == value) {
                return CONFCONNECT;
            } else {
                throw new IllegalArgumentException("Invalid value: " + value);
            }
        }

        /**
         * Filled once by the static block, after the enum constants exist, with one entry for each
         * of the 13 ordinals.
         */
        private static SparseArray<String> mReadables = new SparseArray<String>();
        static {
            mReadables.put(UNDEFINE.ordinal(),  "UNDEFINE");
            mReadables.put(DMOIDLE.ordinal(),  "DMOIDLE");
            mReadables.put(DMOSPEAK.ordinal(),  "DMOSPEAK");
            mReadables.put(DMOLISTEN.ordinal(),  "DMOLISTEN");
            mReadables.put(LTEDEFAULT.ordinal(),  "LTEDEFAULT");
            mReadables.put(LTEWAITING.ordinal(),  "LTEWAITING");
            mReadables.put(LTECONNECT.ordinal(),  "LTECONNECT");
            mReadables.put(LTEIDLE.ordinal(),  "LTEIDLE");
            mReadables.put(LTESPEAK.ordinal(),  "LTESPEAK");
            mReadables.put(LTELISTEN.ordinal(),  "LTELISTEN");
            mReadables.put(CONFDEFAULT.ordinal(),  "CONFDEFAULT");
            mReadables.put(CONFWAITING.ordinal(),  "CONFWAITING");
            mReadables.put(CONFCONNECT.ordinal(),  "CONFCONNECT");
        }
        /**
         * Numbers without an entry get fallback text instead of an exception, so
         * getReadableString(20) returns "Unkown Status:20".
         */
        public static String getReadableString(int event){
            return mReadables.get(event, "Unkown Status:"+event);
        }
    }
}
