/*
 * Hospital search screen that pages a hospital list from a presenter and narrows it by keyword or
 * by city. createView inflates the page and the list container. requestRuntimePermissions builds
 * the adapter and presenter and loads basic city data, and only when that data arrives does
 * initFilterMenu put a two-column city picker into the drop-down menu. Each search, city pick or
 * cleared keyword resets pageIndex to 0 before the presenter is asked for a list, and each pull
 * for more raises it by one. The presenter answers through the view callbacks: setHospitalList
 * adds rows, onHospitalListEnd stops paging, and onError or noData show the error or empty views.
 */
package com.zalratec.mtyl.patient.pager.home.registration.hospital;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.MainActivity;
import com.zalratec.mtyl.common.base.ui.BaseUiFragment;
import com.zalratec.mtyl.common.bean.HospitalBean;
import com.zalratec.mtyl.common.bean.LiveInfoBtnsBean2.InfoBean.ListOneBean.ListTwoBean.LiveInfoColumnsBean;
import com.zalratec.mtyl.common.callback.MessageCallback;
import com.zalratec.mtyl.common.helper.DataPreloader;
import com.zalratec.mtyl.common.session.SelectionStore;
import com.zalratec.mtyl.common.widget.DropDownMenu;
import com.zalratec.mtyl.common.widget.xlistview.XListView;
import com.zalratec.mtyl.patient.adapter.PopFullScreenListAdapter;
import com.zalratec.mtyl.patient.adapter.filtratelist.FilterListAdapter;
import com.zalratec.mtyl.patient.adapter.filtratelist.FindHospitalAdapter;
import com.zalratec.mtyl.patient.bean.City2;
import com.zalratec.mtyl.patient.pager.home.HospitalHomeFragment;
import com.zalratec.mtyl.patient.pager.home.registration.hospital.details.HospitalHomepageActivity;
import com.zalratec.mtyl.patient.pager.home.specialist.SpecialistListActivity;
import com.zalratec.mtyl.patient.pager.home.specialist.team.SpecialistTeamActivity;
import com.zalratec.publicutils.DisplayUtils;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 搜索标题布局的fragment
 */
public class HospitalListFragment extends BaseUiFragment implements HospitalContract.HospitalContractView {
    private TextView searchButton;
    private TextView selectButton;
    private XListView hospitalListView;
    private FindHospitalAdapter hospitalAdapter;
    /**
     * Zero-based page index shared by the listeners and the callbacks. It is handed to the
     * presenter through loadPage, and onError rolls it back when a later page fails.
     */
    private int pageIndex;

    /**
     * Container holding the hospital list, the tap-to-retry error layout and the no-data view.
     * initFilterMenu hands it to the drop-down menu as the area below the tabs.
     */
    private View errorView;
    private LinearLayout errorLayout;
    private View noDataView;

    private ImageView specialistIcon;//专家门诊预约图标
    private ImageView doctorConsultIcon;//名医会诊图标

    private HospitalHomeFragment homeDataHelper;

    private HospitalSearchPresenter presenter;
    public DropDownMenu dropDownMenu;

    protected ListView leftListView;
    protected ListView rightListView;
    protected FilterListAdapter leftAdapter;
    protected FilterListAdapter rightAdapter;
    /**
     * Filled from SelectionStore only after basic data loads. rightCityGroups.get(i) holds the
     * entries shown on the right when left row i is picked, so the two lists are indexed in
     * parallel.
     */
    private ArrayList<City2> leftCities;
    private ArrayList<ArrayList<City2>> rightCityGroups;

    private String keyword;
    private EditText searchEdit;

    /**
     * A single tab title, paired with the single popup view that initFilterMenu adds.
     */
    private String[] tabTitles = {"全国"};

    public HospitalListFragment() {
        // Required empty public constructor
    }

