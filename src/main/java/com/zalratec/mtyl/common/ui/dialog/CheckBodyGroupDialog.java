/*
 * Lets the user pick one check-up report group from a full-width dialog placed near the top of the
 * screen. The groups list given to the constructor goes straight to CheckGroupAdapter, whose click
 * callback reports the group index to the listener and closes the dialog. On every focus change
 * the window is resized with its height capped at 60% of the screen. It is then pushed down by the
 * status bar height plus a fixed 176 px.
 */
package com.zalratec.mtyl.common.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;

import androidx.annotation.NonNull;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.adapter.CheckGroupAdapter;
import com.zalratec.mtyl.common.bean.CheckBodyReportBean;
import com.zalratec.publicutils.DensityUtils;

import java.util.ArrayList;

public class CheckBodyGroupDialog extends Dialog {

    private Context context;
    private ListView listView;
    private CheckGroupAdapter adapter;
    /**
     * Held as passed in and handed to the adapter; the index given to the listener comes from the
     * adapter's callback.
     */
    private ArrayList<CheckBodyReportBean.InfoBean.GroupsBean> groups;

    public interface OnGroupSelectedListener
    {
        void onGroupSelected(int index);
    }

    private OnGroupSelectedListener listener;

    public CheckBodyGroupDialog(@NonNull Context context,
                                ArrayList<CheckBodyReportBean.InfoBean.GroupsBean> groups) {
        super(context, R.style.DialogStyle);
        this.context = context;
        this.groups = groups;
        setupList();
    }

    @Override
    public void setContentView(@NonNull View view) {
        super.setContentView(view);
    }

    public void setListener(
        OnGroupSelectedListener listener) {
        this.listener = listener;
    }

    private void setupList() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_main, null);
        this.setContentView(view);

        this.listView = view.findViewById(R.id.main_listview);

        adapter = new CheckGroupAdapter(
            context,
            groups,
            new CheckGroupAdapter.OnGroupClickListener() {
                @Override
                public void onGroupClick( int index) {
                    // Without a listener the tap does nothing and the dialog stays open.
                    if (listener != null) {
                        listener.onGroupSelected(index);
                        dismiss(); // 选择后关闭弹窗
                    }
                }

            });


        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    private void adjustWindowSize() {
        Window window = getWindow();//设置窗体大小
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = dm.widthPixels;
        int maxHeight = dm.heightPixels;
        int rootHeight = window.getDecorView().getHeight();
        if (rootHeight >= (int)((double)maxHeight * 0.6D)) {
            //根布局高度大于最大高度时,自动折算出高度
            layoutParams.height = (int)((double)maxHeight * 0.6D);
        }

        //状态栏高度  为状态栏高度
        int top = getStatusBarHeight(context);
        //适配
        DensityUtils.getScreenWidth((Activity)context);
        // These calls cast the context to Activity, so the dialog must be built with an Activity
        // context or this throws ClassCastException.
        DensityUtils.getScreenHeight((Activity)context);
        //设置目标view距离页面顶部的距离：状态栏高度+自定义view高度
        layoutParams.y = top + 176;
        // Under TOP gravity, y is an offset from the top edge: with a 63 px status bar, y becomes
        // 63 + 176 = 239 px.
        window.setAttributes(layoutParams);
        window.setGravity(Gravity.TOP);
    }

    /**
     * Looks up the platform's status_bar_height dimension by name. If the identifier is not found,
     * getIdentifier returns 0 and getDimensionPixelSize throws Resources.NotFoundException.
     */
    public static int getStatusBarHeight(Context ct) {
        Resources res = ct.getResources();
        return res.getDimensionPixelSize(
            res.getIdentifier("status_bar_height", "dimen", "android"));
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        adjustWindowSize();
    }
}
