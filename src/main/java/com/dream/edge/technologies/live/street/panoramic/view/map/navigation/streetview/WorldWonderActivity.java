/*
 * Shows a scrolling list of world wonders and opens the tapped one in the Google Maps app's Street
 * View. onCreate builds the PlaceItem list, wires it to StreetViewAdapter with this activity as
 * the click listener, and records a start time. onItemClick maps a tapped position to coordinates
 * and launches Maps. onBackPressed logs the seconds spent on the screen to Firebase Analytics.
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

public class WorldWonderActivity extends AppCompatActivity implements StreetViewAdapter.OnItemClickListener{

    /**
     * Assigned in onItemClick's switch and read just after it; as a field it keeps its value
     * between taps.
     */
    private Uri streetViewUri;

    private FirebaseAnalytics analytics;

    private long startTime = 0;

    /**
     * Sends the event with one parameter keyed by contentId whose value is elapsed seconds as
     * text, e.g. 4500 ms gives "4.5".
     */
    private void logElapsedTime(String contentId){
        Bundle params = new Bundle();
        params.putString(contentId, String.valueOf((System.currentTimeMillis() - startTime)/1000.0));
        analytics.logEvent("functionStartAt",params);
    }

    private void markStartTime(){
        startTime = System.currentTimeMillis();
    }

    @Override
    public void onItemClick(View view, int position) {
        // Cases 0 to 6 follow the third PlaceItem argument from onCreate, not the list index: the
        // ad entry at index 3 shifts Petra and the later wonders one index past their case.
        switch (position){
            case 0: //Great Wall of China
                streetViewUri = Uri.parse("google.streetview:cbll=40.43257,116.569833");
                break;
            case 1: //The Roman Colosseum
                streetViewUri = Uri.parse("google.streetview:cbll=41.890196,12.492063");
                break;
            case 2: //Machu Picchu
                // Both coordinates are negative: south latitude and west longitude.
                streetViewUri = Uri.parse("google.streetview:cbll=-13.163109,-72.544921");
                break;
            case 3: //Petra
                streetViewUri = Uri.parse("google.streetview:cbll=30.322158,35.451623");
                break;
            case 4: //Christ the Redeemer
                streetViewUri = Uri.parse("google.streetview:cbll=-22.951905,-43.210443");
                break;
            case 5: //Taj Mahal
                streetViewUri = Uri.parse("google.streetview:cbll=27.1746278,78.0416659");
                break;
            case 6: //Chichen Itza
                streetViewUri = Uri.parse("google.streetview:cbll=20.683486,-88.568504");
                break;
        }

        Intent mapIntent = new Intent(Intent.ACTION_VIEW, streetViewUri);
        mapIntent.setPackage("com.google.android.apps.maps");
        // Checking resolveActivity first avoids an ActivityNotFoundException when Maps cannot
        // handle the intent; the user gets a toast instead.
        if(mapIntent.resolveActivity(getPackageManager())!= null){
            startActivity(mapIntent);
        }else{
            Toast.makeText(getApplicationContext(), "Street View is Not Available...", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Uses the same event name as the railway screen, so only the parameter key "WorldWonder"
        // tells the two screens' times apart.
        logElapsedTime("WorldWonder");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_world_wonder);
        // analytics and the start time are both set here, before the user can press back, since
        // logElapsedTime reads both.
        analytics = FirebaseAnalytics.getInstance(this);
        markStartTime();
        // If the toolbar or action bar is absent, the exception is swallowed and the screen still
        // shows the list.
        try {
            Toolbar toolbar = findViewById(R.id.worldWonder_app_toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setTitle(R.string.wonders);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }catch (Exception ignored){}

        final ArrayList<PlaceItem> placeItems = new ArrayList<>();

        placeItems.add(new PlaceItem(R.drawable.china_wall, "Great Wall of China (China)", 0));
        placeItems.add(new PlaceItem(R.drawable.the_roman_colosseum, "The Roman Colosseum (Italy)", 1));
        placeItems.add(new PlaceItem(R.drawable.machu_picchu, "Machu Picchu (Peru in South America)", 2));
        // Entry holding 100 in the image slot and a text label; its third value, 0, duplicates the
        // Great Wall's number.
        placeItems.add(new PlaceItem(100, "admob_rect_ad", 0));
        placeItems.add(new PlaceItem(R.drawable.petra, "Petra (SouthWest Jordan)", 3));
        placeItems.add(new PlaceItem(R.drawable.christ_the_redeemer, "Christ the Redeemer (Brazil)", 4));
        placeItems.add(new PlaceItem(R.drawable.taj_mahal, "Taj Mahal (India)", 5));
        placeItems.add(new PlaceItem(R.drawable.chichen_itza, "Chichen Itza (Mexico)", 6));

        RecyclerView recyclerView = findViewById(R.id.recycle_view_worldWonder);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        StreetViewAdapter adapter = new StreetViewAdapter(this, placeItems);
        // Makes this activity receive the adapter's taps in onItemClick.
        adapter.setOnItemClickListener(WorldWonderActivity.this);
        recyclerView.setAdapter(adapter);
    }
}
