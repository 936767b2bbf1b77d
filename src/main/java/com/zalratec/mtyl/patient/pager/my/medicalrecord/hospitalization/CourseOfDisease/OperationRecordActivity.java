/*
 * Loads the operation records for one hospital visit and lists them with OperationRecordAdapter,
 * following the same fetch and display path as the other course-of-disease record pages. The ids
 * are read from the "hospital_id" and "visit_id" extras forwarded by the menu page. The request is
 * made on an io scheduler and answered on the main thread. A result code of 200 with records fills
 * the list, 200 with none shows the empty view, and any other code shows the error in a dialog.
 */
package com.zalratec.mtyl.patient.pager.my.medicalrecord.hospitalization.CourseOfDisease;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity;
import com.zalratec.mtyl.common.repository.retrofit.ApiClient;
import com.zalratec.mtyl.patient.adapter.OperationRecordAdapter;
import com.zalratec.mtyl.patient.bean.OperationRecordBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 用途：病程 --> 手术记录
 */
public class OperationRecordActivity extends BaseSwipeActivity {
    private LinearLayout backLayout;
    private String hospitalId;
    private String visitId;
    ListView listView;
    /**
     * Only made visible, on an empty successful response; the list is then left without an
     * adapter.
     */
    View emptyView;
    private TextView titleView;

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_operation_record);
        initViews();
    }

    @Override
    protected void requestRuntimePermissions() {
        hospitalId = getIntent().getStringExtra("hospital_id");
        visitId = getIntent().getStringExtra("visit_id");

        showLoading();
        ApiClient.getInstance().getApiService().getOperationRecord(hospitalId, visitId, 3)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TokenObserver() {
                    @Override
                    public void onNext(Object o) {
                        // The cast assumes the service call emits an OperationRecordBean; any
                        // other type throws ClassCastException here.
                        showResult((OperationRecordBean) o);

                    }

                    public void showResult(OperationRecordBean jsonRet) {
                        // Dismissed before branching, so the indicator ends in every outcome.
                        dismissLoading();
                        if (200 == jsonRet.getResult()) {
                            if (jsonRet.getInfo().size() == 0) {
                                emptyView.setVisibility(View.VISIBLE);
                            } else {
                                // The adapter receives the whole bean rather than only its info
                                // list.
                                listView.setAdapter(new OperationRecordAdapter(context, jsonRet));
                            }
                        } else {
                            showErrorDialog(jsonRet.getError(), true);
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


    private void initViews() {
        backLayout = (LinearLayout) findViewById(R.id.llBack);
        titleView = (TextView) findViewById(R.id.tvTitle);
        titleView.setText(getString(R.string.operation_record));

        listView = (ListView) findViewById(R.id.lvContent);

        emptyView = findViewById(R.id.tvEmptyView);
        TextView emptyTextView = (TextView) findViewById(R.id.tv_hpv_empty);
        // The shared empty layout's text is replaced so it names this page's missing records.
        emptyTextView.setText(R.string.no_operation_records);
    }
}
