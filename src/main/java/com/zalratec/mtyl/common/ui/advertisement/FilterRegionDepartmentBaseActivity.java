/*
 * Abstract base for list screens that filter by department and by region, each picked through a
 * two-level drop-down tab. requestRuntimePermissions loads basic data through DataPreloader; on
 * success it reads the department and city lists from SelectionStore and builds the drop-down.
 * Picking a second-level item stores the chosen department code or region id, sets the tab text,
 * closes the menu and calls onFilter with both current selections. Subclasses supply the title,
 * set up the RecyclerView in the shared content area, and run the filtered query in onFilter.
 */
package com.zalratec.mtyl.common.ui.advertisement;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity;
import com.zalratec.mtyl.common.callback.MessageCallback;
import com.zalratec.mtyl.common.helper.DataPreloader;
import com.zalratec.mtyl.common.session.SelectionStore;
import com.zalratec.mtyl.common.uitls.XmlParseUtils;
import com.zalratec.mtyl.common.widget.DropDownMenu;
import com.zalratec.mtyl.patient.adapter.filtratelist.DepartmentSubListAdapter;
import com.zalratec.mtyl.patient.adapter.filtratelist.DepartmentsAdapter;
import com.zalratec.mtyl.patient.adapter.filtratelist.FilterListAdapter;
import com.zalratec.mtyl.patient.bean.City2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 按科室和地区筛选的列表页面基类
 */

public abstract class FilterRegionDepartmentBaseActivity extends BaseSwipeActivity {
    /**
     * Layout holding the RecyclerView and the empty-data text; DropDownMenu shows it beneath the
     * tabs.
     */
    private View contentContainer;
    public DropDownMenu dropDownMenu;
    /**
     * Tab order must match the order of dropDownViews: department first, then region.
     */
    private String tabTitles[] = {"特色专科", "所在地区"};
    private ListView departmentListView ;
    protected ListView regionListView ;
    private ListView departmentSubListView ;
    protected ListView regionSubListView ;

    private DepartmentsAdapter departmentListAdapter;
    private DepartmentSubListAdapter departmentSubListAdapter;
    protected FilterListAdapter regionListAdapter ;
    protected FilterListAdapter regionSubListAdapter;

    private List<View> dropDownViews = new ArrayList<>();

    private ArrayList<XmlParseUtils.DepartmentsBean> departments;
    /**
     * Index i holds the sub-departments of departments.get(i); the left list's click position
     * picks the group.
     */
    private ArrayList<ArrayList<XmlParseUtils.DepartmentsBean>> departmentSubs;

    private ArrayList<City2> cities ;
    /**
     * Index i holds the districts of cities.get(i), in the same order as cities.
     */
    private ArrayList<ArrayList<City2>> cityDistricts ;

