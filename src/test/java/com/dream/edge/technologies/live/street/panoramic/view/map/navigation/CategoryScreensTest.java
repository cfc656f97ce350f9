/*
 * Drives each of the twelve category screens under Robolectric and checks what a user sees and
 * gets: the action bar title and up button, the row count, which ad view sits in the ad row, and
 * that tapping a row asks the Maps app for Street View at that row's coordinates. SCREENS holds
 * the expected values for every screen and tapRow does the check for one row, so a new screen
 * needs one more Screen entry. Without a Maps app a tap must show a toast instead, and back must
 * finish the screen after logging its time under the screen's key.
 */
package com.dream.edge.technologies.live.street.panoramic.view.map.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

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

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * The h2000dp qualifier makes the screen tall enough for every row to be laid out.
 * findViewHolderForAdapterPosition only finds holders for rows that are laid out, so on a shorter
 * screen a lookup of a row such as 10 would return null.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class CategoryScreensTest {
    /**
     * These are the two ad view classes an ad row may hold. The screens in SCREENS alternate
     * between them, starting with this one.
     */
    private static final Class<?> FACEBOOK = com.facebook.ads.AdView.class;
    private static final Class<?> ADMOB = com.google.android.gms.ads.AdView.class;

    /** A screen, its first row and the first row after its ad row, with their coordinates. */
    private record Screen(Class<? extends AppCompatActivity> type, int title, int rows, int adRow,
                          Class<?> ad, String firstName, String firstPlace, String nextName,
                          String nextPlace, String key) {
    }

    /**
     * rows counts the ad row too. For Airports, 11 rows with the ad at index 5 leave rows 0 to 4
     * and 6 to 10 as places, and nextName is the row at index 6. Coordinates are latitude first,
     * written as the screen puts them after cbll=.
     */
    private static final Screen[] SCREENS = {
            new Screen(AirPortViewsActivity.class, R.string.airports, 11, 5, FACEBOOK,
                    "Los Angeles (America)", "33.945177,-118.403797",
                    "Heraklion (Greece)", "35.338838,25.175074", "AirPorts"),
            new Screen(AquaViewsActivity.class, R.string.aqua, 11, 5, ADMOB,
                    "Antelope Canyon (American Southwest)", "36.8625172,-111.3746638",
                    "Proizd Near Korčula Island (Croatia)", "42.986661,16.616733", "AquaView"),
            new Screen(AustraliaHighlightsActivity.class, R.string.australia, 11, 5, FACEBOOK,
                    "Blue Mountains National Park", "-33.716376,150.49884",
                    "Uluru Kata Tjuta National Park", "-25.290333,131.003298", "AustralianHighlights"),
            new Screen(BuildingViewsActivity.class, R.string.buildings, 11, 5, ADMOB,
                    "Fenchurch Street (United Kingdom)", "51.510811,-0.078169",
                    "One Canada Square (United Kingdom)", "51.505094,-0.020788", "BuildingsView"),
            new Screen(ChristmasIslandViewsActivity.class, R.string.christmas, 11, 5, FACEBOOK,
                    "Dolly Beach (Christmas Island)", "-10.520641,105.675738",
                    "Martin Point (Christmas Island)", "-10.469337,105.557799", "ChristmasIsland"),
            new Screen(CocosKeelingIslandActivity.class, R.string.Cocos, 5, 2, ADMOB,
                    "Direction Island (Australia)", "-12.0911,96.885288",
                    "West Island (Australia)", "-12.196077,96.863094", "CocosKeelingIsland"),
            new Screen(FamousPlacesActivity.class, R.string.Places, 11, 5, FACEBOOK,
                    "Big Ben (United Kingdom)", "51.50094,-0.124583",
                    "Empire State Building (New York City)", "40.74844,-73.985655", "FamousPlaces"),
            new Screen(MosqueViewsActivity.class, R.string.mosques, 11, 5, ADMOB,
                    "Nasir Al Mulk (Iran)", "29.608501,52.548647",
                    "Al Azhar Mosque Cairo (Egypt)", "30.045626,31.263165", "MosqueView"),
            new Screen(OceanViewsActivity.class, R.string.oceans, 6, 3, FACEBOOK,
                    "Atlantic Ocean (United State)", "-23.936771,-45.410324",
                    "The Arctic Ocean(Green Land)", "79.846739,22.543945", "OceansView"),
            new Screen(PortViewsActivity.class, R.string.ports, 11, 5, ADMOB,
                    "Menton Vieux Port (France)", "51.057931,2.343996",
                    "Rotterdam Port (Netherland)", "51.908134,4.478471", "PortsView"),
            new Screen(RailwayViewsActivity.class, R.string.railways, 11, 5, FACEBOOK,
                    "Roma Termini(Italy)", "41.90089,12.501472",
                    "Gare De Lyon (Paris)", "52.379128,4.900272", "Railways"),
            new Screen(WorldWonderActivity.class, R.string.wonders, 8, 3, ADMOB,
                    "Great Wall of China (China)", "40.43257,116.569833",
                    "Petra (SouthWest Jordan)", "30.322158,35.451623", "WorldWonder"),
    };

    @Before
    public void setUp() {
        // Registers Picasso's content provider under the authority Picasso expects, so the row
        // images can load as they would in the installed app.
        AppHost.installPicasso();
    }

    /**
     * Finds the list by position: the content view's first child is the screen layout, and the
     * list is that layout's second child. Reordering the layout's children breaks every test here
     * with a ClassCastException.
     */
    private static RecyclerView list(AppCompatActivity activity) {
        ViewGroup screen = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        return (RecyclerView) screen.getChildAt(1);
    }

    /**
     * Checks one row and its tap: the row's name, a wait until the image is set, then the click.
     * getNextStartedActivity removes the intent it returns, so each call sees only this tap's
     * intent, and a tap that starts nothing fails here with a NullPointerException.
     */
    private static void tapRow(AppCompatActivity activity, int row, String name, String place) throws Exception {
        View item = list(activity).findViewHolderForAdapterPosition(row).itemView;
        assertEquals(name, ((TextView) item.findViewById(R.id.street_name_items_id)).getText().toString());
        ImageView image = item.findViewById(R.id.street_image_items_id);
        // Picasso loads off the main thread, so the drawable appears only after the load finishes
        // and the main looper delivers it. idleUntil drives both and fails after ten seconds.
        AppHost.idleUntil(() -> image.getDrawable() != null);
        item.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppHost.MAPS_PACKAGE, intent.getPackage());
        assertEquals("google.streetview:cbll=" + place, intent.getDataString());
    }

    @Test
    public void eachScreenListsItsPlacesAndATapOpensThatPlace() throws Exception {
        // Registers an activity in the Maps package that accepts ACTION_VIEW with
        // google.streetview data, so the screens find a handler for their intent.
        AppHost.installMapsApp();
        for (Screen screen : SCREENS) {
            AppCompatActivity activity = Robolectric.buildActivity(screen.type()).setup().get();

            ActionBar actionBar = activity.getSupportActionBar();
            assertEquals(activity.getString(screen.title()), actionBar.getTitle().toString());
            assertTrue((actionBar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
            RecyclerView list = list(activity);
            assertEquals(screen.rows(), list.getAdapter().getItemCount());
            // The ad view must be the row's first child, and assertEquals on getClass demands that
            // exact class, not a subclass.
            ViewGroup adRow = (ViewGroup) list.findViewHolderForAdapterPosition(screen.adRow()).itemView;
            assertEquals(screen.ad(), adRow.getChildAt(0).getClass());
            tapRow(activity, 0, screen.firstName(), screen.firstPlace());
            // adRow() + 1 is the first place after the ad. On the Cocos screen, for example, 5
            // rows with the ad at 2 make this row 3, so this checks that the place lookup skips
            // the ad row.
            tapRow(activity, screen.adRow() + 1, screen.nextName(), screen.nextPlace());
        }
    }

    @Test
    public void eachPlaceOpensItsOwnSite() throws Exception {
        AppHost.installMapsApp();
        AppCompatActivity christmas = Robolectric.setupActivity(ChristmasIslandViewsActivity.class);
        // Rows deep in two lists, where neighbours 7 and 8 must each open their own coordinates;
        // row 10 is the last of Australia's 11 rows.
        tapRow(christmas, 7, "Blowholes Beach (Christmas Island)", "-10.496783,105.546169");
        tapRow(christmas, 8, "Winifred Beach (Christmas Island)", "-10.489,105.542");
        AppCompatActivity australia = Robolectric.setupActivity(AustraliaHighlightsActivity.class);
        tapRow(australia, 2, "Broome and the Kimberley Region", "-17.963611,122.227222");
        tapRow(australia, 10, "Kangaroo Island", "-35.653056,137.634167");
    }

    @Test
    public void aTapWithoutAMapsAppSaysStreetViewIsNotAvailable() {
        // No Maps app is installed in this test, so nothing resolves the Street View intent.
        AppCompatActivity activity = Robolectric.setupActivity(OceanViewsActivity.class);

        list(activity).findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("Street View is Not Available...", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void backFinishesEachScreenAndLogsItsTimeUnderItsKey() {
        // ShadowLog keeps its entries across the screens of this loop, so only the newest
        // FirebaseAnalytics entry belongs to the screen just left.
        for (Screen screen : SCREENS) {
            AppCompatActivity activity = Robolectric.buildActivity(screen.type()).setup().get();

            activity.onBackPressed();
            assertTrue(activity.isFinishing());
            List<ShadowLog.LogItem> events = ShadowLog.getLogsForTag("FirebaseAnalytics");
            assertTrue(events.get(events.size() - 1).msg.startsWith("functionStartAt " + screen.key() + "="));
        }
    }
}
