/*
 * Drives a status LED for speak, listen and return-to-idle events using the settings loaded into
 * ReadIniFile.mledinfo. Each public method picks an action name and a color code from the shared
 * color key value, then ledNotification chooses a device branch from DeviceInfo. The T32E branch
 * and the generic fallback send a broadcast, while the other branches write levels or text
 * straight into sysfs files. The color key packs a type and three color codes, one per event,
 * separated by colons, and the device-specific branches act only on codes "0", "1" and "2". The
 * start events pass true as the switch value and the end events pass false.
 */
package com.cyvolio.adaptation;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.cyvolio.adaptation.configure.ReadIniFile;
import com.cyvolio.common.DeviceInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;

public class LEDConfigUtil {

    private String TAG = "LEDConfigUtil";
    private Context mContext = null;
    private String led_path="sys/class/breathlightdrv/breathlight/open";
    private String led_path_dm6e = "sys/devices/virtual/breathlightdrv/breathlight/open";
    private String led_path_dsj = "sys/devices/platform/zzx-misc/rgb_led_stats";
    private String led_path_cl310a_red = "/sys/class/leds/red/brightness";
    private String led_path_cl310a_green = "/sys/class/leds/green/brightness";
    private String led_path_ec410_red = "/sys/class/led/red";
    private String led_path_ec410_green = "/sys/class/led/green";
    private String led_path_te300_green = "/sys/class/leds/blink-led/brightness";
    private String led_path_te300_red = "/sys/class/leds/red/brightness";
    private final byte[] TE300_LIGHT_ON = { 50, 53, 53 };   // ASCII "255"
    private final byte[] TE300_LIGHT_OFF = { 48 };          // ASCII "0"

    public LEDConfigUtil(Context context) {
        mContext = context;
    }

    /**
     * Start-of-speaking event: takes the speak action and field 1 of the colon-split color key,
     * and asks for the LED to be switched on. Returns without doing anything when no LED section
     * was loaded.
     */
    public void speakLedNotification() {

        if (ReadIniFile.mledinfo == null) {
            return;
        }

        String color = null;
        String action = ReadIniFile.mledinfo.mLedSpeakAction;

        String colorKey = ReadIniFile.mledinfo.mColorKeyValue;
        // An empty color key leaves color null; every device branch except the generic broadcast
        // then selects no color.
        if (!TextUtils.isEmpty(colorKey)) {
            color = getSpeakColor(colorKey);
        }

        ledNotification(action, color, true);
    }

    /**
     * Start-of-listening counterpart of speakLedNotification, using the listen action and field 2
     * of the colon-split color key.
     */
    public void listenLedNotification() {

        if (ReadIniFile.mledinfo == null) {
            return;
        }

        String color = null;
        String action = ReadIniFile.mledinfo.mLedListenAction;

        String colorKey = ReadIniFile.mledinfo.mColorKeyValue;
        if (!TextUtils.isEmpty(colorKey)) {
            color = getListenColor(colorKey);
        }

        ledNotification(action, color, true);

    }

    /**
     * End-of-speaking event: uses the speak-to-idle action with field 3 of the color key (the idle
     * color) and a false switch value.
     */
    public void speakOverLedNotification() {

        if (ReadIniFile.mledinfo == null) {
            return;
        }

        String color = null;
        String action = ReadIniFile.mledinfo.mLedSpeakToIdleAction;

        String colorKey = ReadIniFile.mledinfo.mColorKeyValue;
        if (!TextUtils.isEmpty(colorKey)) {
            color = getIdleColor(colorKey);
        }
        ledNotification(action, color, false);
    }

    /**
     * Same as speakOverLedNotification but with the listen-to-idle action; both end events share
     * the idle color.
     */
    public void listenOverLedNotification() {

        if (ReadIniFile.mledinfo == null) {
            return;
        }

        String color = null;
        String action = ReadIniFile.mledinfo.mLedListenToIdleAction;

        String colorKey = ReadIniFile.mledinfo.mColorKeyValue;
        if (!TextUtils.isEmpty(colorKey)) {
            color = getIdleColor(colorKey);
        }
        ledNotification(action, color, false);

    }

