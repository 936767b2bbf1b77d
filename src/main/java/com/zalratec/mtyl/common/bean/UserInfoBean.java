/*
 * Wraps an int result together with a nested InfoEntity that carries a uid, a head image string
 * and a nickname, each reached through plain getters and setters.
 */
package com.zalratec.mtyl.common.bean;

public class UserInfoBean extends BaseBean {

    /**
     * An int, so it reads back as 0 until setResult runs.
     */
    private int result;

    /**
     * Null until setInfo runs, so getInfo().getUid() needs a null check first.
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

    /**
     * Static nested, so it can be created without an outer UserInfoBean.
     */
    public static class InfoEntity {
        private int uid;
        private String headimage;
        private String nickname;

        public void setUid(int uid) {
            this.uid = uid;
        }

        public void setHeadimage(String headimage) {
            this.headimage = headimage;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public int getUid() {
            return uid;
        }

        public String getHeadimage() {
            return headimage;
        }

        public String getNickname() {
            return nickname;
        }
    }
}
