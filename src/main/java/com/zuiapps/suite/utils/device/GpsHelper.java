/*
 * Reports whether the GPS location provider is turned on.
 */
package com.zuiapps.suite.utils.device;

import android.content.Context;
import android.location.LocationManager;

/**
 * The GPS location provider, which only the system screen may switch.
 */
public class GpsHelper {

    private final LocationManager locationManager;

    public GpsHelper(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public boolean isGpsEnabled() {
        // A missing location service reads as off rather than throwing.
        return locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
}
