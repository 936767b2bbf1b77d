/*
 * Opens the app database through the generated schema helper, and on upgrade only creates tables
 * that are missing, leaving existing tables and their rows untouched.
 */
package com.zalratec.mtyl.common.repository.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.zalratec.mtyl.common.repository.db.greendao.HospitalIMInfoDao;
import com.zalratec.mtyl.common.repository.db.greendao.MtylDaoMaster;
import com.zalratec.mtyl.common.repository.db.greendao.PatientMRAuthDao;
import com.zalratec.mtyl.common.repository.db.greendao.UMengNotificationDao;
import com.orhanobut.logger.Logger;

import org.greenrobot.greendao.database.Database;

public class DbUpgradeHelper extends MtylDaoMaster.SchemaOpenHelper{
    public DbUpgradeHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        Logger.e("数据库升级 >> "+oldVersion+","+newVersion);
        // The choice depends on newVersion alone. Target 8 creates the hospital IM table and falls
        // through to create the version 7 tables. createTable with true adds IF NOT EXISTS, so
        // repeats do nothing. Target 4 and every other version change nothing.
        switch (newVersion) {
            case 4:
                break;
            case 8:
                HospitalIMInfoDao.createTable(db,true);
            case 7:
                PatientMRAuthDao.createTable(db,true);
                UMengNotificationDao.createTable(db,true);
                break;
            default:
                break;
        }

    }
}
