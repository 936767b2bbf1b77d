/*
 * Runs an endlessly scrolling banner of teaching video thumbnails. The pager reports
 * Integer.MAX_VALUE pages, and each page maps to a video by its position modulo the list size.
 * Each page inflates a fresh image view, loads the thumbnail with a default background and opens
 * the details screen for that video on tap. Pages are removed from the container when destroyed
 * and rebuilt when needed again.
 */
package com.zalratec.mtyl.patient.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.uitls.ImageLoader;
import com.zalratec.mtyl.patient.bean.TeachingVideoBean;
import com.zalratec.mtyl.patient.pager.home.teaching.TeachingDetailsActivity;

import java.util.ArrayList;

public class TeachingBannerAdapter extends PagerAdapter {
    
    private Context context;
    /**
     * Must hold at least one video, because position % size on an empty list throws
     * ArithmeticException.
     */
    private ArrayList<TeachingVideoBean> videos;
    
    public TeachingBannerAdapter(Context context, ArrayList<TeachingVideoBean> videos) {
        this.context = context;
        this.videos = videos;
    }
    
    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }
    
    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }
    
    /**
     * Takes a direct list index with no wrapping, so a caller holding a pager position must reduce
     * it modulo the list size first.
     */
    public TeachingVideoBean getVideo(int index) {
        return videos.get(index);
    }
    
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
    
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = View.inflate(container.getContext(), R.layout.item_teaching_top_picture, null);
        ImageView imageView = view.findViewById(R.id.iv_TeachingTopPicture);
        // FIT_XY stretches the thumbnail to fill the view, ignoring its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // With three videos, page 7 gives 7 % 3 = 1, the second video.
        final TeachingVideoBean video = videos.get(position % videos.size());
        ImageLoader.loadImage(context, imageView, video.getThumbnail_url(), R.drawable.bg_top_default);
        container.addView(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, TeachingDetailsActivity.class);
                // The chosen video is passed under the key data for the details screen to read.
                intent.putExtra("data", video);
                context.startActivity(intent);
            }
        });
        return view;
    }
    
}
