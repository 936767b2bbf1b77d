/*
 * Builds the rows of a table of app statistics. Each row has a fixed regtime label and a
 * horizontally scrollable strip of count cells, one cell per header title. The cells are rebuilt
 * on every bind after the strip is cleared, and each value is chosen by its column index. Each
 * bind also registers a listener on the shared scrollerLayout that scrolls this row's own scroller
 * to the same horizontal offset. Touches on the row are passed to that layout's selectItem along
 * with the row position.
 */
package com.zalratec.mtyl.doctor.adapter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.doctor.bean.StatisticsAppInfoBean;
import com.zalratec.mtyl.doctor.widget.SynScrollerLayout;

import java.util.ArrayList;
import java.util.List;

public class StatisticsAppAdapter extends RecyclerView.Adapter {
    /**
     * Held as given, read by position and never changed here.
     */
    private final List<StatisticsAppInfoBean> statisticsList;

    private final SynScrollerLayout scrollerLayout;
    private ArrayList<String> headerTitles;

    public StatisticsAppAdapter(List<StatisticsAppInfoBean> headDataList, SynScrollerLayout scrollerLayout, ArrayList<String> headerTitles) {
        this.scrollerLayout = scrollerLayout;
        this.statisticsList = headDataList;
        this.headerTitles = headerTitles;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createStatisticsAppViewHolder(parent, viewType);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        bindViewHolder((StatisticsAppViewHolder) holder, position);
    }

    @NonNull
    public StatisticsAppViewHolder createStatisticsAppViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with no parent, so the row root's layout attributes are not resolved against
        // the RecyclerView.
        View itemView = View.inflate(parent.getContext(), R.layout.item_excel_left_scroll_layout, null);
        return new StatisticsAppViewHolder(itemView);
    }

    @SuppressLint("SetTextI18n")
    public void bindViewHolder(@NonNull final StatisticsAppViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        StatisticsAppInfoBean statisticsAppInfoBean = statisticsList.get(position);
        holder.dateView.setText(statisticsAppInfoBean.getRegtime());

        // Holders are recycled, so the cells from the previous row must be cleared or they would
        // pile up.
        holder.contentLayout.removeAllViews();
        // The column index picks the field: 0 user_count, 1 reg_count, 2 hhp_count, 3 hip_count, 4
        // cr_count. A sixth or later title gets a cell that keeps its inflated text.
        for (int i = 0; i < headerTitles.size(); i++) {

            View contentItem = View.inflate(holder.itemView.getContext(), R.layout.item_excel_content_app_details, null);
            TextView tvCountContentDetailsItem = (TextView) contentItem.findViewById(R.id.tvCount_contentDetailsItem);

            if (i == 0) {
                // Appending an empty string makes a numeric count into text instead of a resource
                // id.
                tvCountContentDetailsItem.setText(statisticsAppInfoBean.getUser_count() + "");
            } else if (i == 1) {
                tvCountContentDetailsItem.setText(statisticsAppInfoBean.getReg_count() + "");
            } else if (i == 2) {
                tvCountContentDetailsItem.setText(statisticsAppInfoBean.getHhp_count() + "");
            } else if (i == 3) {
                tvCountContentDetailsItem.setText(statisticsAppInfoBean.getHip_count() + "");
            } else if (i == 4) {
                tvCountContentDetailsItem.setText(statisticsAppInfoBean.getCr_count() + "");
            }

            holder.contentLayout.addView(contentItem);
        }

        // 单双行背景色.
        if (position % 2 == 0) {
            holder.rootView.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
        } else {
            holder.rootView.setBackgroundColor(Color.parseColor("#FFF4F7FE"));
        }
        // Passes only the horizontal offset l, with y fixed at 0, so this row's strip follows the
        // shared scroller sideways.
        scrollerLayout.setOnScrollListener(new SynScrollerLayout.OnScrollListener() {
            @Override
            public void onScrolled(int l, int t, int oldl, int oldt) {
                holder.scrollerLayout.smoothScrollTo(l, 0);
            }
        });
        holder.itemView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // position is the bind-time value captured by the final parameter.
                scrollerLayout.selectItem(v, position, event);
                // Returning false leaves the event unconsumed, so the row's normal touch handling
                // still runs.
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        return statisticsList.size();
    }

    /**
     * Caches the label, the row scroller, the cell strip and the root whose background alternates.
     */
    static class StatisticsAppViewHolder extends RecyclerView.ViewHolder {
        public final TextView dateView;
        public final SynScrollerLayout scrollerLayout;
        public final LinearLayout contentLayout;
        private View rootView;

        @SuppressLint("SetTextI18n")
        public StatisticsAppViewHolder(@NonNull View itemView) {
            super(itemView);
            dateView = itemView.findViewById(R.id.tvName_excelLeftListItem);
            scrollerLayout = itemView.findViewById(R.id.syvExcelRightScroller);
            contentLayout = itemView.findViewById(R.id.lvExcelRightList);
            // Not clickable, so the strip does not take taps for itself as a click target.
            contentLayout.setClickable(false);
            rootView = itemView.findViewById(R.id.rlExcelListItemRoot);
        }
    }
}
