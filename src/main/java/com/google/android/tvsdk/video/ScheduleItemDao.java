/*
 * Maps ScheduleItem objects to rows of the SCHEDULE_ITEM table through greenDAO's AbstractDao. The
 * static createTable and dropTable calls manage the schema, and bindValues, readKey and readEntity
 * turn objects into statement parameters and cursor rows into objects. All of them share one
 * column order: scheduleId, channelKey, dateOn, startOn, programName. After an insert,
 * updateKeyAfterInsert writes the new row id back into the entity, so getKey and hasKey then
 * report it.
 */
package com.google.android.tvsdk.video;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.google.android.tvsdk.schedule.ScheduleItem;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.Property;

public class ScheduleItemDao extends AbstractDao<ScheduleItem, Long> {

    /**
     * Table name, matching the name quoted in createTable and dropTable.
     */
    public static final String TABLENAME = "SCHEDULE_ITEM";

    /**
     * Properties of entity ScheduleItem.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal gives the column's position in the cursor, and one less than its bind
         * index. The key column is named "scheduleId", not "_id".
         */
        public final static Property ScheduleId = new Property(0, Long.class, "scheduleId", true, "scheduleId");
        public final static Property ChannelKey = new Property(1, String.class, "channelKey", false, "CHANNEL_KEY");
        public final static Property DateOn = new Property(2, String.class, "dateOn", false, "DATE_ON");
        public final static Property StartOn = new Property(3, String.class, "startOn", false, "START_ON");
        public final static Property ProgramName = new Property(4, String.class, "programName", false, "PROGRAM_NAME");
    }


    /**
     * Only a session-aware constructor is offered here, so this DAO is always created with a
     * DaoSession.
     */
    public ScheduleItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, running this on an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT on the key keeps SQLite from reusing ids of deleted rows; new ids always
        // grow.
        db.execSQL("CREATE TABLE " + constraint + "\"SCHEDULE_ITEM\" (" +
                "\"scheduleId\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: scheduleId
                "\"CHANNEL_KEY\" TEXT," + // 1: channelKey
                "\"DATE_ON\" TEXT," + // 2: dateOn
                "\"START_ON\" TEXT," + // 3: startOn
                "\"PROGRAM_NAME\" TEXT);"); // 4: programName
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SCHEDULE_ITEM\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    public final void bindValues(DatabaseStatement stmt, ScheduleItem entity) {
        // Only non-null fields are bound below, so earlier bindings must be cleared; cleared
        // parameters are written as NULL rather than the previous entity's values.
        stmt.clearBindings();
 
        Long scheduleId = entity.getScheduleId();
        // A null id leaves parameter 1 NULL, and SQLite then assigns the next row id to the
        // INTEGER PRIMARY KEY. For example, an item with only channelKey "abc" binds just index 2.
        if (scheduleId != null) {
            stmt.bindLong(1, scheduleId);
        }
 
        String channelKey = entity.getChannelKey();
        if (channelKey != null) {
            stmt.bindString(2, channelKey);
        }
 
        String dateOn = entity.getDateOn();
        if (dateOn != null) {
            stmt.bindString(3, dateOn);
        }
 
        String startOn = entity.getStartOn();
        if (startOn != null) {
            stmt.bindString(4, startOn);
        }
 
        String programName = entity.getProgramName();
        if (programName != null) {
            stmt.bindString(5, programName);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, ScheduleItem entity) {
        // Same binding as the DatabaseStatement variant above, for the platform SQLiteStatement
        // type; both must stay in the same column order.
        stmt.clearBindings();
 
        Long scheduleId = entity.getScheduleId();
        if (scheduleId != null) {
            stmt.bindLong(1, scheduleId);
        }
 
        String channelKey = entity.getChannelKey();
        if (channelKey != null) {
            stmt.bindString(2, channelKey);
        }
 
        String dateOn = entity.getDateOn();
        if (dateOn != null) {
            stmt.bindString(3, dateOn);
        }
 
        String startOn = entity.getStartOn();
        if (startOn != null) {
            stmt.bindString(4, startOn);
        }
 
        String programName = entity.getProgramName();
        if (programName != null) {
            stmt.bindString(5, programName);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset is where this entity's columns begin in the cursor, so the key is read at
        // offset + 0; a NULL column gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ScheduleItem readEntity(Cursor cursor, int offset) {
        // Each column is null-checked first, because Cursor.getLong on a NULL value returns 0
        // rather than null.
        ScheduleItem entity = new ScheduleItem(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // scheduleId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // channelKey
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // dateOn
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // startOn
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // programName
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ScheduleItem entity, int offset) {
        // Fills an existing object instead of creating one; fields whose columns are NULL are set
        // to null, not left unchanged.
        entity.setScheduleId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setChannelKey(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDateOn(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setStartOn(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setProgramName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(ScheduleItem entity, long rowId) {
        // Stores the SQLite row id as the entity's key, so a later update or delete of this object
        // targets the inserted row.
        entity.setScheduleId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ScheduleItem entity) {
        // A null entity gives a null key here, but hasKey below needs a non-null entity.
        if(entity != null) {
            return entity.getScheduleId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(ScheduleItem entity) {
        return entity.getScheduleId() != null;
    }

    /** @inheritdoc */
    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
