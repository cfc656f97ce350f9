/*
 * Shows a scrolling list of railway stations and opens the tapped one in the Google Maps app's
 * Street View. onCreate builds the PlaceItem list and hands it to StreetViewAdapter. It registers
 * this activity as the adapter's click listener, so onItemClick receives each tap and turns its
 * position into fixed coordinates. onCreate also records a start time, which onBackPressed turns
 * into elapsed seconds for a Firebase Analytics event.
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

public class RailwayViewsActivity extends AppCompatActivity implements StreetViewAdapter.OnItemClickListener {

    /**
     * Assigned inside onItemClick's switch and read right after it; being a field, it keeps its
     * value from one tap to the next.
     */
    private Uri streetViewUri;

    private FirebaseAnalytics analytics;

    /**
     * Wall-clock milliseconds, set in onCreate through markStartTime and 0 until then.
     */
    private long startTime = 0;

    /**
     * Logs one event whose only parameter is keyed by contentId and holds the seconds since
     * startTime as a decimal string, e.g. 12345 ms elapsed gives "12.345". Needs analytics and
     * startTime set first, as onCreate does.
     */
    private void logElapsedTime(String contentId) {
        Bundle params = new Bundle();
        params.putString(contentId, String.valueOf((System.currentTimeMillis() - startTime) / 1000.0));
        analytics.logEvent("functionStartAt", params);
    }

    private void markStartTime() {
        startTime = System.currentTimeMillis();
    }

    @Override
    public void onItemClick(View view, int position) {
        // The case values match the third PlaceItem argument given in onCreate, not the list
        // index: the ad entry sits at index 5, so each later station's index is one higher than
        // its case.
        switch (position) {
            case 0: //Roma Termini
                // cbll carries latitude,longitude in decimal degrees; negative values, as in cases
                // 2 and 7, mean west longitude.
                streetViewUri = Uri.parse("google.streetview:cbll=41.90089,12.501472");
                break;
            case 1: //Hauptbahnhof Berlin
                streetViewUri = Uri.parse("google.streetview:cbll=52.525084,13.369402");
                break;
            case 2: //Five Pancras Square (England)
                streetViewUri = Uri.parse("google.streetview:cbll=51.533946,-0.12638");
                break;
            case 3: //Hamburg Central Station
                streetViewUri = Uri.parse("google.streetview:cbll=53.5528457,10.0066839");
                break;
            case 4: //Winterthur (Switzerland)
                streetViewUri = Uri.parse("google.streetview:cbll=47.500005,8.723274");
                break;
            case 5: //Gare De Lyon (Paris)
                streetViewUri = Uri.parse("google.streetview:cbll=52.379128,4.900272");
                break;
            case 6: //Viale Lunigiana (Italy)
                streetViewUri = Uri.parse("google.streetview:cbll=45.489249,9.208127");
                break;
            case 7: //Glasgow Central Station (Scotland)
                streetViewUri = Uri.parse("google.streetview:cbll=55.859852,-4.257504");
                break;
            case 8: //Gare du Nord (France)
                streetViewUri = Uri.parse("google.streetview:cbll=48.880416,2.355193");
                break;
            case 9: //Zurich Hauptbahnhof (Switzerland)
                streetViewUri = Uri.parse("google.streetview:cbll=47.37812,8.539561");
                break;
        }
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, streetViewUri);
        // Restricting the intent to the Maps package keeps any other app that accepts the
        // streetview scheme from handling it.
        mapIntent.setPackage("com.google.android.apps.maps");
        // resolveActivity returns null when no activity in that package can take the intent;
        // checking first avoids the ActivityNotFoundException that startActivity would throw, and
        // shows a toast instead.
        if (mapIntent.resolveActivity(getPackageManager()) != null) {
            startActivity(mapIntent);
        } else {
            Toast.makeText(getApplicationContext(), "Street View is Not Available...", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the superclass call has begun finishing the activity, so the logged time
        // spans from onCreate to this back press.
        logElapsedTime("Railways");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_railway_views);
        // Must be set before any back press, since logElapsedTime calls it without a null check.
        analytics = FirebaseAnalytics.getInstance(this);
        markStartTime();
        // A missing toolbar leaves getSupportActionBar returning null; the catch swallows the
        // resulting exception so the list below still loads without a title.
        try {
            Toolbar toolbar = findViewById(R.id.railways_app_toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setTitle(R.string.railways);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception ignored) {
        }

        final ArrayList<PlaceItem> placeItems = new ArrayList<>();

        placeItems.add(new PlaceItem(R.drawable.roma_termini, "Roma Termini(Italy)", 0));
        placeItems.add(new PlaceItem(R.drawable.hauptbahnhof_berlin, "Hauptbahnhof Berlin (Germany)", 1));
        placeItems.add(new PlaceItem(R.drawable.london_st_pancras, "Five Pancras Square (England)", 2));
        placeItems.add(new PlaceItem(R.drawable.berlin_ostbahnhof, "Hamburg Central Station (Germany)", 3));
        placeItems.add(new PlaceItem(R.drawable.winterthur, "Winterthur (Switzerland)", 4));
        // Entry with 100 in the image slot and a text label instead of a drawable resource; its
        // third value, 0, repeats the first station's number.
        placeItems.add(new PlaceItem(100, "fb_rect_ad", 0));
        placeItems.add(new PlaceItem(R.drawable.gare_de_lyon_paris, "Gare De Lyon (Paris)", 5));
        placeItems.add(new PlaceItem(R.drawable.milano_centrale, "Viale Lunigiana (Italy)", 6));
        placeItems.add(new PlaceItem(R.drawable.glasgow_central, "Glasgow Central Station (Scotland)", 7));
        placeItems.add(new PlaceItem(R.drawable.gare_du_nord, "Gare du Nord (France)", 8));
        placeItems.add(new PlaceItem(R.drawable.zurich_hauptbahnhof, "Zurich Hauptbahnhof (Switzerland)", 9));

        RecyclerView recyclerView = findViewById(R.id.recycle_view_railways);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        StreetViewAdapter adapter = new StreetViewAdapter(this, placeItems);
        // Without this registration, taps would never reach onItemClick.
        adapter.setOnItemClickListener(RailwayViewsActivity.this);
        recyclerView.setAdapter(adapter);
    }
}
