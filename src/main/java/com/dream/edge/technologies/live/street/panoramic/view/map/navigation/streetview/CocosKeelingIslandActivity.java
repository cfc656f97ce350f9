/*
 * Lists four islands of the Cocos (Keeling) group and opens the chosen one in Street View through
 * the Google Maps app. onCreate builds the PlaceItem list, passes it to a StreetViewAdapter on a
 * RecyclerView, and sets this activity as the click listener. onItemClick maps positions 0 to 3 to
 * fixed google.streetview URIs and launches a Maps-only view intent, or shows a toast when Maps
 * cannot open it. Time spent on the screen, from onCreate to the back press, is logged in seconds
 * to Firebase Analytics.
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

public class CocosKeelingIslandActivity extends AppCompatActivity implements StreetViewAdapter.OnItemClickListener {

    /**
     * Assigned in onCreate before any call to logElapsedTime.
     */
    private FirebaseAnalytics analytics;
    /**
     * Epoch milliseconds stored by resetStartTime.
     */
    private long start = 0;
    /**
     * Filled by the switch in onItemClick and consumed by the intent right after it.
     */
    private Uri streetViewUri;

    private void logElapsedTime(String functionName) {
        Bundle bundle = new Bundle();
        // Converting to double before dividing keeps fractions: 800 ms is sent as "0.8" under the
        // given key in a "functionStartAt" event.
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
        // The cbll part is latitude,longitude. Only cases 0 to 3 exist, matching the four third
        // PlaceItem values given in onCreate.
        switch (pos) {
            case 0:
                // Street View Direction Island
                streetViewUri = Uri.parse("google.streetview:cbll=-12.0911,96.885288");
                break;
            case 1:
                // Street View  Home Island
                streetViewUri = Uri.parse("google.streetview:cbll=-12.11515,96.89474");
                break;
            case 2:
                // Street View  West Island
                streetViewUri = Uri.parse("google.streetview:cbll=-12.196077,96.863094");
                break;
            case 3:
                // Street View Prison Island
                streetViewUri = Uri.parse("google.streetview:cbll=-12.107005,96.888208");
                break;
            default:
                break;
        }
        Intent streetViewIntent = new Intent(Intent.ACTION_VIEW, streetViewUri);
        // Only the Google Maps package is allowed to handle the intent.
        streetViewIntent.setPackage("com.google.android.apps.maps");
        // resolveActivity returns null if no activity in that package accepts the URI. This check
        // prevents an ActivityNotFoundException from startActivity.
        if (streetViewIntent.resolveActivity(getPackageManager()) != null) {
            startActivity(streetViewIntent);
        } else {
            Toast.makeText(this.getApplicationContext(), "Street View is Not Available...", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the default back handling; the elapsed time is measured from resetStartTime
        // in onCreate.
        logElapsedTime("CocosKeelingIsland");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cocos_keeling_island);
        // Obtain the FirebaseAnalytics instance.
        analytics = FirebaseAnalytics.getInstance(this);
        resetStartTime();
        // Toolbar failures, including a null action bar, are caught and ignored, so the list setup
        // below still runs.
        try {
            Toolbar appToolbar = (Toolbar) findViewById(R.id.cocos_app_toolbar);
            setSupportActionBar(appToolbar);
            getSupportActionBar().setTitle(R.string.Cocos);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {
            // toolbar setup failures are ignored
        }
        ArrayList<PlaceItem> list = new ArrayList<>();
        list.add(new PlaceItem(R.drawable.direction_island, "Direction Island (Australia)", 0));
        list.add(new PlaceItem(R.drawable.home_island, "Home Island (Australia)", 1));
        // Placed third with 100 instead of a drawable id and 0 as its third value, so index 3
        // holds the item with third value 2 and index 4 holds the one with 3.
        list.add(new PlaceItem(100, "admob_rect_ad", 0)); // ad row
        list.add(new PlaceItem(R.drawable.west_island, "West Island (Australia)", 2));
        list.add(new PlaceItem(R.drawable.prison_island, "Prison Island (Australia)", 3));

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycle_view_cocos);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        StreetViewAdapter adapter = new StreetViewAdapter(CocosKeelingIslandActivity.this, list);
        // Registers this activity so that taps are delivered to onItemClick.
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }
}
