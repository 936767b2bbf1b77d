/*
 * Lists query orders with patient name, hospital, bill code, time and a status label derived from
 * refund, order and review codes. Binding resets the status colour to the layout default, then
 * walks refund_status, order_status and status to pick the text and, in some branches, a colour.
 * Taps are passed on as the row position to an optional CopyQueryClickListener set through
 * setListener.
 */
package com.zalratec.mtyl.patient.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.base.CopyQueryListBean;

import java.util.ArrayList;

public class CopyQueryAdapter2 extends RecyclerView.Adapter {
    private Context context;
    private ArrayList<CopyQueryListBean.InfoBean> items;
    /**
     * May stay null; the row click checks it before calling, so taps are ignored until a listener
     * is set.
     */
    private CopyQueryClickListener listener;

    public CopyQueryAdapter2(Context context, ArrayList<CopyQueryListBean.InfoBean> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_copy_list, parent, false);
        return new CopyQueryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CopyQueryViewHolder viewHolder = (CopyQueryViewHolder) holder;
        viewHolder.nameText.setText(items.get(position).getPatient_name());
        viewHolder.hospitalText.setText(items.get(position).getHospital_name());
        viewHolder.numberText.setText(items.get(position).getBillcode());
        viewHolder.timeText.setText(items.get(position).getAdd_time());
        CopyQueryListBean.InfoBean infoBean = items.get(position);
        // Applied before the branches so a recycled holder does not keep a colour set for an
        // earlier row when the current branch sets none.
        viewHolder.statusText.setTextColor(viewHolder.defaultStatusColors);
        // Refund status 0 means the order codes decide the label, 3 shows refund failed, and any
        // other value shows refund complete.
        if (infoBean.getRefund_status() == 0) {
            if (infoBean.getOrder_status() == 1) {
                viewHolder.statusText.setText("待支付");
                viewHolder.statusText.setTextColor(context.getResources().getColor(R.color.color_44C2AB));
            } else if (infoBean.getOrder_status() == 2) {
                // Order status 2 is the only one that looks at the review status; review codes
                // other than 1, 2 and 3 leave the label text unchanged.
                if (infoBean.getStatus() == 1) {
                    viewHolder.statusText.setText("审核中");
                    viewHolder.statusText.setTextColor(context.getResources().getColor(R.color.color_D7783F));
                } else if (infoBean.getStatus() == 2) {
                    viewHolder.statusText.setText("审核通过");
                    viewHolder.statusText.setTextColor(context.getResources().getColor(R.color.color_44C2AB));
                } else if (infoBean.getStatus() == 3) {
                    viewHolder.statusText.setText("审核不通过");
                    viewHolder.statusText.setTextColor(context.getResources().getColor(R.color.color_666666));
                }
            } else if (infoBean.getOrder_status() == 3) {
                // Several branches set only text, so the colour is the layout's default.
                viewHolder.statusText.setText("运送中");
            } else if (infoBean.getOrder_status() == 4) {
                viewHolder.statusText.setText("订单完成");
                viewHolder.statusText.setTextColor(context.getResources().getColor(R.color.color_999999));
            } else if (infoBean.getOrder_status() == 5) {
                viewHolder.statusText.setText("订单已取消");
            } else if (infoBean.getOrder_status() == 6) {
                viewHolder.statusText.setText("订单已关闭");
            } else if (infoBean.getOrder_status() == 7) {
                viewHolder.statusText.setText("订单超时");
            }

        } else if (infoBean.getRefund_status() == 3) {
            viewHolder.statusText.setText("退款失败");
        } else {
            viewHolder.statusText.setText("退款完成");
        }
        // Passes the position captured at bind time to the listener.
        viewHolder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCLick(position);
            }
        });
    }

    public CopyQueryClickListener getListener() {
        return listener;
    }

    public void setListener(CopyQueryClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class CopyQueryViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public TextView hospitalText, nameText, numberText, timeText, statusText;
        /**
         * Captured in the constructor, before any bind has changed the colour, so it holds the
         * layout's own colours for the reset in onBindViewHolder.
         */
        public final ColorStateList defaultStatusColors;

        public CopyQueryViewHolder(View v) {
            super(v);
            rootView = v;
            statusText = v.findViewById(R.id.orderStatus);
            defaultStatusColors = statusText.getTextColors();
            nameText = v.findViewById(R.id.hospital_list_name);
            hospitalText = v.findViewById(R.id.hospital_list_Hospitalname);
            numberText = v.findViewById(R.id.hospital_list_number);
            timeText = v.findViewById(R.id.hospital_list_time);
        }
    }

    public interface CopyQueryClickListener {
        void onCLick(int position);
    }
}
