/*
 * Shows a paged list of hospitals for an in-hospital reservation, with a drop-down menu for
 * filtering by region and sorting by distance. Arguments from newInstance give a
 * HospitalListPresenter its region and optional keyword before it starts. The presenter reports
 * back through setHospitalList, onHospitalListEnd, noData and onError. The filter menu is built
 * only after DataPreloader has loaded basic data, whose cities and city groups fill its two region
 * lists. pageIndex is shared state: load-more raises it, applyFilter resets it to zero, onError
 * rolls it back, and appendHospitals clears the list when it is zero.
 */
package com.zalratec.mtyl.patient.pager.home.hospitalized.list;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.base.ui.BaseUiFragment;
import com.zalratec.mtyl.common.bean.HospitalBean;
import com.zalratec.mtyl.common.callback.MessageCallback;
import com.zalratec.mtyl.common.helper.DataPreloader;
import com.zalratec.mtyl.common.session.SelectionStore;
import com.zalratec.mtyl.common.widget.DropDownMenu;
import com.zalratec.mtyl.common.widget.xlistview.XListView;
import com.zalratec.mtyl.patient.adapter.filtratelist.FilterListAdapter;
import com.zalratec.mtyl.patient.adapter.filtratelist.FiltrateLineAdapter;
import com.zalratec.mtyl.patient.adapter.filtratelist.HospitalImageAdapter;
import com.zalratec.mtyl.patient.bean.City2;
import com.zalratec.mtyl.patient.pager.home.hospitalized.departments.HospitalizedReservationDepartmentsListActivity;
import com.zalratec.mtyl.patient.pager.home.registration.hospital.HospitalListPresenter;
import com.zalratec.publicutils.DisplayUtils;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 住院第一步选择医院
 */

public class HospitalizedReservationHospitalListFragment extends BaseUiFragment implements HospitalizedReservationHospitalListContract.HospitalListView{
    private XListView listView;
    private String date;
    private String city;
    private String hospitalKeyword;
    private HospitalListPresenter presenter;
    protected FilterListAdapter leftAdapter;
    protected FilterListAdapter rightAdapter;
    //筛选用的城市数据
    private ArrayList<City2> cities;
    /**
     * Right-hand region lists, indexed by the left list's position, so the group shown always
     * follows the chosen left entry.
     */
    private ArrayList<ArrayList<City2>> cityGroups;
    protected ListView leftListView;
    protected ListView rightListView;
    private ListView sortListView;
    /**
     * Tab titles in the same order as the popup views added in initDropDownViews: region first,
     * sort second.
     */
    private String[] filterTitles = {"所在地区", "综合排序"};
    /**
     * Sort choices; index 1 is the distance sort, which needs a location fix.
     */
    private String[] sortTitles = {"综合排序", "离我最近"};
    /**
     * Holds the chosen sort title, which applyFilter then shows as the tab text.
     */
    private String sortKey = "";
    private HospitalImageAdapter hospitalAdapter;
    private View errorView;
    private LinearLayout retryLayout;
    private View noDataView;
    /**
     * Zero-based page of results last requested; zero means the next result replaces the list
     * rather than being appended to it.
     */
    private int pageIndex;
    //整个布局的根布局,筛选控件
    public DropDownMenu dropDownMenu;

    /**
     * Stores the values as arguments so requestRuntimePermissions reads them back from the Bundle;
     * null values are stored as given.
     */
    public static HospitalizedReservationHospitalListFragment newInstance(String date, String city, String hospitalKeyword) {
        HospitalizedReservationHospitalListFragment fragment = new HospitalizedReservationHospitalListFragment();
        Bundle args = new Bundle();
        args.putString("date", date);
        args.putString("city", city);
        args.putString("hospitalKeyword", hospitalKeyword);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Relies on createView having already set listView and retryLayout.
     */
    @Override
    protected void initData() {
        // 设置监听器
        listView.setXListViewListener(new XListView.XListViewListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // Requests the next page: with pages 0 and 1 shown, pageIndex becomes 2 and
                // loadList fetches it; onError lowers it again if that fetch fails.
                presenter.loadPage(++pageIndex);
                presenter.loadList();
            }
        });

