package com.dream.edge.technologies.live.street.panoramic.view.map.navigation;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The stored purchase record. Both values are empty strings until a purchase is stored, which is
 * the state in which the app shows its ads.
 */
public class AppPreferences {
    private static final String PREFERENCES_NAME = "app_preferences";
    private static final String KEY_TRANSACTION_DETAILS = "transaction_details";
    private static final String KEY_PRODUCT_ID = "product_id";

    private SharedPreferences preferences;

    public AppPreferences(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public String getTransactionDetails() {
        return preferences.getString(KEY_TRANSACTION_DETAILS, "");
    }

    public String getProductId() {
        return preferences.getString(KEY_PRODUCT_ID, "");
    }
}