    public static HospitalListFragment newInstance() {
        HospitalListFragment fragment = new HospitalListFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * This override calls super, then hides the host's switch while this fragment is visible
     * once attached, and it assumes the host activity is MainActivity.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getActivity() != null) {
            ((MainActivity) getActivity()).hideSwitch(!isVisibleToUser);
        }
    }


    /**
     * Every view used here is assigned in createView, so createView must already have run.
     */
    @Override
    protected void initData() {

        selectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFullScreenPopup();
            }
        });

        hospitalListView.setXListViewListener(new XListView.XListViewListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                // Pre-increments so the presenter is asked for the next page, for example from
                // page 0 to page 1. onError undoes the step if the request fails.
                presenter.loadPage(++pageIndex);
                presenter.loadList();
            }
        });
        hospitalListView.setOnItemClickListener((AdapterView<?> parent, View view, int position, long id) -> {
            // Taps do nothing while the empty view or the error layout is visible.
            if (noDataView.getVisibility() == View.VISIBLE || errorLayout.getVisibility() == View.VISIBLE) return;
            Intent intent = new Intent(context, HospitalHomepageActivity.class);
            // List positions run one ahead of the adapter index, so position 1 opens hospital 0.
            intent.putExtra("data", hospitalAdapter.getHospital(position-1));
           context.startActivity(intent);
        });

        // Retries without touching pageIndex. After a first-page failure it stays 0, so the same
        // first page is requested again.
        errorLayout.setOnClickListener((View v) -> {
            showLoading2();
            presenter.loadList();

        });

    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected View createView(Bundle savedInstanceState) {

        View view = View.inflate(context, R.layout.fragment_find, null);
        searchButton = (TextView) view.findViewById(R.id.tvSearch);
        selectButton = (TextView) view.findViewById(R.id.select);


        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager myLayoutManager = ((LinearLayoutManager) layoutManager);
            int lastPosition = myLayoutManager.findLastVisibleItemPosition();
            int firstPosition = myLayoutManager.findFirstVisibleItemPosition();
            System.out.println(lastPosition + "   " + firstPosition);

        }

        searchEdit = (EditText) view.findViewById(R.id.etSearch);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only a fully cleared box triggers a query. The keyword becomes empty, the page
                // goes back to 0, the list reloads and scrolls to the top. Ordinary typing never
                // queries.
                if (s.length() == 0) {
                    pageIndex = 0;
                    presenter.loadPage(pageIndex);
                    presenter.searchKeyword("");
                    presenter.loadList();
                    hospitalListView.setSelection(0);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int
                    after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trims before the check, so a box holding only spaces counts as empty and shows
                // the toast instead of searching.
                keyword = searchEdit.getText().toString().trim();
                if (TextUtils.isEmpty(keyword)) {
                    DisplayUtils.showLastToast(getActivity(), "关键词不能为空！");
                    return;
                }
                // Assigning and passing 0 in one step keeps the field and the presenter in step
                // before loadList runs. appendHospitals then clears the old rows because pageIndex
                // is 0.
                presenter.loadPage(pageIndex = 0);
                presenter.searchKeyword(keyword);
                presenter.loadList();
                hospitalListView.setSelection(0);
            }
        });
        specialistIcon = (ImageView) view.findViewById(R.id.specialist);//专家门诊
        specialistIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().startActivity(new Intent(getActivity(), SpecialistTeamActivity.class));
            }
        });
        doctorConsultIcon = (ImageView) view.findViewById(R.id.doctor_consult);//名医会诊
        doctorConsultIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().startActivity(new Intent(getActivity(), SpecialistListActivity.class));
            }
        });


        dropDownMenu = (DropDownMenu) view.findViewById(R.id.dropDownMenu);

        errorView = View.inflate(context, R.layout.layout_net_error_and_no_data_and_xlistview2, null);
        hospitalListView = (XListView) errorView.findViewById(R.id.lvContent);
        errorLayout = (LinearLayout) errorView.findViewById(R.id.itemErrorLl);

        noDataView = errorView.findViewById(R.id.noData);

        TextView noDataTv = (TextView) errorView.findViewById(R.id.tvHint);
        noDataTv.setText(R.string.no_hospital4);

        // Load-more stays on and pull-to-refresh is off, which matches the empty onRefresh
        // handler. The footer is hidden separately in requestRuntimePermissions until a full page
        // arrives.
        hospitalListView.setPullLoadEnable(true);
        hospitalListView.setPullRefreshEnable(false);


        return view;
    }

    /**
     * Creates the adapter and presenter, attaches this fragment as the view, then requests basic
     * city data. The filter menu is built only in the success callback, once the city lists exist.
     */
    @Override
    protected void requestRuntimePermissions() {

        hospitalAdapter = new FindHospitalAdapter(context);
        hospitalListView.setAdapter(hospitalAdapter);
        hospitalListView.footerView.hide();

        presenter = new HospitalSearchPresenter();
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
                // It then calls finishActivity, which only closes the drop-down if it is open, and
                // shows a retry toast.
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
     * Relies on the lists copied in the data callback. rightCityGroups must hold at least one
     * group, because group 0 fills the right column at first.
     */
    private void initFilterMenu() {
        View twoLevel = View.inflate(context, R.layout.layout_filtrate_erji, null);
        leftListView = (ListView) twoLevel.findViewById(R.id.filter_left);
        rightListView = (ListView) twoLevel.findViewById(R.id.filter_right);
        leftAdapter = new FilterListAdapter(context, leftCities, FilterListAdapter.Use.LEFT);
        leftListView.setAdapter(leftAdapter);
        rightAdapter = new FilterListAdapter(context, rightCityGroups.get(0), FilterListAdapter.Use.RIGHT);
        rightListView.setAdapter(rightAdapter);

        List<View> popupViews = new ArrayList<>();
        popupViews.add(twoLevel);

        // Titles and popup views pair by index, and errorView becomes the content shown beneath
        // the tabs.
        dropDownMenu.setDropDownMenu(Arrays.asList(tabTitles), popupViews, errorView);
        bindFilterListeners();
    }

    private void bindFilterListeners() {
        // Picking left row pos marks it and swaps the right column to group pos, scrolled to its
        // top. No request is made until a right entry is picked.
        leftListView.setOnItemClickListener((AdapterView<?> parent, View view, int pos, long id) -> {
            leftAdapter.setCheckedPosition(pos);
            rightAdapter.setCities(rightCityGroups.get(pos));
            rightListView.setSelection(0);
        });

        rightListView.setOnItemClickListener((AdapterView<?> parent, View view, int pos, long id) -> {
            // Sends the city id as a string and shows the city's short name on the tab. selectTab
            // then reloads from page 0.
            presenter.selectCity(String.valueOf(rightAdapter.getCity(pos).getId()));
            selectTab(rightAdapter.getCity(pos).getShortname());
        });
    }

    /**
     * The page is reset before loadList so the new filter starts at the first page. The menu
     * closes and the list returns to the top.
     */
    private void selectTab(String newText) {
        presenter.loadPage(pageIndex = 0);
        dropDownMenu.setTabText(newText);
        dropDownMenu.closeMenu();
        presenter.loadList();
        hospitalListView.setSelection(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the presenter's subscriptions when the fragment is destroyed.
        presenter.unsubscribe();
    }


    @Override
    public void setHospitalList(HospitalBean hospitalBean, int loadType) {
        // Only loadType 3 adds rows. loadType 1 and any other value leave the list unchanged.
        switch (loadType) {
            case 1:
                break;
            case 3:
                appendHospitals(hospitalBean);
                break;
        }
    }

    //添加数据
    private void appendHospitals(HospitalBean hospitalBean) {
        // Page 0 means a fresh query, so the old rows are dropped. Later pages append to what is
        // there.
        if (pageIndex == 0) {
            hospitalAdapter.clear();
        }
        hospitalListView.stopLoadMore();//加载完成后停止刷新
        hospitalAdapter.addHospitals(hospitalBean.getInfo());
        // A page of exactly 10 rows may have more behind it, so the footer and load-more are
        // switched back on. This also undoes onHospitalListEnd. With 7 rows, for example, the
        // footer is left as it was.
        if (hospitalBean.getInfo().size() == 10) {
            hospitalListView.footerView.show();
            hospitalListView.footerView.reset();
            hospitalListView.setPullLoadEnable(true);
        }

        noDataView.setVisibility(View.GONE);
        hideLoading();
    }

    /**
     * Builds a list popup anchored below selectButton. Its twenty rows all reuse one column object
     * made from fixed values, and the popup is marked outside-touchable.
     */
    private void showFullScreenPopup() {
        View view = View.inflate(context, R.layout.layout_pop_full_screen_list, null);
        PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        RecyclerView popFullScreenList = view.findViewById(R.id.rv_popFullScreenList);

        ArrayList<LiveInfoColumnsBean> columns = new ArrayList<>();
        LiveInfoColumnsBean column = new LiveInfoColumnsBean(0,"hah",0,1);
        for (int i = 0; i < 20; i++) {
            columns.add(column);
        }
        PopFullScreenListAdapter adapter = new PopFullScreenListAdapter(columns);
        popFullScreenList.setLayoutManager(new LinearLayoutManager(context));
        popFullScreenList.setAdapter(adapter);

        popupWindow.setBackgroundDrawable(null);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
        popupWindow.showAsDropDown(selectButton);
    }


    /**
     * Turns pull loading off so onLoadMore stops firing. Only a later full page of 10 in
     * appendHospitals turns it back on.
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
     * A failed later page rolls pageIndex back, for example from 3 to 2, so the next pull asks for
     * page 3 again. A failed first page shows the tap-to-retry error layout instead.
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
     * Maps the contract's loading calls onto the base fragment's loader.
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
     * If the drop-down is open it is closed and the activity stays. Only with the menu closed does
     * the base class finish.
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
