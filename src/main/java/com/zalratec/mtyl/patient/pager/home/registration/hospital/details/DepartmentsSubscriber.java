/*
 * Handles the department-list response for HospitalDepartmentFragment on the main thread. It
 * stores the response on the fragment and stops with a toast when the result code is not 200 or
 * the info list is null or empty. Otherwise it asks the fragment to build its two-column
 * department tree.
 */
package com.zalratec.mtyl.patient.pager.home.registration.hospital.details;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.base.ui.BaseUiFragment;
import com.zalratec.mtyl.common.bean.HospitalDepartmentBean;
import com.zalratec.publicutils.DisplayUtils;

class DepartmentsSubscriber extends BaseUiFragment.DialogObserver {
    final HospitalDepartmentFragment fragment;

    DepartmentsSubscriber(HospitalDepartmentFragment fragment) {
        // Qualified superclass call: DialogObserver is an inner class of BaseUiFragment, so the
        // fragment becomes its enclosing instance.
        fragment.super();
        this.fragment = fragment;
    }

    @Override
    public void onNext(Object bean) {
        handleDepartments((HospitalDepartmentBean) bean);
    }

    public void handleDepartments(HospitalDepartmentBean bean) {
        // Set before the checks because buildDepartmentTree reads the response back from this
        // field.
        fragment.hospitalDepartments = bean;
        if (200 != bean.getResult()) {
            DisplayUtils.showLastToast(fragment.getActivity(), bean.getError());
            fragment.hideLoading();
            return;
        }
        if (bean.getInfo() == null || bean.getInfo().size() == 0) {
            DisplayUtils.showLongToastQuietly(fragment.getActivity(), R.string.departments_info_no);
            fragment.hideLoading();
            return;
        }
        fragment.buildDepartmentTree();
    }
}
