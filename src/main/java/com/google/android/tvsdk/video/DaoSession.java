/*
 * Per-session holder of the five DAOs. The constructor clones each shared DaoConfig from
 * DaoMaster, gives the clone an identity scope of the requested type, builds the DAO on it and
 * registers it under its entity class. That registration is how the session's generic insert, load
 * and query calls find the right DAO. Because each config is cloned, every session keeps its own
 * entity cache, and clearAllCaches empties only this session's.
 */
package com.google.android.tvsdk.video;

import java.util.Map;

import com.google.android.tvsdk.schedule.AlarmItem;
import com.google.android.tvsdk.schedule.ChannelModel;
import com.google.android.tvsdk.schedule.FavoriteItem;
import com.google.android.tvsdk.schedule.ScheduleItem;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session clones; each holds this session's identity scope for its entity type.
     */
    private final DaoConfig alarmItemDaoConfig;
    private final DaoConfig channelModelDaoConfig;
    private final DaoConfig favoriteItemDaoConfig;
    private final DaoConfig scheduleItemDaoConfig;
    private final DaoConfig searchDaoConfig;

    private final AlarmItemDao alarmItemDao;
    private final ChannelModelDao channelModelDao;
    private final FavoriteItemDao favoriteItemDao;
    private final ScheduleItemDao scheduleItemDao;
    private final SearchDao searchDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps the table data but not the cache, so sessions never share cached entities;
        // every DAO class that DaoMaster registers must be present in the map.
        alarmItemDaoConfig = daoConfigMap.get(AlarmItemDao.class).clone();
        alarmItemDaoConfig.initIdentityScope(type);

        channelModelDaoConfig = daoConfigMap.get(ChannelModelDao.class).clone();
        channelModelDaoConfig.initIdentityScope(type);

        favoriteItemDaoConfig = daoConfigMap.get(FavoriteItemDao.class).clone();
        favoriteItemDaoConfig.initIdentityScope(type);

        scheduleItemDaoConfig = daoConfigMap.get(ScheduleItemDao.class).clone();
        scheduleItemDaoConfig.initIdentityScope(type);

        searchDaoConfig = daoConfigMap.get(SearchDao.class).clone();
        searchDaoConfig.initIdentityScope(type);

        // DAOs are built only after all configs exist; AlarmItemDao and FavoriteItemDao keep this
        // session so they can attach it to the entities they load.
        alarmItemDao = new AlarmItemDao(alarmItemDaoConfig, this);
        channelModelDao = new ChannelModelDao(channelModelDaoConfig, this);
        favoriteItemDao = new FavoriteItemDao(favoriteItemDaoConfig, this);
        scheduleItemDao = new ScheduleItemDao(scheduleItemDaoConfig, this);
        searchDao = new SearchDao(searchDaoConfig, this);

        // Maps each entity class to its DAO for AbstractDaoSession's generic methods; inserting an
        // AlarmItem through the session is routed to alarmItemDao.
        registerDao(AlarmItem.class, alarmItemDao);
        registerDao(ChannelModel.class, channelModelDao);
        registerDao(FavoriteItem.class, favoriteItemDao);
        registerDao(ScheduleItem.class, scheduleItemDao);
        registerDao(Search.class, searchDao);
    }

    /** Empties the identity scope (entity cache) of every DAO. */
    public void clearAllCaches() {
        // Needed when rows change without going through these DAOs, such as by raw SQL; until then
        // a cached entity is returned with its old values.
        alarmItemDaoConfig.clearIdentityScope();
        channelModelDaoConfig.clearIdentityScope();
        favoriteItemDaoConfig.clearIdentityScope();
        scheduleItemDaoConfig.clearIdentityScope();
        searchDaoConfig.clearIdentityScope();
    }

    /**
     * The getters return the same DAO instance for the whole life of the session.
     */
    public AlarmItemDao getAlarmItemDao() {
        return alarmItemDao;
    }

    public ChannelModelDao getChannelModelDao() {
        return channelModelDao;
    }

    public FavoriteItemDao getFavoriteItemDao() {
        return favoriteItemDao;
    }

    public ScheduleItemDao getScheduleItemDao() {
        return scheduleItemDao;
    }

    public SearchDao getSearchDao() {
        return searchDao;
    }

}
