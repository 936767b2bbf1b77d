/*
 * Holds the request that changes a user's head image: the image value as a string and the numeric
 * user id, passed to the constructor in that order.
 */
package com.zalratec.mtyl.common.bean;

public class UpdateHeadImageInfoEntity extends RequestBodyBean {

    /**
     * uid : 10000
     * headimage : image1
     * info : {"result":0}
     */

    private String headimage;
    private int uid;

    /**
     * headimage comes first and uid second, and a null headimage is stored as given.
     */
    public UpdateHeadImageInfoEntity(String headimage, int uid) {
        this.headimage = headimage;
        this.uid = uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setHeadimage(String headimage) {
        this.headimage = headimage;
    }



    public int getUid() {
        return uid;
    }

    public String getHeadimage() {
        return headimage;
    }


}
