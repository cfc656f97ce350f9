/*
 * Drives the search screen's text field and search button against a local internet check that
 * answers 204 and a geocoder that knows only the Eiffel Tower. The search button geocodes the
 * trimmed text and then either opens Street View or shows a toast. Typing fills the suggestions
 * through the adapter's filter off the main thread, which idleUntil waits for. The tests check the
 * toast for each failure, the suggestion row's text and bold span, and that an empty or failed
 * lookup keeps the previous suggestions.
 */
package com.dream.edge.technologies.live.street.panoramic.view.map.navigation;

import static com.dream.edge.technologies.live.street.panoramic.view.map.navigation.AppHost.idleUntil;
import static com.dream.edge.technologies.live.street.panoramic.view.map.navigation.AppHost.place;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.net.ConnectivityManager;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * The Geocoder shadow answers lookups from the test's places. FilterShadow replaces Robolectric's
 * default Filter shadow so that filtering runs on a worker thread, where Tasks.await may block.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {AppHost.GeocoderShadow.class, AppHost.FilterShadow.class})
public class SearchTest {
    private HttpServer server;
    private StreetViewActivity activity;
    private AutoCompleteTextView searchField;

    @Before
    public void setUp() throws Exception {
        server = AppHost.answerInternetCheck(204);
        AppHost.GeocoderShadow.answer(place("Eiffel Tower", "Eiffel Tower, Paris, France", 48.8584, 2.2945));
        activity = Robolectric.setupActivity(StreetViewActivity.class);
        searchField = activity.findViewById(R.id.live_street_auto_Text_id);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    // Returns the latest toast, which is an earlier search's toast if this search showed none.
    private String search(String text) {
        searchField.setText(text);
        activity.findViewById(R.id.search_street_id).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    private static void assertOpensStreetView(Intent intent, String coordinates) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(AppHost.MAPS_PACKAGE, intent.getPackage());
        assertEquals("google.streetview:cbll=" + coordinates, intent.getDataString());
    }

    @Test
    public void searchingANameOpensStreetViewAtTheGeocodedPlace() throws Exception {
        AppHost.installMapsApp();

        // The geocoder shadow only lowercases the text, so the screen must trim the spaces for the
        // name to match inside the address line.
        search("  eiffel tower  ");
        assertOpensStreetView(shadowOf(activity).getNextStartedActivity(), "48.8584,2.2945");
    }

    @Test
    public void searchButtonMessages() {
        // Each step has its own toast: blank text, no match, a match with no Maps app, a failing
        // geocoder, then no active network. The final null proves that none of the five searches
        // started anything, because started intents stay queued until they are read.
        assertEquals("Please enter place", search("   "));
        assertEquals("Address not found", search("Atlantis"));
        assertEquals("Street View is Not Available...", search("Eiffel Tower"));
        AppHost.GeocoderShadow.fail();
        assertEquals("Address not found", search("Eiffel Tower"));

        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals("Check Your Internet Connection and Try Again", search("Eiffel Tower"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void typedTextSuggestsPlacesAndPickingOneOpensStreetView() throws Exception {
        AppHost.installMapsApp();

        searchField.setText("paris");
        ListAdapter suggestions = searchField.getAdapter();
        // Filtering runs off the main thread, so the count stays 0 until the worker's results
        // reach the adapter.
        idleUntil(() -> suggestions.getCount() > 0);
        assertEquals(1, suggestions.getCount());
        View row = suggestions.getView(0, null, new LinearLayout(activity));
        TextView primary = row.findViewById(android.R.id.text1);
        TextView secondary = row.findViewById(android.R.id.text2);
        assertEquals("Eiffel Tower", primary.getText().toString());
        assertEquals("Paris, France", secondary.getText().toString());
        Spanned secondaryText = (Spanned) secondary.getText();
        // The bold span covers characters 0 to 5 of "Paris, France", which are the five letters of
        // the typed "paris".
        StyleSpan bold = secondaryText.getSpans(0, secondaryText.length(), StyleSpan.class)[0];
        assertEquals(0, secondaryText.getSpanStart(bold));
        assertEquals(5, secondaryText.getSpanEnd(bold));

        searchField.getOnItemClickListener().onItemClick(null, row, 0, 0);
        assertEquals(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN,
                activity.getWindow().getAttributes().softInputMode & WindowManager.LayoutParams.SOFT_INPUT_MASK_STATE);
        // The pick leads to a lookup off the main thread, so the test waits for the started
        // activity instead of reading it at once.
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertOpensStreetView(shadowOf(activity).getNextStartedActivity(), "48.8584,2.2945");
    }

    @Test
    public void suggestionsStayWhenALookupFindsNothingOrFails() throws Exception {
        searchField.setText("paris");
        ListAdapter suggestions = searchField.getAdapter();
        idleUntil(() -> suggestions.getCount() > 0);
        // This counts filter passes whose results were not used. A pass that finds nothing or
        // fails calls onInvalidated and leaves the Eiffel Tower row in place.
        AtomicInteger invalidations = new AtomicInteger();
        suggestions.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onInvalidated() {
                invalidations.incrementAndGet();
            }
        });

        searchField.setText("atlantis");
        idleUntil(() -> invalidations.get() == 1);
        AppHost.GeocoderShadow.fail();
        searchField.setText("louvre");
        idleUntil(() -> invalidations.get() == 2);
        assertEquals(1, suggestions.getCount());
        // convertResultToString gives the full address line, which AutoCompleteTextView puts in
        // the field when a suggestion is picked.
        assertEquals("Eiffel Tower, Paris, France", ((Filterable) suggestions).getFilter()
                .convertResultToString(suggestions.getItem(0)).toString());
    }
}
