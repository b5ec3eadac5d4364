/*
 * Keeps programme reminders in the database and in AlarmManager in step. getAlarmItem yields the
 * stored alarm or a fresh unsaved one for the dialog, setAlarm stores it and sets it, and
 * deleteAlarm cancels it and removes it. All three build the broadcast through pendingIntent, so a
 * cancel matches the alarm that setAlarm set.
 */
package com.google.android.tvsdk.schedule;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.google.android.tvsdk.greendao.ApplicationModules;

import java.util.List;

/**
 * Reminders for programmes: finds the stored alarm of a schedule row, stores or removes an alarm
 * and sets or cancels its AlarmManager alarm at the remind time.
 */
public class AlarmItemsManager {

    /**
     * The alarm stored for this programme, or a new one with no reminder (0 minutes), which the
     * alarm dialog offers to add.
     */
    public static AlarmItem getAlarmItem(ScheduleItem scheduleItem) {
        // Several stored rows for one programme are possible here; only the first is used.
        List<AlarmItem> alarms = ApplicationModules.getInstance().getGreenDAOHelper().loadAlarmsForSchedule(scheduleItem);
        if (alarms.size() > 0) {
            return alarms.get(0);
        }
        // Zero minutes means no reminder yet; the schedule item is attached so the dialog can show
        // the programme without another lookup.
        AlarmItem alarmItem = new AlarmItem(0, scheduleItem.getScheduleId());
        alarmItem.setScheduleItem(scheduleItem);
        return alarmItem;
    }

    /** Stores the alarm (replacing its earlier row) and sets it at its remind time. */
    public static void setAlarm(Context context, AlarmItem alarmItem) {
        // The row is written before the PendingIntent is built, and that intent reads getId() for
        // its extra.
        ApplicationModules.getInstance().getGreenDAOHelper().insertAlarm(alarmItem);
        // RTC_WAKEUP takes wall-clock milliseconds and wakes the device when the reminder falls
        // due.
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The same PendingIntent replaces an alarm already set for this programme.
        alarmManager.set(AlarmManager.RTC_WAKEUP, alarmItem.getTimeToRemindInMiliSecond(), pendingIntent(context, alarmItem));
    }

    /** Removes the stored alarm and cancels its pending alarm. */
    public static void deleteAlarm(Context context, AlarmItem alarmItem) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Cancelling matches on action and component, not on extras, so the intent built here
        // matches the one setAlarm used.
        alarmManager.cancel(pendingIntent(context, alarmItem));
        ApplicationModules.getInstance().getGreenDAOHelper().deleteAlarm(alarmItem);
    }

    /**
     * A broadcast to AlarmReceiver, one per programme (the action is the alarm's key: date, start
     * time and channel), carrying the alarm's id.
     */
    public static PendingIntent pendingIntent(Context context, AlarmItem alarmItem) {
        // Intents that differ only in extras count as the same PendingIntent, so the per-programme
        // action is what keeps two reminders apart under the shared request code 0.
        Intent intent = new Intent(context, AlarmReceiver.class).setAction(alarmItem.getKey());
        intent.putExtra("alarm_id", alarmItem.getId());
        // FLAG_UPDATE_CURRENT refreshes the extra of an existing PendingIntent, and FLAG_IMMUTABLE
        // stops the system or other apps from altering it.
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
