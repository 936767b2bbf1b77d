/*
 * Shows a paged doctor list under a three-tab drop-down filter menu (department, region, sort) and
 * routes filter choices and load-more requests to a DoctorListUserPresenter. initData attaches the
 * presenter and starts the first load at once. The filter menu is built only after basic data has
 * been preloaded, from lists held in SelectionStore. pageIndex mirrors the presenter's page: load
 * more raises it, a filter change resets it to 0, and a failed later page rolls it back. Presenter
 * callbacks toggle the retry and no-data views and append each page to the adapter.
 */
package com.zalratec.mtyl.patient.pager.home.registration.doctor;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.base.ui.PlaceholderFragment;
import com.zalratec.mtyl.common.callback.MessageCallback;
import com.zalratec.mtyl.common.helper.DataPreloader;
import com.zalratec.mtyl.common.session.SelectionStore;
import com.zalratec.mtyl.common.uitls.XmlParseUtils;
import com.zalratec.mtyl.common.widget.DropDownMenu;
import com.zalratec.mtyl.common.widget.xlistview.XListView;
import com.zalratec.mtyl.patient.adapter.FindDoctorAdapter;
import com.zalratec.mtyl.patient.adapter.filtratelist.DepartmentSubListAdapter;
import com.zalratec.mtyl.patient.adapter.filtratelist.DepartmentsAdapter;
import com.zalratec.mtyl.patient.adapter.filtratelist.FilterListAdapter;
import com.zalratec.mtyl.patient.adapter.filtratelist.FiltrateLineAdapter;
import com.zalratec.mtyl.patient.bean.City2;
import com.zalratec.mtyl.patient.bean.DoctorListBean;
import com.zalratec.mtyl.patient.pager.home.registration.doctor.details.RegistrationDoctorDetailsActivity;
import com.zalratec.publicutils.DisplayUtils;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * doctor list
 */
public class FindDoctorFragment extends PlaceholderFragment implements DoctorListContract.View2 {
    public DropDownMenu dropDownMenu;
    protected ListView cityListView;
    protected ListView districtListView;
    protected FilterListAdapter cityAdapter;
    protected FilterListAdapter districtAdapter;
    /**
     * Tab order must match the order panels are added to dropDownViews in initFilterMenu.
     */
    private String[] tabTitles = {"所在科室", "所在地区", "综合排序"};
    /**
     * Index 1 is the distance sort, which needs a known location; onSortItemClick relies on that
     * position.
     */
    private String[] sortOptions = {"综合排序", "离我最近"};
    private List<View> dropDownViews = new ArrayList<>();
    private ArrayList<XmlParseUtils.DepartmentsBean> departments;
    /**
     * Sub-department lists kept parallel to departments: entry i fills the right column when
     * department i is chosen.
     */
    private ArrayList<ArrayList<XmlParseUtils.DepartmentsBean>> subDepartmentsByDepartment;

    private DepartmentsAdapter departmentAdapter;
    private DepartmentSubListAdapter subDepartmentAdapter;

    private XListView doctorListView;
    private ListView sortListView;
    private ListView departmentListView;
    private ListView subDepartmentListView;
    private FindDoctorAdapter doctorAdapter;
    /**
     * Page currently loaded or being loaded, kept in step with the presenter; 0 means the next
     * page received replaces the list.
     */
    private int pageIndex;
    private View contentView;
    private LinearLayout retryLayout;
    private View noDataView;
    private DoctorListUserPresenter presenter;
    private ArrayList<City2> cities;
    /**
     * District lists parallel to cities, indexed by city position.
     */
    private ArrayList<ArrayList<City2>> districtsByCity;

    public static FindDoctorFragment newInstance() {
        return new FindDoctorFragment();
    }

