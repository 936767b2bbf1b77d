/*
 * Shows a hospital's rolling-picture ads in an XBanner and opens a doctor page, web page or video
 * when one is tapped, depending on its ad type. requestRuntimePermissions reads the hospital id
 * from the arguments and passes it to loadBanners, which fetches the list off the main thread and
 * fills the banner on the main thread. A second banner path, showBanners, feeds a ViewPager with
 * indicator dots and drives auto-scroll through a Handler message. onResume, onPause and
 * PageChangeListener start and stop that message, and all of them share currentPosition,
 * autoScrollInterval and bannerAdapter.
 */
package com.zalratec.mtyl.common.ui.advertisement;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.base.ui.BaseUiFragment;
import com.zalratec.mtyl.common.bean.RollingPictureBean;
import com.zalratec.mtyl.common.repository.retrofit.ApiClient;
import com.zalratec.mtyl.common.uitls.AppHelper;
import com.zalratec.mtyl.common.uitls.ImageLoader;
import com.zalratec.mtyl.patient.adapter.TopBannerPagerAdapter;
import com.zalratec.mtyl.patient.bean.DoctorDetailBean;
import com.zalratec.mtyl.patient.pager.home.advert.SpecialistDetailsActivity;
import com.zalratec.mtyl.patient.pager.home.web.H5Activity;
import com.zalratec.publicutils.DisplayUtils;
import com.stx.xhb.androidx.XBanner;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告的页面-轮播图的页面
 */

