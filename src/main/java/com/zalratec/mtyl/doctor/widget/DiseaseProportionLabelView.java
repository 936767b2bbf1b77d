/*
 * Shows one tappable tile per disease key, with the share of people that key holds, and flows the
 * tiles left to right in wrapping rows. setLables fills each tile with the key and a percentage of
 * the key's list size over the given total. Tapping a tile hands that key's people list to the
 * registered listener. Measuring and layout use the same row-filling arithmetic and
 * constructor-read spacings as the check-box containers.
 */
package com.zalratec.mtyl.doctor.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.doctor.bean.FamilyDoctorUserListInfoBean;
import com.zalratec.publicutils.DisplayUtils;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * 病种占比标签容器
 */
public class DiseaseProportionLabelView extends ViewGroup {
    private static final String TAG = "LableView";
    /**
     * Horizontal gap in pixels after every tile, from index 0 of the LineBreakLayout styleable; it
     * is 0 when absent.
     */
    private int leftRightSpace;
    /**
     * Vertical gap in pixels between rows, from index 1 of the same styleable.
     */
    private int rowSpace;
    private HashMap<String,ArrayList<FamilyDoctorUserListInfoBean>> diseaseMap;
    // 选中的 lable集合
    private List<String> selectedLables = new ArrayList<>();
    /**
     * Gets the tapped tile's own list, not a merged one; taps do nothing while it is null.
     */
    private OnLabelClickListener itemClickListener;

    public DiseaseProportionLabelView(Context context) {
        this(context, null);
    }

    public DiseaseProportionLabelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiseaseProportionLabelView(Context context, AttributeSet attrs,
                                      int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The spacings are read by position, so the styleable's attribute order decides which is
        // which.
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
        // An empty map adds no tiles. Unlike the check-box containers, there is no leading 'all'
        // tile, and tiles hold no checked state.
        if(set.size()>0) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            // Tile order follows HashMap key iteration, which is unspecified.
            for (final String label : set) {

                View v = inflater.inflate(R.layout.layout_number_parse_count, null);

                TextView tvPer = (TextView) v.findViewById(R.id.textView48);
                TextView tvLab = (TextView) v.findViewById(R.id.textView50);
                // The list is looked up once here and captured by the click handler, so a tap
                // passes this same list instance.
                final ArrayList<FamilyDoctorUserListInfoBean> beans = diseaseMap.get(label);

                // The share is the key's list size against count, for example a list of 3 against
                // count 12. DisplayUtils.formatPercent produces the text.
                tvPer.setText(DisplayUtils.formatPercent(beans.size(), count));
                // The font is read from the app assets once per tile, not shared between tiles.
                tvPer.setTypeface(Typeface.createFromAsset(getContext().getAssets(),"fonts/DIN_Condensed_Bold.ttf"));
                tvLab.setText(label);

                // 点击标签时回调对应的人员列表
                v.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View arg0) {

                        if(itemClickListener!=null){
                            itemClickListener.onClick(beans);
                        }
                    }
                });
                // Each call appends tiles to those already present.
                addView(v);
            }
        }

    }

    public void setOnLabelItemClickListener(OnLabelClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public List<String> getSelectedLables() {
        return selectedLables;
    }

    public interface OnLabelClickListener {
        void onClick(ArrayList<FamilyDoctorUserListInfoBean> beans);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Tiles are measured with this view's own specs, so each one is measured against the full
        // available width.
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
                // Simulates filling rows. For example, with width 250, gap 20 and tiles of 120, 80
                // and 60, the remaining width goes 250 to 110 to 10. Because 10 < 60, the third
                // tile starts row 2.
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
                // Row height is taken from child 0 only. For example, two rows of 50-pixel tiles
                // with rowSpace 0 give 100.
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
            // Each tile starts where the previous right edge plus one gap left off.
            left = right;
            right = left + width;
            // Row top is the row index times (rowSpace + this tile's height), so rows align only
            // when tiles share a height.
            bottom = (rowSpace + height) * line + height;
            // Wraps when the tile's right edge would pass the view width minus one gap, restarting
            // at x 0 on the next row.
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
