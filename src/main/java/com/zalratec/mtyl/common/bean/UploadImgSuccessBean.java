/*
 * Holds an upload answer through getters only: result and error come back beside info, whose
 * imgurl gives the stored image's address.
 */
package com.zalratec.mtyl.common.bean;

/**
 * The answer to an image upload: the stored image's url.
 */
public class UploadImgSuccessBean extends BaseBean {
    private int result;
    private String error;
    private InfoBean info;

    public int getResult() {
        return result;
    }

    public String getError() {
        return error;
    }

    /**
     * Can be null, because nothing in this class creates an InfoBean, so check it before calling
     * getImgurl.
     */
    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private String imgurl;

        public String getImgurl() {
            return imgurl;
        }
    }
}
