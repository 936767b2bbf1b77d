/*
 * Flattens charge entries, grouped by string key in a HashMap, into one list and shows each entry
 * as a row. A subtotal appears under the last row of each run of equal accounting type, and a
 * grand total under the final row. The constructor copies the entries in the map's iteration
 * order, which keeps each key's list contiguous but does not fix the order of the keys, and it
 * sums all fees into totalFee once. getView reuses GroupChargesHolder tags on recycled views and
 * finds each run's subtotal by scanning backwards through items. GroupEntryAdapter is a separate
 * adapter over a single map entry, with its own holder.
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ChargesGroupAdapter extends BaseAdapter{

    private Context context;
    /**
     * Sum of every item's fee, computed once in the constructor and left unrounded until it is
     * displayed.
     */
    private double totalFee;
    /**
     * Flat list indexed by row position; a group is any run of adjacent items that share an
     * accounting type.
     */
    private ArrayList<ChargesBean.InfoEntity> items;

    public ChargesGroupAdapter(Context context, HashMap<String,ArrayList<ChargesBean.InfoEntity>> entries){
        items = new ArrayList<>();
        this.context = context;
        // Copying the entry set gives one iteration order, so items are appended key by key.
        ArrayList<Map.Entry<String,ArrayList<ChargesBean.InfoEntity>>> entryList = new ArrayList<>(entries.entrySet());
        for (int i = 0; i < entryList.size(); i++) {
            Map.Entry<String,ArrayList<ChargesBean.InfoEntity>> entry = entryList.get(i);
            for(int j = 0; j < entry.getValue().size(); j++){
                ChargesBean.InfoEntity item = entry.getValue().get(j);
                totalFee += item.getTotal_fee();
                items.add(item);
            }
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GroupChargesHolder holder;
        // Widget lookups run only at inflation; recycled views bring their holder back through the
        // tag.
        if(convertView == null){
            holder = new GroupChargesHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_outpatient_charges,parent,false);
            holder.nameView = (TextView) convertView.findViewById(R.id.tvChargesName);
            holder.amountView = (TextView) convertView.findViewById(R.id.tvAmount);
            holder.priceView = (TextView) convertView.findViewById(R.id.tvPrice);
            holder.moneyView = (TextView) convertView.findViewById(R.id.tvMoney);
            holder.totalView = (TextView) convertView.findViewById(R.id.tvTotalCharges);
            holder.typeView = (TextView) convertView.findViewById(R.id.tvChargesType);
            holder.chargesView = (TextView) convertView.findViewById(R.id.tvCharges);
            holder.totalLayout = (RelativeLayout) convertView.findViewById(R.id.arlTotalCharges);
            holder.chargesLayout = (RelativeLayout) convertView.findViewById(R.id.arlCharges);
            convertView.setTag(holder);
        }else{
            holder = (GroupChargesHolder) convertView.getTag();
        }
        ChargesBean.InfoEntity entity = items.get(position);
        // A row ends its run when it is the final row or when the next item's accounting type
        // differs. The first test short-circuits, so position + 1 is read only when it is in
        // range. With types A, A, B, B, B, rows 1 and 4 show a subtotal. A null accounting type on
        // any row but the last throws from equals.
        if(position == items.size() - 1 || (position < items.size() && !entity.getAccounting_type().equals(items.get(position + 1).getAccounting_type()))){
            holder.chargesLayout.setVisibility(View.VISIBLE);
            double chargesSum = entity.getTotal_fee(); // 算当前Type 收费总和
            for (int i = 0; i < items.size(); i++) {
                // Walks backwards from the row above while the type still matches, stopping at the
                // first differing row or before index 0. For row 4 in A, A, B, B, B, it adds the
                // fees of rows 3 and 2 to row 4's own fee, giving the subtotal of the B run.
                if(position - i - 1 >= 0 && entity.getAccounting_type().equals(items.get(position - i - 1).getAccounting_type())){
                    chargesSum += items.get(position - i - 1).getTotal_fee();
                }else{
                    break;
                }
            }
            // BigDecimal.valueOf uses the double's shortest decimal form, and HALF_UP rounds it to
            // cents. For example, 12.345 comes out as 12.35.
            TextHelper.setDoubleText(holder.chargesView,BigDecimal.valueOf(chargesSum).
                    setScale(2,RoundingMode.HALF_UP).doubleValue());
            // The type label is set only on run-ending rows; other rows hide the whole subtotal
            // section, so a stale label on a recycled view is not visible.
            TextHelper.setTextSafe(holder.typeView,entity.getAccounting_type());
        }else{
            holder.chargesLayout.setVisibility(View.GONE);
        }
        TextHelper.setTextSafe(holder.nameView,entity.getName());
        // Quantities are formatted the same way as in ChargesAdapter: "3.0" becomes "3",
        // fractional quantities are kept, and the unit follows directly.
        TextHelper.setTextSafe(holder.amountView,(String.valueOf(entity.getQuantity()).endsWith(".0") ? String.valueOf(entity.getQuantity()).split("\\.")[0] :
                entity.getQuantity()) + entity.getUnit());
        TextHelper.setTextSafe(holder.priceView,entity.getPrice());
        TextHelper.setDoubleText(holder.moneyView,BigDecimal.valueOf(entity.getTotal_fee()).setScale(2,
                RoundingMode.HALF_UP).doubleValue());
        // The grand total uses the precomputed totalFee instead of summing again and is rounded
        // half-up to cents.
        if(position == getCount() - 1){
            holder.totalLayout.setVisibility(View.VISIBLE);
            TextHelper.setDoubleText(holder.totalView,BigDecimal.valueOf(totalFee).setScale(2,RoundingMode.HALF_UP).doubleValue());
        }else{
            holder.totalLayout.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Shows the items of one map entry. The entry's key labels the subtotal under its final row,
     * whereas the outer adapter labels each run by accounting type.
     */
    private static class GroupEntryAdapter extends BaseAdapter{
        private Map.Entry<String,ArrayList<ChargesBean.InfoEntity>> entry;
        private Context context;

        public GroupEntryAdapter(Map.Entry<String,ArrayList<ChargesBean.InfoEntity>> entry, Context context) {
            this.entry = entry;
            this.context = context;
        }

        @Override
        public int getCount() {
            return entry.getValue().size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            GroupEntryHolder holder;
            if(convertView == null){
                holder = new GroupEntryHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_outpatient_charges,parent,false);
                holder.nameView = (TextView) convertView.findViewById(R.id.tvChargesName);
                holder.amountView = (TextView) convertView.findViewById(R.id.tvAmount);
                holder.priceView = (TextView) convertView.findViewById(R.id.tvPrice);
                holder.moneyView = (TextView) convertView.findViewById(R.id.tvMoney);
                holder.totalView = (TextView) convertView.findViewById(R.id.tvTotalCharges);
                holder.typeView = (TextView) convertView.findViewById(R.id.tvChargesType);
                holder.chargesView = (TextView) convertView.findViewById(R.id.tvCharges);
                holder.totalLayout = (RelativeLayout) convertView.findViewById(R.id.arlTotalCharges);
                holder.chargesLayout = (RelativeLayout) convertView.findViewById(R.id.arlCharges);
                convertView.setTag(holder);
            }else{
                holder = (GroupEntryHolder) convertView.getTag();
            }
            ArrayList<ChargesBean.InfoEntity> infoList = entry.getValue();
            ChargesBean.InfoEntity info = infoList.get(position);
            TextHelper.setTextSafe(holder.nameView,info.getName());
            TextHelper.setTextSafe(holder.amountView,(String.valueOf(info.getQuantity()).endsWith(".0") ? String.valueOf(info.getQuantity()).split("\\.")[0] :
                    info.getQuantity()) + info.getUnit());
            TextHelper.setTextSafe(holder.priceView,info.getPrice());
            TextHelper.setDoubleText(holder.moneyView,BigDecimal.valueOf(info.getTotal_fee()).setScale(2, RoundingMode.HALF_UP).doubleValue());
            // Only the final row of this entry shows the subtotal, which sums every item in the
            // entry's list; other rows hide it, so recycled views drop it.
            if(position == getCount() - 1){
                holder.chargesLayout.setVisibility(View.VISIBLE);
                double chargesSum = 0;
                for (int i = 0; i < infoList.size(); i++) {
                    chargesSum += infoList.get(i).getTotal_fee();
                }
                TextHelper.setDoubleText(holder.chargesView,BigDecimal.valueOf(chargesSum).setScale(2,RoundingMode.HALF_UP).doubleValue());
                TextHelper.setTextSafe(holder.typeView,entry.getKey());
            }else{
                holder.chargesLayout.setVisibility(View.GONE);
            }
            return convertView;
        }

        static class GroupEntryHolder{
            private TextView nameView;
            private TextView amountView;
            private TextView priceView;
            private TextView moneyView;
            private TextView totalView;
            private TextView typeView;
            private TextView chargesView;
            private RelativeLayout totalLayout;
            private RelativeLayout chargesLayout;
        }
    }

    static class GroupChargesHolder{
        private TextView nameView;
        private TextView amountView;
        private TextView priceView;
        private TextView moneyView;
        private TextView totalView;
        private TextView typeView;
        private TextView chargesView;
        private RelativeLayout totalLayout;
        private RelativeLayout chargesLayout;
    }
}
