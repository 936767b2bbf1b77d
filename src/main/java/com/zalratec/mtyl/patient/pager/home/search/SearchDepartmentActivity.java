/*
 * Lists the doctors of one department found by a search. The first page arrives in the intent as a
 * DoctorListBean under "data", with the title under "departmentName". Scrolling to the end loads
 * further pages from the department-doctor API and appends them to that same bean's info list, and
 * the adapter is then redrawn. Tapping a doctor opens the registration details only when the
 * doctor's appointment status is 1.
 */
package com.zalratec.mtyl.patient.pager.home.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.base.ui.BaseActivity;
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity;
import com.zalratec.mtyl.common.repository.retrofit.ApiClient;
import com.zalratec.mtyl.common.session.SelectionStore;
import com.zalratec.mtyl.common.widget.xlistview.XListView;
import com.zalratec.mtyl.patient.adapter.DoctorAdapter;
import com.zalratec.mtyl.patient.adapter.EmptyDataAdapter;
import com.zalratec.mtyl.patient.bean.DoctorListBean;
import com.zalratec.mtyl.patient.pager.home.registration.doctor.details.RegistrationDoctorDetailsActivity;
import com.zalratec.publicutils.DisplayUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 搜索 -- 搜索出来的科室的点击效果
 */

public class SearchDepartmentActivity extends BaseSwipeActivity {
    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_search_department);

        listView = (XListView) findViewById(R.id.lvSearchDepartment);
        // Pull-to-refresh is off and load-more is on; the empty case below turns load-more off
        // again.
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(true);

        backLayout = (LinearLayout) findViewById(R.id.ll_searchtop_back_layout);
        titleView = (TextView) findViewById(R.id.tv_base_back_title);
    }

    private String departmentName;

    @Override
    protected void requestRuntimePermissions() {
        doctorList = (DoctorListBean) getIntent().getSerializableExtra("data");
        // A missing bean, a null info list and an empty one all show the empty-data adapter.
        // doctorAdapter then stays null, which the item click handler checks.
        if (doctorList != null && doctorList.getInfo() != null && doctorList.getInfo().size() != 0) {
            doctorAdapter = new DoctorAdapter(this, doctorList, DoctorAdapter.Type.SEARCH);
            listView.setAdapter(doctorAdapter);
        } else {
            EmptyDataAdapter emptyDataAdapter = new EmptyDataAdapter(this, "没有相关医生信息");
            listView.setAdapter(emptyDataAdapter);
            // 设置为全部加载后
            listView.setPullLoadEnable(false);
        }

        // This name is both the title and the department parameter of every load-more request.
        departmentName = getIntent().getStringExtra("departmentName");
        titleView.setText(departmentName);
    }

    private XListView listView;
    private LinearLayout backLayout;
    private TextView titleView;
    private DoctorListBean doctorList;
    private DoctorAdapter doctorAdapter;

    /**
     * Page number sent with the next load-more request, with a page size of 10; it advances only
     * when a page returns doctors.
     */
    private int pageNo = 1;

    @Override
    protected void initListener() {
        listView.setXListViewListener(new XListView.XListViewListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // Passes SelectionStore's display name together with the department name.
                final Observable<DoctorListBean> observable = ApiClient.getInstance().getApiService()
                        .getDepartmentDoctors(SelectionStore.getInstance().getDisplayName(), departmentName, pageNo, 10);

                // Results arrive on the main thread and go to appendDoctors.
                observable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseActivity.TokenObserver() {
                            @Override
                            public void onNext(Object doctorListBean) {
                                handleDoctors((DoctorListBean) doctorListBean);
                            }

                            public void handleDoctors(DoctorListBean doctorListBean) {
                                appendDoctors(doctorListBean);
                            }
                        });
            }
        });

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (doctorAdapter == null) {
                    return;
                }
                // The click position is treated as one past the doctor's index in the info list,
                // so position 1 reads the first doctor.
                final DoctorListBean.InfoEntity doctor = doctorList.getInfo().get(position - 1);
                final int doctorStatus = doctor.getIsappointing();
                // Only a status of 1 opens the details; any other value shows the order_full
                // toast.
                if (doctorStatus != 1) {
                    DisplayUtils.showCenteredShortToast(SearchDepartmentActivity.this, getResources().getString(R.string.order_full));
                    return;
                }
                Intent intent = new Intent(SearchDepartmentActivity.this, RegistrationDoctorDetailsActivity.class);
                intent.putExtra("data", doctor);
                startActivity(intent);
            }
        });
    }

    private void appendDoctors(DoctorListBean doctorListBean) {
        // Dismisses the loading indicator first, whatever the response.
        dismissLoading();
        if (doctorListBean != null && doctorListBean.getInfo() != null && doctorListBean.getInfo().size() != 0) {
            listView.footerView.reset();
            listView.footerView.reset();
            final List<DoctorListBean.InfoEntity> doctors = doctorListBean.getInfo();
            // New doctors are appended to the info list the click handler reads from, so positions
            // stay valid after each page.
            doctorList.getInfo().addAll(doctors);
            pageNo++;
            doctorAdapter.notifyDataSetChanged();
        } else {
            // A null or empty page marks the end: the footer shows that no more data exists and a
            // toast tells the user.
            listView.footerView.showNoMore();
            DisplayUtils.showCenteredShortToast(this, "已经到底了");
        }
    }
}
