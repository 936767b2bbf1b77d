/*
 * Feeds a list of City2 entries to a list view as single-line rows that show each entry's short
 * name, with one row highlighted as selected. The adapter keeps the caller's list by reference,
 * not a copy, so changes the caller makes to it show up on the next redraw. setSelectedPosition
 * stores a row index and triggers a redraw. getView then paints that row with the selected colors
 * and every other row with the unselected ones.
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

public class CityLeftAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<City2> cities;
    /**
     * Index of the highlighted row. As an int field it starts at 0, so the first row is
     * highlighted until setSelectedPosition is called.
     */
    private int selectedPosition;

    public CityLeftAdapter(Context context, ArrayList<City2> cities){
        this.context = context;
        this.cities = cities;
    }

    @Override
    public int getCount() {
        return cities.size();
    }

    @Override
    public Object getItem(int position) {
        return getCity(position);
    }

    /**
     * Typed access to an entry. An index outside 0 to size-1 throws IndexOutOfBoundsException from
     * the list.
     */
    public City2 getCity(int position){

        return cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        CityHolder holder = null;
        View view = null;

        // A new row is inflated and its text view cached in the tag only when no recycled row is
        // offered. Later binds reuse the holder and skip findViewById.
        if(convertView == null){

            holder = new CityHolder();

            view = LayoutInflater.from(context).inflate(R.layout.item_shuaixuan_erji_left, parent , false);

            holder.textView = (TextView) view.findViewById(R.id.tvFiltrate);

            view.setTag(holder);

        }else{
            view = convertView;
            holder = (CityHolder) view.getTag();
        }

        City2 city = cities.get(position);

        holder.textView.setText(city.getShortname());

        // Both branches set the background and the text color, because a recycled row may still
        // carry the colors of the row it showed before.
        if(position == selectedPosition){
            view.setBackgroundColor(Color.parseColor("#FFFFFF"));
            holder.textView.setTextColor(Color.parseColor("#00A65F"));
        }else{
            view.setBackgroundColor(Color.parseColor("#F0F0F0"));
            holder.textView.setTextColor(Color.parseColor("#5F5F5F"));
        }

        return view;
    }


    public void setSelectedPosition(int position){
        selectedPosition = position ;
        // A full redraw repaints both the previously selected row and the new one.
        notifyDataSetChanged();
    }

    static class CityHolder{
        private TextView textView;
    }
}
