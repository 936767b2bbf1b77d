/*
 * Exercises ChatDataStore's static methods against the app's greenDAO session. The results are
 * read back through ChatDataStore getters, or through the same DAO queries the screens run. Four
 * areas are covered: medical record authorisations carried by IM messages, push notifications,
 * chat users with their consultations, and hospital IM accounts. Incoming messages are built with
 * received(), so each one carries exactly the attributes the store inspects.
 */
package com.zalratec.mtyl.common.repository.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.hyphenate.chat.EMMessage;
import com.umeng.message.entity.UMessage;
import com.zalratec.mtyl.common.MyApplication;
import com.zalratec.mtyl.common.bean.UserInfoBean;
import com.zalratec.mtyl.common.repository.db.doctor.Consultation;
import com.zalratec.mtyl.common.repository.db.doctor.DetailedRecord;
import com.zalratec.mtyl.common.repository.db.doctor.DoctorEntity;
import com.zalratec.mtyl.common.repository.db.doctor.HospitalIMInfo;
import com.zalratec.mtyl.common.repository.db.doctor.TitledRecord;
import com.zalratec.mtyl.common.repository.db.greendao.HospitalIMInfoDao;
import com.zalratec.mtyl.common.repository.db.greendao.PatientMRAuthDao;
import com.zalratec.mtyl.common.repository.db.greendao.UMengNotificationDao;
import com.zalratec.mtyl.mvvm.common.bean.base.HospitalIMInfoBean;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** What the IM, push and consult jobs store through ChatDataStore, read back where those jobs read it. */
@RunWith(RobolectricTestRunner.class)
public class ChatDataStoreTest {

    /**
     * Builds an incoming text message from the given sender to "2002" with one attribute. Callers
     * add more attributes on the returned message when needed.
     */
    private static EMMessage received(String from, String key, String value) {
        EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        message.setFrom(from);
        message.setTo("2002");
        message.setAttribute(key, value);
        return message;
    }

    /**
     * Lists the authorisation rows by FromId, the sender's uid, through the same DAO the record
     * list reads.
     */
    private static List<TitledRecord> authorisationsFrom(String uid) {
        return MyApplication.getInstance().getDaoSession().getPatientMRAuthDao().queryBuilder()
                .where(PatientMRAuthDao.Properties.FromId.eq(uid)).build().list();
    }

    @Test
    public void medicalRecordAuthorisationsAddUpPerSenderAndEndWithTheConsult() {
        // A single-visit authorisation: the msg_type marks it, and visit_id names one visit.
        EMMessage one = received("1001", "msg_type", "attribute_msg_type_medical_record");
        one.setAttribute("attribute_medical_record_hospital_id", "H9");
        one.setAttribute("attribute_medical_record_visit_id", "V1$H9");
        ChatDataStore.saveMedicalRecordAuth(one);
        // A hospital-wide authorisation from the same sender lists V1 and V2 comma-joined.
        // Afterwards 1001 has one row that holds both visits, not two rows.
        EMMessage several = received("1001", "msg_type", "attribute_msg_type_medical_record_hospital");
        several.setAttribute("attribute_medical_record_hospital_id", "H9");
        several.setAttribute("attribute_medical_record_visit_ids", "V1$H9,V2$H9");
        ChatDataStore.saveMedicalRecordAuth(several);
        // This message has a visit_id but no msg_type, and the later assert shows it stores
        // nothing for 1003.
        ChatDataStore.saveMedicalRecordAuth(received("1003", "attribute_medical_record_visit_id", "V5$H9"));

        // what MedicalRecordListFragment reads for patient 1001
        List<TitledRecord> records = authorisationsFrom("1001");
        assertEquals(1, records.size());
        assertEquals("V1$H9,V2$H9", records.get(0).getVisitIds());
        assertTrue(authorisationsFrom("1003").isEmpty());

        // The consult end marker from 1001 removes every authorisation that sender had.
        ChatDataStore.saveMedicalRecordAuth(received("1001", "attribute_consult_message_begin_or_finish", "**sample&consult&end**"));
        assertTrue(authorisationsFrom("1001").isEmpty());
    }

