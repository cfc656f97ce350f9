/*
 * Lists ten notable buildings, mostly in London, and opens the one tapped in Street View through
 * the Google Maps app. onCreate fills a PlaceItem list, attaches it to a RecyclerView through
 * StreetViewAdapter, and sets this activity as the adapter's click listener. On each tap,
 * onItemClick picks a hard-coded google.streetview URI by position and launches it with a
 * Maps-only view intent. If Maps is missing, it shows a toast instead. The time from onCreate to
 * the back press is logged to Firebase Analytics in seconds.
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

public class BuildingViewsActivity extends AppCompatActivity implements StreetViewAdapter.OnItemClickListener {

    /**
     * Set in onCreate; logElapsedTime depends on it being assigned first.
     */
    private FirebaseAnalytics analytics;
    /**
     * Creation time in epoch milliseconds, written by resetStartTime.
     */
    private long start = 0;
    /**
     * Written by the switch in onItemClick and used only for the intent built right after it.
     */
    private Uri streetViewUri;

    private void logElapsedTime(String functionName) {
        Bundle bundle = new Bundle();
        // The subtraction happens in long and the division in double, so 2500 ms is logged as the
        // string "2.5" under the given key of a "functionStartAt" event.
        double sec = System.currentTimeMillis() - start;
        sec = sec / 1000;
        bundle.putString(functionName, String.valueOf(sec));
        analytics.logEvent("functionStartAt", bundle);
    }

    private void resetStartTime() {
        start = System.currentTimeMillis();
    }

    @Override
    public void onItemClick(View view, int pos) {
        // The cbll value in each URI is latitude,longitude. The case numbers 0 to 9 are the same
        // values passed as the third PlaceItem argument in onCreate.
        switch (pos) {
            case 0:
                // Street View Fenchurch Street (United Kingdom)
                streetViewUri = Uri.parse("google.streetview:cbll=51.510811,-0.078169");
                break;
            case 1:
                // Street View  Barcelona(Spain)
                streetViewUri = Uri.parse("google.streetview:cbll=41.395165,2.162022");
                break;
            case 2:
                // Street View Leadenhall Street (United Kingdom)
                streetViewUri = Uri.parse("google.streetview:cbll=51.51351,-0.081002");
                break;
            case 3:
                // Street View Dancing House Prague(Europe)
                streetViewUri = Uri.parse("google.streetview:cbll=50.07553,14.414022");
                break;
            case 4:
                // Street View St Mary Axe (United Kingdom)
                streetViewUri = Uri.parse("google.streetview:cbll=51.514871,-0.080701");
                break;
            case 5:
                // Street View One Canada Square (United Kingdom)
                streetViewUri = Uri.parse("google.streetview:cbll=51.505094,-0.020788");
                break;
            case 6:
                // Street View Lloyd's Suilding (Lloyd's of London)
                streetViewUri = Uri.parse("google.streetview:cbll=51.512642,-0.082207");
                break;
            case 7:
                // Street View  Battersea Power Station (England)
                streetViewUri = Uri.parse("google.streetview:cbll=51.481687,-0.14186");
                break;
            case 8:
                // Street View Westminster Abbey (United Kingdom)
                streetViewUri = Uri.parse("google.streetview:cbll=51.49947,-0.127993");
                break;
            case 9:
                // Street View Space Needle Seattle (America)
                streetViewUri = Uri.parse("google.streetview:cbll=47.620157,-122.349304");
                break;
            default:
                break;
        }
        Intent streetViewIntent = new Intent(Intent.ACTION_VIEW, streetViewUri);
        // Only the Google Maps package may receive this intent; other apps that open such URIs are
        // excluded.
        streetViewIntent.setPackage("com.google.android.apps.maps");
        // A null result means no activity in that package can show the URI. Checking first avoids
        // the ActivityNotFoundException that startActivity would throw.
        if (streetViewIntent.resolveActivity(getPackageManager()) != null) {
            startActivity(streetViewIntent);
        } else {
            // The application context is enough here because the toast only needs a context to
            // show text.
            Toast.makeText(this.getApplicationContext(), "Street View is Not Available...", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the superclass back handling, so the time measured covers the whole visit
        // since onCreate.
        logElapsedTime("BuildingsView");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_building_views);
        // Obtain the FirebaseAnalytics instance.
        analytics = FirebaseAnalytics.getInstance(this);
        // Starts the clock that onBackPressed reads.
        resetStartTime();
        // Failures while setting up the toolbar, including a null action bar, are caught and
        // dropped, so the list still loads.
        try {
            Toolbar appToolbar = (Toolbar) findViewById(R.id.building_app_toolbar);
            setSupportActionBar(appToolbar);
            getSupportActionBar().setTitle(R.string.buildings);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {
            // toolbar setup failures are ignored
        }
        ArrayList<PlaceItem> list = new ArrayList<>();
        list.add(new PlaceItem(R.drawable.fenchurch_street, "Fenchurch Street (United Kingdom)", 0));
        list.add(new PlaceItem(R.drawable.la_pedrera_barcelona, "La Pedrera Barcelona(Spain)", 1));
        list.add(new PlaceItem(R.drawable.leadenhall_street, "Leadenhall Street (United Kingdom)", 2));
        list.add(new PlaceItem(R.drawable.the_dancing_house_prague, "Dancing House Prague(Europe)", 3));
        list.add(new PlaceItem(R.drawable.st_mary_axe, "St Mary Axe (United Kingdom)", 4));
        // The 100 stands where other rows have a drawable id, and the third value repeats 0.
        // Because this row sits sixth, list index 6 holds the item with third value 5, so list
        // indices and third values differ by one after this row.
        list.add(new PlaceItem(100, "admob_rect_ad" , 0)); // ad row
        list.add(new PlaceItem(R.drawable.one_canada_square, "One Canada Square (United Kingdom)", 5));
        list.add(new PlaceItem(R.drawable.lloyds_suilding, "Lloyd's Suilding (Lloyd's of London)", 6));
        list.add(new PlaceItem(R.drawable.battersea_power_station, "Battersea Power Station (England)", 7));
        list.add(new PlaceItem(R.drawable.westminster_abbey, "Westminster Abbey (United Kingdom)", 8));
        list.add(new PlaceItem(R.drawable.space_needle_seattle, "Space Needle Seattle (America)", 9));

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycle_view_building);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        StreetViewAdapter adapter = new StreetViewAdapter(BuildingViewsActivity.this, list);
        // Registers this activity so that taps come back through onItemClick.
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }
}
