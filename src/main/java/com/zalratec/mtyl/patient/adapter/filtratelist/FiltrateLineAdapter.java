/*
 * Binds strings to rows built from the same layout as the plain filter list, and colors a line
 * view in each row to set the row at index 4 apart. Recycled rows are reused through a holder in
 * the view tag. Each bind sets both the text and the line color. The adapter holds the caller's
 * list by reference and reports a count equal to its size.
 */
package com.zalratec.mtyl.patient.adapter.filtratelist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalratec.mtyl.R;

import java.util.List;

public class FiltrateLineAdapter extends BaseAdapter {

    private Context context;
    private List<String> items;

    public FiltrateLineAdapter(Context context, List<String> items){
        this.context = context;
        this.items = items;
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

        FiltrateLineHolder holder = null;
        View view = null;

        if(convertView == null){

            holder = new FiltrateLineHolder();

            view = LayoutInflater.from(context).inflate(R.layout.item_filtrate, parent , false);

            holder.textView = (TextView) view.findViewById(R.id.tvFiltrate);
            // The line view is cached next to the text view so its color can change on each bind
            // without another lookup.
            holder.lineView = (TextView) view.findViewById(R.id.tvLine_SmallLine);

            view.setTag(holder);

        }else{
            view = convertView;
            holder = (FiltrateLineHolder) view.getTag();
        }

        holder.textView.setText(items.get(position));

        // Index 4 gets 0xFF00A65F, the same color CityLeftAdapter uses for selected text, and
        // every other row gets 0xFFD8D8D8. Setting both branches stops a recycled row from
        // carrying the index-4 color to another position.
        if(position == 4){
            holder.lineView.setBackgroundColor(0xFF00A65F);
        }else{
            holder.lineView.setBackgroundColor(0xFFD8D8D8);
        }

        return view;
    }

    static class FiltrateLineHolder{
        private TextView textView;
        private TextView lineView;
    }
}
