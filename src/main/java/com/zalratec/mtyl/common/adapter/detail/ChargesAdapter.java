/*
 * Binds each entry of one ChargesBean's info list to one row of a list. getView inflates the row
 * layout when no recycled view is passed, caches its widgets in a ChargesHolder kept as the view's
 * tag, then fills in name, quantity with unit, price and fee. The last row also shows a totals
 * section with the sum of every entry's fee, rounded to cents.
 */
package com.zalratec.mtyl.common.adapter.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.uitls.TextHelper;
import com.zalratec.mtyl.patient.bean.ChargesBean;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class ChargesAdapter extends BaseAdapter{

    private Context context;
    private ChargesBean charges;

    public ChargesAdapter(Context context,ChargesBean charges){
        this.context = context;
        this.charges = charges;
    }

    @Override
    public int getCount() {
        return charges.getInfo().size();
    }

    @Override
    public Object getItem(int position) {
        // Rows are bound by position straight from charges, so no item object or stable id is
        // exposed.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChargesHolder holder;
        // Widget lookups run only when a view is inflated; recycled views get their holder back
        // from the tag.
        if(convertView == null){
            holder = new ChargesHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_outpatient_charges,parent,false);
            holder.nameView = (TextView) convertView.findViewById(R.id.tvChargesName);
            holder.amountView = (TextView) convertView.findViewById(R.id.tvAmount);
            holder.priceView = (TextView) convertView.findViewById(R.id.tvPrice);
            holder.moneyView = (TextView) convertView.findViewById(R.id.tvMoney);
            holder.totalView = (TextView) convertView.findViewById(R.id.tvTotalCharges);
            holder.totalLayout = (RelativeLayout) convertView.findViewById(R.id.arlTotalCharges);
            holder.dividerView = convertView.findViewById(R.id.arlCharges);
            // This view is hidden only at inflation, and no later bind touches it, so it stays
            // hidden on recycled rows.
            holder.dividerView.setVisibility(View.GONE);
            convertView.setTag(holder);
        }else{
            holder = (ChargesHolder) convertView.getTag();
        }
        ChargesBean.InfoEntity info = charges.getInfo().get(position);
        TextHelper.setTextSafe(holder.nameView,info.getName());
        // Whole quantities lose their trailing zero: a quantity printed as "2.0" is split at the
        // dot to "2", while "2.5" is kept, and the unit is appended directly.
        TextHelper.setTextSafe(holder.amountView,(String.valueOf(info.getQuantity()).endsWith(".0") ? String.valueOf(info.getQuantity()).split("\\.")[0] :
                info.getQuantity()) + info.getUnit());
        TextHelper.setTextSafe(holder.priceView,info.getPrice());
        TextHelper.setDoubleText(holder.moneyView,info.getTotal_fee());
        // Every bind sets the totals section's visibility, because a recycled view may have been
        // the last row before.
        if(position == getCount() - 1){
            double total = 0;
            for (int i = 0; i < charges.getInfo().size(); i++) {
                total += charges.getInfo().get(i).getTotal_fee();
            }
            holder.totalLayout.setVisibility(View.VISIBLE);
            // The sum is rebuilt from all entries each time the last row binds, then rounded
            // half-up to two places, so 0.1 + 0.2, stored as 0.30000000000000004, shows as 0.3.
            TextHelper.setDoubleText(holder.totalView,BigDecimal.valueOf(total).setScale(2,RoundingMode.HALF_UP).doubleValue());
        }else{
            holder.totalLayout.setVisibility(View.GONE);
        }
        return convertView;
    }

    static class ChargesHolder{
        private TextView nameView;
        private TextView amountView;
        private TextView priceView;
        private TextView moneyView;
        private TextView totalView;
        private RelativeLayout totalLayout;
        private View dividerView;
    }
}
