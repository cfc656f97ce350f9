/*
 * Lists ten water and landscape sights plus one AdMob ad slot, using StreetViewAdapter. When a row
 * is tapped, the item's position selects a fixed latitude,longitude pair, and the Google Maps app
 * is asked to open Street View there, with a toast if it cannot. The seconds spent on the screen,
 * measured from onCreate, are sent to Firebase Analytics when the user presses back.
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

public class AquaViewsActivity extends AppCompatActivity
        implements StreetViewAdapter.OnItemClickListener {
    private FirebaseAnalytics analytics;
    /**
     * Holds the onCreate timestamp that trackElapsedTime subtracts from the current time.
     */
    private long startTimeMillis = 0;
    /**
     * Shared across clicks. A position without a case reuses the URI from the previous tap, or
     * null before any tap.
     */
    private Uri streetViewUri;

    private void trackElapsedTime(String screenAt) {
        Bundle bundle = new Bundle();
        // Dividing by 1000.0 gives fractional seconds. For example, 8200 ms is logged as "8.2"
        // under the screenAt key.
        bundle.putString(screenAt, String.valueOf((System.currentTimeMillis() - startTimeMillis) / 1000.0));
        analytics.logEvent("functionStartAt", bundle);
    }

    private void startTimer() {
        startTimeMillis = System.currentTimeMillis();
    }

    public void onItemClick(View view, int i) {
        // Only place rows can call this. The cases cover positions 0 to 9 as assigned in onCreate,
        // skipping the ad row.
        switch (i) {
            case 0:
                // The URI carries a latitude,longitude pair after cbll. Position 0 is the first
                // item added in onCreate.
                streetViewUri = Uri.parse("google.streetview:cbll=36.8625172,-111.3746638");
                break;
            case 1:
                streetViewUri = Uri.parse("google.streetview:cbll=10.161791,166.011342");
                break;
            case 2:
                streetViewUri = Uri.parse("google.streetview:cbll=40.110693,9.684858");
                break;
            case 3:
                streetViewUri = Uri.parse("google.streetview:cbll=9.8349493,118.7383615");
                break;
            case 4:
                streetViewUri = Uri.parse("google.streetview:cbll=43.362996,-8.40454");
                break;
            case 5:
                streetViewUri = Uri.parse("google.streetview:cbll=42.986661,16.616733");
                break;
            case 6:
                streetViewUri = Uri.parse("google.streetview:cbll=52.374547,-7.927075");
                break;
            case 7:
                streetViewUri = Uri.parse("google.streetview:cbll=21.083951,-86.77503");
                break;
            case 8:
                streetViewUri = Uri.parse("google.streetview:cbll=54.876712,8.46252");
                break;
            case 9:
                streetViewUri = Uri.parse("google.streetview:cbll=31.042874,-7.129441");
                break;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, streetViewUri);
        // resolveActivity guards the launch when the Maps app is missing, avoiding
        // ActivityNotFoundException. The toast shows for LENGTH_LONG.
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
        // Sends the elapsed time under the "AquaView" key once the back press has been handled.
        trackElapsedTime("AquaView");
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_aqua_views);
        analytics = FirebaseAnalytics.getInstance(this);
        startTimer();
        // Toolbar failures are swallowed so that the list setup below still runs.
        try {
            setSupportActionBar((Toolbar) findViewById(R.id.aqua_View_app_toolbar));
            getSupportActionBar().setTitle(R.string.aqua);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception unused) {
        }
        ArrayList<PlaceItem> arrayList = new ArrayList<>();
        arrayList.add(new PlaceItem(R.drawable.antelope_canyon_aqua, "Antelope Canyon (American Southwest)", 0));
        arrayList.add(new PlaceItem(R.drawable.marshall_islands, "Marshall Islands (United States)", 1));
        arrayList.add(new PlaceItem(R.drawable.cala_goloritze, "Cala Goloritze (Italy)", 2));
        arrayList.add(new PlaceItem(R.drawable.palawan, "Palawan (Philippines)", 3));
        arrayList.add(new PlaceItem(R.drawable.a_coruna_galicia_aqua, "A Coruna Galicia (Spain)", 4));
        // imageRes 100 with "admob_rect_ad" makes the adapter build an AdMob row (type 2) at list
        // index 5. Its position 0 is never reported, because ad rows are not clickable.
        arrayList.add(new PlaceItem(100, "admob_rect_ad", 0));
        // After the ad, each position is one less than its list index. For example, index 6
        // carries position 5.
        arrayList.add(new PlaceItem(R.drawable.proizd_near_korcula_island, "Proizd Near Korčula Island (Croatia)", 5));
        arrayList.add(new PlaceItem(R.drawable.cahir_castla, "Cahir Castla (Ireland)", 6));
        arrayList.add(new PlaceItem(R.drawable.aquaworld_cancun, "Aquaworld Cancun (Mexico)", 7));
        arrayList.add(new PlaceItem(R.drawable.morsum_kliff, "Morsum Kliff (Germany)", 8));
        arrayList.add(new PlaceItem(R.drawable.kasbah_ait_ben_haddou, "Kasbah Ait Ben Haddou (Province of Ouarzazate)", 9));
        RecyclerView recyclerView = findViewById(R.id.recycle_view_aqua_View);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter keeps this list and reads it by index for view types, binding and clicks.
        StreetViewAdapter streetViewAdapter = new StreetViewAdapter(this, arrayList);
        streetViewAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(streetViewAdapter);
    }
}
