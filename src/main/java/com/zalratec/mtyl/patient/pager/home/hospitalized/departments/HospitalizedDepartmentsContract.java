/*
 * Declares the two sides of the in-hospital department list screen: the presenter takes a date
 * range and a hospital id to load, and the view gets an error text, an empty signal or the loaded
 * list.
 */
package com.zalratec.mtyl.patient.pager.home.hospitalized.departments;

import com.zalratec.mtyl.common.base.BasePresenter;
import com.zalratec.mtyl.common.base.BaseView;
import com.zalratec.mtyl.patient.bean.InHospitalDepartmentListBean;

public interface HospitalizedDepartmentsContract {

    interface HospitalizedDepartmentsPresenter extends BasePresenter {
        void setStartDate(String startDate);

        void setEndDate(String endDate);

        /**
         * Uses whatever start and end dates were set before the call.
         */
        public void loadDepartments(String hosid);
    }

    interface HospitalizedDepartmentsView extends BaseView {
        void onError(String errorMessage);

        void noDepartments();

        void onSuccess(InHospitalDepartmentListBean bean);
    }
}
