/*
 * Builds region check boxes behind a leading 'all regions' box and combines them with three gender
 * boxes owned elsewhere into one filter over people. setLables sorts the region keys in reverse
 * string order and wires click handlers on the region boxes and on the passed-in gender boxes.
 * Each handler first adjusts box states and then calls applyFilter. applyFilter reads the check
 * states, the shared selectedLables list and regionMap, and reports null when both 'all' boxes are
 * ticked, otherwise the matching people.
 */
package com.zalratec.mtyl.doctor.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.doctor.bean.FamilyDoctorUserListInfoBean;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * 按区域统计标签容器
 */
public class RegionCountLabelView extends ViewGroup {
    private static final String TAG = "LableView";
    /**
     * Horizontal gap in pixels after every box, from index 0 of the LineBreakLayout styleable.
     */
    private int leftRightSpace;
    /**
     * Vertical gap in pixels between rows, from index 1 of the same styleable.
     */
    private int rowSpace;
    /**
     * Kept for applyFilter, which walks all of its keys while 'all regions' is ticked.
     */
    private HashMap<String,ArrayList<FamilyDoctorUserListInfoBean>> regionMap;
    // 选中的 lable集合
    private List<String> selectedLables = new ArrayList<>();
    /**
     * Region boxes only, in sorted creation order, so the 'all regions' box can untick each of
     * them.
     */
    private List<CheckBox> checkBoxes = new ArrayList<>();
    /**
     * Gets null for 'no filter', otherwise the filtered people; filtering still runs while it is
     * null but nobody receives the result.
     */
    private OnRegionFilterListener itemClickListener;

    public RegionCountLabelView(Context context) {
        this(context, null);
    }

