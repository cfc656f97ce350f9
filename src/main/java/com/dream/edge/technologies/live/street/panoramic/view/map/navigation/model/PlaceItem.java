package com.dream.edge.technologies.live.street.panoramic.view.map.navigation.model;

/**
 * One row of a category list: its image, its name and the number that the screen's click switch
 * uses. Ad rows carry 100 as image and "fb_rect_ad" or "admob_rect_ad" as name.
 */
public class PlaceItem {
    public int imageRes;
    public String name;
    public int position;

    public PlaceItem(int imageRes, String name, int position) {
        this.imageRes = imageRes;
        this.name = name;
        this.position = position;
    }
}
