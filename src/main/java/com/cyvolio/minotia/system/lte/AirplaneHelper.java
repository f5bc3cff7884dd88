/*
 * Reads and writes the airplane-mode setting plus two markers of who turned it on: the
 * "airplane_mode_by_dmo" system setting and a one-byte flag in an app-private file. Both airplane
 * setters write the setting and then broadcast ACTION_AIRPLANE_MODE_CHANGED so listeners see the
 * change. The ordered variant also lets a caller run its own receiver once delivery is done.
 */
package com.cyvolio.minotia.system.lte;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.util.Log;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class AirplaneHelper {

    private static final String TAG = "AirplaneHelper";
    /**
     * App-private file that holds the distance flag as a single byte.
     */
    private static final String mDistanceFlagFileName = "airmode_flag.cfg";

    public static boolean isAirplane(Context context) {
        return Settings.System.getInt(context.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0) == 1;
    }

    public static boolean isAirplaneByDmo(Context context) {
        boolean bRet = Settings.System.getInt(context.getContentResolver(), "airplane_mode_by_dmo", 0) == 1;
        return bRet;
    }

    public static void setAirplaneFlag(Context context, int byDMO) {
        Log.d(TAG, "setAirplaneFlag(): byDMO = " + byDMO);
        Settings.System.putInt(context.getContentResolver(), "airplane_mode_by_dmo", byDMO);
    }

    public static void setAirplaneDistanceFlag(Context context, int byDistance) {
        try {
            FileOutputStream fout = context.openFileOutput(mDistanceFlagFileName, Context.MODE_PRIVATE);
            // write(int) stores only the low byte, so the values 0 and 1 each round-trip as one
            // byte.
            fout.write(byDistance);
            fout.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isAirplaneByDistance(Context context) {
        int flag = -2;
        try {
            FileInputStream fin = context.openFileInput(mDistanceFlagFileName);
            // read() returns the first byte, or -1 for an empty file, and -1 counts as not set.
            flag = fin.read();
            fin.close();
        } catch (FileNotFoundException e) {
            // A missing file is created holding 0, so the first check returns false; any other
            // exception leaves -2, which is also false.
            flag = 0;
            setAirplaneDistanceFlag(context, flag);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag == 1;
    }

    public static void setAirplaneMode(Context context, int mode) {
        Log.d(TAG, "setAirplaneMode(): mode = " + mode);
        Settings.System.putInt(context.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, mode);
        Intent bc = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
        // Only mode 1 sends a state of true; every other mode sends false.
        boolean enable = mode == 1;
        bc.putExtra("state", enable);
        context.sendBroadcast(bc);
    }

    public static void setAirplaneMode(Context context, int mode, BroadcastReceiver receiver) {
        Settings.System.putInt(context.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, mode);
        Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
        intent.putExtra("state", mode == 1);
        // The receiver is the final receiver and runs after all other receivers; the initial code
        // is -1 and there is no initial data or extras.
        context.sendOrderedBroadcast(intent, null, receiver, null, -1, null, null);
    }
}
