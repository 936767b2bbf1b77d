/*
 * Lists symptoms with one text row each from item_symptom_right, showing each symptom's code2
 * value. getItem and getSymptom both return the symptom at a position. setSymptoms swaps the whole
 * list and redraws, so rows always match the list last passed in.
 */
package com.zalratec.mtyl.patient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.uitls.XmlParseUtils;

import java.util.ArrayList;

public class SymptomRightAdapter extends BaseAdapter {
    
    private Context context;
    /**
     * Package-private and held by reference; must not be null, because getCount calls size on it.
     */
    ArrayList<XmlParseUtils.Symptom> symptoms;
    
    public SymptomRightAdapter(Context context, ArrayList<XmlParseUtils.Symptom> symptoms) {
        this.context = context;
        this.symptoms = symptoms;
    }
    
    @Override
    public int getCount() {
        return symptoms.size();
    }
    
    @Override
    public Object getItem(int i) {
        return getSymptom(i);
    }
    
    @Override
    public long getItemId(int i) {
        return 0;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only new rows are inflated and have their TextView cached in the tag; recycled rows
        // reuse the holder.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_symptom_right, parent, false);
            holder.name = convertView.findViewById(R.id.tvSymptomListRight);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The text is set again on every bind, so a recycled row never shows the previous symptom.
        holder.name.setText(symptoms.get(position).getCode2());
        return convertView;
    }
    
    public XmlParseUtils.Symptom getSymptom(int position) {
        return symptoms.get(position);
    }
    
    public void setSymptoms(ArrayList<XmlParseUtils.Symptom> symptoms) {
        this.symptoms = symptoms;
        notifyDataSetChanged();
    }
    
    static class ViewHolder {
        private TextView name; // 症状名称
    }

}
