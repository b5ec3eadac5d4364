/*
 * An immutable value: all four fields are final, set once by the constructor, and only read back
 * through the getters, so one instance can back its dialog row for as long as needed.
 */
package com.google.android.utils.iap;

/**
 * One row of the premium dialog: what the user gets, shown with a tinted icon.
 */
public class ProFeature {

    private final String title;
    private final String summary;
    private final int color;
    private final int icon;

    /**
     * @param color title and icon tint, a colour value (not a resource id)
     * @param icon  drawable resource id
     */
    public ProFeature(String title, String summary, int color, int icon) {
        this.title = title;
        this.summary = summary;
        this.color = color;
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public int getColor() {
        return color;
    }

    public int getIcon() {
        return icon;
    }
}
