/*
 * Lets the user turn a typed place name or a picked autocomplete suggestion into coordinates and
 * open Street View for them in the Google Maps app, and offers category cards that each open
 * another activity. Free text goes through the Geocoder. Suggestions go through the Places
 * GeoDataClient and then detailsCallback. Ads are set up only when both stored preference values
 * are empty. When an interstitial is loaded, a card tap or back press shows it first and acts once
 * it closes, so selectedCardId carries the tapped card across that wait.
 */
package com.dream.edge.technologies.live.street.panoramic.view.map.navigation;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.dream.edge.technologies.live.street.panoramic.view.map.navigation.adapter.PlaceAutocompleteAdapter;
import com.dream.edge.technologies.live.street.panoramic.view.map.navigation.streetview.AirPortViewsActivity;
import com.dream.edge.technologies.live.street.panoramic.view.map.navigation.streetview.AquaViewsActivity;
import com.dream.edge.technologies.live.street.panoramic.view.map.navigation.streetview.AustraliaHighlightsActivity;
import com.dream.edge.technologies.live.street.panoramic.view.map.navigation.streetview.BuildingViewsActivity;
import com.dream.edge.technologies.live.street.panoramic.view.map.navigation.streetview.ChristmasIslandViewsActivity;
import com.dream.edge.technologies.live.street.panoramic.view.map.navigation.streetview.CocosKeelingIslandActivity;
import com.dream.edge.technologies.live.street.panoramic.view.map.navigation.streetview.FamousPlacesActivity;
import com.dream.edge.technologies.live.street.panoramic.view.map.navigation.streetview.MosqueViewsActivity;
import com.dream.edge.technologies.live.street.panoramic.view.map.navigation.streetview.OceanViewsActivity;
import com.dream.edge.technologies.live.street.panoramic.view.map.navigation.streetview.PortViewsActivity;
import com.dream.edge.technologies.live.street.panoramic.view.map.navigation.streetview.RailwayViewsActivity;
import com.dream.edge.technologies.live.street.panoramic.view.map.navigation.streetview.WorldWonderActivity;
import com.facebook.ads.AdSize;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.location.places.AutocompletePrediction;
import com.google.android.gms.location.places.GeoDataClient;
import com.google.android.gms.location.places.PlaceBufferResponse;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

/**
 * Registers itself as the click listener for every category card, so onClick receives all card
 * taps.
 */
