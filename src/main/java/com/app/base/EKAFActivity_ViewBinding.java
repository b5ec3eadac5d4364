package com.app.base;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.google.android.utils.base.LBaseSupportActivity_ViewBinding;
import com.nfmedia.ohotivi.R;

import butterknife.internal.Utils;

public class EKAFActivity_ViewBinding extends LBaseSupportActivity_ViewBinding {
  public EKAFActivity target;

  public EKAFActivity_ViewBinding(EKAFActivity target, View source) {
    super(target, source);

    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.bottomNavBar = Utils.findRequiredViewAsType(source, R.id.bottom_navigation, "field 'bottomNavBar'", BottomNavigationBar.class);
  }

  @Override
  public void unbind() {
    EKAFActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.bottomNavBar = null;

    super.unbind();
  }
}
