/*
 * Pages through a drug's images in a ViewPager, inflating one image view per page and loading its
 * URL through ImageLoader with a default background drawable. Tapping any page collects every
 * image URL in list order and opens PhotographMedicalRecordDisplayActivity with that list and the
 * tapped index. Pages are added to the container in instantiateItem and removed in destroyItem,
 * and the inflated layout itself serves as the page key.
 */
package com.zalratec.mtyl.patient.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.bean.DrugInfoBean;
import com.zalratec.mtyl.common.uitls.ImageLoader;
import com.zalratec.mtyl.patient.pager.my.photograph.PhotographMedicalRecordDisplayActivity;

import java.util.ArrayList;
import java.util.List;

public class DrugImagePagerAdapter extends PagerAdapter {

    private Context context;
    private List<DrugInfoBean.ImagesEntity> images;

    public DrugImagePagerAdapter(Context context, List<DrugInfoBean.ImagesEntity> images){
        this.context = context;
        this.images = images;
    }

    public DrugInfoBean.ImagesEntity getImage(int position){
        return images.get(position);
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so an identity comparison
        // matches a page to its view.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        // The layout is inflated without a parent because instantiateItem must add the page to the
        // container itself, which addView does below.
        View layout = View.inflate(container.getContext(), R.layout.item_drug_new_image, null);
        final ImageView ivDrugNewImageItem = layout.findViewById(R.id.iv_drugNewImageItem);
        final DrugInfoBean.ImagesEntity imagesEntity = images.get(position);
        ImageLoader.loadImage(context, ivDrugNewImageItem, imagesEntity.getImage_url(), R.drawable.bg_top_default);
        ivDrugNewImageItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //开启查看大图的页面；
                Intent intent = new Intent(container.getContext(), PhotographMedicalRecordDisplayActivity.class);
                // URLs are gathered at tap time from the list held then. Example: with images at
                // positions 0 to 2 and a tap on page 1, the activity gets three URLs and index 1.
                ArrayList<String> imageslist = new ArrayList<>();
                for (DrugInfoBean.ImagesEntity image : images) {
                    imageslist.add(image.getImage_url());
                }
                // With an empty image list no activity is started.
                if (imageslist.isEmpty()) return;
                intent.putExtra("data", imageslist);
                intent.putExtra("postion", position);
                container.getContext().startActivity(intent);
            }
        });
        container.addView(layout);
        return layout;
    }

}
