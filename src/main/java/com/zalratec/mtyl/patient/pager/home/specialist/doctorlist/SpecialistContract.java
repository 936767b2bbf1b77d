package com.zalratec.mtyl.patient.pager.home.specialist.doctorlist;

import com.zalratec.mtyl.common.base.BasePresenter;
import com.zalratec.mtyl.common.base.BaseView;
import com.zalratec.mtyl.patient.bean.DoctorListBean;

/**
 * 专家列表相关的 MVP 接口
 */
public interface SpecialistContract {

    /**
     * What the specialist list screen asks of its presenter: each setter sets one filter of the
     * doctor request, and refresh or loadDoctors requests a page.
     */
    interface View2 extends BasePresenter {

        void setDepartmentId(String departmentId);

        void loadDoctors();

        void setRegion(String region);

        void setDepartmentCode(String departmentCode);

        void setCategoryCode(String categoryCode);

        void setTitleCode(String titleCode);

        void setKeyword(String keyword);

        void setDepartmentName(String departmentName);

        void setCity(String city);

        void refresh();

        void setPage(int page);

        void setProfessionalLevel(String professionalLevel);

        void clearKeyword();
    }

    interface Presenter extends BaseView {

        /**
         * Shows a page of doctors; type 1 is a refresh result, 3 a first or further page.
         */
        void setDoctorList(DoctorListBean bean, int type);

        void onError(String message);

        void onDoctorListEnd();

        void onSuccess();

        void noData();
    }
}
