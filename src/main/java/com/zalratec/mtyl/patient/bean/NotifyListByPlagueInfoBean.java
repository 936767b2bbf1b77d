/*
 * Holds one notification record as plain mutable fields, each with a getter and a setter that
 * store or return the value unchanged. No method validates, copies or derives anything, so a value
 * read back is exactly the last one set. Fields that were never set keep Java defaults: null for
 * the String fields and 0 for id and sender_uid.
 */
package com.zalratec.mtyl.patient.bean;

public class NotifyListByPlagueInfoBean {

    /**
     * The String fields accept any text, including null or empty, and nothing here checks that
     * accepter_county_id or accepter_id is numeric.
     */
    private String accepter_county_id;
    private String accepter_id;
    private String accepter_name;
    private String add_time;
    private String city_name;
    private String content;
    /**
     * id and sender_uid are primitive ints, so a record that never had them set cannot be told
     * apart from one set to 0.
     */
    private int id;
    private String mergername;
    private int sender_uid;
    private String title;

    public String getAccepter_id() {
        return accepter_id;
    }

    public void setAccepter_id(String accepter_id) {
        this.accepter_id = accepter_id;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getAccepter_name() {
        return accepter_name;
    }

    public void setAccepter_name(String accepter_name) {
        this.accepter_name = accepter_name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAccepter_county_id(String accepter_county_id) {
        this.accepter_county_id = accepter_county_id;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMergername(String mergername) {
        this.mergername = mergername;
    }

    public void setSender_uid(int sender_uid) {
        this.sender_uid = sender_uid;
    }

    public String getAccepter_county_id() {
        return accepter_county_id;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getContent() {
        return content;
    }

    public int getId() {
        return id;
    }

    public String getMergername() {
        return mergername;
    }

    public int getSender_uid() {
        return sender_uid;
    }
}
