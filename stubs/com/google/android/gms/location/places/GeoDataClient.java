/*
 * Stand-in for the Places API client (the Places server can't be had here). It does the lookups
 * with the platform's geocoder (android.location.Geocoder) on a worker thread.
 */
package com.google.android.gms.location.places;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class GeoDataClient {
    private static final int MAX_PREDICTIONS = 5;
    private static final Executor EXECUTOR = Executors.newCachedThreadPool();

    private final Geocoder geocoder;

    GeoDataClient(Context context) {
        geocoder = new Geocoder(context);
    }

    /**
     * The places found for the query within the bounds, at most five. A failed lookup fails the
     * task.
     */
    public Task<AutocompletePredictionBufferResponse> getAutocompletePredictions(
            final String query, final LatLngBounds bounds, AutocompleteFilter filter) {
        return Tasks.call(EXECUTOR, new Callable<AutocompletePredictionBufferResponse>() {
            @Override
            public AutocompletePredictionBufferResponse call() throws IOException {
                List<Address> addresses = geocoder.getFromLocationName(query, MAX_PREDICTIONS,
                        bounds.southwest.latitude, bounds.southwest.longitude,
                        bounds.northeast.latitude, bounds.northeast.longitude);
                List<AutocompletePrediction> predictions = new ArrayList<>();
                if (addresses != null) {
                    for (Address address : addresses) {
                        predictions.add(AutocompletePrediction.of(address, query));
                    }
                }
                return new AutocompletePredictionBufferResponse(predictions);
            }
        });
    }

    /**
     * The place id is a prediction's full text, geocoded again. A lookup that finds nothing fails
     * the task.
     */
    public Task<PlaceBufferResponse> getPlaceById(final String placeId) {
        return Tasks.call(EXECUTOR, new Callable<PlaceBufferResponse>() {
            @Override
            public PlaceBufferResponse call() throws IOException {
                List<Address> addresses = geocoder.getFromLocationName(placeId, 1);
                if (addresses == null || addresses.isEmpty()) {
                    throw new IOException("No place found for " + placeId);
                }
                Address address = addresses.get(0);
                return new PlaceBufferResponse(
                        new Place(new LatLng(address.getLatitude(), address.getLongitude())));
            }
        });
    }
}
