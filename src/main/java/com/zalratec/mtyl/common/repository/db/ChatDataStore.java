/*
 * Static helpers that store chat-related records through the application's greenDAO session: user
 * profiles, consultation entries, push notifications, medical-record authorizations and hospital
 * IM info. The user and consultation writes share one pattern. They query by a key column and
 * insert when nothing matches. Otherwise they rebuild the entity with the stored row id and update
 * it only when equals reports a difference. Every method fetches its DAO from MyApplication's
 * DaoSession on each call, so that session must exist first. The synchronized methods serialize on
 * the class, while the unsynchronized ones can run alongside them.
 */
package com.zalratec.mtyl.common.repository.db;

import android.text.TextUtils;

import com.hyphenate.chat.EMMessage;
import com.zalratec.mtyl.common.MyApplication;
import com.zalratec.mtyl.common.bean.UserInfoBean;
import com.zalratec.mtyl.common.repository.db.doctor.Consultation;
import com.zalratec.mtyl.common.repository.db.doctor.DetailedRecord;
import com.zalratec.mtyl.common.repository.db.doctor.DoctorEntity;
import com.zalratec.mtyl.common.repository.db.doctor.HospitalIMInfo;
import com.zalratec.mtyl.common.repository.db.doctor.TitledRecord;
import com.zalratec.mtyl.common.repository.db.greendao.ConsultationDao;
import com.zalratec.mtyl.common.repository.db.greendao.HospitalIMInfoDao;
import com.zalratec.mtyl.common.repository.db.greendao.PatientMRAuthDao;
import com.zalratec.mtyl.common.repository.db.greendao.UMengNotificationDao;
import com.zalratec.mtyl.common.repository.db.greendao.UserInfoDao;
import com.zalratec.mtyl.common.session.UserSession;
import com.zalratec.mtyl.mvvm.common.bean.base.HospitalIMInfoBean;
import com.orhanobut.logger.Logger;
import com.umeng.message.entity.UMessage;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class ChatDataStore {

    /**
     * Upserts a DoctorEntity keyed by uid with a null id, so greenDAO assigns the key on insert.
     * Any exception, including a null entity or a null info, is printed and swallowed, so callers
     * get no failure signal.
     */
    public synchronized static void saveUserInfo(UserInfoBean entity) {
        try {
            UserInfoBean.InfoEntity info = entity.getInfo();
            // This changes the caller's bean as well: a null head image becomes an empty string
            // there too.
            if (TextUtils.isEmpty(info.getHeadimage())) {
                info.setHeadimage("");
            }
            upsertUser(new DoctorEntity(null, info.getUid(), info.getNickname(),info.getHeadimage()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 如果本地已经存在这个用户，则进行修改更新这个用户的信息
     * 如果不存在，则添加进去
     * @param message 消息
     */
    public static void saveUserFromMessage(EMMessage message) {
        // Missing nickname or avatar attributes fall back to empty strings, and upsertUser stores
        // those blanks like any other value.
        String user_nickname = message.getStringAttribute("attribute_user_nickname","");
        String user_avatar = message.getStringAttribute("attribute_user_avatar","");
        Logger.e("user_nickname " + user_nickname + "\nuser_avatar " + user_avatar);
        // Integer.decode accepts decimal, 0x-prefixed hex and 0-prefixed octal sender ids, so
        // "010" becomes 8. A non-numeric sender throws NumberFormatException, and this method does
        // not catch it.
        DoctorEntity userInfo = new DoctorEntity(null,
                Integer.decode(message.getFrom()),
                user_nickname,
                user_avatar);
        upsertUser(userInfo);
    }

    /**
     *
     * @param userInfo  传入的用户信息
     * 判断本地是否拥有这个用户 有：对比修改更新、没有：添加进去
     */
    public synchronized static void upsertUser(DoctorEntity userInfo) {
        try {
            UserInfoDao userInfoDao = MyApplication.getInstance().getDaoSession().getUserInfoDao();
            List<DoctorEntity> has = userInfoDao.queryBuilder().where(UserInfoDao.Properties.Uid.eq(userInfo.getUid())).build().list();
            Logger.e(has.size() + "查询的长度");
            if (has.size() == 0) {
                userInfoDao.insert(userInfo);
            } else {//有信息存在的话必须进行一次比较  相同就不更新,不同则进行更新
                DoctorEntity doctorEntity = has.get(0);
                // The stored primary key is copied into a fresh entity because greenDAO's update
                // locates the row by its key.
                DoctorEntity newUserInfo = new DoctorEntity(doctorEntity.getId(), userInfo.getUid(), userInfo.getNickname(), userInfo.getAvatar());
                // The write is skipped only when DoctorEntity.equals reports the rebuilt entity
                // equal to the stored one.
                if (!newUserInfo.equals(doctorEntity)) {
                    userInfoDao.update(newUserInfo);
                } else {
                    Logger.e(doctorEntity.toString());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes only the first row whose uid matches. A missing user is a silent no-op, and errors
     * are printed and swallowed.
     */
    public synchronized static void deleteUser(Integer user_id) {
        try {
            UserInfoDao userInfoDao = MyApplication.getInstance().getDaoSession().getUserInfoDao();
            List<DoctorEntity> has = userInfoDao.queryBuilder().where(UserInfoDao.Properties.Uid.eq(user_id)).build().list();
            if (has.size() != 0) {
                userInfoDao.delete(has.get(0));
                Logger.e("数据库中数据删除成功 ：好友ID" + user_id);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes the uid as a string, while hasUserById takes an int. Both query the same column and
     * report whether at least one row matches. Unlike the writers, this method lets exceptions
     * reach the caller.
     */
    public synchronized static boolean hasUser(String user_id) {
        MyApplication myApplication = MyApplication.getInstance();
        UserInfoDao userInfoDao = myApplication.getDaoSession().getUserInfoDao();
        QueryBuilder<DoctorEntity> builder = userInfoDao.queryBuilder();
        List<DoctorEntity> has = builder.where(UserInfoDao.Properties.Uid.eq(user_id)).build().list();
        Logger.e(has.size() + "查询的长度");
        return has.size() != 0;
    }

    /**
     * Keys the consultation on the peer uid, which fills both the UserId column and the last
     * constructor argument, next to the current session uid. The timestamp is
     * System.currentTimeMillis() on each call, so whether an existing row is rewritten depends on
     * whether Consultation.equals looks at that field. Errors are printed and swallowed.
     */
    public synchronized static void saveConsultation(UserInfoBean entity) {
        try {
            MyApplication myApplication = MyApplication.getInstance();
            ConsultationDao consultationDao = myApplication.getDaoSession().getConsultationDao();
            UserInfoBean.InfoEntity info = entity.getInfo();
            if (TextUtils.isEmpty(info.getHeadimage())) {
                info.setHeadimage("");
            }
            QueryBuilder<Consultation> builder = consultationDao.queryBuilder();
            List<Consultation> has = builder.where(ConsultationDao.Properties.UserId.eq(info.getUid())).build().list();
            Logger.e(has.size() + "查询的长度");
            if (has.size() == 0) {
                Consultation consultation = new Consultation(null,
                        info.getHeadimage(),
                        info.getNickname(),
                        System.currentTimeMillis(),
                        "来自" + info.getNickname() +"的会诊",
                        info.getUid(),
                        UserSession.getInstance().getUid(),
                        info.getUid());
                long insert = consultationDao.insert(consultation);
                Logger.e("插入了一条会诊记录  >> ID:" + insert);
            }else {//有信息存在的话必须进行一次比较  相同就不更新,不同则进行更新
                Consultation consultation = has.get(0);
                Consultation newConsultation = new Consultation(consultation.getId(),
                        info.getHeadimage(),
                        info.getNickname(),
                        System.currentTimeMillis(),
                        "来自" + info.getNickname() +"的会诊",
                        info.getUid(),
                        UserSession.getInstance().getUid(),
                        info.getUid());

                if (!newConsultation.equals(consultation)){
                    consultationDao.update(newConsultation);
                } else {
                    Logger.e(consultation.toString());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 如果本地已经存在这个用户，则进行修改更新这个用户的信息
     * 如果不存在，则添加进去
     * @param message 消息
     */
    public synchronized static void saveConsultationFromMessage(EMMessage message) {
        // Integer.valueOf parses decimal only, unlike Integer.decode in saveUserFromMessage, so a
        // sender of "010" gives 10 here but 8 there.
        Integer user_id = Integer.valueOf(message.getFrom());
        String user_nickname = message.getStringAttribute("attribute_user_nickname","");
        String user_avatar = message.getStringAttribute("attribute_user_avatar","");
        Logger.e("user_nickname " + user_nickname + "\nuser_avatar " + user_avatar);
        MyApplication myApplication = MyApplication.getInstance();
        ConsultationDao consultationDao = myApplication.getDaoSession().getConsultationDao();
        QueryBuilder<Consultation> builder = consultationDao.queryBuilder();
        List<Consultation> has = builder.where(ConsultationDao.Properties.UserId.eq(message.getFrom())).build().list();
        Logger.e(has.size() + "查询的长度");
        if (has.size() == 0) {
            Consultation consultation = new Consultation(null,
                    user_avatar,
                    user_nickname,
                    System.currentTimeMillis(),
                    "来自" + user_nickname + "的会诊",
                    user_id,
                    UserSession.getInstance().getUid(),
                    user_id);
            long insert = consultationDao.insert(consultation);
            Logger.e("插入了一条会诊记录  >> ID:" + insert);
        } else {//有信息存在的话必须进行一次比较  相同就不更新,不同则进行更新
            Consultation consultation = has.get(0);
            Consultation newConsultation = new Consultation(consultation.getId(),
                    user_avatar,
                    user_nickname,
                    System.currentTimeMillis(),
                    "来自" + user_nickname + "的会诊",
                    user_id,
                    UserSession.getInstance().getUid(),
                    user_id);

            if (!newConsultation.equals(consultation)) {
                consultationDao.update(newConsultation);
            } else {
                Logger.e(consultation.toString());
            }
        }
    }

    public synchronized static boolean hasUserById(int user_id) {

        MyApplication myApplication = MyApplication.getInstance();
        UserInfoDao userInfoDao = myApplication.getDaoSession().getUserInfoDao();
        QueryBuilder<DoctorEntity> builder = userInfoDao.queryBuilder();
        List<DoctorEntity> has = builder.where(UserInfoDao.Properties.Uid.eq(user_id)).build().list();
        return has.size() != 0;
    }
    /**
     * Reports whether any consultation row exists for this peer uid; exceptions propagate.
     */
    public synchronized static boolean hasConsultation(int user_id) {
        MyApplication myApplication = MyApplication.getInstance();
        ConsultationDao consultationDao = myApplication.getDaoSession().getConsultationDao();
        QueryBuilder<Consultation> builder = consultationDao.queryBuilder();
        List<Consultation> has = builder.where(ConsultationDao.Properties.UserId.eq(user_id)).build().list();
        return has.size() != 0;
    }

    /**
     * Stores a received Umeng push as a DetailedRecord with its title, its text, a link and the
     * current date, and returns the row id from insert. A null extra map throws
     * NullPointerException at the first containsKey.
     */
    public static long saveUMengNotification(UMessage message) {
        MyApplication myApplication = MyApplication.getInstance();
        UMengNotificationDao umengNotificationDao = myApplication.getDaoSession().getUMengNotificationDao();
         Map<String, String> extra = message.extra;
         String url = "";
        if (extra.containsKey("url")) {
             url = extra.get("url");
        }
        // For the hospital-visit message type, the questionnaire url replaces any "url" value. If
        // that key is absent, Map.get leaves the link null.
        if (extra.containsKey("msg_type")) {
            String msg_type = extra.get("msg_type");

            //问诊问卷
            if (msg_type.equals("attribute_msg_type_hospital_visit")) {
                url = extra.get("attribute_hospital_visit_questionnaire_url");//问诊问卷地址
                String questionnaire_id = extra.get("attribute_hospital_visit_questionnaire_id");//问诊问卷ID
            }
        }



        DetailedRecord notification = new DetailedRecord(null,
                message.title,
                message.text,
                url,
                new Date());
        return umengNotificationDao.insert(notification);

    }
    /**
     * Returns every stored notification with no ordering clause and no paging.
     */
    public static List<DetailedRecord> getUMengNotifications(){

        MyApplication myApplication = MyApplication.getInstance();
        UMengNotificationDao umengNotificationDao = myApplication.getDaoSession().getUMengNotificationDao();

        QueryBuilder<DetailedRecord> builder = umengNotificationDao.queryBuilder();
        return builder.build().list();
    }


    /**
     * Handles two independent attribute groups on one message. A medical-record msg_type merges
     * the message's visit ids into the authorization row for this sender and recipient pair,
     * creating the row if none exists. A non-empty begin/finish consult attribute then deletes
     * every row for that pair. So a message that carries both first records the authorization and
     * then removes it.
     */
    public static void saveMedicalRecordAuth(EMMessage message) {

        // 保存授权病历
        String msg_type = message.getStringAttribute("msg_type", null);
        if (!TextUtils.isEmpty(msg_type)) {//判断为授权的病历消息
            String visit_ids = "";
            // The hospital variant reads the plural visit-ids attribute and the plain variant
            // reads the single visit-id attribute. Either way, visit_ids ends up as one
            // comma-separated string.
            switch (msg_type) {
                case "attribute_msg_type_medical_record_hospital":
                    visit_ids = message.getStringAttribute("attribute_medical_record_visit_ids", "");
                    break;
                case "attribute_msg_type_medical_record":
                    visit_ids = message.getStringAttribute("attribute_medical_record_visit_id", "");
                    break;
                default:break;
            }
            // The shared storage logic serves both record types. Any other msg_type matches no
            // case and stores nothing.
            switch (msg_type) {
                case "attribute_msg_type_medical_record_hospital":
                case "attribute_msg_type_medical_record":
                    String hospital_id = message.getStringAttribute("attribute_medical_record_hospital_id", ""); //这一行是共同的
                    PatientMRAuthDao patientMRAuthDao = MyApplication.getInstance().getDaoSession().getPatientMRAuthDao();
                    List<TitledRecord> userSessionList = patientMRAuthDao.queryBuilder()
                            .where(PatientMRAuthDao.Properties.FromId.eq(message.getFrom()), PatientMRAuthDao.Properties.ToId.eq(message.getTo())).build().list();
                    if (userSessionList.size() == 0) {//没有记录
                        patientMRAuthDao.insert(new TitledRecord(null,
                                hospital_id,
                                visit_ids,
                                message.getFrom(),
                                message.getTo()));
                    } else {//有这个人的记录
                        //判断 visit_ids 有哪些不一样 插入其中
                        TitledRecord titledRecord = userSessionList.get(0);
                        String msg_visit_id = titledRecord.getVisitIds();
                        // Arrays.asList returns a fixed-size list, so the ArrayList copy below is
                        // needed before entries can be removed or added.
                        List<String> msg_visit_ids_old = Arrays.asList(msg_visit_id.split(","));//之前的visit_ids的集合

                        List<String> msg_visit_ids = new ArrayList<>(msg_visit_ids_old);
                        // Splitting an empty stored string yields one empty entry, and this line
                        // drops it.
                        msg_visit_ids.removeAll(Arrays.asList(""));
                        List<String> new_visit_ids = Arrays.asList(visit_ids.split(","));
                        // New ids are appended only if not yet present, after the old ones in
                        // their order: stored "3,5" plus incoming "5,7" becomes "3,5,7", and "7,7"
                        // adds 7 once. Incoming empty entries are not filtered, so an empty
                        // visit_ids turns "3,5" into "3,5,".
                        for (String id : new_visit_ids) {
                            if (!msg_visit_ids.contains(id)) {
                                msg_visit_ids.add(id);
                            }
                        }
                        String join = TextUtils.join(",", msg_visit_ids);
                        titledRecord.setVisitIds(join);
                        patientMRAuthDao.update(titledRecord);
                    }
                    break;
            }

        }

        String consult_message_begin_or_finish = message.getStringAttribute("attribute_consult_message_begin_or_finish", null);
        // Deletion runs for any non-empty value of this attribute, not only for the two markers
        // compared below.
        if (!TextUtils.isEmpty(consult_message_begin_or_finish)) {//判断为会诊 授权的病历消息
            if (TextUtils.equals(consult_message_begin_or_finish, "**yurong&consult&start**")) {
            } else if (TextUtils.equals(consult_message_begin_or_finish, "**yurong&consult&end**")) {
            }

            //删除会诊授权记录
            PatientMRAuthDao patientMRAuthDao = MyApplication.getInstance().getDaoSession().getPatientMRAuthDao();
            List<TitledRecord> userSessionList = patientMRAuthDao.queryBuilder()
                    .where(PatientMRAuthDao.Properties.FromId.eq(message.getFrom()), PatientMRAuthDao.Properties.ToId.eq(message.getTo())).build().list();
            for (TitledRecord item : userSessionList) {
                patientMRAuthDao.delete(item);
            }
        }

    }


    /**
     * Returns the first row with this uid, or a placeholder with id 0, uid 0 and empty strings.
     * Callers never receive null, and uid 0 marks the not-found case. Query errors propagate.
     */
    public static DoctorEntity getUserInfo(String uid) {
        UserInfoDao userInfoDao = MyApplication.getInstance().getDaoSession().getUserInfoDao();
        QueryBuilder<DoctorEntity> builder = userInfoDao.queryBuilder();
        List<DoctorEntity> has = builder.where(UserInfoDao.Properties.Uid.eq(uid)).build().list();
        if (has.size()!=0) {
            return has.get(0);
        }
        return new DoctorEntity(0L, 0, "", "");
    }


    /**
     * Keeps one entry per hospital id by deleting the first existing row for that hospital and
     * inserting the new data with a freshly assigned id. Beans are written one at a time, so a
     * failure partway leaves the earlier ones already saved. A later bean with the same hospital
     * id replaces an earlier one, and a null list throws.
     */
    public synchronized static void saveHospitalImInfos(ArrayList<HospitalIMInfoBean> beans) {
        MyApplication myApplication = MyApplication.getInstance();
        HospitalIMInfoDao dao = myApplication.getDaoSession().getHospitalIMInfoDao();
        for (HospitalIMInfoBean item : beans) {
            HospitalIMInfo info = new HospitalIMInfo(null,
                    item.getImid(),
                    item.getImgurl(),
                    item.getHospital_id(),
                    item.getHospital_name());
            List<HospitalIMInfo> has = dao.queryBuilder().where(HospitalIMInfoDao.Properties.HospitalId.eq(info.getHospitalId())).build().list();
            if (has.isEmpty()) {//无数据，添加数据
            } else {//有数据，删除数据，再添加数据
               dao.delete(has.get(0));
            }
            // The insert runs in both branches; only an existing row causes the delete first.
            dao.insert(info);
            Logger.e("插入>" + info.toString());
        }
    }
    /**
     * Returns all stored hospital IM entries, with no ordering clause.
     */
    public synchronized static List<HospitalIMInfo> getHospitalImInfos() {
        MyApplication myApplication = MyApplication.getInstance();
        HospitalIMInfoDao dao = myApplication.getDaoSession().getHospitalIMInfoDao();
        return dao.queryBuilder().build().list();
    }

}
