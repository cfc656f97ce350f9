/*
 * Lists ten mosques and, when one is tapped, opens its coordinates in Street View inside the
 * Google Maps app. onCreate fills a PlaceItem list, gives it to a StreetViewAdapter and sets this
 * activity as the click listener, so each tap arrives in onItemClick, which maps the number to a
 * google.streetview URI. The creation time is stored, and on a back press the seconds spent on the
 * screen go to Firebase Analytics.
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
 * Mosque Views Contains List of Mosques which are Views From Street View.
 */

public class MosqueViewsActivity extends AppCompatActivity implements StreetViewAdapter.OnItemClickListener {

    /**
     * Set in onCreate and used only by logEvent; it is in place before any back press.
     */
    private FirebaseAnalytics analytics;
    /**
     * Holds the URI from the most recent tap; null until the first match, and left unchanged if a
     * number has no case.
     */
    private Uri streetViewUri;
    /**
     * Milliseconds since the epoch at onCreate; stays 0 only until startTimer runs.
     */
    private long startTime = 0;

    /**
     * Builds a Bundle with one entry, the screen name mapped to elapsed seconds as text, and logs
     * it as "functionStartAt"; for example 8,500 ms after startTimer it sends "8.5".
     */
    private void logEvent(String name) {
        Bundle params = new Bundle();
        params.putString(name, String.valueOf((System.currentTimeMillis() - startTime) / 1000d));
        analytics.logEvent("functionStartAt", params);
    }

    /**
     * Marks the start of the visit that logEvent later measures.
     */
    private void startTimer() {
        startTime = System.currentTimeMillis();
    }


    /**
     * Turns the number of a tapped row into a Street View location and hands it to Google Maps, or
     * shows a toast when Maps cannot handle it.
     */
    @Override
    public void onItemClick(View view, int i) {
        // Each case number matches the third PlaceItem argument in onCreate; in the URI the cbll
        // value is latitude,longitude, so case 3 means latitude 24.412679 and longitude 54.475927.
        switch (i) {
            case 0:
                this.streetViewUri = Uri.parse("google.streetview:cbll=29.608501,52.548647");
                break;

            case 1:
                this.streetViewUri = Uri.parse("google.streetview:cbll=36.990804,35.33402");
                break;

            case 2:
                this.streetViewUri = Uri.parse("google.streetview:cbll=3.172083,101.670884");
                break;

            case 3:
                this.streetViewUri = Uri.parse("google.streetview:cbll=24.412679,54.475927");
                break;

            case 4:
                this.streetViewUri = Uri.parse("google.streetview:cbll=2.178657,102.249048");
                break;

            case 5:
                this.streetViewUri = Uri.parse("google.streetview:cbll=30.045626,31.263165");
                break;

            case 6:
                this.streetViewUri = Uri.parse("google.streetview:cbll=9.059994,7.489856");
                break;

            case 7:
                this.streetViewUri = Uri.parse("google.streetview:cbll=34.206161,43.879526");
                break;

            case 8:
                this.streetViewUri = Uri.parse("google.streetview:cbll=32.657379,51.678666");
                break;

            case 9:
                this.streetViewUri = Uri.parse("google.streetview:cbll=2.936294,101.688903");
                break;
        }

        // ACTION_VIEW on a google.streetview URI asks for the panorama at those coordinates.
        Intent intent = new Intent(Intent.ACTION_VIEW, this.streetViewUri);
        // Pinning the Google Maps package keeps any other viewer from being chosen.
        intent.setPackage("com.google.android.apps.maps");
        // Without this check, startActivity would throw ActivityNotFoundException when the Maps
        // app is missing or disabled.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        } else {
            Toast.makeText(getApplicationContext(), "Street View is Not Available...", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * After the default back handling closes the screen, the visit length is logged under
     * "MosqueView".
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        logEvent("MosqueView");
    }

    /**
     * Sets the layout first so findViewById can reach the toolbar and RecyclerView, then wires the
     * list to the adapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mosque_views);
        analytics = FirebaseAnalytics.getInstance(this);
        startTimer();
        // A failure anywhere in the toolbar setup is swallowed, leaving the screen without its
        // title but still showing the list.
        try {
            setSupportActionBar((Toolbar) findViewById(R.id.mosque_app_toolbar));
            getSupportActionBar().setTitle(R.string.mosques);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {
        }
        // Order of adds is the on-screen order; the third argument is the number onItemClick
        // receives in its switch.
        ArrayList<PlaceItem> arrayList = new ArrayList<>();

        arrayList.add(new PlaceItem(R.drawable.nasir_al_mulk_mosque_iran, "Nasir Al Mulk (Iran)", 0));
        arrayList.add(new PlaceItem(R.drawable.sabanc_merkez_camii_adana_turkey, "Sabanc Merkez Camii Adana (Turkey)", 1));
        arrayList.add(new PlaceItem(R.drawable.masjid_wilayah_malaysia, "Masjid Wilayah (Malaysia)", 2));
        arrayList.add(new PlaceItem(R.drawable.sheikh_zayed_grand_mosque, "Sheikh Zayed Grand Mosque (Abu Dhabi)", 3));
        arrayList.add(new PlaceItem(R.drawable.the_malacca_straits_mosque_malacca_island_malaysia, "Malacca Straits Mosque (Malaysia)", 4));
        // Uses 100 where the other entries use a drawable and a label where they use a mosque
        // name, placed between the fifth and sixth mosques; its third value 0 equals the first
        // mosque's.
        arrayList.add(new PlaceItem(100, "admob_rect_ad", 0));
        arrayList.add(new PlaceItem(R.drawable.al_azhar_osque_cairo_egypt, "Al Azhar Mosque Cairo (Egypt)", 5));
        arrayList.add(new PlaceItem(R.drawable.abuja_national_mosque_abuja_nigeria, "Abuja National Mosque Abuja (Nigeria)", 6));
        arrayList.add(new PlaceItem(R.drawable.great_mosque_of_samarra_iraq, "Great Mosque of Samarra (Iraq)", 7));
        arrayList.add(new PlaceItem(R.drawable.sheikh_lotfollah_mosque_isfahan, "Sheikh Lotfollah Mosque Isfahan (Iran)", 8));
        arrayList.add(new PlaceItem(R.drawable.putra_mosque_putrajaya_malaysia, "Putra Mosque Putrajaya (Malaysia)", 9));

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycle_view_mosque);
        // Needed before the RecyclerView can show rows; the default orientation is vertical.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        StreetViewAdapter streetViewAdapter = new StreetViewAdapter(this, arrayList);
        // Hooks row taps back to onItemClick of this activity.
        streetViewAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(streetViewAdapter);
    }
}
