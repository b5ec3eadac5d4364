/*
 * Connects the dialog fragment's views to its fields and callbacks, and later disconnects them.
 * The constructor looks up each view by id, stores it in the target's field, and attaches
 * listeners that forward editor actions, text changes and clicks to the fragment's methods. It
 * also keeps its own references to the views and the text watcher, so unbind can detach exactly
 * those listeners and null the fragment's fields.
 */
package com.google.android.tvsdk.video;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;

import com.google.android.tvsdk.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SearchDialogFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks these bindings as cleared.
   */
  public SearchDialogFragment target;

  public View viewTvSearch;
  /**
   * Kept so unbind can remove this exact watcher instance from the text field.
   */
  public TextWatcher viewTvSearchTextWatcher;
  public View viewBtnClose;
  public View viewBtnBack;

  public SearchDialogFragment_ViewBinding(final SearchDialogFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout has no view with this id; the message names the field
    // and methods that need it.
    view = Utils.findRequiredView(source, R.id.tvSearch, "field 'tvSearch', method 'onEditorAction', and method 'afterTextChanged'");
    target.tvSearch = Utils.castView(view, R.id.tvSearch, "field 'tvSearch'", EditText.class);
    viewTvSearch = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        return target.onEditorAction(p0, p1, p2);
      }
    });
    // Only onTextChanged forwards; the CharSequence is cast to Editable for the fragment's
    // afterTextChanged, and the other two callbacks do nothing.
    viewTvSearchTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.afterTextChanged(Utils.castParam(p0, "onTextChanged", 0, "afterTextChanged", 0, Editable.class));
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(viewTvSearchTextWatcher);
    view = Utils.findRequiredView(source, R.id.btnClose, "field 'btnClose' and method 'onClickClose'");
    target.btnClose = Utils.castView(view, R.id.btnClose, "field 'btnClose'", ImageButton.class);
    viewBtnClose = view;
    // The debouncing listener drops rapid repeated clicks before calling the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onClickBack'");
    target.btnBack = Utils.castView(view, R.id.btnBack, "field 'btnBack'", ImageButton.class);
    viewBtnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
  }

  @Override
  public void unbind() {
    SearchDialogFragment target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's fields stops it from holding views after they are released.
    target.tvSearch = null;
    target.btnClose = null;
    target.btnBack = null;

    ((TextView) viewTvSearch).setOnEditorActionListener(null);
    ((TextView) viewTvSearch).removeTextChangedListener(viewTvSearchTextWatcher);
    viewTvSearchTextWatcher = null;
    viewTvSearch = null;
    viewBtnClose.setOnClickListener(null);
    viewBtnClose = null;
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
  }
}
