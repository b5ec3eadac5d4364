/*
 * Renders one program of a channel schedule as a FlexibleAdapter row and lets the list filter rows
 * by program name. The adapter takes the layout from getLayoutRes, wraps the inflated view in a
 * ButterKnife-bound ViewHolder via createViewHolder, then bindViewHolder fills it from the
 * ScheduleItem in data, the stored alarm state and the optional channel.
 */
package com.google.android.tvsdk.schedule;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.tvsdk.R;
import com.google.android.tvsdk.SDKUtils;
import com.google.android.tvsdk.WrapActivity;
import com.google.android.tvsdk.greendao.ApplicationModules;
import com.google.android.utils.base.AbstractItem;

import java.io.Serializable;
import java.util.List;

import com.blankj.utilcode.util.ActivityUtils;
import eu.davidea.viewholders.FlexibleViewHolder;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IFilterable;
import eu.davidea.flexibleadapter.items.IHeader;
import eu.davidea.flexibleadapter.items.ISectionable;

public class ItemScheduleDetail extends AbstractItem<ScheduleItem, ItemScheduleDetail.ViewHolder> implements ISectionable<ItemScheduleDetail.ViewHolder, IHeader>, IFilterable<String>, Serializable {

    public ChannelModel channel;
    /**
     * Shows the channel label only together with a non-null channel; defaults to false.
     */
    public boolean showChannel = false;

    public ItemScheduleDetail(String identifier, ScheduleItem scheduleItem, ChannelModel channel, boolean showChannel) {
        super(identifier, scheduleItem);
        this.channel = channel;
        this.showChannel = showChannel;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.schedule_row;
    }

    @Override
    public ViewHolder createViewHolder(View v, FlexibleAdapter<IFlexible> adapter) {
        return new ItemScheduleDetail.ViewHolder(v, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, ItemScheduleDetail.ViewHolder holder, int position, List<Object> payloads) {
        super.bindViewHolder(adapter, holder, position, payloads);
        // Alarms are queried on every bind and only the first one counts; the icon is active only
        // while its reminder time is still in the future, so a past alarm shows as inactive.
        List<AlarmItem> dataList = ApplicationModules.getInstance().getGreenDAOHelper().loadAlarmsForSchedule(data);
        if (dataList != null && dataList.size() > 0 && dataList.get(0).getTimeToRemindInMiliSecond() > System.currentTimeMillis()) {
            holder.ivAlarmIcon.setImageResource(R.drawable.alarm_active);
        } else {
            holder.ivAlarmIcon.setImageResource(R.drawable.alarm_inactive);
        }
        holder.tvStartOn.setText(data.startOn);
        // The name is decoded for display, while filter below searches the raw, undecoded value.
        String programName = SDKUtils.decodeShifted(data.programName);
        String bold = programName;
        // Bolds the text up to and including the first colon, e.g. "News: Late" becomes
        // "<b>News:</b> Late"; Html.fromHtml still interprets any other markup in the name.
        if (programName.contains(":")) {
            bold = programName.replaceFirst(":",":</b>");
            bold = "<b>"+bold;
        }
        holder.tvProgramName.setText(Html.fromHtml(bold));

        // The click listener is attached on every bind, but a GONE label cannot be clicked.
        holder.tvChannel.setVisibility(channel != null && showChannel ? View.VISIBLE : View.GONE);
        holder.tvChannel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), WrapActivity.class);
                intent.putExtra("ARG_TYPE", 5);
                intent.putExtra("data", channel);
                ActivityUtils.startActivity(intent);
            }
        });
        // Case-insensitive regex replacement, e.g. "truyenhinh1" shows as "TH-1"; a null
        // channelKey throws here.
        holder.tvChannel.setText(data.channelKey.replaceAll("(?i)TruyenHinh", "TH-"));
    }

    @Override
    public boolean filter(String s) {
        // The name is lower-cased and trimmed but s is used as given, so a query with capital
        // letters never matches.
        return (data.programName != null && data.programName.toLowerCase().trim().contains(s));
    }

    /*ViewHolder Class*/
    public static class ViewHolder extends FlexibleViewHolder {

        @BindView(R.id.ivAlarmIcon)
        public ImageView ivAlarmIcon;
        @BindView(R.id.tvStartOn)
        public TextView tvStartOn;
        @BindView(R.id.tvProgramName)
        public TextView tvProgramName;
        @BindView(R.id.llSetAlarm)
        public LinearLayout llSetAlarm;
        @BindView(R.id.tvChannel)
        public TextView tvChannel;
        public ViewHolder(View itemView, FlexibleAdapter adapter) {
            super(itemView, adapter);
            ButterKnife.bind(this, itemView);
        }
    }
}
