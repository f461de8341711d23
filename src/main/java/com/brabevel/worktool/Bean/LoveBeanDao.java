/*
 * Maps LoveBean objects to rows of the LOVE_BEAN table for greenDAO. It creates and drops the
 * table, binds entity fields to statement parameters, and rebuilds entities from cursor rows. The
 * Properties ordinals, the column order in createTable, the 1-based bind positions and the 0-based
 * cursor offsets all follow the same sequence, so a new column has to be added at the same place
 * in each of them. The key is a nullable Long that SQLite autoincrements and that is written back
 * after insert.
 */
package com.brabevel.worktool.Bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "LOVE_BEAN".
*/
public class LoveBeanDao extends AbstractDao<LoveBean, Long> {

    /**
     * Table name used by the generated SQL and by the library's own statements.
     */
    public static final String TABLENAME = "LOVE_BEAN";

    /**
     * Properties of entity LoveBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the "_id" primary key; each ordinal equals the cursor offset and is one
         * less than the bind index.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property LoveID = new Property(1, String.class, "loveID", false, "LOVE_ID");
        public final static Property LoveType = new Property(2, String.class, "loveType", false, "LOVE_TYPE");
        public final static Property LoveName = new Property(3, String.class, "loveName", false, "LOVE_NAME");
        public final static Property LoveValue = new Property(4, String.class, "loveValue", false, "LOVE_VALUE");
        public final static Property LoveSorc = new Property(5, String.class, "loveSorc", false, "LOVE_SORC");
        /**
         * The two boolean properties are stored as INTEGER 0 or 1.
         */
        public final static Property IsStrat = new Property(6, boolean.class, "isStrat", false, "IS_STRAT");
        public final static Property IsTop = new Property(7, boolean.class, "isTop", false, "IS_TOP");
        public final static Property Time = new Property(8, String.class, "time", false, "TIME");
        public final static Property Sort = new Property(9, int.class, "sort", false, "SORT");
    }


    /**
     * Used without a session, so no DaoSession is attached.
     */
    public LoveBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Used by DaoSession, which passes itself so the DAO is attached to that session.
     */
    public LoveBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists the statement does nothing on an existing table instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE ").append(constraint).append("\"LOVE_BEAN\" (");
        // AUTOINCREMENT lets SQLite assign the id when the id parameter is left unbound, which
        // happens when the bean's id is null.
        builder.append("\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ");
        // UNIQUE on LOVE_ID makes an insert-or-replace with an existing loveID remove the old row
        // and store the new one.
        builder.append(",\"LOVE_ID\" TEXT UNIQUE ");
        builder.append(",\"LOVE_TYPE\" TEXT");
        builder.append(",\"LOVE_NAME\" TEXT");
        builder.append(",\"LOVE_VALUE\" TEXT");
        builder.append(",\"LOVE_SORC\" TEXT");
        // Primitive fields are always bound, so these columns can be declared NOT NULL.
        builder.append(",\"IS_STRAT\" INTEGER NOT NULL ");
        builder.append(",\"IS_TOP\" INTEGER NOT NULL ");
        builder.append(",\"TIME\" TEXT");
        builder.append(",\"SORT\" INTEGER NOT NULL );");
        db.execSQL(builder.toString());
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists decides whether dropping a missing table is silently ignored.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOVE_BEAN\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, LoveBean entity) {
        // Clears the previous bindings because statements are reused; a null field is then left
        // unbound and stored as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Bind index 1 carries the id; each later index is the property ordinal plus one.
            stmt.bindLong(1, id);
        }
 
        String loveID = entity.getLoveID();
        if (loveID != null) {
            stmt.bindString(2, loveID);
        }
 
        String loveType = entity.getLoveType();
        if (loveType != null) {
            stmt.bindString(3, loveType);
        }
 
        String loveName = entity.getLoveName();
        if (loveName != null) {
            stmt.bindString(4, loveName);
        }
 
        String loveValue = entity.getLoveValue();
        if (loveValue != null) {
            stmt.bindString(5, loveValue);
        }
 
        String loveSorc = entity.getLoveSorc();
        if (loveSorc != null) {
            stmt.bindString(6, loveSorc);
        }
        // true is bound as 1 and false as 0; readEntity turns any nonzero value back into true.
        stmt.bindLong(7, entity.getIsStrat() ? 1L: 0L);
        stmt.bindLong(8, entity.getIsTop() ? 1L: 0L);
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(9, time);
        }
        // sort is an int, so it is always bound, and 0 is stored when it was never set.
        stmt.bindLong(10, entity.getSort());
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, LoveBean entity) {
        // Same binding as the overload above but for Android's SQLiteStatement, so any change must
        // be made in both.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String loveID = entity.getLoveID();
        if (loveID != null) {
            stmt.bindString(2, loveID);
        }
 
        String loveType = entity.getLoveType();
        if (loveType != null) {
            stmt.bindString(3, loveType);
        }
 
        String loveName = entity.getLoveName();
        if (loveName != null) {
            stmt.bindString(4, loveName);
        }
 
        String loveValue = entity.getLoveValue();
        if (loveValue != null) {
            stmt.bindString(5, loveValue);
        }
 
        String loveSorc = entity.getLoveSorc();
        if (loveSorc != null) {
            stmt.bindString(6, loveSorc);
        }
        stmt.bindLong(7, entity.getIsStrat() ? 1L: 0L);
        stmt.bindLong(8, entity.getIsTop() ? 1L: 0L);
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(9, time);
        }
        stmt.bindLong(10, entity.getSort());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits in the first column of this entity's block, and a NULL column gives a null
        // key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public LoveBean readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, so the same code works when
        // they are not at position 0.
        LoveBean entity = new LoveBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // loveID
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // loveType
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // loveName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // loveValue
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // loveSorc
            cursor.getShort(offset + 6) != 0, // isStrat
            cursor.getShort(offset + 7) != 0, // isTop
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // time
            cursor.getInt(offset + 9) // sort
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, LoveBean entity, int offset) {
        // Refreshes an existing object in place instead of creating a new one, using the same
        // offsets as the constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLoveID(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLoveType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLoveName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLoveValue(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLoveSorc(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIsStrat(cursor.getShort(offset + 6) != 0);
        entity.setIsTop(cursor.getShort(offset + 7) != 0);
        entity.setTime(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSort(cursor.getInt(offset + 9));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(LoveBean entity, long rowId) {
        // Writes the SQLite row id back, so after inserting a bean with a null id that gets row 5,
        // getId() returns 5.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(LoveBean entity) {
        // Null-safe, while hasKey below reads the entity directly and needs a non-null argument.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(LoveBean entity) {
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the library update existing rows and refresh entities.
        return true;
    }
    
}
