/*
 * Shows a list of special help orders, each with an icon, title and subtitle chosen from its bill
 * code, the handling staff member, the submit time and a status line. The bill code checks run one
 * after another without else, so when a code contains several keys the last matching block wins. A
 * code that matches none keeps the defaults set just before the checks. The status line comes from
 * the audit status, then for some bill types from the payment and refund statuses. setData
 * replaces the whole bean, and rows are read through getEntity from the bean's info list.
 */
package com.zalratec.mtyl.patient.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.uitls.TextHelper;
import com.zalratec.mtyl.patient.bean.SpecialHelpBean;

public class SpecialHelpAdapter extends BaseAdapter {

    private Context context;

    /**
     * Must not be null and its info list must not be null, because getCount and getEntity read it
     * directly.
     */
    private SpecialHelpBean help;

    public SpecialHelpAdapter(Context context, SpecialHelpBean help) {
        this.context = context;
        this.help = help;
    }

    @Override
    public int getCount() {
        return help.getInfo().size();
    }

    @Override
    public Object getItem(int position) {
        return getEntity(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_special_history_list, parent, false);
            holder.icon = convertView.findViewById(R.id.ivAvatar);
            holder.addTime = convertView.findViewById(R.id.tvOrderNumber);
            holder.title = convertView.findViewById(R.id.tvName);
            holder.subtitle = convertView.findViewById(R.id.tvTitleName);
            holder.service = convertView.findViewById(R.id.tvServiceStaff);
            holder.state = convertView.findViewById(R.id.tvOrderState);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SpecialHelpBean.InfoEntity item = getEntity(position);
        // Default icon and empty titles for every row, so a bill code that matches no code
        // does not keep the previous row's icon and titles.
        holder.icon.setImageResource(R.drawable.ic_user_photo);
        holder.title.setText("");
        holder.subtitle.setText("");

        // Matched with contains anywhere in the code: a code holding both DY and GW ends with the
        // shopping title and icon, since the GW block runs later.
        if (item.getBill_code().contains("DY")) {
            holder.title.setText(R.string.Proxy_specialist);
            holder.subtitle.setText(R.string.proxy_specialist_help);
            holder.icon.setImageResource(R.drawable.icon_daiyuezhuanjia);
        }
        if (item.getBill_code().contains("MY")) {
            holder.title.setText(R.string.famous_doctor_help);
            holder.subtitle.setText(R.string.search_good_doctor);
            holder.icon.setImageResource(R.drawable.icon_daixunyisheng);
        }
        if (item.getBill_code().contains("TZ")) {
            holder.title.setText(R.string.proxy_in_hospital);
            holder.subtitle.setText(R.string.proxy_in_hospital_help);
            holder.icon.setImageResource(R.drawable.icon_texuyiyuan);
        }

        if (item.getBill_code().contains("PH")) {
            holder.title.setText(R.string.proxy_peihu);
            holder.subtitle.setText(R.string.proxy_peihu_help);
            holder.icon.setImageResource(R.drawable.icon_texupeihu);
        }
        if (item.getBill_code().contains("DJ")) {
            holder.title.setText(R.string.proxy_stretcher);
            holder.subtitle.setText(R.string.proxy_stretcher_help);
            holder.icon.setImageResource(R.drawable.icon_danjiafuwu);
        }
        if (item.getBill_code().contains("GW")) {
            holder.title.setText(R.string.proxy_shop);
            holder.subtitle.setText(R.string.proxy_shop_help);
            holder.icon.setImageResource(R.drawable.icon_chaoshigouwu);
        }
        if (item.getBill_code().contains("DC")) {
            holder.title.setText(R.string.proxy_meal);
            holder.subtitle.setText(R.string.proxy_meal_help);
            holder.icon.setImageResource(R.drawable.icon_shitangdiancan);
        }
        // A null approval user shows only the staff label, through nullToEmpty.
        holder.service.setText("客服  " + TextHelper.nullToEmpty(item.getApproval_user()));
        holder.addTime.setText(item.getAdd_time());
        int status = item.getAudit_status();
        // 付款状态
        int pay = item.getPay_status();
        // Audit status 0 and 2 each map straight to one string; status 1 looks further at the bill
        // type and payment.
        if (status == 0) {
            holder.state.setText(R.string.help_commit_success);
        } else if (1 == status) {
            // 这些单据类型审核通过即显示成功，不看付款状态
            if (item.getBill_code().startsWith("TZ") || item.getBill_code().startsWith("PH")
                    || item.getBill_code().startsWith("DJ") || item.getBill_code().startsWith("GW")
                    || item.getBill_code().startsWith("DC")) {

                holder.state.setText(R.string.help_success);
            } else {
                // Payment 0 shows the unpaid text and payment 2 the refund text.
                if (pay == 0) {
                    holder.state.setText(R.string.payment_no);
                } else if (2 == pay) {
                    holder.state.setText(R.string.refund_ok);
                } else if (1 == pay) {
                    // For a paid order, success is set first and then replaced by the refund
                    // outcome when refund status is 1 or 2. For example, pay 1 with refund 2 ends
                    // on the refund-failure text.
                    holder.state.setText(R.string.help_success);
                    int refundStatus = item.getRefund_status();
                    if (1 == refundStatus) {
                        holder.state.setText(R.string.refund_ok);
                    } else if (2 == refundStatus) {
                        holder.state.setText(R.string.refund_fail);
                    }

                }
            }
        } else if (2 == status) {
            holder.state.setText(R.string.help_fail);
        }

        return convertView;
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the info list, as List.get does.
     */
    public SpecialHelpBean.InfoEntity getEntity(int position) {
        return help.getInfo().get(position);
    }

    /**
     * Replaces the bean reference rather than merging lists, then triggers a full redraw.
     */
    public void setData(SpecialHelpBean help) {
        this.help = help;
        notifyDataSetChanged();
    }

    static class ViewHolder {
        private ImageView icon;
        private TextView title;
        private TextView subtitle;
        private TextView addTime;
        private TextView service;
        private TextView state;
    }

}
