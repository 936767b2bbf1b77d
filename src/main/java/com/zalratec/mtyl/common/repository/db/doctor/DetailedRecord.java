/*
 * Holds one stored push notification as a mutable bean whose five-argument constructor takes id,
 * title, subtitle, remark and creation date in that order.
 */
package com.zalratec.mtyl.common.repository.db.doctor;

import java.util.Date;

/**
 * A stored push notification (table UMENG_NOTIFICATION, kept by UMengNotificationDao): its title,
 * text as subtitle, the link it opens as remark, and when it came.
 */
public class DetailedRecord {

    /**
     * Boxed, so an entry can exist with a null key.
     */
    private Long id;
    private String title;
    private String subtitle;
    private String remark;
    /**
     * The getter and setter pass the same Date instance in and out, so changing a Date after
     * reading it also changes the record.
     */
    private Date createdAt;

    public DetailedRecord(Long id, String title, String subtitle, String remark, Date createdAt) {
        this.id = id;
        this.title = title;
        this.subtitle = subtitle;
        this.remark = remark;
        this.createdAt = createdAt;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }
}
