package com.zalratec.mtyl.common;

import android.content.Intent;

import com.zalratec.mtyl.common.uitls.CommonDialog;
import com.zalratec.mtyl.patient.pager.my.reservation.ReservationOrderDetailActivity;
import com.zalratec.mtyl.patient.pager.my.reservation.ReservationRecordActivity;

    /**
     * Dialog callback for the reservation prompt. It decides where the user goes and whether the
     * take-number entry is shown again.
     */
    class MainActivity$14$1 implements CommonDialog.DialogCallback {

        final MainActivity$14 parent;

        MainActivity$14$1(MainActivity$14 main14) {
            parent = main14;
        }

        // 多条预约记录进入列表，只有一条时直接进入详情
        @Override
        public void onConfirm() {
            // With more than one record, open the list. With exactly one, open its detail. This
            // branch assumes the list is non-empty, which the caller checks before showing the
            // dialog.
            if (parent.mainActivity.reservationRecords.size() > 1) {
                parent.mainActivity.startActivity(new Intent(parent.mainActivity.context, ReservationRecordActivity.class));
                // The entry stays hidden after going to the list. It is not touched when going
                // straight to the detail page.
                parent.mainActivity.showTakeNumber(false);
            } else {
                ReservationOrderDetailActivity.startActivity(parent.mainActivity.context, parent.mainActivity.reservationRecords.get(0), false);
            }
        }

        @Override
        public void onCancel() {
            // Cancelling or dismissing the dialog brings the take-number entry back.
            parent.mainActivity.showTakeNumber(true);
        }

        @Override
        public void onDismiss() {
            parent.mainActivity.showTakeNumber(true);
        }

        @Override
        public void onOk() {
        }
    }
