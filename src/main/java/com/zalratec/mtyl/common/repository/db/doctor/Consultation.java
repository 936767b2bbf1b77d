/*
 * Holds one CONSULTATION row as a mutable bean. ConsultationDao builds it through the
 * eight-argument constructor in column order and writes the generated row id back through setId.
 */
package com.zalratec.mtyl.common.repository.db.doctor;

import java.util.Objects;

/**
 * A consultation a user opened with the signed-in user ownerUid (table CONSULTATION, kept by
 * ConsultationDao): who (uid, userId), their nickname and avatar, the line shown as content, and
 * when, in milliseconds. Two entries are equal when all their fields are.
 */
public class Consultation {

    /**
     * Row key, which stays null until ConsultationDao sets it from the new row id after an insert.
     */
    private Long id;
    private String avatar;
    private String nickname;
    /**
     * Stored in a NOT NULL INTEGER column, so it is a primitive with no null state; the same holds
     * for the three int ids below.
     */
    private long time;
    private String content;
    private int uid;
    private int ownerUid;
    private int userId;

    public Consultation(Long id, String avatar, String nickname, long time, String content, int uid, int ownerUid, int userId) {
        this.id = id;
        this.avatar = avatar;
        this.nickname = nickname;
        this.time = time;
        this.content = content;
        this.uid = uid;
        this.ownerUid = ownerUid;
        this.userId = userId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getOwnerUid() {
        return ownerUid;
    }

    public void setOwnerUid(int ownerUid) {
        this.ownerUid = ownerUid;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * Compares every field including id, so an unsaved copy with a null id never equals its stored
     * row, even when all other values match. A null argument gives false, and instanceof also lets
     * a subclass instance compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Consultation)) {
            return false;
        }
        Consultation other = (Consultation) o;
        return Objects.equals(id, other.id) && time == other.time && uid == other.uid
                && ownerUid == other.ownerUid && userId == other.userId && Objects.equals(avatar, other.avatar)
                && Objects.equals(nickname, other.nickname) && Objects.equals(content, other.content);
    }

    /**
     * Hashes the same eight fields that equals compares, so equal objects give equal hashes.
     * Calling a setter changes the hash, so an object already held in a hashed set can no longer
     * be found there.
     */
    @Override
    public int hashCode() {
        return Objects.hash(id, avatar, nickname, time, content, uid, ownerUid, userId);
    }
}
