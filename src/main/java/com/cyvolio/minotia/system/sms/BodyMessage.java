/*
 * Wraps a location or photo payload in a JSON envelope made of a type string plus the payload's
 * raw JSON tree, using Gson in both directions. parse reads the envelope, and toLocation or
 * toPhoto decode the payload once the type matches.
 */
package com.cyvolio.minotia.system.sms;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

public class BodyMessage {
    private static final String TAG = "BodyMessage";

    public static final String TYPE_LOCATION = "location";
    public static final String TYPE_PHOTO = "photo";
    public String type;//msg type
    public JsonElement data;//msg data

    /**
     * Any Gson failure is logged and turned into a null result, so callers must check for null.
     */
    public static BodyMessage parse(String body) {
        try {
            Gson gson = new Gson();
            return gson.fromJson(body, new TypeToken<BodyMessage>() {
            }.getType());
        } catch (Exception e) {
            Log.i(TAG, "BodyMessage " + e);
        }
        return null;
    }

    public BodyMessage() {
    }

    public BodyMessage(PhotoMsg msg) {
        this.type = TYPE_PHOTO;
        this.data = msg.toJson();
    }

    public BodyMessage(LocationMsg msg) {
        this.type = TYPE_LOCATION;
        this.data = msg.toJson();
    }

    /**
     * TextUtils.equals tolerates null, so a missing type simply matches neither kind.
     */
    public boolean isLocationMsg() {
        return TextUtils.equals(type, TYPE_LOCATION);
    }

    public boolean isPhotoMsg() {
        return TextUtils.equals(type, TYPE_PHOTO);
    }

    public LocationMsg toLocation() {
        Gson gson = new Gson();
        if (isLocationMsg()) {
            return gson.fromJson(data, new TypeToken<LocationMsg>() {
            }.getType());
        }
        return null;
    }

    public PhotoMsg toPhoto() {
        Gson gson = new Gson();
        if (isPhotoMsg() && data != null) {
            return gson.fromJson(data, new TypeToken<PhotoMsg>() {
            }.getType());
        }
        return null;
    }

    @Override
    public String toString() {
        Gson gson = new Gson();
        // Serializes the whole envelope, giving the same JSON shape that parse reads.
        return gson.toJson(this);
    }
}