    public RegionCountLabelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RegionCountLabelView(Context context, AttributeSet attrs,
                                int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray ta = context.obtainStyledAttributes(attrs,
                R.styleable.LineBreakLayout);
        leftRightSpace = ta.getDimensionPixelSize(0, 0);
        rowSpace = ta.getDimensionPixelSize(1, 0);

        ta.recycle();
        Logger.e(TAG, "ROW_SPACE=" + rowSpace + "   LEFT_RIGHT_SPACE="
                + leftRightSpace);
        this.setBackgroundColor(Color.WHITE);
    }
    /**
     * 增加 Lable
     *
     * @param regionMap
     */
    @SuppressLint({"SetTextI18n", "DefaultLocale"})
    public void setLables(final HashMap<String,ArrayList<FamilyDoctorUserListInfoBean>> regionMap,
                          final CheckBox allGenders, final CheckBox male, final CheckBox female) {
        this.regionMap = regionMap;
        Set<String> labels = regionMap.keySet();
        // Reverse natural String order, so keys 'A', 'C', 'B' show as C, B, A. Comparison is by
        // character, so '9' comes before '10'.
        Set<String> set = new TreeSet<String>(new Comparator<String>() {
            @Override
            public int compare(String left, String right) {
                // 按照从大到小的顺序排列
                return right.compareTo(left);
            }
        });
        // Only the display order is sorted; applyFilter still walks regionMap's keys in HashMap
        // order.
        set.addAll(labels);
        // An empty map adds no boxes and leaves the gender boxes without these listeners.
        if(set.size()>0) {
            LayoutInflater inflater = LayoutInflater.from(getContext());

            // The first child is the 'all regions' box, from the same layout as the region boxes;
            // onMeasure takes the row height from child 0 alone.
            View providerView = inflater.inflate(R.layout.layout_region_count_parse_item, null);
            addView(providerView);
            final CheckBox allRegionsBox = (CheckBox) providerView.findViewById(R.id.cbAge_parseItem);
            allRegionsBox.setChecked(true);

            allRegionsBox.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click has already toggled the box, so this forces 'all regions' back on
                    // even when the click had turned it off.
                    allRegionsBox.setChecked(true);
                    for (CheckBox cb : checkBoxes) {
                        cb.setChecked(false);
                    }
                    // Clearing the selection keeps it in step with the unticked boxes, so a later
                    // region click starts from just that region.
                    selectedLables.clear();
                    applyFilter(allGenders, male, female, allRegionsBox);
                }
            });

            // setOnClickListener replaces any click listener the caller had on these three gender
            // boxes.
            allGenders.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Forced back on after the click toggle, and the other boxes are cleared.
                    // Clicking an already checked male or female box unchecks it, which can leave
                    // no gender checked, and then nothing passes the filter.
                    allGenders.setChecked(true);
                    male.setChecked(false);
                    female.setChecked(false);
                    applyFilter(allGenders, male, female, allRegionsBox);
                }
            });

            male.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ticking male clears the other two, so applyFilter keeps only beans with
                    // getSex() == 1.
                    allGenders.setChecked(false);
                    female.setChecked(false);
                    applyFilter(allGenders, male, female, allRegionsBox);
                }
            });

            female.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ticking female clears the other two, so applyFilter keeps only beans with
                    // getSex() == 2.
                    allGenders.setChecked(false);
                    male.setChecked(false);
                    applyFilter(allGenders, male, female, allRegionsBox);
                }
            });

            // One box per region, in the reverse-sorted order built above.
            for (final String label : set) {

                View tv = inflater.inflate(R.layout.layout_region_count_parse_item, null);

                final CheckBox regionBox = (CheckBox) tv.findViewById(R.id.cbAge_parseItem);
                regionBox.setText(label);
                regionBox.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View arg0) {

                        // isChecked already holds the state after this click's toggle; the
                        // contains checks keep selectedLables free of duplicates.
                        boolean checked = regionBox.isChecked();

                        if( checked && !selectedLables.contains(label)){
                            selectedLables.add(label);
                        }
                        if( !checked && selectedLables.contains(label)){
                            selectedLables.remove(label);
                        }
                        // Any region click unticks 'all regions', even when no region remains
                        // selected, which sends an empty list.
                        allRegionsBox.setChecked(false);
                        applyFilter(allGenders, male, female, allRegionsBox);

                    }
                });
                // Each call appends boxes and children to those already present.
                checkBoxes.add(regionBox);
                addView(tv);
            }
        }
    }

    /**
     * Reads the box states at call time; every handler sets the boxes before calling this, so it
     * sees the click's final state.
     */
    private void applyFilter(CheckBox allGenders, CheckBox male, CheckBox female, CheckBox allRegions) {
        // Both 'all' boxes ticked means no filter, which is reported as null rather than a full
        // list.
        if(allGenders.isChecked() && allRegions.isChecked()){
            if (itemClickListener != null) {
                itemClickListener.onFilterChanged(null);
            }
        }else {
            ArrayList<FamilyDoctorUserListInfoBean> filtered = new ArrayList<>();

            // With 'all regions' and a single gender, every region's list is scanned. For example,
            // with female ticked, only beans with getSex() == 2 are kept.
            if(allRegions.isChecked()){
                Set<String> keys = regionMap.keySet();
                for (String key : keys) {
                    ArrayList<FamilyDoctorUserListInfoBean> beans = regionMap.get(key);
                    for (FamilyDoctorUserListInfoBean b : beans) {
                        // A bean listed under several regions is added once; contains compares by
                        // equals and runs before the gender test.
                        if (!filtered.contains(b)) {
                            // allGenders takes precedence over male and female; with no gender box
                            // ticked, no branch matches and the result is empty.
                            if (allGenders.isChecked()) {
                                filtered.add(b);
                            }else if(male.isChecked() && b.getSex()==1){
                                filtered.add(b);
                            }else if(female.isChecked() && b.getSex()==2){
                                filtered.add(b);
                            }
                        }
                    }
                }
            }else{
                // Otherwise only the ticked regions are used, in the order they were ticked. With
                // none ticked the result stays empty, and the listener gets an empty list, not
                // null.
                for (String s : selectedLables) {
                    ArrayList<FamilyDoctorUserListInfoBean> regions = regionMap.get(s);
                    for (FamilyDoctorUserListInfoBean b : regions) {
                        if (!filtered.contains(b)) {
                            if (allGenders.isChecked()) {
                                filtered.add(b);
                            }else if(male.isChecked() && b.getSex()==1){
                                filtered.add(b);
                            }else if(female.isChecked() && b.getSex()==2){
                                filtered.add(b);
                            }
                        }
                    }
                }
            }

            if (itemClickListener != null) {
                itemClickListener.onFilterChanged(filtered);
            }
        }

    }

    public void setOnLabelItemClickListener(OnRegionFilterListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Returns the live list, so callers see later changes, and any edit they make changes what
     * applyFilter reads.
     */
    public List<String> getSelectedLables() {
        return selectedLables;
    }

    public interface OnRegionFilterListener {
        void onFilterChanged(ArrayList<FamilyDoctorUserListInfoBean> selected);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured with this view's own specs, so each box is measured against the
        // full available width.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int specModel = MeasureSpec.getMode(heightMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
        // 高度不是精确值（如wrap_content）时，按行数计算高度
        if (specModel != MeasureSpec.EXACTLY) {
            int width = parentWidth;
            height = 0;
            int count = getChildCount();
            if (count > 0) {
                int usedWidth = width; // 剩余宽度
                int line = 1;
                // Simulates filling rows. For example, with width 300, gap 10 and boxes of 100,
                // the remaining width goes 300 to 190 to 80. The third box, at 80 < 100, starts
                // row 2.
                for (int i = 0; i < count; i++) {
                    View labelView = getChildAt(i);
                    int labelWidth = labelView.getMeasuredWidth();
                    Logger.e(TAG, "标签宽度:" + labelWidth + " 行数：" + line
                            + "  剩余宽度：" + usedWidth);
                    if (usedWidth < labelWidth) {
                        line++;
                        usedWidth = width - labelWidth;
                    } else {
                        usedWidth = usedWidth - labelWidth;
                    }
                    usedWidth -= leftRightSpace;
                }
                // Row height is taken from child 0 only. For example, three rows of 40 pixels with
                // rowSpace 8 give 40*3 + 8*2 = 136.
                int labelHeight = getChildAt(0).getMeasuredHeight();
                height = labelHeight * line + rowSpace * (line - 1);
                Logger.e(TAG, "总高度:" + height + " 行数：" + line + "  标签高度："
                        + labelHeight);
            }
        }
        // Width is the width spec's size in every mode; height is either the exact spec size or
        // the computed row total.
        setMeasuredDimension(parentWidth, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int line = 0;
        int left = 0;
        int top = 0;
        int right = 0;
        int bottom = 0;
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View labelView = getChildAt(i);
            width = labelView.getMeasuredWidth();
            height = labelView.getMeasuredHeight();
            // Each box starts one gap after the previous right edge, beginning at 0 for the 'all
            // regions' box.
            left = right;
            right = left + width;
            // Row top is the row index times (rowSpace + this box's height), so rows align only
            // when boxes share a height.
            bottom = (rowSpace + height) * line + height;
            // Wraps when the right edge would pass the view width minus one gap. For example, with
            // width 300 and gap 10, a box spanning 220 to 320 moves to x 0 on the next row.
            if (right > (r - l) - leftRightSpace) { // 判断是否能摆在这一行
                line += 1;
                left = 0;
                right = width;
                bottom = (rowSpace + height) * line + height;
            }
            top = bottom - height;
            Logger.e(TAG,
                    "left = " + (right - width) + " top = " + (bottom - height)
                            + " right = " + right + " botom = " + bottom);
            labelView.layout(left, top, right, bottom);
            right = right + leftRightSpace;
        }
    }
}
