/*
 * Switches device location on or off and reads its state, choosing the mechanism from the device
 * model that DeviceInfo reports. changeLocationMode maps the on/off flag to a LocationMode code.
 * Some models receive that code by broadcast; otherwise, when the ini-loaded GPS config defines
 * both on and off actions, GPSConfigUtil does the work. Failing both, and on any model not
 * starting with GH800, the allowed-providers setting is read and the Settings widget toggle fires
 * only on a mismatch. getLocationMode and isGPSOpen read the providers string only for a fixed set
 * of models, and return "" or false for all others.
 */
package com.cyvolio.minotia.system.lte.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.cyvolio.adaptation.GPSConfigUtil;
import com.cyvolio.adaptation.configure.ReadIniFile;
import com.cyvolio.common.DeviceInfo;

public class LocationHelper {
    protected static final String TAG = "LocationHelper";

    public static void changeLocationMode(Context context, boolean flag) {
        // The mode is computed up front but only the broadcast branch uses it; the other branches
        // act on flag directly.
        int mode = getModeFromSwitich(flag);
        Log.d(TAG, "changeLocationMode " + " flag " + flag + ", mode " + mode);

        // These models get the target mode by broadcast under the extra "state_mode", with no
        // check of their current state here.
        if (DeviceInfo.getInstance().isE700Device() || DeviceInfo.getInstance().isE350() || DeviceInfo.getInstance().isE320orE360()) {
            Log.d(TAG, "changeLocationMode change mode");
            Intent intent = new Intent("com.gota.location.MODE_CHANGED");
            intent.putExtra("state_mode", mode);
            context.sendBroadcast(intent);
        } else if (isAdaptGPS()) {
            toggleGpsForAdpt(context, flag);
        } else if (!Build.MODEL.startsWith("GH800")){
            String providers = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            // A null providers string counts as GPS off.
            boolean gpsOn = providers != null && providers.contains("gps");
            // toggleGPS flips the state rather than setting it, so it must be called only on a
            // mismatch; calling it when the state already matched would invert it.
            if (gpsOn != flag) {
                toggleGPS(context);
            }
        }
    }

    /**
     * A false flag gives OFF (0). A true flag on E700, E350, E320/E360 or Alk devices gives
     * HIGH_ACCURACY (3) when high precision is on and isZh is false, otherwise SENSORS_ONLY (1).
     * Every other device gives 3. The inner if/else has no braces and is the whole body of the
     * device test, so the following else-if pairs with that outer test.
     */
    private static int getModeFromSwitich(boolean flag) {
        int mode = LocationMode.OFF;
        if (flag) {
            if (DeviceInfo.getInstance().isE700Device() || DeviceInfo.getInstance().isE350() || DeviceInfo.getInstance().isE320orE360() || DeviceInfo.getInstance().isAlkDevice())
                if (GotaLocationManager.getInstance().isHighPrecisionLoc() && !DeviceInfo.getInstance().isZh()) {
                    mode = LocationMode.HIGH_ACCURACY;
                } else {
                    mode = LocationMode.SENSORS_ONLY;
                }
            else if (DeviceInfo.getInstance().isUNIPRODevice()) {
                mode = LocationMode.HIGH_ACCURACY;
            } else {
                mode = LocationMode.HIGH_ACCURACY;
            }
        }

        return mode;
    }

    /**
     * Does nothing unless the device is UNIPRO; otherwise it broadcasts the given mode with
     * gps_type fixed at 0.
     */
    public static void setGpsMode(Context context, int mode) {
        if (!DeviceInfo.getInstance().isUNIPRODevice()) {
            return;
        }

        Log.d(TAG, "changeLocationMode baojie device");
        Intent intent = new Intent("unipro.gps.set");
        intent.putExtra("gps_mode", mode);
        intent.putExtra("gps_type", 0);
        context.sendBroadcast(intent);
    }

    /**
     * Fires a broadcast at the Settings app-widget provider with data "custom:3", which flips GPS.
     * Any exception is printed and swallowed, so a failure leaves the state as it was without
     * telling the caller.
     */
    public static void toggleGPS(Context context) {
        Intent gpsIntent = new Intent();
        gpsIntent.setClassName("com.android.settings", "com.android.settings.widget.SettingsAppWidgetProvider");
        gpsIntent.addCategory(Intent.CATEGORY_ALTERNATIVE);
        gpsIntent.setData(Uri.parse("custom:3"));
        try {
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, gpsIntent, 0);
            pendingIntent.send();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True only when the config is loaded and both action strings are non-empty; if either is
     * missing, changeLocationMode falls back to the settings path.
     */
    private static boolean isAdaptGPS() {
        return ReadIniFile.mGpsInfo != null
                && !TextUtils.isEmpty(ReadIniFile.mGpsInfo.mGpsOffAction)
                && !TextUtils.isEmpty(ReadIniFile.mGpsInfo.mGpsOnAction);
    }

    private static void toggleGpsForAdpt(Context context, boolean flag) {
        Log.d(TAG, "toggleGpsForAdpt flag=" + flag);
        GPSConfigUtil gpsUtils = new GPSConfigUtil(context);
        if (flag) {
            gpsUtils.turnOnGps();
        } else {
            gpsUtils.turnOffGps();
        }
    }

    /**
     * Returns the raw allowed-providers setting for the listed models, which can be null, and ""
     * for every other model.
     */
    public static String getLocationMode(Context context) {
        String mode = "";
        if (DeviceInfo.getInstance().isE700Device() || DeviceInfo.getInstance().isE350() || DeviceInfo.getInstance().isE320orE360() || DeviceInfo.getInstance().isAlkDevice() || DeviceInfo.getInstance().isE600()) {
            mode = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
        }

        Log.d(TAG, "getLocationMode " + mode);
        return mode;
    }

    public static boolean isGPSOpen(Context context) {
        boolean isOpened = false;
        if (DeviceInfo.getInstance().isE700Device() || DeviceInfo.getInstance().isE350() || DeviceInfo.getInstance().isE320orE360() || DeviceInfo.getInstance().isAlkDevice() || DeviceInfo.getInstance().isE600()) {
            String changeMode = getLocationMode(context);
            // Checks for null because the setting may be absent; contains("gps") matches both
            // "gps" and "network,gps".
            isOpened = changeMode != null && changeMode.contains("gps");
        }
        Log.d(TAG, "isGPSOpen " + isOpened);
        return isOpened;
    }

    /**
     * Numeric mode codes paired with provider-list strings in the same comma-separated form as the
     * allowed-providers setting read above.
     */
    public interface LocationMode {
        final static int OFF = 0;
        final static int SENSORS_ONLY = 1; //仅传感器（Sensors Only）
        final static int BATTERY_SAVING = 2; //节省电池（Battery saving）
        final static int HIGH_ACCURACY = 3; //高精确度（High accuracy）

        final static String _OFF = "";
        final static String _SENSORS_ONLY = "gps";
        final static String _BATTERY_SAVING = "network";
        final static String _HIGH_ACCURACY = "network,gps";
    }
}
