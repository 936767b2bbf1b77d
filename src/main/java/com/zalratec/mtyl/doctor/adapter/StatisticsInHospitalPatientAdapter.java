/*
 * Fills a table in which each row names a department on the left and, in a horizontally scrollable
 * strip, shows one cell per patient entry with that entry's count and fee. The strip is cleared
 * and rebuilt from the entry's patient list on every bind, so rows of different lengths can share
 * recycled holders. Each bind also links the row's scroller to the shared scrollerLayout through
 * its scroll listener, passing only the horizontal offset. Touches on the row go to selectItem
 * along with the row's position.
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
import com.zalratec.mtyl.doctor.bean.StatisticsInHospitalPatientInfoBean;
import com.zalratec.mtyl.doctor.widget.SynScrollerLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * excel data adater
 */

public class StatisticsInHospitalPatientAdapter extends RecyclerView.Adapter {

    /**
     * The list passed to the constructor, kept as it is and read by position.
     */
    private final List<StatisticsInHospitalPatientInfoBean.RowsInfoEntity> rowsList;
    /**
     * Shared by all rows: its scroll events move each row's strip, and it receives the row
     * touches.
     */
    private final SynScrollerLayout scrollerLayout;

    public StatisticsInHospitalPatientAdapter(List<StatisticsInHospitalPatientInfoBean.RowsInfoEntity> headDataList, SynScrollerLayout scrollerLayout) {
        this.scrollerLayout = scrollerLayout;
        this.rowsList = headDataList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createInHospitalPatientViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        bindViewHolder((StatisticsInHospitalPatientAdapter.StatisticsInHospitalPatientViewHolder) holder, position);
    }

    @NonNull
    public StatisticsInHospitalPatientAdapter.StatisticsInHospitalPatientViewHolder createInHospitalPatientViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without a parent, so the row root's layout attributes are not resolved against
        // the RecyclerView.
        View itemView = View.inflate(parent.getContext(), R.layout.item_excel_left_scroll_layout, null);
        return new StatisticsInHospitalPatientViewHolder(itemView);
    }

    public void bindViewHolder(@NonNull final StatisticsInHospitalPatientAdapter.StatisticsInHospitalPatientViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        StatisticsInHospitalPatientInfoBean.RowsInfoEntity statisticsInHospitalPatientInfoBean = rowsList.get(position);
        holder.departNameView.setText(statisticsInHospitalPatientInfoBean.getDepartName());

        // Without this clearing, a recycled holder would keep the previous department's cells
        // ahead of the new ones.
        holder.contentLayout.removeAllViews();
        // The patient list must be non-null; an empty one leaves a row showing only the department
        // name.
        ArrayList<StatisticsInHospitalPatientInfoBean.RowsInfoEntity.Patient> patientList = statisticsInHospitalPatientInfoBean.getPatientList();
        for (int i = 0; i < patientList.size(); i++) {

            StatisticsInHospitalPatientInfoBean.RowsInfoEntity.Patient patient = patientList.get(i);
            // Each patient entry gets its own freshly inflated cell, added in list order, so the
            // first entry's cell is added first.
            View contentItem = View.inflate(holder.itemView.getContext(), R.layout.item_excel_content_details, null);
            TextView tvCountContentDetailsItem = (TextView) contentItem.findViewById(R.id.tvCount_contentDetailsItem);
            TextView tvAmountContentDetailsItem = (TextView) contentItem.findViewById(R.id.tvAmount_contentDetailsItem);
            tvCountContentDetailsItem.setText(patient.getPatientCount());
            tvAmountContentDetailsItem.setText(patient.getPatientFee());

            holder.contentLayout.addView(contentItem);
        }

        // 单双行背景色.
        if (position % 2 == 0) {
            holder.rootView.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
        } else {
            holder.rootView.setBackgroundColor(Color.parseColor("#FFF4F7FE"));
        }
        // Only the horizontal offset l is passed on, with y fixed at 0, so this row's strip tracks
        // the shared scroller sideways.
        scrollerLayout.setOnScrollListener(new SynScrollerLayout.OnScrollListener() {
            @Override
            public void onScrolled(int l, int t, int oldl, int oldt) {
                holder.scrollerLayout.smoothScrollTo(l, 0);
            }
        });
        holder.itemView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // position is the bind-time index captured by the final parameter.
                scrollerLayout.selectItem(v, position, event);
                // Returning false leaves the event unconsumed, so the row's normal touch handling
                // still runs.
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        return rowsList.size();
    }

    /**
     * Inner rather than static, so each holder keeps a reference to its adapter instance.
     */
    class StatisticsInHospitalPatientViewHolder extends RecyclerView.ViewHolder {
        public final TextView departNameView; //通过科室查询的字段
        public final SynScrollerLayout scrollerLayout;
        public final LinearLayout contentLayout;
        private View rootView;

        @SuppressLint("SetTextI18n")
        public StatisticsInHospitalPatientViewHolder(@NonNull View itemView) {
            super(itemView);
            departNameView = itemView.findViewById(R.id.tvName_excelLeftListItem);
            scrollerLayout = itemView.findViewById(R.id.syvExcelRightScroller);
            contentLayout = itemView.findViewById(R.id.lvExcelRightList);
            // Not clickable, so the strip does not take taps for itself as a click target.
            contentLayout.setClickable(false);
            rootView = itemView.findViewById(R.id.rlExcelListItemRoot);
        }
    }
}
