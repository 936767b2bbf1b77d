/*
 * Lists City2 entries by full name in the city list row layout, hiding the row's second text view
 * on every bind. In single mode, getCount reports 1, so only the first city is shown whatever the
 * list holds. setMunicipality turns that mode on or off.
 */
package com.zalratec.mtyl.patient.adapter.region;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.patient.bean.City2;

import java.util.ArrayList;

public class CityAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<City2> cities;
    private boolean singleMode;

    @Override
    public Object getItem(int position) {
        return getCity(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public CityAdapter(Context context, ArrayList<City2> cities) {
        this.context = context;
        this.cities = cities;
    }

    public CityAdapter(Context context, ArrayList<City2> cities, boolean singleMode) {
        this.context = context;
        this.cities = cities;
        this.singleMode = singleMode;
    }

    @Override
    public int getCount() {
        // With singleMode true, only position 0 is ever bound, so the list must hold at least one
        // city.
        return singleMode ? 1 : cities.size();
    }

    public City2 getCity(int position) {
        return cities.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_citylist, parent, false);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.tvItemName);
            viewHolder.wordView = (TextView) convertView.findViewById(R.id.tvItemWord);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The word view is hidden on every bind, not only at inflation, so reused rows stay
        // consistent.
        viewHolder.wordView.setVisibility(View.GONE);
        viewHolder.nameView.setText(cities.get(position).getName());

        return convertView;
    }

    static class ViewHolder {
        private TextView wordView;
        private TextView nameView;
    }

    public void setMunicipality(boolean singleMode) {
        // The count changes only when the view next asks for it, for example after a later
        // notifyDataSetChanged.
        this.singleMode = singleMode;
    }
}
