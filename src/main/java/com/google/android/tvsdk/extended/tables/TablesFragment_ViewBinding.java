/*
 * ButterKnife binding for TablesFragment. It fills the two spinner fields and the button field
 * from the fragment's view and routes button clicks to filterData. unbind clears those fields,
 * detaches the click listener and may run only once per binding.
 */
package com.google.android.tvsdk.extended.tables;

import android.view.View;
import android.widget.Button;
import android.widget.Spinner;

import butterknife.Unbinder;

import com.google.android.tvsdk.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TablesFragment_ViewBinding implements Unbinder {
  public TablesFragment target;

  public View btnFilterView;

  public TablesFragment_ViewBinding(final TablesFragment target, View source) {
    this.target = target;

    target.mSpinnerSeason = Utils.findRequiredViewAsType(source, R.id.spinner_season, "field 'mSpinnerSeason'", Spinner.class);
    target.mSpinnerTournament = Utils.findRequiredViewAsType(source, R.id.spinner_tournament, "field 'mSpinnerTournament'", Spinner.class);
    // One lookup serves as both the btnFilter field and the click source; it is kept in
    // btnFilterView so unbind can detach the listener.
    View view = Utils.findRequiredView(source, R.id.btn_filter, "field 'btnFilter' and method 'filterData'");
    target.btnFilter = Utils.castView(view, R.id.btn_filter, "field 'btnFilter'", Button.class);
    btnFilterView = view;
    // DebouncingOnClickListener drops a click that comes right after another, so a quick double
    // tap starts a single ad-and-load cycle.
    btnFilterView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.filterData(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    TablesFragment target = this.target;
    // A second unbind call fails here rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSpinnerSeason = null;
    target.mSpinnerTournament = null;
    target.btnFilter = null;

    // Removing the listener stops the button from keeping the fragment reachable through it.
    btnFilterView.setOnClickListener(null);
    btnFilterView = null;
  }
}
