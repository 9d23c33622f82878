package com.midenix.peanut.util;

import java.util.Locale;

/**
 * Distances between places on the earth.
 */
public class LBSs {

    private static final double EARTH_RADIUS_KM = 6371.0;

    /** The distance from the first latitude and longitude to the second, e.g. "0.8km" or "12km". */
    public static String getDistance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        double km = EARTH_RADIUS_KM * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        return km < 10 ? String.format(Locale.US, "%.1fkm", km) : Math.round(km) + "km";
    }
}
