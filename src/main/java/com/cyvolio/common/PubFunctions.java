package com.cyvolio.common;

import android.content.Context;
import android.content.res.Configuration;

public class PubFunctions {

    /** True on a large screen (a MID / tablet). */
    public static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
