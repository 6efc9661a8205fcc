/*
 * Supplies two device ids. getOid makes a random UUID on first use and stores it in private
 * preferences, so the same value comes back on later launches. getAid reads the system Android id,
 * giving "" when there is none.
 */
package com.ixtavio.cmn.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.util.UUID;

/**
 * Ids of this device: the Android id, and an own id made once and kept in preferences.
 */
public final class DeviceIds {

    private DeviceIds() {
    }

    public static synchronized String getOid(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("ixtavio_device", Context.MODE_PRIVATE);
        String oid = prefs.getString("oid", null);
        // The method is synchronized so that two first calls in one process cannot each store a
        // different UUID.
        if (oid == null) {
            oid = UUID.randomUUID().toString();
            prefs.edit().putString("oid", oid).apply();
        }
        return oid;
    }

    public static String getAid(Context context) {
        String aid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return aid == null ? "" : aid;
    }
}
