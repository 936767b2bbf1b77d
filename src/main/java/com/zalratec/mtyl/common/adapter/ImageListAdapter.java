/*
 * Shows a list of image source strings. Each one is passed to ImageLoader together with this row's
 * ImageView.
 */
package com.zalratec.mtyl.common.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.uitls.ImageLoader;

public class ImageListAdapter extends BaseQuickAdapter {

    public ImageListAdapter() {
        super(R.layout.item_image_layout);
    }

    protected void bindImage(@NonNull BaseViewHolder holder, String item) {
        ImageView imageView = (ImageView) holder.getView(R.id.image);
        // ic_transform_user is passed to ImageLoader as the default drawable for this image.
        ImageLoader.loadImage(mContext, imageView, item, R.drawable.ic_transform_user);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, Object o) {
        bindImage(holder, (String) o);
    }
}
