/*
 * Holds two mutable position records that callers fill field by field before reporting. Each turns
 * an Android signed decimal degree into a hemisphere flag plus an unsigned text value scaled by
 * 100000 with three decimals. The number is formatted under the US locale so the decimal separator
 * is a dot. GpsInfo also carries status defaults, time, radius, bearing and a speed converted to
 * km/h. The coordinate setters fill only the flag and the string, and leave every other field to
 * the caller.
 */
package com.cyvolio.minotia.system.lte.location;

import java.text.DecimalFormat;
import java.util.Locale;

public class LocationBean {
    /**
     * Position record tagged with UENumber, dispNumber and a cause code, which starts at 0.
     */
    public static class GpsPullInfo {
        public String UENumber;
        public String dispNumber;
        public int cause = 0;
        public int latitudetype;
        public String latitude;//format xxx.000
        public int longitudetype;//0->E东经 1->W西经
        public String longitude;//format xxx.000

        public void setAndroidLongitude(double value) {
            // A negative (western) value sets flag 1, and zero or positive sets 0; the string
            // keeps only the magnitude, so the sign survives only in the flag.
            longitudetype = value < 0 ? 1 : 0;
            longitude = format(Math.abs(value));
        }

        public void setAndroidLatitude(double value) {
            // A negative value gives 0 and zero or positive gives 1, the opposite polarity from
            // the longitude flag.
            latitudetype = value < 0 ? 0 : 1;
            latitude = format(Math.abs(value));
        }

        /**
         * Scales by 100000 and keeps exactly three decimals, so 39.9 becomes "3990000.000"; a
         * scaled value below 1 has no integer digit, so 0.000005 becomes ".500".
         */
        private String format(double value) {
            String retNum = "";
            Locale originLocale = Locale.getDefault();
            // DecimalFormat takes its symbols from the default locale when constructed, so US is
            // set first and the previous default is restored right after formatting.
            Locale.setDefault(Locale.US);
            DecimalFormat df = new DecimalFormat("###.000");
            retNum = df.format(value * 100000);
            Locale.setDefault(originLocale);
            return retNum;
        }

        @Override
        public String toString() {
            return "GpsPullInfo:[" +
                    "UENumber : " + UENumber + " dispNumber : " + dispNumber +
                    " cause : " + cause + " latitudetype : " + latitudetype +
                    " latitude : " + latitude + " longitudetype : " + longitudetype +
                    " longitude : " + longitude;
        }
    }

    /**
     * Report record whose defaults are result 0, mstatus 1, mLocationResultOK true and
     * positionresult 2, with the same coordinate encoding as GpsPullInfo.
     */
    public static class GpsInfo {
        public String req_id;

        public String dispatchName;
        public int result = 0;
        public int mstatus = 1;
        public boolean mLocationResultOK = true;
        public int positionresult = 2;
        public String localtime;
        public int latitudetype;
        public String latitude;//format xxx.000
        public int longitudetype;//0->E东经 1->W西经
        public String longitude;//format xxx.000
        public int radius;
        public float speed = 0;
        public int bearing = 0;
        public int loctype;

        public void setAndroidLongitude(double value) {
            longitudetype = value < 0 ? 1 : 0;
            longitude = format(Math.abs(value));
        }

        public void setAndroidLatitude(double value) {
            latitudetype = value < 0 ? 0 : 1;
            latitude = format(Math.abs(value));
        }

        private String format(double value) {
            String retNum = "";
            Locale originLocale = Locale.getDefault();
            Locale.setDefault(Locale.US);
            DecimalFormat df = new DecimalFormat("###.000");
            retNum = df.format(value * 100000);
            Locale.setDefault(originLocale);
            return retNum;
        }

        @Override
        public String toString() {
            return "GpsInfo:[" +
                    "req_id : " + req_id  + " dispatchName : " + dispatchName +
                    " result : " + result + " mstatus : " + mstatus +
                    " mLocationResultOK : " + mLocationResultOK + " positionresult : " + positionresult +
                    " localtime : " + localtime + " latitudetype : " + latitudetype +
                    " latitude : " + latitude + " longitudetype : " + longitudetype +
                    " longitude : " + longitude + " radius : " + radius + " speed : " + speed +
                    " bearing : " + bearing + " loctype : " + loctype;
        }

        // m/s -> km/h
        public void setAndroidSpeed(float mps) {
            // For example, 10 m/s is stored as 36.0.
            speed = 3.6F * mps;
        }
    }
}
