/*
 * Shows a bottom-anchored dialog listing the patients in a PatientListBean and passes the tapped
 * patient to a registered listener. An add button opens the add-patient screen. The constructor
 * copies the bean's entries into a new list for the adapter, which also receives the dialog
 * itself. The add button casts the context to IntelligentGuideActivity, so the dialog must be
 * created with that activity as its context. Sizing on focus change matches the other bottom
 * dialogs: full width, with height capped at 60% of the screen.
 */
package com.zalratec.mtyl.common.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;

import androidx.annotation.NonNull;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.adapter.OtherPatientAdapter;
import com.zalratec.mtyl.patient.bean.PatientListBean;
import com.zalratec.mtyl.patient.pager.my.patientmanage.AddPatientActivity2;
import com.zalratec.mtyl.patient.pager.my.pendingpayment.IntelligentGuideActivity;

import java.util.ArrayList;

public class PatientSelectDialog extends Dialog {

    public interface OnPatientSelectListener {
        void onPatientSelected(PatientListBean.InfoEntity patient);
    }

    private ListView listView;
    private Context context;

    private OtherPatientAdapter adapter;

    private OnPatientSelectListener listener;

    /**
     * The bean and its info list must be non-null, since initView reads them immediately.
     */
    public PatientSelectDialog(@NonNull Context context, PatientListBean bean) {
        super(context, R.style.DialogStyle);
        this.context = context;
        initView(bean);
    }

    @Override
    public void setContentView(@NonNull View view) {
        super.setContentView(view);
    }

    public void setListener(OnPatientSelectListener listener) {
        this.listener = listener;
    }

    private void initView(PatientListBean bean) {
        View mView = LayoutInflater.from(context).inflate(R.layout.dialog_other_patient,null);
        setContentView(mView);
        listView = mView.findViewById(R.id.main_listview);
        View addBtnView = mView.findViewById(R.id.add_patient);
        addBtnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AddPatientActivity2.class);
                // EDIT_INFO is passed as false. The result returns to the host activity under
                // request code 5.
                intent.putExtra("EDIT_INFO", false);
                // The dialog is dismissed before the launch, so it is already closed when the
                // add-patient screen slides in.
                PatientSelectDialog.this.dismiss();
                ((IntelligentGuideActivity)context).startActivityForResult(intent, 5);
                ((IntelligentGuideActivity)context).overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
            }
        });
        // The list is copied entry by entry, so later additions or removals in the bean's list do
        // not change what the adapter shows.
        ArrayList<PatientListBean.InfoEntity> list = new ArrayList<>();
        for (int i = 0; i < bean.getInfo().size(); i++) {
            list.add(bean.getInfo().get(i));
        }

        adapter = new OtherPatientAdapter(context, this, list,  new OtherPatientAdapter.OnPatientClickListener() {
            @Override
            public void onPatientClick(PatientListBean.InfoEntity patient) {
                // This class does not dismiss the dialog on a tap, unlike the age dialog. With no
                // listener registered, the tap is ignored.
                if (listener != null) {
                    listener.onPatientSelected(patient);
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
        // On a 1800 px tall screen the cap is 1080 px. A 1400 px window is clamped to 1080, while
        // a 600 px one keeps its height.
        if (contentHeight >= (int) (0.6 * metrics.heightPixels)) {
            params.height = (int) (0.6 * metrics.heightPixels); // 最大高度60%屏幕
        }
        // 设置显示位置
        params.y = 0;
        window.setAttributes(params);
        window.setGravity(Gravity.BOTTOM);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        adjustWindowSize();
    }


}
