package com.zalratec.mtyl.patient.pager.home.specialist.doctorlist;

import com.zalratec.mtyl.common.base.BasePresenter;
import com.zalratec.mtyl.common.base.BaseView;
import com.zalratec.mtyl.patient.bean.DoctorListBean;

/**
 * 专家列表相关的 MVP 接口
 */
public interface SpecialistContract {

    /**
     * Callbacks for the specialist list and detail screen: showing data, showing errors and
     * loading state, and reporting consult status changes.
     */
    interface View2 extends BasePresenter {

        void showError(String errorMessage);

        void hideLoading();

        void showDoctorName(String name);

        void showAddress(String address);

        void showDepartment(String department);

        void showTitle(String title);

        void showIntroduction(String introduction);

        void showFee(String fee);

        void showPatientName(String patientName);

        void showEmpty();

        void onConsultStatusChanged(int type);

        void showTip(String tip);

        void showRefreshing();
    }

    interface Presenter extends BaseView {

        /**
         * Loads doctors from the given list bean at the given price. Requesting by invite code
         * fetches one doctor; cancelRequest stops any pending call.
         */
        void loadDoctorList(DoctorListBean bean, int price);

        void requestDoctorDetail(String inviteCode);

        void loadMore();

        void refresh();

        void cancelRequest();
    }
}
