/*
 * Maps DetailedRecord objects to rows of a SQLite notification table for greenDAO. createTable and
 * dropTable manage the schema, the two bindValues methods write an entity's fields into an insert
 * or update statement, and readKey and the readEntity methods rebuild entities from a cursor. The
 * column order is shared by four things: the Properties ordinals, the CREATE TABLE statement, the
 * 1-based bind indexes and the cursor offsets. All four must change together. Null fields are
 * stored as SQL NULL, and the created-at Date is stored as a millisecond count.
 */
package com.zalratec.mtyl.common.repository.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.zalratec.mtyl.common.repository.db.doctor.DetailedRecord;

/**
 * DAO for table "UMENG_NOTIFICATION": the stored push notifications, as {@link DetailedRecord}.
 */
public class UMengNotificationDao extends AbstractDao<DetailedRecord, Long> {

    /**
     * The same table name also appears as a literal inside createTable and dropTable, so a rename
     * has to touch all three places.
     */
    public static final String TABLENAME = "UMENG_NOTIFICATION";

    /**
     * Properties of entity DetailedRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * A Property's first argument is its column ordinal. It equals the cursor offset used in
         * readEntity and is one less than the bind index used in bindValues. Id maps to the _id
         * column, which SQLite uses as the row id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Subtitle = new Property(2, String.class, "subtitle", false, "SUBTITLE");
        public final static Property Remark = new Property(3, String.class, "remark", false, "REMARK");
        /**
         * The Java field createdAt is stored in the column DATE as an INTEGER millisecond count,
         * not as text.
         */
        public final static Property Date = new Property(4, java.util.Date.class, "createdAt", false, "DATE");
    }


    public UMengNotificationDao(DaoConfig config) {
        super(config);
    }

    public UMengNotificationDao(DaoConfig config, MtylDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing schema does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"UMENG_NOTIFICATION\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TITLE\" TEXT ," + // 1: title
                "\"SUBTITLE\" TEXT ," + // 2: subtitle
                "\"REMARK\" TEXT ," + // 3: remark
                "\"DATE\" INTEGER);"); // 4: createdAt
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"UMENG_NOTIFICATION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DetailedRecord entity) {
        // greenDAO reuses compiled statements, and a null field below is simply not bound. Without
        // this clear, that parameter would keep the previous entity's value instead of becoming
        // NULL.
        stmt.clearBindings();

        // When the id is null, parameter 1 stays unbound and SQLite assigns the next row id on
        // insert; updateKeyAfterInsert then copies that id back into the entity.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }

        String subtitle = entity.getSubtitle();
        if (subtitle != null) {
            stmt.bindString(3, subtitle);
        }

        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(4, remark);
        }

        java.util.Date createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            // The date is written as epoch milliseconds. For example, a Date 1500 ms after the
            // epoch is stored as 1500, and readEntity turns it back into new Date(1500).
            stmt.bindLong(5, createdAt.getTime());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DetailedRecord entity) {
        // This overload makes the same bindings as the DatabaseStatement one, for greenDAO's
        // native SQLiteStatement path, so the two must stay identical.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }

        String subtitle = entity.getSubtitle();
        if (subtitle != null) {
            stmt.bindString(3, subtitle);
        }

        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(4, remark);
        }

        java.util.Date createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindLong(5, createdAt.getTime());
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset lets this entity's columns start anywhere in a wider cursor row, such as a join;
        // the key is always at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DetailedRecord readEntity(Cursor cursor, int offset) {
        DetailedRecord entity = new DetailedRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // subtitle
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // remark
            cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)) // createdAt
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DetailedRecord entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSubtitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRemark(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCreatedAt(cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)));
     }

    @Override
    protected final Long updateKeyAfterInsert(DetailedRecord entity, long rowId) {
        // rowId is the id SQLite produced for the insert. Storing it in the entity lets later
        // updates and deletes find the same row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DetailedRecord entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DetailedRecord entity) {
        // A non-null id marks the entity as already stored; greenDAO's save uses this to choose an
        // update over an insert. The entity itself must not be null here, unlike in getKey.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
