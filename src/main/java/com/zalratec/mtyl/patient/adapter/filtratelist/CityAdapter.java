/*
 * Feeds a list of City2 entries to an AdapterView, one row per entry showing its short name, and
 * gives the row whose index matches the stored selection a different text colour. Callers swap the
 * list with setCities or move the highlight with setSelectedPosition. Both call
 * notifyDataSetChanged so that the visible rows are rebound.
 */
package com.zalratec.mtyl.patient.adapter.filtratelist;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.patient.bean.City2;

import java.util.ArrayList;

public class CityAdapter extends BaseAdapter {
    /**
     * Starts at 9999, which matches no row in a list shorter than 10000 entries, so no row is
     * highlighted until setSelectedPosition is called.
     */
    private int selectedPosition=9999;

    private Context context;
    private ArrayList<City2> cities;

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
    @Override
    public int getCount() {
        return cities.size();
    }

    public City2 getCity(int position) {
        return cities.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A row is inflated only when no recycled view is offered; its TextView is cached in a
        // ViewHolder set as the tag, so later binds skip findViewById.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_shuaixuan_erji_right, parent, false);
            viewHolder.label = (TextView) convertView.findViewById(R.id.tvFiltrate);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        City2 city = cities.get(position);
        viewHolder.label.setText(city.getShortname());
        // Both branches set a colour because a recycled row keeps its previous colour; without the
        // else branch, an old highlight would stay on a reused view.
        if (position == selectedPosition) {
            viewHolder.label.setTextColor(Color.parseColor("#00A65F"));
        } else {
            viewHolder.label.setTextColor(Color.parseColor("#5F5F5F"));
        }
        return convertView;
    }

    static class ViewHolder {
        private TextView label;
    }

    public void setCities(ArrayList<City2> cities) {
        this.cities = cities;
        notifyDataSetChanged();
    }
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }
}
