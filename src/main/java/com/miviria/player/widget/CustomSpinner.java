/*
 * Makes picking the already-selected entry still reach the item-selected listener. Each
 * setSelection overload notes whether the position is unchanged before calling the base Spinner,
 * and if so reselect() calls the listener itself.
 */
package com.miviria.player.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

/**
 * A Spinner that reports a selection even when the chosen entry is the one already selected, so
 * choosing the same link again plays it again.
 */
public class CustomSpinner extends Spinner {

    public CustomSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setSelection(int position) {
        // Compared before super, because afterwards the selected position always equals position.
        boolean same = position == getSelectedItemPosition();
        super.setSelection(position);
        if (same) reselect(position);
    }

    @Override
    public void setSelection(int position, boolean animate) {
        boolean same = position == getSelectedItemPosition();
        super.setSelection(position, animate);
        if (same) reselect(position);
    }

    /**
     * Called synchronously inside setSelection, with the current selected view and row id; with no
     * listener set it does nothing.
     */
    public void reselect(int position) {
        OnItemSelectedListener listener = getOnItemSelectedListener();
        if (listener != null) {
            listener.onItemSelected(this, getSelectedView(), position, getSelectedItemId());
        }
    }
}
