/*
 * Shows City2 entries by short name in a left or right row layout fixed by the Use value given at
 * construction. In LEFT use, it marks the row at selectedPosition with its own background and text
 * colour. The list setters setData, setDistricts and updateCities all route to setCities, and the
 * selection setters setSelected and setCheckedPosition route to setSelectedPosition; each of those
 * two stores the value and calls notifyDataSetChanged. getItem, getCity and getCityAt all read
 * from the same list.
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

public class FilterListAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<City2> cities;
    /**
     * Defaults to 0, so in LEFT use the first row appears selected before any caller sets a
     * position.
     */
    private int selectedPosition;
    private Use use;

    @Override
    public City2 getItem(int position) {
        return getCityAt(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public FilterListAdapter(Context context, ArrayList<City2> cities, Use use) {
        this.context = context;
        this.cities = cities;
        this.use = use;
    }

    @Override
    public int getCount() {
        return cities.size();
    }

    public City2 getCityAt(int position) {
        return cities.get(position);
    }

    public City2 getCity(int position) {
        return getCityAt(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // A Use other than LEFT or RIGHT would leave convertView null at the findViewById call
            // below, so the constructor must be given one of the two.
            if (use == Use.LEFT) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_shuaixuan_erji_left, parent, false);
            } else if (use == Use.RIGHT) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_shuaixuan_erji_right, parent, false);
            }
            viewHolder.label = (TextView) convertView.findViewById(R.id.tvFiltrate);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        City2 city = cities.get(position);
        viewHolder.label.setText(city.getShortname());
        // RIGHT rows keep their layout colours; LEFT rows reset both background and text colour on
        // every bind so that reused views drop an old highlight.
        if (use == Use.LEFT) {
            if (position == selectedPosition) {
                convertView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            } else {
                convertView.setBackgroundColor(Color.parseColor("#F0F0F0"));
            }
            if (position == selectedPosition) {
                viewHolder.label.setTextColor(Color.parseColor("#00A65F"));
            } else {
                viewHolder.label.setTextColor(Color.parseColor("#5F5F5F"));
            }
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

    // The callers' other names for setCities and setSelectedPosition.
    public ArrayList<City2> getData() {
        // Hands back the same list object the adapter reads from, so edits to it change what
        // getCount and getView see.
        return cities;
    }

    public void setData(ArrayList<City2> cities) {
        setCities(cities);
    }

    public void setDistricts(ArrayList<City2> cities) {
        setCities(cities);
    }

    public void updateCities(ArrayList<City2> cities) {
        setCities(cities);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelected(int selectedPosition) {
        setSelectedPosition(selectedPosition);
    }

    public void setCheckedPosition(int selectedPosition) {
        setSelectedPosition(selectedPosition);
    }

    public enum Use {
        LEFT,
        RIGHT
    }
}