    /**
     * Routes one event to the hardware. Device checks run in a fixed order and the first match
     * wins, so a device matching two checks only takes the earlier branch. tag is used only by the
     * T32E and generic broadcast branches; the file-writing branches act on color alone. Example:
     * color "1" on a TE300 writes the on bytes to the green path only and leaves the red path
     * untouched, whereas color "2" writes the off bytes to both.
     */
    private void ledNotification(String action, String color,boolean tag) {

        // An empty action stops here even for devices that never send the intent, so every branch
        // needs an action configured.
        if (TextUtils.isEmpty(action)) {
            return;
        }

        Log.i(TAG, "send led broadcast action is " + action + " color is " + color + " switch=" + tag);

        Intent intent = new Intent(action);
        boolean isT32e = DeviceInfo.getInstance().isT32E();
        String path = null;

        if(isT32e){
            Log.d(TAG, "send led ledNotification: isT32E");
            // T32E receives the switch state as a boolean extra named "on", plus an int constant
            // under "color" for codes 0 to 2; any other code sends the intent without a color
            // extra.
            intent.putExtra("on", tag);
            int key_color = -1;
            // A null color is treated as empty text. Values other
            // than "0", "1" and "2" leave key_color at -1, so nothing is set.
            switch(color == null ? "" : color) {
                case "1" :
                    key_color = 1;
                    break;
                case "0" :
                    key_color = 0;
                    break;
                case "2" :
                    key_color = 2;
                    break;
            }
            switch (key_color) {
                case 0:
                    intent.putExtra("color", 0xffFF0000);
                    break;
                case 1:
                    intent.putExtra("color", 0xff00ff00);
                    break;
                case 2:
                    intent.putExtra("color", 0xff000000);
                    break;
                default:
                    break;
            }
        mContext.sendBroadcast(intent);
    }else if (DeviceInfo.getInstance().isT522A()||DeviceInfo.getInstance().isDm6e()) {
            // T522A and Dm6e share the same level scheme and differ only in the sysfs path; T522A
            // wins when both checks match because it is tested first.
            if (DeviceInfo.getInstance().isT522A()) {
                path = led_path;
            } else {
                path = led_path_dm6e;
            }
            Log.d(TAG, "send led ledNotification path");
            int key_color = -1;
            switch (color == null ? "" : color) {
                case "1":
                    key_color = 1;
                    break;
                case "0":
                    key_color = 0;
                    break;
                case "2":
                    key_color = 2;
                    break;
            }
            switch (key_color) {
                case 0:
                    writeFile(path,4);
                    break;
                case 1:
                    writeFile(path, 5);
                    break;
                case 2:
                    writeFile(path, 0);
                    break;
                default:
                    break;
            }
        }else if (DeviceInfo.getInstance().isTE300()) {

            int key_color = -1;
            switch (color == null ? "" : color) {
                case "1":
                    key_color = 1;
                    break;
                case "0":
                    key_color = 0;
                    break;
                case "2":
                    key_color = 2;
                    break;
            }
            // Unlike the other file branches, TE300 writes raw bytes rather than decimal text,
            // through the byte[] overload of writeFile.
            switch (key_color) {
                case 0:
                    writeFile(led_path_te300_red,TE300_LIGHT_ON);
                    break;
                case 1:
                    writeFile(led_path_te300_green, TE300_LIGHT_ON);
                    break;
                case 2:
                    writeFile(led_path_te300_red,TE300_LIGHT_OFF);
                    writeFile(led_path_te300_green,TE300_LIGHT_OFF);
                    break;
                default:
                    break;
            }
        }else if (DeviceInfo.getInstance().isC310Device()) {
            Log.d(TAG, "SHOW C310A LED COLOR " + color);
            int key_color = -1;
            switch (color == null ? "" : color) {
                case "1":
                    key_color = 1;
                    break;
                case "0":
                    key_color = 0;
                    break;
                case "2":
                    key_color = 2;
                    break;
            }
            switch (key_color) {
                case 0:
                    writeFile(led_path_cl310a_red, 5);
                    break;
                case 1:
                    writeFile(led_path_cl310a_green, 5);
                    break;
                // Code 2 clears both channels, while codes 0 and 1 set one channel and leave the
                // other's earlier value in place.
                case 2:
                    writeFile(led_path_cl310a_red, 0);
                    writeFile(led_path_cl310a_green, 0);
                    break;
                default:
                    break;
            }
        }else if (DeviceInfo.getInstance().isEC401Device()) {
            int key_color = -1;
            switch (color == null ? "" : color) {
                case "1":
                    key_color = 1;
                    break;
                case "0":
                    key_color = 0;
                    break;
                case "2":
                    key_color = 2;
                    break;
            }
            switch (key_color) {
                case 0:
                    writeFile(led_path_ec410_red, 1);
                    break;
                case 1:
                    writeFile(led_path_ec410_green, 1);
                    break;
                case 2:
                    writeFile(led_path_ec410_red, 0);
                    writeFile(led_path_ec410_green, 0);
                    break;
                default:
                    break;
            }
        }else if(DeviceInfo.getInstance().isDSJDevices()){

            int key_color = -1;
            switch(color == null ? "" : color) {
                case "1":
                    key_color = 1;
                    break;
                case "0":
                    key_color = 0;
                    break;
                case "2":
                    key_color = 2;
                    break;
            }
            switch (key_color) {
            case 0:
                // DSJ devices get a space-separated text line starting with a hex RGB value; code
                // 2 goes through writeToDevice's state 0, which writes "0" and ignores the text
                // passed with it.
                writeToDevice(1,"0xFF0000 0 0 0 0 0 0");
                break;
            case 1:
                writeToDevice(1, "0x00FF00 0 0 0 0 0 0");
                break;
            case 2:
                writeToDevice(0,"0");
                break;
            default:
                break;
        }
        }else{
            // Generic fallback. The color key value has the form key;type:speak:listen:idle.
            // Example "led_color;s:1:0:2": key is "led_color", valuetype is "s:1:0:2",
            // getColorType gives "s", and getSpeakColor, splitting the whole string on ':', yields
            // "1". The value must contain ';', and for any type other than "s" the chosen color
            // must parse as an int.
            String colorKV = ReadIniFile.mledinfo.mColorKeyValue;
            if(!TextUtils.isEmpty(colorKV)) {
                int index = colorKV.indexOf(';');
                String key = colorKV.substring(0, index);
                String valuetype = colorKV.substring(index + 1);
                String color_type = getColorType(valuetype);
                if (TextUtils.equals(color_type, "s")) {
                    intent.putExtra(key, color);
                } else {
                    intent.putExtra(key, Integer.valueOf(color));
                }

            }

            // The switch key value is key;type, with the type compared as a whole rather than
            // split on ':'. "s" sends "1"/"0", "i" sends 1/0, and anything else sends the boolean.
            String switchKV = ReadIniFile.mledinfo.mSwitchKeyValue;
            if(!TextUtils.isEmpty(switchKV)) {
                int index = switchKV.indexOf(';');
                String key = switchKV.substring(0, index);
                String valuetype = switchKV.substring(index + 1);
                if (TextUtils.equals(valuetype, "s")) {
                    intent.putExtra(key, tag?"1":"0");
                } else if (TextUtils.equals(valuetype, "i")) {
                    intent.putExtra(key, tag?1:0);
                } else {
                    intent.putExtra(key, tag);
                }

            }
            // Each extra is present only when its key value is configured, so with neither set the
            // broadcast carries the action alone.
            mContext.sendBroadcast(intent);

        }
    }


