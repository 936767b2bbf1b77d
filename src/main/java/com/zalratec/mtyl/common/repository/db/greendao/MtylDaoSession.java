/*
 * Holds one instance of each of the six DAOs for a single session, all sharing the master's
 * database. The constructor clones each DaoConfig from the master's map and gives the clone its
 * own identity scope of the requested type. It then builds the DAOs on those clones and registers
 * each under an entity class, so session-level entity calls find the right DAO.
 * clearAllIdentityScopes empties those per-session caches, and the getters return the DAOs built
 * here.
 */
package com.zalratec.mtyl.common.repository.db.greendao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class MtylDaoSession extends AbstractDaoSession {

    /**
     * Session-owned copies of the master's configs; identity-scope caches live here, so they are
     * never shared between sessions.
     */
    private final DaoConfig consultationConfig;
    private final DaoConfig hospitalIMInfoConfig;
    private final DaoConfig noteConfig;
    private final DaoConfig patientMRAuthConfig;
    private final DaoConfig uMengNotificationConfig;
    private final DaoConfig userInfoConfig;

    private final ConsultationDao consultationDao;
    private final HospitalIMInfoDao hospitalIMInfoDao;
    private final NoteDao noteDao;
    private final PatientMRAuthDao patientMRAuthDao;
    private final UMengNotificationDao uMengNotificationDao;
    private final UserInfoDao userInfoDao;

    public MtylDaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // Cloning before initIdentityScope leaves the master's shared config untouched. For
        // example, two sessions created from one master each get a separate cache for this DAO.
        consultationConfig = daoConfigMap.get(ConsultationDao.class).clone();
        consultationConfig.initIdentityScope(type);

        hospitalIMInfoConfig = daoConfigMap.get(HospitalIMInfoDao.class).clone();
        hospitalIMInfoConfig.initIdentityScope(type);

        noteConfig = daoConfigMap.get(NoteDao.class).clone();
        noteConfig.initIdentityScope(type);

        patientMRAuthConfig = daoConfigMap.get(PatientMRAuthDao.class).clone();
        patientMRAuthConfig.initIdentityScope(type);

        uMengNotificationConfig = daoConfigMap.get(UMengNotificationDao.class).clone();
        uMengNotificationConfig.initIdentityScope(type);

        userInfoConfig = daoConfigMap.get(UserInfoDao.class).clone();
        userInfoConfig.initIdentityScope(type);

        // Configs must be prepared first, since each DAO is built on its cloned config and keeps
        // this session as its owner.
        consultationDao = new ConsultationDao(consultationConfig, this);
        hospitalIMInfoDao = new HospitalIMInfoDao(hospitalIMInfoConfig, this);
        noteDao = new NoteDao(noteConfig, this);
        patientMRAuthDao = new PatientMRAuthDao(patientMRAuthConfig, this);
        uMengNotificationDao = new UMengNotificationDao(uMengNotificationConfig, this);
        userInfoDao = new UserInfoDao(userInfoConfig, this);

        // Maps entity classes to DAOs as written here: DatedTitledRecord objects go to the Note
        // DAO, TitledRecord to PatientMRAuth, DetailedRecord to UMengNotification and DoctorEntity
        // to UserInfo.
        registerDao(com.zalratec.mtyl.common.repository.db.doctor.Consultation.class, consultationDao);
        registerDao(com.zalratec.mtyl.common.repository.db.doctor.HospitalIMInfo.class, hospitalIMInfoDao);
        registerDao(com.zalratec.mtyl.common.repository.db.doctor.DatedTitledRecord.class, noteDao);
        registerDao(com.zalratec.mtyl.common.repository.db.doctor.TitledRecord.class, patientMRAuthDao);
        registerDao(com.zalratec.mtyl.common.repository.db.doctor.DetailedRecord.class, uMengNotificationDao);
        registerDao(com.zalratec.mtyl.common.repository.db.doctor.DoctorEntity.class, userInfoDao);
    }
    
    /**
     * Empties the cached entities held in each config's identity scope, so later loads read rows
     * from the database again instead of returning cached objects.
     */
    public void clearAllIdentityScopes() {
        consultationConfig.clearIdentityScope();
        hospitalIMInfoConfig.clearIdentityScope();
        noteConfig.clearIdentityScope();
        patientMRAuthConfig.clearIdentityScope();
        uMengNotificationConfig.clearIdentityScope();
        userInfoConfig.clearIdentityScope();
    }

    public ConsultationDao getConsultationDao() {
        return consultationDao;
    }

    public HospitalIMInfoDao getHospitalIMInfoDao() {
        return hospitalIMInfoDao;
    }

    public NoteDao getNoteDao() {
        return noteDao;
    }

    public PatientMRAuthDao getPatientMRAuthDao() {
        return patientMRAuthDao;
    }

    public UMengNotificationDao getUMengNotificationDao() {
        return uMengNotificationDao;
    }

    public UserInfoDao getUserInfoDao() {
        return userInfoDao;
    }

}
