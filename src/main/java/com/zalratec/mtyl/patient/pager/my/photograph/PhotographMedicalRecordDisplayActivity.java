/*
 * Full-screen pager over the image URLs passed in the "data" extra, opened at the index given in
 * the "postion" extra.
 */
package com.zalratec.mtyl.patient.pager.my.photograph;

import android.os.Bundle;
import android.view.ViewGroup;

import com.zalratec.mtyl.common.base.ui.BaseActivity;
import com.zalratec.mtyl.common.widget.MyViewPager;
import com.zalratec.mtyl.patient.adapter.PhotoPagerAdapter;

import java.util.ArrayList;

/**
 * 图片浏览
 */
public class PhotographMedicalRecordDisplayActivity extends BaseActivity {

    private MyViewPager pager;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The pager is built in code and fills the whole window; no layout file is used.
        pager = new MyViewPager(context);
        pager.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(pager);
    }

    @Override
    protected void requestRuntimePermissions() {
        // Falls back to the first image when no position is passed.
        int position = getIntent().getIntExtra("postion", 0);
        ArrayList<String> urls = getIntent().getStringArrayListExtra("data");
        PhotoPagerAdapter adapter = new PhotoPagerAdapter(urls);
        pager.setAdapter(adapter);
        pager.setCurrentItem(position);
        // A limit equal to the URL count keeps every page attached, so none are torn down while
        // swiping.
        pager.setOffscreenPageLimit(urls.size());
    }

    @Override
    protected void initListener() {

    }
}
