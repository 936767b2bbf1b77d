/*
 * Holds a patient list reply made of an error text, an int result and a list of InfoEntity rows.
 * Each row bundles one patient's identity, card, home region, guardian, contact and display
 * fields, plus its own list of MedicalRecordCardInfoBean. Most members only store and return a
 * field. The exception is InfoEntity.getBirthdate, which derives a birthday from the card number
 * through DateUtils2 when no birthdate is stored. Both toString methods print only some of the
 * fields, so log output never shows a row's whole state.
 */
package com.zalratec.mtyl.patient.bean;

import android.text.TextUtils;

import com.zalratec.mtyl.common.bean.BaseBean;
import com.zalratec.publicutils.DateUtils2;

import java.io.Serializable;
import java.util.ArrayList;

public class PatientListBean extends BaseBean{

    /**
     * Not printed by toString, which shows only info and result.
     */
    private String error;
    private int result;
    /**
     * Null until setInfo runs, because no empty list is created here, unlike
     * InfoEntity.medicalCardList. The setter keeps the caller's list reference, so later changes
     * to that list show up here.
     */
    private ArrayList<InfoEntity> info;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setInfo(ArrayList<InfoEntity> info) {
        this.info = info;
    }


    public int getResult() {
        return result;
    }

    public ArrayList<InfoEntity> getInfo() {
        return info;
    }

    /**
     * Prints info through ArrayList.toString, which calls InfoEntity.toString on each element in
     * order.
     */
    @Override
    public String toString() {
        return "PatientListBean{" +
                "info=" + info +
                ", result=" + result +
                '}';
    }

    /**
     * One patient row that declares Serializable. Card type, sex and the four home region parts
     * are held as int codes, and this class gives those numbers no meaning and checks no range.
     */
    public static class InfoEntity implements Serializable{

        private int id;
        private int uid;
        private String name;
        private int sex;
        /**
         * Raw stored value. Read it through getBirthdate, which may return a value derived from
         * cardno instead, while toString prints this raw field.
         */
        private String birthdate;
        private int cardtype;
        /**
         * Used by getBirthdate whenever birthdate is empty, so changing the card number of a row
         * without a birthdate changes the birthday it reports.
         */
        private String cardno;
        private String homeaddress;
        private int homecountry;
        private int homeprovince;
        private int homecity;
        private int homecounty;
        private String guardian_name;
        private String guardian_idcard;

        public ArrayList<MedicalRecordCardInfoBean> getMedicalCardList() {
            return medicalCardList;
        }

        public void setMedicalCardList(ArrayList<MedicalRecordCardInfoBean> medicalCardList) {
            this.medicalCardList = medicalCardList;
        }

        /**
         * Starts as an empty list, so getMedicalCardList returns a non-null list until
         * setMedicalCardList is given null. The setter replaces the list rather than copying
         * elements into it.
         */
        private ArrayList<MedicalRecordCardInfoBean> medicalCardList = new ArrayList<>();

        private String patient_company;
        private String patient_profession;

        public String getPatient_company() {
            return patient_company;
        }

        public void setPatient_company(String patient_company) {
            this.patient_company = patient_company;
        }

        public String getPatient_profession() {
            return patient_profession;
        }

        public void setPatient_profession(String patient_profession) {
            this.patient_profession = patient_profession;
        }

        public String getGuardian_name() {
            return guardian_name;
        }

        public void setGuardian_name(String guardian_name) {
            this.guardian_name = guardian_name;
        }

        public String getGuardian_idcard() {
            return guardian_idcard;
        }

        public void setGuardian_idcard(String guardian_idcard) {
            this.guardian_idcard = guardian_idcard;
        }

        private String homephone;
        private String homezip;

        private int def;
        private int bindcard;
        /**
         * Read through isEdit() and written through setEdit(). Neither this nor open appears in
         * toString.
         */
        private boolean isEdit;
        private boolean open;
        private String mobile;

        public int getElect() {
            return elect;
        }

