/*
 * Reads and writes single values in a named private preferences file, choosing int or string
 * storage from the runtime type of the value or default. A key must be read with the same kind it
 * was written with.
 */
package com.dalvilix.cloudconfig.oppo;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values kept in the app's SharedPreferences files (the ad managers' show counts in "wd_share").
 * A value is read and written by the type of the default or value given: Integer, else String.
 */
public final class SharedPrefUtil {

    private SharedPrefUtil() {
    }

    /** The stored value, or the default when the context is gone or nothing is stored. */
    public static Object get(Context context, String file, String key, Object defaultValue) {
        if (context == null) {
            return defaultValue;
        }
        SharedPreferences prefs = context.getSharedPreferences(file, Context.MODE_PRIVATE);
        if (defaultValue instanceof Integer) {
            // Example: after put(ctx, "wd_share", k, 3), get with default 0 returns Integer 3,
            // while reading that key with a String default makes getString throw
            // ClassCastException.
            return prefs.getInt(key, (Integer) defaultValue);
        }
        // Any default that is not an Integer, such as 5L, is turned into its string form, so the
        // result is a String or null.
        return prefs.getString(key, defaultValue == null ? null : String.valueOf(defaultValue));
    }

    public static void put(Context context, String file, String key, Object value) {
        if (context == null) {
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences(file, Context.MODE_PRIVATE).edit();
        if (value instanceof Integer) {
            // A Long, Boolean or other non-Integer value is stored as its string form, e.g. 5L as
            // "5".
            editor.putInt(key, (Integer) value);
        } else {
            editor.putString(key, value == null ? null : String.valueOf(value));
        }
        // apply updates memory at once and writes to disk in the background, so an immediate get
        // already sees the new value.
        editor.apply();
    }
}
