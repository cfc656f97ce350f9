/*
 * Supplies a RecyclerView with PlaceItem rows that mix places and ad slots. getItemViewType
 * classifies each item by its name and a sentinel imageRes of 100. onCreateViewHolder builds
 * either an ad container or an inflated place row, and onBindViewHolder fills only place rows with
 * an image and a name. A tap on a place row reports the item's own position field to the listener,
 * not the adapter index.
 */
package com.dream.edge.technologies.live.street.panoramic.view.map.navigation.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dream.edge.technologies.live.street.panoramic.view.map.navigation.AppPreferences;
import com.dream.edge.technologies.live.street.panoramic.view.map.navigation.R;
import com.dream.edge.technologies.live.street.panoramic.view.map.navigation.model.PlaceItem;
import com.facebook.ads.AdSize;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class StreetViewAdapter extends
        RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private ArrayList<PlaceItem> items;
    private OnItemClickListener listener;
    /**
     * Read in onCreateViewHolder to decide whether ad rows get an ad view at all.
     */
    private AppPreferences config;

    public StreetViewAdapter(Context context, ArrayList<PlaceItem> arrayList) {
        this.context = context;
        items = arrayList;
        config = new AppPreferences(this.context);
    }

    public int getItemCount() {
        return items.size();
    }

    /**
     * Holders returning 1 from getItemViewType() are left untouched. Any other holder is bound only
     * if it is a StreetViewHolder, so ad rows never receive an image or name.
     */
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        StreetViewHolder streetViewHolder;
        // A type-2 row holds an AdViewHolder, so the instanceof check below also skips it.
        if (holder.getItemViewType() != 1) {
            if (holder instanceof StreetViewHolder) {
                streetViewHolder = (StreetViewHolder) holder;
                // Picasso treats imageRes as a drawable resource id and loads it into the
                // ImageView without blocking.
                Picasso.get()
                        .load(this.items.get(i).imageRes)
                        .into(streetViewHolder.image);
                streetViewHolder.name.setText(this.items.get(i).name);
                return;
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        listener = onItemClickListener;
    }

    // 1 = Facebook ad row, 2 = AdMob ad row, 3 = regular item; ad rows carry 100 as image
    public int getItemViewType(int i) {
        // Both the name and imageRes 100 must match. A regular item whose name is "fb_rect_ad" but
        // which has a real drawable id is still type 3.
        if (this.items.get(i).name.equals("fb_rect_ad") && this.items.get(i).imageRes == 100) {
            return 1;
        } else if (this.items.get(i).name.equals("admob_rect_ad") && this.items.get(i).imageRes == 100) {
            return 2;
        } else {
            return 3;
        }

    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The value i is the type returned by getItemViewType for this row.
        if (i == 1) {
            LinearLayout adViewContainer = new LinearLayout(context);
            // An ad view is added only when both preference strings are empty. Otherwise the
            // holder wraps a LinearLayout with no child views.
            if (config.getTransactionDetails().equals("") && config.getProductId().equals("")) {
                adViewContainer.setOrientation(LinearLayout.HORIZONTAL);
                // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
                LinearLayout.LayoutParams containerLP = new LinearLayout.LayoutParams(-1, -2);
                containerLP.gravity = Gravity.CENTER;
                adViewContainer.setLayoutParams(containerLP);
                adViewContainer.setGravity(Gravity.CENTER);
                com.facebook.ads.AdView adView = new com.facebook.ads.AdView(context, context.getString(R.string.fb_rectangle_id), AdSize.RECTANGLE_HEIGHT_250);
                adViewContainer.addView(adView);
                adView.loadAd();
            }
            return new AdViewHolder(adViewContainer);

        } else if (i == 2) {
            LinearLayout adViewContainer = new LinearLayout(context);
            // This applies the same rule as the Facebook branch: an AdMob banner is added only
            // while both preference strings are empty.
            if (config.getTransactionDetails().equals("") && config.getProductId().equals("")) {
                adViewContainer.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams containerLP = new LinearLayout.LayoutParams(-1, -2);
                containerLP.gravity = Gravity.CENTER;
                adViewContainer.setLayoutParams(containerLP);
                adViewContainer.setGravity(Gravity.CENTER);
                AdView adView = new AdView(context);
                adView.setAdUnitId(context.getString(R.string.admob_rectangle_id));
                adView.setAdSize(com.google.android.gms.ads.AdSize.MEDIUM_RECTANGLE);
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
                adViewContainer.addView(adView);
            }
            return new AdViewHolder(adViewContainer);
        } else {
            // attachToRoot is false because RecyclerView attaches the row itself.
            return new StreetViewHolder(LayoutInflater.from(context).inflate(R.layout.streetview_items_layout, viewGroup, false));
        }
    }

    class AdViewHolder extends RecyclerView.ViewHolder {
        AdViewHolder(View v) {
            super(v);

        }
    }

    public class StreetViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView image;
        TextView name;

        StreetViewHolder(View v) {
            super(v);
            // The whole row is the click target, so a tap anywhere on it reaches onClick.
            v.setOnClickListener(StreetViewHolder.this);
            image = (ImageView) v.findViewById(R.id.street_image_items_id);
            name = (TextView) v.findViewById(R.id.street_name_items_id);
        }

        @Override
        public void onClick(View v) {
            // Reports PlaceItem.position, so numbering skips ad rows. For example, in a list with
            // an ad at index 5, the row at adapter index 6 reports 5.
            if (listener != null) listener.onItemClick(v, items.get(getAdapterPosition()).position);
        }
    }

    /**
     * Implemented by the hosting activities, which map the reported position to a destination.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
