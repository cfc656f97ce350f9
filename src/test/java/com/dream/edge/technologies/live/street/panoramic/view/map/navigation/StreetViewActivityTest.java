/*
 * Checks the main screen's start-up with and without a stored purchase, its twelve category cards,
 * the step before a card's screen opens or back finishes, and the location-settings and permission
 * results. storePurchase writes the same preferences file and keys that AppPreferences reads, so
 * an activity created after it starts with no ad views. Without a purchase, a card click or back
 * takes effect only after the main looper runs its queued work.
 */
package com.dream.edge.technologies.live.street.panoramic.view.map.navigation;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StreetViewActivityTest {
    /**
     * CARDS, NAMES and SCREENS are parallel arrays: index i gives a card, the label its first
     * child shows and the screen it opens, so all three must change together.
     */
    private static final int[] CARDS = {R.id.airports_cardview_id, R.id.aqua_cardview_id,
            R.id.australia_highlight_cardview_id, R.id.buildings_cardview_id,
            R.id.christmas_island_cardview_id, R.id.cocos_keeling_islands_cardview_id,
            R.id.famous_places_cardview_id, R.id.mosques_cardview_id, R.id.oceans_cardview_id,
            R.id.ports_cardview_id, R.id.railway_cardview_id, R.id.worldWonder_cardview_id};
    private static final int[] NAMES = {R.string.airports, R.string.aqua, R.string.australia,
            R.string.buildings, R.string.christmas, R.string.Cocos, R.string.Places, R.string.mosques,
            R.string.oceans, R.string.ports, R.string.railways, R.string.wonders};
    private static final Class<?>[] SCREENS = {AirPortViewsActivity.class, AquaViewsActivity.class,
            AustraliaHighlightsActivity.class, BuildingViewsActivity.class,
            ChristmasIslandViewsActivity.class, CocosKeelingIslandActivity.class,
            FamousPlacesActivity.class, MosqueViewsActivity.class, OceanViewsActivity.class,
            PortViewsActivity.class, RailwayViewsActivity.class, WorldWonderActivity.class};

    /**
     * Non-empty values in both keys mark a purchase. commit writes synchronously, so an activity
     * set up right after this reads them.
     */
    static void storePurchase() {
        RuntimeEnvironment.getApplication().getSharedPreferences("app_preferences", Context.MODE_PRIVATE)
                .edit().putString("transaction_details", "order-1").putString("product_id", "remove_ads").commit();
    }

    @Test
    public void startsUnpaidWithAppBarCardsAndAds() {
        StreetViewActivity activity = Robolectric.setupActivity(StreetViewActivity.class);

        ActionBar actionBar = activity.getSupportActionBar();
        assertTrue((actionBar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        CollapsingToolbarLayout collapsingToolbar = activity.findViewById(R.id.colappsingtoolbar);
        // The title is a single space while the app bar is expanded, and becomes "Street View"
        // only once the bar is collapsed and the main looper has idled.
        assertEquals(" ", collapsingToolbar.getTitle());
        ((AppBarLayout) activity.findViewById(R.id.appbar)).setExpanded(false, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Street View", collapsingToolbar.getTitle());

        // Each card's first child is its label, which must show the name at the same index.
        for (int i = 0; i < CARDS.length; i++) {
            CardView card = activity.findViewById(CARDS[i]);
            assertEquals(activity.getString(NAMES[i]), ((TextView) card.getChildAt(0)).getText().toString());
        }
        // Without a purchase, a Facebook ad view is added to this slot and the AdMob view stays
        // visible.
        ViewGroup facebookSlot = activity.findViewById(R.id.adlayoutfb_ID);
        assertTrue(facebookSlot.getChildAt(0) instanceof com.facebook.ads.AdView);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void storedPurchaseSetsUpNoAdsAndCardsOpenAtOnce() {
        storePurchase();
        StreetViewActivity activity = Robolectric.setupActivity(StreetViewActivity.class);

        // With a purchase, the Facebook slot stays empty and the AdMob view is GONE.
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.adlayoutfb_ID)).getChildCount());
        assertEquals(View.GONE, activity.findViewById(R.id.adView).getVisibility());
        // The card starts its screen without the looper being idled, unlike the unpaid case.
        activity.findViewById(R.id.ports_cardview_id).performClick();
        assertEquals(PortViewsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Back also finishes without idling the looper.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void eachCardOpensItsScreenWhenTheInterstitialCloses() {
        StreetViewActivity activity = Robolectric.setupActivity(StreetViewActivity.class);

        for (int i = 0; i < CARDS.length; i++) {
            activity.findViewById(CARDS[i]).performClick();
            // Nothing has started at the click. Idling the main looper runs the queued step, after
            // which the card's screen has started. getNextStartedActivity removes the intent it
            // reads, so each pass sees only its own card's intent.
            assertNull(shadowOf(activity).getNextStartedActivity());
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(SCREENS[i].getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void backShowsTheInterstitialThenFinishesAndLogsTheTime() {
        StreetViewActivity activity = Robolectric.setupActivity(StreetViewActivity.class);

        activity.onBackPressed();
        // Back alone leaves the screen open. It finishes once the looper idles, and the first
        // FirebaseAnalytics entry then holds the StreetView key.
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").get(0).msg
                .startsWith("functionStartAt StreetView="));
    }

    @Test
    public void locationSettingsResultAsksForThePermissionAndARefusalIsShown() {
        StreetViewActivity activity = Robolectric.setupActivity(StreetViewActivity.class);

        // Request code 9 with RESULT_CANCELED asks for nothing, while RESULT_OK makes the screen
        // request ACCESS_FINE_LOCATION with code 99.
        activity.onActivityResult(9, Activity.RESULT_CANCELED, new Intent());
        assertNull(shadowOf(activity).getLastRequestedPermission());
        activity.onActivityResult(9, Activity.RESULT_OK, new Intent());
        assertEquals(99, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertArrayEquals(new String[]{ACCESS_FINE_LOCATION},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        // A denial reported under code 99 is shown as a "permission denied" toast.
        activity.onRequestPermissionsResult(99, new String[]{ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("permission denied", ShadowToast.getTextOfLatestToast());
    }
}