    /**
     * Writes the decimal text of the int and replaces the file's contents. A path that doesn't
     * exist is skipped without notice, and I/O errors are only printed.
     */
    private void writeFile(String led_path,int color){
        File file = new File(led_path);
        if (file.exists()) {
            FileWriter mWriter = null;
            try {
                mWriter = new FileWriter(file);
                mWriter.write(String.valueOf(color));
                mWriter.flush();
                mWriter.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Byte variant of writeFile for values that must be written exactly as given, with the same
     * existence check and error handling.
     */
    private void writeFile(String led_path, byte[] light) {

        File file = new File(led_path);
        if (file.exists()) {
            FileOutputStream fileOutputStream = null;
            try {
                fileOutputStream = new FileOutputStream(led_path);
                fileOutputStream.write(light);
                fileOutputStream.flush();
                fileOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Returns the text before the first ':'; for valuetype "s:1:0:2" that is "s".
     */
    private String getColorType(String colors) {
        String[] mColors = colors.split(":");
        String type = mColors[0];
        return type;
    }

    /**
     * This getter and the two below index the colon-split fields of the whole color key value. A
     * value with fewer than two, three or four fields throws ArrayIndexOutOfBoundsException.
     */
    private String getSpeakColor(String colors) {
        String[] mColors = colors.split(":");
        String speakColor = mColors[1];
        return speakColor;
    }

    private String getListenColor(String colors) {
        String[] mColors = colors.split(":");
        String listenColor = mColors[2];
        return listenColor;
    }

    private String getIdleColor(String colors) {
        String[] mColors = colors.split(":");
        String idleColor = mColors[3];
        return idleColor;
    }

    /**
     * State 1 writes rgbstate, state 0 writes "0" whatever rgbstate holds, and any other state
     * opens the file but writes nothing.
     */
    private void writeToDevice(int state, String rgbstate){
        Log.d(TAG, "state "+state+", rgbstate "+ rgbstate);
        File file = new File(led_path_dsj);
        if (file.exists()) {
            FileWriter mWriter = null;
            try {
                mWriter = new FileWriter(file);
                if(state == 1){
                    mWriter.write(rgbstate);
                }else if (state == 0){
                    mWriter.write("0");
                }
                mWriter.flush();
                mWriter.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
