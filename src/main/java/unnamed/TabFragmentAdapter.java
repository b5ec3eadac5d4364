/*
 * Passes the tab controller's create requests straight to a TabFragmentFactory, which may return
 * its own fragment instead of the provider's.
 */
package unnamed;

import androidx.fragment.app.Fragment;

/**
 * Hands the tab controller each tab's root fragment through its factory.
 */
public class TabFragmentAdapter {
  private final TabFragmentFactory factory;

  public TabFragmentAdapter(TabFragmentFactory factory) {
    this.factory = factory;
  }

  public Fragment createFragment(TabController.FragmentProvider provider, int index) {
    return factory.create(provider, index);
  }
}