        public void setElect(int elect) {
            this.elect = elect;
        }

        /**
         * Declared after its accessors. Like mobile, the guardian fields, patient_company and
         * patient_profession, it is left out of toString.
         */
        private int elect;


        public boolean isEdit() {
            return isEdit;
        }

        public void setEdit(boolean edit) {
            isEdit = edit;
        }

        public boolean isOpen() {
            return open;
        }

        public void setOpen(boolean open) {
            this.open = open;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public void setBirthdate(String birthdate) {
            this.birthdate = birthdate;
        }

        public void setCardtype(int cardtype) {
            this.cardtype = cardtype;
        }

        public void setCardno(String cardno) {
            this.cardno = cardno;
        }

        public void setHomeaddress(String homeaddress) {
            this.homeaddress = homeaddress;
        }

        public void setHomecountry(int homecountry) {
            this.homecountry = homecountry;
        }

        public void setHomeprovince(int homeprovince) {
            this.homeprovince = homeprovince;
        }

        public void setHomecity(int homecity) {
            this.homecity = homecity;
        }

        public void setHomecounty(int homecounty) {
            this.homecounty = homecounty;
        }

        public void setHomephone(String homephone) {
            this.homephone = homephone;
        }

        public void setHomezip(String homezip) {
            this.homezip = homezip;
        }

        public void setDef(int def) {
            this.def = def;
        }

        public void setBindcard(int bindcard) {
            this.bindcard = bindcard;
        }

        public int getId() {
            return id;
        }

        public int getUid() {
            return uid;
        }

        public String getName() {
            return name;
        }

        public int getSex() {
            return sex;
        }

        /**
         * 如果没有生日 就用身份证号算出来
         */
        public String getBirthdate() {
            // TextUtils.isEmpty is true for null and for a zero-length string, so both take the
            // card-number path, while a birthdate of only spaces is returned unchanged. For
            // example, with birthdate null and cardno set, the result is whatever
            // DateUtils2.getBirthdayFromIdCard(cardno) returns. With birthdate set, that string
            // comes back and cardno is ignored. The initial empty string is always replaced by one
            // branch.
            String bir = "";
            if (TextUtils.isEmpty(birthdate)){
                bir = DateUtils2.getBirthdayFromIdCard(cardno);
            }else {
                bir = birthdate;
            }

            return bir;
        }

        public int getCardtype() {
            return cardtype;
        }

        public String getCardno() {
            return cardno;
        }

        public String getHomeaddress() {
            return homeaddress;
        }

        public int getHomecountry() {
            return homecountry;
        }

        public int getHomeprovince() {
            return homeprovince;
        }

        public int getHomecity() {
            return homecity;
        }

        public int getHomecounty() {
            return homecounty;
        }

        public String getHomephone() {
            return homephone;
        }

        public String getHomezip() {
            return homezip;
        }

        public int getDef() {
            return def;
        }

        public int getBindcard() {
            return bindcard;
        }

        /**
         * Starts with bindcard and ends with def. It leaves out guardian_name, guardian_idcard,
         * mobile, elect, isEdit, open, patient_company, patient_profession and medicalCardList. It
         * prints birthdate as the raw field, not the getBirthdate result.
         */
        @Override
        public String toString() {
            return "InfoEntity{" +
                    "bindcard=" + bindcard +
                    ", id=" + id +
                    ", uid=" + uid +
                    ", name='" + name + '\'' +
                    ", sex=" + sex +
                    ", birthdate='" + birthdate + '\'' +
                    ", cardtype=" + cardtype +
                    ", cardno='" + cardno + '\'' +
                    ", homeaddress='" + homeaddress + '\'' +
                    ", homecountry=" + homecountry +
                    ", homeprovince=" + homeprovince +
                    ", homecity=" + homecity +
                    ", homecounty=" + homecounty +
                    ", homephone=" + homephone +
                    ", homezip=" + homezip +
                    ", def=" + def +
                    '}';
        }
    }
}
