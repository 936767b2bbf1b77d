/*
 * Shows each string of items as one row inflated from item_card_type, with the string placed in
 * its tvCardType text view.
 */
package com.zalratec.mtyl.patient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalratec.mtyl.R;

public class CardTypeAdapter extends BaseAdapter
{
    private String[] items;
    private Context context;

    public CardTypeAdapter(String[] items, Context context)
    {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount()
    {
        return items.length;
    }

    @Override
    public Object getItem(int position)
    {
        return null;
    }

    @Override
    public long getItemId(int position)
    {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // A new row is inflated on every call and convertView is not reused. Position must be
        // below items.length, or the array lookup throws.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_card_type, parent, false);
        TextView textView = (TextView) itemView.findViewById(R.id.tvCardType);
        textView.setText(items[position]);
        return itemView;
    }
}
