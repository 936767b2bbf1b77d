/*
 * Holds one patient record: location IDs and names, personal details, a temperature reading and
 * several int flags. Each field has a setter and a getter that store and return it unchanged, and
 * nothing is derived or validated. Any range, such as age or temperature, is whatever was last
 * set. Primitive fields read 0 or 0.0 and String fields read null until set.
 */
package com.zalratec.mtyl.doctor.bean;

public class PatientByVolunteerInfoBean {

    /**
     * id : 53
     * uid : 94
     * county_id : 16
     * city_id : 8
     * province_id : 2
     * sex : 1
     * age : 21
     * register_id : 124
     * animal_heat : 38
     * add_time : 1580130700
     * status : 1
     * qrcode :
     * health_status : 15
     * if_cough : 0
     * if_fever : 0
     * if_catch_cold : 0
     * if_stranger : 0
     * if_wuhan : 0
     * province_name : 澳门
     * city_name : 横琴新区
     * county_name : 横琴新区
     * community_name: 广郊街道
     */

    private int id;
    /**
     * uid is separate from id; both are plain ints and no link between them is checked.
     */
    private int uid;
    /**
     * The three region IDs are independent ints, and nothing here checks that the county belongs
     * to the city or the city to the province. The matching *_name fields are also set separately,
     * so IDs and names can disagree.
     */
    private int county_id;
    private int city_id;
    private int province_id;
    /**
     * name, mobile, content and register_name do not appear in the sample above, so they stay null
     * until their setters are called.
     */
    private String name;
    private String mobile;
    /**
     * sex is a numeric code (the sample shows 1), not a String, so callers must map the code to a
     * label themselves.
     */
    private int sex;
    private int age;
    private int register_id;
    /**
     * animal_heat is a double, so fractional readings such as 37.5 are kept exactly as given.
     */
    private double animal_heat;
    /**
     * add_time is a String although the sample shows a numeric value (1580130700). Callers must
     * parse it before comparing or converting it.
     */
    private String add_time;
    private int status;
    /**
     * health_status is a plain int code, and no allowed range is enforced here.
     */
    private int health_status;
    /**
     * Each if_* field is an int flag. The sample shows 0, but the setters accept any int.
     */
    private int if_cough;
    private int if_fever;
    private int if_catch_cold;
    private int if_stranger;
    private String content;
    private String register_name;
    private String province_name;
    private String city_name;
    private String county_name;
    /**
     * if_wuhan is another int flag like the if_* group above, declared after the name fields.
     */
    private int if_wuhan;
    private String community_name;

    public int getIf_wuhan() {
        return if_wuhan;
    }

    public void setIf_wuhan(int if_wuhan) {
        this.if_wuhan = if_wuhan;
    }

    public String getCommunity_name() {
        return community_name;
    }

    public void setCommunity_name(String community_name) {
        this.community_name = community_name;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setCounty_id(int county_id) {
        this.county_id = county_id;
    }

    public void setCity_id(int city_id) {
        this.city_id = city_id;
    }

    public void setProvince_id(int province_id) {
        this.province_id = province_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setRegister_id(int register_id) {
        this.register_id = register_id;
    }

    public void setAnimal_heat(double animal_heat) {
        this.animal_heat = animal_heat;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setHealth_status(int health_status) {
        this.health_status = health_status;
    }

    public void setIf_cough(int if_cough) {
        this.if_cough = if_cough;
    }

    public void setIf_fever(int if_fever) {
        this.if_fever = if_fever;
    }

    public void setIf_catch_cold(int if_catch_cold) {
        this.if_catch_cold = if_catch_cold;
    }

    public void setIf_stranger(int if_stranger) {
        this.if_stranger = if_stranger;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setRegister_name(String register_name) {
        this.register_name = register_name;
    }

    public void setProvince_name(String province_name) {
        this.province_name = province_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public void setCounty_name(String county_name) {
        this.county_name = county_name;
    }

    public int getId() {
        return id;
    }

    public int getUid() {
        return uid;
    }

    public int getCounty_id() {
        return county_id;
    }

    public int getCity_id() {
        return city_id;
    }

    public int getProvince_id() {
        return province_id;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public int getSex() {
        return sex;
    }

    public int getAge() {
        return age;
    }

    public int getRegister_id() {
        return register_id;
    }

    /**
     * Returns 0.0 when no temperature was set, which cannot be told apart from a stored reading of
     * 0.0.
     */
    public double getAnimal_heat() {
        return animal_heat;
    }

    /**
     * Returns the raw String as stored; no conversion to a number or date happens here.
     */
    public String getAdd_time() {
        return add_time;
    }

    public int getStatus() {
        return status;
    }

    public int getHealth_status() {
        return health_status;
    }

    public int getIf_cough() {
        return if_cough;
    }

    public int getIf_fever() {
        return if_fever;
    }

    public int getIf_catch_cold() {
        return if_catch_cold;
    }

    public int getIf_stranger() {
        return if_stranger;
    }

    public String getContent() {
        return content;
    }

    public String getRegister_name() {
        return register_name;
    }

    public String getProvince_name() {
        return province_name;
    }

    public String getCity_name() {
        return city_name;
    }

    public String getCounty_name() {
        return county_name;
    }
}
