/*
 * Presents ten ports in a list and opens the selected port in Street View through the Google Maps
 * app. onCreate creates the PlaceItem list, binds it with a StreetViewAdapter and registers this
 * activity as the item click listener; onItemClick then turns the tapped number into a
 * google.streetview URI and launches Maps if it is installed. The creation time is recorded, and
 * the seconds until a back press are logged to Firebase Analytics.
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
 * Port Views Contains List of Ports which are Views From Street View.
 */

public class PortViewsActivity extends AppCompatActivity implements StreetViewAdapter.OnItemClickListener {


    /**
     * Obtained in onCreate; logEvent uses it when the user presses back.
     */
    private FirebaseAnalytics analytics;
    /**
     * Field shared across taps; null until a number from 0 to 9 is tapped, and not reset between
     * taps.
     */
    private Uri streetViewUri;
    /**
     * Start time in milliseconds, written by startTimer during onCreate.
     */
    private long startTime = 0;

    /**
     * The screen name becomes the parameter key and the elapsed time in seconds, kept fractional
     * by the 1000d divisor, becomes its value; 61,002 ms gives "61.002" under the
     * "functionStartAt" event.
     */
    private void logEvent(String name) {
        Bundle params = new Bundle();
        params.putString(name, String.valueOf((System.currentTimeMillis() - startTime) / 1000d));
        analytics.logEvent("functionStartAt", params);
    }

    /**
     * Called from onCreate so elapsed time counts from when the screen was created.
     */
    private void startTimer() {
        startTime = System.currentTimeMillis();
    }


    /**
     * Chooses the tapped port's coordinates and opens them in Street View, or shows a toast if
     * Google Maps cannot take the request.
     */
    @Override
    public void onItemClick(View view, int i) {
        // Numbers 0 to 9 match the third PlaceItem argument given in onCreate; cbll holds
        // latitude,longitude, so case 1 becomes latitude 31.245689 and longitude 121.496007.
        switch (i) {
            case 0:
                this.streetViewUri = Uri.parse("google.streetview:cbll=51.057931,2.343996");
                break;

            case 1:
                this.streetViewUri = Uri.parse("google.streetview:cbll=31.245689,121.496007");
                break;

            case 2:
                this.streetViewUri = Uri.parse("google.streetview:cbll=43.735089,7.426896");
                break;

            case 3:
                this.streetViewUri = Uri.parse("google.streetview:cbll=1.255359,103.78565");
                break;

            case 4:
                this.streetViewUri = Uri.parse("google.streetview:cbll=51.232044,4.418466");
                break;

            case 5:
                this.streetViewUri = Uri.parse("google.streetview:cbll=51.908134,4.478471");
                break;

            case 6:
                this.streetViewUri = Uri.parse("google.streetview:cbll=25.07607,55.128679");
                break;

            case 7:
                this.streetViewUri = Uri.parse("google.streetview:cbll=35.118176,129.050068");
                break;

            case 8:
                this.streetViewUri = Uri.parse("google.streetview:cbll=13.070175,100.895716");
                break;

            case 9:
                this.streetViewUri = Uri.parse("google.streetview:cbll=43.636389,7.136324");
                break;
        }

        // A VIEW intent carrying a google.streetview URI asks Maps for the panorama at that point.
        Intent intent = new Intent(Intent.ACTION_VIEW, this.streetViewUri);
        // Setting the package means only Google Maps can receive the intent.
        intent.setPackage("com.google.android.apps.maps");
        // Checks for a receiving activity first, since startActivity throws
        // ActivityNotFoundException if none exists.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        } else {
            Toast.makeText(getApplicationContext(), "Street View is Not Available...", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Default back handling runs first; the time on screen is then logged under "PortsView".
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        logEvent("PortsView");
    }

    /**
     * setContentView must come before the toolbar and RecyclerView lookups, which return null
     * without the layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_port_views);
        analytics = FirebaseAnalytics.getInstance(this);
        startTimer();
        // Any exception during toolbar setup is dropped so that the port list is still shown.
        try {
            setSupportActionBar((Toolbar) findViewById(R.id.ports_app_toolbar));
            getSupportActionBar().setTitle(R.string.ports);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {
        }
        // Entries show in insertion order, each with a drawable, a caption and a number used by
        // the switch in onItemClick.
        ArrayList<PlaceItem> arrayList = new ArrayList<>();
        arrayList.add(new PlaceItem(R.drawable.menton_vieux_port, "Menton Vieux Port (France)", 0));
        arrayList.add(new PlaceItem(R.drawable.shanghai_china, "Shanghai Port (China)", 1));
        arrayList.add(new PlaceItem(R.drawable.port_hercule, "Port Hercule Monaco (France)", 2));
        arrayList.add(new PlaceItem(R.drawable.singapore_port, "Singapore Port (Singapore)", 3));
        arrayList.add(new PlaceItem(R.drawable.antwerp_belgium_port, "Antwerp Port (Belgium)", 4));
        // This entry has 100 in place of a drawable and a label in place of a port name, between
        // the fifth and sixth ports; its third value 0 matches the first port's.
        arrayList.add(new PlaceItem(100, "admob_rect_ad", 0));
        arrayList.add(new PlaceItem(R.drawable.rotterdam_netherlands_port, "Rotterdam Port (Netherland)", 5));
        arrayList.add(new PlaceItem(R.drawable.jebel_ali_port_dubai, "Jebel Ali Port (Dubai)", 6));
        arrayList.add(new PlaceItem(R.drawable.busan_south_korea_port, "Busan Port (South Korea)", 7));
        arrayList.add(new PlaceItem(R.drawable.laem_chabang_thailand_port, "Laem Chabang Port (Thailand)", 8));
        arrayList.add(new PlaceItem(R.drawable.marina_baie_des_anges, "Marina Baie Des Anges (France)", 9));

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycle_view_ports);
        // A layout manager must be attached before rows can appear; this one lists them
        // vertically.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        StreetViewAdapter streetViewAdapter = new StreetViewAdapter(this, arrayList);
        // Connects the adapter's click callback to onItemClick here.
        streetViewAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(streetViewAdapter);
    }
}
