/*
 * Binds a list of strings to plain single-text rows, one row per entry, and reuses recycled rows
 * through a holder kept in each view's tag. getItem and getItemId do not expose the data. Callers
 * therefore map a clicked position back to the list they passed in, which the adapter holds by
 * reference.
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

public class FiltrateAdapter extends BaseAdapter {

    private Context context;
    private List<String> items;

    public FiltrateAdapter(Context context, List<String> items){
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

        FiltrateHolder holder = null;
        View view = null;

        // On first use of a row, inflate it without attaching it to the parent, since the list
        // view attaches it itself, and cache the text view in the tag.
        if(convertView == null){

            holder = new FiltrateHolder();

            view = LayoutInflater.from(context).inflate(R.layout.item_filtrate, parent , false);

            holder.textView = (TextView) view.findViewById(R.id.tvFiltrate);

            view.setTag(holder);

        }else{
            view = convertView;
            holder = (FiltrateHolder) view.getTag();
        }

        // Only the text changes per position. Nothing else in the row depends on the data.
        holder.textView.setText(items.get(position));

        return view;
    }

    static class FiltrateHolder{
        private TextView textView;
    }
}
