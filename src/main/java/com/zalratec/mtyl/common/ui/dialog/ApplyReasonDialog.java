/*
 * Presents a fixed list of five application reasons in a full-width dialog anchored to the bottom
 * of the screen. The constructor inflates the dialog_main layout and binds the list through
 * IndexedStringListAdapter. A tap hands the reason text and its position to the registered
 * listener and closes the dialog. Each window focus change re-measures the window and caps its
 * height at 60% of the screen.
 */
package com.zalratec.mtyl.common.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;

import androidx.annotation.NonNull;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.adapter.IndexedStringListAdapter;

import java.util.ArrayList;

public class ApplyReasonDialog extends Dialog {

    private Context context;
    private ListView listView;
    private IndexedStringListAdapter adapter;

    public interface OnReasonSelectedListener
    {
        /**
         * Receives the tapped entry's text and the position reported by the adapter.
         */
        void onReasonSelected(String reason, Integer position);
    }

    private ApplyReasonDialog.OnReasonSelectedListener listener;

    public ApplyReasonDialog(@NonNull Context context) {
        super(context, R.style.DialogStyle);
        this.context = context;
        setupList();
    }

    @Override
    public void setContentView(@NonNull View view) {
        super.setContentView(view);
    }

    public void setListener(
        ApplyReasonDialog.OnReasonSelectedListener listener) {
        this.listener = listener;
    }

    private void setupList() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_main, null);
        this.setContentView(view);

        this.listView = view.findViewById(R.id.main_listview);

        // The order of these adds is the order shown, and listeners that act on the position
        // depend on it.
        ArrayList<String> list = new  ArrayList<>();
        list.add("报销/保险理赔");
        list.add("工伤鉴定");
        list.add("补办出生证");
        list.add("了解病情");
        list.add("其他");

        adapter = new IndexedStringListAdapter(
            context,
            list,
            new IndexedStringListAdapter.OnIndexedItemClickListener() {
                @Override
                public void onItemClick(String name, Integer position) {
                    // Without a listener the tap is ignored and the dialog stays open.
                    if (listener != null) {
                        listener.onReasonSelected(name, position);
                        dismiss(); // 选择后关闭弹窗
                    }
                }

            });


        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Example: on a 2000 px tall screen the cap is 1200 px; a decor view 1300 px tall is set to
     * 1200, while one 800 px tall keeps its own height. Width always spans the full screen width.
     */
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
        layoutParams.y = 0;
        window.setAttributes(layoutParams);
        window.setGravity(Gravity.BOTTOM);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        adjustWindowSize();
    }
}
