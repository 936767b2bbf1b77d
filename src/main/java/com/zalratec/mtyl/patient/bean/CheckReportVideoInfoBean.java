/*
 * Exposes a video count and a list of videos through getters only. count is stored apart from
 * videos.size(), so the two can disagree.
 */
package com.zalratec.mtyl.patient.bean;

import com.zalratec.mtyl.common.bean.BaseBean;

import java.util.ArrayList;

public class CheckReportVideoInfoBean extends BaseBean {

    private int count;
    private ArrayList<String> videos;

    public int getCount() {
        return count;
    }

    public ArrayList<String> getVideos() {
        return videos;
    }
}
