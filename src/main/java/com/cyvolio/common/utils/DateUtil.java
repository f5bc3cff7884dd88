package com.cyvolio.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as "yyyy-MM-dd", date-times as "yyyy-MM-dd HH:mm:ss", both in local time.
 */
public class DateUtil {

    private static final String DATE_FORMAT = "yyyy-MM-dd";
    private static final String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    public static String getDateFromMillis(long millis) {
        return new SimpleDateFormat(DATE_FORMAT, Locale.getDefault()).format(new Date(millis));
    }

    public static String getDateTimeFromMillis(long millis) {
        return new SimpleDateFormat(DATE_TIME_FORMAT, Locale.getDefault()).format(new Date(millis));
    }

    /** The date "days" days from today (negative: in the past). */
    public static String getOtherDay(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return getDateFromMillis(calendar.getTimeInMillis());
    }

    /** Milliseconds of a "yyyy-MM-dd HH:mm:ss" date-time, or 0 when it does not parse. */
    public static long getTimeStampFromDate(String date) {
        try {
            return new SimpleDateFormat(DATE_TIME_FORMAT, Locale.getDefault()).parse(date).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }
}
