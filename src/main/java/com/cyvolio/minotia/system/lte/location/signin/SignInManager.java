/*
 * Parses punch responses from raw bytes and reports each outcome two ways: observers are notified
 * on the main thread, and a record is written through SignInRecordHelper. parsePunchRsp gets the
 * message id and length from GpsXmlOpt, checks the length, decodes the text body and splits it
 * into user, result and date. It then calls notifyPunchResult and insertDB, in that order.
 * Observers stay registered from addObserver until removeObserver.
 */
package com.cyvolio.minotia.system.lte.location.signin;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.cyvolio.minotia.dataprovider.SignInRecordHelper;
import com.cyvolio.minotia.system.lte.location.GpsXmlOpt;

import java.util.concurrent.CopyOnWriteArrayList;

public class SignInManager {
    private static final String TAG = "SignInManager";
    private volatile static SignInManager instance;
    /**
     * CopyOnWriteArrayList lets the main thread iterate over observers while other threads add or
     * remove them, without a ConcurrentModificationException.
     */
    private CopyOnWriteArrayList<SignInObserver> observers = new CopyOnWriteArrayList<>();
    /**
     * Bound to the main looper, so every observer callback runs on the main thread whatever thread
     * parses the response.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public static SignInManager getInstance() {
        if (instance == null) {
            synchronized (SignInManager.class) {
                if (instance == null) {
                    instance = new SignInManager();
                }
            }
        }
        return instance;
    }

    private SignInManager() {

    }

    public void addObserver(SignInObserver observer) {
        // The contains check keeps one observer from being registered twice and notified twice.
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void removeObserver(SignInObserver observer) {
        observers.remove(observer);
    }

    public void notifyPunchResult(final int result, final long date) {
        // Callbacks run later on the main thread, not inside this call. result and date are final
        // so the Runnable can capture them.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (SignInObserver observer : observers) {
                    observer.notifyPunchResult(result, date);
                }
            }
        });


    }

    public void parsePunchRsp(byte[] data) {

        short msgid = GpsXmlOpt.getPunchRspMsgid(data);
        Log.d(TAG, "parse msgid=" + msgid);
        Log.d(TAG, " GpsXmlOpt.GPS_MSG_ID=" + GpsXmlOpt.GPS_MSG_ID);
        short len = GpsXmlOpt.getPunchRspLength(data);
        Log.d(TAG, "parse len=" + len);
        // A length below 5 or beyond the buffer ends parsing. Otherwise len - 5 is passed as the
        // body length; for example, len 20 decodes 15 bytes.
        if (len < 5 || len > data.length) {
            Log.d(TAG, "parse invalid len=" + len + ", data length=" + data.length);
            return;
        }
        String contents = GpsXmlOpt.getPunchRsp(data, len - 5);
        Log.d(TAG, " parse content = " + contents);
        // A null body ends parsing silently, with no notification and no record.
        if (contents != null) {
            // The body is read as "user;result;date": for example "abc;1;42" gives user "abc",
            // result 1 and date 42. Fields beyond the third are ignored.
            String[] reg = contents.split(";");
            if (reg.length < 3) {
                Log.d(TAG, "parse invalid content fields=" + reg.length);
                return;
            }
            int result;
            long date;
            // Both numbers are trimmed first. A malformed number drops the whole response before
            // any observer or database work.
            try {
                result = Integer.parseInt(reg[1].trim());
                date = Long.parseLong(reg[2].trim());
            } catch (NumberFormatException e) {
                Log.d(TAG, "parse invalid content: " + e.getMessage());
                return;
            }
            String user = reg[0];
            Log.d(TAG, " parse punch ret = " + result);
            Log.d(TAG, "parse punch time=" + date);

            // The notification is only posted here, while insertDB runs on this thread. Observers
            // may therefore run before or after the record is written.
            notifyPunchResult(result, date);
            // The short msgid is stored as a decimal string, for example -5 becomes "-5".
            insertDB(String.valueOf(msgid), user, result, date);
        }
    }

    /**
     * Sets only date, msgid, result and user; coordinates and spare fields stay unset.
     */
    private void insertDB(String msgid, String user, int result, long date) {
        SignInInfo record = new SignInInfo();
        record.setmDate(date);
        record.setmMsgid(msgid);
        record.setmResult(result);
        record.setUser(user);

        SignInRecordHelper.getInstance().addRecord(record);
    }
}
