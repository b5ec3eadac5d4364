/*
 * Draws one FixturesMatch.Datum as a football fixture row and wires its two buttons.
 * bindViewHolder fills logos, names and tournament, then picks a mode: a live match, when the
 * feature switch is on, shows scores and opens playback after a full-screen ad; otherwise the
 * button sets a wake-up alarm for kickoff through AlarmManager and LiveAlarmReceiver. Score style
 * follows data.level, and the kickoff time shown goes through the same local-time conversion as
 * the alarm. The judge button also shows a full-screen ad, then opens WrapActivity with the match.
 */
package com.google.android.tvsdk.extended.match;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.tvsdk.R;
import com.google.android.tvsdk.SDKUtils;
import com.google.android.tvsdk.WrapActivity;
import com.google.android.utils.MyUtils;
import com.google.android.utils.ads.FullAdListener;
import com.google.android.utils.base.AbstractItem;
import com.google.android.utils.base.LBaseSupportActivity;

import java.io.Serializable;
import java.util.Calendar;
import java.util.List;

import unnamed.ActivityCallbacks;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ColorUtils;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IHeader;
import eu.davidea.flexibleadapter.items.ISectionable;
import eu.davidea.viewholders.ExpandableViewHolder;
import com.blankj.utilcode.util.ToastUtils;

public class ItemLiveFootball extends AbstractItem<FixturesMatch.Datum, ItemLiveFootball.ViewHolder> implements ISectionable<ItemLiveFootball.ViewHolder, IHeader>, Serializable {
    public ItemLiveFootball(String identifier, FixturesMatch.Datum datum) {
        super(identifier, datum);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_live_football;
    }

