package com.app.base;

import com.google.android.utils.base.LBaseFragment;
import com.nfmedia.ohotivi.R;

/**
 * The feature shell's screen.
 */
public class MainFragment extends LBaseFragment {

  public static MainFragment newInstance() {
    return new MainFragment();
  }

  @Override
  public int getContentViewId() {
    return R.layout.fragment_main;
  }
}
