/*
 * Pages through a list of image URLs in a ViewPager, creating one zoomable PhotoView per page and
 * loading its image with Glide. The view itself is the page object, so isViewFromObject compares
 * by identity and destroyItem removes that same view from the container.
 */
package com.zalratec.mtyl.patient.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.zalratec.mtyl.R;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 功能：图片查看器
 */

public class PhotoPagerAdapter extends PagerAdapter {

    private ArrayList<String> urls;

    public PhotoPagerAdapter(ArrayList<String> urls) {
        this.urls = urls;
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PhotoView photoView = new PhotoView(container.getContext());
        // The attacher gives the view pinch zoom and has to be updated whenever the view's
        // drawable changes.
        PhotoViewAttacher attacher = new PhotoViewAttacher(photoView);
        com.bumptech.glide.Glide.with(container.getContext())
                .load(urls.get(position))
                .crossFade()
                .placeholder(R.drawable.case_picture_loading)
                .error(R.drawable.case_picture_load_fail)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(new GlideDrawableImageViewTarget(photoView) {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                        super.onResourceReady(resource, animation);
                        // Refreshes the zoom state once the loaded image replaces the placeholder,
                        // because the two drawables differ in size.
                        attacher.update();
                    }
                });
        // Also updates right away, so the attacher matches whatever drawable the view holds before
        // loading finishes.
        attacher.update();
        container.addView(photoView);

        return photoView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
