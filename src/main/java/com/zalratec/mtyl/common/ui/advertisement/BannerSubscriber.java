package com.zalratec.mtyl.common.ui.advertisement;

import android.view.View;
import android.widget.ImageView;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.base.ui.BaseUiFragment;
import com.zalratec.mtyl.common.bean.RollingPictureBean;
import com.zalratec.mtyl.common.uitls.ImageLoader;
import com.zalratec.publicutils.DisplayUtils;

    /**
     * Fills the XBanner with the rolling pictures and wires item clicks. Any result code other
     * than 200 shows a toast.
     */
    class BannerSubscriber extends BaseUiFragment.DialogObserver {

        final AdvertisementFragment3 fragment;

        BannerSubscriber(AdvertisementFragment3 fragment) {
            fragment.super();
            this.fragment = fragment;
        }

        @Override
        public void onNext(Object o) {
            RollingPictureBean rBaseBean = (RollingPictureBean) o;
            handleBannerResult(rBaseBean);
        }

        public void handleBannerResult(RollingPictureBean rBaseBean) {
            if ( 200 == rBaseBean.getResult() ) {

                if (!rBaseBean.getList().isEmpty()) {
                    // Auto-play is turned on only when there is more than one picture.
                    fragment.banner.setAutoPlayAble(rBaseBean.getList().size() > 1);
                    fragment.banner.setBannerData(R.layout.item_home_banner, rBaseBean.getList());
                    // Each banner item view is cast to ImageView and loaded from its entry URL,
                    // with bg_top_default as the placeholder.
                    fragment.banner.a((banner, model, view, position) -> {
                        ImageView iv_item_home_banner = (ImageView) view;
                        RollingPictureBean.ListEntity listEntity = (RollingPictureBean.ListEntity) model;
                        ImageLoader.loadImage(fragment.context, iv_item_home_banner, listEntity.getUrl(), R.drawable.bg_top_default);
                    });
                    fragment.banner.setOnItemClickListener(new BannerClickListener(this));
                } else {
                    // An empty list hides the banner and shows the default picture on the pager
                    // behind it.
                    fragment.banner.setVisibility(View.GONE);
                    fragment.viewPager.setBackgroundResource(R.mipmap.banner_default);
                }
            }else {
                DisplayUtils.showLastToast(fragment.context,fragment.getString(R.string.loading_picture_error));
            }
        }
    }
