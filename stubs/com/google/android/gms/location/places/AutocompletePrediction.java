/*
 * Stand-in for the Places API prediction: one place that the geocoder found for the typed text.
 */
package com.google.android.gms.location.places;

import android.location.Address;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.CharacterStyle;

import com.google.android.gms.common.data.Freezable;

import java.util.Locale;

public class AutocompletePrediction implements Freezable<AutocompletePrediction> {
    private final String fullText;
    private final String primaryText;
    private final String secondaryText;
    private final String query;

    AutocompletePrediction(String fullText, String primaryText, String secondaryText, String query) {
        this.fullText = fullText;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.query = query;
    }

    /**
     * The primary text is the place's name, the secondary text the rest of its address.
     */
    static AutocompletePrediction of(Address address, String query) {
        StringBuilder lines = new StringBuilder();
        for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
            if (lines.length() > 0) lines.append(", ");
            lines.append(address.getAddressLine(i));
        }
        String name = address.getFeatureName();
        String full = lines.length() > 0 ? lines.toString() : String.valueOf(name);
        String primary = name != null ? name : full;
        String secondary = full.startsWith(primary)
                ? full.substring(primary.length()).replaceFirst("^,\\s*", "") : full;
        return new AutocompletePrediction(full, primary, secondary, query);
    }

    public CharSequence getFullText(CharacterStyle matchStyle) {
        return highlight(fullText, matchStyle);
    }

    public CharSequence getPrimaryText(CharacterStyle matchStyle) {
        return highlight(primaryText, matchStyle);
    }

    public CharSequence getSecondaryText(CharacterStyle matchStyle) {
        return highlight(secondaryText, matchStyle);
    }

    /**
     * In this stub the id is the full address text, which getPlaceById geocodes again. The real
     * API gives an opaque Places place id instead.
     */
    public String getPlaceId() {
        return fullText;
    }

    /**
     * The style is applied to the first part of the text that matches the query, ignoring case.
     */
    private CharSequence highlight(String text, CharacterStyle matchStyle) {
        SpannableString spannable = new SpannableString(text);
        // Only the first case-insensitive hit of the whole query is styled, whereas the real API
        // styles the ranges that the Places server matched.
        int start = query.isEmpty() || matchStyle == null ? -1
                : text.toLowerCase(Locale.ROOT).indexOf(query.toLowerCase(Locale.ROOT));
        if (start >= 0) {
            spannable.setSpan(matchStyle, start, start + query.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    @Override
    public AutocompletePrediction freeze() {
        return this;
    }

    @Override
    public boolean isDataValid() {
        return true;
    }
}
