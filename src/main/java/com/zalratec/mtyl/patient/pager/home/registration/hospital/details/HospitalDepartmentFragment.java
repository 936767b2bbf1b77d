/*
 * Shows a hospital's departments as two linked lists: parent departments on the left and the
 * children of the selected parent on the right. The hospital id from newInstance drives the
 * request in requestDepartments. DepartmentsSubscriber checks the response and calls
 * buildDepartmentTree, which splits entries into parents and children, fills the two aligned lists
 * and creates the adapters. Tapping a parent swaps the right column to that parent's children.
 * Tapping a child either reports its code and name to a registered DepartmentClickListener or
 * opens the doctor list for that department.
 */
package com.zalratec.mtyl.patient.pager.home.registration.hospital.details;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.base.ui.BaseUiFragment;
import com.zalratec.mtyl.common.bean.HospitalDepartmentBean;
import com.zalratec.mtyl.common.repository.retrofit.ApiClient;
import com.zalratec.mtyl.common.uitls.XmlParseUtils;
import com.zalratec.mtyl.patient.adapter.filtratelist.DepartmentSubListAdapter;
import com.zalratec.mtyl.patient.adapter.filtratelist.DepartmentsAdapter;
import com.zalratec.publicutils.DisplayUtils;
import com.orhanobut.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 医院二级科室分类
 */

public class HospitalDepartmentFragment extends BaseUiFragment {
    // 不限 的ID统一
    public static String UNLIMITED_ID = "00";

    /**
     * The id is kept in the arguments bundle under "hospital_id", where fetchDepartments reads it
     * back.
     */
    public static  HospitalDepartmentFragment newInstance(String hospitalId) {
        HospitalDepartmentFragment fragment = new HospitalDepartmentFragment();
        Bundle bundle = new Bundle();
        bundle.putString("hospital_id", hospitalId);
        fragment.setArguments(bundle);
        return fragment;
    }

    private DepartmentsAdapter departmentAdapter;

    private DepartmentSubListAdapter subDepartmentAdapter;

    private ListView departmentList;
    private ListView subDepartmentList;

    private ArrayList<XmlParseUtils.DepartmentsBean> departments = new ArrayList<>();
    /**
     * Parallel to departments: entry i holds the right-column rows for left-column row i, so both
     * lists must always be changed at the same index.
     */
    private ArrayList<ArrayList<XmlParseUtils.DepartmentsBean>> subDepartments = new ArrayList<>();
    /**
     * When null, tapping a child opens the doctor list by name instead of reporting the selection.
     */
    private DepartmentClickListener clickListener;

    @Override
    protected View createView(Bundle savedInstanceState) {
        View rootView = View.inflate(context, R.layout.layout_filtrate_erji_in_hospital, null);
        departmentList = rootView.findViewById(R.id.lv_filtrate_hospital_department);
        subDepartmentList = rootView.findViewById(R.id.lv_filtrate_hospital_department_erji);
        return rootView;
    }

    private void initAdapters() {
        departmentAdapter = new DepartmentsAdapter(context, departments);
        departmentList.setAdapter(departmentAdapter);
        // Index 0 is missing when no entry is a parent and the "不限" option is off; the right
        // column then starts empty.
        subDepartmentAdapter = new DepartmentSubListAdapter(context, subDepartments.isEmpty()
                ? new ArrayList<XmlParseUtils.DepartmentsBean>() : subDepartments.get(0));
        subDepartmentList.setAdapter(subDepartmentAdapter);
        hideLoading();
    }

