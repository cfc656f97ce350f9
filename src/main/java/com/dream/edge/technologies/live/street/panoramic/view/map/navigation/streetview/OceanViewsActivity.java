/*
 * Shows five ocean viewpoints and opens the chosen one in Google Maps Street View. onCreate builds
 * the PlaceItem list and passes it to a StreetViewAdapter that reports taps to onItemClick, which
 * picks a google.streetview URI for the tapped number. The time of creation is kept so that a back
 * press can log to Firebase Analytics how long the screen stayed open.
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

public class OceanViewsActivity extends AppCompatActivity implements StreetViewAdapter.OnItemClickListener {

    private FirebaseAnalytics analytics;
    /**
     * Kept between taps: it starts null and is only replaced when the tapped number is 0 to 4.
     */
    private Uri streetViewUri;
    /**
     * Set by startTimer in onCreate; logEvent subtracts it from the current time.
     */
    private long startTime = 0;

    /**
     * Logs a "functionStartAt" event whose key is the screen name and whose value is elapsed
     * seconds as text, such as "3.25" after 3,250 ms.
     */
    private void logEvent(String name) {
        Bundle params = new Bundle();
        params.putString(name, String.valueOf((System.currentTimeMillis() - startTime) / 1000d));
        analytics.logEvent("functionStartAt", params);
    }

    private void startTimer() {
        startTime = System.currentTimeMillis();
    }


    /**
     * Maps a tapped number to one of five ocean locations and opens it in Street View, falling
     * back to a toast if Maps cannot.
     */
    @Override
    public void onItemClick(View view, int i) {
        // Only cases 0 to 4 exist, matching the five place numbers in onCreate; case 3 sets
        // latitude 79.846739 and longitude 22.543945 through cbll.
        switch (i) {
            case 0:
                this.streetViewUri = Uri.parse("google.streetview:cbll=-23.936771,-45.410324");
                break;

            case 1:
                this.streetViewUri = Uri.parse("google.streetview:cbll=0.506817,73.454566");
                break;

            case 2:
                this.streetViewUri = Uri.parse("google.streetview:cbll=-38.403916,142.521096");
                break;

            case 3:
                this.streetViewUri = Uri.parse("google.streetview:cbll=79.846739,22.543945");
                break;

            case 4:
                this.streetViewUri = Uri.parse("google.streetview:cbll=-43.753917,-72.968653");
                break;
        }

        Intent intent = new Intent(Intent.ACTION_VIEW, this.streetViewUri);
        // Limits handling to the Google Maps app so the Street View URI goes only there.
        intent.setPackage("com.google.android.apps.maps");
        // A null result means nothing can open the intent; showing a toast avoids the exception
        // startActivity would raise.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        } else {
            Toast.makeText(getApplicationContext(), "Street View is Not Available...", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Finishes through the default handler, then logs the visit length under "OceansView".
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        logEvent("OceansView");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ocean_views);
        analytics = FirebaseAnalytics.getInstance(this);
        startTimer();
        // Exceptions from the toolbar setup are caught and ignored so the list is built anyway.
        try {
            setSupportActionBar((Toolbar) findViewById(R.id.oceans_app_toolbar));
            getSupportActionBar().setTitle(R.string.oceans);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {
        }
        ArrayList<PlaceItem> arrayList = new ArrayList<>();
        arrayList.add(new PlaceItem(R.drawable.atlantic_ocean, "Atlantic Ocean (United State)", 0));
        arrayList.add(new PlaceItem(R.drawable.indian_ocean, "Indian Ocean (India)", 1));
        arrayList.add(new PlaceItem(R.drawable.southern_ocean, "Southern Ocean (Australia)", 2));
        // Passes 100 instead of a drawable and a label instead of an ocean name, and sits between
        // the third and fourth oceans; its third value 0 repeats the first ocean's number.
        arrayList.add(new PlaceItem(100, "fb_rect_ad", 0));
        arrayList.add(new PlaceItem(R.drawable.the_arctic_ocean_is_the_smallest_ocean, "The Arctic Ocean(Green Land)", 3));
        arrayList.add(new PlaceItem(R.drawable.pacific_ocean, "Pacific Ocean (United State)", 4));

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycle_view_oceans);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        StreetViewAdapter streetViewAdapter = new StreetViewAdapter(this, arrayList);
        // Makes this activity receive the adapter's row taps in onItemClick.
        streetViewAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(streetViewAdapter);
    }
}
