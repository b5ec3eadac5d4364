/*
 * Stores a reminder for one scheduled programme as a greenDAO entity. The reminder links to its
 * ScheduleItem through scheduleId. The program, date, channel and reminder-time getters all read
 * that ScheduleItem through the lazy to-one getter. That getter needs a DaoSession set with
 * __setDaoSession first, otherwise it throws DaoException. delete, update and refresh likewise
 * need the DAO that the same call stores.
 */
package com.google.android.tvsdk.schedule;

import android.text.Html;

import com.google.android.tvsdk.SDKUtils;
import com.google.android.tvsdk.video.AlarmItemDao;
import com.google.android.tvsdk.video.DaoSession;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import org.greenrobot.greendao.DaoException;

public class AlarmItem{

    public Long id;
    public int remindBeforeInMinute;
    public boolean enabledVibrate;
    public long scheduleId;
    public ScheduleItem scheduleItem;
    /**
     * Records the scheduleId that the cached scheduleItem was loaded for, so a changed scheduleId
     * forces a reload.
     */
    public transient Long scheduleItem__resolvedKey;
    public transient DaoSession daoSession;
    public transient AlarmItemDao myDao;

    public AlarmItem() {
    }

    public AlarmItem(int remindBeforeInMinute, long scheduleId){
        // The id is the creation time in whole seconds, so two alarms built in the same second get
        // the same id.
        this.id = System.currentTimeMillis()/1000L;
        this.remindBeforeInMinute = remindBeforeInMinute;
        this.scheduleId = scheduleId;
    }

    public AlarmItem(Long id, int remindBeforeInMinute, boolean enabledVibrate, long scheduleId) {
        this.id = id;
        this.remindBeforeInMinute = remindBeforeInMinute;
        this.enabledVibrate = enabledVibrate;
        this.scheduleId = scheduleId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getRemindBeforeInMinute() {
        return remindBeforeInMinute;
    }

    public void setRemindBeforeInMinute(int remindBeforeInMinute) {
        this.remindBeforeInMinute = remindBeforeInMinute;
    }

    public boolean getEnabledVibrate() {
        return enabledVibrate;
    }

    public void setEnabledVibrate(boolean enabledVibrate) {
        this.enabledVibrate = enabledVibrate;
    }

    public long getScheduleId() {
        return scheduleId;
    }

    public void setScheduleId(long scheduleId) {
        this.scheduleId = scheduleId;
    }

    public String getKey(){
        // Joins the date, start time and channel key with no separator between them.
        return getScheduleItem().dateOn.concat(getScheduleItem().startOn).concat(getScheduleItem().channelKey);
    }

    public String getProgramName(){
        // Decodes the stored programme name with SDKUtils, then strips HTML markup to plain text.
        return Html.fromHtml(SDKUtils.decodeShifted(getScheduleItem().programName)).toString();
    }

    public String getDateOfSchedule(){
        return getScheduleItem().dateOn;
    }

    public String getChannelName(){
        return getScheduleItem().channelKey;
    }

    public long getTimeToRemindInMiliSecond(){
        // Parses the date and start time as one yyyy-MM-dd HH:mm value and subtracts the lead
        // time. For example, remindBeforeInMinute 15 gives 15*60*1000 = 900000 ms before the
        // programme starts.
        return DateTimeFormat.forPattern("yyyy-MM-dd HH:mm").parseDateTime(getDateOfSchedule()+" "+getStartOnTime()).getMillis()-(remindBeforeInMinute*60*1000);
    }

    public String getStartOnTime(){
        return getScheduleItem().startOn;
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public ScheduleItem getScheduleItem(){
        long __key = this.scheduleId;
        // The item is reloaded from the database whenever nothing has been resolved yet or
        // scheduleId has changed since the last load.
        if (scheduleItem__resolvedKey == null || !scheduleItem__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ScheduleItem scheduleItemNew = daoSession.getScheduleItemDao().load(__key);
            // The cached object and its key are written together under the lock, so another thread
            // never sees one without the other.
            synchronized (this) {
                scheduleItem = scheduleItemNew;
            	scheduleItem__resolvedKey = __key;
            }
        }
        return scheduleItem;
    }

    public void setScheduleItem(ScheduleItem scheduleItem) {
        if (scheduleItem == null) {
            throw new DaoException(
                    "To-one property 'scheduleId' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.scheduleItem = scheduleItem;
            // Takes the foreign key from the new item, so scheduleId and the cached object always
            // agree.
            scheduleId = scheduleItem.getScheduleId();
            scheduleItem__resolvedKey = scheduleId;
        }
    }
    
    public String getStartOn(){
    	// Reformats the yyyy-MM-dd date to dd-MM-yyyy and appends it after the start time, with a
    	// fixed word between them.
    	DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-MM-dd");
    	DateTime dateTime = formatter.parseDateTime(getDateOfSchedule());
    	return getStartOnTime().concat(" ng\u00e0y ").concat(dateTime.toString("dd-MM-yyyy")); 
    }

    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Detaching with null also clears myDao, so delete, update and refresh then throw.
        myDao = daoSession != null ? daoSession.getAlarmItemDao() : null;
    }

    /**
	* Convenient call
	* (entity needs to be attached to an entity context).
	*/
	public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
	* Convenient call
	* (entity needs to be attached to an entity context).
	*/
	public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /**
	* Convenient call
	* (entity needs to be attached to an entity context).
	*/
	public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

}
