package com.roughike.bottombar;

/**
 * Stand-in for roughike's BottomBar tab listener (com.roughike:bottom-bar 2.3.1, served by no
 * registry).
 */
public interface OnTabSelectListener {
    void onTabSelected(int tabId);
}
