/*
 * Loads the daily course-of-disease records for one hospital visit and lists them through
 * EverydayRecordAdapter. initData inflates the layout and looks up its views inline rather than
 * through a helper. requestRuntimePermissions reads the ids from the menu page's extras and starts
 * the request on an io scheduler, with delivery on the main thread. A 200 result either reveals
 * the empty view or fills the list; other codes show the returned error in a dialog.
 */
package com.zalratec.mtyl.patient.pager.my.medicalrecord.hospitalization.CourseOfDisease;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.adapter.EverydayRecordAdapter;
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity;
import com.zalratec.mtyl.common.repository.retrofit.ApiClient;
import com.zalratec.mtyl.patient.bean.EverydayRecordBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 用途：病程 --> 日常病程记录
 */
public class EverydayRecordActivity extends BaseSwipeActivity {
    private LinearLayout backLayout;
    ListView listView;
    View emptyView;
    private String hospitalId;
    private String visitId;
    private TextView titleView;

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_everyday_record);
        backLayout = (LinearLayout) findViewById(R.id.llBack);

        titleView = (TextView) findViewById(R.id.tvTitle);
        titleView.setText(getString(R.string.everyday_record));

        listView = (ListView) findViewById(R.id.lvContent);

        emptyView = findViewById(R.id.tvEmptyView);
        TextView emptyTextView = (TextView) findViewById(R.id.tv_hpv_empty);
        // The shared empty layout's text is replaced so it names this page's missing records.
        emptyTextView.setText(R.string.there_is_no_daily_record);
    }

    @Override
    protected void requestRuntimePermissions() {
        hospitalId = getIntent().getStringExtra("hospital_id");
        visitId = getIntent().getStringExtra("visit_id");

        showLoading();
        ApiClient.getInstance().getApiService().getEverydayRecord(hospitalId, visitId, 2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TokenObserver() {
                    @Override
                    public void onNext(Object o) {
                        // The cast assumes the service call emits an EverydayRecordBean; any other
                        // type throws ClassCastException here.
                        showResult((EverydayRecordBean) o);

                    }

                    public void showResult(EverydayRecordBean jsonRet) {
                        dismissLoading();
                        // Loading is dismissed first, so it ends on success, empty result and
                        // error alike.
                        if (200 == jsonRet.getResult()) {
                            if (jsonRet.getInfo().size() == 0) {
                                emptyView.setVisibility(View.VISIBLE);
                            } else {
                                // This adapter takes only the info list, whereas the postoperative
                                // and operation pages hand their adapters the whole bean.
                                listView.setAdapter(new EverydayRecordAdapter(context, jsonRet.getInfo()));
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
}
