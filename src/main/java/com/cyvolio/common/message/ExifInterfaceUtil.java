/*
 * Reads and writes GPS position tags in image files through Android's ExifInterface. Coordinates
 * are stored as rational strings of the form deg/1,min/1,sec/1 plus a separate N/S or E/W
 * reference letter. decimalToDMS and writeLatLngIntoJpeg produce that form, and
 * convertRationalLatLonToFloat and getLatLng turn it back into signed decimal degrees.
 */
package com.cyvolio.common.message;

import android.media.ExifInterface;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

public class ExifInterfaceUtil {
     private static final String TAG = "ExifIntefaceUtil";

    /**
     * Example: 31.75 gives degrees 31, the remainder 0.75 gives 45 minutes, and the remainder 0
     * gives 0 seconds, so "31/1,45/1,0/1"; seconds are truncated rather than rounded, so up to one
     * second is lost.
     */
    public static String decimalToDMS(double coord) {
        String output, degrees, minutes, seconds;

        coord = Math.abs(coord);
        double mod = coord % 1;
        int intPart = (int)coord;

        degrees = String.valueOf(intPart);

        coord = mod * 60;
        mod = coord % 1;
        intPart = (int)coord;
        // All parts are written positive, and the reference letter carries the hemisphere.
        if (intPart < 0) {
            // Convert number to positive if it's negative.
            intPart *= -1;
        }

        minutes = String.valueOf(intPart);

        coord = mod * 60;
        intPart = (int)coord;
        if (intPart < 0) {
            // Convert number to positive if it's negative.
            intPart *= -1;
        }

        seconds = String.valueOf(intPart);

        output = degrees + "/1," + minutes + "/1," + seconds + "/1";
        return output;
    }

    public static float convertRationalLatLonToFloat(String rationalString, String ref) {
        // Example: "31/1,45/1,0/1" with ref S gives -(31 + 45/60 + 0/3600) = -31.75. Fewer than
        // three parts, or a part without '/', throws ArrayIndexOutOfBoundsException, and
        // non-numeric text throws NumberFormatException.
        String[] parts = rationalString.split(",");

        String[] pair;
        pair = parts[0].split("/");
        double degrees = Double.parseDouble(pair[0].trim())
                / Double.parseDouble(pair[1].trim());

        pair = parts[1].split("/");
        double minutes = Double.parseDouble(pair[0].trim())
                / Double.parseDouble(pair[1].trim());

        pair = parts[2].split("/");
        double seconds = Double.parseDouble(pair[0].trim())
                / Double.parseDouble(pair[1].trim());

        double result = degrees + (minutes / 60) + (seconds / 3600);
        // Only an exact "S" or "W" makes the result negative; any other reference, lowercase
        // included, counts as north or east.
        if ((TextUtils.equals("S", ref)) || (TextUtils.equals("W", ref))) {
            return (float) -result;
        }
        return (float) result;
    }

    public static void writeLatLngIntoJpeg(String picPath, double lat, double lng) {
        Log.d(TAG, "writeLatLngIntoJpeg " + picPath + " [" + lat + "," + lng + "]");
        File pic = new File(picPath);
        // A missing file is skipped without writing anything or reporting it.
        if (!pic.exists()) return;

        try {
            ExifInterface exif = new ExifInterface(picPath);
            String tagLat = exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE);
            String tagLng = exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE);

            // Existing coordinates are never overwritten: if both tags are present only a log line
            // is written, and if either is missing both values and both references are set.
            if (tagLat != null && tagLng != null) {
                Log.d(TAG, "writeLatLngIntoJpeg tagLat " + tagLat + ", tagLng " + tagLng);
            } else {
                Log.d(TAG, "writeLatLngIntoJpeg save attributes");
                exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE, ExifInterfaceUtil.decimalToDMS(lat));
                exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, ExifInterfaceUtil.decimalToDMS(lng));
                // Zero counts as S or W; the degrees are written without a sign, so the S/W
                // reference alone marks the hemisphere.
                exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, lat > 0 ? "N" : "S");
                exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, lng > 0 ? "E" : "W");
                // This rewrites the file on disk; an IOException from here or from opening the
                // file is printed and swallowed, so the caller gets no sign of failure.
                exif.saveAttributes();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * output needs room for two floats; on success output[0] holds latitude and output[1]
     * longitude, each signed by its reference letter.
     */
    public static boolean getLatLng(String picUrl, float[] output) {
        Log.d(TAG, "getLatLng start: " + picUrl);

        File pic = new File(picUrl);
        if (!pic.exists()) return false;

        try {
            ExifInterface exif = new ExifInterface(picUrl);

            String tagLat = exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE);
            String tagRefLat = exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF);
            String tagLng = exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE);
            String tagRefLng = exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF);

            Log.d(TAG, "getLatLng " + tagLat + ", " + tagRefLat + ", " + tagLng + ", " + tagRefLng);

            // All four tags must be present or false is returned with output untouched; a
            // malformed value throws out of this method, because only IOException is caught.
            if (tagLat != null && tagRefLat != null && tagLng != null && tagRefLng != null) {
                output[0] = convertRationalLatLonToFloat(tagLat, tagRefLat);
                output[1] = convertRationalLatLonToFloat(tagLng, tagRefLng);
            } else return false;

        } catch (IOException e) {
            Log.e(TAG, "getLatLng error: " + e);
            return false;
        }

        Log.d(TAG, "getLatLng " + Arrays.toString(output));
        return true;
    }
}