public class StreetViewActivity extends AppCompatActivity
        implements View.OnClickListener {

    /**
     * Created in onCreate and used only by the search button for free-text lookup.
     */
    Geocoder geocoder;
    /**
     * Shared by the search button, which reads its text, and the autocomplete setup, which
     * attaches the adapter and the suggestion listener.
     */
    AutoCompleteTextView searchField;
    /**
     * Assigned only when ads are set up, so the lifecycle methods null-check it before use.
     */
    private AdView adView;
    private com.facebook.ads.AdView facebookAdView;
    private FirebaseAnalytics analytics;
    /**
     * Asks for fine location only when it is not already granted. Request code 99 is the value
     * onRequestPermissionsResult matches on.
     */
    public void requestLocationPermission() {
        int permission = ContextCompat.checkSelfPermission(this, ACCESS_FINE_LOCATION);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, ActivityCompat.shouldShowRequestPermissionRationale(this, ACCESS_FINE_LOCATION) ?
                    new String[]{ACCESS_FINE_LOCATION} :
                    new String[]{ACCESS_FINE_LOCATION}, 99);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reacts only to request code 9 returning RESULT_OK with non-null data. On API 23 and
        // above it asks for the runtime permission; below that it shows a toast instead.
        if (requestCode == 9 && resultCode == RESULT_OK && data != null) {
            if (Build.VERSION.SDK_INT >= 23) {
                requestLocationPermission();
            } else {
                Toast.makeText(getApplicationContext(), "Please Enable your location First", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 99) {
            // Only the first grant result is checked. An empty array, which Android delivers when
            // the request is interrupted, falls to the denied toast.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                {
                    ContextCompat.checkSelfPermission(this, ACCESS_FINE_LOCATION);
                }
            } else {
                Toast.makeText(this, "permission denied", Toast.LENGTH_LONG).show();
            }
        }
    }


    /**
     * Stays null when ads are not set up, and card taps and back presses then act at once without
     * an ad.
     */
    private InterstitialAd interstitialAd;


    /**
     * Created in setupAutoComplete. The suggestion listener uses it to turn a prediction's place
     * id into place details.
     */
    private GeoDataClient placesClient;
    /**
     * Supplies predictions by list position to the suggestion click listener.
     */
    private PlaceAutocompleteAdapter placesAdapter;

    /**
     * This opens Street View for the place returned from the place id lookup. A failed lookup
     * shows "Address not found".
     */
    private OnCompleteListener<PlaceBufferResponse> detailsCallback = new OnCompleteListener<PlaceBufferResponse>() {
        @Override
        public void onComplete(Task<PlaceBufferResponse> task) {
            // Any exception in this block ends in the same "Address not found" toast, including
            // the one getResult throws when the lookup task failed.
            try {
                PlaceBufferResponse placeBuffer = task.getResult();
                if (placeBuffer != null) {

                    // Only the first place in the buffer is used.
                    LatLng latLng = placeBuffer.get(0).getLatLng();
                    // For example, latitude 48.8584 and longitude 2.2945 give the URI
                    // "google.streetview:cbll=48.8584,2.2945".
                    Uri gmmIntentUri = Uri.parse("google.streetview:cbll=" + latLng.latitude + "," + latLng.longitude);
                    Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                    // Restricting the intent to the Google Maps package means resolveActivity
                    // returns null when that app cannot handle it. The toast then replaces an
                    // ActivityNotFoundException from startActivity.
                    mapIntent.setPackage("com.google.android.apps.maps");
                    if (mapIntent.resolveActivity(getPackageManager()) != null) {
                        startActivity(mapIntent);
                    } else {
                        Toast.makeText(getApplicationContext(), "Street View is Not Available...", Toast.LENGTH_LONG).show();
                    }

                    // The buffer is released only after its coordinates have been read into the
                    // URI.
                    placeBuffer.release();
                }
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), "Address not found", Toast.LENGTH_SHORT).show();
            }
        }
    };
    /**
     * Maps the tapped list position to its prediction and starts an asynchronous place lookup by
     * id, whose result arrives in detailsCallback. A null prediction is ignored.
     */
    private AdapterView.OnItemClickListener suggestionClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
            hideKeyboard();

            AutocompletePrediction suggestionItem = placesAdapter.getPrediction(i);
            if (suggestionItem != null) {
                String placeId = suggestionItem.getPlaceId();
                placesClient.getPlaceById(placeId)
                        .addOnCompleteListener(detailsCallback);
            }
        }
    };
    /**
     * Set in onCreate through markStartTime and read by logScreenTime.
     */
    private long startTime = 0l;


    /**
     * Reports whole seconds and fractions since startTime. For example, 12,345 ms elapsed gives
     * 12.345, stored as the string "12.345" under the key screenName in a "functionStartAt" event.
     */
    private void logScreenTime(String screenName) {
        Bundle bundle = new Bundle();
        double screenTime = (double) (System.currentTimeMillis()
                - startTime) / 1000;
        bundle.putString(screenName, String.valueOf(screenTime));
        analytics.logEvent("functionStartAt", bundle);
    }


    private void markStartTime() {
        this.startTime = System.currentTimeMillis();
    }

    /**
     * Must run after setContentView so that findViewById finds the search field. It creates the
     * places client before building the adapter that depends on it.
     */
    private void setupAutoComplete() {
        searchField = findViewById(R.id.live_street_auto_Text_id);

        placesClient = Places.getGeoDataClient(this);

        searchField.setOnItemClickListener(suggestionClickListener);
        placesAdapter = new PlaceAutocompleteAdapter(this, placesClient, bounds, null);
        searchField.setAdapter(placesAdapter);
    }


    /**
     * Southwest corner (-40, -168) and northeast corner (71, 136), handed to the autocomplete
     * adapter as its bounds.
     */
    private static final LatLngBounds bounds = new LatLngBounds(
            new LatLng(-40, -168), new LatLng(71, 136));

    /**
     * This sets the soft input mode to always hidden when a suggestion is picked.
     */
    private void hideKeyboard() {
        // Any exception from the window call is swallowed, so a failure here never stops the place
        // lookup that follows.
        try {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        } catch (Exception e) {

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below. Analytics is obtained before
        // markStartTime so that back-press timing can be logged.
        setContentView(R.layout.activity_street_view);
        analytics = FirebaseAnalytics.getInstance(StreetViewActivity.this);
        markStartTime();

        geocoder = new Geocoder(this);
        try {
            final CollapsingToolbarLayout collapsingToolbarLayout = findViewById(R.id.colappsingtoolbar);
            AppBarLayout appBarLayout = findViewById(R.id.appbar);
            // scrollRange is read once, on the first offset callback. The title shows "Street
            // View" when fully collapsed, for example range 300 and offset -300 summing to 0.
            // Otherwise it is blanked once, and isShow stops repeated blank sets while scrolling.
            appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                boolean isShow = true;
                int scrollRange = -1;

                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                    if (scrollRange == -1) {
                        scrollRange = appBarLayout.getTotalScrollRange();
                    }
                    if (scrollRange + verticalOffset == 0) {
                        collapsingToolbarLayout.setTitle("Street View");
                        isShow = true;
                    } else if (isShow) {
                        collapsingToolbarLayout.setTitle(" ");
                        isShow = false;
                    }
                }
            });
        } catch (Exception e) {

        }

        // Read further down to decide whether any ad is set up.
        AppPreferences preferences = new AppPreferences(getApplicationContext());

        // Failures here, such as a missing toolbar or a null action bar, are swallowed and leave
        // the screen without an up button.
        try {
            Toolbar app_toolbar = findViewById(R.id.street_view_app_toolbar);
            setSupportActionBar(app_toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {

        }
        ImageView searchLocationButton = findViewById(R.id.search_street_id);
        searchLocationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks happen in order: connectivity and internet access first, then empty text
                // ("Please enter place"), then geocoding. The text is trimmed, so input of only
                // spaces counts as empty.
                String location = searchField.getText().toString().trim();
                Toast toast;
                if (NetworkUtils.isNetworkConnected(StreetViewActivity.this) && NetworkUtils.hasInternetAccess()) {
                    if (!location.equals("")) {
                        List<Address> addressList = null;
                        try {
                            // At most one result is requested. If the call throws, addressList
                            // stays null and the user sees "Address not found".
                            addressList = geocoder.getFromLocationName(location, 1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (addressList != null && addressList.size() > 0) {
                            Address address = addressList.get(0);
                            // A null first entry ends the click silently, with no toast.
                            if (address == null) return;
                            LatLng latLng = new LatLng(address.getLatitude(), address.getLongitude());
                            Uri gmmIntentUri = Uri.parse("google.streetview:cbll=" + latLng.latitude + "," + latLng.longitude);
                            Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                            mapIntent.setPackage("com.google.android.apps.maps");
                            if (mapIntent.resolveActivity(getPackageManager()) != null) {
                                startActivity(mapIntent);
                            } else {
                                Toast.makeText(getApplicationContext(), "Street View is Not Available...", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            toast = Toast.makeText(StreetViewActivity.this, "Address not found", Toast.LENGTH_SHORT);
                            toast.show();
                        }
                    } else {
                        toast = Toast.makeText(StreetViewActivity.this, "Please enter place", Toast.LENGTH_SHORT);
                        toast.show();
                    }
                } else {
                    toast = Toast.makeText(StreetViewActivity.this, "Check Your Internet Connection and Try Again", Toast.LENGTH_SHORT);
                    toast.show();
                }
            }
        });
        setupAutoComplete();


        // Each card is routed to this activity's onClick, which tells them apart by view id.
        CardView airportsCardView = findViewById(R.id.airports_cardview_id);
        CardView australiaHighlightsCardView = findViewById(R.id.australia_highlight_cardview_id);
        CardView buildingViewsCardView = findViewById(R.id.buildings_cardview_id);

        CardView cocosKeelingIslandCardView = findViewById(R.id.cocos_keeling_islands_cardview_id);
        CardView christmasIslandCardView = findViewById(R.id.christmas_island_cardview_id);
        CardView famousPlacesCardView = findViewById(R.id.famous_places_cardview_id);
        CardView mosquesCardView = findViewById(R.id.mosques_cardview_id);
        CardView oceansCardView = findViewById(R.id.oceans_cardview_id);
        CardView portsCardView = findViewById(R.id.ports_cardview_id);
        CardView railwayCardView = findViewById(R.id.railway_cardview_id);
        CardView worldWonderCardView = findViewById(R.id.worldWonder_cardview_id);

        CardView aquaViewsCardView = findViewById(R.id.aqua_cardview_id);


        aquaViewsCardView.setOnClickListener(this);
        worldWonderCardView.setOnClickListener(this);
        railwayCardView.setOnClickListener(this);
        portsCardView.setOnClickListener(this);
        oceansCardView.setOnClickListener(this);
        mosquesCardView.setOnClickListener(this);
        famousPlacesCardView.setOnClickListener(this);
        christmasIslandCardView.setOnClickListener(this);
        cocosKeelingIslandCardView.setOnClickListener(this);
        buildingViewsCardView.setOnClickListener(this);
        australiaHighlightsCardView.setOnClickListener(this);
        airportsCardView.setOnClickListener(this);

        // Ads are set up only when both stored values are empty strings. Otherwise adView,
        // facebookAdView and interstitialAd all stay null.
        if (preferences.getTransactionDetails().equals("") && preferences.getProductId().equals("")) {

            // A rectangle ad 250 high is added to its container in code before it loads.
            facebookAdView = new com.facebook.ads.AdView(this, getString(R.string.fb_rectangle_id), AdSize.RECTANGLE_HEIGHT_250);
            LinearLayout rectangleAdsContainerView = findViewById(R.id.adlayoutfb_ID);
            rectangleAdsContainerView.addView(facebookAdView);
            facebookAdView.loadAd();

            adView = findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            // The banner is made visible only once an ad has loaded.
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    adView.setVisibility(View.VISIBLE);
                }
            });

            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getString(R.string.admob_interstitial_id));
            interstitialAd.loadAd(new AdRequest.Builder().build());
            // When the ad closes, a fresh one starts loading for the next tap, and then the
            // activity for the card saved in selectedCardId opens.
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    interstitialAd.loadAd(new AdRequest.Builder().build());
                    openSelectedActivity();
                }
            });
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Null when ads were never set up.
        if (adView != null) {
            adView.pause();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both ad views are destroyed here, each guarded because neither exists without the ad
        // setup.
        if (adView != null) {
            adView.destroy();
        }
        if (facebookAdView != null) {
            facebookAdView.destroy();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onBackPressed() {
        // The ad's listener is replaced so that closing it finishes the screen. Without a loaded
        // ad the screen finishes at once. Either way logScreenTime runs right away, not after the
        // ad closes.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    finish();
                }
            });
        } else {
            finish();
        }
        logScreenTime("StreetView");

    }

    /**
     * Written by onClick before the interstitial shows, so the ad-close listener can still open
     * the right screen later.
     */
    private int selectedCardId;

    @Override
    public void onClick(View v) {
        // The id must be stored first because the ad path opens the activity later, from the close
        // callback.
        selectedCardId = v.getId();
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            openSelectedActivity();
        }
    }

    private void openSelectedActivity() {
        // An id matching no case starts nothing. That includes the initial 0, which no resource id
        // uses.
        switch (selectedCardId) {
            case R.id.airports_cardview_id:
                startActivity(new Intent(getApplicationContext(), AirPortViewsActivity.class));
                break;

            case R.id.aqua_cardview_id:
                startActivity(new Intent(getApplicationContext(), AquaViewsActivity.class));

                break;
            case R.id.australia_highlight_cardview_id:
                startActivity(new Intent(getApplicationContext(), AustraliaHighlightsActivity.class));

                break;
            case R.id.buildings_cardview_id:
                startActivity(new Intent(getApplicationContext(), BuildingViewsActivity.class));

                break;
            case R.id.christmas_island_cardview_id:
                startActivity(new Intent(getApplicationContext(), ChristmasIslandViewsActivity.class));

                break;
            case R.id.cocos_keeling_islands_cardview_id:
                startActivity(new Intent(getApplicationContext(), CocosKeelingIslandActivity.class));

                break;
            case R.id.famous_places_cardview_id:
                startActivity(new Intent(getApplicationContext(), FamousPlacesActivity.class));

                break;
            case R.id.mosques_cardview_id:
                startActivity(new Intent(getApplicationContext(), MosqueViewsActivity.class));

                break;
            case R.id.oceans_cardview_id:
                startActivity(new Intent(getApplicationContext(), OceanViewsActivity.class));
                break;
            case R.id.ports_cardview_id:
                startActivity(new Intent(getApplicationContext(), PortViewsActivity.class));
                break;

            case R.id.railway_cardview_id:
                startActivity(new Intent(getApplicationContext(), RailwayViewsActivity.class));

                break;
            case R.id.worldWonder_cardview_id:
                startActivity(new Intent(getApplicationContext(), WorldWonderActivity.class));
                break;
        }
    }
}
