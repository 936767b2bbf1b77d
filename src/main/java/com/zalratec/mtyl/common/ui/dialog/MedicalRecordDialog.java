/*
 * Lets the user choose one medical record from a full-width dialog anchored to the bottom of the
 * screen. The list passed to the constructor goes straight to MedicalRecordAdapter, whose click
 * callback hands the chosen record entity to the listener and closes the dialog. Window size is
 * reapplied on every focus change, with the height capped at 60% of the screen.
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
import com.zalratec.mtyl.common.adapter.MedicalRecordAdapter;
import com.zalratec.mtyl.patient.bean.MedicalRecordBean;

import java.util.List;

public class MedicalRecordDialog extends Dialog {

    private Context context;
    private ListView listView;
    private MedicalRecordAdapter adapter;

    public interface OnRecordSelectedListener
    {
        void onRecordSelected(MedicalRecordBean.InfoEntity info);
    }

    private MedicalRecordDialog.OnRecordSelectedListener listener;

    /**
     * The list is handed to the adapter in setupList and not kept in a field of this class.
     */
    public MedicalRecordDialog(@NonNull Context context, List<MedicalRecordBean.InfoEntity> list) {
        super(context, R.style.DialogStyle);
        this.context = context;
        setupList(list);
    }

    @Override
    public void setContentView(@NonNull View view) {
        super.setContentView(view);
    }

    public void setListener(
        MedicalRecordDialog.OnRecordSelectedListener listener) {
        this.listener = listener;
    }

    private void setupList(List<MedicalRecordBean.InfoEntity> list) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_main, null);
        this.setContentView(view);

        this.listView = view.findViewById(R.id.main_listview);

        adapter = new MedicalRecordAdapter(
            context,
            list,
            new MedicalRecordAdapter.OnMedicalRecordClickListener() {
                @Override
                public void onRecordClick(MedicalRecordBean.InfoEntity info) {
                    // Without a listener the tap is ignored and the dialog stays open.
                    if (listener != null) {
                        listener.onRecordSelected(info);
                        dismiss(); // 选择后关闭弹窗
                    }
                }

            });


        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Example: on a 2000 px tall screen the cap is 1200 px; a 1500 px decor view is cut to 1200,
     * while a 700 px one keeps its height. y is zeroed so the window sits flush with the bottom.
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

    /**
     * Called on both focus gain and loss; the decor view only has a height after layout.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        adjustWindowSize();
    }
}