public class AdvertisementFragment2 extends BaseUiFragment {
    /**
     * Paged banner driven by autoScrollHandler; when the fetched list is empty, it also shows the
     * default banner background.
     */
    ViewPager viewPager ;
    XBanner xBanner ;
    private TopBannerPagerAdapter bannerAdapter;
    /**
     * The only message type autoScrollHandler uses; each pending copy means one scheduled page
     * advance.
     */
    private static final int SCROLL_MESSAGE = 0;
    private LinearLayout indicatorLayout;
    @SuppressLint("HandlerLeak")
    private Handler autoScrollHandler = new Handler() {
        public void handleMessage(Message message) {
            if (message.what == SCROLL_MESSAGE) {
                autoScrollHandler.removeMessages(SCROLL_MESSAGE);
                if (viewPager.getCurrentItem() != Integer.MAX_VALUE - 1) {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                    autoScrollHandler.sendEmptyMessageDelayed(SCROLL_MESSAGE, bannerAdapter.getBanner(currentPosition).getIndexc());
                }
            }
        }
    };
    /**
     * Index of the selected indicator dot, which is the page position modulo the banner count;
     * PageChangeListener keeps it up to date.
     */
    private int currentPosition;
    private ArrayList<ImageView> indicatorViews = new ArrayList<>();
    /**
     * Delay in milliseconds used when scrolling starts or restarts; showBanners replaces the 3000
     * default with the first banner's getIndexc.
     */
    private int autoScrollInterval = 3000;
    /**
     * The Bundle starts empty, but requestRuntimePermissions reads "hospital_id" from it, so the
     * caller must add that key; otherwise getString yields null and null is sent to the request.
     */
    public static AdvertisementFragment2 newInstance() {
        AdvertisementFragment2 fragment = new AdvertisementFragment2();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createView(Bundle savedInstanceState) {
        // Inflated without a parent; the base class attaches the returned view.
        View view = View.inflate(context, R.layout.layout_advertisement, null);
        xBanner = (XBanner) view. findViewById(R.id.xb_advertisement);
         viewPager = view.findViewById(R.id.vp_AdvertisementFragment);
        indicatorLayout = (LinearLayout)view. findViewById(R.id.allTopFocus_AdvertisementFragment);
        return view;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void requestRuntimePermissions() {
        // 请求广告
        String hospital_id = getArguments().getString("hospital_id");
        loadBanners(hospital_id);
    }

    /**
     * 访问网络获取广告
     */
    private void loadBanners(String hospital_id) {
        // Runs the request on the io scheduler and delivers results on the main thread, so
        // handleBanners can touch the views directly.
        ApiClient.getInstance().getApiService().getRollingPictures(hospital_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DialogObserver<RollingPictureBean>() {
                    @Override
                    public void onNext(RollingPictureBean value) {
                        handleBanners(value);
                    }
                    public void handleBanners(RollingPictureBean bean){
                        // Only result code 200 counts as success; any other code shows the
                        // loading-picture error toast.
                        if (200 == bean.getResult() ) {
                            if (!bean.getList().isEmpty()) {
                                // Auto-play is turned on only when there is more than one picture,
                                // so a single ad stays still.
                                xBanner.setAutoPlayAble(bean.getList().size() > 1);
                                xBanner.setBannerData(R.layout.item_home_banner, bean.getList());
                                // Called for each item to bind its ListEntity url into the item's
                                // ImageView.
                                xBanner.loadImage((banner, model, view, position) -> loadBannerImage(banner,model,view,position));

                                xBanner.setOnItemClickListener(new XBanner.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(XBanner banner, Object model, View view, int position) {
                                        RollingPictureBean.ListEntity pictureBean = (RollingPictureBean.ListEntity) model;
                                        // ad_type decides what ad_params holds: 1 means a doctor
                                        // id, 2 means a URL for H5Activity, and 3 plays video_url
                                        // instead. Any other type does nothing on tap.
                                        if(1 == pictureBean.getAd_type()){ // 跳转到名医
                                            openDoctorDetail(pictureBean.getAd_params()) ;
                                        }else if(2 == pictureBean.getAd_type()){ //跳转到URL
                                            H5Activity.startActivity(context,pictureBean.getAd_params(),0);
                                        }else if(3 == pictureBean.getAd_type()){ // 跳转到视屏
                                            TopBannerVideoPlayerActivity.Companion.start(context,pictureBean.getVideo_url()) ;
                                        }

                                    }
                                });
                            } else {
                                // With an empty list the XBanner gets no data, and the pager shows
                                // the default banner image.
                                viewPager.setBackgroundResource(R.mipmap.banner_default);
                            }
                        } else {
                            DisplayUtils.showLastToast(context, getString(R.string.loading_picture_error));
                        }
                    }

                    // The item view from item_home_banner is cast to ImageView; bg_top_default is
                    // the placeholder while the url loads.
                    private void loadBannerImage(XBanner banner, Object model, View view, int position) {
                        ImageView imageView = (ImageView)view ;
                        RollingPictureBean.ListEntity entity = (RollingPictureBean.ListEntity) model;
                        ImageLoader.loadImage(context, imageView,entity.getUrl(),R.drawable.bg_top_default);
                    }
                });
    }

    /**
     * Fetches the doctor's details and opens SpecialistDetailsActivity with the info under
     * "data_from_home_top". A null info shows a toast instead, and a request failure goes to
     * AppHelper.showNetworkError.
     */
    final void openDoctorDetail(String doctorId) {
        ApiClient.getInstance().getApiService().getDoctorDetail(doctorId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DoctorDetailBean>() {
                    @Override
                    public void accept(DoctorDetailBean doctorInfo) throws Exception {
                        handleDoctor(doctorInfo);
                    }
                    public void handleDoctor(DoctorDetailBean doctorInfo) throws Exception {
                        if (doctorInfo.getInfo() != null ) {
                            Intent intent = new Intent(context, SpecialistDetailsActivity.class);
                            intent.putExtra("data_from_home_top", doctorInfo.getInfo());
                            context.startActivity(intent);
                        }else {
                            DisplayUtils.showShortToastQuietly(context, R.string.doctor_info_error2);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handleError(throwable);
                    }

                    public void handleError(Throwable throwable) throws Exception {
                        AppHelper.showNetworkError(context,throwable);
                    }
                });
    }



    /**
     * 设置轮播图适配器和指示器，并开始自动滚动
     */
    private void showBanners(List<RollingPictureBean.ListEntity> urls) {
        // A new adapter replaces any earlier one on each call, even when the indicators already
        // exist.
        bannerAdapter = new TopBannerPagerAdapter(context, urls);
        viewPager.setAdapter(bannerAdapter);
        // The offscreen limit equals the banner count, so every banner page stays in memory.
        viewPager.setOffscreenPageLimit(urls.size());

        if (urls.isEmpty()) {
            return;
        }

        // Dots are built only on the first non-empty call; later calls keep the existing dots and
        // listener and only swap the adapter.
        if (indicatorViews.size() != 0) {
            return;
        }

        for (int i = 0; i < urls.size(); i++) {
            ImageView indicatorView = new ImageView(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // LayoutParams margins are in pixels, so the gap between dots changes with screen
            // density.
            layoutParams.leftMargin = 11;
            layoutParams.rightMargin = 11;
            indicatorView.setBackgroundResource(R.drawable.ic_home_top_image);
            indicatorViews.add(indicatorView);
            // The first dot starts selected, to match currentPosition's initial value 0.
            if (i == 0) {
                indicatorView.setSelected(true);
            }
            indicatorLayout.addView(indicatorView, layoutParams);
        }
        autoScrollInterval = urls.get(0).getIndexc();
        viewPager.addOnPageChangeListener(new PageChangeListener());

        // A single banner gets its dot but no auto-scroll.
        if (urls.size() == 1) {
            return;
        }

        autoScrollHandler.sendEmptyMessageDelayed(SCROLL_MESSAGE, autoScrollInterval);
        // Starts far into the page range at a multiple of the count, so the user can swipe
        // backwards. For example, 3 banners gives item 3000, and 3000 % 3 = 0 selects the first
        // dot.
        viewPager.setCurrentItem(urls.size() * 1000);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts scrolling only when no advance is pending and showBanners has already set an
        // adapter; a single banner is left still.
        if (autoScrollHandler != null && !autoScrollHandler.hasMessages(SCROLL_MESSAGE) && bannerAdapter != null) {
            if (bannerAdapter.getBannerSize() == 1) {
                return;
            }
            autoScrollHandler.sendEmptyMessageDelayed(SCROLL_MESSAGE, autoScrollInterval);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Drops the pending advance so the pager does not move while the fragment is paused.
        autoScrollHandler.removeMessages(SCROLL_MESSAGE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("banner1","destroy");
    }


    /**
     * Keeps the indicator dots in step with the pager, and pauses auto-scroll while the user
     * drags.
     */
    class PageChangeListener implements ViewPager.OnPageChangeListener {
        private boolean isDragging = false;
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Maps the large pager position onto a dot index; for example, position 3001 with 3
            // dots gives dot 1.
            int newPosition = position % indicatorViews.size();
            indicatorViews.get(newPosition).setSelected(true);
            indicatorViews.get(currentPosition).setSelected(false);
            currentPosition = newPosition;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // State 1 is ViewPager dragging and 0 is idle. Dragging cancels the scheduled advance,
            // and the idle state after a drag schedules a new one after autoScrollInterval.
            if (state == 1) {
                autoScrollHandler.removeMessages(SCROLL_MESSAGE);
                isDragging = true;
            } else if (state == 0 && isDragging) {
                if (bannerAdapter.getBannerSize() == 1) {
                    return;
                }
                autoScrollHandler.sendEmptyMessageDelayed(SCROLL_MESSAGE, autoScrollInterval);
                isDragging = false;
            }
        }
    }
}
