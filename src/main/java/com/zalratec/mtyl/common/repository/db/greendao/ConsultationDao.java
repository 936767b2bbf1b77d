/*
 * Maps Consultation objects to and from CONSULTATION rows for greenDAO's AbstractDao. createTable
 * and dropTable manage the schema, the two bindValues overloads fill statements, readEntity and
 * readKey turn cursor rows back into objects, and updateKeyAfterInsert stores the generated id on
 * the object. Properties, the CREATE TABLE text, the bind positions and the cursor offsets all
 * share one column order, so all four must change together.
 */
package com.zalratec.mtyl.common.repository.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.zalratec.mtyl.common.repository.db.doctor.Consultation;

/**
 * DAO for table "CONSULTATION": the consultations, as {@link Consultation}.
 */
public class ConsultationDao extends AbstractDao<Consultation, Long> {

    public static final String TABLENAME = "CONSULTATION";

    /**
     * Properties of entity Consultation.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the column's position in the table and its cursor offset; the true flag
         * marks Id as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Avatar = new Property(1, String.class, "avatar", false, "AVATAR");
        public final static Property Nickname = new Property(2, String.class, "nickname", false, "NICKNAME");
        public final static Property Time = new Property(3, long.class, "time", false, "TIME");
        public final static Property Content = new Property(4, String.class, "content", false, "CONTENT");
        public final static Property Uid = new Property(5, int.class, "uid", false, "UID");
        public final static Property OwnerUid = new Property(6, int.class, "ownerUid", false, "OWNER_UID");
        public final static Property UserId = new Property(7, int.class, "userId", false, "USER_ID");
    }


    public ConsultationDao(DaoConfig config) {
        super(config);
    }

    public ConsultationDao(DaoConfig config, MtylDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, the statement does nothing if the table is already there
        // instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The four columns backed by Java primitives are NOT NULL, while the text columns may hold
        // NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"CONSULTATION\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"AVATAR\" TEXT ," + // 1: avatar
                "\"NICKNAME\" TEXT ," + // 2: nickname
                "\"TIME\" INTEGER NOT NULL ," + // 3: time
                "\"CONTENT\" TEXT ," + // 4: content
                "\"UID\" INTEGER NOT NULL ," + // 5: uid
                "\"OWNER_UID\" INTEGER NOT NULL ," + // 6: ownerUid
                "\"USER_ID\" INTEGER NOT NULL);"); // 7: userId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CONSULTATION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Consultation entity) {
        // The statement can be reused for another entity, so bindings are cleared first. Every
        // null field that is skipped then binds as NULL instead of keeping the earlier entity's
        // value.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, and the AUTOINCREMENT key then assigns the next row
        // id.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(2, avatar);
        }

        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(3, nickname);
        }
        // Bind positions are the property ordinals plus one. For example, a null nickname and a
        // time of 1000 leave position 3 NULL and put 1000 at position 4.
        stmt.bindLong(4, entity.getTime());

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(5, content);
        }
        stmt.bindLong(6, entity.getUid());
        stmt.bindLong(7, entity.getOwnerUid());
        stmt.bindLong(8, entity.getUserId());
    }

    /**
     * Performs the same bindings for the platform SQLiteStatement, so keep both overloads in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Consultation entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(2, avatar);
        }

        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(3, nickname);
        }
        stmt.bindLong(4, entity.getTime());

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(5, content);
        }
        stmt.bindLong(6, entity.getUid());
        stmt.bindLong(7, entity.getOwnerUid());
        stmt.bindLong(8, entity.getUserId());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Consultation readEntity(Cursor cursor, int offset) {
        // Column indexes are counted from offset, not from 0, so the same reader works when the
        // row has columns before this entity's. Primitive columns are read without an isNull test
        // because the schema forbids NULL there.
        Consultation entity = new Consultation( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // avatar
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // nickname
            cursor.getLong(offset + 3), // time
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // content
            cursor.getInt(offset + 5), // uid
            cursor.getInt(offset + 6), // ownerUid
            cursor.getInt(offset + 7) // userId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Consultation entity, int offset) {
        // Fills an existing object in place with the row's values, using the same column order.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAvatar(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNickname(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTime(cursor.getLong(offset + 3));
        entity.setContent(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUid(cursor.getInt(offset + 5));
        entity.setOwnerUid(cursor.getInt(offset + 6));
        entity.setUserId(cursor.getInt(offset + 7));
     }

    @Override
    protected final Long updateKeyAfterInsert(Consultation entity, long rowId) {
        // Writes the new row id into the object so that later updates and deletes by key reach
        // this row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Consultation entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Consultation entity) {
        // Unlike getKey, this method dereferences entity, so entity must be non-null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true marks Consultation objects as updatable in place by the DAO.
        return true;
    }

}
