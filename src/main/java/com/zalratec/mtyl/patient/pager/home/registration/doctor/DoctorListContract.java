/*
 * Declares the two roles of a paged, filtered doctor list. The presenter collects filter values
 * through setters and loads the current page on refresh. The view receives the page, or is told
 * there is no data, the list has ended, or an error occurred.
 */
package com.zalratec.mtyl.patient.pager.home.registration.doctor;

import com.zalratec.mtyl.common.base.BasePresenter;
import com.zalratec.mtyl.common.base.BaseView;
import com.zalratec.mtyl.patient.bean.DoctorListBean;

public interface DoctorListContract {

    interface View2 extends BaseView {
        void onDoctorListEnd();

        void onSuccess();

        void noData();

        void onError(String err);


        /**
         * action selects how the page is applied; the fragment appends on 3 and ignores 1.
         */
        void setDoctorList(DoctorListBean result, int action);

    }

    interface Presenter extends BasePresenter {

        void setDepartment(String department);

        void setLocation(String longitude, String latitude);

        void setCityCode(String cityCode);

        void setKeyword(String keyword);

        void setDoctorTitle(String doctorTitle);

        void setHospitalLevel(String hospitalLevel);

        void setSortType(String sortType);

        void setConsultType(String consultType);

        void setConsultMode(String consultType);

        void setSortOrder(String sortOder);

        void setDistrictCode(String districtCode);

        void setPage(int page);

        void clear();

        void refresh();

    }

}