    protected String selectedRegionId = null ;//请求传参使用的地区ID，选中"10"时为null
    protected String selectedDepartmentCode = null ;//请求传参使用的科室代码，选中"00"时为null


    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_filtermenu_and_top);
        TextView textView =(TextView)findViewById(R.id.title) ;
        textView.setText(setTitle());
        dropDownMenu = (DropDownMenu) findViewById(R.id.dropDownMenu);

        // Built in initData, before the data loads, so the subclass can set up the list right
        // away.
        contentContainer = View.inflate(context, R.layout.layout_net_error_and_no_data_and_recyclerview_loadmore, null);
        TextView tv_empty = contentContainer.findViewById(R.id.tv_empty);
        tv_empty.setText(R.string.no_data3);
        RecyclerView content = contentContainer.findViewById(R.id.recyclerview_base);
        setContentList(content);


    }

    @Override
    protected void requestRuntimePermissions() {
        showLoading();
        // Keeps the loading indicator up until basic data arrives; setupDropDown needs all four
        // lists, so it runs only on success.
        DataPreloader.getInstance(this).loadBasicData(new MessageCallback(){
            @Override
            public void onSuccess() {
                dismissLoading();
                departments = SelectionStore.getInstance().getDeptBeans();
                departmentSubs = SelectionStore.getInstance().getDeptBeanGroups();
                cities = SelectionStore.getInstance().getCities(); ;
                cityDistricts = SelectionStore.getInstance().getCityGroups() ;
                setupDropDown();
            }

            @Override
            public void onFailure(String reason) {
                dismissLoading();
                // A failure shows the reason in an error dialog and leaves the drop-down unbuilt.
                showErrorDialog(reason, true);
            }
        });
    }

    private void setupDropDown() {
        View regionView = View.inflate(context, R.layout.layout_filtrate_erji, null);
        regionListView = (ListView) regionView.findViewById(R.id.listView);
        regionSubListView = (ListView) regionView.findViewById(R.id.subListView);
        regionListAdapter = new FilterListAdapter(context,cities,FilterListAdapter.Use.LEFT);
        regionListView.setAdapter( regionListAdapter);

        // The right list starts with the first city's districts, matching the first entry on the
        // left; cityDistricts must not be empty here.
        regionSubListAdapter = new FilterListAdapter(context, cityDistricts.get(0), FilterListAdapter.Use.RIGHT);
        regionSubListView.setAdapter(regionSubListAdapter);

        View departmentView = View.inflate(context, R.layout.layout_filtrate_erji, null);
        departmentListView = (ListView)departmentView. findViewById(R.id.listView);
        departmentSubListView = (ListView)departmentView. findViewById(R.id.subListView);
        departmentListAdapter = new DepartmentsAdapter(context, departments);
        departmentListView.setAdapter(departmentListAdapter);

        // As with regions, the first department's sub-list fills the right pane, so departmentSubs
        // needs at least one group.
        departmentSubListAdapter = new DepartmentSubListAdapter(context,departmentSubs.get(0));
        departmentSubListView.setAdapter(departmentSubListAdapter);

        //init dropdown views
        dropDownViews.add(departmentView);
        dropDownViews.add(regionView);

        //init dropdownmenu
        dropDownMenu.setDropDownMenu(Arrays.asList(tabTitles), dropDownViews, contentContainer);

        bindItemListeners();
    }

    private void bindItemListeners(){
        // 科室
        departmentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Swaps the right list to the clicked group, highlights the clicked row, and
                // scrolls the right list back to the top.
                departmentSubListAdapter.setData(departmentSubs.get(position));
                departmentListAdapter.setSelectedPosition(position);
                departmentSubListView.setSelection(0);
            }
        });
        departmentSubListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String code = departmentSubListAdapter.getDepartment(position).getCode() ;
                // A department code of "00" is stored as null, so onFilter gets no department
                // filter.
                selectedDepartmentCode = (code.equals("00")) ? null : code ;
                selectTab(departmentSubListAdapter.getDepartment(position).getName());
            }
        });

        //地区
      regionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                regionSubListAdapter.setData(cityDistricts.get(position));
                regionListAdapter.setSelectedPosition(position);
                regionSubListView.setSelection(0);
            }
        });
        regionSubListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The numeric id is turned into text first, so the "10" check compares strings.
                String selectedId = String.valueOf((regionSubListAdapter.getCity(position).getId()));
                selectedRegionId =  selectedId.equals("10") ? null : selectedId ;
                selectTab(regionSubListAdapter.getCity(position).getShortname());
            }
        });
    }


    /**
     * Both stored selections are sent each time. For example, picking a department after a region
     * filters by both.
     */
    private void selectTab(String tabname ){
        dropDownMenu.setTabText(tabname);
        dropDownMenu.closeMenu();
        onFilter(selectedRegionId,selectedDepartmentCode);
    }

    /**
     * A null argument means no filter on that dimension.
     */
    public abstract void onFilter(String selectedRegionId,String selectedDepartmentCode);
    public abstract void setContentList(RecyclerView content);
    public abstract String setTitle() ;
    @Override
    protected void initListener() {
        // The back button goes through onBackPressed, so an open menu closes before the screen
        // does.
        findViewById(R.id.black).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drop-down first; a second press leaves the screen.
        if (dropDownMenu.isShowing()){
            dropDownMenu.closeMenu();
        }else {
            super.onBackPressed();
        }
    }
}
