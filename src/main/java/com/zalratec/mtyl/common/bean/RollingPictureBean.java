/*
 * Models a list response of rotating pictures: a result code and a list of entries. Each entry has
 * an index, a link url, a video url, and an ad type with its parameters. An entry can be built
 * empty or from a url alone, which leaves its other fields at null or 0.
 */
package com.zalratec.mtyl.common.bean;

import com.stx.xhb.androidx.entity.BaseBannerInfo;

import java.io.Serializable;
import java.util.List;

/**
 * Banner list response. Each entry serves the XBanner widget through BaseBannerInfo.
 */
public class RollingPictureBean extends BaseBean {

    /**
     * result : 0
     * list : [{"indexc":1,"url":"https://www.baidu.com","ad_params":"","ad_type":1},{"indexc":1,"url":"https://www.baidu.com","ad_params":"","ad_type":1},{"indexc":1,"url":"https://www.baidu.com","ad_params":"","ad_type":1},{"indexc":1,"url":"https://www.baidu.com","ad_params":"","ad_type":1}]
     */
    private int result;
    /**
     * Null until setList runs, so callers check it before iterating or handing entries on.
     */
    private List<ListEntity> list;

    public void setResult(int result) {
        this.result = result;
    }

    public void setList(List<ListEntity> list) {
        this.list = list;
    }

    public int getResult() {
        return result;
    }

    public List<ListEntity> getList() {
        return list;
    }

    /**
     * Every field is an int or a String, so Java serialization can write the whole entry.
     */
    public static class ListEntity implements BaseBannerInfo, Serializable {
        /**
         * indexc : 1
         * url : https://www.baidu.com
         * ad_params :
         * ad_type : 1
         */


        private int indexc;
        private String url;
        private String ad_params;
        private int ad_type;

        /**
         * video_url sits beside url, and nothing in the entry chooses between them.
         */
        private String video_url;

        public String getVideo_url() {
            return video_url;
        }

        public void setVideo_url(String video_url) {
            this.video_url = video_url;
        }

        public ListEntity() {

        }
        /**
         * Sets only url, so indexc and ad_type stay 0 while ad_params and video_url stay null.
         */
        public ListEntity(String url) {
            this.url = url;
        }

        public String getAd_params() {
            return ad_params;
        }

        public void setAd_params(String ad_params) {
            this.ad_params = ad_params;
        }

        public int getAd_type() {
            return ad_type;
        }

        public void setAd_type(int ad_type) {
            this.ad_type = ad_type;
        }

        public void setIndexc(int indexc) {
            this.indexc = indexc;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getIndexc() {
            return indexc;
        }

        public String getUrl() {
            return url;
        }

        @Override
        public Object getXBannerUrl() {
            return null;
        }

        @Override
        public String getXBannerTitle() {
            return null;
        }
    }

}
