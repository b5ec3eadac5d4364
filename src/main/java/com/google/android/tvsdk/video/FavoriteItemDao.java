/*
 * greenDAO access object for FavoriteItem rows. bindValues writes id, name, channelId and note
 * into a statement, and readEntity rebuilds or refreshes an entity from a cursor row. A null id
 * marks an entity not yet inserted, and updateKeyAfterInsert fills it from SQLite's rowid. Every
 * loaded or inserted entity is given this DAO's session, which its to-one channel getter uses.
 */
package com.google.android.tvsdk.video;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.google.android.tvsdk.schedule.FavoriteItem;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps FavoriteItem to the FAVORITE_ITEM table: id, name, channelId (to-one ChannelModel), note.
 * Loaded entities get the session attached.
 */
public class FavoriteItemDao extends AbstractDao<FavoriteItem, Long> {

    public static final String TABLENAME = "FAVORITE_ITEM";

    /**
     * Properties of entity FavoriteItem.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 3 must match createTable's column order and readEntity's cursor offsets.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        /**
         * An int, to match ChannelModel's primitive int key that it refers to; it is never null,
         * which fits the NOT NULL column.
         */
        public final static Property ChannelId = new Property(2, int.class, "channelId", false, "CHANNEL_ID");
        public final static Property Note = new Property(3, String.class, "note", false, "NOTE");
    }

    /**
     * Kept so attachEntity can give each FavoriteItem the session for resolving its ChannelModel.
     */
    private DaoSession daoSession;


    public FavoriteItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id as INTEGER PRIMARY KEY aliases the rowid, so a row inserted with a null id is given
        // a new one; name and note may be NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"FAVORITE_ITEM\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"CHANNEL_ID\" INTEGER NOT NULL ," + // 2: channelId
                "\"NOTE\" TEXT);"); // 3: note
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FAVORITE_ITEM\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FavoriteItem entity) {
        // Cleared first because greenDAO reuses statements; a null id, name or note is then left
        // unbound and stored as NULL instead of the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        // channelId is always bound, since a primitive cannot be null.
        stmt.bindLong(3, entity.getChannelId());
 
        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(4, note);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FavoriteItem entity) {
        // Mirror of the DatabaseStatement overload; keep both binding the same columns in the same
        // order.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        stmt.bindLong(3, entity.getChannelId());
 
        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(4, note);
        }
    }

    @Override
    protected final void attachEntity(FavoriteItem entity) {
        // super adds the entity to the identity scope; the session set next lets its to-one
        // channel getter load through this session.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start, so the same code reads rows from queries
        // joining other tables.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public FavoriteItem readEntity(Cursor cursor, int offset) {
        // Constructor order is id, name, channelId, note; NULL text and id columns become null,
        // and channelId is read as a plain int.
        FavoriteItem entity = new FavoriteItem( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.getInt(offset + 2), // channelId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // note
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, FavoriteItem entity, int offset) {
        // Refreshes an existing instance in place, in the same order as the constructor call
        // above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setChannelId(cursor.getInt(offset + 2));
        entity.setNote(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(FavoriteItem entity, long rowId) {
        // The rowid SQLite assigned becomes the id, so later updates and deletes find the row; the
        // first insert into an empty table gives id 1.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(FavoriteItem entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FavoriteItem entity) {
        // A null id means the entity was never inserted; save uses this to choose between insert
        // and update.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
