/*
 * Wraps one greenDAO session with reads and writes for schedules, alarms, favorites and saved
 * searches. Every data method checks the session first: with no session, writes do nothing and
 * loads return a new empty list. After a database change, alarm writes post "updateAlarm" carrying
 * the alarm and favorite writes post "updateFavorite" with no payload through EventBusHelper, so
 * listeners can reload. The Context argument is not kept.
 */
package com.google.android.tvsdk.greendao;

import android.content.Context;

import com.google.android.tvsdk.schedule.AlarmItem;
import com.google.android.tvsdk.schedule.FavoriteItem;
import com.google.android.tvsdk.schedule.ScheduleItem;
import com.google.android.tvsdk.video.AlarmItemDao;
import com.google.android.tvsdk.video.DaoSession;
import com.google.android.tvsdk.video.FavoriteItemDao;
import com.google.android.tvsdk.video.ScheduleItemDao;
import com.google.android.tvsdk.video.Search;
import com.google.android.tvsdk.video.SearchDao;
import com.google.android.utils.bus.MessageEvent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;

import unnamed.EventBusHelper;
import org.greenrobot.greendao.query.QueryBuilder;

public class GreenDAOHelper {

    public DaoSession daoSession;

    public GreenDAOHelper(Context context, DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    public void saveSchedules(List<ScheduleItem> schedules) {
        if (daoSession == null || schedules == null) {
            return;
        }

        ScheduleItemDao dao = daoSession.getScheduleItemDao();

        // saveInTx writes the whole list in one transaction; each item is updated when it already
        // has a key and inserted otherwise.
        dao.saveInTx(schedules);
    }

    public void insertAlarm(AlarmItem alarm) {
        if (daoSession == null || alarm == null) {
            return;
        }

        AlarmItemDao dao = daoSession.getAlarmItemDao();
        dao.insertOrReplace(alarm); // an edited alarm is already stored under its id, where a plain insert fails

        // Posted only after the write returns, so a listener that reloads alarms sees the new row.
        EventBusHelper.post("updateAlarm", new MessageEvent(alarm));
    }

    public List<FavoriteItem> loadFavorites() {
        if (daoSession == null) {
            return new ArrayList<>();
        }

        FavoriteItemDao dao = daoSession.getFavoriteItemDao();

        return dao.loadAll();
    }

    public void saveFavorite(FavoriteItem item) {
        if (daoSession == null || item == null) {
            return;
        }

        FavoriteItemDao dao = daoSession.getFavoriteItemDao();
        // save updates a favorite that already has a key and inserts one that has none.
        dao.save(item);

        EventBusHelper.post("updateFavorite");
    }

    public void saveSearch(String keyword) {
        if (daoSession == null) {
            return;
        }

        SearchDao dao = daoSession.getSearchDao();
        // Each call stores a new Search stamped with the current time; a row is replaced only when
        // the new entity's key matches a stored one.
        dao.insertOrReplace(new Search(keyword, new Date()));
    }

    public DaoSession getDaoSession() {
        return this.daoSession;
    }

    public void deleteAlarm(AlarmItem alarm) {

        if (daoSession == null || alarm == null) {
            return;
        }

        AlarmItemDao dao = daoSession.getAlarmItemDao();
        // The row is found by the alarm's key, so the passed object must carry the stored id.
        dao.delete(alarm);

        EventBusHelper.post("updateAlarm", new MessageEvent(alarm));
    }

    public void deleteFavoriteByChannelId(int channelId) {
        if (daoSession == null) {
            return;
        }

        QueryBuilder<FavoriteItem> builder = daoSession.queryBuilder(FavoriteItem.class);

        builder.where(FavoriteItemDao.Properties.ChannelId.eq(channelId));

        // This delete runs in SQL and leaves matching entities in the session's identity cache, so
        // clearing all caches next keeps later loads from handing back removed favorites.
        builder.buildDelete().executeDeleteWithoutDetachingEntities();
        daoSession.clearAllCaches();

        EventBusHelper.post("updateFavorite");
    }

    public List<AlarmItem> loadAlarms() {
        if (daoSession == null) {
            return new ArrayList<>();
        }

        AlarmItemDao dao = daoSession.getAlarmItemDao();

        return dao.loadAll();
    }

    public List<ScheduleItem> loadSchedules(DateTime dateOn, String channelKey) {
        if (daoSession == null || dateOn == null) {
            return new ArrayList<>();
        }

        ScheduleItemDao dao = daoSession.getScheduleItemDao();
        QueryBuilder<ScheduleItem> builder = dao.queryBuilder();
        // DateOn is compared as a yyyy-MM-dd string, so only the day of dateOn counts and its time
        // of day is ignored; both conditions must hold.
        builder.where(ScheduleItemDao.Properties.DateOn.eq(dateOn.toString("yyyy-MM-dd")),
                ScheduleItemDao.Properties.ChannelKey.eq(channelKey));

        return builder.build().list();
    }

    public List<AlarmItem> loadAlarmsForSchedule(ScheduleItem schedule) {
        if (daoSession == null) {
            return new ArrayList<>();
        }

        AlarmItemDao dao = daoSession.getAlarmItemDao();

        QueryBuilder<AlarmItem> builder = dao.queryBuilder();
        // Joins each alarm to its schedule row through ScheduleId and keeps alarms whose schedule
        // has the same day, channel key and start. The schedule argument must be non-null, as its
        // fields are read directly.
        builder.join(AlarmItemDao.Properties.ScheduleId, ScheduleItem.class)
                .where(ScheduleItemDao.Properties.DateOn.eq(schedule.dateOn),
                        ScheduleItemDao.Properties.ChannelKey.eq(schedule.channelKey),
                        ScheduleItemDao.Properties.StartOn.eq(schedule.startOn));

        return builder.build().list();
    }

    public List<Search> searchByKeyword(String keyword) {
        if (daoSession == null) {
            return new ArrayList<>();
        }

        SearchDao dao = daoSession.getSearchDao();
        QueryBuilder<Search> builder = dao.queryBuilder();
        // The keyword is wrapped in % on both sides, so "new" matches "news" and "renew"; any % or
        // _ inside the keyword also acts as a wildcard.
        builder.where(SearchDao.Properties.Keyword.like("%" + keyword + "%"));

        return builder.list();
    }
}
