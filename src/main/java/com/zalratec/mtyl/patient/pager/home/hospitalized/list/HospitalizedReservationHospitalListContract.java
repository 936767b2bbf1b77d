/*
 * Names the presenter and view roles of the in-hospital hospital list by extending the hospital
 * contract's interfaces without adding members.
 */
package com.zalratec.mtyl.patient.pager.home.hospitalized.list;

import com.zalratec.mtyl.patient.pager.home.registration.hospital.HospitalContract;

public interface HospitalizedReservationHospitalListContract {

    interface ReservationListPresenter extends HospitalContract.HospitalContractPresenter {
    }

    interface HospitalListView extends HospitalContract.HospitalContractView {
    }
}
