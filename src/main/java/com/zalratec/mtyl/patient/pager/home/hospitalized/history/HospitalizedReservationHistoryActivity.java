/*
 * Lists the logged-in user's inpatient reservations at one hospital, page by page, on top of
 * BaseRecyclerViewActivity. The title, adapter and page request come from the overriding methods.
 * Callers open the list through startActivity with a hospital id, which setSomething reads back
 * from the intent. Tapping an item opens the details screen for that reservation.
 */
package com.zalratec.mtyl.patient.pager.home.hospitalized.history;

import android.content.Context;
import android.content.Intent;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter;
import com.zalratec.mtyl.common.base.ui.BaseRecyclerViewActivity;
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean;
import com.zalratec.mtyl.common.repository.retrofit.ApiClient;
import com.zalratec.mtyl.common.session.UserSession;
import com.zalratec.mtyl.patient.adapter.InHospitalReservationHistoryAdapter;
import com.zalratec.mtyl.patient.bean.InHospitalReservationSingleBean;
import com.zalratec.mtyl.patient.pager.home.hospitalized.details.HospitalizedReservationDetailsActivity;

import io.reactivex.Observable;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

/**
 * 住院预约历史
 */
public class HospitalizedReservationHistoryActivity extends BaseRecyclerViewActivity<InHospitalReservationSingleBean> {

    /**
     * Has the same value as the details screen's HOSPITAL_ID key, but is used only between
     * startActivity and setSomething here.
     */
    private static final String HOSPITAL_ID_KEY = "hospital_id";
    /**
     * Stays null until setSomething reads it, and setObservable sends it with every page request.
     */
    private String hospitalId;

    public static void startActivity(Context context, String hospitalId) {
        Intent intent = new Intent(context, HospitalizedReservationHistoryActivity.class);
        intent.putExtra(HOSPITAL_ID_KEY, hospitalId);
        context.startActivity(intent);
    }

    @Override
    public void setSomething() {
        hospitalId = getIntent().getStringExtra(HOSPITAL_ID_KEY);
    }

    @NotNull
    @Override
    public String setTitle() {
        return getString(R.string.in_hospital_appointment_history);
    }

    @NotNull
    @Override
    public BaseRecyclerAdapter setAdapter() {
        return new InHospitalReservationHistoryAdapter();
    }

    @NotNull
    @Override
    public Observable<ResponseDataBaseBean<ArrayList<InHospitalReservationSingleBean>>> setObservable() {
        // Requests the page at getPageIndex(), with 10 items per page, for the current session's
        // uid.
        return ApiClient.getInstance().getApiService().getInHospitalReservationHistory(UserSession.getInstance().getUid(), hospitalId, getPageIndex(), 10);
    }

    @Override
    public void onListClick(int position, InHospitalReservationSingleBean inHospitalReservationSingleBean) {
        Intent intent = new Intent(context, HospitalizedReservationDetailsActivity.class);
        // The extras use the tapped item's own bill code and hospital id, not this screen's
        // hospitalId. The "bill_code" key must match what the details screen reads.
        intent.putExtra("bill_code", inHospitalReservationSingleBean.getPrep_billcode());
        intent.putExtra(HospitalizedReservationDetailsActivity.HOSPITAL_ID, inHospitalReservationSingleBean.getHospital_id());
        startActivity(intent);
    }
}
