/*
 * Stand-in for the Places API entry point (the Places server can't be had here). The client it
 * returns answers with the platform's own geocoder.
 */
package com.google.android.gms.location.places;

import android.content.Context;

public class Places {
    public static GeoDataClient getGeoDataClient(Context context) {
        return new GeoDataClient(context);
    }
}
