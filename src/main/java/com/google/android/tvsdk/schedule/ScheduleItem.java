/*
 * Plain entity for one programme in a channel's schedule. ScheduleItemDao reads and writes it
 * through the constructors and accessors, and AlarmItemsManager copies its scheduleId into each
 * new AlarmItem.
 */
package com.google.android.tvsdk.schedule;

/**
 * One programme of a channel's schedule, a greenDAO entity stored by ScheduleItemDao in the
 * SCHEDULE_ITEM table. dateOn is "yyyy-MM-dd", startOn "HH:mm".
 */
public class ScheduleItem {

    /**
     * A boxed Long, so it may be null; new alarms store it as their schedule reference.
     */
    public Long scheduleId;
    /**
     * Together with dateOn and startOn, identifies the programme that an alarm's key names.
     */
    public String channelKey;
    public String dateOn;
    public String startOn;
    public String programName;

    /**
     * No-argument constructor for code that fills the entity field by field through the setters.
     */
    public ScheduleItem() {
    }

    /**
     * All-field constructor; the argument order is id, channel, date, time, name.
     */
    public ScheduleItem(Long scheduleId, String channelKey, String dateOn, String startOn, String programName) {
        this.scheduleId = scheduleId;
        this.channelKey = channelKey;
        this.dateOn = dateOn;
        this.startOn = startOn;
        this.programName = programName;
    }

    public Long getScheduleId() {
        return scheduleId;
    }

    public void setScheduleId(Long scheduleId) {
        this.scheduleId = scheduleId;
    }

    public String getChannelKey() {
        return channelKey;
    }

    public void setChannelKey(String channelKey) {
        this.channelKey = channelKey;
    }

    public String getDateOn() {
        return dateOn;
    }

    public void setDateOn(String dateOn) {
        this.dateOn = dateOn;
    }

    public String getStartOn() {
        return startOn;
    }

    public void setStartOn(String startOn) {
        this.startOn = startOn;
    }

    public String getProgramName() {
        return programName;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }
}
