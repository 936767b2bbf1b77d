/*
 * Maps TitledRecord objects to PATIENT_MRAUTH rows and back for greenDAO's AbstractDao. Static
 * createTable and dropTable handle the schema, bindValues writes an object's fields into a
 * statement, readEntity and readKey read cursor rows, and updateKeyAfterInsert records the
 * generated key on the object. Properties, CREATE TABLE, the bind positions and the cursor offsets
 * share one column order.
 */
package com.zalratec.mtyl.common.repository.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.zalratec.mtyl.common.repository.db.doctor.TitledRecord;

/**
 * DAO for table "PATIENT_MRAUTH": the medical-record authorisations, as {@link TitledRecord}.
 */
public class PatientMRAuthDao extends AbstractDao<TitledRecord, Long> {

    public static final String TABLENAME = "PATIENT_MRAUTH";

    /**
     * Properties of entity TitledRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property HospitalId = new Property(1, String.class, "hospitalId", false, "HOSPITAL_ID");
        /**
         * visitIds is kept as one string, and the DAO neither splits nor checks the
         * comma-separated list.
         */
        public final static Property VisitIds = new Property(2, String.class, "visitIds", false, "VISIT_IDS");
        public final static Property FromId = new Property(3, String.class, "fromId", false, "FROM_ID");
        public final static Property ToId = new Property(4, String.class, "toId", false, "TO_ID");
    }


    public PatientMRAuthDao(DaoConfig config) {
        super(config);
    }

    public PatientMRAuthDao(DaoConfig config, MtylDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Chooses between a plain CREATE TABLE, which fails on an existing table, and one that
        // does nothing in that case.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // All four data columns are nullable TEXT, and AUTOINCREMENT assigns the key when it is
        // bound as NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"PATIENT_MRAUTH\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"HOSPITAL_ID\" TEXT ," + // 1: hospitalId
                "\"VISIT_IDS\" TEXT ," + // 2: visitIds
                "\"FROM_ID\" TEXT ," + // 3: fromId
                "\"TO_ID\" TEXT);"); // 4: toId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PATIENT_MRAUTH\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TitledRecord entity) {
        // Without clearing, a reused statement would keep the last entity's value at any position
        // this entity skips because its field is null.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // Positions run one above the ordinals: hospitalId is 2, visitIds 3, fromId 4 and toId 5.
        // A record with a null toId leaves position 5 NULL.
        String hospitalId = entity.getHospitalId();
        if (hospitalId != null) {
            stmt.bindString(2, hospitalId);
        }

        String visitIds = entity.getVisitIds();
        if (visitIds != null) {
            stmt.bindString(3, visitIds);
        }

        String fromId = entity.getFromId();
        if (fromId != null) {
            stmt.bindString(4, fromId);
        }

        String toId = entity.getToId();
        if (toId != null) {
            stmt.bindString(5, toId);
        }
    }

    /**
     * Repeats the binding above for Android's SQLiteStatement, and the two must stay in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TitledRecord entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String hospitalId = entity.getHospitalId();
        if (hospitalId != null) {
            stmt.bindString(2, hospitalId);
        }

        String visitIds = entity.getVisitIds();
        if (visitIds != null) {
            stmt.bindString(3, visitIds);
        }

        String fromId = entity.getFromId();
        if (fromId != null) {
            stmt.bindString(4, fromId);
        }

        String toId = entity.getToId();
        if (toId != null) {
            stmt.bindString(5, toId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at offset + 0, and a NULL key reads as null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public TitledRecord readEntity(Cursor cursor, int offset) {
        // Column indexes are added to offset, so this reader also works on rows where the entity's
        // columns do not start at index 0.
        TitledRecord entity = new TitledRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // hospitalId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // visitIds
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // fromId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // toId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TitledRecord entity, int offset) {
        // Overwrites every field of the given object from the row while keeping the same object.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setHospitalId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setVisitIds(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFromId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setToId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }

    @Override
    protected final Long updateKeyAfterInsert(TitledRecord entity, long rowId) {
        // After an insert, the new row id is set on the object and returned as its key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(TitledRecord entity) {
        // A null entity yields a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TitledRecord entity) {
        // Needs a non-null entity, and a null id marks an unsaved record.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Marks TitledRecord objects as updatable in place.
        return true;
    }

}
