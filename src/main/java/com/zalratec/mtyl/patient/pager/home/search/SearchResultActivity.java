/*
 * Shows search results of one kind, hospitals, doctors or departments, in a single pull-to-load
 * list, with the kind chosen by the "resultType" intent extra. The first page arrives as the
 * serializable "data" extra. Each load-more gesture builds a paged search URL from the keyword and
 * a page counter, fetches the next page on an IO thread, and on the main thread either appends it
 * to the same list or stops further loading when the page is empty. Tapping a hospital or doctor
 * opens its detail screen. Tapping a department first fetches that department's doctors, then
 * opens a department screen with them.
 */
package com.zalratec.mtyl.patient.pager.home.search;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.base.ui.BaseActivity;
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity;
import com.zalratec.mtyl.common.bean.HospitalBean;
import com.zalratec.mtyl.common.repository.retrofit.ApiClient;
import com.zalratec.mtyl.common.session.SelectionStore;
import com.zalratec.mtyl.common.widget.xlistview.XListView;
import com.zalratec.mtyl.patient.adapter.item.DepartmentResultAdapter;
import com.zalratec.mtyl.patient.adapter.item.DoctorResultAdapter;
import com.zalratec.mtyl.patient.adapter.item.HospitalResultAdapter;
import com.zalratec.mtyl.patient.bean.DoctorListBean;
import com.zalratec.mtyl.patient.bean.SearchDepartmentBean;
import com.zalratec.mtyl.patient.pager.home.registration.doctor.details.RegistrationDoctorDetailsActivity;
import com.zalratec.mtyl.patient.pager.home.registration.hospital.details.HospitalHomepageActivity;
import com.zalratec.publicutils.DisplayUtils;
import com.orhanobut.logger.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class SearchResultActivity extends BaseSwipeActivity {


    /**
     * 返回按钮
     */
    private LinearLayout backLayout;
    /**
     * 该界面的标题
     */
    private TextView titleView;
    /**
     * Pull-up loading is turned on and pull-down refresh off in initData. The append methods
     * switch loading off when a page comes back empty and back on otherwise.
     */
    private XListView xListView;
    /**
     * 搜索的关键字
     */
    private String keyword;
    /**
     * 搜索的医院
     */
    private List<HospitalBean.InfoEntity> hospitalList;
    /**
     * 搜索的医生
     */
    private List<DoctorListBean.InfoEntity> doctorList;
    /**
     * 搜索的科室
     */
    private List<SearchDepartmentBean.InfoBean> departmentList;
    /**
     * 结果的类型
     */
    private String resultType;
    /**
     * 医院适配器
     */
    private HospitalResultAdapter hospitalAdapter;
    /**
     * 医生适配器
     */
    private DoctorResultAdapter doctorAdapter;
    /**
     * 科室适配器
     */
    private DepartmentResultAdapter departmentAdapter;
    /**
     * 科室名称
     */
    private String departmentName;
    /**
     * 请求的页数
     */
    private int pageIndex = 1;

    /**
     * Both requestRuntimePermissions and initListener use xListView, and the listener setup also
     * uses backLayout, which are assigned here. This method must therefore run before either of
     * them.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_search_result);

        backLayout = (LinearLayout) findViewById(R.id.fragment_hospls_home_back_layout);
        titleView = (TextView) findViewById(R.id.fragment_hospls_home_title);
        titleView.setText("搜索结果");

        xListView = (XListView) findViewById(R.id.lvSearchResult);
        xListView.setPullLoadEnable(true);
        xListView.setPullRefreshEnable(false);
    }

    /**
     * Reads the result kind and keyword from the launching intent and installs the adapter that
     * matches the kind over the first page. With a null resultType nothing is installed, and an
     * unknown type only shows a no-data toast, so the list has no adapter in either case.
     */
    @Override
    protected void requestRuntimePermissions() {
        resultType = getIntent().getStringExtra("resultType");
        keyword = getIntent().getStringExtra("keyword");

        if (resultType == null) {
            return;
        }

        switch (resultType) {
            case "hospital":
                // The unchecked cast relies on the launcher having stored a serializable list of
                // this element type under "data". This same list is grown by appendHospitals and
                // indexed by onHospitalClick.
                hospitalList = (List<HospitalBean.InfoEntity>) getIntent().getSerializableExtra("data");
                hospitalAdapter = new HospitalResultAdapter(this, hospitalList);
                xListView.setAdapter(hospitalAdapter);
                break;
            case "doctor":
                doctorList = (List<DoctorListBean.InfoEntity>) getIntent().getSerializableExtra("data");
                // Unlike the other two adapters, the doctor adapter receives its list through
                // setDoctors rather than its constructor. appendDoctors later grows doctorList and
                // then notifies this adapter.
                doctorAdapter = new DoctorResultAdapter(this);
                doctorAdapter.setDoctors(doctorList);
                xListView.setAdapter(doctorAdapter);
                break;
            case "department":
                departmentList = (List<SearchDepartmentBean.InfoBean>) getIntent().getSerializableExtra("data");
                departmentAdapter = new DepartmentResultAdapter(this, departmentList);
                xListView.setAdapter(departmentAdapter);
                break;
            default:
                DisplayUtils.showCenteredShortToast(SearchResultActivity.this, getString(R.string.no_data2));
                break;
        }
    }

    @Override
    protected void initListener() {
        // Each onLoadMore call fetches the next page through loadMore.
        xListView.setXListViewListener(new XListView.XListViewListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                loadMore();
            }
        });

        xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dispatches on the same resultType that chose the adapter, so each click reads
                // from the list that adapter shows. Types not listed here do nothing.
                switch (resultType) {
                    case "hospital":
                        onHospitalClick(position);
                        break;
                    case "doctor":
                        onDoctorClick(position);
                        break;
                    case "department":
                        onDepartmentClick(position);
                        break;

                }
            }
        });

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * 用户点击了科室
     *
     * @param position 点击的位置
     */
    private void onDepartmentClick(int position) {
        // List positions run one ahead of list indices, so position 1 reads index 0. onDoctorClick
        // and onHospitalClick use the same offset.
        SearchDepartmentBean.InfoBean infoBean = departmentList.get(position - 1);

        // The department's doctors are looked up under the hospital display name held in
        // SelectionStore, starting at offset 0 with 10 results. departmentName is saved to the
        // field before the request because openDepartmentActivity reads it once the response
        // arrives.
        String hospitalName = SelectionStore.getInstance().getDisplayName();
        departmentName = infoBean.getName();

        ApiClient.getInstance().getApiService().getDepartmentDoctors(hospitalName, departmentName, 0, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseActivity.TokenObserver<DoctorListBean>() {
                    @Override
                    public void onNext(DoctorListBean doctorListBean) {
                        dispatchDoctorResult(doctorListBean);
                    }
                });
    }

    /**
     * 分发请求的医生结果
     *
     * @param doctorListBean 医生的请求结果
     */
    private void dispatchDoctorResult(DoctorListBean doctorListBean) {
        // This is reached from onDepartmentClick, which only runs when resultType is "department",
        // so the default branch opens the department screen. The "doctor" branch would append the
        // result to the doctor list instead.
        switch (resultType) {
            case "doctor":
                appendDoctors(doctorListBean);
                break;
            default:
                openDepartmentActivity(doctorListBean);
                break;
        }
    }

    /**
     * 用户点击了医生
     *
     * @param position 点击的位置
     */
    private void onDoctorClick(int position) {
        DoctorListBean.InfoEntity infoEntity = doctorList.get(position - 1);
        // Only a doctor whose isappointing flag equals 1 opens the registration details screen;
        // any other value shows the order-full toast instead.
        if (infoEntity.getIsappointing() == 1) {
            Intent intent = new Intent(this, RegistrationDoctorDetailsActivity.class);
            intent.putExtra("data", infoEntity);
            startActivity(intent);
        } else {
            DisplayUtils.showCenteredShortToast(this, getResources().getString(R.string.order_full));
        }
    }

    /**
     * 用户点击了医院
     *
     * @param position 点击的位置
     */
    private void onHospitalClick(int position) {
        HospitalBean.InfoEntity infoEntity = hospitalList.get(position - 1);
        Intent intent = new Intent(this, HospitalHomepageActivity.class);
        intent.putExtra("data", infoEntity);
        startActivity(intent);
    }

    /**
     * 请求更多数据
     */
    private void loadMore() {
        // The page number is written into the URL before the increment below. The first load-more
        // therefore asks for pagestart=1, the next for 2, and so on, always with pagesize 10. The
        // keyword is URI-encoded so that spaces and non-ASCII text survive the query string.
        String url = "https://api.search-service.example/api/v1.1/knowledge/mult_search" + "?" + "keyword=" + Uri.encode(keyword) + "&" + "pagestart=" + pageIndex + "&" + "pagesize=" + "10";
        Logger.e(url);

        // The counter advances before any response arrives and even when no request follows for a
        // null resultType. A failed request therefore does not repeat its page on the next
        // load-more.
        pageIndex++;

        if (resultType == null) {
            return;
        }

        // A result type other than these three sends no request.
        switch (resultType) {

            case "hospital":
                searchHospitals(url);
                break;
            case "doctor":
                searchDoctors(url);
                break;
            case "department":
                searchDepartments(url);
                break;

        }
    }

    /**
     * 搜索科室
     *
     * @param url 请求的url
     */
    private void searchDepartments(String url) {
        // The request runs on an IO thread and delivers its result on the main thread, where
        // appendDepartments updates views and the adapter.
        ApiClient.getInstance().getApiService().getSearchDepartments(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseActivity.TokenObserver<SearchDepartmentBean>() {
                    @Override
                    public void onNext(SearchDepartmentBean bean) {
                        appendDepartments(bean);
                    }
                });
    }

    /**
     * 搜索医生
     *
     * @param url 请求的url
     */
    private void searchDoctors(String url) {
        // Same threading as searchDepartments. The result goes to appendDoctors, which grows
        // doctorList.
        ApiClient.getInstance().getApiService().getSearchDoctors(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseActivity.TokenObserver<DoctorListBean>() {
                    @Override
                    public void onNext(DoctorListBean bean) {
                        appendDoctors(bean);
                    }
                });
    }

    /**
     * 搜索医院
     *
     * @param url 请求的url
     */
    private void searchHospitals(String url) {
        // Same threading as searchDepartments. The result goes to appendHospitals, which grows
        // hospitalList.
        ApiClient.getInstance().getApiService().getSearchHospitals(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseActivity.TokenObserver<HospitalBean>() {
                    @Override
                    public void onNext(HospitalBean hospitalBean) {
                        appendHospitals(hospitalBean);
                    }
                });

    }

    /**
     * Hands the fetched doctor list, together with the department name that onDepartmentClick
     * saved, to the department screen.
     */
    private void openDepartmentActivity(DoctorListBean doctorListBean) {
        Intent intent = new Intent(SearchResultActivity.this, SearchDepartmentActivity.class);
        intent.putExtra("data", doctorListBean);
        intent.putExtra("departmentName", departmentName);
        startActivity(intent);
    }

    /**
     * 添加科室
     *
     * @param departmentBean 查询到的科室列表
     */
    private void appendDepartments(SearchDepartmentBean departmentBean) {
        // An empty page marks the end of the results: the footer shows no more, pull-loading is
        // switched off, and a toast says the bottom is reached. A non-empty page switches loading
        // back on, resets the footer, adds the rows to the list that onDepartmentClick indexes,
        // and refreshes the adapter.
        if (departmentBean.getInfo().size() == 0) {
            xListView.footerView.showNoMore();
            xListView.setPullLoadEnable(false);
            DisplayUtils.showCenteredShortToast(SearchResultActivity.this, "已经到底了");
        } else {
            xListView.setPullLoadEnable(true);
            xListView.footerView.reset();
            xListView.footerView.reset();

            departmentList.addAll(departmentBean.getInfo());
            departmentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 添加更多的医生
     *
     * @param bean 医生请求的回调
     */
    private void appendDoctors(DoctorListBean bean) {
        // Same end-of-results rule as appendDepartments. New rows go into doctorList, which
        // onDoctorClick indexes with the one-row offset.
        if (bean.getInfo().size() == 0) {
            xListView.footerView.showNoMore();
            xListView.setPullLoadEnable(false);
            DisplayUtils.showCenteredShortToast(SearchResultActivity.this, "已经到底了");
        } else {
            xListView.setPullLoadEnable(true);
            xListView.footerView.reset();
            xListView.footerView.reset();

            doctorList.addAll(bean.getInfo());
            doctorAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 添加更多的医院
     *
     * @param hospitalBean 服务器响应的数据
     */
    private void appendHospitals(HospitalBean hospitalBean) {
        // Same end-of-results rule as appendDepartments. New rows go into hospitalList, which
        // onHospitalClick indexes with the one-row offset.
        if (hospitalBean.getInfo().size() == 0) {
            xListView.footerView.showNoMore();
            xListView.setPullLoadEnable(false);
            DisplayUtils.showCenteredShortToast(SearchResultActivity.this, "已经到底了");
        } else {
            xListView.setPullLoadEnable(true);
            xListView.footerView.reset();
            xListView.footerView.reset();

            hospitalList.addAll(hospitalBean.getInfo());
            hospitalAdapter.notifyDataSetChanged();
        }
    }

}
