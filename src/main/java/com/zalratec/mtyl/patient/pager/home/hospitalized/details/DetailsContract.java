/*
 * Declares the details screen's success and error callbacks and a presenter that loads one
 * inpatient reservation by bill code and hospital id.
 */
package com.zalratec.mtyl.patient.pager.home.hospitalized.details;

import com.zalratec.mtyl.common.base.BasePresenter;
import com.zalratec.mtyl.common.base.BaseView;
import com.zalratec.mtyl.patient.bean.InHospitalReservationSingleBean;

public interface DetailsContract {

    interface DetailsView extends BaseView {

        void onError(String error);

        void onSuccess(InHospitalReservationSingleBean single);

    }

    interface DetailsPresenter extends BasePresenter {
        void loadDetails(String billCode, String hospitalId);
    }
}
