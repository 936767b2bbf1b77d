/*
 * Checks the local SQLite database through the same DbUpgradeHelper and greenDAO classes the app
 * uses, so the tables and queries match what the screens read. setUp builds a fresh helper for
 * each test and tearDown closes it. session() wraps the helper's writable database in a new
 * MtylDaoMaster on every call. Separate sessions therefore share one database file, but each read
 * through a new session goes to the stored rows rather than to an earlier session's entities. The
 * upgrade test first creates the file with a plain version-7 helper, then opens it through the app
 * helper so its upgrade path runs.
 */
package com.zalratec.mtyl.common.repository.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zalratec.mtyl.common.repository.db.doctor.DatedTitledRecord;
import com.zalratec.mtyl.common.repository.db.doctor.DetailedRecord;
import com.zalratec.mtyl.common.repository.db.doctor.DoctorEntity;
import com.zalratec.mtyl.common.repository.db.doctor.HospitalIMInfo;
import com.zalratec.mtyl.common.repository.db.greendao.MtylDaoMaster;
import com.zalratec.mtyl.common.repository.db.greendao.MtylDaoSession;
import com.zalratec.mtyl.common.repository.db.greendao.NoteDao;
import com.zalratec.mtyl.common.repository.db.greendao.UMengNotificationDao;
import com.zalratec.mtyl.common.repository.db.greendao.UserInfoDao;

import org.greenrobot.greendao.database.StandardDatabase;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;
import java.util.List;

/** The app's database "notes-db" as MyApplication opens it, read the way the screens read it. */
@RunWith(RobolectricTestRunner.class)
public class LocalDatabaseTest {