    @Override
    public ViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> itemAdapter) {
        return new ViewHolder(view, itemAdapter);
    }

    /**
     * Holders are reused for other rows, so each branch below sets visibility, text, listener and
     * style explicitly instead of trusting what an earlier bind left.
     */
    @Override
    public void bindViewHolder(FlexibleAdapter itemAdapter, ViewHolder holder, int position, List list) {
        super.bindViewHolder(itemAdapter, holder, position, list);
        MyUtils.loadImageWithPlaceholder(data.clubOne.logo, holder.onelogo);
        MyUtils.loadImageWithPlaceholder(data.clubTwo.logo, holder.twologo);
        holder.onename.setText(data.clubOne.name);
        holder.twoname.setText(data.clubTwo.name);
        holder.tourname.setText(data.tournamentName);
        // INVISIBLE keeps the button's space in the layout, unlike GONE.
        holder.btn_judge.setVisibility(data.isJudge == 1 ? View.VISIBLE : View.INVISIBLE);
        // The listener is reset on every bind, even while hidden, so it always refers to this
        // row's data.
        holder.btn_judge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row's context is cast to LBaseSupportActivity, so the row must be shown
                // inside such an activity or the click throws ClassCastException.
                MyUtils.showFullAd((LBaseSupportActivity) holder.itemView.getContext(), new FullAdListener() {
                    @Override
                    public void onAdClosed(int rate) {

                        // Navigation waits until the ad is closed.
                        Intent intent = new Intent(v.getContext(), WrapActivity.class);
                        // WrapActivity gets ARG_TYPE 3 and the match under "data"; putExtra takes
                        // the Datum as a Serializable.
                        intent.putExtra("ARG_TYPE", 3);
                        intent.putExtra("data", data);
                        ActivityUtils.startActivity(intent);
                    }

                    @Override
                    public void onAdClicked() {
                        // Each ad event is passed on to ActivityCallbacks with this listener as
                        // its source.
                        ActivityCallbacks.notifyAdClicked(this);
                    }

                    @Override
                    public void onAdCreate() {
                        ActivityCallbacks.notifyAdCreate(this);
                    }

                    @Override
                    public void onAdLoaded() {
                        ActivityCallbacks.notifyAdLoaded(this);
                    }

                    @Override
                    public void onAdDisplayed() {
                        ActivityCallbacks.notifyAdDisplayed(this);
                    }
                });
            }
        });
        // Both conditions are needed; a live match with the switch off still gets the alarm
        // button.
        if (data.isLive == 1 && MyUtils.isFeatureEnabled()) {
            holder.btn_live.setBackgroundResource(R.color.color_btn_live_normal);
            holder.btn_live.setText(R.string.live);
            // Replaces any alarm listener left on a reused holder by the other branch.
            holder.btn_live.setOnClickListener(v -> MyUtils.showFullAd((LBaseSupportActivity) holder.itemView.getContext(),
                    new FullAdListener() {
                        @Override
                        public void onAdClosed(int rate) {
                            // Playback starts only after the ad closes, with the row's context and
                            // match.
                            MyPlayActivity.start(v.getContext(), data);
                        }

                        @Override
                        public void onAdClicked() {
                            ActivityCallbacks.notifyAdClicked(this);
                        }

                        @Override
                        public void onAdCreate() {
                            ActivityCallbacks.notifyAdCreate(this);
                        }

                        @Override
                        public void onAdLoaded() {
                            ActivityCallbacks.notifyAdLoaded(this);
                        }

                        @Override
                        public void onAdDisplayed() {
                            ActivityCallbacks.notifyAdDisplayed(this);
                        }
                    }));

            // Scores are made visible here because the alarm branch hides them on shared holders.
            holder.tv_club_one_goals.setVisibility(View.VISIBLE);
            holder.tv_club_one_goals.setText(String.valueOf(data.goalOne));

            holder.tv_club_two_goals.setVisibility(View.VISIBLE);
            holder.tv_club_two_goals.setText(String.valueOf(data.goalTwo));
        } else {
            holder.btn_live.setBackgroundResource(R.color.color_btn_alarm_normal);
            holder.btn_live.setText(R.string.alarm);
            holder.btn_live.setOnClickListener(v -> {
                // The action holds the match id because PendingIntent matching ignores extras;
                // with it, match 42 gets action arg_match_42 and its own alarm, separate from
                // other matches.
                Intent intent = new Intent(v.getContext(), LiveAlarmReceiver.class);
                intent.putExtra("arg_match", data);
                intent.setAction("arg_match_" + data.id);
                // Request code and flags 0 give back the PendingIntent already held for this
                // match, if any, so cancel below reaches the earlier alarm.
                PendingIntent sender = PendingIntent.getBroadcast(v.getContext(), 0, intent, 0);

                AlarmManager alarmManager = (AlarmManager) v.getContext().getSystemService(Context.ALARM_SERVICE);
                // Any earlier alarm for this match is removed first; if kickoff has passed, none
                // is set again, so a tap then leaves no alarm.
                alarmManager.cancel(sender);
                Calendar calendar = Calendar.getInstance();
                // Starts from now and overwrites the date and time fields; month goes from 1-based
                // to 0-based (5 becomes 4), and milliseconds keep the current value.
                calendar.set(Calendar.DAY_OF_MONTH, data.date.day);
                calendar.set(Calendar.MONTH, data.date.month - 1);
                calendar.set(Calendar.YEAR, data.date.year);
                calendar.set(Calendar.HOUR_OF_DAY, data.hour);
                calendar.set(Calendar.MINUTE, data.minute);
                calendar.set(Calendar.SECOND, 0);
                // The same toLocalCalendar call is applied to the displayed time below, so the alarm
                // fires at the time the row shows.
                SDKUtils.toLocalCalendar(calendar);
                Calendar calendarNow = Calendar.getInstance();
                // Only a kickoff still in the future is scheduled.
                if (calendarNow.getTimeInMillis() < calendar.getTimeInMillis()) {
                    String alarmStr = SDKUtils.formatRemainingTime(v.getContext(), calendar.getTimeInMillis() - calendarNow.getTimeInMillis());
                    // Nothing is scheduled or shown if formatRemainingTime gives blank or null
                    // text.
                    if (!SDKUtils.isBlankOrNull(alarmStr)) {
                        // RTC_WAKEUP uses wall-clock time and wakes the device when it fires,
                        // delivering the broadcast to LiveAlarmReceiver.
                        alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), sender);
                        // The remaining-time text fills the match_alarm_notify format for the
                        // toast.
                        ToastUtils.showShort(String.format(v.getContext().getString(R.string.match_alarm_notify), alarmStr));
                    }
                }
            });

            // Scores are hidden outside live mode; old text stays but is not seen.
            holder.tv_club_one_goals.setVisibility(View.INVISIBLE);

            holder.tv_club_two_goals.setVisibility(View.INVISIBLE);
        }

        // Style is set in every branch so a reused row keeps no bold or colour from another match;
        // e.g. level 2 gives bold match_hot, level 0 or 3 normal black.
        if (data.level == 1) {
            holder.tv_club_one_goals.setTypeface(null, Typeface.BOLD);
            holder.tv_club_two_goals.setTypeface(null, Typeface.BOLD);

            holder.tv_club_one_goals.setTextColor(ColorUtils.getColor(R.color.black));
            holder.tv_club_two_goals.setTextColor(ColorUtils.getColor(R.color.black));
        } else if (data.level == 2) {
            holder.tv_club_one_goals.setTypeface(null, Typeface.BOLD);
            holder.tv_club_two_goals.setTypeface(null, Typeface.BOLD);

            holder.tv_club_one_goals.setTextColor(ColorUtils.getColor(R.color.match_hot));
            holder.tv_club_two_goals.setTextColor(ColorUtils.getColor(R.color.match_hot));
        } else {
            holder.tv_club_one_goals.setTypeface(null, Typeface.NORMAL);
            holder.tv_club_two_goals.setTypeface(null, Typeface.NORMAL);

            holder.tv_club_one_goals.setTextColor(ColorUtils.getColor(R.color.black));
            holder.tv_club_two_goals.setTextColor(ColorUtils.getColor(R.color.black));
        }

        // Built again for display; only hour and minute of the converted calendar are shown, each
        // passed through SDKUtils.padTwoDigits and joined with a colon.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, data.date.day);
        calendar.set(Calendar.MONTH, data.date.month - 1);
        calendar.set(Calendar.YEAR, data.date.year);
        calendar.set(Calendar.HOUR_OF_DAY, data.hour);
        calendar.set(Calendar.MINUTE, data.minute);
        calendar.set(Calendar.SECOND, 0);
        SDKUtils.toLocalCalendar(calendar);
        holder.time.setText(SDKUtils.padTwoDigits(calendar.get(Calendar.HOUR_OF_DAY)) + ":" + SDKUtils.padTwoDigits(calendar.get(Calendar.MINUTE)));
    }

    /**
     * A non-static inner class, so each holder keeps a reference to the ItemLiveFootball that
     * created it.
     */
    public class ViewHolder extends ExpandableViewHolder {
        @BindView(R.id.img_club_one_logo)
        public ImageView onelogo;
        @BindView(R.id.tv_club_one_name)
        public TextView onename;
        @BindView(R.id.tv_time)
        public TextView time;
        @BindView(R.id.tv_tournament)
        public TextView tourname;
        @BindView(R.id.img_club_two_logo)
        public ImageView twologo;
        @BindView(R.id.tv_club_one_goals)
        public TextView tv_club_one_goals;
        @BindView(R.id.tv_club_two_goals)
        public TextView tv_club_two_goals;
        @BindView(R.id.tv_club_two_name)
        public TextView twoname;
        @BindView(R.id.btn_live)
        public Button btn_live;
        @BindView(R.id.btn_judge)
        public Button btn_judge;

        public ViewHolder(View view, FlexibleAdapter<IFlexible> itemAdapter) {
            super(view, itemAdapter);
            // ButterKnife sets the @BindView fields through
            // ItemLiveFootball$ViewHolder_ViewBinding; bindViewHolder uses them right away.
            ButterKnife.bind(this, view);
        }
    }
}
