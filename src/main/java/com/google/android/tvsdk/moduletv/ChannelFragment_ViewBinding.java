/*
 * Connects ChannelFragment's fields and handlers to an inflated view tree. The constructor finds
 * each view by id and assigns it to the fragment. It forwards the pager's page selection to
 * onPageSelected and clicks on ll_switchBtn, fab and switchFB to OnClick. It keeps the views and
 * the pager listener it attached so unbind can detach them and null the fragment's fields. unbind
 * works once; a second call throws IllegalStateException.
 */
package com.google.android.tvsdk.moduletv;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.tvsdk.R;
import com.google.android.utils.customview.CustomViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ChannelFragment_ViewBinding implements Unbinder {
  public ChannelFragment target;

  public View pagerView;
  public ViewPager.OnPageChangeListener pageListener;
  public View llSwitchBtnView;
  public View fabView;
  public View switchFBView;

  public ChannelFragment_ViewBinding(final ChannelFragment fragment, View source) {
    this.target = fragment;

    // A missing required view throws, with the quoted text naming the field and method in the
    // message.
    View view = Utils.findRequiredView(source, R.id.pager, "field 'mPager' and method 'onPageSelected'");
    fragment.mPager = Utils.castView(view, R.id.pager, "field 'mPager'", CustomViewPager.class);
    this.pagerView=view;

    // Only page selection is forwarded; scroll offsets and scroll-state changes are ignored.
    this.pageListener = new ViewPager.OnPageChangeListener() {
      @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      }

      @Override public void onPageSelected(int position) {
        fragment.onPageSelected(position);
      }

      @Override public void onPageScrollStateChanged(int state) {
      }
    };
    ((ViewPager)view).addOnPageChangeListener(this.pageListener);

    fragment.switchBtn = Utils.findRequiredViewAsType(source, R.id.switchBtn, "field 'switchBtn'", TextView.class);

    view = Utils.findRequiredView(source, R.id.ll_switchBtn, "field 'll_switchBtn' and method 'OnClick'");
    fragment.ll_switchBtn = view;
    this.llSwitchBtnView=view;

    // The debouncing listener drops a click that arrives before clicks are re-enabled on the main
    // thread, so a quick double tap advances only one page.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.OnClick( p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.fab, "field 'fab' and method 'OnClick'");
    fragment.fab = Utils.castView(view, R.id.fab, "field 'fab'", FloatingActionButton.class);
    this.fabView=view;

    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.OnClick( p0);
      }
    });

    // The toolbar is optional and stays null when the layout lacks it, which is why initView
    // checks mToolbar before using it.
    fragment.mToolbar = Utils.findOptionalViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);

    view = Utils.findRequiredView(source, R.id.switchFB, "field 'switchFB' and method 'OnClick'");
    fragment.switchFB = Utils.castView(view, R.id.switchFB, "field 'switchFB'", FloatingActionButton.class);
    this.switchFBView=view;

    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.OnClick( p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChannelFragment target = this.target;
    // A null target marks bindings already cleared, so a repeated unbind fails here before
    // touching any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPager = null;
    target.switchBtn = null;
    target.ll_switchBtn = null;
    target.fab = null;
    target.mToolbar = null;
    target.switchFB = null;

    ((ViewPager)this.pagerView).removeOnPageChangeListener(this.pageListener);
    this.pageListener=null;
    this.pagerView=null;

    // Clearing each click listener drops the listener's reference to the fragment held by these
    // views.
    this.llSwitchBtnView.setOnClickListener(null);
    this.llSwitchBtnView=null;

    this.fabView.setOnClickListener(null);
    this.fabView=null;

    this.switchFBView.setOnClickListener(null);
    this.switchFBView=null;
  }
}
