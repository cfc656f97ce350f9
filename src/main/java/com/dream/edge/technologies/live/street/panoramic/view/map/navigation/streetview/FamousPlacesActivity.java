/*
 * Shows a scrolling list of ten landmarks and opens the tapped one in the Google Maps app's Street
 * View through a google.streetview URI. onCreate builds the PlaceItem list, hands it to a
 * StreetViewAdapter and registers this activity as its click listener, so row taps come back into
 * onItemClick. A timer also starts when the screen is created, and a back press logs to Firebase
 * Analytics how many seconds the screen was open.
 */
package com.dream.edge.technologies.live.street.panoramic.view.map.navigation.streetview;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Toast;

import com.dream.edge.technologies.live.street.panoramic.view.map.navigation.R;
import com.dream.edge.technologies.live.street.panoramic.view.map.navigation.adapter.StreetViewAdapter;
import com.dream.edge.technologies.live.street.panoramic.view.map.navigation.model.PlaceItem;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

/**
 * Famous Places Contains List of Places which are Views From Street View.
 */

public class FamousPlacesActivity extends AppCompatActivity implements StreetViewAdapter.OnItemClickListener {

    /**
     * Firebase Analytics handle obtained in onCreate; logEvent depends on it, and it is always set
     * before a back press can arrive.
     */
    private FirebaseAnalytics analytics;
    /**
     * Last URI chosen in onItemClick; it starts null and keeps its previous value when a tap's
     * number matches no case.
     */
    private Uri streetViewUri;
    /**
     * Wall-clock millisecond stamp set by startTimer in onCreate; logEvent measures elapsed time
     * from it.
     */
    private long startTime = 0;

    /**
     * Sends one "functionStartAt" event whose single parameter is keyed by the given screen name
     * and holds the seconds since startTimer as a decimal string; dividing by 1000d keeps the
     * fraction, so 12,345 ms elapsed is sent as "12.345".
     */
    private void logEvent(String name) {
        Bundle params = new Bundle();
        params.putString(name, String.valueOf((System.currentTimeMillis() - startTime) / 1000d));
        analytics.logEvent("functionStartAt", params);
    }

    /**
     * Sets the reference point for logEvent; called once from onCreate.
     */
    private void startTimer() {
        startTime = System.currentTimeMillis();
    }


    /**
     * Receives the number of a tapped row, picks that place's coordinates and asks the Google Maps
     * app to show them in Street View.
     */
    @Override
    public void onItemClick(View view, int i) {
        // Cases 0 to 9 use the same numbers as the third PlaceItem argument in onCreate; the cbll
        // parameter carries latitude then longitude, so case 4 gives latitude 48.858368 and
        // longitude 2.294485.
        switch (i) {
            case 0:
                this.streetViewUri = Uri.parse("google.streetview:cbll=51.50094,-0.124583");
                break;

            case 1:
                this.streetViewUri = Uri.parse("google.streetview:cbll=51.503705,-0.11935");
                break;

            case 2:
                this.streetViewUri = Uri.parse("google.streetview:cbll=33.482205,-86.707162");
                break;

            case 3:
                this.streetViewUri = Uri.parse("google.streetview:cbll=-33.858139,151.214029");
                break;

            case 4:
                this.streetViewUri = Uri.parse("google.streetview:cbll=48.858368,2.294485");
                break;

            case 5:
                this.streetViewUri = Uri.parse("google.streetview:cbll=40.74844,-73.985655");
                break;

            case 6:
                this.streetViewUri = Uri.parse("google.streetview:cbll=41.403658,2.174389");
                break;

            case 7:
                this.streetViewUri = Uri.parse("google.streetview:cbll=41.900385,12.452944");
                break;

            case 8:
                this.streetViewUri = Uri.parse("google.streetview:cbll=37.819971,-122.478502");
                break;

            case 9:
                this.streetViewUri = Uri.parse("google.streetview:cbll=43.723166,10.396434");
                break;
        }

        // An ACTION_VIEW intent with a google.streetview URI is the request that the Maps app
        // answers with a Street View panorama.
        Intent intent = new Intent(Intent.ACTION_VIEW, this.streetViewUri);
        // Limiting the intent to the Google Maps package means no other app can take it, so
        // without Maps it resolves to nothing.
        intent.setPackage("com.google.android.apps.maps");
        // resolveActivity returns null when no installed activity accepts the intent; checking
        // first avoids the ActivityNotFoundException that startActivity would throw and shows a
        // toast instead.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        } else {
            Toast.makeText(getApplicationContext(), "Street View is Not Available...", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The default back handling finishes the activity first, then the time spent here is logged
     * under the "FamousPlaces" key.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        logEvent("FamousPlaces");
    }

    /**
     * The layout must be set before the toolbar and list views are looked up; analytics and the
     * timer are prepared here so a later back press has both.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_famous_places);
        analytics = FirebaseAnalytics.getInstance(this);
        startTimer();
        // Any exception from the toolbar setup, such as getSupportActionBar returning null, is
        // caught and ignored so the list below is still built.
        try {
            setSupportActionBar((Toolbar) findViewById(R.id.famous_places_app_toolbar));
            getSupportActionBar().setTitle(R.string.Places);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {
        }
        // Rows appear in the order added; each PlaceItem gets a drawable, a label and a number
        // from 0 to 9 matching a case in onItemClick.
        ArrayList<PlaceItem> arrayList = new ArrayList<>();
        arrayList.add(new PlaceItem(R.drawable.big_ben, "Big Ben (United Kingdom)", 0));
        arrayList.add(new PlaceItem(R.drawable.london_eye, "London Eye (London)", 1));
        arrayList.add(new PlaceItem(R.drawable.statue_of_liberty, "Statue of Liberty (United State)", 2));
        arrayList.add(new PlaceItem(R.drawable.sydney_opera_house, "Sydney Opera House (Sydney)", 3));
        arrayList.add(new PlaceItem(R.drawable.eiffel_tower, "Eiffel Tower (France)", 4));
        // This entry passes 100 instead of a drawable and a label instead of a place name, and
        // sits between the fifth and sixth places; its third value 0 repeats the first place's
        // number.
        arrayList.add(new PlaceItem(100, "fb_rect_ad", 0));
        arrayList.add(new PlaceItem(R.drawable.empire_state_building, "Empire State Building (New York City)", 5));
        arrayList.add(new PlaceItem(R.drawable.sagrada_familia, "Sagrada Familia (Spain)", 6));
        arrayList.add(new PlaceItem(R.drawable.st_peters_basilica, "St Peters Basilica (Rome)", 7));
        arrayList.add(new PlaceItem(R.drawable.golden_gate_bridge, "Golden Gate Bridge (San Francisco)", 8));
        arrayList.add(new PlaceItem(R.drawable.leaning_tower_of_pisa, "Leaning Tower of Pisa (Italy)", 9));
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycle_view_famous_places);
        // The RecyclerView lays out no rows until it has a layout manager; this one stacks them
        // vertically.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        StreetViewAdapter streetViewAdapter = new StreetViewAdapter(this, arrayList);
        // Registering this activity is what routes row taps to onItemClick.
        streetViewAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(streetViewAdapter);
    }
}
