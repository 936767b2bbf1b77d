/*
 * Feeds a RecyclerView of medical-record photos being added, holding at most ten images plus an
 * add button. While there are fewer than ten images, getItemCount adds one extra slot and
 * onBindViewHolder draws the add-photo icon in it; at ten, the extra slot goes away. Clicks and
 * long clicks go to listeners that each holder copies when it is created, and they report the
 * adapter position, so the caller tells the add slot from a photo by comparing that position with
 * the image count.
 */
package com.zalratec.mtyl.patient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.uitls.ImageLoader;
import com.zalratec.mtyl.patient.bean.PhotographMedicalRecordAddInfoEntity;

import java.util.ArrayList;

/**
 * 功能：图片的适配器
 */

public class PhotoAddAdapter extends RecyclerView.Adapter<PhotoAddAdapter.ImageViewHolder> {
    private ArrayList<PhotographMedicalRecordAddInfoEntity.MedicalRecordImgEntity> images;
    private OnItemClickListener clickListener;
    private OnItemLongClickListener longClickListener;
    private Context context;

    public PhotoAddAdapter(ArrayList<PhotographMedicalRecordAddInfoEntity.MedicalRecordImgEntity> images) {
        this.images = images;
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The context is taken from the parent here because the constructor receives none and
        // onBindViewHolder needs it for image loading.
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_photograph_medical_record_image, parent, false);
        // The listeners are copied into the holder now, so the setters must run before holders are
        // created if those holders are to use them.
        return new ImageViewHolder(view, clickListener, longClickListener);
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, int position) {
        // With exactly ten images there is no add slot, so every position maps to an image.
        if (images.size() == 10) {
            //图片加载显示
            ImageLoader.loadImageWithSize(context, holder.imageView,
                    images.get(position).getImg_url(),
                    R.drawable.case_picture_loading,
                    R.drawable.case_picture_load_fail);
        } else {
            // 未满10张时最后一项显示添加图片按钮
            if (position == getItemCount() - 1) {
                // With 3 images the count is 4, so position 3 is bound here with an empty URL and
                // the add-photo drawable instead of an image.
                ImageLoader.loadImage(context, holder.imageView, "", R.drawable.ic_order_photo);
            } else {
                ImageLoader.loadImageWithSize(context, holder.imageView,
                        images.get(position).getImg_url(),
                        R.drawable.case_picture_loading,
                        R.drawable.case_picture_load_fail);
            }
        }
    }

    @Override
    public int getItemCount() {
        if (images.size() == 10) {
            return 10;
        } else {
            // The extra item is the add button, so an empty list still yields one item.
            return images.size() + 1;
        }
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
            View.OnLongClickListener {
        private OnItemClickListener clickListener;
        private OnItemLongClickListener longClickListener;
        private ImageView imageView;

        public ImageViewHolder(View itemView, OnItemClickListener clickListener,
                               OnItemLongClickListener longClickListener) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.ivImg_PhotographMedicalRecordImage);
            this.clickListener = clickListener;
            this.longClickListener = longClickListener;

            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (null != clickListener) {
                clickListener.onItemClick(v, getPosition());
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (null != longClickListener) {
                longClickListener.onItemLongClick(v, getPosition());
            }
            // Returning true consumes the long press, so the click listener does not also fire for
            // it.
            return true;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }
}
