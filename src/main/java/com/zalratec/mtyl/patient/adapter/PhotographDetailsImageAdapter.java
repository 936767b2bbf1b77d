/*
 * Shows the photos of one medical record in a RecyclerView. The list starts empty and is replaced
 * as a whole by setEntity, which then redraws every row; each row loads its image URL with a
 * loading placeholder and a failure placeholder. Clicks and long clicks go to listeners that each
 * holder copies when it is created, and they report the adapter position.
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
import com.zalratec.mtyl.patient.bean.PhotographMedicalRecordBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：病例详情图片适配器
 */

public class PhotographDetailsImageAdapter extends RecyclerView.Adapter<PhotographDetailsImageAdapter.ImageViewHolder> {

    /**
     * Starts as an empty list, so the view can lay out with zero items before setEntity is called.
     */
    private List<PhotographMedicalRecordBean.InfoEntity.MedicalRecordImgEntity> images = new ArrayList<>();
    private OnItemClickListener clickListener;
    private OnItemLongClickListener longClickListener;
    private Context context;

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context is kept from the parent because this adapter has no constructor that takes
        // one, and binding needs it.
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_photograph_medical_record_details_image, parent, false);

        // The listeners are captured at this point, so setting them after holders exist does not
        // reach those holders.
        return new ImageViewHolder(view, clickListener, longClickListener);
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, int position) {
        //图片加载显示
        ImageLoader.loadImageWithSize(context, holder.imageView,
                images.get(position).getImg_url(),
                R.drawable.case_picture_loading,
                R.drawable.case_picture_load_fail);
    }

    @Override
    public int getItemCount() {
        // The count equals the image count, with no extra slot.
        return images.size();
    }

    public void setEntity(PhotographMedicalRecordBean.InfoEntity entity) {
        // The entity's own list is stored by reference, and it must be non-null or getItemCount
        // fails.
        this.images = entity.getMedicalRecordImg();

        // A full refresh is used because the new list may differ from the old one in both length
        // and content.
        notifyDataSetChanged();
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
            View.OnLongClickListener {

        private OnItemClickListener clickListener;
        private OnItemLongClickListener longClickListener;
        private ImageView imageView;

        public ImageViewHolder(View itemView, OnItemClickListener clickListener,
                               OnItemLongClickListener longClickListener) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.ivImg_PhotographMedicalRecordDetailsImage);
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

            // Returning true consumes the long press, so no click follows it.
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
