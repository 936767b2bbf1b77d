/*
 * Shows a bottom-anchored dialog listing five fixed age ranges and passes the tapped one to a
 * registered listener. The constructor inflates the layout and fills the list once. Each time
 * window focus changes, the window is resized to full screen width with its height capped at 60%
 * of the screen. A tap reaches the caller, and closes the dialog, only when setListener has been
 * called first.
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
import com.zalratec.mtyl.common.adapter.StringListAdapter;

import java.util.ArrayList;

public class AgeRangeDialog extends Dialog {


    /**
     * Receives the tapped range text exactly as it is listed, for example "26-35".
     */
    public interface OnAgeSelectListener {
        void onAgeSelected(String age);
    }

    private ListView listView;
    private Context context;

    private StringListAdapter adapter;

    private OnAgeSelectListener listener;

    public AgeRangeDialog(@NonNull Context context) {
        super(context, R.style.DialogStyle);
        this.context = context;
        initView();
    }

    @Override
    public void setContentView(@NonNull View view) {
        super.setContentView(view);
    }

    public void setListener(OnAgeSelectListener listener) {
        this.listener = listener;
    }

    private void initView() {
        View mView = LayoutInflater.from(context).inflate(R.layout.dialog_main,null);
        setContentView(mView);
        listView = mView.findViewById(R.id.main_listview);
        // The ranges are fixed strings in display order, and the same string is both shown and
        // passed to the listener.
        ArrayList<String> list = new ArrayList<>();
        list.add("18-25");
        list.add("26-35");
        list.add("36-45");
        list.add("46-55");
        list.add("56-60");
        adapter = new StringListAdapter(context, list,  new StringListAdapter.OnStringItemClickListener() {
            @Override
            public void onItemClick(String age) {
                // With no listener registered the tap is ignored and the dialog stays open.
                if (listener != null) {
                    listener.onAgeSelected(age);
                    dismiss();
                }
            }
        });
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }


    private void adjustWindowSize() {
        Window window = getWindow();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        WindowManager.LayoutParams params = window.getAttributes();
        // 宽度填满屏幕
        params.width = metrics.widthPixels;
        // 高度自适应内容
        int contentHeight = window.getDecorView().getHeight();
        // On a 2000 px tall screen the limit is 1200 px. A window measuring 1500 px is clamped to
        // 1200, while one measuring 800 px keeps its current height.
        if (contentHeight >= (int) (0.6 * metrics.heightPixels)) {
            params.height = (int) (0.6 * metrics.heightPixels); // 最大高度60%屏幕
        }
        // 设置显示位置
        params.y = 0;
        window.setAttributes(params);
        // Bottom gravity with y at 0 puts the dialog flush against the bottom edge of the screen.
        window.setGravity(Gravity.BOTTOM);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs when focus is both gained and lost, so the size is re-applied once the decor view
        // has a measured height. Before layout, getHeight returns 0 and the cap would not apply.
        adjustWindowSize();
    }


}
