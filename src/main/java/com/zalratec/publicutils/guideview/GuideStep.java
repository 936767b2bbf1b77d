package com.zalratec.publicutils.guideview;

import android.view.LayoutInflater;
import android.view.View;

/**
 * 引导层上的一段提示：它的视图，以及相对高亮目标摆放的位置。
 */
public interface GuideStep {

    /**
     * 放在目标的哪一边：1 左，2 上，3 右，4 下，5 盖在目标上。
     */
    int getAlignment();

    /**
     * 在那一边上怎么对齐目标：16 居中，32 与目标起始边对齐，48 与目标末尾边对齐。
     */
    int getRadius();

    /**
     * 摆好之后再横向移动的像素，正数向右。
     */
    int getOffsetX();

    /**
     * 摆好之后再离开目标的像素：放在上面时向上，其余向下。
     */
    int getOffsetY();

    View createView(LayoutInflater inflater);
}
