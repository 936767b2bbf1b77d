/*
 * Backs a ViewPager with the images of one MedicalSkillInfoBean, one page per image.
 * instantiateItem inflates a page, adds it to the container and returns that same view as the page
 * key. That is why isViewFromObject compares by identity and destroyItem removes the key as a
 * view. Tapping a page opens either a details screen or a full-screen image viewer, chosen by
 * showDetails.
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
import com.zalratec.mtyl.patient.bean.MedicalSkillInfoBean;
import com.zalratec.mtyl.patient.pager.home.module.MedicalSkillDetailsActivity;
import com.zalratec.mtyl.patient.pager.my.photograph.PhotographMedicalRecordDisplayActivity;

import java.util.ArrayList;

/***********************************
 *类:    MedicalSkillImageAdapter
 *描述:  一方特色图片适配器
 ***********************************/

public class MedicalSkillImageAdapter extends PagerAdapter {

    private Context context;
    private MedicalSkillInfoBean medicalSkillInfo;
    // 判断查看大图 or 详情页面
    private boolean showDetails;

    // 一方特色
    public MedicalSkillImageAdapter(Context context, MedicalSkillInfoBean medicalSkillInfo) {
        this.context = context;
        this.medicalSkillInfo = medicalSkillInfo;
    }

    // 一方特色图片展示 或者 查看大图
    public MedicalSkillImageAdapter(Context context, MedicalSkillInfoBean medicalSkillInfo, boolean showDetails) {
        this.context = context;
        this.medicalSkillInfo = medicalSkillInfo;
        this.showDetails = showDetails;
    }

    /**
     * Indexes the images list directly, so the position must be in range.
     */
    public MedicalSkillInfoBean.ImagesEntity getImageEntity(int position) {
        return medicalSkillInfo.getImages().get(position);
    }

    @Override
    public int getCount() {
        return medicalSkillInfo.getImages().size();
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
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        // Each page is inflated new and never reused. destroyItem removes it from the container
        // again.
        View itemView = View.inflate(container.getContext(), R.layout.item_drug_new_image, null);
        ImageView imageView = itemView.findViewById(R.id.iv_drugNewImageItem);
        MedicalSkillInfoBean.ImagesEntity item = medicalSkillInfo.getImages().get(position);
        // The adapter's context is used for loading the image, while the intents use the
        // container's context.
        ImageLoader.loadImage(context, imageView, item.getImage_url(), R.drawable.bg_top_default);
        container.addView(itemView);

        itemView.setOnClickListener(v -> openImage(container, position, v));

        return itemView;
    }

    private void openImage(@NonNull ViewGroup container, int position, View v) {
        // When true, the whole bean goes to the details screen. When false, the viewer gets the
        // list of image URLs and the tapped index.
        if (showDetails) {
            Intent intent = new Intent(container.getContext(), MedicalSkillDetailsActivity.class);
            intent.putExtra("data", medicalSkillInfo);
            container.getContext().startActivity(intent);
        } else {
            Intent intent = new Intent(container.getContext(), PhotographMedicalRecordDisplayActivity.class);

            // Collects the URLs in list order, so the index passed under "postion" points at the
            // tapped image in this list.
            ArrayList<String> images = new ArrayList<>();
            for (MedicalSkillInfoBean.ImagesEntity image : medicalSkillInfo.getImages()) {
                images.add(image.getImage_url());
            }

            // If the list is empty, the viewer is not started.
            if (!images.isEmpty()) {
                intent.putExtra("data", images);
                intent.putExtra("postion", position);
                container.getContext().startActivity(intent);
            }
        }
    }
}
