package com.zalratec.mtyl.common.ui.advertisement;

import android.view.View;

import com.zalratec.mtyl.common.bean.RollingPictureBean;
import com.zalratec.mtyl.patient.pager.home.web.H5Activity;
import com.stx.xhb.androidx.XBanner;

    /**
     * Routes a banner tap by ad type. 1 opens doctor details with ad_params as the doctor id, 2
     * opens ad_params in H5Activity, and 3 plays video_url. Any other type does nothing.
     */
    class BannerClickListener implements XBanner.OnItemClickListener {
        final BannerSubscriber subscriber;

        BannerClickListener(BannerSubscriber subscriber) {
            this.subscriber = subscriber;
        }

        @Override
        public void onItemClick(XBanner banner, Object model, View view, int position) {
            RollingPictureBean.ListEntity listEntity = (RollingPictureBean.ListEntity)model;
            if( 1 == listEntity.getAd_type()) {
                this.subscriber.fragment.openDoctorDetails(listEntity.getAd_params());
            }else if( 2 == listEntity.getAd_type()) {
                H5Activity.startActivity(this.subscriber.fragment.context, listEntity.getAd_params(), 0);
            }else if( 3 == listEntity.getAd_type()) {
                TopBannerVideoPlayerActivity.Companion.startActivity(this.subscriber.fragment.context, listEntity.getVideo_url());
            }
        }
    }
