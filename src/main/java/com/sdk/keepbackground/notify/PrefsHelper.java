/*
 * Thin wrapper over a private SharedPreferences file named by the caller and opened through
 * DaemonEnv.app, so DaemonEnv.app must be set before any instance is built. A key that is missing
 * reads as false unless a default is given.
 */
package com.sdk.keepbackground.notify;

import android.content.Context;
import android.content.SharedPreferences;

import com.sdk.keepbackground.work.DaemonEnv;

public class PrefsHelper {

    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    public PrefsHelper(String name) {
        prefs = DaemonEnv.app.getSharedPreferences(name, Context.MODE_PRIVATE);
        editor = prefs.edit();
        editor.apply();
    }

    public void setBoolean(final String key, final boolean value) {
        // One editor is kept and reused for every write, and apply saves to disk asynchronously.
        editor.putBoolean(key, value).apply();
    }

    public boolean getBoolean(final String key) {
        return getBooleanOrDefault(key, false);
    }

    public boolean getBooleanOrDefault(final String key, final boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

}
