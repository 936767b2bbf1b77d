/*
 * Maps HospitalIMInfo objects to HOSPITAL_IMINFO rows and back for greenDAO's AbstractDao. The
 * static schema calls create or drop the table, bindValues fills statements from an object,
 * readEntity and readKey read a cursor row, and updateKeyAfterInsert copies the generated id back.
 * The Properties ordinals, the CREATE TABLE column order, the bind positions and the cursor
 * offsets all follow one order and must be changed together.
 */
package com.zalratec.mtyl.common.repository.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.zalratec.mtyl.common.repository.db.doctor.HospitalIMInfo;

/**
 * DAO for table "HOSPITAL_IMINFO": the hospitals' IM accounts, as {@link HospitalIMInfo}.
 */
public class HospitalIMInfoDao extends AbstractDao<HospitalIMInfo, Long> {

    public static final String TABLENAME = "HOSPITAL_IMINFO";

    /**
     * Properties of entity HospitalIMInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the key column _id, and ordinals 1 to 4 are the four text fields in table
         * order.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Imid = new Property(1, String.class, "imid", false, "IMID");
        public final static Property Imgurl = new Property(2, String.class, "imgurl", false, "IMGURL");
        public final static Property HospitalId = new Property(3, String.class, "hospitalId", false, "HOSPITAL_ID");
        public final static Property HospitalName = new Property(4, String.class, "hospitalName", false, "HOSPITAL_NAME");
    }


    public HospitalIMInfoDao(DaoConfig config) {
        super(config);
    }

    public HospitalIMInfoDao(DaoConfig config, MtylDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With an empty constraint, CREATE TABLE fails if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column other than the key is nullable TEXT, so each field may be stored as NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"HOSPITAL_IMINFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"IMID\" TEXT ," + // 1: imid
                "\"IMGURL\" TEXT ," + // 2: imgurl
                "\"HOSPITAL_ID\" TEXT ," + // 3: hospitalId
                "\"HOSPITAL_NAME\" TEXT);"); // 4: hospitalName
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Passing true for ifExists avoids an error when the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HOSPITAL_IMINFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HospitalIMInfo entity) {
        // A reused statement keeps its earlier values, so bindings are cleared before each entity
        // and any null field below stays NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // Each position is the ordinal plus one. With a null imid and imgurl set, position 2 stays
        // NULL and position 3 receives imgurl.
        String imid = entity.getImid();
        if (imid != null) {
            stmt.bindString(2, imid);
        }

        String imgurl = entity.getImgurl();
        if (imgurl != null) {
            stmt.bindString(3, imgurl);
        }

        String hospitalId = entity.getHospitalId();
        if (hospitalId != null) {
            stmt.bindString(4, hospitalId);
        }

        String hospitalName = entity.getHospitalName();
        if (hospitalName != null) {
            stmt.bindString(5, hospitalName);
        }
    }

    /**
     * Applies the same logic to the Android SQLiteStatement, so a change to one overload needs the
     * same change in the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, HospitalIMInfo entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String imid = entity.getImid();
        if (imid != null) {
            stmt.bindString(2, imid);
        }

        String imgurl = entity.getImgurl();
        if (imgurl != null) {
            stmt.bindString(3, imgurl);
        }

        String hospitalId = entity.getHospitalId();
        if (hospitalId != null) {
            stmt.bindString(4, hospitalId);
        }

        String hospitalName = entity.getHospitalName();
        if (hospitalName != null) {
            stmt.bindString(5, hospitalName);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset, and a NULL value gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public HospitalIMInfo readEntity(Cursor cursor, int offset) {
        // Each column index is shifted by offset so the entity can sit anywhere inside a wider
        // row; a NULL column becomes a null field.
        HospitalIMInfo entity = new HospitalIMInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // imid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // imgurl
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // hospitalId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // hospitalName
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, HospitalIMInfo entity, int offset) {
        // Refreshes an existing object from the row instead of building a new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setImid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setImgurl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setHospitalId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setHospitalName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }

    @Override
    protected final Long updateKeyAfterInsert(HospitalIMInfo entity, long rowId) {
        // Copies the row id into the object so that it now reports a key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(HospitalIMInfo entity) {
        // A null entity gives null instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(HospitalIMInfo entity) {
        // A null id means the object has no row key yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
