/*
 * Defines both sides of submitting an inpatient reservation: the presenter takes a finished
 * entity, and the view receives the returned info, the server's error text, or a network error
 * message.
 */
package com.zalratec.mtyl.patient.pager.home.hospitalized.commit;

import com.zalratec.mtyl.common.base.BasePresenter;
import com.zalratec.mtyl.common.base.BaseView;
import com.zalratec.mtyl.patient.bean.InHospitalReservationInfoEntity;
import com.zalratec.mtyl.patient.bean.InHospitalReservationReturnInfoBean;

public interface HospitalizedReservationCommitContract {
    interface CommitPresenter extends BasePresenter {
        /**
         * 发送住院预约信息.
         * @param infoEntity 发起预约的entity.
         */
        void submitReservation(InHospitalReservationInfoEntity infoEntity);
    }

    interface CommitView extends BaseView {
        void onCommitSucess(InHospitalReservationReturnInfoBean returnInfoBean);
        void onCommitError(String msg);
        void onError(String msg);
    }
}
