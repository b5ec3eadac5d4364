/*
 * Switches fragments in one container by the tag "tab_<index>". selectTab handles every tab in a
 * single transaction, creates the chosen tab's root through the adapter when it is absent, and
 * commits at once so later lookups see the result. The provider and adapter must be set before the
 * first selection. current holds the last selected index (-1 before any selection) and drives
 * saveState and refresh.
 */
package unnamed;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * Keeps one root fragment per tab in a container: the selected tab's is shown, the others hidden.
 * Tabs further than the offscreen limit from the selected one are removed. Reselecting a tab
 * refreshes it with a new root.
 */
public class TabController {
  public static final String KEY_TAB = "tab_controller_current";

  public interface TabChangeListener {
    void onTabChanged(Fragment fragment, int current);

    void onFragmentChanged(Fragment fragment, TabInfo current);
  }

  public interface FragmentProvider {
    Fragment getRootFragment(int index);

    int getTabCount();
  }

  /** The selected tab and the fragment it shows. */
  public static class TabInfo {
    public final int index;
    public final Fragment fragment;

    public TabInfo(int index, Fragment fragment) {
      this.index = index;
      this.fragment = fragment;
    }
  }

  private final FragmentManager fragmentManager;
  private final int containerId;
  private FragmentProvider fragmentProvider;
  private TabChangeListener tabChangeListener;
  private TabFragmentAdapter adapter;
  /** Tab switches follow the bottom bar; there is no pager to swipe, so this is only kept. */
  private boolean swipeable;
  private int offscreenLimit = Integer.MAX_VALUE;
  private int current = -1;

  public TabController(FragmentManager fragmentManager, int containerId) {
    this.fragmentManager = fragmentManager;
    this.containerId = containerId;
  }

  public void setFragmentProvider(FragmentProvider fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  public void setTabChangeListener(TabChangeListener tabChangeListener) {
    this.tabChangeListener = tabChangeListener;
  }

  public void setSwipeable(boolean swipeable) {
    this.swipeable = swipeable;
  }

  public void setOffscreenLimit(int offscreenLimit) {
    this.offscreenLimit = offscreenLimit;
  }

  public void setAdapter(TabFragmentAdapter adapter) {
    this.adapter = adapter;
  }

  /** Selects the saved tab, or the given one when nothing was saved. */
  public void restoreState(int index, Bundle savedInstanceState) {
    // getInt falls back to index when the bundle lacks the key.
    selectTab(savedInstanceState != null ? savedInstanceState.getInt(KEY_TAB, index) : index);
  }

  public void saveState(Bundle outState) {
    outState.putInt(KEY_TAB, current);
  }

  public void selectTab(int index) {
    FragmentTransaction transaction = fragmentManager.beginTransaction();
    Fragment selected = null;
    for (int i = 0; i < fragmentProvider.getTabCount(); i++) {
      Fragment fragment = fragmentManager.findFragmentByTag(tag(i));
      // An index outside 0..count-1 matches no tab, so nothing is shown and the listener receives
      // null.
      if (i == index) {
        if (fragment == null) {
          fragment = adapter.createFragment(fragmentProvider, i);
          transaction.add(containerId, fragment, tag(i));
        }
        transaction.show(fragment);
        selected = fragment;
      } else if (fragment != null) {
        // Only fragments that already exist are hidden or removed; tabs never visited are not
        // created. With a limit of 1 and tab 3 selected out of four, tabs 0 and 1 (distances 3 and
        // 2) are removed and tab 2 is hidden. The default limit never removes anything.
        if (Math.abs(i - index) > offscreenLimit) {
          transaction.remove(fragment);
        } else {
          transaction.hide(fragment);
        }
      }
    }
    // Committed synchronously so that refresh's lookup right after sees the new fragment. It is
    // also allowed after the state has been saved.
    transaction.commitNowAllowingStateLoss();
    current = index;
    if (tabChangeListener != null) {
      tabChangeListener.onTabChanged(selected, index);
    }
  }

  /** Replaces the selected tab's fragment with a new root. */
  public void refresh() {
    // Removing the old root first makes selectTab find no fragment and build a new one. Listeners
    // hear onTabChanged from selectTab, then onFragmentChanged here.
    Fragment old = fragmentManager.findFragmentByTag(tag(current));
    if (old != null) {
      fragmentManager.beginTransaction().remove(old).commitNowAllowingStateLoss();
    }
    selectTab(current);
    Fragment fragment = fragmentManager.findFragmentByTag(tag(current));
    if (tabChangeListener != null) {
      tabChangeListener.onFragmentChanged(fragment, new TabInfo(current, fragment));
    }
  }

  public boolean isAtRoot() {
    // selectTab never adds to the back stack, so tab switches alone keep this true.
    return fragmentManager.getBackStackEntryCount() == 0;
  }

  private static String tag(int index) {
    return "tab_" + index;
  }
}
