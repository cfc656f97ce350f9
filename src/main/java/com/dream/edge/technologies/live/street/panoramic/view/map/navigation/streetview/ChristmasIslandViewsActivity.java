/*
 * Lists ten beaches and spots on Christmas Island and opens the tapped one in Street View in the
 * Google Maps app. onCreate builds the PlaceItem list, wraps it in a StreetViewAdapter on a
 * vertical RecyclerView, and registers this activity for item clicks. onItemClick turns the
 * position into a fixed google.streetview URI and fires a view intent limited to the Maps package,
 * or shows a toast when that app cannot handle it. A start time set in onCreate is turned into
 * elapsed seconds and logged to Firebase Analytics when back is pressed.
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

public class ChristmasIslandViewsActivity extends AppCompatActivity implements StreetViewAdapter.OnItemClickListener {

    /**
     * Obtained in onCreate and used by logElapsedTime, so onCreate must have run first.
     */
    private FirebaseAnalytics analytics;
    /**
     * Epoch milliseconds recorded by resetStartTime during onCreate.
     */
    private long start = 0;
    /**
     * Set by the switch in onItemClick and read immediately after it to build the intent.
     */
    private Uri streetViewUri;

    private void logElapsedTime(String functionName) {
        Bundle bundle = new Bundle();
        // The difference is converted to double before dividing by 1000, so 61250 ms becomes 61.25
        // and is sent as text under the caller's key in a "functionStartAt" event.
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
        // Each URI's cbll part holds latitude,longitude. Cases 0 to 9 correspond to the third
        // PlaceItem values set in onCreate.
        switch (pos) {
            case 0:
                // Street View Dolly Beach (Christmas Island)
                streetViewUri = Uri.parse("google.streetview:cbll=-10.520641,105.675738");
                break;
            case 1:
                // Street View  The Dales (Christmas Island)
                streetViewUri = Uri.parse("google.streetview:cbll=-10.483353,105.554388");
                break;
            case 2:
                // Street View  Marial Beach Track (Christmas Island)
                streetViewUri = Uri.parse("google.streetview:cbll=-10.474312,105.559443");
                break;
            case 3:
                // Street View  Ethel Beach (Christmas Island)
                streetViewUri = Uri.parse("google.streetview:cbll=-10.463977,105.708019");
                break;
            case 4:
                // Street View Lily Beach (Christmas Island)
                streetViewUri = Uri.parse("google.streetview:cbll=-10.466893,105.711355");
                break;
            case 5:
                // Street View Martin Point (Christmas Island)
                streetViewUri = Uri.parse("google.streetview:cbll=-10.469337,105.557799");
                break;
            case 6:
                // Street View  Blowholes Beach (Christmas Island)
                streetViewUri = Uri.parse("google.streetview:cbll=-10.496783,105.546169");
                break;
            case 7:
                // Street View Winifred Beach (Christmas Island)
                streetViewUri = Uri.parse("google.streetview:cbll=-10.489,105.542");
                break;
            case 8:
                // Street View Greta Beach (Christmas Island)
                streetViewUri = Uri.parse("google.streetview:cbll=-10.50195,105.674651");
                break;
            case 9:
                // Street View West White Beach (Christmas Island)
                streetViewUri = Uri.parse("google.streetview:cbll=-10.460865,105.579462");
                break;
            default:
                break;
        }
        Intent streetViewIntent = new Intent(Intent.ACTION_VIEW, streetViewUri);
        // With the package set, only the Google Maps app can open this URI.
        streetViewIntent.setPackage("com.google.android.apps.maps");
        // resolveActivity gives null when that package has no matching activity, for example when
        // Maps is absent. The toast branch then runs instead of a startActivity that would throw.
        if (streetViewIntent.resolveActivity(getPackageManager()) != null) {
            startActivity(streetViewIntent);
        } else {
            Toast.makeText(this.getApplicationContext(), "Street View is Not Available...", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Logged after the default back handling, so the figure spans from onCreate to this press.
        logElapsedTime("ChristmasIsland");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_christmas_island_views);
        // Obtain the FirebaseAnalytics instance.
        analytics = FirebaseAnalytics.getInstance(this);
        // Begins the timing that onBackPressed reports.
        resetStartTime();
        // Any exception during toolbar setup, such as getSupportActionBar returning null, is
        // silently caught so the list is still built.
        try {
            Toolbar appToolbar = (Toolbar) findViewById(R.id.christmas_app_toolbar);
            setSupportActionBar(appToolbar);
            getSupportActionBar().setTitle(R.string.christmas);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {
            // toolbar setup failures are ignored
        }
        ArrayList<PlaceItem> list = new ArrayList<>();
        list.add(new PlaceItem(R.drawable.dolly_beach, "Dolly Beach (Christmas Island)", 0));
        list.add(new PlaceItem(R.drawable.the_dales, "The Dales (Christmas Island)", 1));
        list.add(new PlaceItem(R.drawable.marial_beach_track, "Marial Beach Track (Christmas Island)", 2));
        list.add(new PlaceItem(R.drawable.ethel_beach, "Ethel Beach (Christmas Island)", 3));
        list.add(new PlaceItem(R.drawable.lily_beach, "Lily Beach (Christmas Island)", 4));
        // This row has 100 instead of a drawable id and repeats 0 as its third value. Sitting
        // sixth, it shifts later rows: index 6 holds the item with third value 5, and index 10
        // holds the one with 9.
        list.add(new PlaceItem(100, "fb_rect_ad" , 0)); // ad row
        list.add(new PlaceItem(R.drawable.martin_point, "Martin Point (Christmas Island)", 5));
        list.add(new PlaceItem(R.drawable.blowholes_beach, "Blowholes Beach (Christmas Island)", 6));
        list.add(new PlaceItem(R.drawable.winifred_beach, "Winifred Beach (Christmas Island)", 7));
        list.add(new PlaceItem(R.drawable.greta_beach, "Greta Beach (Christmas Island)", 8));
        list.add(new PlaceItem(R.drawable.west_white_beach, "West White Beach (Christmas Island)", 9));


        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycle_view_christmas);
        // LinearLayoutManager lays the rows out as a single vertical list.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        StreetViewAdapter adapter = new StreetViewAdapter(ChristmasIslandViewsActivity.this, list);
        // Taps reach onItemClick only through this listener.
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }
}
