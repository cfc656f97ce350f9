/*
 * Stand-in for the Places API autocomplete filter. The app passes none, so it carries nothing.
 */
package com.google.android.gms.location.places;

public class AutocompleteFilter {
}
