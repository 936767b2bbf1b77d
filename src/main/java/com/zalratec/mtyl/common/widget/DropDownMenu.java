/*
 * Builds a vertical layout: a white tab bar, a one-pixel divider, and a frame that stacks the
 * content view, a dimming mask and one popup per tab, in that order from bottom to top.
 * setDropDownMenu rebuilds all of this from the lists it is given. Tapping tab i calls switchMenu,
 * which highlights that tab and shows popup i and the mask; closeMenu undoes this. openTab is -1
 * whenever nothing is open, while lastTab outlives a close so setTabText can relabel the tab after
 * a filter is picked. The tab and popup lists may differ in length, and each lookup in popups is
 * checked against its size.
 */
package com.zalratec.mtyl.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表上方的筛选菜单：一排标签，点某个标签在内容上方弹出它的筛选视图（下面盖一层半透明遮罩），
 * 再点它、点遮罩或 closeMenu 收起。第 i 个标签配第 i 个弹出视图。
 */
public class DropDownMenu extends LinearLayout {

    private static final int TAB_COLOR = Color.parseColor("#333333");
    private static final int TAB_SELECTED_COLOR = Color.parseColor("#3B8CF5");

    private final LinearLayout tabBar;
    private final FrameLayout container;
    private final List<TextView> tabs = new ArrayList<>();
    private final List<View> popups = new ArrayList<>();
    private View mask;
    /**
     * 打开着的标签；-1 为都收着。
     */
    private int openTab = -1;
    /**
     * setTabText 改的标签：最近打开过的那个。
     */
    private int lastTab;

    public DropDownMenu(Context context) {
        this(context, null);
    }

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tabBar = new LinearLayout(context);
        tabBar.setOrientation(HORIZONTAL);
        tabBar.setBackgroundColor(Color.WHITE);
        // The tab bar is 44 dp tall; the divider is one raw pixel, not one dp.
        addView(tabBar, new LayoutParams(LayoutParams.MATCH_PARENT, dp(44)));
        View divider = new View(context);
        divider.setBackgroundColor(Color.parseColor("#E5E5E5"));
        addView(divider, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
        container = new FrameLayout(context);
        // Popups share this frame with the content, so they open over it instead of pushing it
        // down.
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * 建起菜单：标签文字、各标签的弹出视图、下面的内容视图。菜单随之显示（见 setDropDownMenuGone）。
     */
    public void setDropDownMenu(List<String> tabTexts, List<View> popupViews, View contentView) {
        // Everything is cleared first, so a second call with new data replaces the tabs, content
        // and popups instead of adding to them.
        tabBar.removeAllViews();
        container.removeAllViews();
        tabs.clear();
        popups.clear();
        openTab = -1;
        lastTab = 0;
        for (int i = 0; i < tabTexts.size(); i++) {
            // Copied into a final local because the click lambda must capture a fixed index for
            // each tab.
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine(true);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setTextColor(TAB_COLOR);
            tab.setText(tabTexts.get(i));
            tab.setOnClickListener(v -> switchMenu(index));
            // Zero width with weight 1 splits the bar evenly; for example, three tabs each take a
            // third.
            tabBar.addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            tabs.add(tab);
        }
        container.addView(contentView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The mask is added after the content and before the popups, so it dims the content while
        // the popups draw above it; tapping it closes the menu.
        mask = new View(getContext());
        mask.setBackgroundColor(Color.parseColor("#88000000"));
        mask.setVisibility(GONE);
        mask.setOnClickListener(v -> closeMenu());
        container.addView(mask, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        for (View popup : popupViews) {
            // A view can have only one parent, so a popup reused from an earlier layout is
            // detached first; adding it otherwise would throw.
            if (popup.getParent() != null) {
                ((ViewGroup) popup.getParent()).removeView(popup);
            }
            popup.setVisibility(GONE);
            // Popups are full width but only as tall as their content, so the mask stays visible
            // and tappable below them.
            container.addView(popup, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            popups.add(popup);
        }
        // Undoes setDropDownMenuGone.
        tabBar.setVisibility(VISIBLE);
    }

    private void switchMenu(int index) {
        // Tapping the tab that is already open works as a toggle and closes it.
        if (openTab == index) {
            closeMenu();
            return;
        }
        for (int i = 0; i < tabs.size(); i++) {
            boolean open = i == index;
            tabs.get(i).setTextColor(open ? TAB_SELECTED_COLOR : TAB_COLOR);
            // A tab without a matching popup still highlights and shows the mask, but it opens
            // nothing.
            if (i < popups.size()) {
                popups.get(i).setVisibility(open ? VISIBLE : GONE);
            }
        }
        mask.setVisibility(VISIBLE);
        openTab = index;
        lastTab = index;
    }

    /**
     * 改最近打开过的那个标签的文字（通常是刚选了的筛选项）。
     */
    public void setTabText(String text) {
        // lastTab is 0 right after setDropDownMenu, so before any tab has been opened this
        // relabels the first tab; with no tabs it does nothing.
        if (lastTab < tabs.size()) {
            tabs.get(lastTab).setText(text);
        }
    }

    public void closeMenu() {
        // Returns early when nothing is open, which also covers calls made before setDropDownMenu
        // has created the mask.
        if (openTab < 0) {
            return;
        }
        tabs.get(openTab).setTextColor(TAB_COLOR);
        if (openTab < popups.size()) {
            popups.get(openTab).setVisibility(GONE);
        }
        mask.setVisibility(GONE);
        openTab = -1;
    }

    /**
     * 有弹出视图打开着；菜单还没建起来时为 false。
     */
    public boolean isShowing() {
        return openTab >= 0;
    }

    /**
     * 先藏起标签栏，等筛选数据到了 setDropDownMenu 再显示。
     */
    public void setDropDownMenuGone() {
        tabBar.setVisibility(GONE);
    }
}
