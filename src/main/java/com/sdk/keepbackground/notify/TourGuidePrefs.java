/*
 * A single PrefsHelper bound to the "tourguide_sp" file, created on the first getInstance call and
 * reused after that.
 */
package com.sdk.keepbackground.notify;

public class TourGuidePrefs extends PrefsHelper {

    private static TourGuidePrefs instance;

    private TourGuidePrefs(String name) {
        super(name);
    }

    public static TourGuidePrefs getInstance() {
        if (instance == null) {
            instance = new TourGuidePrefs("tourguide_sp");
        }
        return instance;
    }

}
