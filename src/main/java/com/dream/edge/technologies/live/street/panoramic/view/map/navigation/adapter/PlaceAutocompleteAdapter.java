/*
 * Adapts Google Places autocomplete predictions to a dropdown list. The Filter from getFilter()
 * sends each typed query to the GeoDataClient on the filter's worker thread and waits for the
 * result. The buffer is then frozen into a list, and publishResults stores it in the predictions
 * field on the UI thread. getCount, getItem and getView all read that one field, and getView bolds
 * the matched part of each prediction's primary and secondary text.
 */
package com.dream.edge.technologies.live.street.panoramic.view.map.navigation.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.style.CharacterStyle;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.google.android.gms.common.data.DataBufferUtils;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.AutocompletePrediction;
import com.google.android.gms.location.places.AutocompletePredictionBufferResponse;
import com.google.android.gms.location.places.GeoDataClient;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.tasks.RuntimeExecutionException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class PlaceAutocompleteAdapter extends ArrayAdapter
        implements Filterable {
    /**
     * One shared span is passed to getPrimaryText and getSecondaryText, which apply it to the
     * substrings that match the query.
     */
    private static final CharacterStyle BOLD_STYLE =
            new StyleSpan(Typeface.BOLD);
    private AutocompleteFilter filter;
    private LatLngBounds bounds;
    private GeoDataClient client;
    /**
     * Stays null until the first publish with a count above zero. After that it is replaced as a
     * whole, never changed in place.
     */
    private ArrayList<AutocompletePrediction> predictions;

    public PlaceAutocompleteAdapter(Context context, GeoDataClient placesClient,
                                    LatLngBounds latLngBounds,
                                    AutocompleteFilter autocompleteFilter) {
        // This built-in layout provides the text1 and text2 views that getView fills. text1 is
        // also the view ArrayAdapter writes toString into.
        super(context, android.R.layout.simple_expandable_list_item_2,
                android.R.id.text1);
        client = placesClient;
        bounds = latLngBounds;
        filter = autocompleteFilter;
    }

    /**
     * Runs on the Filter's worker thread. It returns null when the result is null or reading it
     * throws RuntimeExecutionException.
     */
    private ArrayList<AutocompletePrediction> getAutocompletePredictions(
            CharSequence query) {
        Task<AutocompletePredictionBufferResponse> task =
                client.getAutocompletePredictions(query.toString(), bounds, filter);
        // Blocks the filter thread for up to 60 seconds while the query runs
        try {
            // All three exceptions are only logged, so control always reaches getResult below. A
            // failed task then surfaces there as RuntimeExecutionException.
            Tasks.await(task, 60, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (TimeoutException e) {
            e.printStackTrace();
        }
        try {
            AutocompletePredictionBufferResponse autocompletePredictions = task.getResult();
            if (autocompletePredictions != null) {
                // freezeAndClose copies each prediction out of the buffer and releases the buffer,
                // so the returned list stays readable after the buffer is closed.
                return DataBufferUtils
                        .freezeAndClose(autocompletePredictions);
            }
        } catch (RuntimeExecutionException e) {
        }
        return null;
    }

    public AutocompletePrediction getPrediction(int i) {
        return predictions.get(i);
    }

    public int getCount() {
        // A null or empty predictions list both count as 0, so the dropdown shows no rows before
        // the first result arrives.
        if (predictions != null && predictions.size() > 0)
            return predictions.size();
        else
            return 0;
    }

    public Filter getFilter() {
        return new Filter() {
            // When a row is chosen, the text field receives the prediction's full text. The null
            // style means the text has no spans.
            public CharSequence convertResultToString(Object obj) {
                if (obj instanceof AutocompletePrediction) {
                    return ((AutocompletePrediction) obj).getFullText(null);
                }
                return super.convertResultToString(obj);
            }

            protected FilterResults performFiltering(CharSequence charSequence) {
                FilterResults filterResults = new FilterResults();
                // A null query keeps this empty list, so the result count is 0 and no request is
                // sent.
                ArrayList list = new ArrayList();
                if (charSequence != null)
                    list =
                            getAutocompletePredictions(charSequence);
                filterResults.values = list;
                // A null list from getAutocompletePredictions, meaning a failed request, also
                // yields count 0.
                filterResults.count = list != null ? list.size() : 0;
                return filterResults;
            }

            protected void publishResults(CharSequence charSequence,
                                          FilterResults filterResults) {
                // With count 0 the old predictions are kept, but the list is invalidated. For
                // example, a query with no matches leaves the previous list in the field while the
                // dropdown is told its data is no longer valid.
                if (filterResults != null && filterResults.count > 0) {
                    predictions = (ArrayList) filterResults.values;
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        };
    }

    /**
     * Returns the prediction instead of an entry from ArrayAdapter's own empty backing list, so
     * convertResultToString receives an AutocompletePrediction.
     */
    public Object getItem(int i) {
        return getPrediction(i);
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        // super.getView inflates or recycles the row and puts getItem(i).toString() into text1.
        // The styled texts set below replace it.
        View row = super.getView(i, view, viewGroup);
        AutocompletePrediction prediction = getPrediction(i);
        TextView primaryTextView = row.findViewById(android.R.id.text1);
        TextView secondaryTextView = row.findViewById(android.R.id.text2);
        if (prediction != null) {
            primaryTextView.setText(prediction.getPrimaryText(BOLD_STYLE));
            secondaryTextView.setText(prediction.getSecondaryText(BOLD_STYLE));
        }
        return row;
    }
}
