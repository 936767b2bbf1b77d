/*
 * Pages through a fixed list of views supplied by the caller. When the pager needs a page, the
 * same view instance is added to the container, and it is removed again when the pager drops that
 * page. Because instantiateItem returns the view itself, isViewFromObject is an identity check.
 */
package com.zalratec.mtyl.patient.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

public class ViewPagerAdapter extends PagerAdapter {
    
    private ArrayList<View> views;
    
    public ViewPagerAdapter(ArrayList<View> views) {
        this.views = views;
    }
    
    @Override
    public int getCount() {
        return views.size();
    }
    
    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }
    
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
    
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The view must not already have a parent, or addView throws IllegalStateException.
        // destroyItem removes it so it can be added again later.
        View view = views.get(position);
        container.addView(view);
        return view;
    }
    
}