        //按列表视图中的每一项的触摸事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parentView, View view,
                                    int position, long id) {
                //已经加了个头

                Intent intent = new Intent(context, HospitalizedReservationDepartmentsListActivity.class);
                // The header takes position 0, so tapping position 1 opens hospital 0 in the
                // adapter.
                intent.putExtra("data", hospitalAdapter.getHospital(position - 1));
                intent.putExtra("date", date);
                startActivity(intent);
            }
        });
        retryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry reloads the current page behind a loading indicator; onSuccess hides the
                // retry layout again.
                showLoading2();
                presenter.loadList();
            }
        });
    }

    @Override
    protected View createView(Bundle savedInstanceState) {
        // The list, retry layout and no-data view live in errorView, which becomes the menu's
        // content in initDropDownViews rather than being part of contentView.
        View contentView = View.inflate(context, R.layout.layout_registration_findhospital, null);
        dropDownMenu = (DropDownMenu) contentView.findViewById(R.id.dropDownMenu);

        errorView = View.inflate(context, R.layout.layout_net_error_and_no_data_and_xlistview, null);
        listView = (XListView) errorView.findViewById(R.id.lvContent);
        retryLayout = (LinearLayout) errorView.findViewById(R.id.retry);
        noDataView = errorView.findViewById(R.id.nodata);
        TextView tvName = (TextView) errorView.findViewById(R.id.textView);
        tvName.setText(R.string.no_hospital4);
        // Only pull-up loading of further pages is enabled; pull-down refresh stays off.
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(false);
        return contentView;
    }

    @Override
    protected void requestRuntimePermissions() {
        //初始化presenter
        Bundle arg = getArguments();
        date = arg.getString("date");
        city = arg.getString("city");
        hospitalKeyword = arg.getString("hospitalKeyword");
        hospitalAdapter = new HospitalImageAdapter(context);
        listView.setAdapter(hospitalAdapter);
        // The load-more footer stays hidden until a full page of ten arrives in appendHospitals.
        listView.footerView.hide();
        presenter = new HospitalListPresenter();
        presenter.attachView(this);
        // Region and keyword are set before start is called; an empty or null keyword is skipped.
        presenter.setRegion(city);
        if (!TextUtils.isEmpty(hospitalKeyword)) {
            presenter.searchKeyword(hospitalKeyword);
        }
        presenter.start();
        //加载数据

        DataPreloader.getInstance(getActivity()).loadBasicData(new MessageCallback() {
            @Override
            public void onSuccess() {
                hideLoading();
                // The filters need basic data, so cities and cityGroups are read here, just before
                // initDropDownViews uses them.
                cities = SelectionStore.getInstance().getCities();
                cityGroups = SelectionStore.getInstance().getCityGroups();
                initDropDownViews();
                Logger.e("hospital  设置筛选列表");
            }

            @Override
            public void onFailure(String msg) {
                hideLoading();
                DataPreloader.getInstance(getActivity()).loadBasicData((MessageCallback) null);
                // On failure the screen is closed with a retry hint, but finishActivity only
                // closes the menu instead if it is showing.
                finishActivity();
                DisplayUtils.showShortToastQuietly(getActivity(), R.string.please_retry);
            }
        });
    }

    private void initDropDownViews() {
        // 初始化--综合排序的列表视图
        sortListView = new ListView(context);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        sortListView.setLayoutParams(params);

        FiltrateLineAdapter sortAdapter = new FiltrateLineAdapter(context, Arrays.asList(sortTitles));
        sortListView.setDividerHeight(0);
        sortListView.setAdapter(sortAdapter);

        // 初始化--所在地区的列表视图
        View cityFilterView = View.inflate(context, R.layout.layout_filtrate_erji, null);
        leftListView = (ListView) cityFilterView.findViewById(R.id.lv_type);
        rightListView = (ListView) cityFilterView.findViewById(R.id.lv_area);
        //设置适配器
        leftAdapter = new FilterListAdapter(context, cities, FilterListAdapter.Use.LEFT);
        leftListView.setAdapter(leftAdapter);
        // The right list first shows group 0 to match the first left entry, so cityGroups must
        // hold at least one group.
        rightAdapter = new FilterListAdapter(context, cityGroups.get(0), FilterListAdapter.Use.RIGHT);
        rightListView.setAdapter(rightAdapter);

        List<View> popupViews = new ArrayList<View>();
        popupViews.add(cityFilterView);
        popupViews.add(sortListView);

        //初始化dropDownMenu
        dropDownMenu.setDropDownMenu(Arrays.asList(filterTitles), popupViews, errorView);
        setFilterListeners();
    }

    private void setFilterListeners() {
        // 综合排序
        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Choosing the distance sort without a location fix shows a toast and returns,
                // leaving the sort and the menu as they were.
                if (position == 1) {
                    if (!SelectionStore.getInstance().isLocationReady()) {
                        DisplayUtils.showLongToastQuietly(getActivity(), R.string.no_gps);
                        return;
                    }
                }
                String itemName = sortTitles[position];
                sortKey = itemName;
                // The distance sort sends the stored longitude, then latitude, as strings; the
                // default sort sends two empty strings instead.
                if (TextUtils.equals(sortTitles[1], sortKey)) {
                    // "离我最近"
                    presenter.loadByLocation(String.valueOf(SelectionStore.getInstance().getLocation().longitude),
                            String.valueOf(SelectionStore.getInstance().getLocation().latitude));
                } else {
                    presenter.loadByLocation("",
                            "");
                }
                applyFilter(sortKey);
            }
        });

        // 所在地区
        leftListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Picking a left entry only swaps the right list to the group at the same index
                // and scrolls it to the top; nothing reloads until a right item is chosen.
                leftAdapter.setSelectedPosition(position);
                rightAdapter.setData(cityGroups.get(position));
                rightListView.setSelection(0);
            }
        });

        // 所在地区
        rightListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The city id goes to the presenter as a string, and the city's short name becomes
                // the tab text.
                presenter.selectCity(String.valueOf(rightAdapter.getCity(position).getId()));
                applyFilter(rightAdapter.getCity(position).getShortname());
            }
        });
    }

    /**
     * 筛选数据
     *
     * @param key 筛选关键字
     */
    private void applyFilter(String key) {
        // Any filter change restarts at page 0, so appendHospitals clears old results before
        // adding new ones; the list then scrolls back to the top.
        pageIndex = 0;
        presenter.loadPage(pageIndex);
        dropDownMenu.setTabText(key);
        dropDownMenu.closeMenu();
        presenter.loadList();
        listView.setSelection(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.unsubscribe();
    }

    @Override
    public void setHospitalList(HospitalBean response, int what) {
        // Only what == 3 adds results; 1 and any other value are ignored.
        switch (what) {
            case 1:
                break;
            case 3:
                appendHospitals(response);
                break;
        }
    }

    private void appendHospitals(HospitalBean list) {
        // Page 0 replaces the list; later pages are appended.
        if (pageIndex == 0) {
            hospitalAdapter.clear();
        }
        listView.stopLoadMore();
        hospitalAdapter.addHospitals(list.getInfo());

        // A page of exactly ten rows means more may follow, so the footer and pull loading are
        // turned on; a shorter page leaves them as they were, and onHospitalListEnd turns them
        // off.
        if (list.getInfo().size() == 10) {
            listView.footerView.show();
            listView.footerView.reset();
            listView.setPullLoadEnable(true);
        }
        noDataView.setVisibility(View.GONE);
        hideLoading();
    }

    @Override
    public void onHospitalListEnd() {
        // Called when no more pages exist: stops the loading footer, hides it and disables further
        // pull loading.
        listView.stopLoadMore();
        listView.footerView.hide();
        DisplayUtils.showShortToastQuietly(context, R.string.list_end);
        listView.setPullLoadEnable(false);
    }

    @Override
    public void onSuccess() {
        //重新设置数据
        retryLayout.setVisibility(View.GONE);
        noDataView.setVisibility(View.GONE);
    }

    @Override
    public void noData() {
        noDataView.setVisibility(View.VISIBLE);
        hideLoading();
    }

    @Override
    public void onError(String msg) {
        //请求失败
        DisplayUtils.showLastToast(context, msg);
        // A failed later page undoes the increment from onLoadMore, e.g. 3 drops back to 2 so the
        // next pull asks for 3 again; a failed first page shows the retry layout instead.
        if (pageIndex != 0) {
            pageIndex--;
            listView.stopLoadMore();
        } else {
            retryLayout.setVisibility(View.VISIBLE);
        }
        hideLoading();
    }

    @Override
    public void showMsg(String msg) {
        DisplayUtils.showLastToast(context, msg);
    }

    @Override
    public void showLoading2() {
        super.showLoading();
    }

    @Override
    public void dismissLoading2() {
        hideLoading();
    }

    @Override
    public void finishActivity() {
        // While the filter menu is showing, a finish request only collapses the menu and the
        // screen stays open.
        if (dropDownMenu.isShowing()) {
            dropDownMenu.closeMenu();
        } else {
            super.finishActivity();
        }
    }
}
