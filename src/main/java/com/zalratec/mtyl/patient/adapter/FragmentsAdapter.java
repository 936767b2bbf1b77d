package com.zalratec.mtyl.patient.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;

import com.zalratec.mtyl.common.base.ui.BaseUiFragment;

import java.util.List;

public class FragmentsAdapter extends PagerAdapter {

    private List<Fragment> fragments;
    private Context context;

    public FragmentsAdapter(List<Fragment> fragments, Context context) {
        this.fragments = fragments;
        this.context = context;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return ((Fragment) o).getView() == view;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Returns the fragment itself, added to the container the first time and its view put back
        // after destroyItem; throws ClassCastException if the item is not a BaseUiFragment.
        BaseUiFragment fragment = (BaseUiFragment) fragments.get(position);
        if (!fragment.isAdded()) {
            ((FragmentActivity) context).getSupportFragmentManager().beginTransaction()
                    .add(container.getId(), fragment).commitNowAllowingStateLoss();
        } else {
            container.addView(fragment.getView());
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object from instantiateItem is a fragment, so its view is removed from the container.
        container.removeView(((Fragment) object).getView());
    }
}
