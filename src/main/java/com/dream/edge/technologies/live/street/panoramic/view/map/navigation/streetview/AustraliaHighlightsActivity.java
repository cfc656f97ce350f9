/*
 * Shows a scrolling list of ten Australian places and opens the chosen one in Street View in the
 * Google Maps app. onCreate builds the PlaceItem list, gives it to a StreetViewAdapter and
 * registers this activity as the click listener, so taps come back through onItemClick.
 * onItemClick turns the click position into a fixed google.streetview URI and sends a view intent
 * that only the Maps package may handle. onCreate also stores a start time, which onBackPressed
 * turns into seconds and logs to Firebase Analytics.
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

public class AustraliaHighlightsActivity extends AppCompatActivity implements StreetViewAdapter.OnItemClickListener {

    /**
     * Assigned in onCreate, which must run before logElapsedTime uses it.
     */
    private FirebaseAnalytics analytics;
    /**
     * Epoch milliseconds taken by resetStartTime when the screen is created.
     */
    private long start = 0;
    /**
     * Holds the URI chosen by the switch in onItemClick, which reads it straight after the switch.
     */
    private Uri streetViewUri;

    private void logElapsedTime(String functionName) {
        Bundle bundle = new Bundle();
        // The long difference becomes a double before the division, so fractions are kept: 12345
        // ms gives 12.345, sent as "12.345" under the key passed in, inside a "functionStartAt"
        // event.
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
        // Each case sets a google.streetview URI whose cbll part is latitude,longitude. Cases 0 to
        // 9 match the third PlaceItem arguments given in onCreate.
        switch (pos) {
            case 0:
                // Street View Blue Mountains National Park
                streetViewUri = Uri.parse("google.streetview:cbll=-33.716376,150.49884");
                break;
            case 1:
                // Street View Daintree National Park
                streetViewUri = Uri.parse("google.streetview:cbll=-16.364477,145.412172");
                break;
            case 2:
                // Street View Broome and the Kimberley Region
                streetViewUri = Uri.parse("google.streetview:cbll=-17.963611,122.227222");
                break;
            case 3:
                // Street View Sydney Harbor Bridge
                streetViewUri = Uri.parse("google.streetview:cbll=-33.858629,151.206879");
                break;
            case 4:
                // Street View Sydney Opera House
                streetViewUri = Uri.parse("google.streetview:cbll=-33.858139,151.214029");
                break;
            case 5:
                // Street View Uluru Kata Tjuta National Park
                streetViewUri = Uri.parse("google.streetview:cbll=-25.290333,131.003298");
                break;
            case 6:
                // Street View Great Ocean Road
                streetViewUri = Uri.parse("google.streetview:cbll=-38.619582,143.911563");
                break;
            case 7:
                // Street View Melbourne
                streetViewUri = Uri.parse("google.streetview:cbll=-37.81752,144.967037");
                break;
            case 8:
                // Street Fraser Island
                streetViewUri = Uri.parse("google.streetview:cbll=-25.239823,153.132524");
                break;
            case 9:
                // Street View Kangaroo Island
                streetViewUri = Uri.parse("google.streetview:cbll=-35.653056,137.634167");
                break;
            default:
                break;
        }
        Intent streetViewIntent = new Intent(Intent.ACTION_VIEW, streetViewUri);
        // setPackage restricts the intent to the Google Maps app, so no other viewer can take it.
        streetViewIntent.setPackage("com.google.android.apps.maps");
        // resolveActivity returns null when nothing in that package handles the URI, for example
        // when Maps is not installed. Calling startActivity in that case would throw
        // ActivityNotFoundException.
        if (streetViewIntent.resolveActivity(getPackageManager()) != null) {
            startActivity(streetViewIntent);
        } else {
            Toast.makeText(this.getApplicationContext(), "Street View is Not Available...", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Logging runs after the default back handling, so the reported time runs from onCreate to
        // this press.
        logElapsedTime("AustralianHighlights");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_australia_highlights);
        // Obtain the FirebaseAnalytics instance.
        analytics = FirebaseAnalytics.getInstance(this);
        // Marks the start point that onBackPressed measures from.
        resetStartTime();
        // Any exception here, such as a null action bar, is swallowed, so the list below is still
        // built without a title.
        try {
            Toolbar appToolbar = (Toolbar) findViewById(R.id.australia_app_toolbar);
            setSupportActionBar(appToolbar);
            getSupportActionBar().setTitle(R.string.australia);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {
            // toolbar setup failures are ignored
        }
        ArrayList<PlaceItem> list = new ArrayList<>();
        list.add(new PlaceItem(R.drawable.blue_mountains_national_park, "Blue Mountains National Park", 0));
        list.add(new PlaceItem(R.drawable.daintree_national_park, "Daintree National Park", 1));
        list.add(new PlaceItem(R.drawable.broome_and_the_kimberley_region, "Broome and the Kimberley Region", 2));
        list.add(new PlaceItem(R.drawable.sydney_harbour_bridge, "Sydney Harbour Bridge", 3));
        list.add(new PlaceItem(R.drawable.sydney_opera, "Sydney Opera House", 4));
        // 100 is not a drawable resource, and 0 is reused as the third value. Because this row is
        // sixth, later rows move down one: list index 6 holds the item whose third value is 5.
        list.add(new PlaceItem(100, "fb_rect_ad", 0)); // ad row
        list.add(new PlaceItem(R.drawable.uluru_kata_tjuta_national_park, "Uluru Kata Tjuta National Park", 5));
        list.add(new PlaceItem(R.drawable.great_ocean_road, "Great Ocean Road", 6));
        list.add(new PlaceItem(R.drawable.melbourne, "Melbourne", 7));
        list.add(new PlaceItem(R.drawable.fraser_island, "Fraser Island", 8));
        list.add(new PlaceItem(R.drawable.kangaroo_island, "Kangaroo Island", 9));

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycle_view_australia);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        StreetViewAdapter adapter = new StreetViewAdapter(AustraliaHighlightsActivity.this, list);
        // Without this registration, taps would never reach onItemClick.
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }
}
