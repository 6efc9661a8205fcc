/*
 * A singleton that, once given a context through init, reports the freshest last-known fix among
 * enabled providers as a latitude and longitude pair. It only reads cached fixes and never asks
 * for new ones.
 */
package com.ixtavio.mobad.service.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

/**
 * The device's last known location, for pages that ask for it.
 */
public final class LocationService {

    private static final LocationService INSTANCE = new LocationService();

    private volatile Context context;

    private LocationService() {
    }

    public static LocationService getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // Keeps the application context, so the singleton holds no activity.
        this.context = context.getApplicationContext();
    }

    private boolean granted(String permission) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * {latitude, longitude} of the newest fix any provider holds; null before init, without the
     * location permission or without a fix.
     */
    public double[] getLocation() {
        // && binds tighter than ||, so null is returned when not initialized or when neither fine
        // nor coarse location is granted. Either permission alone is enough.
        if (context == null || !granted(Manifest.permission.ACCESS_FINE_LOCATION)
                && !granted(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            return null;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        // getProviders(true) lists only enabled providers.
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            // The newest fix by its time wins whatever its accuracy, e.g. a fix at time 5000 beats
            // one at 3000.
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        return best == null ? null : new double[]{best.getLatitude(), best.getLongitude()};
    }
}
