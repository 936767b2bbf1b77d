/*
 * Loads the first postoperative course-of-disease records for one hospital visit and shows them in
 * a list. The ids come from the extras set by the course-of-disease menu page. The request runs on
 * an io scheduler and its result is delivered on the main thread, so showResult can touch views
 * directly. A result code of 200 leads either to the empty view or to a CourseOfDiseaseAdapter
 * built from the whole bean, and any other code shows the server's error text in a dialog. The
 * views used there are found in initData, so that must run before a response arrives.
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
import com.zalratec.mtyl.patient.adapter.CourseOfDiseaseAdapter;
import com.zalratec.mtyl.patient.bean.CourseOfDiseaseAfterBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 用途：病程 --> 术后首次病程记录
 */
public class CourseOfDiseaseAfterActivity extends BaseSwipeActivity {
    private LinearLayout backLayout;
    private String hospitalId;
    private String visitId;
    ListView listView;
    /**
     * Only ever made visible, when a successful response has an empty info list; the list then
     * gets no adapter.
     */
    View emptyView;
    private TextView titleView;

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_course_of_disease_after);
        initViews();
    }

    @Override
    protected void requestRuntimePermissions() {
        hospitalId = getIntent().getStringExtra("hospital_id");
        visitId = getIntent().getStringExtra("visit_id");


        showLoading();
        // The loading indicator shown just before is dismissed at the start of showResult,
        // whatever the result code.
        ApiClient.getInstance().getApiService().getCourseOfDiseaseAfter(hospitalId, visitId, 4)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TokenObserver() {
                    @Override
                    public void onNext(Object o) {
                        // The cast assumes the service call emits a CourseOfDiseaseAfterBean; any
                        // other type throws ClassCastException here.
                        showResult((CourseOfDiseaseAfterBean) o);

                    }

                    public void showResult(CourseOfDiseaseAfterBean jsonRet) {
                        dismissLoading();
                        if (200 == jsonRet.getResult()) {
                            if (jsonRet.getInfo().size() == 0) {
                                emptyView.setVisibility(View.VISIBLE);
                            } else {
                                // The adapter receives the whole bean rather than only its info
                                // list, unlike the daily record page.
                                listView.setAdapter(new CourseOfDiseaseAdapter(context, jsonRet));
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
        titleView.setText(getString(R.string.course_of_disease_after));

        listView = (ListView) findViewById(R.id.lvContent);

        emptyView = findViewById(R.id.tvEmptyView);
        TextView emptyTextView = (TextView) findViewById(R.id.tv_hpv_empty);
        // The shared empty layout's text is replaced so it names this page's missing records.
        emptyTextView.setText(R.string.no_postoperative_course_record_for_the_first_time);
    }
}
