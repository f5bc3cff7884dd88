/*
 * Saves a distance-control state to a private text file and switches airplane mode to match,
 * rebooting the device to apply it. States 0 and 1 turn airplane mode on and mark it as set by
 * distance; state 2 turns it off only if that mark is set. Each airplane change goes out as an
 * ordered broadcast whose final receiver reboots. When no change is needed, the reboot happens at
 * once.
 */
package com.cyvolio.minotia.system.lte;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.util.Log;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class DistanceControl {

    static public void setDistanceControl(Context c, int state) {
        PowerManager mPowerManager = (PowerManager) c.getSystemService("power");
        // Stored as decimal text, which getDistanceControl reads back from its first character.
        String data = "" + state;
        Log.d("DistanceControl", "SetDistanceControl. state=" + data);
        try {
            FileOutputStream fout = c.openFileOutput(filename, Context.MODE_PRIVATE);
            byte bytes[] = data.getBytes();
            fout.write(bytes);
            fout.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // States other than 0, 1 and 2 are saved but change nothing else.
        switch (state) {
            case 0:
            case 1:
                // This branch sends no broadcast, so the reboot happens here.
                if (AirplaneHelper.isAirplane(c)) {
                    mPowerManager.reboot("");
                } else {
                    AirplaneHelper.setAirplaneMode(c, 1, mAirplaneReceiver);
                    // Marks airplane mode as distance-controlled, so that a later state 2 knows it
                    // may turn it off.
                    AirplaneHelper.setAirplaneDistanceFlag(c, 1);
                }
                break;

            case 2:
                // Airplane mode set by something else is left on, and only a reboot follows.
                if (AirplaneHelper.isAirplaneByDistance(c)) {
                    AirplaneHelper.setAirplaneMode(c, 0, mAirplaneReceiver);
                    AirplaneHelper.setAirplaneDistanceFlag(c, 0);
                } else {
                    mPowerManager.reboot("");
                }
                break;
        }

    }

    static public int getDistanceControl(Context c) {
        // Default returned when the file is missing or any exception occurs while reading.
        int state = 2;
        try {
            FileInputStream fin = c.openFileInput(filename);
            int length = fin.available();
            byte[] buffer = new byte[length];
            fin.read(buffer);
            String data = new String(buffer, "UTF-8");
            fin.close();
            data = data.trim();
            // Takes the first digit only, so "2" gives 2 and a multi-digit value is cut to its
            // first digit.
            state = data.charAt(0) - '0';
            Log.d("DistanceControl", "GetDistanceControl. state=" + data);
        } catch (FileNotFoundException e) {
            Log.d("DistanceControl", "File " + filename + " not exist. create it now.");
            // A missing file is created holding the default "2".
            String data = "" + state;
            try {
                FileOutputStream fout = c.openFileOutput(filename, Context.MODE_PRIVATE);
                byte bytes[] = data.getBytes();
                fout.write(bytes);
                fout.close();
            } catch (Exception ee) {
                ee.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return state;
    }

    /**
     * Final receiver of the ordered airplane broadcasts; it reboots once delivery finishes.
     */
    private static BroadcastReceiver mAirplaneReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("DistanceCtrl", intent.getAction() + " return, state: " + intent.getBooleanExtra("state", false));
            if (Intent.ACTION_AIRPLANE_MODE_CHANGED.equals(intent.getAction())) {
                PowerManager mPowerManager = (PowerManager) context.getSystemService("power");
                mPowerManager.reboot("");
            }
        }
    };
    static private String filename = "dis_control.cfg";
}
