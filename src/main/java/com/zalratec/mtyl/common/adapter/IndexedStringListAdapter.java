/*
 * Shows a list of strings, one per row, and reports a tap on a row's text to a listener with both
 * the string and its index. setItems swaps the backing list and refreshes the list. Each getView
 * inflates a new row.
 */
package com.zalratec.mtyl.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalratec.mtyl.R;

import java.util.List;

public class IndexedStringListAdapter extends BaseAdapter {

    private final Context context;
    private List<String> items;
    private OnIndexedItemClickListener clickListener;
    private TextView titleView;

    public IndexedStringListAdapter(Context context, List<String> items, OnIndexedItemClickListener clickListener) {
        this.context = context;
        this.items = items;
        this.clickListener = clickListener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view=LayoutInflater.from(context).inflate(R.layout.item_main,null);

        titleView=view.findViewById(R.id.main_titleTv);
        titleView.setText(items.get(position));
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener!=null) {
                    // The string is read from items at click time, so after setItems it comes from
                    // the current list at that index.
                    clickListener.onItemClick(items.get(position),position);
                }
            }
        });
        return view;
    }

    /**
     * Replaces the list reference rather than its contents, then notifies so the list rebuilds its
     * rows from the new list.
     */
    public void setItems(List<String> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public interface OnIndexedItemClickListener {
        /**
         * position is boxed as an Integer; this adapter passes it from an int, so it is never null
         * here.
         */
        void onItemClick(String item,Integer position);
    }
}
