/*
 * Drives an expandable list of check report results. Each group is one checked set from groups,
 * and its children are the results at the same index in childLists, so both lists must line up
 * one-to-one. Group rows show a department name with a matching icon plus the set's name. Child
 * rows show each result's value and unit, the set's suggestion on the first child only, and either
 * a range bar or a fallback layout, depending on whether the result has usable bounds. Views are
 * recycled through holders kept in each row's tag.
 */
package com.zalratec.mtyl.common.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.bean.CheckBodyReportBean;
import com.zalratec.mtyl.common.widget.MySeekBar;
import com.zalratec.mtyl.common.widget.ProgressLineView;
import com.zalratec.publicutils.DisplayUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CheckReportExpandableAdapter extends BaseExpandableListAdapter {
    private Context context=null;
    /**
     * Children per group, indexed in parallel with groups: childLists.get(i) holds the results for
     * groups.get(i).
     */
    private List<List<CheckBodyReportBean.InfoBean.GroupsBean.ChkappsBean.AppResBean>> childLists = null;
    private List<CheckBodyReportBean.InfoBean.GroupsBean.ChkappsBean> groups = null;

    public CheckReportExpandableAdapter(Context context, List<CheckBodyReportBean.InfoBean.GroupsBean.ChkappsBean> groups, List<List<CheckBodyReportBean.InfoBean.GroupsBean.ChkappsBean.AppResBean>> childLists) {
        this.context=context;
        this.groups = groups;
        this.childLists = childLists;
    }



    @Override
    public int getGroupCount() {
        // Neither list is null-checked, so both must be non-null from construction.
        return groups.size();
    }

    @Override
    public int getChildrenCount(int i) {
        return childLists.get(i).size();
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public Object getGroup(int i) {
        // Returns the set name rather than the bean, so getGroup callers receive a String.
        return getGroupName(i);
    }

    @Override
    public Object getChild(int i, int i1) {
        // Returns the result's name String rather than the result bean.
        return getChildName(i,i1);
    }

    @Override
    public long getGroupId(int i) {
        return i;
    }

    @Override
    public long getChildId(int i, int i1) {
        return i1;
    }

    //获取当前父item的数据
    public String getGroupName(int groupPosition) {
        // getDiagnsetname is the set title shown in groupTitleView; the department name used for
        // the icon comes from getGroupname instead.
        return groups.get(groupPosition).getDiagnsetname();
    }

    //获取当前子item的数据
    public String getChildName(int groupPosition, int childPosition) {
        return childLists.get(groupPosition).get(childPosition).getName();
    }

    @Override
    public View getGroupView(int i, boolean b, View view, ViewGroup viewGroup) {
        GroupViewHolder viewHolder;
        // Only a new row is inflated and searched for its views; a recycled row brings its holder
        // in its tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.expendlist_group, null);
            viewHolder = new GroupViewHolder();
            viewHolder.rootLayout = view.findViewById(R.id.rl);
            viewHolder.iconView = (ImageView) view.findViewById(R.id.iten_img);
            viewHolder.groupNameView = (TextView) view.findViewById(R.id.groupname);
            viewHolder.groupTitleView = (TextView) view.findViewById(R.id.groupname_tv);
            viewHolder.arrowView = (ImageView) view.findViewById(R.id.group_img);
            view.setTag(viewHolder);
        } else {
            viewHolder = (GroupViewHolder) view.getTag();
        }

        // b is the expanded flag passed in by the list: expanded groups show the up arrow and
        // collapsed ones the down arrow.
        if (b) {
            viewHolder.arrowView.setImageResource(R.mipmap.right_arrow_up);
        } else {
            viewHolder.arrowView.setImageResource(R.mipmap.right_arrow_down);
        }

        String groupName = groups.get(i).getGroupname();
        // An empty or null department name hides rootLayout. Because rows are recycled, the other
        // branch has to set VISIBLE again explicitly.
        if (!TextUtils.isEmpty(groupName)) {
            viewHolder.rootLayout.setVisibility(View.VISIBLE);
            viewHolder.groupNameView.setText(groupName);
            // The department name is matched exactly against six fixed strings. Any other name
            // clears the icon, so a recycled row does not keep the previous group's image.
            if (groupName.equals("一般情况")) {
                viewHolder.iconView.setImageResource(R.mipmap.tijian_1);
            } else if (groupName.equals("检验科")) {
                viewHolder.iconView.setImageResource(R.mipmap.jianyanke);
            } else if (groupName.equals("放射科")) {
                viewHolder.iconView.setImageResource(R.mipmap.tijian_3);
            } else if (groupName.equals("彩超")) {
                viewHolder.iconView.setImageResource(R.mipmap.tijian_4);
            } else if (groupName.equals("心电图")) {
                viewHolder.iconView.setImageResource(R.mipmap.tijian_5);
            }  else if(groupName.equals("五官科")){
                viewHolder.iconView.setImageResource(R.mipmap.tijian_6);
            } else {
                viewHolder.iconView.setImageDrawable(null);
            }
        } else {
            viewHolder.rootLayout.setVisibility(View.GONE);
        }
        // Set outside the name check, so the set title is refreshed on every bind.
        viewHolder.groupTitleView.setText(groups.get(i).getDiagnsetname());
        return view;
    }

    /**
     * Caches a result row's views so that recycled rows skip findViewById.
     */
    class ChildViewHolder {
        private LinearLayout seekBarContainer;
        private ProgressLineView lineView;
        private MySeekBar seekBar;
        private ConstraintLayout chartContainer;
        public TextView timeView, summaryView, nameView, infoView ;
        public ImageView iconView ;
    }

    /**
     * Builds one result row: name, value with unit, the set's suggestion on the first child, and
     * then either the range bar in seekBarContainer or the chartContainer layout.
     */
    @SuppressLint("ResourceAsColor")
    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public View getChildView(int i, int i1, boolean b, View view, ViewGroup viewGroup) {

        ChildViewHolder holder ;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.expendlist_item, null);
            holder = new ChildViewHolder();
            holder.seekBarContainer = view.findViewById(R.id.seek_bar_container);
            holder.lineView = view.findViewById(R.id.lineView);
            holder.timeView = view.findViewById(R.id.currentTime);
            holder.chartContainer = view.findViewById(R.id.constraintLayout_infoItem);
            holder.summaryView = view.findViewById(R.id.summary);
            holder.nameView = view.findViewById(R.id.itemname_tv);
            holder.infoView = view.findViewById(R.id.info_tv);
            holder.iconView = view.findViewById(R.id.icon_img);
            view.setTag(holder);
        } else {
            holder = (ChildViewHolder) view.getTag();
        }

        // Reads the result at the same group index i that groups.get(i) uses for the summary
        // below.
        CheckBodyReportBean.InfoBean.GroupsBean.ChkappsBean.AppResBean appResBean = childLists.get(i).get(i1);

        holder.nameView.setText(appResBean.getName());

        // Value and unit are joined without a space; for example, resstr "5.2" with unit "mmol/L"
        // gives "5.2mmol/L". An empty unit shows the value alone.
        if (!TextUtils.isEmpty(appResBean.getUnit())) {
            holder.infoView.setText(appResBean.getResstr() + appResBean.getUnit());
        } else {
            holder.infoView.setText(appResBean.getResstr());
        }

        holder.iconView.setBackgroundResource(R.drawable.arrange_out_bg);
        // Only the first child of a group shows the set's summary, so it appears once per expanded
        // group. Other children hide it, which also clears it from recycled rows.
        if (i1 == 0) {
            holder.summaryView.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(groups.get(i).getSummary())) {
                holder.summaryView.setText("初步建议： " + groups.get(i).getSummary());
            } else {
                holder.summaryView.setText("初步建议： 无");
            }
        } else {
            holder.summaryView.setVisibility(View.GONE);
        }

        // The bar is used only when both bounds are non-null and non-zero. Double.toString gives
        // "0.0" for zero, so, for example, lowval 0.0 with highval 10.0 goes to the else branch
        // and shows chartContainer.
        if (appResBean.getHighval() != null
                && appResBean.getLowval() != null
                && !Double.toString(appResBean.getHighval()).equals("0.0")
                && !Double.toString(appResBean.getLowval()).equals("0.0")
                && !TextUtils.isEmpty(appResBean.getHighval().toString())
                && !TextUtils.isEmpty(appResBean.getLowval().toString())) {

            // The reference line repeats the name, value and unit, followed by the range text from
            // getResrange.
            if (!TextUtils.isEmpty(appResBean.getUnit())) {
                holder.timeView.setText(appResBean.getName() + "计数 " + appResBean.getResstr() + appResBean.getUnit() + "   参考范围：" + appResBean.getResrange());
            } else {
                holder.timeView.setText(appResBean.getName() + "计数 " + appResBean.getResstr() + "   参考范围：" + appResBean.getResrange());
            }

            holder.seekBarContainer.setVisibility(View.VISIBLE);
            // The first three results are discarded; they serve as checks. A NumberFormatException
            // here or in the Float conversions below switches the row from the bar to
            // chartContainer.
            try {
            Double.parseDouble(DisplayUtils.formatMoney(appResBean.getResstr()));
            appResBean.getLowval().doubleValue();
            appResBean.getHighval().doubleValue();
            List<Float> list = new ArrayList<>();
            // Bounds are passed to lineView as strings, in low then high order.
            String[] range = {appResBean.getLowval().toString(), appResBean.getHighval().toString()};
            for (String bound : range) {
                list.add(Float.valueOf(bound));
            }
            String rc = appResBean.getResstr();
            // The raw resstr is parsed here, separately from the formatted string checked above.
            list.add(Float.valueOf(rc));
            // The largest of low, high and value becomes the bar's maximum, so a value above the
            // range still fits. For example, a range of 3.5 to 5.5 with value 7.1 gives 7.1.
            Float floatValue = Collections.max(list);
            holder.lineView.setData(range, rc, 50, 18, floatValue);
            // The bar and chartContainer are mutually exclusive, and each branch sets both, so a
            // recycled row never shows both.
            holder.chartContainer.setVisibility(View.GONE);
            } catch (NumberFormatException e) {
                holder.seekBarContainer.setVisibility(View.GONE);
                holder.chartContainer.setVisibility(View.VISIBLE);
            }
        } else {
            holder.seekBarContainer.setVisibility(View.GONE);
            holder.chartContainer.setVisibility(View.VISIBLE);
        }
        return view;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        // Result rows are display-only and cannot be selected.
        return false;
    }

    /**
     * Caches a group row's views; the holder is stored in the row's tag.
     */
    class GroupViewHolder {
        public ImageView iconView,arrowView ;
        public TextView groupNameView,groupTitleView ;
        public RelativeLayout rootLayout ;
    }

}
