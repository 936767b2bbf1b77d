/*
 * Feeds a list with one row per report group, showing the group's name and passing a tap on that
 * name to a caller-supplied listener along with the row index. Each getView call inflates a new
 * item_main row and attaches a click listener that captures that row's position.
 */
package com.zalratec.mtyl.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.bean.CheckBodyReportBean;

import java.util.List;

public class CheckGroupAdapter extends BaseAdapter {

    private final Context context;
    private List<CheckBodyReportBean.InfoBean.GroupsBean> groups;
    private OnGroupClickListener clickListener;
    private TextView titleView;

    public CheckGroupAdapter(Context context, List<CheckBodyReportBean.InfoBean.GroupsBean> groups, OnGroupClickListener clickListener) {
        this.context = context;
        this.groups = groups;
        this.clickListener = clickListener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are shown. getItem and getView skip this check,
        // because the list only asks for positions below this count.
        return groups!=null?groups.size():0;
    }

    @Override
    public Object getItem(int position) {
        return groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view=LayoutInflater.from(context).inflate(R.layout.item_main,null);

        titleView=view.findViewById(R.id.main_titleTv);
        titleView.setText(groups.get(position).getGroup_name());
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener!=null) {
                    // Reports only the row index, not the group bean, so the listener must resolve
                    // the group from a list in the same order.
                    clickListener.onGroupClick(position);
                }
            }
        });
        return view;
    }

    /**
     * Callback for a tap on a group's title; it receives the tapped row's position.
     */
    public interface OnGroupClickListener {
        void onGroupClick(int position);
    }
}
