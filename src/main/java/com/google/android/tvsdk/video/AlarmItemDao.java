/*
 * greenDAO access object for AlarmItem rows. bindValues writes an entity's fields into an insert
 * or update statement in column order, and readEntity builds or refreshes an entity from a cursor
 * row. The key methods let AbstractDao tell rows not yet inserted (null id) from stored ones.
 * DaoMaster calls createTable and dropTable, and the kept DaoSession is handed by attachEntity to
 * every entity loaded or inserted.
 */
package com.google.android.tvsdk.video;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.google.android.tvsdk.schedule.AlarmItem;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps AlarmItem to the ALARM_ITEM table: id, remindBeforeInMinute, enabledVibrate, scheduleId
 * (to-one ScheduleItem). Loaded entities get the session attached, so getScheduleItem resolves.
 */
public class AlarmItemDao extends AbstractDao<AlarmItem, Long> {

    public static final String TABLENAME = "ALARM_ITEM";

    /**
     * Properties of entity AlarmItem.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 3 must match the column order in createTable and the cursor offsets in
         * readEntity; the key maps to SQLite's _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property RemindBeforeInMinute = new Property(1, int.class, "remindBeforeInMinute", false, "REMIND_BEFORE_IN_MINUTE");
        public final static Property EnabledVibrate = new Property(2, boolean.class, "enabledVibrate", false, "ENABLED_VIBRATE");
        /**
         * A primitive long, so it is never null, which matches the NOT NULL column.
         */
        public final static Property ScheduleId = new Property(3, long.class, "scheduleId", false, "SCHEDULE_ID");
    }

    /**
     * Kept so attachEntity can give each AlarmItem the session its to-one getScheduleItem loads
     * through.
     */
    private DaoSession daoSession;


    public AlarmItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // INTEGER PRIMARY KEY makes _id an alias of SQLite's rowid, so a row inserted with a null
        // id is given a new one.
        db.execSQL("CREATE TABLE " + constraint + "\"ALARM_ITEM\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"REMIND_BEFORE_IN_MINUTE\" INTEGER NOT NULL ," + // 1: remindBeforeInMinute
                "\"ENABLED_VIBRATE\" INTEGER NOT NULL ," + // 2: enabledVibrate
                "\"SCHEDULE_ID\" INTEGER NOT NULL );"); // 3: scheduleId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ALARM_ITEM\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AlarmItem entity) {
        // Statement indexes are 1-based, one past the Property ordinal; clearing first matters
        // because greenDAO reuses statements, and a skipped null id must bind as NULL, not as the
        // previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getRemindBeforeInMinute());
        // SQLite has no boolean type, so true is stored as 1 and false as 0.
        stmt.bindLong(3, entity.getEnabledVibrate() ? 1L: 0L);
        stmt.bindLong(4, entity.getScheduleId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AlarmItem entity) {
        // Same binding as the DatabaseStatement overload; greenDAO uses one or the other depending
        // on the database wrapper, so both must change together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getRemindBeforeInMinute());
        stmt.bindLong(3, entity.getEnabledVibrate() ? 1L: 0L);
        stmt.bindLong(4, entity.getScheduleId());
    }

    @Override
    protected final void attachEntity(AlarmItem entity) {
        // super registers the entity in the identity scope; the session set next lets its to-one
        // getter load through this session.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor, so the same code also reads
        // rows from queries that join other tables.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public AlarmItem readEntity(Cursor cursor, int offset) {
        // enabledVibrate is read as a short and compared with zero, so a stored 1 gives true; a
        // NULL id stays null.
        AlarmItem entity = new AlarmItem( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // remindBeforeInMinute
            cursor.getShort(offset + 2) != 0, // enabledVibrate
            cursor.getLong(offset + 3) // scheduleId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, AlarmItem entity, int offset) {
        // Refreshes an existing instance in place, in the same column order as the constructor
        // call above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRemindBeforeInMinute(cursor.getInt(offset + 1));
        entity.setEnabledVibrate(cursor.getShort(offset + 2) != 0);
        entity.setScheduleId(cursor.getLong(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(AlarmItem entity, long rowId) {
        // After an insert the new rowid becomes the entity's id, so later updates and deletes find
        // the row; inserting with a null id into an empty table gives id 1.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(AlarmItem entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AlarmItem entity) {
        // A null id marks an entity not yet inserted; greenDAO's save relies on this to choose
        // between insert and update.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows update and refresh on these entities.
        return true;
    }
    
}
