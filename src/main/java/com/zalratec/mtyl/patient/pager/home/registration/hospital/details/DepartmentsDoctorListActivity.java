/*
 * Shows the doctors of one department in a paged list with drop-down filters, acting as the view
 * for DoctorListPresenter. The department comes from one of three intent extras: a recommended
 * department, a hospital department or a speciality department. Every filter choice resets the
 * page to zero and calls loadDoctors. loadDoctors copies the department ids, the location, the
 * title code and the date into the presenter and then asks it to refresh. Results come back
 * through setDoctorList, onDoctorListEnd, noData and onError, which keep pageIndex, the list
 * footer and the error and empty views in step.
 */
package com.zalratec.mtyl.patient.pager.home.registration.hospital.details;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity;
import com.zalratec.mtyl.common.bean.HospitalDepartmentBean;
import com.zalratec.mtyl.common.bean.SpecialityHospitalBean;
import com.zalratec.mtyl.common.session.SelectionStore;
import com.zalratec.mtyl.common.uitls.AppHelper;
import com.zalratec.mtyl.common.widget.DropDownMenu;
import com.zalratec.mtyl.common.widget.xlistview.XListView;
import com.zalratec.mtyl.patient.adapter.DoctorAdapter;
import com.zalratec.mtyl.patient.adapter.filtratelist.DateFiltrateAdapter;
import com.zalratec.mtyl.patient.adapter.filtratelist.FiltrateAdapter;
import com.zalratec.mtyl.patient.bean.DoctorListBean;
import com.zalratec.mtyl.patient.pager.home.registration.doctor.DoctorListContract;
import com.zalratec.mtyl.patient.pager.home.registration.doctor.DoctorListPresenter;
import com.zalratec.mtyl.patient.pager.home.registration.doctor.details.RegistrationDoctorDetailsActivity;
import com.zalratec.mtyl.specialist.model.DepartmentInfo;
import com.zalratec.publicutils.DateUtils2;
import com.zalratec.publicutils.DisplayUtils;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class DepartmentsDoctorListActivity extends BaseSwipeActivity implements DoctorListContract.View2 {
    /**
     * Intent extra key for a DepartmentInfo, set by startActivity. A hospital department arrives
     * under the key "data" instead.
     */
    public static final String RECOMMEND_DEPARTMENTS = "recommend_departments";
    /**
     * Intent extra key for a speciality department, set by startActivity2.
     */
    public static final String SPECIALITY_DEPARTMENTS = "speciality_departments";
    private DepartmentInfo departmentInfo;
    private HospitalDepartmentBean.InfoEntity hospitalDepartment;
    private View introLayout;

    DropDownMenu dropDownMenu;
    private ListView sortListView;    //综合排序
    private ListView dateListView;
    private ListView titleListView;

    private XListView doctorListView;
    private LinearLayout backLayout;
    private DoctorAdapter doctorAdapter;
    /**
     * The tab labels must be in the same order as the popup views given to the drop-down menu. A
     * three-tab version replaces them when the date filter is shown.
     */
    private String tabTitles[] = {
            "综合排序", "医生职务"   //一级列表名
    };
    private String sortOptions[] = {"综合排序", "离我最近"};
    /**
     * Slot 0 holds the catch-all label and slot i+1 labels dates.get(i). All slots stay null
     * unless initFilterMenu builds the date menu.
     */
    private String dateOptions[] = new String[8];
    private ArrayList<Date> dates = DateUtils2.getRecentDates(7);
    private String titleOptions[] = {"全部医生", "博导主任", "硕导主任", "主任医师", "副主任医师", "主治医师", "住院医师"};
    private String selectedSort = sortOptions[0];
    private boolean reloadPending = true;
    private DoctorListPresenter doctorListPresenter;
    /**
     * Zero-based page index. Load-more increments it and every filter change resets it to 0; at 0,
     * showDoctorList clears the old rows.
     */
    private int pageIndex = 0;
    private View listContainer;
    private List<DoctorListBean.InfoEntity> doctors;
    private LinearLayout errorLayout;
    private View noDataView;
    /**
     * Set while the list flings, so the idle handler knows to redraw the rows once.
     */
    private boolean isFlinging;
    /**
     * dateOptions is read before it is filled, so this starts as null. loadDoctors then finds no
     * matching option and sends no date.
     */
    private String selectedDate = dateOptions[0];
    private String selectedTitle = titleOptions[0];
    private SpecialityHospitalBean.DepartmentsEntity specialityDepartment;

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_department_doctor_list);
        departmentInfo = (DepartmentInfo) getIntent().getSerializableExtra(RECOMMEND_DEPARTMENTS);
        specialityDepartment = (SpecialityHospitalBean.DepartmentsEntity) getIntent().getSerializableExtra(SPECIALITY_DEPARTMENTS);
        hospitalDepartment = (HospitalDepartmentBean.InfoEntity) getIntent().getSerializableExtra("data");
        introLayout = findViewById(R.id.right_layout);
        TextView intro = (TextView) findViewById(R.id.hospitalization_pager_hospital_fragment_intro);

        intro.setText("简介");
        backLayout = (LinearLayout) findViewById(R.id.ll_back);
        TextView departmentTitle = (TextView) findViewById(R.id.tv_title);
        // The title comes from the first extra present, in this order. Only a hospital department
        // shows the introduction button.
        if (hospitalDepartment != null) {
            departmentTitle.setText(hospitalDepartment.getName());
            introLayout.setVisibility(View.VISIBLE);
        } else if (departmentInfo != null) {
            departmentTitle.setText(departmentInfo.getName());
        } else if (specialityDepartment != null) {
            departmentTitle.setText(specialityDepartment.getName());
        }
        dropDownMenu = (DropDownMenu) findViewById(R.id.dropDownMenu);
        // One container holds the doctor list together with the error and empty views, and it
        // becomes the drop-down menu's content.
        listContainer = View.inflate(context, R.layout.layout_net_error_and_no_data_and_xlistview, null);
        doctorListView = (XListView) listContainer.findViewById(R.id.lvContent);
        errorLayout = (LinearLayout) listContainer.findViewById(R.id.ll_net_error);
        noDataView = listContainer.findViewById(R.id.ll_no_data);
        ((TextView) listContainer.findViewById(R.id.tvText)).setText(R.string.no_doctor);
        // Both pull actions start off; showDoctorList turns load-more on once a full page arrives.
        doctorListView.setPullLoadEnable(false);
        doctorListView.setPullRefreshEnable(false);
        //初始化菜单
        initFilterMenu();
    }

    @Override
    protected void requestRuntimePermissions() {
        // The adapter type must be chosen before the presenter loads anything, so this runs here
        // rather than in initData.
        if (hospitalDepartment == null && specialityDepartment == null) {
            doctorAdapter = new DoctorAdapter(context, DoctorAdapter.Type.DOCTOR);
        } else {
            doctorAdapter = new DoctorAdapter(context, DoctorAdapter.Type.HOSPITAL_DOCTOR);
        }
        doctorListView.setAdapter(doctorAdapter);
        // The footer stays hidden until a full page of 10 is shown.
        doctorListView.footerView.hide();
        doctorListPresenter = new DoctorListPresenter();
        doctorListPresenter.attachView(this);
        loadDoctors();
    }

    private void loadDoctors() {
        // The first source present supplies the ids. A recommended department sends its id as the
        // district code and the stored display name as the city code. A hospital or speciality
        // department sends its hospital id as the keyword and its department id as the doctor
        // title.
        if (departmentInfo != null) {
            doctorListPresenter.setDistrictCode(departmentInfo.getDepartment_id());
            doctorListPresenter.setPage(pageIndex);
            doctorListPresenter.setCityCode(SelectionStore.getInstance().getDisplayName());
        } else if (hospitalDepartment != null) {
            doctorListPresenter.setKeyword(hospitalDepartment.getHospital_id());
            doctorListPresenter.setDoctorTitle(hospitalDepartment.getDepartment_id());
            doctorListPresenter.setSortType(String.valueOf(AppHelper.getDoctorTitleCode(selectedTitle)));
            doctorListPresenter.setPage(pageIndex);
        } else if (specialityDepartment != null) {
            doctorListPresenter.setKeyword(specialityDepartment.getHospital_id());
            doctorListPresenter.setDoctorTitle(specialityDepartment.getDepartment_id());
            doctorListPresenter.setSortType(String.valueOf(AppHelper.getDoctorTitleCode(selectedTitle)));
            doctorListPresenter.setPage(pageIndex);
        }
        // Only the second sort option sends coordinates, taken from the stored location; otherwise
        // both are null.
        if (TextUtils.equals(sortOptions[1], selectedSort)) {
            doctorListPresenter.setLocation(String.valueOf(SelectionStore.getInstance().getLocation().longitude), String.valueOf(SelectionStore.getInstance().getLocation().latitude));
        } else {
            doctorListPresenter.setLocation(null, null);
        }
        // This runs for every source after the branches above. So the sort type finally sent is
        // null for the first title option and the selected title's code otherwise.
        if (titleOptions[0].equals(selectedTitle)) {
            doctorListPresenter.setSortType(null);
        } else {
            doctorListPresenter.setSortType(String.valueOf(AppHelper.getDoctorTitleCode(selectedTitle)));
        }
        // A date is sent only when the date menu exists and an option other than slot 0 is chosen.
        // Option i maps to dates.get(i - 1): choosing position 3 sends dates.get(2) formatted as
        // yyyy-MM-dd. While selectedDate is still null, no option matches and null is sent.
        if (dateOptions[0] != null && !dateOptions[0].equals(selectedDate)) {
            String queryDate = null;
            for (int i = 0; i < dateOptions.length; i++) {
                if (dateOptions[i].equals(selectedDate)) {
                    queryDate = DateUtils2.formatDate(dates.get(i - 1), "yyyy-MM-dd");
                }
            }
            doctorListPresenter.setArea(queryDate);
        } else {
            doctorListPresenter.setArea(null);
        }
        // The presenter's reply arrives through the View2 callbacks below.
        doctorListPresenter.refresh();
    }

    @Override
    protected void initListener() {
        doctorListView.setOnItemClickListener((parent, view, position, id) -> {
            onDoctorItemClick(parent, view, position, id);
        });
        // Network work in rows is switched off during a fling and back on for touch scrolling or
        // when the list is idle.
        doctorListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                        doctorAdapter.setNetworkDisabled(true);
                        isFlinging = true;
                        Logger.e("飞滑");
                        break;

                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE: // 当屏幕停止滚动加载图片
                        doctorAdapter.setNetworkDisabled(false);
                        // One redraw after a fling fills in the rows that were shown while network
                        // work was off.
                        if (isFlinging) {
                            isFlinging = false;
                            doctorAdapter.notifyDataSetChanged();
                        }

                        Logger.e("停止");
                        break;

                    case SCROLL_STATE_TOUCH_SCROLL:
                        doctorAdapter.setNetworkDisabled(false);
                        Logger.e("滚动");
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        backLayout.setOnClickListener((v) -> {
            onBackClick(v);
        });
        doctorListView.setXListViewListener(new XListView.XListViewListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // The page is raised before the request. If the request fails, onError lowers it
                // again, so the next load-more asks for the same page.
                doctorListPresenter.setPage(++pageIndex);
                doctorListPresenter.refresh();
            }
        });
        errorLayout.setOnClickListener((v) -> {
            onRetryClick(v);
        });
        introLayout.setOnClickListener((v) -> {
            onIntroClick(v);
        });
    }

    private void onDoctorItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps are ignored while the empty or error view is showing.
        if (noDataView.getVisibility() == View.VISIBLE || errorLayout.getVisibility() == View.VISIBLE) {
            return;
        }
        // List positions are one ahead of the adapter's doctor index, so position 1 is the first
        // doctor.
        DoctorListBean.InfoEntity item = doctorAdapter.getDoctor(position - 1);
        Intent intent = new Intent(context, RegistrationDoctorDetailsActivity.class);
        intent.putExtra("data", item);
        // The presenter's area value, set from the selected date in loadDoctors, is passed on as
        // queryDate.
        intent.putExtra("queryDate", doctorListPresenter.getArea());
        startActivity(intent);
    }

    private void onBackClick(View v) {
        onBackPressed();
    }

    private void onRetryClick(View view) {
        // onError shows the error view only for page 0, so a retry asks for the first page again.
        showLoading2();
        doctorListPresenter.refresh();
    }

    private void onIntroClick(View view) {
        Intent intent = new Intent(context, DepartmentIntroductionActivity.class);
        // Only a hospital department makes this button visible, and that is the source read here.
        intent.putExtra("data", hospitalDepartment.getIntroduction());
        startActivity(intent);
        overridePendingTransition(0, 0);
    }

    //初始化筛选菜单
    private void initFilterMenu() {
        //init sort menu
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        sortListView = new ListView(this);
        sortListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        sortListView.setLayoutParams(layoutParams);
        FiltrateAdapter adapter = new FiltrateAdapter(
                this, Arrays.asList(sortOptions));
        sortListView.setDividerHeight(0);
        sortListView.setAdapter(adapter);
        //init title menu
        titleListView = new ListView(this);
        titleListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        titleListView.setLayoutParams(layoutParams);
        adapter = new FiltrateAdapter(
                this, Arrays.asList(titleOptions));
        titleListView.setDividerHeight(0);
        titleListView.setAdapter(adapter);
        //init popupViews
        List<View> popupViews = new ArrayList<>();
        popupViews.add(sortListView);
        popupViews.add(titleListView);

        // The date tab appears only for hospital or speciality departments. Its list is inserted
        // at index 1 so the popup views stay aligned with the three tab titles.
        if (hospitalDepartment != null || specialityDepartment != null) {
            tabTitles = new String[]{
                    "综合排序", "坐诊日期", "医生职务"   //一级列表名
            };
            dateOptions[0] = "全部日期";
            // For example, dates.get(0) fills dateOptions[1] with its MM月dd日 label followed by its
            // weekday.
            for (int i = 0; i < dates.size(); i++) {
                Date date = dates.get(i);
                String day = DateUtils2.getWeekday(date);
                String formatDate = DateUtils2.formatDate(date, "MM月dd日");
                dateOptions[i + 1] = formatDate + " " + day;
            }
            dateListView = new ListView(this);
            dateListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            dateListView.setLayoutParams(layoutParams);
            DateFiltrateAdapter dateAdapter = new DateFiltrateAdapter(
                    this, Arrays.asList(dateOptions));
            dateListView.setDividerHeight(0);
            dateListView.setAdapter(dateAdapter);
            popupViews.add(1, dateListView);
            dateListView.setOnItemClickListener((parent, view, position, id) -> {
                onDateSelected(parent, view, position, id);
            });
        }

        dropDownMenu.setDropDownMenu(Arrays.asList(tabTitles), popupViews, listContainer);
        //bind events
        bindFilterListeners();
    }

    private void onDateSelected(AdapterView<?> parent, View view, int position, long id) {
        selectedDate = dateOptions[position];
        applyFilter(selectedDate);
    }

    private void bindFilterListeners() {
        sortListView.setOnItemClickListener((parent, view, position, id) -> {
            onSortSelected(parent, view, position, id);
        });
        titleListView.setOnItemClickListener((parent, view, position, id) -> {
            onTitleSelected(parent, view, position, id);
        });
    }

    private void onSortSelected(AdapterView<?> parent, View view, int position, long id) {
        if (position == 1) {
            // Sorting by distance needs a known location. Without one, the user is told, a
            // location request starts, and the menu stays open with the old choice.
            if (!SelectionStore.getInstance().isInitialized()) {
                DisplayUtils.showLongToastQuietly(context, getString(R.string.no_gps2));
                requestLocation();
                return;
            }
        }
        selectedSort = sortOptions[position];
        applyFilter(selectedSort);
    }


    private void onTitleSelected(AdapterView<?> parent, View view, int position, long id) {
        selectedTitle = titleOptions[position];
        applyFilter(selectedTitle);
    }

    /**
     * Every filter change restarts at page 0, puts the chosen label on the tab and closes the menu
     * before reloading.
     */
    private void applyFilter(String selectedOption) {
        pageIndex = 0;
        reloadPending = true;
        dropDownMenu.setTabText(selectedOption);
        dropDownMenu.closeMenu();
        loadDoctors();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        doctorListPresenter.unsubscribe();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void setDoctorList(DoctorListBean bean, int codeType) {
        // Only code 3 is drawn; code 1 is accepted and ignored.
        switch (codeType) {
            case 3:
                showDoctorList(bean);
                break;
            case 1:
                break;
        }
    }

    private void showDoctorList(DoctorListBean bean) {
        // Page 0 replaces the old rows; later pages are appended.
        if (pageIndex == 0) {
            doctorAdapter.clearDoctors();
        }
        doctorListView.stopLoadMore();
        doctorAdapter.appendDoctors(bean);
        // A page of exactly 10 means more may follow, so the footer is shown and load-more is
        // enabled. A shorter page leaves that state as it is.
        if (bean.getInfo().size() == 10) {
            doctorListView.footerView.show();
            doctorListView.footerView.reset();
            doctorListView.setPullLoadEnable(true);
        }
        noDataView.setVisibility(View.GONE);
        dismissLoading();
    }

    @Override
    public void onDoctorListEnd() {
        // At the end, the footer is hidden and load-more stays off until showDoctorList sees a
        // full page again.
        doctorListView.stopLoadMore();
        doctorListView.footerView.hide();
        DisplayUtils.showShortToastQuietly(context, R.string.list_end);
        doctorListView.setPullLoadEnable(false);
    }

    @Override
    public void onSuccess() {
        errorLayout.setVisibility(View.GONE);
        noDataView.setVisibility(View.GONE);
    }

    @Override
    public void noData() {
        noDataView.setVisibility(View.VISIBLE);
        dismissLoading();
    }

    @Override
    public void onError(String e1) {
        DisplayUtils.showLastToast(context, e1);
        // A failed later page undoes the load-more increment: if page 2 fails, pageIndex returns
        // to 1. Only a failed first page shows the retry view.
        if (pageIndex != 0) {
            pageIndex--;
            doctorListView.stopLoadMore();
        } else {
            errorLayout.setVisibility(View.VISIBLE);
        }

        dismissLoading();
    }

    @Override
    public void showLoading2() {
        showLoading();
    }

    @Override
    public void dismissLoading2() {
        dismissLoading();
    }

    @Override
    public void showMsg(String msg) {
        DisplayUtils.showLastToast(context, msg);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open filter menu; only a second press leaves the screen.
        if (dropDownMenu.isShowing()) {
            dropDownMenu.closeMenu();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Opens the screen for a recommended department, which gets no date tab and the plain doctor
     * adapter.
     */
    public static void startActivity(Context context, DepartmentInfo departments) {
        Intent intent = new Intent(context, DepartmentsDoctorListActivity.class);
        intent.putExtra(RECOMMEND_DEPARTMENTS, departments);
        context.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        doctorAdapter.notifyDataSetChanged();
    }

    /**
     * Opens the screen for a speciality department, which gets the date tab and the
     * hospital-doctor adapter.
     */
    public static void startActivity2(@NotNull Context context, @NotNull SpecialityHospitalBean.DepartmentsEntity departments) {
        Intent intent = new Intent(context, DepartmentsDoctorListActivity.class);
        intent.putExtra(SPECIALITY_DEPARTMENTS, departments);
        context.startActivity(intent);
    }
}
