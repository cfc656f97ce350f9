/*
 * Stand-in for the Places API place buffer: the one place found for a place id.
 */
package com.google.android.gms.location.places;

import com.google.android.gms.common.data.AbstractDataBuffer;

public class PlaceBufferResponse extends AbstractDataBuffer<Place> {
    private final Place place;

    PlaceBufferResponse(Place place) {
        super(null);
        this.place = place;
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public Place get(int i) {
        return place;
    }
}
