package com.roughike.bottombar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Stand-in for roughike's BottomBar (com.roughike:bottom-bar 2.3.1, served by no registry): a row
 * of tabs. The stand-in takes its child views as the tabs (the library reads them from an XML
 * resource); a click on one selects it, and the listener hears the id of the tab selected.
 */
public class BottomBar extends LinearLayout {
    private OnTabSelectListener onTabSelectListener;
    private int currentTabId = View.NO_ID;

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    @Override
    public void onViewAdded(View tab) {
        super.onViewAdded(tab);
        // The first child becomes the current tab without being marked selected, whereas the
        // library shows its default tab as selected.
        if (currentTabId == View.NO_ID) {
            currentTabId = tab.getId();
        }
        tab.setOnClickListener(v -> selectTabWithId(v.getId()));
    }

    /** As the library's: the listener hears the tab selected now at once, then each new one. */
    public void setOnTabSelectListener(OnTabSelectListener listener) {
        onTabSelectListener = listener;
        if (listener != null && currentTabId != View.NO_ID) {
            listener.onTabSelected(currentTabId);
        }
    }

    public void selectTabWithId(int tabId) {
        if (tabId == currentTabId) {
            return;
        }
        currentTabId = tabId;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(getChildAt(i).getId() == tabId);
        }
        if (onTabSelectListener != null) {
            onTabSelectListener.onTabSelected(tabId);
        }
    }

    public int getCurrentTabId() {
        return currentTabId;
    }
}
