package com.zalratec.mtyl.common.repository.db.doctor;

import java.util.Objects;

/**
 * A user known to the chats (table USER_INFO, kept by UserInfoDao): uid, nickname and avatar, so a
 * chat shows who is on the other side. Two entries are equal when all their fields are.
 */
public class DoctorEntity {

    private Long id;
    private int uid;
    private String nickname;
    private String avatar;

    public DoctorEntity(Long id, int uid, String nickname, String avatar) {
        this.id = id;
        this.uid = uid;
        this.nickname = nickname;
        this.avatar = avatar;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof DoctorEntity)) {
            return false;
        }
        DoctorEntity other = (DoctorEntity) o;
        return Objects.equals(id, other.id) && uid == other.uid
                && Objects.equals(nickname, other.nickname) && Objects.equals(avatar, other.avatar);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, uid, nickname, avatar);
    }
}
