package com.zalratec.mtyl.common.bean;

/**
 * One banner page: its picture and caption; a tap plays video when there is one, else opens page_url.
 */
public class BannerItemBean extends BaseBean {
    private String thumbnail_url;
    private String sub_title;
    private String video;
    private String page_url;

    public String getThumbnail_url() {
        return thumbnail_url;
    }

    public String getSub_title() {
        return sub_title;
    }

    public String getVideo() {
        return video;
    }

    public String getPage_url() {
        return page_url;
    }
}
