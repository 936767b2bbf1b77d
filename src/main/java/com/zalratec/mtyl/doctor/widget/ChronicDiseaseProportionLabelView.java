/*
 * Lays out disease-name check boxes left to right in wrapping rows and turns the ticked boxes into
 * a merged list of people for a listener. setLables adds a leading 'all' box, then one box per map
 * key. The click handlers share selectedLables and checkBoxes, so ticking a key unticks 'all', and
 * ticking 'all' unticks every key and clears the selection. onMeasure counts rows to size the view
 * when its height spec is not exact. onLayout then places each child in the same left-to-right
 * flow, using the two spacings read in the constructor.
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
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * 标签容器
 */
public class ChronicDiseaseProportionLabelView extends ViewGroup {
    private static final String TAG = "LableView";
    /**
     * Horizontal gap in pixels added after every child, read from index 0 of the LineBreakLayout
     * styleable; it is 0 when the attribute is absent.
     */
    private int leftRightSpace;
    /**
     * Vertical gap in pixels between rows, read from index 1 of the same styleable.
     */
    private int rowSpace;
    private HashMap<String,ArrayList<FamilyDoctorUserListInfoBean>> diseaseMap;
    // 选中的 lable集合
    private List<String> selectedLables = new ArrayList<>();
    /**
     * Per-key boxes in creation order, kept so the 'all' box can untick each of them; the 'all'
     * box itself is not in this list.
     */
    private List<CheckBox> checkBoxes = new ArrayList<>();
    /**
     * Gets null when 'all' is clicked, otherwise the merged people of the selected keys; clicks
     * still update box state while it is null.
     */
    private OnSelectionChangedListener itemClickListener;

    public ChronicDiseaseProportionLabelView(Context context) {
        this(context, null);
    }

    public ChronicDiseaseProportionLabelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChronicDiseaseProportionLabelView(Context context, AttributeSet attrs,
                                             int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Both spacings are read by position, so the attribute order in the LineBreakLayout
        // styleable decides which value is which; the array is recycled only after both reads.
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
     * @param diseaseMap
     */
    @SuppressLint({"SetTextI18n", "DefaultLocale"})
    public void setLables(final HashMap<String,ArrayList<FamilyDoctorUserListInfoBean>> diseaseMap, final int count) {
        this.diseaseMap = diseaseMap;
        Set<String> set = diseaseMap.keySet();
        // With an empty map nothing is added, not even the 'all' box, so the view stays childless
        // and onMeasure gives it height 0 unless the height spec is exact.
        if(set.size()>0) {
            LayoutInflater inflater = LayoutInflater.from(getContext());

            // The first child is the 'all' box, inflated from the same layout as the key boxes;
            // onMeasure takes the row height from child 0 alone.
            View providerView = inflater.inflate(R.layout.layout_number_parse_chronic_disease, null);
            addView(providerView);
            final CheckBox allCheckBox = (CheckBox) providerView.findViewById(R.id.cbDiseaseName_parseItem);
            allCheckBox.setChecked(true);
            allCheckBox.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A CheckBox toggles itself before its click listener runs, so this puts 'all'
                    // back on when the click had just unticked it; clicking 'all' can never leave
                    // it off.
                    allCheckBox.setChecked(true);
                    for (CheckBox cb : checkBoxes) {
                        cb.setChecked(false);
                    }
                    selectedLables.clear();
                    if (itemClickListener != null) {
                        // null marks the 'all' state, unlike the empty list that a key click can
                        // send.
                        itemClickListener.onSelectionChanged(null);
                    }
                }
            });

            // Key order follows HashMap iteration, which is unspecified, so box order is not
            // sorted.
            for (final String label : set) {

                View tv = inflater.inflate(R.layout.layout_number_parse_chronic_disease, null);

                final CheckBox labelBox = (CheckBox) tv.findViewById(R.id.cbDiseaseName_parseItem);
                labelBox.setText(label);
                final ArrayList<FamilyDoctorUserListInfoBean> beans = diseaseMap.get(label);
                labelBox.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View arg0) {

                        // isChecked already holds the state after this click's toggle; the
                        // contains checks keep selectedLables free of duplicates.
                        boolean checked = labelBox.isChecked();

                        if( checked && !selectedLables.contains(label)){
                            selectedLables.add(label);
                        }
                        if( !checked && selectedLables.contains(label)){
                            selectedLables.remove(label);
                        }

                        // Builds the union of people for the selected keys in selection order and
                        // skips any bean already present by equals. For example, selecting 'A' =
                        // [p1, p2] and then 'B' = [p2, p3] yields [p1, p2, p3]. Unticking the last
                        // key yields an empty list.
                        ArrayList<FamilyDoctorUserListInfoBean> filtered = new ArrayList<>();
                        for (String s : selectedLables) {
                            ArrayList<FamilyDoctorUserListInfoBean> filters = diseaseMap.get(s);
                            for (FamilyDoctorUserListInfoBean b : filters) {
                                if (!filtered.contains(b)) {
                                    filtered.add(b);
                                }
                            }
                        }
                        if (itemClickListener != null) {
                            itemClickListener.onSelectionChanged(filtered);
                        }
                        // Any key click, tick or untick, leaves 'all' unticked, even when no key
                        // remains selected.
                        allCheckBox.setChecked(false);
                    }
                });
                // Each call appends boxes and children to those already present.
                checkBoxes.add(labelBox);
                addView(tv);
            }
        }
    }

    public void setOnLabelItemClickListener(OnSelectionChangedListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Returns the live list, so callers see later changes, and any edit they make changes what the
     * next key click merges.
     */
    public List<String> getSelectedLables() {
        return selectedLables;
    }

    public interface OnSelectionChangedListener {
        void onSelectionChanged(ArrayList<FamilyDoctorUserListInfoBean> selected);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured with this view's own specs, so each label is measured against the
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
                // Simulates filling rows. For example, with width 300, leftRightSpace 10 and three
                // labels of 100, the remaining width goes 300 to 190 to 80. Because 80 < 100, the
                // third label starts row 2.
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
                // Row height comes from child 0 only. For example, two rows of 40-pixel labels
                // with rowSpace 8 give 40*2 + 8 = 88.
                int labelHeight = getChildAt(0).getMeasuredHeight();
                height = labelHeight * line + rowSpace * (line - 1);
                Logger.e(TAG, "总高度:" + height + " 行数：" + line + "  标签高度："
                        + labelHeight);
            }
        }
        // Width is the width spec's size whatever its mode; height is either the exact spec size
        // or the computed row total.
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
        // Children are placed in add order, so the 'all' box sits first at the top-left.
        for (int i = 0; i < getChildCount(); i++) {
            View labelView = getChildAt(i);
            width = labelView.getMeasuredWidth();
            height = labelView.getMeasuredHeight();
            // right carries the previous child's right edge plus leftRightSpace, so each label
            // starts one gap after the last one.
            left = right;
            right = left + width;
            // The row index times (rowSpace + this child's height) gives the row's top, so rows
            // line up only when the children share one height.
            bottom = (rowSpace + height) * line + height;
            // Wraps when the label would pass the view width minus one gap. For example, with
            // width 300 and gap 10, a label spanning 220 to 320 exceeds 290 and moves to x 0 on
            // the next row.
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
