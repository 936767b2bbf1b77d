/*
 * Wires the schema's six DAO classes to one SQLite database and hands out sessions over it. The
 * static helpers create or drop every table through the DAOs' own table methods. The open helpers
 * call them when the database file is first created or its stored version differs from
 * SCHEMA_VERSION. The constructor registers each DAO class so that greenDAO builds a DaoConfig per
 * class in daoConfigMap. Every session created afterwards gets that map, so a DAO must be
 * registered here before any session can use it.
 */
package com.zalratec.mtyl.common.repository.db.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 8): knows all DAOs.
*/
public class MtylDaoMaster extends AbstractDaoMaster {
    /**
     * Passed both to the open helper and to AbstractDaoMaster. Raising it makes an existing
     * database go through onUpgrade, which with UpgradingOpenHelper deletes all stored rows.
     */
    public static final int SCHEMA_VERSION = 8;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Each DAO issues its own CREATE TABLE; with ifNotExists false, a table that already
        // exists makes the statement fail.
        ConsultationDao.createTable(db, ifNotExists);
        HospitalIMInfoDao.createTable(db, ifNotExists);
        NoteDao.createTable(db, ifNotExists);
        PatientMRAuthDao.createTable(db, ifNotExists);
        UMengNotificationDao.createTable(db, ifNotExists);
        UserInfoDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // Called with ifExists true from onUpgrade, so a table missing from an older schema does
        // not abort the upgrade.
        ConsultationDao.dropTable(db, ifExists);
        HospitalIMInfoDao.dropTable(db, ifExists);
        NoteDao.dropTable(db, ifExists);
        PatientMRAuthDao.dropTable(db, ifExists);
        UMengNotificationDao.dropTable(db, ifExists);
        UserInfoDao.dropTable(db, ifExists);
    }
    
    /**
     * Supplies creation only; onUpgrade is left to subclasses.
     */
    public static abstract class SchemaOpenHelper extends DatabaseOpenHelper {
        public SchemaOpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public SchemaOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // False is safe here because onCreate runs only on a database file that has no tables
            // yet.
            createAllTables(db, false);
        }
    }
    /** WARNING: Drops all tables on upgrade! */
    public static class UpgradingOpenHelper extends SchemaOpenHelper {
        public UpgradingOpenHelper(Context context, String name) {
            super(context, name);
        }

        public UpgradingOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Drop must precede onCreate, because onCreate creates tables without IF NOT EXISTS
            // and would fail on the old ones.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    /**
     * Opens a writable database through {@link UpgradingOpenHelper} and creates a session on it.
     * <p>
     * WARNING: Drops all tables on upgrade!
     * @param context The context.
     * @param name The database name.
     * @return A new session.
     */
    public static MtylDaoSession openSession(Context context, String name) {
        // getWritableDb opens the file and runs onCreate or onUpgrade first if needed, so the
        // session always sees version-8 tables.
        Database db = new UpgradingOpenHelper(context, name).getWritableDb();
        return new MtylDaoMaster(db).createSession();
    }

    public MtylDaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    /**
     * registerDaoClass reads each DAO's properties into a DaoConfig stored in daoConfigMap;
     * MtylDaoSession looks each one up by class and fails on any that is absent.
     */
    public MtylDaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(ConsultationDao.class);
        registerDaoClass(HospitalIMInfoDao.class);
        registerDaoClass(NoteDao.class);
        registerDaoClass(PatientMRAuthDao.class);
        registerDaoClass(UMengNotificationDao.class);
        registerDaoClass(UserInfoDao.class);
    }

    @Override
    public MtylDaoSession newSession() {
        return createSession();
    }

    /**
     * Declared as AbstractDaoSession for the override, but the object returned is an
     * MtylDaoSession.
     */
    @Override
    public AbstractDaoSession newSession(IdentityScopeType type) {
        return createSession(type);
    }

    public com.zalratec.mtyl.common.repository.db.greendao.MtylDaoSession createSession() {
        // The default scope is Session, so entities loaded through one session are cached by key
        // within that session.
        return new com.zalratec.mtyl.common.repository.db.greendao.MtylDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public com.zalratec.mtyl.common.repository.db.greendao.MtylDaoSession createSession(IdentityScopeType type) {
        return new com.zalratec.mtyl.common.repository.db.greendao.MtylDaoSession(db, type, daoConfigMap);
    }

}
