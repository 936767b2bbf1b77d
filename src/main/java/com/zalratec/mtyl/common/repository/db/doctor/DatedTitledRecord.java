package com.zalratec.mtyl.common.repository.db.doctor;

import java.util.Date;

/**
 * A search history entry (table NOTE, kept by NoteDao): the keyword as title and its date.
 */
public class DatedTitledRecord {

    private Long id;
    private String title;
    private Date date;

    public DatedTitledRecord() {
    }

    public DatedTitledRecord(Long id, String title, Date date) {
        this.id = id;
        this.title = title;
        this.date = date;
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

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }
}
