/*
 * Resolves a display name for a phone number by asking PubFunction first and falling back to a
 * MessageHelp lookup, and also returns a recording file list and a name for the first row of
 * MessageHelp's group-thread cursor. The three name methods share one rule: the fallback wins only
 * when the primary lookup handed back the number itself and the fallback is non-empty.
 */
package com.cyvolio.common.message.utils;

import android.database.Cursor;
import android.text.TextUtils;

import com.cyvolio.common.PubFunction;
import com.cyvolio.minotia.system.sms.MessageHelp;
import com.cyvolio.minotia.system.sms.SmsProviderHelp;
import com.cyvolio.minotia.system.sms.ThreadCache;

import java.io.File;
import java.util.List;

public class MessageUtils {
    public static List<File> getRecordingList() {
        SmsProviderHelp.getInstance();
        return SmsProviderHelp.queryRecordingList(19, 20);
    }

    public static String getCallContactName(String stringNumber, int numberType, int altFlag) {
        String stringName = PubFunction.getPersonName(stringNumber, numberType,altFlag);
        String name = "";
        name = MessageHelp.getInstance().getCallContactUserNameByNumber(stringNumber);
        // A primary result equal to the input counts as no name found; e.g. getPersonName("123",
        // t, f) returning "123" with a fallback of "Ann" yields "Ann". A null number throws here.
        if ((stringNumber.equals(stringName)) && !TextUtils.isEmpty(name)) {
            stringName = name;

        }
        return stringName;
    }

    public static String getContactName(String stringNumber, int numberType) {
        String stringName = PubFunction.getPersonName(stringNumber, numberType);
        String name = "";
        name = MessageHelp.getInstance().getContactUserNameByNumber(stringNumber);
        if ((stringNumber.equals(stringName)) && !TextUtils.isEmpty(name)) {
            stringName = name;
        }
        return stringName;
    }

    /**
     * Same as the two-argument form, except that altFlag is passed through to PubFunction.
     */
    public static String getContactName(String stringNumber, int numberType, int altFlag) {
        String stringName = PubFunction.getPersonName(stringNumber, numberType,altFlag);
        String name = "";
        name = MessageHelp.getInstance().getContactUserNameByNumber(stringNumber);
        if ((stringNumber.equals(stringName)) && !TextUtils.isEmpty(name)) {
            stringName = name;
        }
        return stringName;
    }

    public static String findGroupName() {
        Cursor cursor = null;
        ThreadCache group;
        try {
            try {
                cursor = MessageHelp.getInstance().findFastGroupThread();
                // A null, empty or unpositionable cursor yields null, and the finally block below
                // still closes a non-null cursor.
                if (cursor == null || cursor.getCount() <= 0 || !cursor.moveToFirst()) {
                    return null;
                }

                group = new ThreadCache(cursor);
                return PubFunction.getPersonName(group.getPhoneNumber(), group.getNumberType());
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
