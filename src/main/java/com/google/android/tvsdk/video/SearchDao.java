/*
 * Stores search keywords with their creation time in the "search" table through greenDAO's
 * AbstractDao. createTable and dropTable manage the schema, and bindValues and readEntity convert
 * between Search objects and rows in the order id, keyword, createAt. Dates are kept as
 * millisecond numbers, and after an insert the row id is written back into the entity as its key.
 */
package com.google.android.tvsdk.video;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.Property;

public class SearchDao extends AbstractDao<Search, Long> {

    /**
     * Lowercase table name, matching the name quoted in the SQL below.
     */
    public static final String TABLENAME = "search";

    /**
     * Properties of entity Search.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        /**
         * The key column is "_id"; ordinals match cursor positions and bind indexes minus one.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Keyword = new Property(1, String.class, "keyword", false, "KEYWORD");
        public final static Property CreateAt = new Property(2, Date.class, "createAt", false, "CREATE_AT");
    }


    /**
     * Allows the DAO to be built without a session, as well as through the two-argument
     * constructor below.
     */
    public SearchDao(DaoConfig config) {
        super(config);
    }
    
    public SearchDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // KEYWORD is UNIQUE, so inserting a keyword that already exists fails with a constraint
        // error unless the caller replaces the row; SQLite still allows several NULL keywords.
        // Without AUTOINCREMENT, the key takes the next rowid after the current largest.
        db.execSQL("CREATE TABLE " + constraint + "\"search\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"KEYWORD\" TEXT UNIQUE ," + // 1: keyword
                "\"CREATE_AT\" INTEGER);"); // 2: createAt
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"search\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    public final void bindValues(DatabaseStatement stmt, Search entity) {
        // Clearing first keeps fields skipped as null from carrying over the previous entity's
        // bound values.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String keyword = entity.getKeyword();
        if (keyword != null) {
            stmt.bindString(2, keyword);
        }
 
        Date createAt = entity.getCreateAt();
        if (createAt != null) {
            // Dates are stored as epoch milliseconds, for example a Date 1000 ms after the epoch
            // is stored as 1000.
            stmt.bindLong(3, createAt.getTime());
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, Search entity) {
        // Same binding as the DatabaseStatement variant, for the platform statement type.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String keyword = entity.getKeyword();
        if (keyword != null) {
            stmt.bindString(2, keyword);
        }
 
        Date createAt = entity.getCreateAt();
        if (createAt != null) {
            stmt.bindLong(3, createAt.getTime());
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Search readEntity(Cursor cursor, int offset) {
        Search entity = new Search(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // keyword
            cursor.isNull(offset + 2) ? null : new Date(cursor.getLong(offset + 2)) // createAt
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Search entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKeyword(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // Overwrites every field, setting to null those whose columns are NULL.
        entity.setCreateAt(cursor.isNull(offset + 2) ? null : new Date(cursor.getLong(offset + 2)));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(Search entity, long rowId) {
        // Puts the SQLite row id into the entity so later updates address the inserted row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Search entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(Search entity) {
        // Needs a non-null entity, unlike getKey.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
