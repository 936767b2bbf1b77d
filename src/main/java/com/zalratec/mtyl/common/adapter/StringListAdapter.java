/*
 * Shows a list of strings, one per row, and passes the tapped string to a listener; setItems swaps
 * the list and refreshes it. Each getView inflates a new item_main row and binds the string at
 * that position to its title TextView.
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

public class StringListAdapter extends BaseAdapter {

    private final Context context;
    private List<String> items;
    private OnStringItemClickListener clickListener;
    private TextView titleView;

    public StringListAdapter(Context context, List<String> items, OnStringItemClickListener clickListener) {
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
        // The listener gets only the string, not its index, so to the caller equal strings in
        // different rows look the same.
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener!=null) {
                    // The string is looked up again at click time, so after setItems the tap
                    // reports the string now at that position.
                    clickListener.onItemClick(items.get(position));
                }
            }
        });
        return view;
    }

    /**
     * Swaps the list reference and notifies so that the rows are rebuilt from the new list.
     */
    public void setItems(List<String> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public interface OnStringItemClickListener {
        void onItemClick(String item);
    }
}
