/*
 * Lists ten airports plus one Facebook ad slot in a RecyclerView through StreetViewAdapter. When a
 * row is tapped, its position is mapped to a fixed coordinate pair and Street View is opened there
 * in the Google Maps app, or a toast is shown if that app cannot handle the intent. The time
 * between onCreate and a back press is logged to Firebase Analytics.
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

public class AirPortViewsActivity extends AppCompatActivity
        implements StreetViewAdapter.OnItemClickListener {
    private FirebaseAnalytics analytics;
    /**
     * Set by startTimer in onCreate and read by trackElapsedTime on back press.
     */
    private long startTimeMillis = 0;
    /**
     * Kept between clicks. An index outside 0 to 9 leaves the URI from the previous click in
     * place, or null if there was none.
     */
    private Uri streetViewUri;

    private void trackElapsedTime(String screenAt) {
        Bundle bundle = new Bundle();
        // Elapsed milliseconds are turned into seconds as a string. For example, 12345 ms becomes
        // "12.345", stored under the screenAt key.
        bundle.putString(screenAt, String.valueOf((System.currentTimeMillis() - startTimeMillis) / 1000.0));
        analytics.logEvent("functionStartAt", bundle);
    }

    private void startTimer() {
        startTimeMillis = System.currentTimeMillis();
    }

    public void onItemClick(View view, int i) {
        // i is the PlaceItem.position passed by StreetViewAdapter. The ad row's position 0 never
        // arrives here, because ad holders have no click listener.
        switch (i) {
            case 0:
                // cbll carries latitude,longitude. Case 0 matches the item created with position 0
                // in onCreate.
                streetViewUri = Uri.parse("google.streetview:cbll=33.945177,-118.403797");
                break;
            case 1:
                streetViewUri = Uri.parse("google.streetview:cbll=40.983008,28.810444");
                break;
            case 2:
                streetViewUri = Uri.parse("google.streetview:cbll=41.978032,-87.899424");
                break;
            case 3:
                streetViewUri = Uri.parse("google.streetview:cbll=45.461639,9.277817");
                break;
            case 4:
                streetViewUri = Uri.parse("google.streetview:cbll=45.669571,9.703631");
                break;
            case 5:
                streetViewUri = Uri.parse("google.streetview:cbll=35.338838,25.175074");
                break;
            case 6:
                streetViewUri = Uri.parse("google.streetview:cbll=33.653091,-84.426162");
                break;
            case 7:
                streetViewUri = Uri.parse("google.streetview:cbll=28.552434,77.084277");
                break;
            case 8:
                streetViewUri = Uri.parse("google.streetview:cbll=38.186093,13.102452");
                break;
            case 9:
                streetViewUri = Uri.parse("google.streetview:cbll=37.936892,22.944798");
                break;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, streetViewUri);
        // The intent is limited to the Google Maps app. A null from resolveActivity means no
        // handler, and startActivity would then throw ActivityNotFoundException.
        intent.setPackage("com.google.android.apps.maps");
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        } else
            Toast.makeText(getApplicationContext(),
                    "Street View is Not Available...",
                    Toast.LENGTH_LONG).show();

    }

    public void onBackPressed() {
        super.onBackPressed();
        // Logs only on the back button, after super.onBackPressed has started finishing the
        // activity.
        trackElapsedTime("AirPorts");
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_air_port_views);
        analytics = FirebaseAnalytics.getInstance(this);
        startTimer();
        // Any exception from toolbar setup, such as getSupportActionBar returning null, is ignored
        // so the list below is still built.
        try {
            setSupportActionBar((Toolbar) findViewById(R.id.airport_app_toolbar));
            getSupportActionBar().setTitle(R.string.airports);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception unused) {
        }
        ArrayList<PlaceItem> arrayList = new ArrayList<>();
        arrayList.add(new PlaceItem(R.drawable.los_angeles_international_airport, "Los Angeles (America)", 0));
        arrayList.add(new PlaceItem(R.drawable.istanbul_ataturk_airport, "Istanbul Ataturk (Turkey)", 1));
        arrayList.add(new PlaceItem(R.drawable.chicago_ohare_international_airport, "Chicago O'hare (United State)", 2));
        arrayList.add(new PlaceItem(R.drawable.milan_linate_airport, "Milan Linate (Milan)", 3));
        arrayList.add(new PlaceItem(R.drawable.milan_orio_al_serio_international_airport, "Milan Orio Al Serio (Milan)", 4));
        // imageRes 100 with this name makes the adapter treat the row as a Facebook ad (type 1).
        // It sits at list index 5.
        arrayList.add(new PlaceItem(100, "fb_rect_ad", 0));
        // Positions continue from 5 here, so from this row on each position is one less than its
        // list index.
        arrayList.add(new PlaceItem(R.drawable.heraklion_international_airport, "Heraklion (Greece)", 5));
        arrayList.add(new PlaceItem(R.drawable.hartsfield_jackson_atlanta_international_airport, "Hartsfield Jackson Atlanta(Georgia)", 6));
        arrayList.add(new PlaceItem(R.drawable.indira_gandhi_international_airport, "Indira Gandhi (India)", 7));
        arrayList.add(new PlaceItem(R.drawable.falcone_borsellino_airport_palermo, "Falcone Borsellino (Italian island of Sicily)", 8));
        arrayList.add(new PlaceItem(R.drawable.athens_international_airport_eleftherios_venizelos, "Athens (Region of Ittica)", 9));
        RecyclerView recyclerView = findViewById(R.id.recycle_view_airPorts);
        // LinearLayoutManager stacks the rows vertically by default.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        StreetViewAdapter streetViewAdapter = new StreetViewAdapter(this, arrayList);
        streetViewAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(streetViewAdapter);
    }
}