    protected void initListener() {
        doctorListView.setXListViewListener(new XListView.XListViewListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                // Raises the page before the request so the presenter asks for the next page;
                // onError lowers it again if that load fails.
                presenter.setPage(++pageIndex);
                presenter.refresh();
            }
        });
        doctorListView.setOnItemClickListener((parent, view, position, id) -> onDoctorItemClick(parent, view, position, id));
        doctorListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                // Rows skip remote image loading while the list flings. When it settles after a
                // fling, one data-set change redraws the visible rows so their images load.
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        doctorAdapter.setSkipRemoteLoad(false);
                        if (enabled) {
                            enabled = false;
                            doctorAdapter.notifyDataSetChanged();
                        }
                        //加载图片
                        Logger.e("停止");
                        break;

                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        doctorAdapter.setSkipRemoteLoad(false);
                        Logger.e("滚动");
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                        doctorAdapter.setSkipRemoteLoad(true);
                        enabled = true;
                        Logger.e("飞滑");
                        break;

                }

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        retryLayout.setOnClickListener(v -> onRetryClick(v));

    }

    /**
     * 没有定位时打开系统的定位设置
     */
    private void openGpsSettings() {
        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    private void onDoctorItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps are ignored while the no-data or retry view is showing.
        if (noDataView.getVisibility() == View.VISIBLE || retryLayout.getVisibility() == View.VISIBLE) {
            return;
        }
        // The adapter index is one below the list position: position 1 opens the doctor at index
        // 0.
        DoctorListBean.InfoEntity item = doctorAdapter.getDoctorAt(position - 1);
        Intent intent = new Intent(context, RegistrationDoctorDetailsActivity.class);
        intent.putExtra("data", item);
        context.startActivity(intent);
    }

    private void onRetryClick(View v) {
        // Retries with whatever page the presenter last received, after showing the loading
        // indicator.
        showLoading2();
        presenter.refresh();
    }

    @Override
    protected View createView(Bundle savedInstanceState) {
        View v = View.inflate(context, R.layout.layout_registration_findhospital, null);
        dropDownMenu = (DropDownMenu) v.findViewById(R.id.dropDownMenu);
        // The menu starts hidden; initFilterMenu fills it once basic data has loaded.
        dropDownMenu.setDropDownMenuGone();
        // The list, retry and no-data views live in a separate content view, later handed to the
        // drop-down menu as its body.
        contentView = View.inflate(context, R.layout.layout_net_error_and_no_data_and_xlistview, null);
        doctorListView = (XListView) contentView.findViewById(R.id.lvContent);
        retryLayout = (LinearLayout) contentView.findViewById(R.id.llRetry);
        noDataView = contentView.findViewById(R.id.llNoData);
        TextView tvNoDataTip = (TextView) contentView.findViewById(R.id.tvNoDataTip);
        tvNoDataTip.setText(R.string.no_doctor);
        // Pull-to-refresh is off and load more is on, so new pages arrive only through onLoadMore
        // or a filter change.
        doctorListView.setPullLoadEnable(true);
        doctorListView.setPullRefreshEnable(false);
        return v;
    }

    @Override
    protected void initData() {
        doctorAdapter = new FindDoctorAdapter(context, FindDoctorAdapter.Type.DOCTOR);
        doctorListView.setAdapter(doctorAdapter);
        // The footer stays hidden until a full page of 10 arrives.
        doctorListView.footerView.hide();
        presenter = new DoctorListUserPresenter();
        presenter.attachView(this);
        // The city code must be set before start, which issues the first request at once.
        presenter.setCityCode(SelectionStore.getInstance().getDisplayName());
        presenter.start();
        showLoading();
        // Filter lists are read from SelectionStore only after this preload succeeds; on failure
        // the drop-down menu is not set up.
        DataPreloader.getInstance(getActivity()).loadBasicData(new MessageCallback() {
            @Override
            public void onSuccess() {
                hideLoading();
                departments = SelectionStore.getInstance().getDeptBeans();
                subDepartmentsByDepartment = SelectionStore.getInstance().getDeptBeanGroups();
                cities = SelectionStore.getInstance().getCities();
                districtsByCity = SelectionStore.getInstance().getCityGroups();
                initFilterMenu();
                Logger.e("doctor  设置筛选列表");

            }

            @Override
            public void onFailure(String msg) {
                hideLoading();

            }
        });
        // Listeners touch only the doctor list and retry view, not the filter menu, so they can be
        // bound regardless of the preload outcome.
        initListener();

    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.e("doctor  onResume");
        doctorAdapter.notifyDataSetChanged();
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        Logger.e("doctor onViewStateRestored1");
        super.onViewStateRestored(savedInstanceState);
        Logger.e("doctor onViewStateRestored2");


    }

    /**
     * Builds the three drop-down panels and hands them, with the list content, to the menu. The
     * region and department panels open with the first group on the right, so both group lists
     * must hold at least one entry.
     */
    private void initFilterMenu() {
        // 排序
        sortListView = new ListView(context);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        sortListView.setLayoutParams(params);
        FiltrateLineAdapter sortListAdapter = new FiltrateLineAdapter(context, Arrays.asList(sortOptions));
        sortListView.setDividerHeight(0);
        sortListView.setAdapter(sortListAdapter);

        View cityPanel = View.inflate(context, R.layout.layout_filtrate_erji, null);
        cityListView = (ListView) cityPanel.findViewById(R.id.left);
        districtListView = (ListView) cityPanel.findViewById(R.id.right);
        cityAdapter = new FilterListAdapter(context, cities, FilterListAdapter.Use.LEFT);
        cityListView.setAdapter(cityAdapter);
        districtAdapter = new FilterListAdapter(context, districtsByCity.get(0), FilterListAdapter.Use.RIGHT);
        districtListView.setAdapter(districtAdapter);

        View departmentPanel = View.inflate(context, R.layout.layout_filtrate_erji, null);
        departmentListView = (ListView) departmentPanel.findViewById(R.id.left);
        subDepartmentListView = (ListView) departmentPanel.findViewById(R.id.right);
        departmentAdapter = new DepartmentsAdapter(context, departments);
        departmentListView.setAdapter(departmentAdapter);
        subDepartmentAdapter = new DepartmentSubListAdapter(context, subDepartmentsByDepartment.get(0));
        subDepartmentListView.setAdapter(subDepartmentAdapter);

        // Added in tab order: department, region, then sort.
        dropDownViews.add(departmentPanel);
        dropDownViews.add(cityPanel);
        dropDownViews.add(sortListView);

        dropDownMenu.setDropDownMenu(Arrays.asList(tabTitles), dropDownViews, contentView);

        bindFilterListeners();
    }

    private void bindFilterListeners() {
        // add item click listener
        sortListView.setOnItemClickListener((parent, view, position, id) -> onSortItemClick(parent, view, position, id));
        departmentListView.setOnItemClickListener((parent, view, position, id) -> onDepartmentItemClick(parent, view, position, id));
        subDepartmentListView.setOnItemClickListener((parent, view, position, id) -> onSubDepartmentItemClick(parent, view, position, id));
        cityListView.setOnItemClickListener((parent, view, position, id) -> onCityItemClick(parent, view, position, id));
        districtListView.setOnItemClickListener((parent, view, position, id) -> onDistrictItemClick(parent, view, position, id));
    }

    private void onSortItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The distance sort needs a location. Without one, a toast appears, the system location
        // settings open, and no filter change is applied.
        if (position == 1 && !SelectionStore.getInstance().isInitialized()) {
            DisplayUtils.showLongToastQuietly(getActivity(), R.string.no_gps2);
            openGpsSettings();
            return;
        }
        String selectedName = sortOptions[position];
        if (TextUtils.equals(sortOptions[1], selectedName))//离我最近
        {
            // Distance sort sends the stored coordinates as strings; the other sort clears them
            // with empty strings.
            presenter.setLocation(String.valueOf(SelectionStore.getInstance().getLocation().longitude),
                    String.valueOf(SelectionStore.getInstance().getLocation().latitude));
        } else {
            presenter.setLocation("", "");
        }
        selectTab(selectedName);
    }

    private void onDepartmentItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Choosing a left-column department only swaps the right column to its sub-departments; no
        // request is made until a sub-department is picked.
        subDepartmentAdapter.setDepartments(subDepartmentsByDepartment.get(position));
        departmentAdapter.setSelected(position);
        subDepartmentListView.setSelection(0);
    }

    private void onSubDepartmentItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The chosen sub-department's code goes to setDistrictCode, where "00" clears it, and its
        // name becomes the tab title.
        presenter.setDistrictCode(subDepartmentAdapter.getDepartmentAt(position).getCode());
        selectTab(subDepartmentAdapter.getDepartmentAt(position).getName());
    }

    private void onCityItemClick(AdapterView<?> parent, View view, int position, long id) {
        // As with departments, a city choice only refills the district column.
        districtAdapter.setDistricts(districtsByCity.get(position));
        cityAdapter.setSelected(position);
        districtListView.setSelection(0);
    }

    private void onDistrictItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The chosen entry's numeric id goes to setDepartment as a string, where "10" clears it.
        presenter.setDepartment(String.valueOf(districtAdapter.getCityAt(position).getId()));
        selectTab(districtAdapter.getCityAt(position).getShortname());
    }

    /**
     * Applies a filter change. It resets paging to 0 in both fragment and presenter so the next
     * page replaces the list, then labels the tab, closes the menu, reloads and scrolls to the
     * top.
     */
    private void selectTab(String selectedName) {
        pageIndex = 0;
        presenter.setPage(0);
        dropDownMenu.setTabText(selectedName);
        dropDownMenu.closeMenu();
        presenter.refresh();
        doctorListView.setSelection(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Asks the presenter to drop the subscriptions it collected as each request began.
        presenter.unsubscribe();
    }

    @Override
    public void setDoctorList(DoctorListBean result, int action) {
        // Only action 3 updates the list; action 1 is ignored.
        switch (action) {
            case 1:
                break;
            case 3:
                appendDoctors(result);
                break;
        }
    }

    private void appendDoctors(DoctorListBean result) {
        // On page 0 the old rows are cleared so the new page replaces them instead of being
        // appended.
        if (pageIndex == 0) {
            doctorAdapter.clearAll();
        }
        doctorListView.stopLoadMore();
        doctorAdapter.setDoctors(result);
        // A full page of 10 means more may follow, so the footer is reset and load more
        // re-enabled. A shorter page leaves both as they were.
        if (result.getInfo().size() == 10) {//10为一页
            doctorListView.footerView.show();
            doctorListView.footerView.reset();
            doctorListView.setPullLoadEnable(true);
        }
        noDataView.setVisibility(View.GONE);
        hideLoading();
    }

    @Override
    public void onDoctorListEnd() {
        // Stops the pending load more, hides the footer and turns off load more until a full page
        // arrives again.
        doctorListView.stopLoadMore();
        doctorListView.footerView.hide();
        DisplayUtils.showShortToastQuietly(context, R.string.list_end);
        doctorListView.setPullLoadEnable(false);
    }

    @Override
    public void onSuccess() {
        retryLayout.setVisibility(View.GONE);
        noDataView.setVisibility(View.GONE);
    }

    @Override
    public void noData() {
        noDataView.setVisibility(View.VISIBLE);
        hideLoading();
    }

    @Override
    public void onError(String err) {
        DisplayUtils.showLastToast(context, err);
        // A failed later page rolls pageIndex back so the next load more requests it again: if
        // pageIndex 3 fails it drops to 2, and the next scroll asks for 3. A failed first page
        // shows the retry layout instead.
        if (pageIndex != 0) {
            pageIndex--;
            doctorListView.stopLoadMore();
        } else {
            retryLayout.setVisibility(View.VISIBLE);
        }
        hideLoading();
    }

    @Override
    public void showLoading2() {
        showLoading();
    }

    @Override
    public void dismissLoading2() {
        hideLoading();
    }

    @Override
    public void showMsg(String msg) {
        DisplayUtils.showLastToast(context, msg);
    }

    @Override
    public void finishActivity() {
        // Back first closes an open filter menu and finishes the activity only when the menu is
        // already closed.
        if (dropDownMenu.isShowing()) {
            dropDownMenu.closeMenu();
        } else {
            super.finishActivity();
        }
    }

}
