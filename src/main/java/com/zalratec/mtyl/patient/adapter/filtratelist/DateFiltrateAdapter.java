/*
 * Shows a list of strings as rows with a name label, plus a second label that only the row at
 * index 1 displays. Rows are recycled through a holder stored in the view tag. Each getView call
 * rebinds the text and resets the second label's visibility for whatever position the reused row
 * now shows. getItem and getItemId return fixed values, so callers read the chosen text from their
 * own list.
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

public class DateFiltrateAdapter extends BaseAdapter {

    private Context context;
    private List<String> items;

    public DateFiltrateAdapter(Context context, List<String> items){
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

        DateFiltrateHolder holder = null;
        View view = null;

        // Inflate only when there is no recycled row. The holder keeps both label lookups so later
        // binds skip findViewById.
        if(convertView == null){

            holder = new DateFiltrateHolder();

            view = LayoutInflater.from(context).inflate(R.layout.item_filtrate_date, parent , false);

            holder.nameText = (TextView) view.findViewById(R.id.tvItemName_dateFiltrate);
            holder.todayText = (TextView) view.findViewById(R.id.tvToday_dateFiltrate);

            view.setTag(holder);

        }else{
            view = convertView;
            holder = (DateFiltrateHolder) view.getTag();
        }

        holder.nameText.setText(items.get(position));

        // Visibility is set in both branches, so a recycled row that last showed index 1 does not
        // keep the label visible at another position.
        if(position == 1){

            holder.todayText.setVisibility(View.VISIBLE);

        }else{

            holder.todayText.setVisibility(View.GONE);

        }

        return view;
    }

    static class DateFiltrateHolder{
        private TextView nameText;
        private TextView todayText;
    }
}
