/*
 * An implementation that does not override create returns the provider's root fragment unchanged.
 */
package unnamed;

import androidx.fragment.app.Fragment;

/**
 * Makes a tab's root fragment; by default the provider's.
 */
public interface TabFragmentFactory {
  default Fragment create(TabController.FragmentProvider provider, int index) {
    return provider.getRootFragment(index);
  }
}
