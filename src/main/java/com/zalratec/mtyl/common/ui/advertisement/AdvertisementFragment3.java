/*
 * Fetches a hospital's rolling pictures and shows them in an XBanner, reading the hospital id that
 * newInstance stores in the arguments. Tapping a banner item acts by its ad type: it loads a
 * doctor's details and opens them, opens a web page, or plays a video. A second path builds a
 * ViewPager carousel with one dot per picture. A Handler moves that carousel forward one page at a
 * time, using each picture's getIndexc as the delay. Dragging and pause/resume stop and restart
 * that loop, and the listener and handler share adapter, currentPosition, indicatorViews and
 * autoScrollInterval.
 */
package com.zalratec.mtyl.common.ui.advertisement;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
 * Loads and shows the advertisement banners of a hospital.
 */
public class AdvertisementFragment3 extends BaseUiFragment {
    private static AdvertisementFragment3 sInstance;
    ViewPager viewPager;
    private LinearLayout topFocusLayout;
    /**
     * The only message code the handler acts on; removeMessages and hasMessages use it to keep at
     * most one scroll pending.
     */
    private static final int MESSAGE_AUTO_SCROLL = 0;
    XBanner banner;

    /**
     * Built with the no-argument constructor, so messages run on the looper of the thread that
     * constructs the fragment.
     */
    @SuppressLint("HandlerLeak")
    private Handler autoScrollHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            if(msg.what == MESSAGE_AUTO_SCROLL)
            {
                // Clears any scroll that onResume or the drag listener already queued, so only the
                // one scheduled below stays pending.
                autoScrollHandler.removeMessages(MESSAGE_AUTO_SCROLL);
                //当前页不是最后一张图片时，页面自动向后滚动一个图片的距离
                if(viewPager.getCurrentItem() != Integer.MAX_VALUE - 1)
                {
                    // Once the current item reaches Integer.MAX_VALUE - 1 this branch is skipped
                    // and no new message is sent, so scrolling stops there.
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                    // The next delay is read from the picture at currentPosition, the dot index
                    // that onPageSelected keeps, so each picture can set its own display time.
                    autoScrollHandler.sendEmptyMessageDelayed(MESSAGE_AUTO_SCROLL, adapter.getBanner(currentPosition).getIndexc());
                }
            }
        }
    };

    private TopBannerPagerAdapter adapter;
    /**
     * Index into indicatorViews of the dot last marked selected, always in 0..size-1 after the
     * modulo in onPageSelected.
     */
    private int currentPosition;
    /**
     * One dot per picture; it is filled once, and while it is non-empty showRollingPictures skips
     * the setup.
     */
    private ArrayList<ImageView> indicatorViews = new ArrayList<>();
    /**
     * Default of 3000 ms, replaced by the first picture's getIndexc; used when scrolling restarts
     * after a drag or in onResume.
     */
    private int autoScrollInterval = 3000;

    /**
     * The id is stored under "hospital_id" and read back as a String by requestRuntimePermissions.
     */
    public static AdvertisementFragment3 newInstance(String hospitalId) {
        AdvertisementFragment3 instance = new AdvertisementFragment3();
        Bundle data = new Bundle();
        data.putSerializable("hospital_id", hospitalId);
        instance.setArguments(data);
        return instance;
    }

    @Override
    protected View createView(Bundle savedInstanceState) {
        View view = View.inflate(context, R.layout.layout_advertisement,null);
        banner = (XBanner) view.findViewById(R.id.b_hf_top_banner);
        viewPager = (ViewPager)view.findViewById(R.id.vp_AdvertisementFragment);
        topFocusLayout = (LinearLayout)view.findViewById(R.id.allTopFocus_AdvertisementFragment);
        return view;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void requestRuntimePermissions() {
        // Relies on the arguments set by newInstance; without them getArguments() returns null.
        loadAdvertisements(getArguments().getString("hospital_id"));
    }

    final void openDoctorDetails(String doctorId) {
        // Runs the request on the io scheduler and the callbacks on the main thread, so the toast
        // and startActivity run on the UI thread.
        ApiClient.getInstance()
                .getApiService()
                .getDoctorDetail(doctorId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                               public void accept(Object o) throws Exception {
                                   DoctorDetailBean doctorDetail = (DoctorDetailBean) o;
                                   // A response without info gets a toast instead of opening an
                                   // empty details page.
                                   if(doctorDetail.getInfo() == null){
                                       DisplayUtils.showShortToastQuietly(context, R.string.doctor_info_error2);
                                       return;
                                   }
                                   Intent intent = new Intent(context, SpecialistDetailsActivity.class);
                                   intent.putExtra("data_from_home_top",doctorDetail.getInfo());
                                   context.startActivity(intent);
                               }
                           },
                        new Consumer() {
                            public void accept(Object o) throws Exception {
                                // Network and parse failures from the request land here rather
                                // than in the success consumer.
                                AppHelper.showNetworkError(context,(Throwable) o);
                            }
                        });

    }

    private void loadAdvertisements(String hospitalId) {
        // BannerSubscriber receives the response on the main thread and fills the XBanner.
        ApiClient.getInstance().getApiService()
                .getRollingPictures(hospitalId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BannerSubscriber(this));

    }

    /**
     * 展示图片
     */
    private void showRollingPictures(List<RollingPictureBean.ListEntity> pictures) {

        // A new adapter is set on every call; the offscreen limit equal to the picture count keeps
        // every page built.
        adapter = new TopBannerPagerAdapter(context,pictures);
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(pictures.size());
        if(pictures.isEmpty())
            return;
        // The dots, page listener and first scroll are set up only once, so later calls only swap
        // the adapter.
        if(indicatorViews.size() != 0)
            return;

        for(int i =0; i < pictures.size(); i++)
        {
            ImageView imageView = new ImageView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // LayoutParams margins are in pixels, so the gap between dots does not scale with
            // screen density.
            params.leftMargin = 11;
            params.rightMargin = 11;
            imageView.setBackgroundResource(R.drawable.ic_home_top_image);
            indicatorViews.add(imageView);
            if(i == 0)
            {
                imageView.setSelected(true);
            }
            topFocusLayout.addView(imageView, params);
        }
        // The first picture's delay becomes the interval used whenever scrolling restarts.
        autoScrollInterval = pictures.get(0).getIndexc();
        viewPager.addOnPageChangeListener(new PageChangeListener());
        // With one picture there is nothing to scroll, so no scroll message is queued.
        if(pictures.size() == 1)
            return;
        autoScrollHandler.sendEmptyMessageDelayed(MESSAGE_AUTO_SCROLL,autoScrollInterval);
        // Starts at a multiple of the picture count, e.g. 3 pictures gives item 3000, and 3000 % 3
        // = 0 maps to dot 0.
        viewPager.setCurrentItem(pictures.size()*1000);
    }


    class PageChangeListener implements ViewPager.OnPageChangeListener
    {
        /**
         * Set only by a user drag, so the idle state after the handler's own scroll does not queue
         * a second message.
         */
        private boolean isDragging = false;

        @Override
        public void onPageScrollStateChanged(int state)
        {
            //页面手动拖动导致切换时，移除自动滚动消息，不再自动滚动
            if(state == ViewPager.SCROLL_STATE_DRAGGING)
            {
                // Stops the loop for the whole drag so the pager does not jump while the user
                // moves it.
                autoScrollHandler.removeMessages(MESSAGE_AUTO_SCROLL);
                isDragging = true;
            }
            else if(state == ViewPager.SCROLL_STATE_IDLE)
            {
                //页面切换完毕，如果之前是手动拖动导致，则继续自动滚动
                if(isDragging)
                {
                    if (adapter.getBannerSize() == 1){
                        return;
                    }
                    // Resumes with autoScrollInterval, the first picture's delay, not the delay of
                    // the page now shown.
                    autoScrollHandler.sendEmptyMessageDelayed(MESSAGE_AUTO_SCROLL, autoScrollInterval);
                    isDragging = false;
                }
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {}

        @Override
        public void onPageSelected(int position)
        {
            // Maps the pager position to a dot index, e.g. 4 pictures and position 4001 gives dot
            // 1.
            position = position%(indicatorViews.size());
            indicatorViews.get(position).setSelected(true);
            indicatorViews.get(currentPosition).setSelected(false);
            currentPosition = position;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts scrolling only when none is pending and an adapter exists, so resuming never
        // queues a duplicate.
        if (autoScrollHandler != null && !autoScrollHandler.hasMessages(MESSAGE_AUTO_SCROLL) && adapter != null){
            if (adapter.getBannerSize() == 1) {
                return;
            }
            autoScrollHandler.sendEmptyMessageDelayed(MESSAGE_AUTO_SCROLL, autoScrollInterval);
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Stops the loop while the fragment is paused; onResume starts it again.
        autoScrollHandler.removeMessages(MESSAGE_AUTO_SCROLL);
    }

    /**
     * DialogObserver is an inner class of BaseUiFragment, so fragment.super() binds it to the
     * given fragment, which the click listener later reaches.
     */
    class BannerSubscriber extends BaseUiFragment.DialogObserver {

        final AdvertisementFragment3 fragment;

        BannerSubscriber(AdvertisementFragment3 fragment) {
            fragment.super();
            this.fragment = fragment;
        }

        @Override
        public void onNext(Object o) {
            handleBannerResult((RollingPictureBean) o);
        }

        public void handleBannerResult(RollingPictureBean pictureBean) {
            // A result of 200 is success; a non-empty list fills the XBanner and an empty one
            // hides it.
            if ( 200 == pictureBean.getResult() ) {

                if (!pictureBean.getList().isEmpty()) {
                    // Auto-play is on only when there is more than one picture.
                    fragment.banner.setAutoPlayAble(pictureBean.getList().size() > 1);
                    fragment.banner.setBannerData(R.layout.item_home_banner, pictureBean.getList());
                    // Each item view is used as an ImageView and loaded from the entry's URL, with
                    // bg_top_default passed to ImageLoader.
                    fragment.banner.loadImage((banner, model, view, position) -> {
                        ImageView iv_item_home_banner = (ImageView) view;
                        RollingPictureBean.ListEntity listEntity = (RollingPictureBean.ListEntity) model;
                        ImageLoader.loadImage(fragment.context, iv_item_home_banner, listEntity.getUrl(), R.drawable.bg_top_default);
                    });
                    fragment.banner.setOnItemClickListener(new BannerClickListener(this));
                } else {
                    fragment.banner.setVisibility(View.GONE);
                    // With no pictures, the hidden XBanner leaves the pager showing the
                    // banner_default image.
                    fragment.viewPager.setBackgroundResource(R.mipmap.banner_default);
                }
            }else {
                // Any other result code only shows a toast, and the banner keeps whatever it
                // showed before.
                DisplayUtils.showLastToast(fragment.context,fragment.getString(R.string.loading_picture_error));
            }
        }
    }

    class BannerClickListener implements XBanner.OnItemClickListener {
        final BannerSubscriber subscriber;

        BannerClickListener(BannerSubscriber subscriber) {
            this.subscriber = subscriber;
        }

        @Override
        public void onItemClick(XBanner banner, Object model, View view, int position) {
            RollingPictureBean.ListEntity listEntity = (RollingPictureBean.ListEntity)model;
            // Type 1 treats ad_params as a doctor id, type 2 as a page address for H5Activity, and
            // type 3 plays video_url; any other type does nothing.
            if( 1 == listEntity.getAd_type()) {
                this.subscriber.fragment.openDoctorDetails(listEntity.getAd_params());
            }else if( 2 == listEntity.getAd_type()) {
                H5Activity.startActivity(this.subscriber.fragment.context, listEntity.getAd_params(), 0);
            }else if( 3 == listEntity.getAd_type()) {
                TopBannerVideoPlayerActivity.Companion.start(this.subscriber.fragment.context, listEntity.getVideo_url());
            }
        }
    }
}
