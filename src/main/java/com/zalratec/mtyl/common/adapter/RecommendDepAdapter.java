/*
 * Lists recommended departments, each row showing the department name and a line that combines the
 * doctor count with the department name. Rows are recycled through a DeptViewHolder stored as the
 * row's tag. getItem returns null, so callers must read beans from their own list by position.
 */
package com.zalratec.mtyl.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.uitls.TextHelper;
import com.zalratec.mtyl.patient.bean.RecommendDepBean;

import java.util.ArrayList;

public class RecommendDepAdapter extends BaseAdapter {
    
    private Context context;
    private ArrayList<RecommendDepBean> depts;
    private int cachedPosition;
    
    public RecommendDepAdapter(Context context, ArrayList<RecommendDepBean> depts) {
        this.context = context;
        this.depts = depts;
    }
    
    @Override
    public int getCount() {
        // The ArrayList must be non-null; its size is the row count.
        return depts.size();
    }
    
    @Override
    public Object getItem(int position) {
        return null;
    }
    
    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        
        DeptViewHolder deptViewHolder;
        // Only a new row is inflated and searched for its views; a recycled row reuses the holder
        // from its tag.
        if (convertView == null) {
            deptViewHolder = new DeptViewHolder();
            convertView =
                    LayoutInflater.from(context).inflate(R.layout.item_recom_dept, parent, false);
            
            deptViewHolder.deptNameView = (TextView) convertView.findViewById(R.id.dept_name);
            deptViewHolder.docNumView = (TextView) convertView.findViewById(R.id.doc_num);
            
            convertView.setTag(deptViewHolder);
        } else {
            deptViewHolder = (DeptViewHolder) convertView.getTag();
        }
        
        RecommendDepBean recommendDepBean = depts.get(position);
        
        TextHelper.setTextSafe(deptViewHolder.deptNameView, recommendDepBean.getDepartment_name());
        // String concatenation builds the count line; for example, doc_num 12 with department "内科"
        // gives "12名内科医生". A null department name would appear as the text "null".
        TextHelper.setTextSafe(deptViewHolder.docNumView,
                recommendDepBean.getDoc_num() + "名" + recommendDepBean.getDepartment_name()
                        + "医生");
        return convertView;
    }
    
    /**
     * Caches a row's two TextViews so that recycled rows skip findViewById.
     */
    static class DeptViewHolder {
        private TextView deptNameView;
        private TextView docNumView;
    }
    
    
}
