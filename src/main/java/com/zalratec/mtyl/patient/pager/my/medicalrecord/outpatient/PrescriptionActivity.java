/*
 * Shows a visit's prescriptions in a list. startActivity puts hospital_id and visit_id in the
 * intent, and requestRuntimePermissions reads them back and requests the prescriptions on an io
 * thread, with the reply handled on the main thread. onDestroy releases the adapter's disposables.
 */
package com.zalratec.mtyl.patient.pager.my.medicalrecord.outpatient;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity;
import com.zalratec.mtyl.common.repository.retrofit.ApiClient;
import com.zalratec.mtyl.patient.adapter.PrescriptionAdapter;
import com.zalratec.mtyl.patient.bean.PrescriptionListBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 处方
 */
public class PrescriptionActivity extends BaseSwipeActivity {
    private LinearLayout backLayout;
    ListView listView;
    View emptyView;
    /**
     * Set only when the reply holds at least one prescription; it stays null on empty or error
     * replies, which is why onDestroy checks it.
     */
    PrescriptionAdapter adapter;

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_prescription);
        backLayout = findViewById(R.id.backBtn);
        TextView title = findViewById(R.id.titleView);
        title.setText(getString(R.string.prescription));
        listView = findViewById(R.id.lvContent);
        emptyView = findViewById(R.id.empty);
        TextView emptyTv = findViewById(R.id.tv_empty);
        emptyTv.setText(R.string.no_prescription_info);

    }

    /**
     * Callers use this so the extras carry exactly the keys that requestRuntimePermissions reads.
     */
    public static void startActivity(Context context, String hospitalId, String visitId) {
        Intent i = new Intent(context, PrescriptionActivity.class);
        i.putExtra("hospital_id", hospitalId);
        i.putExtra("visit_id", visitId);
        context.startActivity(i);
    }

    @Override
    protected void requestRuntimePermissions() {
        final String hospitalId = getIntent().getStringExtra("hospital_id");
        final String visitId = getIntent().getStringExtra("visit_id");
        showLoading();
        ApiClient.getInstance().getApiService().getPrescriptions(hospitalId, visitId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TokenObserver<PrescriptionListBean>() {
                    @Override
                    public void onNext(PrescriptionListBean o) {
                        PrescriptionListBean bean = o;
                        dismissLoading();
                        // A 200 reply with an empty info list shows the empty view and creates no
                        // adapter; any other code shows the server's error in a dialog.
                        if (200 == bean.getResult()) {
                            if (bean.getInfo().size() == 0) {
                                emptyView.setVisibility(View.VISIBLE);
                            } else {
                                // The adapter receives the whole bean, not just its info list.
                                adapter = new PrescriptionAdapter(context, bean);
                                listView.setAdapter(adapter);

                            }
                        } else {
                            dismissLoading();
                            showErrorDialog(bean.getError(), true);
                        }
                    }
                });
    }

    @Override
    protected void initListener() {

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The adapter's disposables are cleared before the activity's own teardown in
        // super.onDestroy.
        if (adapter != null)
            adapter.clearDisposables();
        super.onDestroy();
    }
}
