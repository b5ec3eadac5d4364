/*
 * greenDAO access object for ChannelModel rows. Unlike the other DAOs here, the key is a primitive
 * int taken from the entity, so every row carries its id before insert. key and code are public
 * fields, read and written directly rather than through accessors. readEntity builds through a
 * five-argument constructor and then sets key and code, so a column change must touch createTable,
 * Properties, both bindValues and both readEntity together.
 */
package com.google.android.tvsdk.video;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.google.android.tvsdk.schedule.ChannelModel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps ChannelModel to the CHANNEL_MODEL table: id (the channel's own id, the key), name, dataId,
 * img, group, key, code. key and code are stored too, since FragmentScheduleDetail fetches and
 * loads a channel's schedule by them.
 */
public class ChannelModelDao extends AbstractDao<ChannelModel, Long> {

    public static final String TABLENAME = "CHANNEL_MODEL";

    /**
     * Properties of entity ChannelModel.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        /**
         * The type int.class marks a key that can never be null; it maps to _id.
         */
        public final static Property Id = new Property(0, int.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property DataId = new Property(2, String.class, "dataId", false, "DATA_ID");
        public final static Property Img = new Property(3, String.class, "img", false, "IMG");
        /**
         * GROUP is an SQL keyword, which is why createTable quotes every column name.
         */
        public final static Property Group = new Property(4, String.class, "group", false, "GROUP");
        public final static Property Key = new Property(5, String.class, "key", false, "KEY");
        public final static Property Code = new Property(6, String.class, "code", false, "CODE");
    }


    public ChannelModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is NOT NULL because the int key always has a value; as INTEGER PRIMARY KEY it is
        // still the rowid, so a plain insert of an id already stored breaks the key, while
        // insertOrReplace overwrites that row.
        db.execSQL("CREATE TABLE " + constraint + "\"CHANNEL_MODEL\" (" +
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"DATA_ID\" TEXT," + // 2: dataId
                "\"IMG\" TEXT," + // 3: img
                "\"GROUP\" TEXT," + // 4: group
                "\"KEY\" TEXT," + // 5: key
                "\"CODE\" TEXT);"); // 6: code
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHANNEL_MODEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ChannelModel entity) {
        stmt.clearBindings();
        // The id is always bound, since a primitive cannot be null; only the text columns are
        // skipped when null and stay NULL after clearBindings.
        stmt.bindLong(1, entity.getId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String dataId = entity.getDataId();
        if (dataId != null) {
            stmt.bindString(3, dataId);
        }
 
        String img = entity.getImg();
        if (img != null) {
            stmt.bindString(4, img);
        }
 
        String group = entity.getGroup();
        if (group != null) {
            stmt.bindString(5, group);
        }
 
        // key and code are read straight from the public fields; as with the other text columns,
        // null leaves the column NULL.
        String key = entity.key;
        if (key != null) {
            stmt.bindString(6, key);
        }
 
        String code = entity.code;
        if (code != null) {
            stmt.bindString(7, code);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ChannelModel entity) {
        stmt.clearBindings();
        // Mirror of the DatabaseStatement overload; keep both binding the same columns in the same
        // order.
        stmt.bindLong(1, entity.getId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String dataId = entity.getDataId();
        if (dataId != null) {
            stmt.bindString(3, dataId);
        }
 
        String img = entity.getImg();
        if (img != null) {
            stmt.bindString(4, img);
        }
 
        String group = entity.getGroup();
        if (group != null) {
            stmt.bindString(5, group);
        }
 
        String key = entity.key;
        if (key != null) {
            stmt.bindString(6, key);
        }
 
        String code = entity.code;
        if (code != null) {
            stmt.bindString(7, code);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // No null check is needed, because the column is NOT NULL.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public ChannelModel readEntity(Cursor cursor, int offset) {
        // The constructor takes only the first five columns; key and code at offsets 5 and 6 are
        // set afterwards.
        ChannelModel entity = new ChannelModel( //
            cursor.getInt(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // dataId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // img
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // group
        );
        // A NULL column gives a null field, so a row saved without key or code reads back without
        // them.
        entity.key = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5); // key
        entity.code = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6); // code
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ChannelModel entity, int offset) {
        // Refreshes an existing instance in place, including the two public fields, in column
        // order.
        entity.setId(cursor.getInt(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDataId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setImg(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setGroup(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.key = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        entity.code = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ChannelModel entity, long rowId) {
        // Because _id aliases the rowid, the reported rowid equals the bound id, so the cast back
        // to int loses nothing for an id that came from an int.
        entity.setId((int) rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ChannelModel entity) {
        if(entity != null) {
            // Widens the int key to the Long that AbstractDao works with; id 42 becomes 42L.
            return (long) entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ChannelModel entity) {
        // A primitive key is always present, so there is no "not inserted yet" state to report;
        // save, which asks this, throws for ChannelModel, and insert, insertOrReplace or update
        // must be chosen directly.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