    @Override
    protected void initData() {
        departmentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l2) {
                // Relies on subDepartments being index-aligned with departments, so the same
                // position picks the matching child list.
                subDepartmentAdapter.setData(subDepartments.get(position));
                // 刷新departmentAdapter
                departmentAdapter.select(position);
            }
        });
        subDepartmentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l2) {
                if (clickListener != null) {
                    // Reports the child's id as the code; for the "不限" row the code is
                    // UNLIMITED_ID.
                    clickListener.onClick(subDepartmentAdapter.getDepartment(position).getCode(), subDepartmentAdapter.getDepartment(position).getName());
                } else {
                    final String subDepartmentName = subDepartmentAdapter.getDepartment(position).getName();
                    openDepartmentByName(subDepartmentName);
                }
            }
        });
    }

    /**
     * Set by DepartmentsSubscriber before it calls buildDepartmentTree; holds the raw response.
     */
    HospitalDepartmentBean hospitalDepartments;
    /**
     * Flat list of all entries from the response. It stays null until buildDepartmentTree runs,
     * which openDepartmentByName uses to tell that data is still loading.
     */
    private List<HospitalDepartmentBean.InfoEntity> departmentInfos;

    public void openDepartmentByName(String name) {
        if (departmentInfos == null) {
            DisplayUtils.showLastToast(context, "正在获取科室数据，请稍等...");
            return;
        }
        // Matches by exact name and stops at the first hit; if no entry matches, nothing happens.
        // A status of 0 blocks the department with a toast. Otherwise the whole entry is passed to
        // the doctor list as the "data" extra.
        for (int i = 0; i < departmentInfos.size(); i++) {
            final HospitalDepartmentBean.InfoEntity subDepartInfoEntity = departmentInfos.get(i);
            if (subDepartInfoEntity.getName().equals(name)) {
                if (subDepartInfoEntity.getStatus() == 0) {
                    DisplayUtils.showLastToast(context, getString(R.string.department_unavailable));
                    return;
                }
                Intent intent = new Intent(context, DepartmentsDoctorListActivity.class);
                intent.putExtra("data", subDepartInfoEntity);
                context.startActivity(intent);
                return;
            }
        }
    }

    @Override
    public void requestRuntimePermissions() {
        // Loading of the department list starts here.
        requestDepartments();
    }

    /**
     * Protected so a subclass can supply a different source; the default reads the hospital id
     * saved by newInstance.
     */
    protected Observable<HospitalDepartmentBean> fetchDepartments() {
        String hospitalId = getArguments().getString("hospital_id");
        return ApiClient.getInstance().getApiService().getHospitalDepartments(hospitalId);
    }

    private void requestDepartments() {
        showLoading();
        // The request runs on an IO thread and its result is delivered on the main thread, since
        // the subscriber shows toasts and touches the lists.
        fetchDepartments().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DepartmentsSubscriber(this));
    }

    /**
     * Guards buildDepartmentTree: departments and subDepartments are only appended to, so a second
     * build would duplicate every row.
     */
    private boolean dataLoaded;

    final void buildDepartmentTree() {
        if (dataLoaded) {
            return;
        }
        dataLoaded = true;

        departmentInfos = hospitalDepartments.getInfo();
        if (this.departmentInfos == null || this.departmentInfos.size() == 0) {
            hideLoading();
            DisplayUtils.showLongToastQuietly(getActivity(), R.string.departments_data_error);
            return;
        }

        Logger.e(departmentInfos.size() + "长度");
        // 将整个列表分为两部分，父科室放一部分，子科室放一部分
        final ArrayList<HospitalDepartmentBean.InfoEntity> parentInfos = new ArrayList<>();
        final ArrayList<HospitalDepartmentBean.InfoEntity> subInfos = new ArrayList<>();
        for (int i = 0; i < departmentInfos.size(); i++) {
            final HospitalDepartmentBean.InfoEntity infoEntity = departmentInfos.get(i);
            // A null or empty parent_id marks a top-level department; anything else is treated as
            // a child.
            if (!TextUtils.isEmpty(infoEntity.getParent_id())) {
                subInfos.add(infoEntity);
            } else {
                parentInfos.add(infoEntity);
            }
        }
        // 构造数据集
        for (int i = 0; i < parentInfos.size(); i++) {
            ArrayList<XmlParseUtils.DepartmentsBean> subDepartList = new ArrayList<>();
            subDepartList.clear();
            final HospitalDepartmentBean.InfoEntity info = parentInfos.get(i);
            // 构造父科室
            final XmlParseUtils.DepartmentsBean department = new XmlParseUtils.DepartmentsBean(info.getDepartment_id(), info.getName());
            departments.add(department);

            for (int j = 0; j < subInfos.size(); j++) {
                final HospitalDepartmentBean.InfoEntity subInfo = subInfos.get(j);
                // 测试子科室的 ParentId 是否在parentInfo中
                final String subInfoParentId = subInfo.getParent_id();
                if (info.getDepartment_id().equals(subInfoParentId)) {
                    // 构建 bean
                    XmlParseUtils.DepartmentsBean subDepartmentsBean = new XmlParseUtils.DepartmentsBean(subInfo.getDepartment_id(), subInfo.getName());
                    // 将子科室bean加入集合
                    subDepartList.add(subDepartmentsBean);
                }
            }
                // 再做一次判断，若 subDepartList 中没有内容，将父科室自身加入其中（代表父科室没有子科室）
                if (subDepartList.isEmpty()) {
                    // Keeps every right-column list non-empty, so a parent without children can
                    // still be chosen from the right column.
                    subDepartList.add(0, department);
                }
                // 将子科室集合加入到母集合中
                subDepartments.add(subDepartList);

        }
        // 判断是否显示 不限 选项
        if (showUnlimitedOption()) {
            departments.add(0, new XmlParseUtils.DepartmentsBean(UNLIMITED_ID, "不限"));
            ArrayList<XmlParseUtils.DepartmentsBean> allDepartmentList = new ArrayList<>();
            allDepartmentList.add(0, new XmlParseUtils.DepartmentsBean(UNLIMITED_ID, "不限"));
            subDepartments.add(0, allDepartmentList);
        }
        initAdapters();
    }

    public void setClickListener(DepartmentClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Off by default; a subclass overrides it to add the "不限" row.
     */
    protected boolean showUnlimitedOption() {
        return false;
    }

    // 提供点击接口
    public interface DepartmentClickListener {
        /**
         * Receives the department's id as code and its display name.
         */
        void onClick(String code, String name);
    }
}
