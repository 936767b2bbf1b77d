/*
 * Holds the reply after a patient logs in: an integer result and an info object describing one
 * patient record. The record carries its own ID, owning user ID, name, sex, birth date, identity
 * card type and number, home address with region codes, contact details, and two flags. Every
 * field has a plain setter and getter with no checks, and info stays null until setInfo is called.
 */
package com.zalratec.mtyl.patient.bean;

import com.zalratec.mtyl.common.bean.BaseBean;

public class LoginSuccessPatientBean extends BaseBean {
    /**
     * result : 0
     */
    private int result;
    /**
     * id : 就诊人ID
     * uid : 用户ID
     * name : 姓名
     * sex : 2
     * birthdate : 0000-00-00
     * cardtype : 1
     * cardno : 证件号码
     * homeaddress :
     * homecountry : 156
     * homeprovince : 32
     * homecity : 280
     * homecounty : 2496
     * homephone :
     * homezip :
     * def : 0
     * bindcard : 1
     * headImage :
     */
    private InfoEntity info;

    public void setResult(int result) {
        this.result = result;
    }

    public void setInfo(InfoEntity info) {
        this.info = info;
    }

    public int getResult() {
        return result;
    }

    public InfoEntity getInfo() {
        return info;
    }

    public static class InfoEntity {
        /**
         * id and uid are separate ints; per the sample, they are the patient's own ID and the ID
         * of the user account it belongs to.
         */
        private int id;
        private int uid;
        private String name;
        /**
         * sex and cardtype are integer codes, and the class maps no code to a label.
         */
        private int sex;
        /**
         * birthdate is kept as a String exactly as received; no date parsing or validation happens
         * here.
         */
        private String birthdate;
        private int cardtype;
        private String cardno;
        private String homeaddress;
        /**
         * The four home region fields are ints, one per level from country down to county. They
         * are independent values, and nothing here checks that they match each other.
         */
        private int homecountry;
        private int homeprovince;
        private int homecity;
        private int homecounty;
        /**
         * homephone and homezip are strings, so leading zeros survive, which an int field would
         * drop.
         */
        private String homephone;
        private String homezip;
        /**
         * def and bindcard are integer flags that read 0 when unset; the sample shows def 0 and
         * bindcard 1.
         */
        private int def;
        private int bindcard;
        /**
         * headImage is a String and may be empty, as in the sample.
         */
        private String headImage;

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

        public void setHeadImage(String headImage) {
            this.headImage = headImage;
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

        public String getBirthdate() {
            return birthdate;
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

        public String getHeadImage() {
            return headImage;
        }
    }
}
