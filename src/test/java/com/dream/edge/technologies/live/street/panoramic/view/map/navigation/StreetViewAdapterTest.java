/*
 * Checks, under Robolectric, how StreetViewAdapter picks a view type for each PlaceItem and what
 * an ad row holds before and after a purchase is stored. Each check builds a fresh adapter over
 * the same five items through adapter(), and adRow() asks it for the holder of one view type, with
 * a throwaway LinearLayout as the parent.
 */
package com.dream.edge.technologies.live.street.panoramic.view.map.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dream.edge.technologies.live.street.panoramic.view.map.navigation.adapter.StreetViewAdapter;
import com.dream.edge.technologies.live.street.panoramic.view.map.navigation.model.PlaceItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class StreetViewAdapterTest {
    private static StreetViewAdapter adapter() {
        return new StreetViewAdapter(RuntimeEnvironment.getApplication(), new ArrayList<>(Arrays.asList(
                new PlaceItem(100, "fb_rect_ad", 0),
                new PlaceItem(100, "admob_rect_ad", 0),
                new PlaceItem(R.drawable.big_ben, "fb_rect_ad", 1),
                new PlaceItem(R.drawable.london_eye, "admob_rect_ad", 2),
                new PlaceItem(100, "Big Ben", 3))));
    }

    private static ViewGroup adRow(StreetViewAdapter adapter, int type) {
        return (ViewGroup) adapter.onCreateViewHolder(new LinearLayout(RuntimeEnvironment.getApplication()), type).itemView;
    }

    @Test
    public void anAdRowNeedsBothItsNameAndImage100() {
        StreetViewAdapter adapter = adapter();

        // Type 1 goes with the Facebook name and type 2 with the AdMob name, but only when the
        // image is 100. Items 2 and 3 carry those names with real drawables, and item 4 has image
        // 100 with a place name, so all three get type 3.
        assertEquals(1, adapter.getItemViewType(0));
        assertEquals(2, adapter.getItemViewType(1));
        assertEquals(3, adapter.getItemViewType(2));
        assertEquals(3, adapter.getItemViewType(3));
        assertEquals(3, adapter.getItemViewType(4));
    }

    @Test
    public void adRowsHoldTheirAdUntilAPurchaseIsStored() {
        // The class names are written out in full because both ad classes are named AdView.
        assertTrue(adRow(adapter(), 1).getChildAt(0) instanceof com.facebook.ads.AdView);
        assertTrue(adRow(adapter(), 2).getChildAt(0) instanceof com.google.android.gms.ads.AdView);

        // The rows built after storePurchase() come from a new adapter, and the test expects their
        // ad rows to have no children.
        StreetViewActivityTest.storePurchase();
        assertEquals(0, adRow(adapter(), 1).getChildCount());
        assertEquals(0, adRow(adapter(), 2).getChildCount());
    }
}
