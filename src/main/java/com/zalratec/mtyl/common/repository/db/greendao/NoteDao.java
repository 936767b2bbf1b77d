/*
 * Maps DatedTitledRecord objects to NOTE rows and back through greenDAO's AbstractDao, storing the
 * title as TEXT and the date as an INTEGER of epoch milliseconds. The Properties ordinals, the
 * table column order, the bind positions and the cursor offsets follow one order, so changing one
 * means changing all of them.
 */
package com.zalratec.mtyl.common.repository.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.zalratec.mtyl.common.repository.db.doctor.DatedTitledRecord;

/**
 * DAO for table "NOTE": the search history entries, as {@link DatedTitledRecord}.
 */
public class NoteDao extends AbstractDao<DatedTitledRecord, Long> {

    public static final String TABLENAME = "NOTE";

    /**
     * Properties of entity DatedTitledRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        /**
         * Declared with java.util.Date, while the column itself holds the millisecond value from
         * Date.getTime.
         */
        public final static Property Date = new Property(2, java.util.Date.class, "date", false, "DATE");
    }


    public NoteDao(DaoConfig config) {
        super(config);
    }

    public NoteDao(DaoConfig config, MtylDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // DATE is a nullable INTEGER, so an entry may have no date.
        db.execSQL("CREATE TABLE " + constraint + "\"NOTE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TITLE\" TEXT ," + // 1: title
                "\"DATE\" INTEGER);"); // 2: date
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NOTE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DatedTitledRecord entity) {
        // Clearing first stops a reused statement from carrying the previous entity's title or
        // date into this one when a field is null.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }

        java.util.Date date = entity.getDate();
        if (date != null) {
            // A Date is stored as its getTime value: a Date 1500 ms after the epoch binds 1500 at
            // position 3, and a null date leaves that position NULL.
            stmt.bindLong(3, date.getTime());
        }
    }

    /**
     * Mirrors the overload above for the platform SQLiteStatement, so keep both identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DatedTitledRecord entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }

        java.util.Date date = entity.getDate();
        if (date != null) {
            stmt.bindLong(3, date.getTime());
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DatedTitledRecord readEntity(Cursor cursor, int offset) {
        // Rebuilds the Date from the stored long, so 1500 comes back as a Date at 1500 ms and NULL
        // gives a null date. No time zone is involved because only the millisecond count is
        // stored.
        DatedTitledRecord entity = new DatedTitledRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)) // date
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DatedTitledRecord entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // Each call makes a new Date rather than changing the object's current one.
        entity.setDate(cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)));
     }

    @Override
    protected final Long updateKeyAfterInsert(DatedTitledRecord entity, long rowId) {
        // Stores the generated row id on the object so that later updates target its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DatedTitledRecord entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DatedTitledRecord entity) {
        // Unlike getKey, which returns null for a null entity, this method dereferences entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
