/*
 * Hospital list screen that pages hospitals from a presenter and narrows them by city and by sort
 * order. createView builds the list container. requestRuntimePermissions creates the adapter and
 * presenter and loads basic city data, and that data's callback builds a drop-down with a region
 * tab and a sort tab. Choosing a city or a sort resets pageIndex to 0 and reloads, while pulling
 * for more raises it by one. Opening a hospital also saves it as JSON in preferences before
 * starting its homepage activity.
 */
package com.zalratec.mtyl.patient.pager.home.registration.hospital;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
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
import com.zalratec.mtyl.patient.pager.home.registration.hospital.details.HospitalHomepageActivity;
import com.zalratec.publicutils.DisplayUtils;
import com.zalratec.publicutils.PreferenceHelper;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HospitalSortFragment extends BaseUiFragment implements HospitalContract.HospitalContractView {
    private XListView hospitalListView;
    private HospitalImageAdapter hospitalAdapter;
    /**
     * Zero-based page index. The load-more listener raises it, selectTab resets it, and onError
     * rolls it back after a failed later page.
     */
    private int pageIndex;

    /**
     * Container holding the list, the error layout and the no-data view. It becomes the menu's
     * content area.
     */
    private View errorView;
    private LinearLayout errorLayout;
    private View noDataView;

    /**
     * Text of the last chosen sort. It is compared with sortTitles[1] to decide whether
     * coordinates are sent.
     */
    private String selectedSort = "";


    private HospitalListPresenter presenter;
    public DropDownMenu dropDownMenu;
    /**
     * Tab titles pair by index with the popup views: the city picker first and the sort list
     * second. The second title starts out equal to the first sort option.
     */
    private String[] regionTitles = {"所在地区", "综合排序"};
    /**
     * Index 1 is the location-based option, which needs an initialized SelectionStore before it
     * can be chosen.
     */
    private String[] sortTitles = {"综合排序", "离我最近"};

    protected ListView leftListView;
    protected ListView rightListView;
    private ListView sortListView;
    protected FilterListAdapter leftAdapter;
    protected FilterListAdapter rightAdapter;
    private ArrayList<City2> leftCities;
    private ArrayList<ArrayList<City2>> rightCityGroups;

    public HospitalSortFragment() {
        // Required empty public constructor
    }

    public static HospitalSortFragment newInstance() {
        HospitalSortFragment fragment = new HospitalSortFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData() {

        hospitalListView.setXListViewListener(new XListView.XListViewListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                // Asks for the next page, for example from 0 to 1. onError undoes the step if the
                // request fails.
                presenter.loadPage(++pageIndex);
                presenter.loadList();
            }
        });
        hospitalListView.setOnItemClickListener((AdapterView<?> parent, View view, int position, long id) -> {
            // Taps are ignored while the empty view or the error layout is showing.
            if (noDataView.getVisibility() == View.VISIBLE || errorLayout.getVisibility() == View.VISIBLE) return;
            Intent intent = new Intent(context, HospitalHomepageActivity.class);
            // List positions run one ahead of the adapter index, so position 1 maps to hospital 0.
            HospitalBean.InfoEntity infoEntity = hospitalAdapter.getHospital(position-1);
            // The chosen hospital is stored as JSON under a fixed preference key before the
            // activity starts, in addition to the intent extra.
            PreferenceHelper.getInstance(context).put("hospital_payment_select",new Gson().toJson(infoEntity));
            intent.putExtra("data", infoEntity);
           startActivity(intent);
        });

        // Retries the current request with pageIndex unchanged.
        errorLayout.setOnClickListener((View v) -> {
            showLoading2();
            presenter.loadList();

        });

    }


    @Override
    protected View createView(Bundle savedInstanceState) {
        View view = View.inflate(context, R.layout.layout_registration_findhospital, null);
        dropDownMenu = (DropDownMenu) view.findViewById(R.id.dropDownMenu);

        errorView = View.inflate(context, R.layout.layout_net_error_and_no_data_and_xlistview, null);
        hospitalListView = (XListView) errorView.findViewById(R.id.lvContent);
        errorLayout = (LinearLayout) errorView.findViewById(R.id.itemErrorLl);

        noDataView = errorView.findViewById(R.id.noData);

        TextView noDataTv = (TextView) errorView.findViewById(R.id.tvHint);
        noDataTv.setText(R.string.no_hospital4);

        hospitalListView.setPullLoadEnable(true);
        hospitalListView.setPullRefreshEnable(false);
        return view;
    }

    /**
     * Creates the adapter and presenter and attaches this view, then loads basic city data. The
     * filter menu is built only on success.
     */
    @Override
    protected void requestRuntimePermissions() {

        hospitalAdapter = new HospitalImageAdapter(context);
        hospitalListView.setAdapter(hospitalAdapter);
        hospitalListView.footerView.hide();

        presenter = new HospitalListPresenter();
        presenter.attachView(this);
        presenter.start();
        DataPreloader.getInstance(getActivity()).loadBasicData(new MessageCallback() {
            @Override
            public void onSuccess() {
                leftCities = SelectionStore.getInstance().getCities();
                rightCityGroups = SelectionStore.getInstance().getCityGroups();
                initFilterMenu();
                Logger.e("hospital  设置筛选列表");

            }

            @Override
            public void onFailure(String msg) {
                // On failure it hides the loader and calls loadBasicData again with no callback.
                // finishActivity then either closes an open drop-down or finishes, and a retry
                // toast follows.
                hideLoading();
                DataPreloader.getInstance(getActivity()).loadBasicData(null);
                finishActivity();
                DisplayUtils.showLastToast(getActivity(), R.string.please_retry);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.e("hospital  onResume");
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        Logger.e("hospital onViewStateRestored1");
        super.onViewStateRestored(savedInstanceState);
        Logger.e("hospital onViewStateRestored2");
    }

    /**
     * Builds both popups before handing them to the menu: a divider-less list for the sort options
     * and the two-column city picker. rightCityGroups needs at least one group for the first right
     * column.
     */
    private void initFilterMenu() {
        sortListView = new ListView(context);
        ViewGroup.LayoutParams parent = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        sortListView.setLayoutParams(parent);
        FiltrateLineAdapter sortAdapter = new FiltrateLineAdapter(context, Arrays.asList(sortTitles));
        sortListView.setDividerHeight(0);
        sortListView.setAdapter(sortAdapter);

        View twoLevel = View.inflate(context, R.layout.layout_filtrate_erji, null);
        leftListView = (ListView) twoLevel.findViewById(R.id.filter_left);
        rightListView = (ListView) twoLevel.findViewById(R.id.filter_right);
        leftAdapter = new FilterListAdapter(context, leftCities, FilterListAdapter.Use.LEFT);
        leftListView.setAdapter(leftAdapter);
        rightAdapter = new FilterListAdapter(context, rightCityGroups.get(0), FilterListAdapter.Use.RIGHT);
        rightListView.setAdapter(rightAdapter);

        List<View> popupViews = new ArrayList<>();
        popupViews.add(twoLevel);
        popupViews.add(sortListView);

        dropDownMenu.setDropDownMenu(Arrays.asList(regionTitles), popupViews, errorView);
        bindFilterListeners();
    }

    private void bindFilterListeners() {
        sortListView.setOnItemClickListener((AdapterView<?> parent, View view, int pos, long id) -> {


            // Choosing index 1 without an initialized SelectionStore shows a toast and opens the
            // location settings. It returns before selectedSort or the query changes.
            if (pos == 1 && !SelectionStore.getInstance().isInitialized()) {
                DisplayUtils.showLongToastQuietly(getActivity(), R.string.no_gps2);
                onLocationUnavailable();
                return;
            }
            selectedSort = sortTitles[pos];

            // The location sort passes the current longitude and latitude as strings. Any other
            // option passes two empty strings instead.
            if (TextUtils.equals(sortTitles[1], selectedSort)) {
                presenter.loadByLocation(String.valueOf(SelectionStore.getInstance().getLocation().longitude), String.valueOf(SelectionStore.getInstance().getLocation().latitude));
            } else {
                presenter.loadByLocation("", "");
            }

            // The tab shows the chosen sort name, and the list reloads from page 0.
            selectTab(selectedSort);
        });

        leftListView.setOnItemClickListener((AdapterView<?> parent, View view, int pos, long id) -> {
            // Marks left row pos and shows group pos on the right. No query is made until a right
            // entry is picked.
            leftAdapter.setCheckedPosition(pos);
            rightAdapter.setCities(rightCityGroups.get(pos));
            rightListView.setSelection(0);
        });

        rightListView.setOnItemClickListener((AdapterView<?> parent, View view, int pos, long id) -> {
            // Sends the picked city's id and shows its short name on the tab.
            presenter.selectCity(String.valueOf(rightAdapter.getCity(pos).getId()));
            selectTab(rightAdapter.getCity(pos).getShortname());
        });
    }


    /**
     * 没有定位时打开系统的定位设置
     */
    private void onLocationUnavailable() {
        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    private void selectTab(String str) {
        // The page is reset before loadList so the new filter starts at the first page.
        presenter.loadPage(pageIndex = 0);
        dropDownMenu.setTabText(str);
        dropDownMenu.closeMenu();
        presenter.loadList();
        hospitalListView.setSelection(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.unsubscribe();
    }


    @Override
    public void setHospitalList(HospitalBean hospitalBean, int loadType) {
        // Only loadType 3 adds rows. Other values leave the list unchanged.
        switch (loadType) {
            case 1:
                break;
            case 3:
                appendHospitals(hospitalBean);
                break;
        }
    }

    private void appendHospitals(HospitalBean hospitalBean) {
        // Page 0 clears the old rows. A page of exactly 10 rows re-enables the footer and
        // load-more, while a shorter page leaves them as they were.
        if (pageIndex == 0) {
            hospitalAdapter.clear();
        }
        hospitalListView.stopLoadMore();//加载完成后停止刷新
        hospitalAdapter.addHospitals(hospitalBean.getInfo());
        if (hospitalBean.getInfo().size() == 10) {
            hospitalListView.footerView.show();
            hospitalListView.footerView.reset();
            hospitalListView.setPullLoadEnable(true);
        }

        noDataView.setVisibility(View.GONE);
        hideLoading();
    }

    /**
     * Disables pull loading until a full page of 10 arrives in appendHospitals.
     */
    @Override
    public void onHospitalListEnd() {
        hospitalListView.stopLoadMore();
        hospitalListView.footerView.hide();

        DisplayUtils.showLastToast(context, R.string.list_end);
        hospitalListView.setPullLoadEnable(false);
    }


    @Override
    public void onSuccess() {
        errorLayout.setVisibility(View.GONE);
        noDataView.setVisibility(View.GONE);
    }


    @Override
    public void noData() {
        noDataView.setVisibility(View.VISIBLE);
        hideLoading();
    }

    /**
     * A failed later page decrements pageIndex, for example from 2 to 1, so the next pull retries
     * page 2. A failed first page shows the error layout instead.
     */
    @Override
    public void onError(String errorMsg) {
        DisplayUtils.showLastToast(context, errorMsg);
        if (pageIndex != 0) {
            --pageIndex;
            hospitalListView.stopLoadMore();
        } else {
            errorLayout.setVisibility(View.VISIBLE);
        }
        hideLoading();
    }


    @Override
    public void showMsg(String msg) {
        DisplayUtils.showLastToast(context, msg);
    }


    /**
     * Routes the contract's loading calls to the base fragment's loader.
     */
    @Override
    public void showLoading2() {
        super.showLoading();
    }

    @Override
    public void dismissLoading2() {
        hideLoading();
    }


    /**
     * If the drop-down is open it is closed and nothing else happens. Otherwise the base class
     * finishes.
     */
    @Override
    public void finishActivity() {
        if(dropDownMenu.isShowing()){
            dropDownMenu.closeMenu();
            return;
        }
        super.finishActivity();
    }

}
