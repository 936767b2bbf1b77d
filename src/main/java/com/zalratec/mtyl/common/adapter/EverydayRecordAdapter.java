/*
 * Lists daily records, each row showing the record time, title, content and the writing doctor's
 * name on alternating white and light grey backgrounds. Rows are recycled: a new row is inflated
 * once with its TextViews cached in a holder set as its tag, and later binds reuse that holder.
 * getItem and getItemId return fixed values, so callers must read records from their own list by
 * position.
 */
package com.zalratec.mtyl.common.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.uitls.TextHelper;
import com.zalratec.mtyl.patient.bean.EverydayRecordBean;

import java.util.List;

public class EverydayRecordAdapter extends BaseAdapter {
    
    private Context context;
    private List<EverydayRecordBean.InfoEntity> records;
    private int cachedPosition;
    
    public EverydayRecordAdapter(Context context, List<EverydayRecordBean.InfoEntity> records) {
        this.context = context;
        this.records = records;
    }
    
    @Override
    public int getCount() {
        // The list is not null-checked and must be non-null whenever the list asks for its count.
        return records.size();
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
        
        EverydayRecordViewHolder everydayRecordViewHolder;
        if (convertView == null) {
            everydayRecordViewHolder = new EverydayRecordViewHolder();
            // Inflating against the parent with attachToRoot false gives the row the parent's
            // layout params without adding it to the parent.
            convertView =
                    LayoutInflater.from(context).inflate(R.layout.item_everyday_record, parent, false);
            
            everydayRecordViewHolder.timeView = (TextView) convertView.findViewById(R.id.tvTime);
            everydayRecordViewHolder.titleView = (TextView) convertView.findViewById(R.id.tvTitle);
            everydayRecordViewHolder.contentView = (TextView) convertView.findViewById(R.id.tvContent);
            everydayRecordViewHolder.doctorView = (TextView) convertView.findViewById(R.id.tvWriteDoctor);
            
            convertView.setTag(everydayRecordViewHolder);
        } else {
            everydayRecordViewHolder = (EverydayRecordViewHolder) convertView.getTag();
        }
        
        // The background is set on every bind because a recycled row may come from the other
        // parity. For example, position 3 gets the grey and position 4 gets white.
        if (position % 2 == 0) {
            convertView.setBackgroundColor(Color.parseColor("#FFFFFF"));
        } else {
            convertView.setBackgroundColor(Color.parseColor("#E1E1E1"));
        }
        
        EverydayRecordBean.InfoEntity infoEntity = records.get(position);
        // All four fields are written on every bind, so a recycled row shows nothing left over
        // from its previous record.
        TextHelper.setTextSafe(everydayRecordViewHolder.timeView, infoEntity.getRecord_time());
        TextHelper.setTextSafe(everydayRecordViewHolder.titleView, infoEntity.getDaily_title());
        TextHelper.setTextSafe(everydayRecordViewHolder.doctorView, infoEntity.getRecord_doctor_name());
        TextHelper.setTextSafe(everydayRecordViewHolder.contentView, infoEntity.getDaily_content());
        
        return convertView;
    }
    
    /**
     * Static, so it holds no reference to the adapter; one instance is kept per inflated row.
     */
    static class EverydayRecordViewHolder {
        private TextView timeView;
        private TextView titleView;
        private TextView contentView;
        private TextView doctorView;
    }
}
