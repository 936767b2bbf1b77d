/*
 * Drives an endlessly scrolling top banner from a list of banner entries. Each page is built in
 * instantiateItem from the entry at the page position modulo the list size. Its image click acts
 * on the entry's ad type: type 1 fetches a doctor's detail and opens the specialist page, type 2
 * opens the H5 page, type 3 plays the video. destroyItem removes the same view that
 * instantiateItem added and returned.
 */
package com.zalratec.mtyl.patient.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.bean.RollingPictureBean;
import com.zalratec.mtyl.common.repository.retrofit.ApiClient;
import com.zalratec.mtyl.common.ui.advertisement.TopBannerVideoPlayerActivity;
import com.zalratec.mtyl.common.uitls.AppHelper;
import com.zalratec.mtyl.common.uitls.ImageLoader;
import com.zalratec.mtyl.patient.bean.DoctorDetailBean;
import com.zalratec.mtyl.patient.pager.home.advert.SpecialistDetailsActivity;
import com.zalratec.mtyl.patient.pager.home.web.H5Activity;
import com.zalratec.publicutils.DisplayUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 顶部轮播图
 */

public class TopBannerPagerAdapter extends PagerAdapter {
	private Context context;
	private List<RollingPictureBean.ListEntity> bannerList;

	public TopBannerPagerAdapter(Context context, List<RollingPictureBean.ListEntity> bannerList) {
		this.context = context;
		this.bannerList = bannerList;
	}

	/**
	 * Gives the real number of banners, unlike getCount, which reports a near-endless page count.
	 */
	public int getBannerSize() {
		return bannerList.size();
	}

	public RollingPictureBean.ListEntity getBanner(int position) {
		return bannerList.get(position);
	}

	@Override
	public int getCount() {
		// Reports a near-endless count so the pager can keep scrolling; instantiateItem maps each
		// position back onto the list with modulo, so a 3-item list shows items 0,1,2,0,1... at
		// positions 0..4. An empty list reports no pages.
		return bannerList.isEmpty() ? 0 : Integer.MAX_VALUE;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself as its key, so plain identity is enough to
		// match them.
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The key is the view added in instantiateItem, so it can be cast back and removed.
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Each page is inflated fresh with no root and attached by hand just below.
		View inflate = View.inflate(container.getContext(), R.layout.item_top_image, null);
		TextView tvClickLook = inflate.findViewById(R.id.tvClickLook_TopImage);
		ImageView imageView = inflate.findViewById(R.id.iv_TopImage);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		// Modulo wraps the huge pager position into range, e.g. position 7 with 3 banners shows
		// index 1; an empty list has no pages, so this never runs with it.
		final RollingPictureBean.ListEntity banner = bannerList.get(position % bannerList.size());
		// bg_top_default is the placeholder passed to ImageLoader along with the banner url.
		ImageLoader.loadImage(context, imageView, banner.getUrl(), R.drawable.bg_top_default);
		Log.e("banner2", "adapter_instantiate");
		container.addView(inflate);
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Type 1 uses ad_params as the id for the doctor request, and type 2 passes
				// ad_params to H5Activity. Any other type does nothing on click.
				if (1 == banner.getAd_type()) {
					openAdDetail(banner.getAd_params());
				} else if (2 == banner.getAd_type()) {
					H5Activity.startActivity(context, banner.getAd_params(), 0);
				} else if (3 == banner.getAd_type()) {
					TopBannerVideoPlayerActivity.Companion.start(context, banner.getVideo_url());
				}
			}
		});
		//如果广告不为空到时候显示立即查看
		if (banner.getAd_type() == 1 || banner.getAd_type() == 2 || banner.getAd_type() == 3) {
			// The prompt shows for exactly the three types the click handler acts on, and stays
			// hidden for all others.
			tvClickLook.setVisibility(View.VISIBLE);
		} else {
			tvClickLook.setVisibility(View.GONE);
		}

		return inflate;
	}

	/**
	 * Runs the doctor detail request on the io scheduler and handles the result on the main
	 * thread, where starting an activity and showing a toast are done. A reply with no info shows
	 * a toast and opens nothing. Any error is passed to AppHelper.showNetworkError.
	 */
	private void openAdDetail(String ad_params) {
		ApiClient.getInstance().getApiService().getDoctorDetail(ad_params)
				.subscribeOn(Schedulers.io())//在io线程执行事件
				.observeOn(AndroidSchedulers.mainThread())//在主线程中执行后续结果
				.subscribe(new Consumer<DoctorDetailBean>() {
					@Override
					public void accept(DoctorDetailBean doctorDetailBean) throws Exception {
						if (doctorDetailBean.getInfo() == null) {
							DisplayUtils.showShortToastQuietly(context, R.string.doctor_info_error2);
							return;
						}
						Intent intent = new Intent(context, SpecialistDetailsActivity.class);
						// The specialist page receives the doctor info under the key
						// data_from_home_top.
						intent.putExtra("data_from_home_top", doctorDetailBean.getInfo());
						context.startActivity(intent);
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) throws Exception {
						AppHelper.showNetworkError(context, throwable);
					}
				});
	}
}
