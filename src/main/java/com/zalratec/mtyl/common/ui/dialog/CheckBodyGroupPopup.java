/*
 * Shows the same group picker as a PopupWindow rather than a Dialog, sized to the full parent
 * width and to its content's height. The constructor inflates dialog_main and binds the groups
 * through CheckGroupAdapter. A tap passes the group index to the listener and dismisses the popup.
 * The constructor only builds the content, so placing the popup on screen is left to the caller.
 */
package com.zalratec.mtyl.common.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.adapter.CheckGroupAdapter;
import com.zalratec.mtyl.common.bean.CheckBodyReportBean;
import com.zalratec.mtyl.common.ui.advertisement.medical.info.CompareReportDetailActivity;
import com.zalratec.publicutils.DensityUtils;

import java.util.ArrayList;

public class CheckBodyGroupPopup extends PopupWindow {

    private Context context;
    private ListView listView;
    private CheckGroupAdapter adapter;
    private ArrayList<CheckBodyReportBean.InfoBean.GroupsBean> groups;

    /**
     * Separate from CheckBodyGroupDialog's interface of the same name, so callers of the two
     * classes need different listener types.
     */
    public interface OnGroupSelectedListener
    {
        void onGroupSelected( int index);
    }

    private CheckBodyGroupPopup.OnGroupSelectedListener listener;

    public CheckBodyGroupPopup(@NonNull Context context,
                               ArrayList<CheckBodyReportBean.InfoBean.GroupsBean> groups) {
        // The context is kept for inflating the layout and building the adapter, since this
        // PopupWindow constructor takes no context.
        super(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        this.context = context;
        this.groups = groups;
        setupList();
    }

    @Override
    public void setContentView(@NonNull View view) {
        super.setContentView(view);
    }

    public void setListener(CheckBodyGroupPopup.OnGroupSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Runs from the constructor, so the content view and adapter exist before the popup is first
     * shown.
     */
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
                    // Here dismiss closes the popup window; without a listener the tap is ignored
                    // and the popup stays open.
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
        Window window = ((CompareReportDetailActivity)context).getWindow();//设置窗体大小
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = dm.widthPixels;
        int maxHeight = dm.heightPixels;
        int rootHeight = window.getDecorView().getHeight();
        if (rootHeight >= (int)((double)maxHeight * 0.6D)) {
            //根布局高度大于最大高度时,自动折算出高度
            layoutParams.height = (int)((double)maxHeight * 0.6D);
        }
        //适配
        DensityUtils.getScreenWidth((Activity)context);
        DensityUtils.getScreenHeight((Activity)context);
        window.setAttributes(layoutParams);
        window.setGravity(Gravity.TOP);
    }
}
