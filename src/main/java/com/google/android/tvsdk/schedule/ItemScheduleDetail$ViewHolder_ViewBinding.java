/*
 * Connects an ItemScheduleDetail.ViewHolder to its row views: the constructor looks up five views
 * by id and stores them in the holder's public fields, and unbind clears them. ButterKnife.bind
 * finds this class by the holder's binary name plus "_ViewBinding".
 */
package com.google.android.tvsdk.schedule;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.google.android.tvsdk.R;

import butterknife.internal.Utils;

public class ItemScheduleDetail$ViewHolder_ViewBinding implements Unbinder {
  public ItemScheduleDetail.ViewHolder target;

  public ItemScheduleDetail$ViewHolder_ViewBinding(ItemScheduleDetail.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails at once if the id is absent from source or the view has another class; the
    // quoted text names the field in that error.
    target.ivAlarmIcon = Utils.findRequiredViewAsType(source, R.id.ivAlarmIcon, "field 'ivAlarmIcon'", ImageView.class);
    target.tvStartOn = Utils.findRequiredViewAsType(source, R.id.tvStartOn, "field 'tvStartOn'", TextView.class);
    target.tvProgramName = Utils.findRequiredViewAsType(source, R.id.tvProgramName, "field 'tvProgramName'", TextView.class);
    target.llSetAlarm = Utils.findRequiredViewAsType(source, R.id.llSetAlarm, "field 'llSetAlarm'", LinearLayout.class);
    target.tvChannel = Utils.findRequiredViewAsType(source, R.id.tvChannel, "field 'tvChannel'", TextView.class);
  }

  @Override
  public void unbind() {
    ItemScheduleDetail.ViewHolder target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAlarmIcon = null;
    target.tvStartOn = null;
    target.tvProgramName = null;
    target.llSetAlarm = null;
    target.tvChannel = null;
  }
}