    private Application app;
    private MtylDaoMaster.SchemaOpenHelper openHelper;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // A null cursor factory selects the default one. An SQLiteOpenHelper opens nothing until a
        // writable database is first asked for, which lets the upgrade test create the file at
        // version 7 before this helper ever touches it.
        openHelper = new DbUpgradeHelper(app, "notes-db", null);
    }

    @After
    public void tearDown() {
        // Closing releases the database file so the next helper, including the version-7 one, can
        // open it afresh.
        openHelper.close();
    }

    private MtylDaoSession session() {
        // Every call builds a new master and session over the same connection, so tests can write
        // in one session and read back in another to prove the row reached the table.
        return new MtylDaoMaster(openHelper.getWritableDb()).newSession();
    }

    @Test
    public void searchHistoryIsReadBackThroughDaoAndRawQueryAndDeletedByKey() {
        NoteDao noteDao = session().getNoteDao();
        DatedTitledRecord record = new DatedTitledRecord();
        record.setTitle("张医生");
        noteDao.insert(record);

        // listLazy reads entities from an open cursor as they are accessed, and only index 0 is
        // read here.
        List<DatedTitledRecord> records = session().getNoteDao().queryBuilder().listLazy();
        assertEquals("张医生", records.get(0).getTitle());

        // SearchActivity's own query on the helper's database
        SQLiteDatabase database = openHelper.getWritableDatabase();
        // COLLATE LOCALIZED is Android's locale-aware collation. With a single row the order
        // itself is not checked, only that a raw query over the DAO's table name and column list
        // returns the row greenDAO wrote.
        String orderBy = NoteDao.Properties.Date.columnName + " COLLATE LOCALIZED DESC";
        Cursor cursor = database.query(noteDao.getTablename(), noteDao.getAllColumns(), null, null, null, null, orderBy);
        assertTrue(cursor.moveToFirst());
        assertEquals("张医生", cursor.getString(cursor.getColumnIndex(NoteDao.Properties.Title.columnName)));
        cursor.close();

        // greenDAO wrote the new row id back into the record on insert, so its key can be deleted
        // from a different session.
        session().getNoteDao().deleteByKey(record.getId());
        assertEquals(0, session().getNoteDao().queryBuilder().listLazy().size());
    }

    @Test
    public void pushNotificationsListNewestFirstAndKeepTheVisitLink() {
        UMengNotificationDao dao = session().getUMengNotificationDao();
        dao.insert(new DetailedRecord(null, "旧", "a", "", new Date(1000)));
        // insert returns the new row id, which is used below to reload exactly this row. The first
        // row keeps an empty remark, so list index 1 can be checked for not being touched by the
        // update.
        long savedId = dao.insert(new DetailedRecord(null, "新", "b", "", new Date(2000)));

        // MainActivity stores the hospital-visit link on the saved notification
        UMengNotificationDao uMengDao = session().getUMengNotificationDao();
        // The row is reloaded in another session, its remark is changed, and update writes the
        // whole entity back by its id.
        DetailedRecord saved = uMengDao.queryBuilder().where(UMengNotificationDao.Properties.Id.eq(savedId)).build().list().get(0);
        saved.setRemark("http://127.0.0.1/visit");
        uMengDao.update(saved);

        // NotificationMessageActivity lists them newest first; a click opens the remark
        List<DetailedRecord> list = session().getUMengNotificationDao().queryBuilder()
                .orderDesc(UMengNotificationDao.Properties.Date).build().list();
        // Descending by date puts the 2000 ms row before the 1000 ms row, so index 0 is the second
        // insert.
        assertEquals("新", list.get(0).getTitle());
        assertEquals("b", list.get(0).getSubtitle());
        assertEquals("http://127.0.0.1/visit", list.get(0).getRemark());
        assertEquals(new Date(2000), list.get(0).getCreatedAt());
        assertEquals("", list.get(1).getRemark());
    }

    @Test
    public void chatUsersAreFoundByUidGivenAsTextOrNumber() {
        session().getUserInfoDao().insert(new DoctorEntity(null, 1001, "李医生", ""));

        // ChatDataStore.hasUser(String) and ImManager's lookup by Integer
        UserInfoDao userInfoDao = session().getUserInfoDao();
        // The same integer uid is queried once as the text "1001" and once as the number 1001, and
        // the test requires both forms to find the single row.
        assertEquals(1, userInfoDao.queryBuilder().where(UserInfoDao.Properties.Uid.eq("1001")).build().list().size());
        DoctorEntity found = userInfoDao.queryBuilder().where(UserInfoDao.Properties.Uid.eq(1001)).list().get(0);
        assertEquals("李医生", found.getNickname());
        // This passes only if DoctorEntity compares by field values, with the id taken from the
        // loaded row.
        assertEquals(new DoctorEntity(found.getId(), 1001, "李医生", ""), found);
    }

    @Test
    public void upgradeFromAnOlderVersionKeepsRowsAndAddsTheNewTables() {
        // A plain helper at version 7 creates only the two tables it knows. onUpgrade stays empty
        // because this helper is never asked to move past version 7.
        SQLiteOpenHelper version7 = new SQLiteOpenHelper(app, "notes-db", null, 7) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                NoteDao.createTable(new StandardDatabase(db), false);
                UserInfoDao.createTable(new StandardDatabase(db), false);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        // The row is written with raw SQL outside greenDAO, leaving every other column at its
        // default, so only the upgrade can carry it forward.
        version7.getWritableDatabase().execSQL("INSERT INTO NOTE (TITLE) VALUES ('王医生')");
        // Closing here lets session() open the file through the app helper, which finds version 7
        // and runs its upgrade.
        version7.close();

        MtylDaoSession session = session();
        assertEquals("王医生", session.getNoteDao().loadAll().get(0).getTitle());
        session.getHospitalIMInfoDao().insert(new HospitalIMInfo(null, "h1", "", "9", "一院"));
        assertEquals("一院", session().getHospitalIMInfoDao().loadAll().get(0).getHospitalName());
        // A count of zero and a null load show that these tables exist after the upgrade and start
        // empty.
        assertEquals(0, session.getPatientMRAuthDao().count());
        assertNull(session.getUMengNotificationDao().load(1L));
    }
}