    @Test
    public void pushNotificationsAreSavedWithTheLinkTheyOpen() throws Exception {
        // A plain push whose extra has a url; that url becomes the saved row's remark.
        ChatDataStore.saveUMengNotification(new UMessage(new JSONObject(
                "{\"body\":{\"title\":\"挂号\",\"text\":\"已成功\"},\"extra\":{\"url\":\"http://127.0.0.1/r\"}}")));
        // The returned value is the new row's id, used below to query it. For the hospital-visit
        // msg_type, the remark is the questionnaire url.
        long visitId = ChatDataStore.saveUMengNotification(new UMessage(new JSONObject(
                "{\"body\":{\"title\":\"回访\",\"text\":\"问卷\"},\"extra\":{\"msg_type\":\"attribute_msg_type_hospital_visit\","
                        + "\"attribute_hospital_visit_questionnaire_url\":\"http://127.0.0.1/q\"}}")));

        List<DetailedRecord> saved = ChatDataStore.getUMengNotifications();
        assertEquals(2, saved.size());
        // The first entry in the list is the plain push, whose remark is its link.
        assertEquals("http://127.0.0.1/r", saved.get(0).getRemark());
        // NotificationMessageActivity lists by date, newest first, and opens the remark
        DetailedRecord visit = MyApplication.getInstance().getDaoSession().getUMengNotificationDao().queryBuilder()
                .where(UMengNotificationDao.Properties.Id.eq(visitId)).build().list().get(0);
        assertEquals("回访", visit.getTitle());
        assertEquals("问卷", visit.getSubtitle());
        assertEquals("http://127.0.0.1/q", visit.getRemark());
    }

    @Test
    public void chatUsersAndConsultationsAreKeptOncePerUser() {
        // Creates user 1001. The message below then updates the same uid's nickname and avatar
        // from its attributes, and saveUserInfo adds 1004, so the DAO ends with 2 rows, not 3.
        ChatDataStore.upsertUser(new DoctorEntity(null, 1001, "李医生", ""));
        EMMessage message = received("1001", "attribute_user_nickname", "李主任");
        message.setAttribute("attribute_user_avatar", "a.png");
        ChatDataStore.saveUserFromMessage(message);
        UserInfoBean bean = new UserInfoBean();
        UserInfoBean.InfoEntity info = new UserInfoBean.InfoEntity();
        info.setUid(1004);
        info.setNickname("赵医生");
        bean.setInfo(info);
        ChatDataStore.saveUserInfo(bean);

        assertEquals(2, MyApplication.getInstance().getDaoSession().getUserInfoDao().count());
        DoctorEntity user = ChatDataStore.getUserInfo("1001");
        assertEquals("李主任", user.getNickname());
        assertEquals("a.png", user.getAvatar());
        // 1004 was saved from a bean with no avatar and reads back with an empty avatar.
        assertEquals("", ChatDataStore.getUserInfo("1004").getAvatar());
        assertTrue(ChatDataStore.hasUser("1004"));
        // An unknown uid gives an entity with uid 0, not null.
        assertEquals(0, ChatDataStore.getUserInfo("9").getUid());

        // Saving the same message twice still leaves one consultation row, whose content is built
        // from the sender's nickname: "来自李主任的会诊".
        ChatDataStore.saveConsultationFromMessage(message);
        ChatDataStore.saveConsultationFromMessage(message);
        assertTrue(ChatDataStore.hasConsultation(1001));
        assertFalse(ChatDataStore.hasConsultation(1004));
        List<Consultation> consultations = MyApplication.getInstance().getDaoSession().getConsultationDao().loadAll();
        assertEquals(1, consultations.size());
        assertEquals("来自李主任的会诊", consultations.get(0).getContent());
    }

    @Test
    public void hospitalImAccountsAreReplacedPerHospital() {
        // Saves two hospitals, then H9 again with a new image. The count stays 2, and the h9 row
        // carries "new.png", so each hospital's entry is replaced rather than added again.
        ChatDataStore.saveHospitalImInfos(new ArrayList<>(Arrays.asList(
                new HospitalIMInfoBean("old.png", "H9", "h9", "一院"), new HospitalIMInfoBean("", "H8", "h8", "二院"))));
        ChatDataStore.saveHospitalImInfos(new ArrayList<>(Arrays.asList(new HospitalIMInfoBean("new.png", "H9", "h9", "一院"))));

        assertEquals(2, ChatDataStore.getHospitalImInfos().size());
        // ImManager finds a chat partner's hospital by its IM id
        HospitalIMInfo info = MyApplication.getInstance().getDaoSession().getHospitalIMInfoDao().queryBuilder()
                .where(HospitalIMInfoDao.Properties.Imid.eq("h9")).list().get(0);
        assertEquals("new.png", info.getImgurl());
    }
}
